/*
 * Turns each request of the native vtcp protocol into a cold RxJava 1 Observable that emits one
 * ResponseEntity or an error, and chains some of them into multi-step flows such as
 * connect-and-login and opening a shared document. Almost every request goes through onCallBack,
 * which tags a VtcpCall with a fresh request ID and a Runnable that invokes the native command. It
 * refuses to run unless ConnectManager reports CONNECTED, hands the call to VtcpQCallManager and
 * then reads the filled-in response string. doOnSuccess parses that string into the result class,
 * and doOnError maps the server's exception name to a typed exception. View and document calls
 * post local notifications through VtcpServerNotiyManager after the server accepts them, and the
 * one-step login stores the user ID in Configs.
 */
package com.valteza.vtcp;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.valteza.Configs;
import com.valteza.beans.AudioDeviceInfo;
import com.valteza.beans.BulletinInfo;
import com.valteza.beans.CancelUserSpeek;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.PaintMetaInfo;
import com.valteza.beans.PaintingObject;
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
import com.valteza.beans.VtcpReponseBase;
import com.valteza.beans.VtcpReportAVIfoResult;
import com.valteza.beans.VtcpRequestControlResult;
import com.valteza.beans.VtcpRequestSpeekResult;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.beans.VtcpSetCurrentScreenLayoutResult;
import com.valteza.beans.VtcpSetRoomModeResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.VtcpZoomPagePosInfoResult;
import com.valteza.beans.notifys.NotifyOpenDocument;
import com.valteza.beans.notifys.NotifySrvReqActiveView;
import com.valteza.beans.notifys.NotifySrvReqCreateView;
import com.valteza.beans.notifys.NotifySrvReqRemoveView;
import com.valteza.beans.notifys.NotifyWndChangeInfo;
import com.valteza.connect.ConnectManager;
import com.valteza.connect.ConnectState;
import com.valteza.connect.MyTrustManger;
import com.valteza.exceptions.VtcpDocNotExistException;
import com.valteza.exceptions.VtcpLoginException;
import com.valteza.exceptions.VtcpNotYetConnectedException;
import com.valteza.exceptions.VtcpPaintingObjectNotExistException;
import com.valteza.exceptions.VtcpPermitException;
import com.valteza.exceptions.VtcpServerRuntimeError;
import com.valteza.exceptions.VtcpUserTickedOutException;
import com.valteza.exceptions.VtcpViewExistException;
import com.valteza.exceptions.VtcpViewNotExistException;
import com.valteza.pdf.ghrapic.DrawObject;
import com.valteza.utils.JsonHelper;
import com.valteza.utils.MD5Utils;
import com.valteza.vtcpprotocol.vtcp;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * vtcp接口服务实现
 */
class VtcpApiServiceImpl implements IVtcpApiService {

    /**
     * Runs the whole sign-in as one chain: log out of any previous session, open the connection,
     * log in with credentials, then join the room with the returned token. Each stage runs only
     * when the previous one reported errcode 0. Otherwise the failing errcode and message are
     * copied into an entity of the next stage's type and passed straight through, so a subscriber
     * sees either one final ResponseEntity or an error raised by a stage.
     */
    @Override
    public Observable<ResponseEntity<VtcpLoginResult>> loginMCUWithOneStep(final Context context, final int roomid, final String ip, final int port, final String username, final String password, final int accessType, final String os, final String softver) {
        // logOutRoom emits an empty entity without sending anything when there is no connection,
        // so on a fresh start the chain moves on at once. The next step ignores the logout
        // entity's content, but an error from the logout still ends the whole chain.
        return logOutRoom(0)
                .flatMap(new Func1<ResponseEntity<VtcpLogoutResult>, Observable<ResponseEntity<Void>>>() {
                    @Override
                    public Observable<ResponseEntity<Void>> call(ResponseEntity<VtcpLogoutResult> voidResponseEntity) {

                        // Only building MyTrustManger can throw the checked IOException or
                        // CertificateException here. connectToMCU does no work until it is
                        // subscribed, so connection failures arrive later as onError, not in these
                        // catch blocks.
                        try {
                            return connectToMCU(ip, port, new MyTrustManger(context));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (CertificateException e) {
                            e.printStackTrace();
                        }
                        // When the trust manager cannot be built, the chain carries on with a
                        // plain entity holding errcode -1 instead of an error, and the later
                        // stages forward that code unchanged to the subscriber.
                        ResponseEntity<Void> responseEntity = new ResponseEntity<>();
                        responseEntity.errcode = -1;
                        responseEntity.message = "连接失败了";
                        return Observable.just(responseEntity);
                    }
                })

                .flatMap(new Func1<ResponseEntity<Void>, Observable<ResponseEntity<VtcpLoginMcuResult>>>() {
                    @Override
                    public Observable<ResponseEntity<VtcpLoginMcuResult>> call(ResponseEntity<Void> voidResponseEntity) {
                        // Only a successful connection moves on to the credential login. For
                        // example, an errcode of -1 from the step above is copied into a
                        // VtcpLoginMcuResult entity with no data and reaches the subscriber as is.
                        if (voidResponseEntity.errcode == 0) {
                            return loginMCU(username, password, accessType, os, softver);
                        }

                        ResponseEntity<VtcpLoginMcuResult> entity = new ResponseEntity<>();

                        entity.errcode = voidResponseEntity.errcode;
                        entity.message = voidResponseEntity.message;
                        return Observable.just(entity);
                    }
                })
                .flatMap(new Func1<ResponseEntity<VtcpLoginMcuResult>, Observable<ResponseEntity<VtcpLoginResult>>>() {
                    @Override
                    public Observable<ResponseEntity<VtcpLoginResult>> call(ResponseEntity<VtcpLoginMcuResult> loginMcuResultResponseEntity) {

                        // A zero errcode alone does not guarantee a token, so a missing token
                        // becomes a VtcpLoginException instead of a room login with null. data
                        // must be non-null here; a null body would throw inside this function and
                        // surface as onError.
                        if (loginMcuResultResponseEntity.errcode == 0) {
                            if (loginMcuResultResponseEntity.data.token == null) {
                                return Observable.error(new VtcpLoginException("认证失败"));
                            }
                            // The user ID is stored in the shared Configs before the room login is
                            // attempted, so it stays set even if joining the room then fails.
                            Configs.currentUserId = loginMcuResultResponseEntity.data.userId;

                            return loginRoom(roomid, loginMcuResultResponseEntity.data.token);


                        } else {
                            ResponseEntity<VtcpLoginResult> entity = new ResponseEntity<>();
                            entity.errcode = loginMcuResultResponseEntity.errcode;
                            entity.message = loginMcuResultResponseEntity.message;
                            return Observable.just(entity);
                        }
                    }
                });
    }

    /**
     * Opens the socket through the ConnectManager singleton on the subscribing thread. Any
     * exception from connect goes to onError, and retry(2) then resubscribes, so one subscription
     * makes at most three connect attempts before the error is passed on. A connect that returns
     * without leaving the state CONNECTED still emits an entity, just without errcode being set to
     * 0.
     */
    @Override
    public Observable<ResponseEntity<Void>> connectToMCU(final String ip, final int port, final MyTrustManger myTrustManger) {


        // unsafeCreate adds no protective wrapper around the subscriber, so this body itself keeps
        // to one onNext followed by onCompleted, or a single onError.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<Void>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<Void>> subscriber) {
                subscriber.onStart();

                try {
                    ConnectManager.getInstance().connect(ip, port, myTrustManger);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                ResponseEntity<Void> entity = new ResponseEntity<>();
                // errcode is assigned only when the state check passes. Otherwise it keeps the
                // value a new ResponseEntity starts with, and loginMCUWithOneStep compares that
                // value with 0.
                if (ConnectManager.getInstance().getConnectState() == ConnectState.CONNECTED)
                    entity.errcode = 0;


                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        }).retry(2);
    }

