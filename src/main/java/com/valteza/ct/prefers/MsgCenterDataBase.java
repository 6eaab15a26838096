/*
 * Keeps the message-center list in memory and mirrors it to MsgCenterPref, reloading before each
 * change and rewriting the whole stored list after it.
 */
package com.valteza.ct.prefers;

import com.valteza.ct.beans.SysMsgBean;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterDataBase {


  private MsgCenterPref msgCenterPref;
  private ArrayList<SysMsgBean> msgCenterList;

  public MsgCenterDataBase(MsgCenterPref msgCenterPref) {
    this.msgCenterPref = msgCenterPref;
    this.msgCenterList = new ArrayList<>();
  }


  public void addNewMsg(SysMsgBean bean) {
    // Reloads first so the new message joins the stored list; if nothing is stored, the in-memory
    // list stays unchanged.
    queryAllMsg();
    msgCenterList.add(bean);
    updateDb();
  }


  public List<SysMsgBean> queryAllMsg() {

    ArrayList<SysMsgBean>  list = msgCenterPref.msgList();
    if(list != null ) {
      msgCenterList.clear();
      msgCenterList.addAll(list);
    }
    // Returns the shared internal list itself, not a copy.
    return msgCenterList;
  }

  public void clearAllMsg() {
    msgCenterList.clear();
    updateDb();
  }

  private void updateDb() {
    // Wipes the whole "msg" file, then writes the list back as one value.
    msgCenterPref.clear();
    msgCenterPref.msgList(msgCenterList);
  }

}
