/*
 * Drives the room list screen. initView subscribes to the view model's keyword LiveData, shows
 * loading and requests the room list. When the list arrives, the view gets the data and a
 * RoomListRecycleFilter is built over it; each later keyword change runs through that filter,
 * whose callback replaces the adapter contents and redraws the view. Choosing a room calls
 * loginMCU, which checks the stored credentials and the current room before logging in, then
 * switches to the live UI on success; destroy unhooks the keyword observer and releases the
 * filter.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valteza.beans.RoomInfo;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.adapters.RoomListRecycleFilter;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.resource.Resource;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.RoomsModel;
import com.valteza.ct.views.IRoomListView;

import java.util.List;

public class RoomListPresenter extends CommonToolBarPresenter<RoomsModel, IRoomListView> {
    /**
     * Null until the first successful list response, and rebuilt on every later success.
     */
    private RoomListRecycleFilter<RoomInfo> roomListRecycleFilter;
    /**
     * Keywords that arrive while the filter is still null are dropped, and a newly built filter is
     * not run with the current keyword.
     */
    private final Observer<String> keyWordsObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            if (roomListRecycleFilter != null) {
                roomListRecycleFilter.filter(s);
            }
        }
    };

    public RoomListPresenter(RoomsModel viewModel, IRoomListView view) {
        super(viewModel, view);
    }

    @Override
    public void initView() {
        // observeForever is not bound to the view's lifecycle, so this registration stays active
        // until destroy removes it.
        viewModel.keyWords.observeForever(keyWordsObserver);
        view.startLoading();
        requestRoomList();
    }

    public void requestRoomList() {
        // Attaches the shared RequestListCallBack to whatever listRooms returns, bound to the
        // view's lifecycle owner, so calling it again for a refresh is handled the same way.
        viewModel.listRooms().observe(view.getLifecycleOwner(), RequestListCallBack);
    }

    public void loginMCU(final RoomInfo roomInfo) {
        // TextUtils.isEmpty treats null and "" alike, so a missing name or password gives only an
        // error toast and no request.
        if (TextUtils.isEmpty(viewModel.userName) || TextUtils.isEmpty(viewModel.password)) {
            ToastUtils.showToast(GlobleContext.getContext(), R.string.app_inner_state_exception);
        } else {
            // If the room's FID equals the globally recorded current room id, the user is already
            // in that room, so a toast is shown and nothing else happens.
            if (roomInfo.FID == GlobleConfig.mCurrentLoginedRoomID) {
                ToastUtils.showToast(GlobleContext.getContext(), "您已经在教室里了");
                return;
            }
            try {
                // The clone is stored before the login request is sent, so it is set even if the
                // login later fails; if cloning throws, the trace is printed and the login still
                // goes ahead.
                LiveRoomInfoManager.getInstance().setLoginedRoomInfo(roomInfo.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            viewModel.loginMCU(roomInfo).observe(view.getLifecycleOwner(), LoginCallBack);
        }
    }

    /**
     * On success the view gets the raw list first, then the previous filter is released before a
     * new one is built over the same list.
     */
    private Observer<Resource<List<RoomInfo>>> RequestListCallBack = new AbsResourceObserverAdapter<List<RoomInfo>>() {

        @Override
        protected void onSuccess(List<RoomInfo> data) {
            view.onRequestListSuccess(data);
            if (roomListRecycleFilter != null) {
                roomListRecycleFilter.release();
            }
            if (data != null) {
                roomListRecycleFilter = new RoomListRecycleFilter<RoomInfo>(data, new RoomListRecycleFilter.OnFilterRoom<RoomInfo>() {
                    @Override
                    public void onFilter(List<RoomInfo> data) {
                        // The filter reports its subset here, and the adapter's contents are
                        // replaced wholesale with it before the view redraws.
                        view.getAdapter().replaceAll(data);
                        view.notifyDataChanged();
                    }
                });
            }
        }
    };
    /**
     * Only success is handled here, which switches the view to the live UI; other resource states
     * are left to AbsResourceObserverAdapter.
     */
    private Observer<Resource<VtcpLoginResult>> LoginCallBack = new AbsResourceObserverAdapter<VtcpLoginResult>() {
        @Override
        protected void onSuccess(VtcpLoginResult data) {
            view.showLiveUI();
        }
    };

    @Override
    public void destroy() {
        // The keyword observer must be removed by hand because it was registered with
        // observeForever; the filter is then released and cleared.
        viewModel.keyWords.removeObserver(keyWordsObserver);
        super.destroy();
        if (roomListRecycleFilter != null) {
            roomListRecycleFilter.release();
        }
        roomListRecycleFilter = null;
    }
}
