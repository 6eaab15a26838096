/*
 * Turns server push messages (JSON strings) and locally raised event objects into a single stream
 * of events for the app listener held in Configs.vtcpNotifyListener. vtcpNotify picks a bean class
 * by the message's "operation" field, converts the whole JSON into that class and queues it.
 * localNotify queues objects that are already built. A dedicated handler thread polls the shared
 * bounded queue, hands each event to the listener on that same thread, and starts a download when
 * a document-open event qualifies. While no listener is set, nothing is queued and polling just
 * reschedules itself.
 */
package com.valteza.vtcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valteza.Configs;
import com.valteza.beans.notifys.NotifyAddAudioDeviceEvent;
import com.valteza.beans.notifys.NotifyAddVideoDeviceEvent;
import com.valteza.beans.notifys.NotifyAudioDeviceInfoEvent;
import com.valteza.beans.notifys.NotifyBulletinEvent;
import com.valteza.beans.notifys.NotifyCancelBulletinEvent;
import com.valteza.beans.notifys.NotifyChatMessageEvent;
import com.valteza.beans.notifys.NotifyControlCameraEvent;
import com.valteza.beans.notifys.NotifyDocControlState;
import com.valteza.beans.notifys.NotifyLockRoomEvent;
import com.valteza.beans.notifys.NotifyNotifyDelAudioDevEvent;
import com.valteza.beans.notifys.NotifyNotifyDelVideoDevEvent;
import com.valteza.beans.notifys.NotifyOpenDocument;
import com.valteza.beans.notifys.NotifyRoomModeEvent;
import com.valteza.beans.notifys.NotifySrvReqActiveView;
import com.valteza.beans.notifys.NotifySrvReqCreateView;
import com.valteza.beans.notifys.NotifySrvReqNewView;
import com.valteza.beans.notifys.NotifySrvReqRemoveView;
import com.valteza.beans.notifys.NotifyStartRecvVideoEvent;
import com.valteza.beans.notifys.NotifyStartSendVideoEvent;
import com.valteza.beans.notifys.NotifyStopRecvVideoEvent;
import com.valteza.beans.notifys.NotifyStopSendVideoEvent;
import com.valteza.beans.notifys.NotifyUserControlStateEvent;
import com.valteza.beans.notifys.NotifyUserKickedEvent;
import com.valteza.beans.notifys.NotifyUserLoginOutRoomEvent;
import com.valteza.beans.notifys.NotifyUserLoginRoomEvent;
import com.valteza.beans.notifys.NotifyUserSpeekStateEvent;
import com.valteza.beans.notifys.NotifyWndChangeInfo;
import com.valteza.beans.notifys.SrvReqAddPaintingObject;
import com.valteza.beans.notifys.SrvReqRemovePaintingObject;
import com.valteza.downloads.providers.SimpleDownloadManager;
import com.valteza.utils.JsonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance, reached through getInstance, owns its own looper thread and also serves as
 * the callback for the Handler bound to it.
 */
public class VtcpServerNotiyManager extends HandlerThread implements Handler.Callback {
	/**
	 * Holder idiom: the nested class is loaded on the first getInstance call, so the manager and
	 * its thread are created lazily and only once.
	 */
	static class VtcpServerNotiyManagerHolder
	{
		static VtcpServerNotiyManager instance = new VtcpServerNotiyManager();
		static VtcpServerNotiyManager getInstance(){return instance;};
	}

	public static VtcpServerNotiyManager getInstance(){
		return VtcpServerNotiyManagerHolder.getInstance();
	}

	private static String tag = "NotiyManager";
	private Handler handler = null;
	/**
	 * Bounded queue of parsed events, capacity 50, shared by the producer threads and the handler
	 * thread. put blocks the calling producer while 50 events are waiting.
	 */
	private BlockingQueue notifys = null;