    /**
     * Sends the credential login as a request that expects a reply. The parsed VtcpLoginMcuResult
     * carries the token and userId fields that loginMCUWithOneStep reads.
     */
    @Override
    public Observable<ResponseEntity<VtcpLoginMcuResult>> loginMCU(final String name, final String password, final int accessType, final String osName, final String sofVer) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpLoginMcuResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpLoginMcuResult>> subscriber) {

                // A new request ID is drawn on every subscription, so resubscribing sends a second
                // request rather than replaying the first. The same value is given to the native
                // command and to the VtcpCall.
                final int id = VtcpCall.generateRequestID();
                // The native command is wrapped in a Runnable and not called here. onCallBack
                // attaches it to the VtcpCall, and VtcpQCallManager.executeCall decides when it
                // runs.
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.LoginwithuserName(id, name, password, accessType, osName, sofVer);
                    }
                }, new VtcpCall<VtcpLoginMcuResult>(id), VtcpLoginMcuResult.class, subscriber);
            }
        });

    }

    /**
     * Joins a room with a token obtained from loginMCU. The null check happens at subscription
     * time, before onCallBack, so a missing token fails with VtcpLoginException without the
     * connection state being checked or any request being sent.
     */
    @Override
    public Observable<ResponseEntity<VtcpLoginResult>> loginRoom(final int roomID, final String token) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpLoginResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpLoginResult>> subscriber) {
                if (token == null) {
                    subscriber.onError(new VtcpLoginException("未登录MCU"));
                    return;
                }
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.LoginRoomwithtoken(id, token, roomID);
                    }
                }, new VtcpCall<VtcpLoginResult>(id), VtcpLoginResult.class, subscriber);


            }
        });

    }

    /**
     * Reports how many cameras the device has. delay(40 ms) holds back the emitted result, so
     * subscribers get it 40 milliseconds after the reply arrives and, with RxJava's default
     * scheduler for delay, on the computation scheduler rather than on the thread that ran the
     * request.
     */
    @Override
    public Observable<ResponseEntity<VtcpReportAVIfoResult>> reportVideoDevice(final int cameraCounts) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpReportAVIfoResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpReportAVIfoResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.AddVideoDevwithCount(id, cameraCounts);
                    }
                }, new VtcpCall<VtcpReportAVIfoResult>(id), VtcpReportAVIfoResult.class, subscriber);
            }

        }).delay(40, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs one request on the subscribing thread and delivers its outcome to the subscriber.
     * requestResponse and cmd are stored on the VtcpCall before it is queued. The outcome is read
     * from call.responseStr and call.isOverTime right after executeCall returns, so this method
     * relies on executeCall having finished the exchange by then. A response string goes to
     * doOnSuccess and a timeout becomes SocketTimeoutException; if neither field is set, no event
     * reaches the subscriber.
     */
    private <T extends VtcpReponseBase> void onCallBack(boolean requestResponse, final Runnable cmd, VtcpCall<T> call
            , Class resultClass, Subscriber subscriber) {
        call.requestResponse = requestResponse;
        call.cmd = cmd;
        // onStart is called before the connection check, so it fires even for requests that are
        // rejected a moment later.
        subscriber.onStart();

        // The state is checked once, before queuing. When the connection is missing or has
        // dropped, nothing is sent and the subscriber gets VtcpNotYetConnectedException.
        if( ConnectManager.getInstance().getConnectState() != ConnectState.CONNECTED) {
            subscriber.onError(new VtcpNotYetConnectedException("未连接或连接已经断开"));
            return;
        }


        VtcpQCallManager.getInstance().executeCall(call);
        // A response string takes priority over the timeout flag: if both were set, the response
        // is still parsed and delivered.
        if (call.responseStr != null) {

            Log.e("ApiService","onCallBack=>doOnSuccess");
            this.doOnSuccess(call, resultClass, subscriber);

        } else if (call.isOverTime) {
            subscriber.onError(new SocketTimeoutException("请求超时"));
        }
    }


    /**
     * Sends the audio device description as JSON, built from audioDeviceInfo when the command runs
     * rather than when this method is called, so changes made to the object before that point are
     * included. It passes false for requestResponse, unlike most requests here, and its result is
     * delayed by 50 milliseconds.
     */
    @Override
    public Observable<ResponseEntity<VtcpReportAVIfoResult>> reportAudioDevice(final AudioDeviceInfo audioDeviceInfo) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpReportAVIfoResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpReportAVIfoResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(false, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.ReportAudioDeviceInfo(id, JsonHelper.objectToString(audioDeviceInfo));
                    }
                }, new VtcpCall<VtcpReportAVIfoResult>(id), VtcpReportAVIfoResult.class, subscriber);

            }
        }).delay(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Logs out and then closes the connection. With no connection it emits an empty entity and
     * completes without going through onCallBack, which lets loginMCUWithOneStep call it
     * unconditionally.
     */
    @Override
    public Observable<ResponseEntity<VtcpLogoutResult>> logOutRoom(long timeout) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpLogoutResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpLogoutResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                if (ConnectManager.getInstance().getConnectState() !=ConnectState.CONNECTED) {
                    // This entity is new and carries no data, so subscribers of logOutRoom cannot
                    // rely on data being set.
                    subscriber.onNext(new ResponseEntity<VtcpLogoutResult>());
                    subscriber.onCompleted();
                    return;
                }

                onCallBack(false, new Runnable() {
                    @Override
                    public void run() {

                        // The flag is set before the logout is sent and before the socket is
                        // closed, so it is already in place when disconnect runs.
                        ConnectManager.getInstance().setRequestDisconnect(true);

                        vtcp.UserLogout(id);
                        // The 100 ms pause sits between sending the logout and closing the socket,
                        // and it blocks whichever thread runs this command.
                        SystemClock.sleep(100);
                        ConnectManager.getInstance().disconnect();

                    }
                }, new VtcpCall<VtcpLogoutResult>(id), VtcpLogoutResult.class, subscriber);

            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpDelVideoDevResult>> DelVideoDev(final int[] videoDevID) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpDelVideoDevResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpDelVideoDevResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(false, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.UserLogout(id);
                    }
                }, new VtcpCall<VtcpDelVideoDevResult>(id), VtcpDelVideoDevResult.class, subscriber);
            }
        });

    }

    /**
     * Asks for the right to speak. Like the other user-control requests below, it expects a reply
     * and either completes with the parsed result or fails with the exception mapped from the
     * reply.
     */
    @Override
    public Observable<ResponseEntity<VtcpRequestSpeekResult>> RequestSpeek() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpRequestSpeekResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpRequestSpeekResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.RequestSpeek(id);
                    }
                }, new VtcpCall<VtcpRequestSpeekResult>(id), VtcpRequestSpeekResult.class, subscriber);

            }
        });
    }

    /**
     * Takes no user ID, unlike CancelUserSpeek, whose command names the user.
     */
    @Override
    public Observable<ResponseEntity<VtcpCancelSpeekResult>> CancelSpeek() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCancelSpeekResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCancelSpeekResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelSpeek(id);
                    }
                }, new VtcpCall<VtcpCancelSpeekResult>(id), VtcpCancelSpeekResult.class, subscriber);
            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpAwardsUserSpeekResult>> AwardsUserSpeek(final int userid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpAwardsUserSpeekResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpAwardsUserSpeekResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.AwardsUserSpeekwithuserId(id, userid);
                    }
                }, new VtcpCall<VtcpAwardsUserSpeekResult>(id), VtcpAwardsUserSpeekResult.class, subscriber);

            }
        });
    }


    /**
     * The result type here is the CancelUserSpeek bean itself, so doOnSuccess parses the reply
     * into that class.
     */
    @Override
    public Observable<ResponseEntity<CancelUserSpeek>> CancelUserSpeek(final int userid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<CancelUserSpeek>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<CancelUserSpeek>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelUserSpeekwithuserId(id, userid);
                    }
                }, new VtcpCall<CancelUserSpeek>(id), CancelUserSpeek.class
                        , subscriber);


            }
        });
    }


    /**
     * Requests control and then sets the room mode to 1. observable1 only describes that second
     * step: SetRoomMode(1) runs each time it is subscribed, and its result is repackaged as a
     * VtcpRequestControlResult with a new data object, copying only errcode and message.
     */
    @Override
    public Observable<ResponseEntity<VtcpRequestControlResult>> RequestControl() {


        final Observable<ResponseEntity<VtcpRequestControlResult>> observable1 = SetRoomMode(1).map(new Func1<ResponseEntity<VtcpSetRoomModeResult>, ResponseEntity<VtcpRequestControlResult>>() {
            @Override
            public ResponseEntity<VtcpRequestControlResult> call(ResponseEntity<VtcpSetRoomModeResult> entity) {

                ResponseEntity<VtcpRequestControlResult> result = new ResponseEntity<>();
                result.errcode = entity.errcode;
                result.data = new VtcpRequestControlResult();
                result.message = entity.message;
                return result;
            }
        });


        // If the control request fails with an Exception (such as a permission, timeout or
        // not-connected error), onExceptionResumeNext switches to observable1 instead of failing,
        // while an Error is still passed on. The flatMap then discards whichever result arrives
        // and subscribes observable1 again, so the emitted value always comes from SetRoomMode(1),
        // and on the fallback path the mode request is sent a second time.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpRequestControlResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpRequestControlResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.RequestControl(id);
                    }
                }, new VtcpCall<VtcpRequestControlResult>(id), VtcpRequestControlResult.class, subscriber);


            }
        }).onExceptionResumeNext(observable1).flatMap(new Func1<ResponseEntity<VtcpRequestControlResult>, Observable<ResponseEntity<VtcpRequestControlResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpRequestControlResult>> call(ResponseEntity<VtcpRequestControlResult> aadmin) {
                return observable1;
            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpCancelControlResult>> CancelControl() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCancelControlResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCancelControlResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelControl(id);
                    }
                }, new VtcpCall<VtcpCancelControlResult>(id), VtcpCancelControlResult.class, subscriber);

            }
        });
    }

    /**
     * Sends the target user ID with the control grant. The outcome depends only on the State in
     * the server's reply; nothing local is changed here.
     */
    @Override
    public Observable<ResponseEntity<VtcpAwardsUserControlResult>> AwardsUserControl(final int userid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpAwardsUserControlResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpAwardsUserControlResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.AwardsUserControlwithuserId(id, userid);
                    }
                }, new VtcpCall<VtcpAwardsUserControlResult>(id), VtcpAwardsUserControlResult.class, subscriber);
            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpCancelUserControlResult>> CancelUserControl(final int userid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCancelUserControlResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCancelUserControlResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelUserControlwithuserId(id, userid);
                    }
                }, new VtcpCall<VtcpCancelUserControlResult>(id), VtcpCancelUserControlResult.class, subscriber);

            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpBroadcastUserVideoResult>> BroadcastUserVideo(final int userid, final int ssid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpBroadcastUserVideoResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpBroadcastUserVideoResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.BroadcastUserVideowithuserId(id, userid, ssid);
                    }
                }, new VtcpCall<VtcpBroadcastUserVideoResult>(id), VtcpBroadcastUserVideoResult.class, subscriber);
            }
        });
    }

    @Override
    public Observable<ResponseEntity<VtcpCancelBroadcastUserVideoResult>> CancelBroadcastUserVideo(final int userid, final int ssid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCancelBroadcastUserVideoResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCancelBroadcastUserVideoResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelBroadcastUserVideowithuserId(id, userid, ssid);
                    }
                }, new VtcpCall<VtcpCancelBroadcastUserVideoResult>(id), VtcpCancelBroadcastUserVideoResult.class, subscriber);
            }
        });
    }

    /**
     * isLocked is an int passed straight to the native call; no range check is made here.
     */
    @Override
    public Observable<ResponseEntity<VtcpLockRoomResult>> LockRoom(final int isLocked) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpLockRoomResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpLockRoomResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.LockRoomwithlocked(id, isLocked);
                    }
                }, new VtcpCall<VtcpLockRoomResult>(id), VtcpLockRoomResult.class, subscriber);
            }
        });
    }

    /**
     * Also used by RequestControl, which always asks for mode 1 after its control request.
     */
    @Override
    public Observable<ResponseEntity<VtcpSetRoomModeResult>> SetRoomMode(final int mode) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpSetRoomModeResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpSetRoomModeResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.SetRoomModewithmode(id, mode);
                    }
                }, new VtcpCall<VtcpSetRoomModeResult>(id), VtcpSetRoomModeResult.class, subscriber);

            }
        });
    }

    /**
     * Sends a chat message. receivers and fontConfigBean are turned into JSON strings inside the
     * command, at the moment it runs, and passed along with the sender ID, colour and text. Like
     * reportAudioDevice, it passes false for requestResponse.
     */
    @Override
    public Observable<ResponseEntity<VtcpSendChatMessageResult>> SendChatMessage(final int userid, final int[] receivers, final int color, final String text, final FontConfigBean fontConfigBean) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpSendChatMessageResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpSendChatMessageResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(false, new Runnable() {
                    @Override
                    public void run() {
                        String fontConfig = JsonHelper.objectToString(fontConfigBean);
                        String rec = JsonHelper.objectToString(receivers);
                        vtcp.SendChatMessagewithsender(id, userid, rec, color, text, fontConfig);
                    }
                }, new VtcpCall<VtcpSendChatMessageResult>(id), VtcpSendChatMessageResult.class, subscriber);

            }
        });
    }

    /**
     * The bulletin is serialised to JSON when the command runs, not when IssuedNotice is called,
     * so the request sends the state the object has at that moment.
     */
    @Override
    public Observable<ResponseEntity<VtcpIssuedNoticeResult>> IssuedNotice(final BulletinInfo bulletinInfo) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpIssuedNoticeResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpIssuedNoticeResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.IssuedNoticewithbulletinInfo(id, JsonHelper.objectToString(bulletinInfo));
                    }
                }, new VtcpCall<VtcpIssuedNoticeResult>(id), VtcpIssuedNoticeResult.class, subscriber);


            }
        });

    }

    /**
     * Takes no arguments; the native command carries only the request ID.
     */
    @Override
    public Observable<ResponseEntity<VtcpCancelNoticeResult>> CancelNotice() {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCancelNoticeResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCancelNoticeResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CancelNotice(id);
                    }
                }, new VtcpCall<VtcpCancelNoticeResult>(id), VtcpCancelNoticeResult.class, subscriber);

            }
        });
    }

    /**
     * Fetches one page of the folder parentId starting at startId. QueryAllDocListInCurrentLevel
     * calls it repeatedly, using startId as an item offset that grows by each page's size.
     */
    @Override
    public Observable<ResponseEntity<VtcpQueryDocListResult>> QueryDocList(final String parentId, final int startId) {

        List<VtcpQueryDocListResult.FTPFileBean> s = new ArrayList<>();
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpQueryDocListResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpQueryDocListResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.QueryDocList(id, parentId, startId);
                    }
                }, new VtcpCall<VtcpQueryDocListResult>(id), VtcpQueryDocListResult.class, subscriber);
            }
        });
    }

    /**
     * Collects every entry of one folder level into a single result by calling QueryDocList page
     * after page and blocking on each page. The first page's total sets how many entries to
     * expect, and the offset grows by each page's size. For example, with a total of 45 and pages
     * of 20, 20 and 5, the offsets used are 0, 20 and 40, and the loop stops at 45. Any error ends
     * the whole query with onError and discards the pages already read.
     */
    @Override
    public Observable<ResponseEntity<VtcpQueryDocListResult>> QueryAllDocListInCurrentLevel(final String parentId) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpQueryDocListResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpQueryDocListResult>> subscriber) {

                subscriber.onStart();
                int t = 0;
                int i = 0;


                List<VtcpQueryDocListResult.FTPFileBean> s = new ArrayList<VtcpQueryDocListResult.FTPFileBean>();
                try {
                    do {
                        // Because of toBlocking().single(), pages are requested strictly one after
                        // another on the subscribing thread. A page that emits no item, or more
                        // than one, makes single() throw, and the catch turns that into onError.
                        ResponseEntity<VtcpQueryDocListResult> result = QueryDocList(parentId, i).toBlocking().single();

                        // A page with errcode 0 but no parsed data throws a NullPointerException
                        // at result.data.docList, which the catch also reports through onError. An
                        // empty or null docList just ends the loop with what has been gathered so
                        // far.
                        if (result != null && result.errcode == 0
                                && result.data.docList != null && !result.data.docList.isEmpty()) {
                            // Only a non-zero total from the first page is used. If the server
                            // reports 0 while still returning entries, t stays 0 and the loop ends
                            // after that first page, because i is already larger.
                            if (t == 0)
                                t = result.data.total;
                            s.addAll(result.data.docList);
                            i += result.data.docList.size();
                        } else {
                            break;
                        }

                    } while (i < t);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                // The combined result always has errcode 0. total is the count the server
                // reported, which can differ from docList.size() when paging stopped early.
                ResponseEntity<VtcpQueryDocListResult> response = new ResponseEntity<VtcpQueryDocListResult>();
                response.errcode = 0;
                response.data = new VtcpQueryDocListResult();
                response.data.total = t;
                response.data.docList = s;
                subscriber.onNext(response);
                subscriber.onCompleted();
            }

        });
    }


    /**
     * Opens a document in a new shared view, in this order: switch the window layout to mode 2,
     * create the view, register the document when a local file path is given, open the document in
     * the view, and make the view active. observable1 only describes the view-and-document steps;
     * it starts when the layout step emits, and its single Void entity is what the caller
     * receives.
     */
    @Override
    public Observable<ResponseEntity<Void>> openFtpFile(String docid, String viewName, final String fileLocalPath) {

        // The view ID is a random UUID in upper case with each '-' replaced by '0'. It stays 36
        // characters long and contains only hexadecimal digits.
        final String viewid = UUID.randomUUID().toString().toUpperCase().replace("-", "0");

        final Observable<ResponseEntity<Void>> observable1 = CreateView(viewid, 0, viewName).flatMap(new Func1<ResponseEntity<VtcpCreateViewResult>, Observable<ResponseEntity<VtcpOpenDocumentResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpOpenDocumentResult>> call(ResponseEntity<VtcpCreateViewResult> response) {
                // doOnSuccess turns a non-zero State into onError, so a failed CreateView normally
                // arrives as an error. This branch covers entities that still carry a non-zero
                // errcode and forwards that code and message.
                if (response.errcode == 0) {

                    // With a local path, the document is first registered with CreateDoc, using
                    // the value MD5Utils.md5 returns for the path and the text after the path's
                    // last '.' as the type. For "/sdcard/a/report.pdf" the type is "pdf"; a path
                    // without any '.' yields the whole path, because lastIndexOf returns -1.
                    if (fileLocalPath != null) {

                        String md5 = MD5Utils.md5(fileLocalPath);
                        String type = fileLocalPath.substring(fileLocalPath.lastIndexOf(".") + 1, fileLocalPath.length());
                        return CreateDoc(docid, "00000000000000000000000000000000", viewName, 1, type, md5)
                                .flatMap(new Func1<ResponseEntity<VtcpCreateDocResult>, Observable<ResponseEntity<VtcpOpenDocumentResult>>>() {
                                    @Override
                                    public Observable<ResponseEntity<VtcpOpenDocumentResult>> call(ResponseEntity<VtcpCreateDocResult> vtcpCreateDocResultResponseEntity) {
                                        // OpenDocument follows CreateDoc whatever its entity says;
                                        // only an error from CreateDoc stops the chain here.
                                        return OpenDocument(viewid, docid);
                                    }
                                });
                    } else
                        return OpenDocument(viewid, docid);
                } else {
                    ResponseEntity<VtcpOpenDocumentResult> entity = new ResponseEntity<VtcpOpenDocumentResult>();
                    entity.errcode = response.errcode;
                    entity.message = response.message;
                    return Observable.just(entity);
                }
            }
        }).flatMap(new Func1<ResponseEntity<VtcpOpenDocumentResult>, Observable<ResponseEntity<VtcpActiveViewResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpActiveViewResult>> call(ResponseEntity<VtcpOpenDocumentResult> response) {
                // The view is activated only after the document opened with errcode 0. Any other
                // code is copied forward, so the caller still sees why the chain stopped.
                if (response.errcode == 0) {
                    return ActiveView(viewid);
                } else {
                    ResponseEntity<VtcpActiveViewResult> entity = new ResponseEntity<>();
                    entity.errcode = response.errcode;
                    entity.message = response.message;
                    return Observable.just(entity);
                }
            }
        }).flatMap(new Func1<ResponseEntity<VtcpActiveViewResult>, Observable<ResponseEntity<Void>>>() {
            @Override
            public Observable<ResponseEntity<Void>> call(ResponseEntity<VtcpActiveViewResult> vtcpActiveViewResultResponseEntity) {

                // The last step drops the result body and keeps errcode and message, so callers
                // get a ResponseEntity<Void> whichever step produced them.
                ResponseEntity<Void> entity = new ResponseEntity<>();
                entity.errcode = vtcpActiveViewResultResponseEntity.errcode;
                entity.message = vtcpActiveViewResultResponseEntity.message;

                return Observable.just(entity);
            }
        });
        VtcpWindowInfo info = new VtcpWindowInfo();
        info.wndMode = 2;
        // The layout change runs first. A VtcpPermitException from it is turned into a success
        // entity, so the view and document are still opened without that permission. Any other
        // error ends the call before a view is created.
        return SendWndChangeInfowithwndInfo(info).onErrorResumeNext(new Func1<Throwable, Observable<? extends ResponseEntity<VtcpSetCurrentScreenLayoutResult>>>() {
            @Override
            public Observable<? extends ResponseEntity<VtcpSetCurrentScreenLayoutResult>> call(Throwable throwable) {
                if (throwable instanceof VtcpPermitException) {

                    ResponseEntity<VtcpSetCurrentScreenLayoutResult> entity = new ResponseEntity<>();
                    entity.errcode = 0;

                    return Observable.just(entity);
                }

                return Observable.error(throwable);
            }
        }).flatMap(new Func1<ResponseEntity<VtcpSetCurrentScreenLayoutResult>, Observable<ResponseEntity<Void>>>() {
            @Override
            public Observable<ResponseEntity<Void>> call(ResponseEntity<VtcpSetCurrentScreenLayoutResult> vtcpSetCurrentScreenLayoutResultResponseEntity) {

                // The layout result is dropped, and whatever observable1 emits becomes the result
                // of openFtpFile.
                return observable1;
            }
        });
    }

    /**
     * Registers a document record with the server. All six values go to the native call unchanged;
     * openFtpFile is one caller and passes itype 1.
     */
    @Override
    public Observable<ResponseEntity<VtcpCreateDocResult>> CreateDoc(final String docid, final String parentId, final String name, final int itype, final String url, final String md5) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCreateDocResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCreateDocResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CreateDoc(id, docid, parentId, name, itype, url, md5);
                    }
                }, new VtcpCall<VtcpCreateDocResult>(id), VtcpCreateDocResult.class, subscriber);

            }
        });

    }

    /**
     * The ID array is sent as one JSON string, so several documents are removed with a single
     * request and a single result.
     */
    @Override
    public Observable<ResponseEntity<VtcpDeleteDocResult>> DeleteDoc(final String[] docIds) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpDeleteDocResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpDeleteDocResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.DeleteDoc(id, JsonHelper.objectToString(docIds));
                    }
                }, new VtcpCall<VtcpDeleteDocResult>(id), VtcpDeleteDocResult.class, subscriber);


            }
        });
    }

    /**
     * Creates a view with an ID the caller chooses. After the server accepts it, a
     * NotifySrvReqCreateView with the same ID and name is posted through
     * VtcpServerNotiyManager.localNotify, so code listening for that message type also learns of
     * views this client creates.
     */
    @Override
    public Observable<ResponseEntity<VtcpCreateViewResult>> CreateView(final String viwid, final int itype, final String name) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpCreateViewResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpCreateViewResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();

                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.CreateView(id, viwid, itype, name);
                    }
                }, new VtcpCall<VtcpCreateViewResult>(id), VtcpCreateViewResult.class, subscriber);


            }
        }).map(new Func1<ResponseEntity<VtcpCreateViewResult>, ResponseEntity<VtcpCreateViewResult>>() {
            @Override
            public ResponseEntity<VtcpCreateViewResult> call(ResponseEntity<VtcpCreateViewResult> data) {
                // The notification is posted only for errcode 0. It runs inside map, on the thread
                // that delivered the result, before the subscriber sees the entity.
                if (data.errcode == 0) {
                    NotifySrvReqCreateView meg = new NotifySrvReqCreateView();
                    meg.operation = SrPushMessageType.type_NotifySrvReqCreateView;
                    meg.id = viwid;
                    meg.name = name;
                    VtcpServerNotiyManager.getInstance().localNotify(meg);
                }
                return data;

            }
        });
    }

    /**
     * Makes a view the active one; openFtpFile passes its generated view ID as docid. On errcode
     * 0, a NotifySrvReqActiveView carrying that ID is posted locally before the entity is passed
     * on.
     */
    @Override
    public Observable<ResponseEntity<VtcpActiveViewResult>> ActiveView(final String docid) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpActiveViewResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpActiveViewResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.ActiveView(id, docid);
                    }
                }, new VtcpCall<VtcpActiveViewResult>(id), VtcpActiveViewResult.class, subscriber);

            }
        }).map(new Func1<ResponseEntity<VtcpActiveViewResult>, ResponseEntity<VtcpActiveViewResult>>() {
            @Override
            public ResponseEntity<VtcpActiveViewResult> call(ResponseEntity<VtcpActiveViewResult> data) {

                if (data.errcode == 0) {
                    NotifySrvReqActiveView meg = new NotifySrvReqActiveView();
                    meg.operation = SrPushMessageType.type_NotifySrvReqActiveView;
                    meg.id = docid;

                    VtcpServerNotiyManager.getInstance().localNotify(meg);
                }

                return data;
            }
        });
    }

    /**
     * All IDs go in one JSON request. On success, a single NotifySrvReqRemoveView is posted
     * locally, and its objs field is assigned the same array reference the caller passed in.
     */
    @Override
    public Observable<ResponseEntity<VtcpRemoveViewResult>> RemoveView(final String[] docIds) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpRemoveViewResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpRemoveViewResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.RemoveView(id, JsonHelper.objectToString(docIds));
                    }
                }, new VtcpCall<VtcpRemoveViewResult>(id), VtcpRemoveViewResult.class, subscriber);

            }
        }).map(new Func1<ResponseEntity<VtcpRemoveViewResult>, ResponseEntity<VtcpRemoveViewResult>>() {
            @Override
            public ResponseEntity<VtcpRemoveViewResult> call(ResponseEntity<VtcpRemoveViewResult> data) {

                if (data.errcode == 0) {
                    NotifySrvReqRemoveView meg = new NotifySrvReqRemoveView();
                    meg.operation = SrPushMessageType.type_NotifySrvReqRemoveView;

                    meg.objs = docIds;
                    VtcpServerNotiyManager.getInstance().localNotify(meg);
                }
                return data;

            }
        });
    }

    /**
     * Opens a document inside a view. On success, the posted NotifyOpenDocument receives
     * docDetail.clone() rather than the field itself. The map expects data and docDetail to be
     * present; if either is null, the NullPointerException thrown there reaches the subscriber as
     * onError.
     */
    @Override
    public Observable<ResponseEntity<VtcpOpenDocumentResult>> OpenDocument(final String viewId, final String docId) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpOpenDocumentResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpOpenDocumentResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.OpenDocument(id, viewId, docId);
                    }
                }, new VtcpCall<VtcpOpenDocumentResult>(id), VtcpOpenDocumentResult.class, subscriber);

            }


        }).map(new Func1<ResponseEntity<VtcpOpenDocumentResult>, ResponseEntity<VtcpOpenDocumentResult>>() {
            @Override
            public ResponseEntity<VtcpOpenDocumentResult> call(ResponseEntity<VtcpOpenDocumentResult> data) {
                if (data.errcode == 0) {

                    NotifyOpenDocument meg = new NotifyOpenDocument();
                    meg.operation = SrPushMessageType.type_NotifySrvReqOpenDocument;
                    meg.viewId = viewId;
                    meg.docDetail = data.data.docDetail.clone();

                    VtcpServerNotiyManager.getInstance().localNotify(meg);

                }
                return data;
            }
        });
    }

    /**
     * Sends the view's bookmark index, rotation, zoom, page and x/y position as separate long
     * values; nothing is checked or converted here.
     */
    @Override
    public Observable<ResponseEntity<VtcpZoomPagePosInfoResult>> ZoomPagePosInfo(final String viewId, final long bookMarkIndex, final long rotate, final long zoom, final long page, final long ix, final long iy) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpZoomPagePosInfoResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpZoomPagePosInfoResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.ZoomPagePosInfo(id, viewId, bookMarkIndex, rotate, zoom, page, ix, iy);

                    }


                }, new VtcpCall<VtcpZoomPagePosInfoResult>(id), VtcpZoomPagePosInfoResult.class, subscriber);


            }

        });
    }


    /**
     * Wraps one DrawObject in a one-element PaintingObject array, so the JSON has the same array
     * shape as the multi-object overload, and sends it in one request. The conversion runs in map,
     * so an exception there, such as one from a null drawObject, reaches the subscriber as onError
     * before anything is sent.
     */
    @Override
    public Observable<ResponseEntity<VtcpAddPaintingObjectResult>> AddPaintingObject(final String viewId, final String docId, DrawObject drawObject) {
        return Observable.just(drawObject).map(new Func1<DrawObject, String>() {
            @Override
            public String call(DrawObject data) {

                PaintingObject[] objs = {new PaintingObject(new PaintMetaInfo(data), data.getDrawObjectId())};

                return JsonHelper.objectToString(objs);

            }
        }).flatMap(new Func1<String, Observable<ResponseEntity<VtcpAddPaintingObjectResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpAddPaintingObjectResult>> call(final String json) {
                return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpAddPaintingObjectResult>>() {
                    @Override
                    public void call(Subscriber<? super ResponseEntity<VtcpAddPaintingObjectResult>> subscriber) {

                        final int id = VtcpCall.generateRequestID();
                        onCallBack(true, new Runnable() {
                            @Override
                            public void run() {
                                vtcp.AddPaintingObject(id, viewId, docId, json);
                            }
                        }, new VtcpCall<VtcpAddPaintingObjectResult>(id), VtcpAddPaintingObjectResult.class, subscriber);

                    }
                });
            }
        });
    }


    /**
     * Converts each DrawObject, in order, into a PaintingObject that pairs its PaintMetaInfo with
     * its ID, so the JSON array keeps the caller's order. All objects go to the server in one
     * request with one result.
     */
    @Override
    public Observable<ResponseEntity<VtcpAddPaintingObjectResult>> AddPaintingObject(final String viewId, final String docId, final DrawObject[] drawObjects) {
        return Observable.just(drawObjects).map(new Func1<DrawObject[], String>() {
            @Override
            public String call(DrawObject[] drawObjects) {

                // A zero-length array still produces one request.
                PaintingObject[] pos = new PaintingObject[drawObjects.length];
                for (int i = 0; i < pos.length; i++)
                    pos[i] = new PaintingObject(new PaintMetaInfo(drawObjects[i]), drawObjects[i].getDrawObjectId());

                return JsonHelper.objectToString(pos);
            }
        }).flatMap(new Func1<String, Observable<ResponseEntity<VtcpAddPaintingObjectResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpAddPaintingObjectResult>> call(final String json) {
                return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpAddPaintingObjectResult>>() {
                    @Override
                    public void call(Subscriber<? super ResponseEntity<VtcpAddPaintingObjectResult>> subscriber) {

                        final int id = VtcpCall.generateRequestID();
                        onCallBack(true, new Runnable() {
                            @Override
                            public void run() {
                                vtcp.AddPaintingObject(id, viewId, docId, json);
                            }
                        }, new VtcpCall<VtcpAddPaintingObjectResult>(id), VtcpAddPaintingObjectResult.class, subscriber);

                    }
                });
            }
        });
    }

    /**
     * Unlike the add and remove calls, the objects arrive already serialised, and objJson is sent
     * unchanged.
     */
    @Override
    public Observable<ResponseEntity<VtcpModifyPaintingObjectResult>> ModifyPaintingObject(final String viewId, final String docId, final String objJson) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpModifyPaintingObjectResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpModifyPaintingObjectResult>> subscriber) {

                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.ModifyPaintingObject(id, viewId, docId, objJson);
                    }
                }, new VtcpCall<VtcpModifyPaintingObjectResult>(id), VtcpModifyPaintingObjectResult.class, subscriber);

            }
        });
    }

    /**
     * Collects the IDs of the given objects, in list order, into one ArrayList and sends them as a
     * single JSON string array. collect emits its list once the source completes, so an empty list
     * still produces one request with no IDs.
     */
    @Override
    public Observable<ResponseEntity<VtcpRemovePaintingObjectResult>> RemovePaintingObject(final String viewId, final String docId, List<DrawObject> object) {
        return Observable.from(object).map(new Func1<DrawObject, String>() {
            @Override
            public String call(DrawObject drawObject) {
                return drawObject.getDrawObjectId();
            }
        }).collect(new Func0<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() {
                return new ArrayList<String>();
            }
        }, new Action2<ArrayList<String>, String>() {
            @Override
            public void call(ArrayList<String> list, String str) {
                list.add(str);
            }
        }).flatMap(new Func1<ArrayList<String>, Observable<ResponseEntity<VtcpRemovePaintingObjectResult>>>() {
            @Override
            public Observable<ResponseEntity<VtcpRemovePaintingObjectResult>> call(final ArrayList<String> strings) {
                return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpRemovePaintingObjectResult>>() {
                    @Override
                    public void call(Subscriber<? super ResponseEntity<VtcpRemovePaintingObjectResult>> subscriber) {
                        final int id = VtcpCall.generateRequestID();
                        onCallBack(true, new Runnable() {
                            @Override
                            public void run() {
                                vtcp.RemovePaintingObject(id, viewId, docId, JsonHelper.objectToString(strings.toArray(new String[strings.size()])));
                            }
                        }, new VtcpCall<VtcpRemovePaintingObjectResult>(id), VtcpRemovePaintingObjectResult.class, subscriber);

                    }
                });
            }
        });
    }


    /**
     * Sends a new window layout. A NotifyWndChangeInfo holding windowInfo.clone() is posted
     * locally both when the server accepts the layout and when it rejects it with
     * VtcpPermitException, so local listeners get the layout in both cases. The permission error
     * is still passed on to the subscriber afterwards.
     */
    @Override
    public Observable<ResponseEntity<VtcpSetCurrentScreenLayoutResult>> SendWndChangeInfowithwndInfo(final VtcpWindowInfo windowInfo) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResponseEntity<VtcpSetCurrentScreenLayoutResult>>() {
            @Override
            public void call(Subscriber<? super ResponseEntity<VtcpSetCurrentScreenLayoutResult>> subscriber) {
                final int id = VtcpCall.generateRequestID();
                onCallBack(true, new Runnable() {
                    @Override
                    public void run() {
                        vtcp.SendWndChangeInfowithwndInfo(id, JsonHelper.objectToString(windowInfo));
                    }
                }, new VtcpCall<VtcpSetCurrentScreenLayoutResult>(id), VtcpSetCurrentScreenLayoutResult.class, subscriber);

            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // doOnError only observes. Other errors are ignored here, and every error,
                // including this one, continues downstream unchanged.
                if (throwable instanceof VtcpPermitException) {
                    NotifyWndChangeInfo meg = new NotifyWndChangeInfo();
                    meg.wndInfo = windowInfo.clone();
                    meg.operation = SrPushMessageType.type_NotifyWndChangeInfo;
                    VtcpServerNotiyManager.getInstance().localNotify(meg);
                }

            }
        }).map(new Func1<ResponseEntity<VtcpSetCurrentScreenLayoutResult>, ResponseEntity<VtcpSetCurrentScreenLayoutResult>>() {
            @Override
            public ResponseEntity<VtcpSetCurrentScreenLayoutResult> call(ResponseEntity<VtcpSetCurrentScreenLayoutResult> data) {


                if (data.errcode == 0) {

                    NotifyWndChangeInfo meg = new NotifyWndChangeInfo();
                    meg.wndInfo = windowInfo.clone();
                    meg.operation = SrPushMessageType.type_NotifyWndChangeInfo;
                    VtcpServerNotiyManager.getInstance().localNotify(meg);

                }
                return data;

            }
        });
    }


    /**
     * 解析响应，State为0时下发结果，否则按异常名转为对应异常
     */
    private <T extends VtcpReponseBase> void doOnSuccess(VtcpCall<T> call, Class<T> resultClass, Subscriber subscriber) {


        // Parses the reply into the class the caller named; VtcpReponseBase supplies the State,
        // exceptionName and errorMessage fields read below.
        ResponseEntity<T> t = new ResponseEntity<>();

        t.data = JsonHelper.strToObject(call.responseStr, resultClass);

        // A reply that cannot be parsed, leaving data null, is treated as success. The subscriber
        // then receives an entity with errcode 0 and no data, so callers that read data must check
        // for null.
        if (t.data != null)
            t.errcode = t.data.State;
        else
            t.errcode = 0;


        // State becomes errcode. State 0 emits the entity and completes; any other value ends the
        // stream with the exception chosen from exceptionName, and the entity itself is not
        // emitted.
        if (t.errcode == 0) {
            subscriber.onNext(t);
            subscriber.onCompleted();
        } else {
            doOnError(subscriber, t.errcode, t.data != null ? t.data.exceptionName : null, t.data != null ? t.data.errorMessage : null);
        }

    }

    private <T> void doOnError(Subscriber<? super ResponseEntity<T>> subscriber, int code, String exceptionname, String errorMessage) {

        // This is the result when exceptionName is null. An unlisted name also ends up as a plain
        // RuntimeException, so the server's errorMessage is dropped in both cases.
        Throwable throwable = new RuntimeException("未知异常");
        if (exceptionname != null) {
            // Names are matched exactly, including the leading '::'. Each known name maps to one
            // exception type that carries the server's errorMessage, which may be null.
            switch (exceptionname) {
                case "::vtmcu_LoginException":
                    throwable = new VtcpLoginException(errorMessage);
                    break;
                case "::vtmcu_DocNotExistException":
                    throwable = new VtcpDocNotExistException(errorMessage);
                    break;
                case "::vtmcu_ServerRuntimeError":
                    throwable = new VtcpServerRuntimeError(errorMessage);
                    break;
                case "::vtmcu_PermitException":
                    throwable = new VtcpPermitException(errorMessage);
                    break;
                case "::vtmcu_ViewNotExistException":
                    throwable = new VtcpViewNotExistException(errorMessage);
                    break;
                case "::vtmcu_PaintingObjectNotExistException":
                    throwable = new VtcpPaintingObjectNotExistException(errorMessage);
                    break;
                case "::vtmcu_ViewExistException":
                    throwable = new VtcpViewExistException(errorMessage);
                    break;
                // Only the tick-out case fills in a default message, used when the server sends
                // none or an empty one.
                case "::vtmcu_UserTickoutException":
                    if (errorMessage == null || errorMessage.equals(""))
                        errorMessage = "您已经被请出教室";

                    throwable = new VtcpUserTickedOutException(errorMessage);
                    break;
                default:

                    throwable = new RuntimeException("未知异常");

            }

        }
        // Exactly one onError and no onNext is sent on this path, so the subscriber's stream ends
        // here.
        subscriber.onError(throwable);
    }

}
