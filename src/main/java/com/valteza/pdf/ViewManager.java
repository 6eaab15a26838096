/*
 * Keeps one mutable ViewInfo per view id, in a map for lookup and a list for insertion order, and
 * relays changes to registered listeners through the internal dispatcher field. activeView and the
 * document, position and drawing methods create a placeholder record for an unknown id, but events
 * fire for a record only after createView has marked it created. State sent before creation, such
 * as document, position, drawings or activation, is therefore stored silently. createView then
 * announces the view and re-sends activeView if it was already activated. Listeners receive the
 * stored record itself.
 */
package com.valteza.pdf;

import com.valteza.pdf.ghrapic.DrawObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewManager {

    /**
     * controlState and clear are sent with a null ViewInfo; every other event carries the affected
     * record.
     */
    public enum ViewEvent {
        controlState,
        createView,
        activeView,
        removeView,
        openDocument,
        zoomPagePosInfo,
        addPaintingObject,
        modifyPaintingObject,
        removePaintingObject,
        clear
    }

    /**
     * Non-static inner class, so each record belongs to this manager; zoom starts at 1 and the
     * other position fields at 0.
     */
    public class ViewInfo {
        public String viewId = "";
        public String name = "";
        public boolean create = false;//是否未被删除
        public boolean active = false;//是否激活
        public String docId;
        public String documentPath = null;
        public long bookMarkIndex = 0;
        public long rotate = 0;
        public long zoom = 1;
        public long page = 0;
        public long ix = 0;
        public long iy = 0;
        /**
         * Drawings in insertion order; add appends, modify replaces in place, remove deletes at
         * most one match.
         */
        public List<DrawObject> drawObjectList=new ArrayList<>();
    }

    public interface OnViewEventListener {
        public void onViewEvent(ViewEvent viewEvent, ViewInfo viewInfo);
    }

    int controlState = 0;
    /**
     * Holds the last id passed to activeView(), even for a record not yet created; removeView
     * resets it to empty.
     */
    String activeViewId = "";
    List<ViewInfo> viewInfoList = new ArrayList<>();
    /**
     * Lookup by id; viewInfoList mirrors its records so getViewInfoList can report in insertion
     * order.
     */
    Map<String, ViewInfo> viewInfoMap = new HashMap<>();
    List<OnViewEventListener> onViewEventListenerList = new ArrayList<>();

    public void addViewEventListener(OnViewEventListener onViewEventListener) {
        onViewEventListenerList.add(onViewEventListener);
    }

    public void removeViewEventListener(OnViewEventListener onViewEventListener) {
        onViewEventListenerList.remove(onViewEventListener);
    }

    /**
     * Used by every method; a listener that adds or removes listeners from inside onViewEvent
     * makes this loop throw ConcurrentModificationException.
     */
    OnViewEventListener onViewEventListener = new OnViewEventListener() {
        @Override
        public void onViewEvent(ViewEvent viewEvent, ViewInfo viewInfo) {
            for (OnViewEventListener onViewEventListener : onViewEventListenerList) {
                onViewEventListener.onViewEvent(viewEvent, viewInfo);
            }
        }
    };

    public void setControlState(int state) {
        controlState = state;
        onViewEventListener.onViewEvent(ViewEvent.controlState, null);
    }

    public int getControlState() {
        return controlState;
    }

    public ViewInfo createView(String viewId, String viewName) {
        ViewInfo viewInfo = viewInfoMap.get(viewId);
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
            viewInfo.viewId = viewId;
            viewInfo.name = viewName;
            viewInfo.create = true;
            viewInfoMap.put(viewId, viewInfo);
            viewInfoList.add(viewInfo);
        } else {
            // Re-creating an existing id keeps its document, position, drawings and active flag
            // and only renames it.
            viewInfo.name = viewName;
            viewInfo.create = true;
        }

        onViewEventListener.onViewEvent(ViewEvent.createView, viewInfo);
        // Activation that arrived before creation was not announced, so it is sent now.
        if (viewInfo.active) {
            onViewEventListener.onViewEvent(ViewEvent.activeView, viewInfo);
        }
        return viewInfo;
    }

    public ViewInfo activeView(String viewId) {
        activeViewId = viewId;
        ViewInfo viewInfo = viewInfoMap.get(viewId);
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
            viewInfo.viewId = viewId;

            viewInfoMap.put(viewId, viewInfo);
            viewInfoList.add(viewInfo);
        }
        viewInfo.active = true;
        // Deactivates every other record, created or not, so at most one is active; with A active,
        // activeView(B) leaves only B active.
        for (ViewInfo viewInfoTmp : viewInfoMap.values()) {
            if (!viewInfo.equals(viewInfoTmp)) {
                viewInfoTmp.active = false;
            }
        }
        // For an uncreated view the flag is stored but the event waits for createView.
        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.activeView, viewInfo);
        }
        return viewInfo;
    }

    public ViewInfo removeView(String viewId) {
        if (activeViewId.equals(viewId)) {
            activeViewId = "";
        }
        ViewInfo viewInfo = viewInfoMap.remove(viewId);
        // For an unknown id the map returns null, nothing is removed or announced, and null is
        // returned.
        viewInfoList.remove(viewInfo);

        if (viewInfo != null && viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.removeView, viewInfo);
        }
        return viewInfo;
    }

    /**
     * Lets state-changing calls arrive in any order relative to createView.
     */
    private ViewInfo getOrCreate(String viewId) {
        ViewInfo viewInfo = viewInfoMap.get(viewId);
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
            viewInfo.viewId = viewId;
            viewInfoMap.put(viewId, viewInfo);
            viewInfoList.add(viewInfo);
        }
        return viewInfo;
    }

    public ViewInfo openDocument(String viewId, String docId, String documentPath) {
        ViewInfo viewInfo = getOrCreate(viewId);
        viewInfo.docId = docId;
        viewInfo.documentPath = documentPath;

        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.openDocument, viewInfo);
        }
        return viewInfo;
    }

    public ViewInfo zoomPagePosInfo(String viewId, long bookMarkIndex, long rotate, long zoom, long page, long ix, long iy) {
        ViewInfo viewInfo = getOrCreate(viewId);
        viewInfo.bookMarkIndex = bookMarkIndex;
        viewInfo.rotate = rotate;
        viewInfo.zoom = zoom;
        viewInfo.page = page;
        viewInfo.ix = ix;
        viewInfo.iy = iy;
        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.zoomPagePosInfo, viewInfo);
        }
        return viewInfo;
    }

    public ViewInfo addPaintingObject(String viewId, String docId, DrawObject drawObject) {
        ViewInfo viewInfo = getOrCreate(viewId);

        viewInfo.drawObjectList.add(drawObject);
        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.addPaintingObject, viewInfo);
        }

        return viewInfo;
    }

    public ViewInfo modifyPaintingObject(String viewId, String docId, DrawObject drawObject) {
        ViewInfo viewInfo = getOrCreate(viewId);
        // Matching uses DrawObject.equals and the matched slot takes the passed instance; with no
        // match the list is unchanged, though a created view still fires the event.
        int index = viewInfo.drawObjectList.indexOf(drawObject);
        if (index != -1) {
            viewInfo.drawObjectList.set(index, drawObject);
        }
        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.modifyPaintingObject, viewInfo);
        }

        return viewInfo;
    }

    public ViewInfo removePaintingObject(String viewId, String docId, String drawObjectId) {

        ViewInfo viewInfo = getOrCreate(viewId);
        List<DrawObject> drawObjects = viewInfo.drawObjectList;
        // A null target matches the first object with a null id, a non-null target the first
        // object whose id equals it. The break right after removal stops iteration before the
        // changed list is read again, which would otherwise throw ConcurrentModificationException.
        for (DrawObject drawObject : drawObjects) {
            if (drawObject.getDrawObjectId() == null) {
                if (drawObjectId != null) {
                    continue;
                }
                viewInfo.drawObjectList.remove(drawObject);
            } else if (drawObject.getDrawObjectId().equals(drawObjectId)) {
                viewInfo.drawObjectList.remove(drawObject);
            } else {
                continue;
            }

            break;
        }
        if (viewInfo.create) {
            onViewEventListener.onViewEvent(ViewEvent.removePaintingObject, viewInfo);
        }
        return viewInfo;
    }

    public void clear() {
        // Only notifies listeners; stored views, the active id and listeners stay as they are.
        onViewEventListener.onViewEvent(ViewEvent.clear, null);
    }

    /**
     * Reused result: each getViewInfoList call clears and refills it, so a list returned earlier
     * changes too.
     */
    List<ViewInfo> viewInfoList2 = new ArrayList<>();

    public List<ViewInfo> getViewInfoList() {
        viewInfoList2.clear();
        for (ViewInfo viewInfo : viewInfoList) {
            if (viewInfo.create) {
                viewInfoList2.add(viewInfo);
            }
        }
        return viewInfoList2;
    }

    public ViewInfo getActiveViewInfo() {
        ViewInfo viewInfo = viewInfoMap.get(activeViewId);
        // Null when no record exists under the last activated id or that record is not marked
        // active.
        return viewInfo == null || !viewInfo.active ? null : viewInfo;
    }


}
