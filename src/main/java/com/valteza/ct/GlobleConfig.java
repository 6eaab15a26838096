/*
 * Holds app-wide mutable state in static fields: permission flags, device and screen flags, chat
 * and bullin message caches, dialog-visibility flags and the current room id.
 */
package com.valteza.ct;

import com.valteza.ct.beans.ChatMsgBean;

import java.util.ArrayList;
import java.util.List;

public class GlobleConfig {

    public static boolean isPDFScreenFull = false;
    
    public static boolean haveCameraAccessPermission = false;
    public static boolean haveAudioRecordAccessPermission = false;
    
    public static boolean haveSDcardWritePermission = false;
    public static boolean haveSdcardReadPermission = false;
    
    public static boolean isPad = false;
    
    /**
     * Shared mutable lists; clear() keeps the same instances, so references held elsewhere see
     * them emptied.
     */
    public static List<ChatMsgBean> chatMessageCache = new ArrayList<ChatMsgBean>();
    public static List<ChatMsgBean> bullinMessageCache = new ArrayList<ChatMsgBean>();
    
    public static boolean isChatDialogShowing = false;
    public static boolean isBullinDialogShowing = false;
    
    public static long mCurrentLoginedRoomID = 0;
    
    public static boolean isUserListDialogShowing = false;
    public static boolean haveSyncWindowInfoBefore = false;
    public static boolean isCameraInUseNow = false;
    public static boolean isInLiveRoomNow= false;
    public static boolean haveDocSynched= false;

    /**
     * Resets the sync, camera and doc flags and empties both caches, but keeps the room id, the
     * dialog flags and isPDFScreenFull.
     */
    public static void clearCache(){
    	haveSyncWindowInfoBefore = false;
        isCameraInUseNow = false;
        haveDocSynched = false;
        
        chatMessageCache.clear();
        	bullinMessageCache.clear();
    	
    }
    /**
     * A wider reset than clearCache that also zeroes the room id and the dialog flags; the
     * permission flags, isPad and isInLiveRoomNow are left unchanged.
     */
    public static void reset(){
        isPDFScreenFull = false;
        
        chatMessageCache.clear();
        bullinMessageCache.clear();
        isChatDialogShowing = false;
        
        mCurrentLoginedRoomID = 0;
        
        isBullinDialogShowing = false;
        isUserListDialogShowing = false;
        haveSyncWindowInfoBefore = false;
        isCameraInUseNow = false;
        haveDocSynched = false;
    }


}
