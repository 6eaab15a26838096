/*
 * Concrete binding for the file-choosing layout: it wraps a root LinearLayout and three
 * ImageSizableTextViews and connects their clicks to the presenter's fromCamera, fromPhotos and
 * fromRemote methods. Setting the presenter marks a dirty bit and requests a rebind;
 * executeBindings then copies and clears the dirty flags under a lock and installs or clears the
 * three click listeners. The listener objects are created once and re-pointed at each new
 * presenter.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.valteza.ct.presenter.FileIntentChoosePresenter;
import com.valteza.ct.ui.widget.ImageSizableTextView;

public class ActivityFileIntentChooseBindingImpl extends ActivityFileIntentChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no extra id-tagged views, so mapBindings collects only the four
        // bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageSizableTextView mboundView1;
    @NonNull
    private final ImageSizableTextView mboundView2;
    @NonNull
    private final ImageSizableTextView mboundView3;
    // value field
    private OnClickListenerImpl mPresenterFromPhotosAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterFromRemoteAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterFromCameraAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityFileIntentChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of bound views, indices 0 to 3 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFileIntentChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageSizableTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageSizableTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageSizableTextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        // Schedules the first bind; until a presenter is set, that bind installs null listeners on
        // the three views.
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
            // Any set bit, including a presenter change not yet applied, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: presenter variable id
        if (4 == variableId) {
            setPresenter((FileIntentChoosePresenter) variable);
        }
        else {
            // Any id other than the presenter's is rejected with false, leaving state unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable FileIntentChoosePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Marks the presenter bit so the next executeBindings rewires the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, since the binding was built with zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and reset in one locked step, so a change arriving during binding
            // sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        FileIntentChoosePresenter presenter = mPresenter;
        View.OnClickListener presenterFromPhotosAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterFromRemoteAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterFromCameraAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 presenterFromRemoteAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl2 presenterFromCameraAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl presenterFromPhotosAndroidViewViewOnClickListenerValue = null;

        // Either the presenter bit or the full-rebind bit triggers this, e.g. setPresenter sets
        // 0x1 and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null presenter every listener stays null, which clears the click handlers
                // below.
                if (presenter != null) {
                    // read presenter::fromPhotos
                    presenterFromPhotosAndroidViewViewOnClickListenerValue = (mPresenterFromPhotosAndroidViewViewOnClickListener == null) ? (mPresenterFromPhotosAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterFromPhotosAndroidViewViewOnClickListener;
                    presenterFromPhotosAndroidViewViewOnClickListener = presenterFromPhotosAndroidViewViewOnClickListenerValue.setValue(presenter);
                    // read presenter::fromRemote
                    presenterFromRemoteAndroidViewViewOnClickListenerValue = (mPresenterFromRemoteAndroidViewViewOnClickListener == null) ? (mPresenterFromRemoteAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterFromRemoteAndroidViewViewOnClickListener;
                    presenterFromRemoteAndroidViewViewOnClickListener = presenterFromRemoteAndroidViewViewOnClickListenerValue.setValue(presenter);
                    // read presenter::fromCamera
                    presenterFromCameraAndroidViewViewOnClickListenerValue = (mPresenterFromCameraAndroidViewViewOnClickListener == null) ? (mPresenterFromCameraAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterFromCameraAndroidViewViewOnClickListener;
                    presenterFromCameraAndroidViewViewOnClickListener = presenterFromCameraAndroidViewViewOnClickListenerValue.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View 1 calls fromCamera, view 2 fromPhotos and view 3 fromRemote.
            this.mboundView1.setOnClickListener(presenterFromCameraAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(presenterFromPhotosAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterFromRemoteAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private FileIntentChoosePresenter value;
        public OnClickListenerImpl setValue(FileIntentChoosePresenter value) {
            this.value = value;
            // Returns null for a null presenter so the view gets no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through to the presenter; value is set by setValue before
            // the listener is installed.
            this.value.fromPhotos(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private FileIntentChoosePresenter value;
        public OnClickListenerImpl1 setValue(FileIntentChoosePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the presenter's fromRemote.
            this.value.fromRemote(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private FileIntentChoosePresenter value;
        public OnClickListenerImpl2 setValue(FileIntentChoosePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the presenter's fromCamera.
            this.value.fromCamera(arg0); 
        }
    }
}
