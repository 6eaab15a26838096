/*
 * Toolbar view contract for the live screen. It exposes the MediaView player, the camera
 * TextureView and the fragment manager. It receives room events such as login, disconnect, exit,
 * mode, lock, control and speak state, and also permission denials, orientation changes and retry
 * failures. post lets callers queue a Runnable on the view.
 */
package com.valteza.ct.views;

import android.support.v4.app.FragmentManager;
import android.view.TextureView;

import com.valteza.media.player.widgets.MediaView;

public interface LiveView extends CommonToolBarView {
    MediaView getPlayer() ;
    FragmentManager getSupportFragmentManager() ;
    /**
     * The first two flags decide whether the sub tab title and the bottom tab show; the index
     * selects a category.
     */
    void notifyWindowInfoChanged(boolean needShowSubTabTitle,boolean needShowBottomTab,int selectedCategoryIndex);
    int getSubPageCurrentIndex() ;
    /**
     * Shows or hides the dot on the sub page tab at the given index.
     */
    public void showCirclePointInSubPageTab(int index,boolean active) ;
    public void notifyVideoStartStreamFailed() ;

    void onLoginSuccess();

    void onMcuDisconnected();

    void onExitRoomSuccess();

    void notifyRoomModeState(Integer state);

    void notifyRoomLockState(Integer state);

    void post(Runnable runnable);

    void onCameraAlreadyBeenUsedInOtherPlaceNow();

    void onControlStateChange(Integer state);

    void notifyPermissionDenated(String permissionName);

    void onUserSpeakStateChanged(Integer state);

    void onScreenOrientataionChanged(int orientation);

    void onRetryTooTimesFailed();

    /**
     * needStop set to true stops the speak animation.
     */
    void showSpeakAnimationUI(boolean needStop);

    TextureView getCameraView();

    void tryLoginRoomInfo(int roomId);
}
