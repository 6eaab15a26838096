/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * How the share board looks. The app asks for it at the bottom, without a cancel button, and that is
 * how ShareAction always shows it.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 2;

    public void setShareboardPostion(int position) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
