/*
 * Chat input dialog that can address one user. showChatDialog puts "target" in the intent only
 * when it is not -1, and the activity reads it back with -1 as the default, so -1 means no target.
 * When the presenter resolves a target name, the title and input are prefilled with "@name" plus a
 * tab, and a TextWatcher restores that prefix whenever an edit breaks it.
 * GlobleConfig.isChatDialogShowing mirrors the activity's lifetime.
 */
package com.valteza.ct.ui.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityLiveChatBindingImpl;
import com.valteza.ct.presenter.LiveChatPresenter;
import com.valteza.ct.viewModel.LiveChatModel;
import com.valteza.ct.views.ILiveChatView;

public class PhoneLiveChatDialogStyleActivity extends DialogStyleActivity implements ILiveChatView {
    private PhoneActivityLiveChatBindingImpl liveChatBinding;
    private LiveChatPresenter liveChatPresenter;
    private String tagetName = null;

    public static void showChatDialog(Context context, int target) {
        Intent intent = new Intent(context, PhoneLiveChatDialogStyleActivity.class);
        if (target != -1) {
            intent.putExtra("target", target);
        }
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        liveChatBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_live_chat);
        liveChatBinding.setLifecycleOwner(this);
        LiveChatModel liveChatModel = ViewModelProviders.of(this).get(LiveChatModel.class);
        liveChatPresenter = new LiveChatPresenter(liveChatModel, this);
        liveChatBinding.setLiveChatPresenter(liveChatPresenter);
        // The target must be set before initView and getTargetName below, which run against it.
        liveChatPresenter.setTarget(getIntent().getIntExtra("target", -1));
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
        tagetName = liveChatPresenter.getTargetName();
        // A null name means no target, so no prefix and no watcher are installed.
        if (tagetName != null) {
            // For a name "abc" this gives "@abc\t", five characters, and the caret is placed after
            // them.
            tagetName = "@" + tagetName + "\t" + "" ;
            liveChatBinding.title.setText(tagetName);
            liveChatBinding.editInput.setText(tagetName);
            liveChatBinding.editInput.setSelection(tagetName.length());
            // The watcher is attached after the initial setText, so the prefill itself is not
            // checked.
            liveChatBinding.editInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (tagetName == null) return;
                    // If an edit cuts into the prefix, the whole text is reset to the prefix alone
                    // and anything typed after it is lost. The setText call re-enters this method,
                    // but the new text starts with the prefix, so the reset happens only once.
                    if (!s.toString().startsWith(tagetName)) {
                        liveChatBinding.editInput.setText(tagetName);
                        liveChatBinding.editInput.setSelection(tagetName.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        GlobleConfig.isChatDialogShowing = true;
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        liveChatBinding.setLiveChatPresenter(null);
        liveChatBinding.setLifecycleOwner(null);
        liveChatPresenter.destroy();
        liveChatBinding = null;
        liveChatPresenter = null;
        // This is cleared last, after the presenter is destroyed, so the flag stays true through
        // teardown.
        GlobleConfig.isChatDialogShowing = false;
    }

    @Override
    public void onCompleteSendMsg() {
        // Drops focus from the input once the presenter reports that the message was sent.
        liveChatBinding.editInput.clearFocus();
    }
}
