/*
 * Dialog-styled bulletin input that wires a LiveBullinPresenter to its bound layout and sends the
 * typed text when the keyboard's Send action fires. GlobleConfig.isBullinDialogShowing is true
 * from set-up until releaseResourceAfterDestroy. When the current live-room user's role is 1, the
 * send container is hidden, so only the bulletin view remains.
 */
package com.valteza.ct.ui.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityLiveBullinBindingImpl;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.presenter.LiveBullinPresenter;
import com.valteza.ct.viewModel.LiveBullinModel;
import com.valteza.ct.views.ILiveBullinView;

public class PhoneLiveBullinDialogStyleActivity extends DialogStyleActivity implements ILiveBullinView {
    private PhoneActivityLiveBullinBindingImpl liveChatBinding;
    private LiveBullinPresenter liveChatPresenter;

    public static void showBullinDialog(Context context) {
        Intent intent = new Intent(context, PhoneLiveBullinDialogStyleActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        liveChatBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_live_bullin);
        liveChatBinding.setLifecycleOwner(this);
        LiveBullinModel liveChatModel = ViewModelProviders.of(this).get(LiveBullinModel.class);
        liveChatPresenter = new LiveBullinPresenter(liveChatModel, this);
        liveChatBinding.setLiveBullinPresenter(liveChatPresenter);
        // Only IME_ACTION_SEND is consumed by returning true; any other action returns false so
        // the widget's default editor handling still runs.
        liveChatBinding.editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    liveChatPresenter.sendMsg(v);
                    return true;
                }
                return false;
            }
        });

        liveChatPresenter.initView();
        // This is a global flag marking the dialog as open, and releaseResourceAfterDestroy clears
        // it.
        GlobleConfig.isBullinDialogShowing = true;
        // getmCurrentUser() is dereferenced directly, so a current user must exist before this
        // dialog is opened.
        if (LiveRoomUserManager.getInstance().getmCurrentUser().role == 1){
            liveChatBinding.sendContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // The presenter and owner are unbound from the layout before the presenter is destroyed,
        // and then both fields are nulled.
        liveChatBinding.setLiveBullinPresenter(null);
        liveChatBinding.setLifecycleOwner(null);
        liveChatPresenter.destroy();
        liveChatBinding = null;
        liveChatPresenter = null;
        GlobleConfig.isBullinDialogShowing = false;
    }

    @Override
    public void onCompleteSendBullin() {
        // Drops focus from the input once the presenter reports that the bulletin was sent.
        liveChatBinding.editInput.clearFocus();
    }
}
