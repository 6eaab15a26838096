/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * The activity WeChat calls back into after a share (the app's wxapi.WXEntryActivity). With no
 * WeChat SDK there is no response to decode, so it only closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
