/*
 * Mutable window layout state made of public int fields and an array of video ssids. clone gives a
 * copy whose array is its own, so changing the copy's array leaves the source untouched.
 */
package com.valteza.beans;

public class VtcpWindowInfo implements Cloneable {
    public int boardSubWnd = 0;
    public int firstUserSsid = 0;
    public int firstVideoUserId = 0;
    public int fullMode = 0;
    public int fullUserSsid = 0;
    public int fullUserVideo = 0;
    public int fullVideoUserId = 0;
    /**
     * Defaults to 4, while every other int field starts at 0.
     */
    public int splitCount = 4;
    /**
     * Starts as a one-element array whose only element is null, not as an empty array.
     */
    public Long[] videossids = new Long[1];
    public int wndMode = 0;

    @Override
    public VtcpWindowInfo clone() {
        try {
            VtcpWindowInfo o = (VtcpWindowInfo) super.clone();
            // super.clone copied the reference, so this tests the source's array; a null array
            // becomes an empty array in the copy instead of staying null.
            if (o.videossids == null) {
                o.videossids = new Long[0];
            } else {
                // Copies the array itself; the Long elements are shared, but Long values cannot be
                // changed.
                o.videossids = videossids.clone();
            }
            return o;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new VtcpWindowInfo();
        }
    }
}
