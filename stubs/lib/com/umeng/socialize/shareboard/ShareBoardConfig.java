/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * Where the share board opens. The app turns the cancel button off, and the board has none.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int SHAREBOARD_POSITION_BOTTOM = 2;
    private int mPosition = SHAREBOARD_POSITION_BOTTOM;

    public void setShareboardPostion(int position) {
        mPosition = position;
    }

    public void setCancelButtonVisibility(boolean visible) {
    }

    public int getShareboardPosition() {
        return mPosition;
    }
}
