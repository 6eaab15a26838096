/*
 * Concrete binding for the room row that turns a MyRoomInfo into three view updates: the count
 * text "current/max", the role image resource and the room name. setRoomInfo sets bit 1 of a dirty
 * mask and invalidateAll sets the mask to 2. executeBindings takes and clears the mask under the
 * object's lock, then applies the values when either bit is set. With no room, the count shows
 * "0/0", the image gets resource 0 and the name is null.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.adapters.ImageViewAttrAdapter;
import com.valteza.ct.beans.MyRoomInfo;
import com.valteza.ct.ui.widget.FocusScrollTextView;

public class PhoneItemRoomListBindingImpl extends PhoneItemRoomListBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so all four slots come from mapping the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root LinearLayout at slot 0; the constructor clears its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 marks everything pending until invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public PhoneItemRoomListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhoneItemRoomListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root, 1 role image, 2 name text, 3 count text.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (FocusScrollTextView) bindings[2]);
        this.curPMaxCount.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.role.setTag(null);
        this.textView.setTag(null);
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
        // 6 is the id compared for the room variable; any other id is rejected with false.
        if (6 == variableId) {
            setRoomInfo((MyRoomInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomInfo(@Nullable MyRoomInfo RoomInfo) {
        this.mRoomInfo = RoomInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int roleCurPhotoId;
        String roleFName;
        String curPMaxCountJavaLangStringFCurUser;
        // These zero and null defaults are what the views receive when the room is null.
        int roleCurPhotoId2 = 0;
        int roleFCurUser2 = 0;
        String roleFName2 = null;
        int roleFMaxUser2 = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyRoomInfo RoomInfo = this.mRoomInfo;
        String curPMaxCountJavaLangStringFCurUserJavaLangStringRemovableJavaLangStringMaxUser = null;
        if ((dirtyFlags & 3) != 0) {
            if (RoomInfo != null) {
                roleCurPhotoId2 = RoomInfo.roleRes;
                roleFCurUser2 = RoomInfo.FCurUser;
                roleFName2 = RoomInfo.FName;
                roleFMaxUser2 = RoomInfo.FMaxUser;
            }
            // Example: FCurUser 3 and FMaxUser 10 give "3/" and then "3/10"; a null room gives
            // "0/0".
            curPMaxCountJavaLangStringFCurUser = roleFCurUser2 + String.valueOf('/');
            curPMaxCountJavaLangStringFCurUserJavaLangStringRemovableJavaLangStringMaxUser = curPMaxCountJavaLangStringFCurUser + roleFMaxUser2;
            roleCurPhotoId = roleCurPhotoId2;
            roleFName = roleFName2;
        } else {
            roleCurPhotoId = 0;
            roleFName = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.curPMaxCount, curPMaxCountJavaLangStringFCurUserJavaLangStringRemovableJavaLangStringMaxUser);
            // The role image is set from roleRes, a resource id, through the app's
            // ImageViewAttrAdapter.
            ImageViewAttrAdapter.setSrc(this.role, roleCurPhotoId);
            TextViewBindingAdapter.setText(this.textView, roleFName);
        }
    }
}
