/*
 * Dialog-styled activity whose content is the phone_activity_ftp_browser_dialog layout. Its back
 * key goes first to the fragment with id ftp_browser_fragment. show builds the launching intent,
 * copying any given extras into it.
 */
package com.valteza.ct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valteza.ct.R;
import com.valteza.ct.inter.IBackPress;

/**
 * 以对话框样式浏览服务器上的共享文档，点击文档即打开
 */
public class PhoneFtpBrowserDialogStyleActivity extends DialogStyleActivity {

    /**
     * A null bundle starts the activity with no extras.
     */
    public static void show(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx,PhoneFtpBrowserDialogStyleActivity.class);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.phone_activity_ftp_browser_dialog);
    }

    @Override
    protected void releaseResourceAfterDestroy() {

    }

    @Override
    public void onBackPressed() {
        // 先让文档列表返回上一级目录
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ftp_browser_fragment);
        // The activity closes only if the fragment is not an IBackPress or its onSubBackPressed
        // returns false.
        if (fragment instanceof IBackPress && ((IBackPress) fragment).onSubBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
