/*
 * Opens a document in a new remote view through a fixed chain of blocking VTCP service calls:
 * create the view, optionally register the document, open it, activate the view and set its zoom.
 * After each successful create, open or activate call, a matching notification is pushed locally
 * through VtcpServerNotiyManager. sendCommondWithIntent reads the three arguments from Intent
 * extras. Each toBlocking().single() holds the calling thread until the server replies.
 */
package com.valteza.ct.managers;

import android.content.Intent;

import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpOpenDocumentResult;
import com.valteza.beans.notifys.NotifyOpenDocument;
import com.valteza.beans.notifys.NotifySrvReqActiveView;
import com.valteza.beans.notifys.NotifySrvReqCreateView;
import com.valteza.utils.MD5Utils;
import com.valteza.vtcp.SrPushMessageType;
import com.valteza.vtcp.VtcpApiServiceFactory;
import com.valteza.vtcp.VtcpServerNotiyManager;

import java.util.UUID;

public class SendOpenPDFCommand {
	public static void sendCommond(String fileName,String fid,String filePath){
		try {
			// Uppercase random UUID with every dash replaced by '0', so the id keeps 36
			// characters.
			String viewId=UUID.randomUUID().toString().toUpperCase().replace("-", "0");
			ResponseEntity<?> createvetcpResultEntity = VtcpApiServiceFactory.getFactory()
					.getVtcpService().CreateView(viewId,0, fileName).toBlocking().single();
			// A non-zero errcode ends the sequence silently; steps already done on the server are
			// not undone.
			if(createvetcpResultEntity.errcode != 0) {
				return;
			}				
			NotifySrvReqCreateView createViewPush = new NotifySrvReqCreateView();
			createViewPush.id = viewId;
			createViewPush.operation = SrPushMessageType.type_NotifySrvReqCreateView;
			VtcpServerNotiyManager.getInstance().localNotify(createViewPush);
			if(filePath != null) {					
				String md5 = MD5Utils.md5(filePath);
				// Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the
				// whole path is used.
				String typeString=filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());					
				ResponseEntity<?> docResultEntity = VtcpApiServiceFactory.getFactory()
						.getVtcpService().CreateDoc(fid, "00000000000000000000000000000000", fileName, 1, typeString, md5)
						.toBlocking().single();
				if(docResultEntity.errcode != 0) {
					return;
				}
			}
			ResponseEntity<VtcpOpenDocumentResult> openDocumentResult = VtcpApiServiceFactory.getFactory()
					.getVtcpService().OpenDocument(viewId, fid)
					.toBlocking().single();
			if(openDocumentResult.errcode != 0) {
				return;
			}else if(openDocumentResult.data!=null){
				NotifyOpenDocument od = new NotifyOpenDocument();
				od.docDetail = openDocumentResult.data.docDetail.clone();
				od.operation = SrPushMessageType.type_NotifySrvReqOpenDocument;
				od.viewId = viewId;
				VtcpServerNotiyManager.getInstance().localNotify(od);
			}
			
			ResponseEntity<?> activeViewResult = VtcpApiServiceFactory.getFactory()
					.getVtcpService().ActiveView(viewId)
					.toBlocking().single();
			if(activeViewResult.errcode != 0) {
				return;
			}
			NotifySrvReqActiveView activeView = new NotifySrvReqActiveView();
			activeView.operation = SrPushMessageType.type_NotifySrvReqActiveView;
			activeView.id = viewId;
			VtcpServerNotiyManager.getInstance().localNotify(activeView);	
			
	    	// Fixed position and size values with is_absolute set to 1; the reply is not checked.
	    	long posx = 0 ;
	    	long posy = 0 ;
	    	long zoom = -3;
	    	long is_absolute = 1;
	    	long width = 0;
	    	long height = 0;	    	
	    	VtcpApiServiceFactory.getFactory()
					.getVtcpService().ZoomPagePosInfo(viewId,posx, posy, zoom, is_absolute, width, height)
					.toBlocking().single();
		} catch (Exception e) {
			// Any exception, including one thrown by a blocking call, is printed and swallowed, so
			// callers get no failure signal.
			e.printStackTrace();
		}
	}
	/**
	 * Reads the extras fileName, filePath and fid; a missing filePath skips document creation.
	 */
	public static void sendCommondWithIntent(Intent intent){
		String fileName=intent.getStringExtra("fileName");
		String filePath = intent.getStringExtra("filePath");
		String fid = intent.getStringExtra("fid");
		
		sendCommond(fileName,fid,filePath);
	}
}
