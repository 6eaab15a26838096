/*
 * Binds the rooms screen layout to a RoomListPresenter handler. It keeps the search box text and
 * handler.viewModel.keyWords in two-way sync, and it passes the handler on to the included toolbar
 * binding. setHandler, invalidateAll and onFieldChange each set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * what they cover: 0x1 is the toolbar binding, 0x2 the keyWords LiveData, 0x4 the handler and 0x8
 * a full refresh.
 */
package com.valteza.ct.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityPhoneRoomsBindingImpl extends PhoneActivityPhoneRoomsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has eight bound slots, and the toolbar layout included inside the view at
        // slot 1 is given slot 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {3},
            new int[] {R.layout.phone_include_toolbar_with_back});
        // Views that have an id but no expression are found by id and placed at slots 4 to 7,
        // which the constructor then casts to their field types.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sousuo_image, 4);
        sViewsWithIds.put(R.id.room_list_view, 5);
        sViewsWithIds.put(R.id.sliderMenuFragmentContainer, 6);
        sViewsWithIds.put(R.id.nav_view, 7);
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener roomSearchFilterEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the search box text changes. It reads the current text and walks handler,
        // viewModel and keyWords, stopping with no effect at the first null, so the value is
        // written only when the whole chain exists.
        @Override
        public void onChange() {
            // Inverse of handler.viewModel.keyWords.value
            // is handler.viewModel.keyWords.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(roomSearchFilterEdit);
            // localize variables for thread safety
            // handler
            com.valteza.ct.presenter.RoomListPresenter handler = mHandler;
            // handler.viewModel
            com.valteza.ct.viewModel.RoomsModel handlerViewModel = null;
            // handler.viewModel.keyWords
            android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelKeyWords = null;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler.viewModel != null
            boolean handlerViewModelJavaLangObjectNull = false;
            // handler.viewModel.keyWords != null
            boolean handlerViewModelKeyWordsJavaLangObjectNull = false;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                handlerViewModel = handler.viewModel;

                handlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (handlerViewModelJavaLangObjectNull) {


                    handlerViewModelKeyWords = handlerViewModel.keyWords;

                    handlerViewModelKeyWordsJavaLangObjectNull = (handlerViewModelKeyWords) != (null);
                    if (handlerViewModelKeyWordsJavaLangObjectNull) {




                        handlerViewModelKeyWords.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    public PhoneActivityPhoneRoomsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PhoneActivityPhoneRoomsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, matching the cases in onFieldChange: id 0 for the
        // included toolbar binding and id 1 for the keyWords LiveData.
        super(bindingComponent, root, 2
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.support.design.widget.NavigationView) bindings[7]
            , (com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView) bindings[5]
            , (com.valteza.ct.ui.widget.XEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the binding tags that mapBindings used on these views, tags the root with this
        // binding and schedules a first full bind.
        this.drawer.setTag(null);
        this.mainFragmentContainers.setTag(null);
        this.roomSearchFilterEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 更新UI
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since bit 0x8 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        includeHead.invalidateAll();
        requestRebind();
    }

    /**
     * 判断是否有待执行的绑定
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 设置 setHandler
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the handler, and any other id returns false; a value of the wrong type
        // fails the cast.
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.RoomListPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.RoomListPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets the bit after storing the reference, so the next pass reads the new handler.
            // For example, flags 0x4 pass the 0xe and 0xc masks but not 0x8, so the box text and
            // the toolbar handler are refreshed while the text watcher is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * 绑定执行的生命周期
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same owner, so the LiveData it observes follows this
        // screen's lifecycle.
        includeHead.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 更新view
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
            case 1 :
                return onChangeHandlerViewModelKeyWords((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding IncludeHead, int fieldId) {
        // Field id 0 means the whole object changed. Other ids return false, and no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerViewModelKeyWords(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelKeyWords, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * 执行绑定
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means flags set while the pass runs stay in
            // mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerViewModelKeyWordsValue = null;
        com.valteza.ct.presenter.RoomListPresenter handler = mHandler;
        com.valteza.ct.viewModel.RoomsModel handlerViewModel = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelKeyWords = null;

        // Mask 0xe covers a keyWords change, a new handler or a full refresh, and any of these can
        // change the text to show.
        if ((dirtyFlags & 0xeL) != 0) {



                if (handler != null) {
                    // read handler.viewModel
                    handlerViewModel = handler.viewModel;
                }


                if (handlerViewModel != null) {
                    // read handler.viewModel.keyWords
                    handlerViewModelKeyWords = handlerViewModel.keyWords;
                }
                // Moves the observer to the current keyWords LiveData, or drops it when the chain
                // broke at a null, so later values come back as local field 1.
                updateLiveDataRegistration(1, handlerViewModelKeyWords);


                if (handlerViewModelKeyWords != null) {
                    // read handler.viewModel.keyWords.value
                    handlerViewModelKeyWordsValue = handlerViewModelKeyWords.getValue();
                }
        }
        // Only a new handler or a full refresh reaches the toolbar; a keyWords change alone (0x2)
        // skips it.
        if ((dirtyFlags & 0xcL) != 0) {

            this.includeHead.setHandler(handler);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.roomSearchFilterEdit, handlerViewModelKeyWordsValue);
        }
        // The watcher that drives the inverse listener is installed only on a full refresh, not on
        // every text update.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.roomSearchFilterEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, roomSearchFilterEditandroidTextAttrChanged);
        }
        executeBindingsOn(includeHead);
    }
}
