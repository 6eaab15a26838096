/*
 * Builds a share link for a resource and opens a bottom share board offering the
 * SHARE_MEDIA.WEIXIN and SHARE_MEDIA.QQ targets. Only failure and cancellation give the user
 * feedback, as a short toast. configShare registers the platform keys, turns off SDK logging and
 * initialises the analytics and share SDKs that share then relies on.
 */
package com.valteza.ct.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.valteza.ct.share.R;

public class ShareHelper {

	public static void share(final Activity context, String ip, int id, String title){

		// NO_WRAP keeps the encoded title on one line, so no line breaks end up inside the query
		// string.
		String encode = Base64.encodeToString(title.getBytes(), Base64.NO_WRAP);
		String format = "http://%s:1080/video/video.php?RId=%d&q=3&Title=%s";
		String url = String.format(format, ip, id, Uri.encode(encode));

		ShareAction shareAction = new ShareAction(context);


		UMImage image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_share));
		// The link card uses the title as its heading, a description that quotes the title, and
		// the bundled default share icon as its thumbnail.
		UMWeb web = new UMWeb(url, title, "我正在"+"\""+title+"\""+"学习,内容很正,推荐给大家...", image);

		shareAction.withMedia(web);
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);

		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
		config.setCancelButtonVisibility(false);

		// onStart and onResult are left empty, so a successful share shows nothing.
		shareAction.setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {

			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				// The message tells the user to install the app first, whatever the throwable
				// actually was.
				Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				toast.setText("分享失败,请先安装应用");
				toast.show();
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				toast.setText("分享取消");
				toast.show();
			}
		});
		// Shows the board; the platform the user picks receives the web media and reports back
		// through the callback above.
		shareAction.open(config);
	}

	public static void configShare(Context context) {
		// Any exception during setup is printed and swallowed, so the app keeps running without
		// sharing configured.
		try {
			// 配置微信
			PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			// 配置QQ空间
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

			UMShareAPI.get(context);
			// Both this flag and setLogEnabled(false) below silence SDK logging.
			Log.LOG = false;
			// 初始化友盟sdk
			UMConfigure.init(context, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
			UMConfigure.setLogEnabled(false);
			// 设置友盟统计密钥
			MobclickAgent.setSecret(context, "YOUR_UMENG_SECRET");
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
