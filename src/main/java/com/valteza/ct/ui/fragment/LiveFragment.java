/*
 * Shows the live layout, inflated through data binding, with no extra setup and nothing to
 * release.
 */
package com.valteza.ct.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;

public class LiveFragment extends BaseFragment {

    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the binding's root view is returned; the binding object is not kept, so the view
        // cannot be updated through it later.
        return DataBindingUtil.inflate(inflater, R.layout.phone_fragment_live, container, false).getRoot();
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void releaseResourceAfterDestroy() {

    }
}
