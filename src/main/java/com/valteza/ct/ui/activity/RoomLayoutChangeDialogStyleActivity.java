/*
 * Dialog-style screen for changing the room's split count, window mode and full-screen state. On
 * creation it builds a LayoutManagerPresenter over a LayoutManagerModel, fills the controls from
 * LiveRoomInfoManager's window info, then calls the presenter's initView. Each control's listener
 * takes a clone of the current window info, changes one field, hands it to
 * SendWndChangeInfowithwndInfo and finishes the activity. updateUI detaches all three listeners
 * while it sets the controls, then reattaches them. It runs on creation and again for each
 * LocalWindowLayoutEvent delivered on the main thread.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.beans.VtcpWindowInfo;
import com.valteza.ct.R;
import com.valteza.ct.bus.LocalWindowLayoutEvent;
import com.valteza.ct.databinding.PhoneActivityRoomLayoutChangeBinding;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.presenter.LayoutManagerPresenter;
import com.valteza.ct.ui.widget.CheckedTextViewGroup;
import com.valteza.ct.ui.widget.MyCheckedTextView;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LayoutManagerModel;
import com.valteza.ct.views.LayoutManagerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomLayoutChangeDialogStyleActivity extends DialogStyleActivity implements LayoutManagerView {
    private PhoneActivityRoomLayoutChangeBinding phoneActivityRoomLayoutChangeBinding;
    private LayoutManagerPresenter layoutManagerPresenter;
    /**
     * The listeners are kept in fields so updateUI and releaseResourceAfterDestroy can detach and
     * reattach the same instances.
     */
    private  ScreenLayoutChangeListener screenLayoutChangeListener = new ScreenLayoutChangeListener();
    private  WindowLayoutChangeListener windowLayoutChangeListener = new WindowLayoutChangeListener();
    /**
     * Starts the screen with no extras; every value it shows comes from LiveRoomInfoManager.
     */
    public static void showWindowInfoControl(Context ctx){
        ctx.startActivity(new Intent(ctx,RoomLayoutChangeDialogStyleActivity.class));
    }
    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        phoneActivityRoomLayoutChangeBinding = DataBindingUtil.setContentView(this,R.layout.phone_activity_room_layout_change);
        // Gives the binding a lifecycle owner so LiveData bound in the layout can update it; it is
        // cleared again on destroy.
        phoneActivityRoomLayoutChangeBinding.setLifecycleOwner(this);
        LayoutManagerModel layoutManagerModel = ViewModelProviders.of(this).get(LayoutManagerModel.class);
        layoutManagerPresenter = new LayoutManagerPresenter(layoutManagerModel,this);
        // updateUI must run after the binding exists. It is also what first attaches the three
        // change listeners.
        updateUI(LiveRoomInfoManager.getInstance().getWindowInfo());
        phoneActivityRoomLayoutChangeBinding.idScreenFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only flips the checked state. Sending the change is left to the
                // full-screen listener that updateUI attaches.
                phoneActivityRoomLayoutChangeBinding.idScreenFull.setChecked(!phoneActivityRoomLayoutChangeBinding.idScreenFull.isChecked());
            }
        });
        layoutManagerPresenter.initView();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // Listeners are detached before the presenter and binding are nulled, so no callback runs
        // against the released fields.
        phoneActivityRoomLayoutChangeBinding.idScreenLayout.setOnCheckedChangeListener(null);
        phoneActivityRoomLayoutChangeBinding.idWindowLayout.setOnCheckedChangeListener(null);
        phoneActivityRoomLayoutChangeBinding.idScreenFull.setCheckChangeListner(null);
        phoneActivityRoomLayoutChangeBinding.setLifecycleOwner(null);
        layoutManagerPresenter.destroy();
        layoutManagerPresenter=null;
        phoneActivityRoomLayoutChangeBinding=null;
    }
    /**
     * Handles a pick in the split-count group. Only a user whose controlState is 2 may change it;
     * anyone else gets a toast and the dialog closes without sending anything.
     */
    class ScreenLayoutChangeListener implements CheckedTextViewGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CheckedTextViewGroup group, @IdRes int checkedId) {
            if(LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2){
                ToastUtils.showToast(RoomLayoutChangeDialogStyleActivity.this,R.string.no_control_right);
                finish();
                return ;
            }
            // Edits go to the result of clone(), not to the object that getWindowInfo returns.
            VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo().clone();
            // Changing the split also resets the window mode to 0. For example, picking
            // id_screen_four while in mode 2 sends splitCount 4 with wndMode 0.
            windowInfo.wndMode = 0;
            phoneActivityRoomLayoutChangeBinding.idWindowLayoutVideo.setChecked(true);
            switch (checkedId){
                case R.id.id_screen_1:
                    windowInfo.splitCount = 1;
                    break;
                case R.id.id_screen_two:
                    windowInfo.splitCount = 2;
                    break;
                case R.id.id_screen_four:
                    windowInfo.splitCount = 4;
                    break;
                case R.id.id_screen_six:
                    windowInfo.splitCount = 6;
                    break;
                case R.id.id_screen_twel:
                    windowInfo.splitCount = 12;
                    break;
                case R.id.id_screen_nine:
                    windowInfo.splitCount = 9;
                    break;
                // This case sets 16. An id matching no case keeps the current splitCount, and the
                // info is still sent with wndMode 0.
                case R.id.id_screen_sixty:
                    windowInfo.splitCount = 16;
                    break;
                default:
                    break;
            }
            layoutManagerPresenter.SendWndChangeInfowithwndInfo(windowInfo);
            // The change is sent even when isFree() is true; in that case a tip toast is shown as
            // well.
            if(LiveRoomInfoManager.getInstance().isFree()){
                ToastUtils.showToast(RoomLayoutChangeDialogStyleActivity.this,R.string.tip_aviable_when_change_to_controlled_mode);
            }
            finish();
        }
    }

    /**
     * Handles a pick in the window-mode group, mapping the three radios to wndMode 0, 1 and 2.
     * Unlike the other two listeners, it does not check controlState.
     */
    class WindowLayoutChangeListener implements CheckedTextViewGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CheckedTextViewGroup group, @IdRes int checkedId) {
            VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo().clone();
            // An id outside the three cases sends the cloned info with its wndMode unchanged.
            switch (checkedId){
                case R.id.id_window_layout_video:
                    windowInfo.wndMode = 0;
                    break;
                case R.id.id_window_layout_video_doc:
                    windowInfo.wndMode = 1;
                    break;
                case R.id.id_window_layout_doc:
                    windowInfo.wndMode = 2;
                    break;
            }
            layoutManagerPresenter.SendWndChangeInfowithwndInfo(windowInfo);
            finish();
        }

    }


    /**
     * Re-reads the window info so the controls follow layout changes made elsewhere. Because
     * updateUI detaches the listeners first, this refresh sends nothing back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalWindowLayoutEvent(LocalWindowLayoutEvent event) {
        updateUI(LiveRoomInfoManager.getInstance().getWindowInfo());
    }


    /**
     * Sets the enabled state of direct children only; deeper descendants are left as they are.
     */
    public void setEnable(ViewGroup viewGroup, boolean enable){
        int count = viewGroup.getChildCount();
        for(int i=0;i<count;i++){
            viewGroup.getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    public void updateUI(VtcpWindowInfo windowInfo) {
        // Detaching first keeps the check() and setChecked() calls below from being treated as
        // user picks and sent again.
        phoneActivityRoomLayoutChangeBinding.idScreenLayout.setOnCheckedChangeListener(null);
        phoneActivityRoomLayoutChangeBinding.idWindowLayout.setOnCheckedChangeListener(null);
        phoneActivityRoomLayoutChangeBinding.idScreenFull.setCheckChangeListner(null);
        // With null info, no control is changed and only the listeners are reattached.
        if(windowInfo!=null){
            //更新控制
            phoneActivityRoomLayoutChangeBinding.idScreenFull.setChecked(windowInfo.fullMode == 1);
            phoneActivityRoomLayoutChangeBinding.idScreenFull.setText(windowInfo.fullMode == 1?R.string.exit_full_screen:R.string.full_screen);
            // Split buttons are found by tag, so each needs its split count as a string tag; for
            // example, splitCount 9 looks for tag "9". A count with no matching tag leaves the
            // group's selection as it was.
            View viewById = phoneActivityRoomLayoutChangeBinding.idScreenLayout.findViewWithTag(""+ windowInfo.splitCount);
            if(viewById!=null){
                phoneActivityRoomLayoutChangeBinding.idScreenLayout.check(viewById.getId());
            }

            // A wndMode other than 0, 1 or 2 leaves the mode radios unchanged.
            if(windowInfo.wndMode==0){
                phoneActivityRoomLayoutChangeBinding.idWindowLayoutVideo.setChecked(true);
            }else if(windowInfo.wndMode==1){
                phoneActivityRoomLayoutChangeBinding.idWindowLayoutVideoDoc.setChecked(true);
            }else if(windowInfo.wndMode==2){
                phoneActivityRoomLayoutChangeBinding.idWindowLayoutDoc.setChecked(true);
            }
        }
        phoneActivityRoomLayoutChangeBinding.idScreenLayout.setOnCheckedChangeListener(screenLayoutChangeListener);
        phoneActivityRoomLayoutChangeBinding.idWindowLayout.setOnCheckedChangeListener(windowLayoutChangeListener);
        phoneActivityRoomLayoutChangeBinding.idScreenFull.setCheckChangeListner(onFullScreenCheckedChangeListener);
    }

    /**
     * Full-screen toggle. With control rights it sends fullMode 1 when checked and 0 when
     * unchecked, keeping the other fields of the current info, then closes the dialog.
     */
    private MyCheckedTextView.OnCheckedChangeListener  onFullScreenCheckedChangeListener = new MyCheckedTextView.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MyCheckedTextView checkedTextView, boolean isChecked) {
            if(LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2){
                ToastUtils.showToast(RoomLayoutChangeDialogStyleActivity.this,R.string.no_control_right);
                finish();
                return ;
            }
            VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo().clone();
            windowInfo.fullMode = isChecked?1:0;
            layoutManagerPresenter.SendWndChangeInfowithwndInfo(windowInfo);
            if(LiveRoomInfoManager.getInstance().isFree()){
                ToastUtils.showToast(RoomLayoutChangeDialogStyleActivity.this,R.string.tip_aviable_when_change_to_controlled_mode);
            }
            finish();
        }
    };
}
