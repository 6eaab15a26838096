/*
 * Shows a user list in dialog style. The static show method starts it with any supplied extras,
 * the layout is set once the view is created, and a configuration change closes it rather than
 * rebuilding it.
 */
package com.valteza.ct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valteza.ct.R;

public class PhoneUserListDialogStyleActivity extends DialogStyleActivity {

    public static void show(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx,PhoneUserListDialogStyleActivity.class);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.phone_activity_user_list);
    }

    @Override
    protected void releaseResourceAfterDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Finishing here means that, whenever this callback runs, the dialog is closed instead of
        // being laid out again, so callers must reopen it.
        finish();
    }
}
