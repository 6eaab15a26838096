/*
 * Takes all WEIXIN callback handling from the share SDK unchanged.
 */
package com.valteza.ct.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
