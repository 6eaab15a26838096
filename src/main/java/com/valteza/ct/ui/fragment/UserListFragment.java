/*
 * Shows the live room's online users in a RecyclerView and keeps it in step with
 * LiveRoomUserManager through EventBus. bindView inflates the layout and keeps the list view.
 * initUIAfterCreateView fills an adapter from the manager's current list and then registers for
 * events. Two main-thread subscribers then apply single-row or whole-list changes, and
 * releaseResourceAfterDestroy unregisters before emptying the adapter. A press below the list
 * posts a LocalOnUserListSpaceClicked event.
 */
package com.valteza.ct.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;
import com.valteza.ct.adapters.UserListAdapter;
import com.valteza.ct.bus.LocalOnUserListSpaceClicked;
import com.valteza.ct.bus.LocalUserInfoChangedEvent;
import com.valteza.ct.bus.LocalUserListInfoChangedEvent;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.viewModel.LiveModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间的在线人员列表
 */
public class UserListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private UserListAdapter userListAdapter;

    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_fragment_user_list, container, false);
        this.recyclerView = view.findViewById(R.id.userList);
        //底下的空白区域，点击的事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press whose y lies below the list's bottom edge counts; returning false
                // leaves the touch unconsumed for any other handler.
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > recyclerView.getBottom()) {
                    EventBus.getDefault().post(new LocalOnUserListSpaceClicked());
                }
                return false;
            }
        });
        return view;
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        // Relies on recyclerView having already been set in bindView, otherwise this throws a
        // NullPointerException.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.userListAdapter = new UserListAdapter();
        this.userListAdapter.replaceAll(LiveRoomUserManager.getInstance().getUserList());
        this.recyclerView.setAdapter(this.userListAdapter);
        this.userListAdapter.setLiveModel(ViewModelProviders.of(this).get(LiveModel.class));
        // Registering last means no event can reach the adapter before it exists and holds the
        // initial list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering happened first, so no subscriber can touch the adapter while it is being
        // cleared.
        this.userListAdapter.replaceAll(null);
        this.userListAdapter.setLiveModel(null);
    }

    /**
     * 在线用户发生变化时，同步更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalUserInfoChangedEvent(LocalUserInfoChangedEvent e) {
        // e.index is the row position. Type 4 also reads e.target as the destination, and types 2
        // and 3 use e.user. Any other eventType value is ignored.
        if (e.eventType == 2) {//新用户加入
            this.userListAdapter.append(e.user, e.index);
        } else if (e.eventType == 1) {//用户离开
            this.userListAdapter.remove(e.index);
        } else if (e.eventType == 3) {//用户信息更新
            this.userListAdapter.update(e.user, e.index);
        }else if(e.eventType==4){//用户位置移动
            this.userListAdapter.move(e.index, e.target);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalUserListInfoChangedEvent(LocalUserListInfoChangedEvent e) {
        // A list-wide change redraws every row instead of tracking individual positions.
        this.userListAdapter.notifyDataSetChanged();
    }
}
