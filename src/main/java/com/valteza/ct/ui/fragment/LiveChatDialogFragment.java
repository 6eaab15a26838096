/*
 * Dialog for live chat that shows cached chat messages, appends new ones delivered over EventBus,
 * and sends typed text to every user in the room. Setup sets the global isChatDialogShowing flag
 * and wires the send button and the keyboard's send action to the same click handler. It then
 * loads the adapter from the global chat cache, registers with EventBus and scrolls to the end.
 * Teardown clears the flag and unregisters. Sending goes through ApiInterface and clears the input
 * only after the call succeeds.
 */
package com.valteza.ct.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.adapters.ChatMsgAdapter;
import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.managers.LiveRoomUserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveChatDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    //第一步 把聊天视图的根view 拿出来
    private View mRootView;

    private EditText mEditInput;
    private Button mBtnSend;
    private RecyclerView recyclerView;

    private ChatMsgAdapter chatMsgAdapter;


    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.phone_fragment_chat, container, false);
        return mRootView;
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {

        // Set true here and back to false in releaseResourceAfterDestroy, so it reflects whether
        // this dialog's view currently exists.
        GlobleConfig.isChatDialogShowing=true;
        //第二步 初始化view
        mEditInput = (EditText) mRootView.findViewById(R.id.editInput);
        mBtnSend = (Button) mRootView.findViewById(R.id.btnSend);
        // 获取消息列表
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.chatMessageList);
      //第三步 注册监听器
        mBtnSend.setOnClickListener(this);

        //添加 键盘监听
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action is handled, by clicking the send button so both paths
                // share onClick. Returning false for other actions leaves them to the default
                // handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    mBtnSend.performClick();
                    return true;
                }
                return false;
            }
        });

        //第四步 初始化数据

        chatMsgAdapter = new ChatMsgAdapter();
        List<ChatMsgBean> list = new ArrayList<>();
        // Copies clone() results into a new list so the adapter does not share the global cache
        // list.
        for (int i=0; i<GlobleConfig.chatMessageCache.size(); i++) {
            list.add(GlobleConfig.chatMessageCache.get(i).clone());
        }
        chatMsgAdapter.replaceAll(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chatMsgAdapter);

  //第五步  注册监听
        EventBus.getDefault().register(this);

         //  初始化之后 延迟一百毫秒 滑动到最后一条

        recyclerView.postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
            }
        }, 100);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        GlobleConfig.isChatDialogShowing=false;
        // Pairs with the register call in setup; without it EventBus would keep delivering to this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, so the adapter and list can be
     * updated directly. The message is cloned before it is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceviedMsg(ChatMsgBean msgBean) {
        chatMsgAdapter.append(msgBean.clone());

//添加之后 延迟一百毫秒 滑动到最后一条

        recyclerView.postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
            }
        },100);

    }


    @Override
    public void onClick(View view) {
        String txt = mEditInput.getText().toString();

        // Empty input returns early, so no request is sent.
        if ( TextUtils.isEmpty( txt ) ){
            return;
        }

        // The id array is sized from the room's user list and filled in iteration order, so every
        // listed user becomes a receiver. With three users it holds their three ids at indexes 0
        // to 2.
        int[] reciveUserIds = new int[LiveRoomUserManager.getInstance().getUserList().size()];

        int ind = 0;
        for ( OnlineUser user : LiveRoomUserManager.getInstance().getUserList()){
            reciveUserIds[ind] = user.id;
            ++ind;
        }


        // The text is sent in black with a default FontConfigBean. Only onSuccess is overridden,
        // so on failure the input keeps its text.
        ApiInterface.getInstance().SendChatMessage(LiveRoomUserManager.getInstance().getCurrentUserId(), reciveUserIds, Color.BLACK, txt, new FontConfigBean(), new SubscriberResultAdapter<ResponseEntity<VtcpSendChatMessageResult>>() {
            @Override
            public void onSuccess(ResponseEntity<VtcpSendChatMessageResult> responseEntity) {
                super.onSuccess(responseEntity);

                mEditInput.setText("");
                mEditInput.clearFocus();


            }
        });
    }
}
