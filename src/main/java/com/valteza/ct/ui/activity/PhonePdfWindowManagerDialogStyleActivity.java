/*
 * Dialog-styled list of open PDF windows, shown in a plain RecyclerView with a
 * PdfWindowListAdapter. A PdfWindowListManagerPresenter, also handed to the adapter, reports back
 * through the three IPdfWindowListView callbacks, and both opening and deleting a window close the
 * dialog.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteza.ct.R;
import com.valteza.ct.adapters.PdfWindowListAdapter;
import com.valteza.ct.beans.PdfWindowInfo;
import com.valteza.ct.presenter.PdfWindowListManagerPresenter;
import com.valteza.ct.viewModel.PdfListManagerModel;
import com.valteza.ct.views.IPdfWindowListView;

import java.util.List;

public class PhonePdfWindowManagerDialogStyleActivity extends DialogStyleActivity implements IPdfWindowListView {
    private PdfWindowListManagerPresenter pdfWindowListManagerPresenter;
    private PdfWindowListAdapter mAdapter;
    private RecyclerView mListview;

    public static void showPdfWindowManager(Context context) {
        Intent i = new Intent(context, PhonePdfWindowManagerDialogStyleActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.phone_activity_pdf_window_list);
        // The layout is not data-bound, so the list is looked up by id and cast.
        mListview = (RecyclerView) findViewById (R.id.windowList);

        mAdapter = new PdfWindowListAdapter();
        mListview.setLayoutManager(new LinearLayoutManager(this));
        mListview.setAdapter(mAdapter);
        PdfListManagerModel pdfListManagerModel = ViewModelProviders.of(this).get(PdfListManagerModel.class);
        pdfWindowListManagerPresenter = new PdfWindowListManagerPresenter(pdfListManagerModel, this);
        pdfWindowListManagerPresenter.initView();
        // The adapter gets the same presenter instance the activity holds, after initView has
        // already run.
        mAdapter.setPresenter(pdfWindowListManagerPresenter);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        mListview = null;
        pdfWindowListManagerPresenter.destroy();
    }

    /**
     * 更新pdf窗口列表
     * @param list
     */
    @Override
    public void onQueryPdfWindowSuccess(List<PdfWindowInfo> list) {
        // Replaces the adapter's whole content with the queried list.
        mAdapter.replaceAll(list);
    }

    /**
     * 打开所选以列表中选中的内通窗口
     * @param pdfId
     */
    @Override
    public void onOpenPdfSuccess(int pdfId) {
        // The presenter has already opened the chosen window, so the dialog only closes.
        finish();
    }

    /**
     * 删除列表中的pdf窗口内容
     * @param pdfId
     */
    @Override
    public void onDeletePdfSuccess(int pdfId) {
        // Removes the entry by its pdf id, then closes the dialog anyway.
        mAdapter.remove(pdfId);
        finish();
    }
}
