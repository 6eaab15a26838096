/*
 * State of one participant: ID, nickname, access type, role, speak, control and video states, two
 * integer lists and a map of video broadcast flags. clone makes new collections, so the copy can
 * be changed without touching the original.
 */
package com.valteza.beans;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineUser implements Cloneable {
	public int id = 0;
	public String nickName = "";
	public int accessType = 0;
	public int role = 0;
	public int speekState = 0;
	public int controlState = 0;
	public int videoState;
	public boolean isOwn; // 是本人
	public int rank; // 用户等级


	public String userOs;
	public ArrayList<Integer> Videossids = new ArrayList<Integer>();
	public ArrayList<Integer> Audiossids = new ArrayList<Integer>();
	public HashMap<Integer, Boolean> videoBroadCastStateMap = new HashMap<Integer, Boolean>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the scalar fields but shares the collections, so each collection is
		// replaced below.
		OnlineUser clone = (OnlineUser) super.clone();

		// The lists are rebuilt element by element; a null source list becomes an empty list in
		// the clone, not null.
		clone.Videossids = new ArrayList<>();
        if (Videossids != null) {
			for (int i :
					Videossids) {
				clone.Videossids.add(i);
			}
		}
		clone.Audiossids = new ArrayList<>();
		if (Audiossids != null) {
			for (int i :
					Audiossids) {
				clone.Audiossids.add(i);
			}
		}
		if (videoBroadCastStateMap != null) {
			// The map is copied only when non-null, so a null map stays null in the clone, unlike
			// the lists.
			clone.videoBroadCastStateMap = new HashMap<Integer, Boolean>(videoBroadCastStateMap);
		}
		return clone;
	}
}
