/*
 * Dialog-styled activity whose content is the phone_activity_room_list_dialog layout; show starts
 * it, copying the bundle's extras into the intent only when a bundle is given.
 */
package com.valteza.ct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valteza.ct.R;

/**
 * 房间内切换房间：以对话框样式显示房间列表
 */
public class RoomListDialogStyleActivity extends DialogStyleActivity {

    public static void show(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx,RoomListDialogStyleActivity.class);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.phone_activity_room_list_dialog);
    }

    @Override
    protected void releaseResourceAfterDestroy() {

    }
}
