/*
 * Message center list. The model receives the account token, MsgCenterPresenter loads messages and
 * pushes them back through notifyDataSetChanged, which fills the adapter and stops the
 * pull-to-refresh indicator. The toolbar's right button, labelled to clear messages, calls the
 * presenter. refreshBindValues empties the list and shows the empty placeholder and the clear
 * button opposite to each other.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valteza.ct.R;
import com.valteza.ct.adapters.MsgCenterAdapter;
import com.valteza.ct.beans.SysMsgBean;
import com.valteza.ct.databinding.PhoneActivityMsgCenterBinding;
import com.valteza.ct.presenter.MsgCenterPresenter;
import com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView;
import com.valteza.ct.viewModel.MsgCenterModel;
import com.valteza.ct.views.MsgCenterView;

import java.util.List;

public class PhoneMessageCenterActivity extends PhoneBaseBackableActivity implements MsgCenterView {
    private PhoneActivityMsgCenterBinding msgCenterBinding;
    private MsgCenterPresenter msgCenterPresenter;
    private MsgCenterAdapter msgCenterAdapter;

    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneMessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        msgCenterBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_msg_center);
        msgCenterBinding.setLifecycleOwner(this);
        MsgCenterModel msgCenterModel = ViewModelProviders.of(this).get(MsgCenterModel.class);
        // The token is set before the presenter exists, so any load started by initView already
        // has it.
        msgCenterModel.setToken(getAccountSharePreference().token());
        msgCenterPresenter = new MsgCenterPresenter(msgCenterModel, this);
        msgCenterBinding.setHandler(msgCenterPresenter);
        msgCenterBinding.includeHead.toolbarTitle.setText(R.string.title_msg_center);
        msgCenterBinding.msgList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also kept in a field so data can be pushed into it directly.
        msgCenterBinding.msgList.setAdapter(msgCenterAdapter = new MsgCenterAdapter());
        msgCenterBinding.includeHead.toobarTxtRightBtn.setText(R.string.label_clear_msg);

        msgCenterBinding.msgList.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads all messages; onLoadMore does nothing, so the list has no
                // paging.
                msgCenterPresenter.loadMsg();
            }

            @Override
            public void onLoadMore() {

            }
        });
        msgCenterPresenter.initView();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        msgCenterBinding.setLifecycleOwner(null);
        msgCenterBinding.setHandler(null);
        msgCenterPresenter.destroy();
        msgCenterPresenter = null;
        msgCenterBinding = null;
        msgCenterAdapter = null;
    }

    @Override
    public void notifyDataSetChanged(List<SysMsgBean> sysMsgBeans) {
        msgCenterAdapter.replaceAll(sysMsgBeans);
        msgCenterBinding.msgList.getAdapter().notifyDataSetChanged();
        // Ends the refresh indicator after every data delivery, whether a pull or initView started
        // the load.
        msgCenterBinding.msgList.stopRefresh();

    }

    @Override
    public void onToolBarEndBtnClicked(View view) {
        super.onToolBarEndBtnClicked(view);
        // The base handling runs first, then the presenter clears the messages.
        msgCenterPresenter.clearMsg();
    }

    @Override
    public void refreshBindValues(int size) {
        // size is used as a View visibility constant, not a count. With GONE the placeholder is
        // hidden and the clear button shown; with VISIBLE or INVISIBLE the placeholder appears and
        // the clear button is GONE. The adapter is emptied in every case.
        msgCenterBinding.emptyMsgView.setVisibility(size);
        msgCenterAdapter.clearAll();
        msgCenterBinding.msgList.getAdapter().notifyDataSetChanged();
        if (View.GONE == size){
            msgCenterBinding.includeHead.toobarTxtRightBtn.setVisibility(View.VISIBLE);
        } else {
            msgCenterBinding.includeHead.toobarTxtRightBtn.setVisibility(View.GONE);
        }

    }
}