	/**
	 * Links an operation name to the class that the full message JSON is converted into. The
	 * two-argument constructor leaves directParseToObject at true.
	 */
	private static class SrvMessageMap
	{
		boolean directParseToObject = true;
		int messageType = 1;
		Class<?> type;
		public SrvMessageMap(int messageType,boolean direct,Class<?> t)
		{
			directParseToObject = direct;
			this.messageType = messageType;
			type = t;
		}
		public SrvMessageMap(int messageType,Class<?> t)
		{
			this.messageType = messageType;
			type = t;
		}
	}

	/**
	 * Lookup table from the "operation" value to its mapping. Keys mix string literals and
	 * SrPushMessageType constants; a repeated key would replace the earlier entry.
	 */
	private static Map<String,SrvMessageMap> oprationMap = new HashMap<String,SrvMessageMap>();
	static{
		oprationMap.put("NotifyUserLogin", new SrvMessageMap(1, NotifyUserLoginRoomEvent.class));
		oprationMap.put("NotifyUserQuit",new SrvMessageMap(1,NotifyUserLoginOutRoomEvent.class));
		oprationMap.put("NotifyChatMessage",new SrvMessageMap(1,NotifyChatMessageEvent.class));
		oprationMap.put("NotifyStartSendVideo",new SrvMessageMap(1, NotifyStartSendVideoEvent.class));
		oprationMap.put("NotifyStopSendVideo",new SrvMessageMap(1, NotifyStopSendVideoEvent.class));
		oprationMap.put("NotifyUserControlState",new SrvMessageMap(1, NotifyUserControlStateEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyUserSpeekState,new SrvMessageMap(1, NotifyUserSpeekStateEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyStartRecvVideo,new SrvMessageMap(1, NotifyStartRecvVideoEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyStopRecvVideo,new SrvMessageMap(1, NotifyStopRecvVideoEvent.class));

		oprationMap.put(SrPushMessageType.type_NotifyBulletin,new SrvMessageMap(1, NotifyBulletinEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyCancelBulletin,new SrvMessageMap(1, NotifyCancelBulletinEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyRoomMode,new SrvMessageMap(1, NotifyRoomModeEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyLockRoom,new SrvMessageMap(1, NotifyLockRoomEvent.class));
		oprationMap.put("NotifyAddVideoDev",new SrvMessageMap(1, NotifyAddVideoDeviceEvent.class));
		oprationMap.put(SrPushMessageType.type_AddAudioDev,new SrvMessageMap(1, NotifyAddAudioDeviceEvent.class));

		oprationMap.put("NotifyUserKicked", new SrvMessageMap(1, NotifyUserKickedEvent.class));

		oprationMap.put(SrPushMessageType.type_NotifyAudioDeviceInfo,new SrvMessageMap(1, NotifyAudioDeviceInfoEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyNotifyDelVideoDev,new SrvMessageMap(1, NotifyNotifyDelVideoDevEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyNotifyDelAudioDev,new SrvMessageMap(1, NotifyNotifyDelAudioDevEvent.class));


		oprationMap.put(SrPushMessageType.type_NotifySrvReqOpenDocument, new SrvMessageMap(1, NotifyOpenDocument.class));
		oprationMap.put(SrPushMessageType.type_NotifySrvReqZoomPagePosInfo, new SrvMessageMap(1, NotifyDocControlState.class));

		oprationMap.put(SrPushMessageType.type_NotifySrvReqRemoveView, new SrvMessageMap(1, NotifySrvReqRemoveView.class));
		oprationMap.put(SrPushMessageType.type_NotifySrvReqActiveView, new SrvMessageMap(1, NotifySrvReqActiveView.class));
		oprationMap.put(SrPushMessageType.type_NotifySrvReqCreateView, new SrvMessageMap(1, NotifySrvReqCreateView.class));
		oprationMap.put(SrPushMessageType.type_NotifySrvReqAddPaintingObject, new SrvMessageMap(1, SrvReqAddPaintingObject.class));
		oprationMap.put(SrPushMessageType.type_NotifySrvReqRemovePaintingObject,new SrvMessageMap(1, SrvReqRemovePaintingObject.class));

		oprationMap.put(SrPushMessageType.type_NotifySrvReqNewDocument,new SrvMessageMap(1, NotifySrvReqNewView.class));

		oprationMap.put(SrPushMessageType.type_NotifyControlCamera,new SrvMessageMap(1, NotifyControlCameraEvent.class));
		oprationMap.put(SrPushMessageType.type_NotifyWndChangeInfo,new SrvMessageMap(1, NotifyWndChangeInfo.class));

	}

	/**
	 * Private, so the holder is the only way to create the manager.
	 */
	private VtcpServerNotiyManager()
	{
		super("VtcpServerNotiyManager");
		// The thread must be started before getLooper is called, because HandlerThread.getLooper
		// returns null for a thread that is not alive and otherwise waits until the looper exists.
		start();
		notifys = new LinkedBlockingQueue(50);
		handler = new Handler(getLooper(),this);
		// Starts the polling loop one second after construction. handleMessage does not check
		// msg.what, so this first message and the later ones with what 0 are handled the same way.
		handler.sendEmptyMessageDelayed(1000, 1000);
		Log.w(tag, tag+" started");
	}
	
	/**
	 * Called with a raw server message. Messages that are malformed or lack "operation", messages
	 * with unknown operations and messages that fail conversion are all dropped, with no error
	 * returned to the caller.
	 */
	public void vtcpNotify(String message) {
		JSONObject obj;
		try {
			obj = new JSONObject(message);
			// getString throws JSONException when the key is missing, so that case goes to the
			// catch below rather than reaching the null check.
			String op = obj.getString("operation");
			
			if(op != null && oprationMap.containsKey(op)){
				SrvMessageMap mm = oprationMap.get(op);
				// The whole message string is converted, not just a nested payload, so the target
				// class has to match the top-level JSON fields.
				Object noObj = JsonHelper.strToObject(message,  mm.type);
				
				if(noObj != null && Configs.vtcpNotifyListener != null){//parse to object fail,drop it
					notifys.put(noObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queues an event built by the client itself so it reaches the listener in order with server
	 * events. It is dropped when no listener is set, and the call blocks while the queue is full.
	 */
	public void localNotify(Object event){
		try {
			if(Configs.vtcpNotifyListener != null){
				notifys.put(event);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// With no listener, nothing is taken, so queued events wait until one is set; the loop
		// keeps rescheduling itself below.
		if(Configs.vtcpNotifyListener!=null){
			try {
				
				// take blocks this looper thread until an event arrives, so no other message or
				// posted Runnable on this handler runs in the meantime.
				final Object notify = (Object) notifys.take();
				if(notify != null)
				{
					Log.w(tag, "notify to app =>"+notify.toString());
					// The Runnable goes onto the same looper, so the listener is called on this
					// handler thread once handleMessage returns. It runs before the next poll,
					// which is queued 100 ms later. Exceptions from the listener are not caught by
					// the catch below.
					this.handler.post(new Runnable() {

						@Override
						public void run() {
							Configs.vtcpNotifyListener.vtcpNotify(notify);
							debugNotify(notify);
						}
					});

					/* 打开文档事件通知到服务层 */
					if(notify instanceof NotifyOpenDocument) {
						NotifyOpenDocument event = (NotifyOpenDocument) notify;
						String url = event.docDetail != null ? event.docDetail.url : null;
						// only documents of type 1 are downloaded
						if ( event.docDetail!=null && event.docDetail.url!=null && (event.docDetail.url.length()>5) && event.docDetail.type==1){
							// Example: for url "files/report.pdf", the last '.' is at index 12, so
							// downloadUrl is "files/report" and name is "report.pdf". The
							// extension is dropped from the download address but kept in the file
							// name.
							String downloadUrl = url.substring(0, url.lastIndexOf("."));
							String name = url.substring(url.lastIndexOf("/")+1, url.length());
							Log.i("VtcpServerNotiyManager", "downloadUrl:"+downloadUrl+",name:"+name);
							// The download is keyed by the event's viewId, which ties the file to
							// the view that opened it.
							SimpleDownloadManager.getInstance().enqueceDownload(event.viewId, downloadUrl, name);
						}
					}
				}

			} catch (Exception e) {
				// Catches failures from take, the URL slicing and enqueueing the download, so the
				// polling loop continues.
				e.printStackTrace();
			}

		}
		
		// One event at most is handled per poll, and the next poll is 100 ms later, so the
		// listener receives about ten events per second at most while a backlog drains.
		handler.sendEmptyMessageDelayed(0, 100);

		return true;
	}
	/**
	 * Only runs when Configs.isDebug is set. It builds a readable line for a few event types; any
	 * other type logs an empty string.
	 */
	private void debugNotify(Object notify){
		if(Configs.isDebug){
			String debugStr = "";
			if(notify instanceof NotifyUserLoginRoomEvent){
				NotifyUserLoginRoomEvent temp = (NotifyUserLoginRoomEvent) notify;
				debugStr = temp.nickName+" 登录房间";
			}else if(notify instanceof NotifyUserLoginOutRoomEvent){
				NotifyUserLoginOutRoomEvent temp = (NotifyUserLoginOutRoomEvent) notify;
				debugStr = temp.userId+" 退出房间";					
			}else if(notify instanceof NotifyChatMessageEvent){
				NotifyChatMessageEvent temp = (NotifyChatMessageEvent) notify;
				debugStr = temp.name+" 发来消息："+temp.text;					
			}else if(notify instanceof NotifyStartSendVideoEvent){
				NotifyStartSendVideoEvent temp = (NotifyStartSendVideoEvent) notify;
				debugStr = temp.userId+" 开始发送视频："+temp.ssid;					
			}else if(notify instanceof NotifyStopSendVideoEvent){
				NotifyStopSendVideoEvent temp = (NotifyStopSendVideoEvent) notify;
				debugStr = temp.userId+" 停止发送视频："+temp.ssid;					
			}else if(notify instanceof NotifyUserControlStateEvent){
				NotifyUserControlStateEvent temp = (NotifyUserControlStateEvent) notify;
				debugStr = temp.userId+" 控制状态："+temp.controlState;					
			}else if(notify instanceof NotifyUserSpeekStateEvent){
				NotifyUserSpeekStateEvent temp = (NotifyUserSpeekStateEvent) notify;
				debugStr = temp.userId+" 发言状态："+temp.speekState;					
			}else if(notify instanceof NotifyBulletinEvent){
				NotifyBulletinEvent temp = (NotifyBulletinEvent) notify;
				debugStr = temp.userId+" 公告："+temp.bulletinInfo.content;					
			}else if(notify instanceof NotifyRoomModeEvent){
				NotifyRoomModeEvent temp = (NotifyRoomModeEvent) notify;
				debugStr = temp.userId+"房间模式  "+temp.mode;					
			}else if(notify instanceof NotifyLockRoomEvent){
				NotifyLockRoomEvent temp = (NotifyLockRoomEvent) notify;
				debugStr = temp.userId+"房间状态  "+temp.looked;					
			}else if(notify instanceof NotifyOpenDocument){
				NotifyOpenDocument temp = (NotifyOpenDocument) notify;
				debugStr = temp.userId+"打开  " + (temp.docDetail != null ? temp.docDetail.name : null);
			}else if(notify instanceof NotifyUserKickedEvent){
				NotifyUserKickedEvent temp = (NotifyUserKickedEvent) notify;
				debugStr = " 你被请出教室  \r\n"+temp.reason;					
			}
			Log.i("debug", debugStr);
		}
	}
}
