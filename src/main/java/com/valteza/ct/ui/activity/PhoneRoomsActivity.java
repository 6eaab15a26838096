/*
 * Shows the signed-in user's room list as a pull-to-refresh list inside a left navigation drawer,
 * and tapping a room starts the login for that room. initUIAfterCreateView builds the binding and
 * fills the RoomsModel view model with stored credentials. It then hands that model to a
 * RoomListPresenter, which fetches rooms and calls back through the IRoomListView methods here.
 * Results go into RoomListAdapter, and the end of a load comes back as completeLoading. The
 * toolbar button toggles the drawer, and Back closes the drawer before leaving.
 * releaseResourceAfterDestroy tears down the presenter, the listener and the binding in that
 * order.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.valteza.beans.RoomInfo;
import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.adapters.ItemClickedListener;
import com.valteza.ct.adapters.RoomListAdapter;
import com.valteza.ct.databinding.PhoneActivityPhoneRoomsBinding;
import com.valteza.ct.managers.AppUpdateManager;
import com.valteza.ct.managers.UINavigationManager;
import com.valteza.ct.presenter.RoomListPresenter;
import com.valteza.ct.ui.widget.decoration.FlexibleDividerDecoration;
import com.valteza.ct.ui.widget.decoration.HorizontalDividerItemDecoration;
import com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView;
import com.valteza.ct.viewModel.RoomsModel;
import com.valteza.ct.views.IRoomListView;

import java.util.List;

public class PhoneRoomsActivity extends PhoneDrawerActivity  implements IRoomListView{

    /**
     * Set once in initUIAfterCreateView and nulled in releaseResourceAfterDestroy; every view
     * callback below dereferences it, so none of them may run after teardown.
     */
    protected PhoneActivityPhoneRoomsBinding activityPhoneRoomsBinding;
    private RoomListPresenter roomListPresenter;
    private RoomListAdapter roomListAdapter;


    /**
     * Starts this screen from any context, copying the optional bundle's extras onto the intent; a
     * null bundle starts it with no extras.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PhoneRoomsActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        // The binding has to exist first, because the drawer presenter, getNavigationView and
        // every callback reach their views through it.
        activityPhoneRoomsBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_phone_rooms);
        activityPhoneRoomsBinding.setLifecycleOwner(this);
        this.drawerMenuPresenter = initDrawMenuPresenter();
        // The credentials are copied into the view model before the presenter is built, so the
        // presenter has them from its first request.
        RoomsModel roomsModel = ViewModelProviders.of(this).get(RoomsModel.class);
        roomsModel.password = getAccountSharePreference().password();
        roomsModel.userName = getAccountSharePreference().username();
        roomsModel.setToken(getAccountSharePreference().token());
        roomListPresenter = new RoomListPresenter(roomsModel, this);
        // bind the presenter as a layout variable
        activityPhoneRoomsBinding.setVariable(BR.handler, roomListPresenter);
        activityPhoneRoomsBinding.includeHead.toolbarTitle.setText(R.string.title_room_list);
        activityPhoneRoomsBinding.includeHead.toobarImgBtnLeft.setImageResource(R.drawable.phone_ic_toolbar_menu);
        activityPhoneRoomsBinding.roomListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is also kept in a field because the presenter reaches it through getAdapter
        // and results are written into it.
        activityPhoneRoomsBinding.roomListView.setAdapter(roomListAdapter = new RoomListAdapter());
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .rangeProvider(new FlexibleDividerDecoration.RangeProvider() {
                    @Override
                    public int endSkipCount(RecyclerView view) {
                        return 1;
                    }

                    @Override
                    public int startSkipCount(RecyclerView view) {
                        return 0;
                    }
                })
                .colorResId(R.color.font_black_5)
                .build();
        activityPhoneRoomsBinding.roomListView.addItemDecoration(horizontalDividerItemDecoration);
        // Both presenters are initialised only after the list, adapter and divider are in place,
        // so anything they put on screen has somewhere to go.
        drawerMenuPresenter.initView();
        roomListPresenter.initView();
        activityPhoneRoomsBinding.navView.setNavigationItemSelectedListener(this);
        activityPhoneRoomsBinding.roomListView.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the whole list again; onLoadMore is left empty, so the
                // list is never paged.
                roomListPresenter.requestRoomList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        roomListAdapter.setItemClickedListener(new ItemClickedListener<RoomInfo>() {
            @Override
            public void onItemClicked(RoomInfo item, int position) {
                // Tapping a room hands its RoomInfo to the presenter; this screen moves to the
                // live screen only through showLiveUI.
                roomListPresenter.loginMCU(item);
            }
        });
        AppUpdateManager.getInstance().checkUpdate();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // The parent's teardown runs first, then this screen's own references are dropped.
        super.releaseResourceAfterDestroy();
        activityPhoneRoomsBinding.setLifecycleOwner(null);
        // The presenter is destroyed before its field is nulled, and the adapter's click listener
        // is cleared because it captures this activity.
        roomListPresenter.destroy();
        roomListAdapter.setItemClickedListener(null);
        roomListAdapter = null;
        roomListPresenter = null;
        activityPhoneRoomsBinding = null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Opens the drawer before the parent handles the menu item, and passes the parent's return
        // value through.
        activityPhoneRoomsBinding.drawer.openDrawer(Gravity.LEFT);
        return super.onNavigationItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving; only when the drawer is closed does the
        // activity handle Back normally.
        if (activityPhoneRoomsBinding.drawer.isDrawerVisible(Gravity.LEFT)) {
            activityPhoneRoomsBinding.drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public NavigationView getNavigationView() {
        return activityPhoneRoomsBinding.navView;
    }

    @Override
    public void onLeftBtnClicked(View view) {
        // The left toolbar button, which shows the menu icon set during setup, toggles the drawer:
        // a visible drawer is closed and a hidden one is opened.
        if (activityPhoneRoomsBinding.drawer.isDrawerVisible(Gravity.LEFT)) {
            activityPhoneRoomsBinding.drawer.closeDrawers();
        } else {
            activityPhoneRoomsBinding.drawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onRequestListSuccess(List<RoomInfo> roomInfos) {
        // Replaces the adapter's contents wholesale; the notify goes through the RecyclerView's
        // adapter, which is the same RoomListAdapter set during setup.
        roomListAdapter.replaceAll(roomInfos);
        activityPhoneRoomsBinding.roomListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public RoomListAdapter getAdapter() {
        return roomListAdapter;
    }

    @Override
    public void completeLoading() {
        super.completeLoading();
        // After the parent's loading handling, stops the pull-to-refresh indicator so a refresh
        // started in onRefresh ends on screen.
        activityPhoneRoomsBinding.roomListView.stopRefresh();
    }

    @Override
    public void notifyDataChanged() {
        // Redraws every row without replacing the adapter's contents.
        activityPhoneRoomsBinding.roomListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLiveUI() {
        UINavigationManager.showLive(this);
    }

}
