/*
 * Shows the system message list: initView binds the model's empty-view visibility to the view,
 * then loads the messages. loadMsg passes each list the model delivers to the view's adapter
 * refresh. clearMsg only asks the model to clear, and the view learns of the result through those
 * same observers.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.valteza.ct.beans.SysMsgBean;
import com.valteza.ct.viewModel.MsgCenterModel;
import com.valteza.ct.views.MsgCenterView;

import java.util.List;

public class MsgCenterPresenter extends CommonToolBarPresenter<MsgCenterModel , MsgCenterView> {
    public MsgCenterPresenter(MsgCenterModel model, MsgCenterView view) {
        super(model, view);
    }

    @Override
    public void initView() {
        viewModel.emptyViewVisible.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                view.refreshBindValues(integer);
            }
        });
        loadMsg();
    }

    public void loadMsg(){
        // Each call observes the LiveData returned by loadMsgList with the view's lifecycle owner.
        // A null list is passed to the view as is.
        viewModel.loadMsgList().observe(view.getLifecycleOwner(), new Observer<List<SysMsgBean>>() {
            @Override
            public void onChanged(@Nullable List<SysMsgBean> sysMsgBeans) {
                view.notifyDataSetChanged(sysMsgBeans);
            }
        });
    }

    public void clearMsg(){
        viewModel.clearMsgs();
    }
}
