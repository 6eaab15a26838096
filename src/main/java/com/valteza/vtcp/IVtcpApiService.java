/*
 * Declares the request API a client uses against the MCU and room: connecting, logging in and out,
 * device reports, speaking and control rights, chat, notices, room mode and lock, documents, views
 * and drawing objects. Every method returns an rx Observable of ResponseEntity typed by that
 * request's result bean, so outcomes reach the caller through subscription rather than as a direct
 * return value. Instances come from VtcpApiServiceFactory.
 */
package com.valteza.vtcp;

import android.content.Context;

import com.valteza.beans.AudioDeviceInfo;
import com.valteza.beans.BulletinInfo;
import com.valteza.beans.CancelUserSpeek;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpActiveViewResult;
import com.valteza.beans.VtcpAddPaintingObjectResult;
import com.valteza.beans.VtcpAwardsUserControlResult;
import com.valteza.beans.VtcpAwardsUserSpeekResult;
import com.valteza.beans.VtcpBroadcastUserVideoResult;
import com.valteza.beans.VtcpCancelBroadcastUserVideoResult;
import com.valteza.beans.VtcpCancelControlResult;
import com.valteza.beans.VtcpCancelNoticeResult;
import com.valteza.beans.VtcpCancelSpeekResult;
import com.valteza.beans.VtcpCancelUserControlResult;
import com.valteza.beans.VtcpCreateDocResult;
import com.valteza.beans.VtcpCreateViewResult;
import com.valteza.beans.VtcpDelVideoDevResult;
import com.valteza.beans.VtcpDeleteDocResult;
import com.valteza.beans.VtcpIssuedNoticeResult;
import com.valteza.beans.VtcpLockRoomResult;
import com.valteza.beans.VtcpLoginMcuResult;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.beans.VtcpLogoutResult;
import com.valteza.beans.VtcpModifyPaintingObjectResult;
import com.valteza.beans.VtcpOpenDocumentResult;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.beans.VtcpRemovePaintingObjectResult;
import com.valteza.beans.VtcpRemoveViewResult;
import com.valteza.beans.VtcpReportAVIfoResult;
import com.valteza.beans.VtcpRequestControlResult;
import com.valteza.beans.VtcpRequestSpeekResult;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.beans.VtcpSetCurrentScreenLayoutResult;
import com.valteza.beans.VtcpSetRoomModeResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.VtcpZoomPagePosInfoResult;
import com.valteza.connect.MyTrustManger;
import com.valteza.pdf.ghrapic.DrawObject;

import java.util.List;

import rx.Observable;

public interface IVtcpApiService {

    /**
     * 连接MCU
     * @param host 主机地址
     * @param port 主机端口
     * @param trustManager 可信管理
     */
    Observable<ResponseEntity<Void>> connectToMCU(String host, int port, MyTrustManger trustManager);

    /**
     * 登录服务
     * @param host 服务地址
     * @param token 登录用户Token
     * @param clientType 客户端类型
     * @param roomUrl 房间URL
     * @param clientDevId 客户端设备ID
     */
    Observable<ResponseEntity<VtcpLoginMcuResult>> loginMCU(String host, String token, int clientType, String roomUrl, String clientDevId);

    /**
     * Takes the connection and login fields of connectToMCU and loginMCU in one call, adds a
     * Context, an RTP port and a user index, and yields VtcpLoginResult instead of
     * VtcpLoginMcuResult.
     */
    Observable<ResponseEntity<VtcpLoginResult>> loginMCUWithOneStep(Context context, int rtpPort, String vtcpip,
                                                                    int mcuPort, String token, String userIdx, int clientType, String roomUrl, String clientDevId);

    Observable<ResponseEntity<VtcpLoginResult>> loginRoom(int userId, String password);

    /**
     * The user id is a long here but an int in loginRoom and in the other per-user calls.
     */
    Observable<ResponseEntity<VtcpLogoutResult>> logOutRoom(long userId);

    /**
     * Audio devices are reported as a full AudioDeviceInfo bean and video devices only by int id;
     * both calls share VtcpReportAVIfoResult.
     */
    Observable<ResponseEntity<VtcpReportAVIfoResult>> reportAudioDevice(AudioDeviceInfo deviceInfo);

    Observable<ResponseEntity<VtcpReportAVIfoResult>> reportVideoDevice(int devId);

    /**
     * RequestControl, RequestSpeek, CancelControl and CancelSpeek take no user id, unlike the
     * CancelUser and AwardsUser calls, which each take one.
     */
    Observable<ResponseEntity<VtcpRequestControlResult>> RequestControl();

    Observable<ResponseEntity<VtcpRequestSpeekResult>> RequestSpeek();

    /**
     * The result type is the CancelUserSpeek bean itself rather than a Vtcp-prefixed result class.
     */
    Observable<ResponseEntity<CancelUserSpeek>> CancelUserSpeek(int userId);

