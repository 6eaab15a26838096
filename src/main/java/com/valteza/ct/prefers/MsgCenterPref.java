/*
 * Declares the message-center list as one value in the private "msg" preference file, read and
 * written whole through a same-named getter and setter.
 */
package com.valteza.ct.prefers;

import com.valteza.ct.beans.SysMsgBean;

import de.devland.esperandro.SharedPreferenceActions;
import de.devland.esperandro.SharedPreferenceMode;
import de.devland.esperandro.annotations.SharedPreferences;

import java.util.ArrayList;

@SharedPreferences(name = "msg", mode = SharedPreferenceMode.PRIVATE)
public interface MsgCenterPref extends SharedPreferenceActions {

  void msgList(ArrayList<SysMsgBean> sysMsgBeen);
  ArrayList<SysMsgBean> msgList();

}
