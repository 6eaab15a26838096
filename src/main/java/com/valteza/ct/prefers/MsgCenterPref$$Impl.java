/*
 * Stores the message list in the private "msg" file as a single string: the setter wraps the list
 * in MsgList and serializes it with Esperandro's configured serializer, and the getter
 * deserializes that string back into MsgList. Reading and writing always handle the entire list at
 * once.
 */
package com.valteza.ct.prefers;

import android.content.Context;
import android.content.SharedPreferences;

import com.valteza.ct.beans.SysMsgBean;

import de.devland.esperandro.Esperandro;
import de.devland.esperandro.SharedPreferenceActions;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgCenterPref$$Impl implements SharedPreferenceActions, MsgCenterPref {

	private final SharedPreferences preferences;

	public MsgCenterPref$$Impl(Context context) {
		preferences = context.getSharedPreferences("msg", 0);
	}

	@Override
	public void msgList(ArrayList<SysMsgBean> sysMsgBeen) {
		MsgList list = new MsgList();
		list.value = sysMsgBeen;
		preferences.edit().putString("msgList", Esperandro.getSerializer().serialize(list)).apply();
	}

	@Override
	public ArrayList<SysMsgBean> msgList() {
		// With no stored key, getString passes null to the deserializer; whenever it yields null
		// this returns null, so callers must handle a null list as MsgCenterDataBase does.
		MsgList list = Esperandro.getSerializer().deserialize(preferences.getString("msgList", null), MsgList.class);
		return list != null ? list.value : null;
	}

	public SharedPreferences get() {
		return preferences;
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}

	public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.registerOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.unregisterOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void clear() {
		preferences.edit().clear().apply();
	}

	public void clearDefined() {
		SharedPreferences.Editor e = preferences.edit();
		e.remove("msgList");
		e.apply();
	}

	public void initDefaults() {
		// Rewrites the current list; when none is stored, a MsgList whose value is null is
		// serialized.
		msgList(msgList());
	}

	/**
	 * Gives the serializer a concrete class to target, since the generic ArrayList<SysMsgBean>
	 * type is erased at runtime.
	 */
	public static class MsgList implements Serializable {
		public ArrayList<SysMsgBean> value;
	}
}
