/*
 * Lets the user pick a file source from photos, camera or a remote location; each action makes
 * sure the current live-room user holds control before the view opens that source. Without
 * control, or with no current user, it requests control through the API and opens the source only
 * when the success callback fires.
 */
package com.valteza.ct.presenter;

import android.view.View;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpRequestControlResult;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.viewModel.FileIntentChooseModel;
import com.valteza.ct.views.FileIntentChooseView;

public class FileIntentChoosePresenter extends AbsPresneter<FileIntentChooseModel, FileIntentChooseView> {
    public FileIntentChoosePresenter(FileIntentChooseModel fileIntentChooseModel, FileIntentChooseView fileIntentChooseView) {
        super(fileIntentChooseModel, fileIntentChooseView);

    }

    @Override
    public void initView() {

    }

    // controlState 2: the current user already holds control; otherwise request it first
    public void fromPhotos(View v) {
        // A missing current user is treated the same as not holding control.
        if(LiveRoomUserManager.getInstance().getmCurrentUser()==null||LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2){
            ApiInterface.getInstance().RequestControl(new SubscriberResultAdapter<ResponseEntity<VtcpRequestControlResult>>() {
                @Override
                public void onSuccess(ResponseEntity<VtcpRequestControlResult> vtcpRequestControlResultResponseEntity) {
                    super.onSuccess(vtcpRequestControlResultResponseEntity);
                    // The request is asynchronous and destroy sets view to null, so the callback
                    // checks it before use.
                    if(view != null) {
                        view.fromPhotos();
                    }
                }
            });
        } else{
            // The user is already in control, so the source opens at once without a request.
            if(view != null) {
                view.fromPhotos();
            }
        }

    }

    public void fromCamera(View v) {
        // Same control check and request as fromPhotos, opening the camera instead.
        if(LiveRoomUserManager.getInstance().getmCurrentUser()==null||LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2){
            ApiInterface.getInstance().RequestControl(new SubscriberResultAdapter<ResponseEntity<VtcpRequestControlResult>>() {
                @Override
                public void onSuccess(ResponseEntity<VtcpRequestControlResult> vtcpRequestControlResultResponseEntity) {
                    super.onSuccess(vtcpRequestControlResultResponseEntity);
                    if(view != null) {
                        view.fromCamera();
                    }
                }
            });
        } else{
            if(view != null) {
                view.fromCamera();
            }
        }
    }

    public void fromRemote(View v) {
        // Same pattern again, ending in the view's remote source.
        if(LiveRoomUserManager.getInstance().getmCurrentUser()==null||LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2){
            ApiInterface.getInstance().RequestControl(new SubscriberResultAdapter<ResponseEntity<VtcpRequestControlResult>>() {
                @Override
                public void onSuccess(ResponseEntity<VtcpRequestControlResult> vtcpRequestControlResultResponseEntity) {
                    super.onSuccess(vtcpRequestControlResultResponseEntity);
                    if(view != null) {
                        view.fromRemote();
                    }
                }
            });
        } else{
            if(view != null) {
                view.fromRemote();
            }
        }
    }
}
