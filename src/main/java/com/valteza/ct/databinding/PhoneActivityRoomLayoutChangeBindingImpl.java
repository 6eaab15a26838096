/*
 * Binds the room layout change screen, which has no variables and no observed fields. The
 * constructor finds the root LinearLayout and the thirteen views that have ids, then hands them to
 * the parent class. invalidateAll sets a single dirty bit and requests a rebind, and
 * executeBindings only takes and clears that bit. As a result, hasPendingBindings returns true
 * from construction until the first pass.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityRoomLayoutChangeBindingImpl extends PhoneActivityRoomLayoutChangeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included; each view is found by id, at slots 1 to 13 of the array, with the
        // root at slot 0.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_window_layout, 1);
        sViewsWithIds.put(R.id.id_window_layout_video, 2);
        sViewsWithIds.put(R.id.id_window_layout_video_doc, 3);
        sViewsWithIds.put(R.id.id_window_layout_doc, 4);
        sViewsWithIds.put(R.id.id_screen_full, 5);
        sViewsWithIds.put(R.id.id_screen_layout, 6);
        sViewsWithIds.put(R.id.id_screen_1, 7);
        sViewsWithIds.put(R.id.id_screen_two, 8);
        sViewsWithIds.put(R.id.id_screen_four, 9);
        sViewsWithIds.put(R.id.id_screen_six, 10);
        sViewsWithIds.put(R.id.id_screen_nine, 11);
        sViewsWithIds.put(R.id.id_screen_twel, 12);
        sViewsWithIds.put(R.id.id_screen_sixty, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public PhoneActivityRoomLayoutChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PhoneActivityRoomLayoutChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the id table, so idScreen1 is bindings[7] because id_screen_1 was
        // put at 7. Zero observed fields are declared.
        super(bindingComponent, root, 0
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[7]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[9]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[5]
            , (com.valteza.ct.ui.widget.CheckedTextViewGroup) bindings[6]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[11]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[10]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[13]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[12]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[8]
            , (com.valteza.ct.ui.widget.CheckedTextViewGroup) bindings[1]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[4]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[2]
            , (com.valteza.ct.ui.widget.MyCheckedTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag, then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks the binding as pending, and the single bit 0x1 is
                // enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so every change report returns false and no rebind is
        // requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass, since the layout has no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
