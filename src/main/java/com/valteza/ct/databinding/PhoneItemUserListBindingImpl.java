/*
 * Concrete binding for the user row. On each rebind it reads seven OnlineUser fields and passes
 * five state values to UserListAdapter helpers for five images. It also sets the nickname text and
 * colors it by whether the user is the local one. setUser sets bit 1 of a dirty mask and
 * invalidateAll sets the mask to 2. executeBindings swaps the mask for 0 under the object's lock
 * and updates the views only if bit 1 or 2 was set. The message-target image is only located,
 * never bound here.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.valteza.beans.OnlineUser;
import com.valteza.ct.R;
import com.valteza.ct.adapters.UserListAdapter;
import com.valteza.ct.ui.widget.FocusScrollTextView;

public class PhoneItemUserListBindingImpl extends PhoneItemUserListBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root layout at slot 0; the constructor clears its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Nickname view at slot 3. It has no public field, so within the shown code only this class
     * writes its text and color.
     */
    @NonNull
    private final FocusScrollTextView mboundView3;
    private long mDirtyFlags = -1;

    static {
        // Only the message-target image is found by id, in slot 7; the others are the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.iv_msg_target, 7);
    }

    public PhoneItemUserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PhoneItemUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as 5 audio, 4 control, 2 device type, 7 message target, 1 role, 6 video.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[6]);
        this.ivAudio.setTag(null);
        this.ivControl.setTag(null);
        this.ivDeviceType.setTag(null);
        this.ivRole.setTag(null);
        this.ivVideo.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FocusScrollTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the id compared for the user variable; any other id returns false.
        if (13 == variableId) {
            setUser((OnlineUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable OnlineUser User) {
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnlineUser User = this.mUser;
        // When the user is null, these defaults apply: zero states, a null nickname, and the color
        // for a user who is not the local one.
        boolean userIsOwn = false;
        String userNickName = null;
        int userControlState = 0;
        int userSpeekState = 0;
        int userAccessType = 0;
        int userRole = 0;
        int userVideoState = 0;
        int nickNameTextColor = 0;
        if ((3 & dirtyFlags) != 0) {
            if (User != null) {
                userIsOwn = User.isOwn;
                userControlState = User.controlState;
                userNickName = User.nickName;
                userSpeekState = User.speekState;
                userAccessType = User.accessType;
                userRole = User.role;
                userVideoState = User.videoState;
            }
            if ((3 & dirtyFlags) != 0) {
                if (userIsOwn) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            FocusScrollTextView focusScrollTextView = this.mboundView3;
            // Example: isOwn true picks colorAccent, while false or a null user picks
            // font_black_0. getColorFromResource turns that resource id into a color value using
            // the nickname view.
            int colorRes = userIsOwn ? R.color.colorAccent : R.color.font_black_0;
            nickNameTextColor = getColorFromResource(focusScrollTextView, colorRes);
        }
        if ((3 & dirtyFlags) != 0) {
            // Each helper receives the raw int state, and UserListAdapter decides how a state maps
            // to an image.
            UserListAdapter.setSpeakState(this.ivAudio, userSpeekState);
            UserListAdapter.setControlState(this.ivControl, userControlState);
            UserListAdapter.setAccessType(this.ivDeviceType, userAccessType);
            UserListAdapter.setRoleType(this.ivRole, userRole);
            UserListAdapter.setVideoState(this.ivVideo, userVideoState);
            TextViewBindingAdapter.setText(this.mboundView3, userNickName);
            // The color is applied together with the text, and both are set only when a rebind bit
            // was present.
            this.mboundView3.setTextColor(nickNameTextColor);
        }
    }
}
