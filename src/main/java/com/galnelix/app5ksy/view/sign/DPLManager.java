/*
 * Abstract provider of calendar titles. getInstance lazily caches CN when the default locale's
 * language is "zh" and EN otherwise. Later locale changes do not replace the cached instance.
 */
package com.galnelix.app5ksy.view.sign;

import java.util.Locale;

public abstract class DPLManager {

    private static DPLManager sLanguage;

    public abstract String[] titleWeek();

    public abstract String[] titleMonth();

    public abstract String titleBC();

    public abstract String titleEnsure();

    public static DPLManager getInstance() {
        if (sLanguage == null) {
            if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }
}
