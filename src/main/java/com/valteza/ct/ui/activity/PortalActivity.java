/*
 * Shows the portal layout for one second, then calls PhoneLoginActivity.show and finishes itself.
 */
package com.valteza.ct.ui.activity;

import android.os.Bundle;

import com.valteza.ct.R;

public class PortalActivity extends  BaseActivity{

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.phone_activity_phone_portal);
        // Posting on the decor view runs the switch on the main thread after 1000 ms. The empty
        // onBackPressed keeps back presses from leaving during that wait.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                PhoneLoginActivity.show(PortalActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void releaseResourceAfterDestroy() {

    }
}
