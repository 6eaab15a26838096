/*
 * Fills a chat list row from a ChatMsgBean: the message content goes into chatContentTx, and the
 * title and time, joined by a space, go into timeAndNameTx. setMsg stores the bean, sets dirty bit
 * 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and clears those
 * bits under the lock and, when either is set, reads the bean's fields and writes both texts. The
 * root LinearLayout is kept in a field of its own.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.ui.widget.FocusScrollTextView;

public  class PhoneItemChatListBindingImpl extends PhoneItemChatListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all three are found through binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout contentLayout;

    public PhoneItemChatListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: slot 0 is the root LinearLayout, slot 1 the title
        // and time view, and slot 2 the content view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneItemChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (FocusScrollTextView) bindings[1]
            );
        this.chatContentTx.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);

        this.timeAndNameTx.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 here makes the first pass write both texts even before any message is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the message's variable id is accepted; any other id returns false.
        if (1 == variableId) {
            setMsg((ChatMsgBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsg(@Nullable ChatMsgBean Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, then defers the view update to a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setMsg during the update leaves a new bit
            // set and triggers another pass.
            mDirtyFlags = 0;
        }
        // Reading mMsg once means all three fields come from the same bean, even if setMsg runs in
        // the meantime.
        ChatMsgBean msg = mMsg;
        String msgTimes = null;
        String MsgContent = null;
        String MsgTimeJavaLangStringMsgTitle = null;
        String MsgTime = null;
        String MsgTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (msg != null) {
                // read Msg.content
                MsgContent = msg.content;
                // read Msg.time
                MsgTime = msg.time;
                // read Msg.title
                MsgTitle = msg.title;
            }
            // read Msg.title + " "
            MsgTimeJavaLangStringMsgTitle = MsgTitle + " ";
            // read (Msg.title + " ") + Msg.time
            msgTimes = MsgTimeJavaLangStringMsgTitle + MsgTime;
        }
        // Both texts are rewritten when either the message bit or the invalidate bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.chatContentTx, MsgContent);
            TextViewBindingAdapter.setText(this.timeAndNameTx, msgTimes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
