/*
 * Lists rooms and passes a tapped room to the presenter's loginMCU. Setup adds a divider
 * decoration and creates the adapter with that click listener. It fills a fragment-scoped
 * RoomsModel with the saved username, password and token, then builds and starts the
 * RoomListPresenter. The presenter reports through the IRoomListView callbacks, such as
 * onRequestListSuccess with new data and showLiveUI to move to the live screen.
 */
package com.valteza.ct.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.beans.RoomInfo;
import com.valteza.ct.R;
import com.valteza.ct.adapters.ItemClickedListener;
import com.valteza.ct.adapters.RoomListAdapter;
import com.valteza.ct.managers.UINavigationManager;
import com.valteza.ct.presenter.RoomListPresenter;
import com.valteza.ct.ui.widget.decoration.FlexibleDividerDecoration;
import com.valteza.ct.ui.widget.decoration.HorizontalDividerItemDecoration;
import com.valteza.ct.viewModel.RoomsModel;
import com.valteza.ct.views.IRoomListView;

import java.util.List;

public class RoomListFragment extends BaseFragment implements IRoomListView {

    private RecyclerView roomListView;

    private RoomListAdapter roomListAdapter;

    private RoomListPresenter roomListPresenter;

    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_room_list, container, false);
        roomListView = (RecyclerView) rootView.findViewById(R.id.room_list_view);
        return rootView;
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        HorizontalDividerItemDecoration sttDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .rangeProvider(new FlexibleDividerDecoration.RangeProvider() {
                    @Override
                    public int endSkipCount(RecyclerView parent) {
                        // The range provider returns fixed counts, 1 at the end and 0 at the
                        // start, whatever the list's size.
                        return 1;
                    }

                    @Override
                    public int startSkipCount(RecyclerView parent) {
                        return 0;
                    }
                })
                .colorResId(R.color.font_black_5).build();
        roomListView.addItemDecoration(sttDecoration);
        roomListView.setLayoutManager(new LinearLayoutManager(getContext()));
        roomListAdapter = new RoomListAdapter();
        roomListAdapter.setItemClickedListener(new ItemClickedListener<RoomInfo>() {
            @Override
            public void onItemClicked(RoomInfo data, int position) {
                // roomListPresenter is assigned later in this method, but clicks only arrive after
                // setup returns, so it is set by then.
                roomListPresenter.loginMCU(data);
            }
        });
        roomListView.setAdapter(roomListAdapter);
        RoomsModel roomsModel = ViewModelProviders.of(this).get(RoomsModel.class);
        // The model is filled before the presenter is built, so the credentials and token are
        // already in place when initView runs.
        roomsModel.password = getAccountSharePreference().password();
        roomsModel.userName = getAccountSharePreference().username();
        roomsModel.setToken(getAccountSharePreference().token());
        roomListPresenter = new RoomListPresenter(roomsModel, this);
        roomListPresenter.initView();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // destroy runs while the field is still set. The listener and both fields are cleared
        // afterwards so the adapter no longer points back into this fragment.
        roomListPresenter.destroy();
        roomListAdapter.setItemClickedListener(null);
        roomListAdapter = null;
        roomListPresenter = null;
    }

    @Override
    public void onRequestListSuccess(List<RoomInfo> datas) {
        roomListAdapter.replaceAll(datas);
        // getAdapter() returns the same roomListAdapter, so this notifies the adapter that was
        // just refilled.
        roomListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public RoomListAdapter getAdapter() {
        return roomListAdapter;
    }

    @Override
    public void notifyDataChanged() {
        roomListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onLeftBtnClicked(View view) {

    }

    @Override
    public void onToolBarEndBtnClicked(View view) {

    }


    @Override
    public void showLiveUI() {
        UINavigationManager.showLive(getActivity());
    }
}
