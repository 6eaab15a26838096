/*
 * Base for dialog fragments that splits view creation into two subclass hooks and adds shared
 * helpers. onCreateView first calls bindView to inflate and return the root, then calls
 * initUIAfterCreateView to wire it up. onDestroyView calls releaseResourceAfterDestroy after the
 * superclass teardown. Each fragment has one loading dialog, which startLoading creates lazily and
 * completeLoading hides.
 */
package com.valteza.ct.ui.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.prefers.AccountSharePreference;
import com.valteza.ct.ui.dialog.PhoneLoadingDialog;

import de.devland.esperandro.Esperandro;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Created on the first startLoading call and reused afterwards; it stays null if loading was
     * never started.
     */
    private PhoneLoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initUIAfterCreateView receives no view, so subclasses must keep whatever they need from
        // bindView in fields before this second step runs.
        View rootView = bindView(inflater, container, savedInstanceState);
        initUIAfterCreateView(savedInstanceState);
        return rootView;
    }

    protected abstract View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initUIAfterCreateView(Bundle savedInstanceState);

    public AccountSharePreference getAccountSharePreference() {
        return Esperandro.getPreferences(AccountSharePreference.class, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResourceAfterDestroy();
    }

    protected abstract void releaseResourceAfterDestroy();

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new PhoneLoadingDialog(getActivity());
        }
        loadingDialog.show();
    }


    public void completeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