    Observable<ResponseEntity<VtcpAwardsUserControlResult>> AwardsUserControl(int userId);

    Observable<ResponseEntity<VtcpAwardsUserSpeekResult>> AwardsUserSpeek(int userId);

    Observable<ResponseEntity<VtcpCancelControlResult>> CancelControl();

    Observable<ResponseEntity<VtcpCancelSpeekResult>> CancelSpeek();

    Observable<ResponseEntity<VtcpCancelUserControlResult>> CancelUserControl(int userId);

    /**
     * A VtcpWindowInfo change is answered with a VtcpSetCurrentScreenLayoutResult.
     */
    Observable<ResponseEntity<VtcpSetCurrentScreenLayoutResult>> SendWndChangeInfowithwndInfo(VtcpWindowInfo wndInfo);

    /**
     * toUser holds the recipient user ids, and the message text travels with its FontConfigBean
     * and an audio device id.
     */
    Observable<ResponseEntity<VtcpSendChatMessageResult>> SendChatMessage(int chatType, int[] toUser, int audioDevId, String messageStr, FontConfigBean fontConfig);

    Observable<ResponseEntity<VtcpIssuedNoticeResult>> IssuedNotice(BulletinInfo bulletinInfo);

    Observable<ResponseEntity<VtcpCancelNoticeResult>> CancelNotice();

    Observable<ResponseEntity<VtcpSetRoomModeResult>> SetRoomMode(int roomMode);

    Observable<ResponseEntity<VtcpLockRoomResult>> LockRoom(int value);

    /**
     * DelVideoDev, DeleteDoc and RemoveView take arrays, so one request can cover several ids.
     */
    Observable<ResponseEntity<VtcpDelVideoDevResult>> DelVideoDev(int[] devIdArray);

    /**
     * A document is described by name, file type, full file name, page count, page URL and cover
     * URL.
     */
    Observable<ResponseEntity<VtcpCreateDocResult>> CreateDoc(String DocName, String FileType, String FileFullName, int PageCount,
                                                              String PageUrl, String CoverUrl);

    Observable<ResponseEntity<VtcpDeleteDocResult>> DeleteDoc(String[] docIdList);

    Observable<ResponseEntity<VtcpCreateViewResult>> CreateView(String Title, int ViewSource, String DocInfo);

    Observable<ResponseEntity<VtcpRemoveViewResult>> RemoveView(String[] viewIdList);

    Observable<ResponseEntity<VtcpActiveViewResult>> ActiveView(String DocId);

    /**
     * The page rectangle, the zoom value and the page index are all passed as long.
     */
    Observable<ResponseEntity<VtcpZoomPagePosInfoResult>> ZoomPagePosInfo(String ViewId, long PosLeft, long PosTop, long PosRight,
                                                                          long PosBottom, long ZoomValue, long PageIndex);

    /**
     * Overloads take either one DrawObject or an array, and both yield
     * VtcpAddPaintingObjectResult.
     */
    Observable<ResponseEntity<VtcpAddPaintingObjectResult>> AddPaintingObject(String ViewId, String PageId, DrawObject drawObject);
    Observable<ResponseEntity<VtcpAddPaintingObjectResult>> AddPaintingObject(String ViewId, String PageId, DrawObject[] drawObject);

    /**
     * Objects to modify arrive as one String, whereas add and remove take DrawObject values.
     */
    Observable<ResponseEntity<VtcpModifyPaintingObjectResult>> ModifyPaintingObject(String ViewId, String PageId, String Objectlist);

    Observable<ResponseEntity<VtcpRemovePaintingObjectResult>> RemovePaintingObject(String ViewId, String PageId, List<DrawObject> drawObject);

    Observable<ResponseEntity<VtcpBroadcastUserVideoResult>> BroadcastUserVideo(int userId, int channelId);

    /**
     * Takes the same userId and channelId pair as BroadcastUserVideo.
     */
    Observable<ResponseEntity<VtcpCancelBroadcastUserVideoResult>> CancelBroadcastUserVideo(int userId, int channelId);

    Observable<ResponseEntity<VtcpOpenDocumentResult>> OpenDocument(String docId, String helperLink);

    /**
     * The ResponseEntity carries Void, so subscribers get no result bean from this call.
     */
    Observable<ResponseEntity<Void>> openFtpFile(final String host, final String account, String remoteFile);


    /**
     * Takes only the parent id, while QueryDocList also takes a page index; both yield
     * VtcpQueryDocListResult.
     */
    Observable<ResponseEntity<VtcpQueryDocListResult>> QueryAllDocListInCurrentLevel(String ParentId);
    Observable<ResponseEntity<VtcpQueryDocListResult>> QueryDocList(String ParentId, int PageIndex);
}
