/*
 * Checks that the manifest routes the Weibo SDK request action, within this app's package, to
 * exactly one exported activity, WBShareActivity, and that the activity closes itself when started
 * with that intent.
 */
package com.galnelix.app5ksy;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {

    @Test
    public void theWeiboShareCallbackReachesTheDeclaredActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so handlers that other installed apps declare
        // for the same action are not counted.
        Intent callback = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(callback, 0);
        assertEquals(1, found.size());
        assertEquals(WBShareActivity.class.getName(), found.get(0).activityInfo.name);
        // Exported must be true, or an intent sent from another package could not start the
        // activity.
        assertTrue(found.get(0).activityInfo.exported);

        // Started with it, the callback has nothing left to deliver and closes.
        callback.setClassName(app, found.get(0).activityInfo.name);
        // setup() runs create, start and resume; isFinishing() is true only if finish() was called
        // during them.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, callback).setup().get().isFinishing());
    }
}
