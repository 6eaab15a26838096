/*
 * ViewModel for the room list: it fetches rooms with the inherited token and logs into a chosen
 * room's MCU, remembering the room name. userName and password are plain fields the caller must
 * set before loginMCU.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.beans.RoomInfo;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.ct.repository.RoomListRepository;
import com.valteza.ct.resource.Resource;

import java.util.List;

public class RoomsModel extends HttpApiViewModel {

    /**
     * Keyword input for the room list; listRooms does not pass it to the request.
     */
    public final MutableLiveData<String> keyWords = new MutableLiveData<>();

    public String password;

    public String userName;

    public String roomName;

    private RoomListRepository roomListReposiotry = new RoomListRepository();

    public RoomsModel() {

    }

    public LiveData<Resource<List<RoomInfo>>> listRooms() {
        return roomListReposiotry.requestRoomList(token);
    }

    public LiveData<Resource<VtcpLoginResult>> loginMCU(RoomInfo room) {
        // The room name is kept on the model for later screens, then sent along with the room's
        // id, address, a fixed 0 and the stored credentials.
        roomName = room.FName;
        return roomListReposiotry.loginMCU(room.FID, room.FAddress, 0, roomName, userName, password);
    }
}
