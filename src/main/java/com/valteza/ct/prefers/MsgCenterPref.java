package com.valteza.ct.prefers;

import com.valteza.ct.beans.SysMsgBean;

import de.alrador.esperandro.SharedPreferenceActions;
import de.alrador.esperandro.SharedPreferenceMode;
import de.alrador.esperandro.annotations.SharedPreferences;

import java.util.ArrayList;

@SharedPreferences(name = "msg", mode = SharedPreferenceMode.PRIVATE)
public interface MsgCenterPref extends SharedPreferenceActions {

  void msgList(ArrayList<SysMsgBean> sysMsgBeen);
  ArrayList<SysMsgBean> msgList();

}
