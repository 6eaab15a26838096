/*
 * Shows the video upload settings layout through data binding on creation and has nothing to
 * release on destroy.
 */
package com.valteza.ct.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.valteza.ct.R;

public class PhoneVideoUploadSettingActivity extends PhoneBaseBackableActivity {

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.phone_video_upload_set);
    }
    @Override
    protected void releaseResourceAfterDestroy() {

    }

}
