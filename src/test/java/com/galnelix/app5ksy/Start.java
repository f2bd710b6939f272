package com.galnelix.app5ksy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.passing;
import static com.galnelix.app5ksy.StandIn.swipe;

/**
 * The run command (README): with the backend stand-in up, Robolectric as the host starts the
 * manifest's LAUNCHER activity the way Android would, and this prints what each screen shows as
 * the app goes from the splash to MainActivity's home tab. Not a test: `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        StandIn.until(() -> pager(splash) != null && pager(splash).getAdapter() != null);
        show(splash);

        // A first start shows the guide: the user pages to the last one and swipes left once more.
        ViewPager guide = pager(splash);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        show(splash);
        swipe(guide, 300, 50);

        // MainActivity's own splash shows the ad and counts down over the tabs while time goes on.
        Activity main = start(next());
        View ad = main.findViewById(R.id.rl_show_ad);
        passing(ad::isShown);
        show(main);
        passing(() -> hasRows(main, R.id.main_lv));
        show(main);
        Dialog daily = ShadowDialog.getLatestDialog();
        if (daily != null && daily.isShowing()) {
            System.out.println("--- over it, a dialog (the daily banner) shows:");
            List<String> lines = texts(daily.getWindow().getDecorView());
            System.out.println("  " + (lines.isEmpty() ? "[picture]" : lines));
        }
    }

    /** A shown list with at least one row besides its headers, footers and load-more row. */
    static boolean hasRows(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (!(v instanceof ListView) || !v.isShown() || ((ListView) v).getAdapter() == null) {
            return false;
        }
        ListView list = (ListView) v;
        return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + 1;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("\n=== " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ViewPager pager(Activity activity) {
        View v = activity.findViewById(R.id.act_splash_vp);
        return v instanceof ViewPager && v.isShown() ? (ViewPager) v : null;
    }

    /** Prints the texts the screen shows, and where a list or pager is, how many rows or pages. */
    static void show(Activity activity) {
        System.out.println("--- " + activity.getClass().getSimpleName() + " shows:");
        for (String line : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + line);
        }
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            out.add("[list of " + ((AdapterView<?>) v).getAdapter().getCount() + " rows]");
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            out.add("[page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
