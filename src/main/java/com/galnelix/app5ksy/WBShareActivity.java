/*
 * Adds nothing to WBShareCallBackActivity, so all its behavior is inherited.
 */
package com.galnelix.app5ksy;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
