/*
 * Base class that keeps one document's metadata, view state and per-page freehand drawings, and
 * keeps those drawings in step with the server through ApiInterface. Local strokes come in through
 * addDrawObject or removeDrawObject and are sent out; remote ones arrive through addPaintObjects
 * or a removal notification in vtcpNotify. Both paths share drawsOfPages and end by calling update
 * so the shown page redraws. Tap, page and error events are passed on to the optional
 * eventCallback. Scroll, zoom and page changes are written into mMetaInfo, which subclasses read
 * back in updateNewPageInfo.
 */
package com.valteza.pdfview;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;
import android.view.ViewGroup;

import com.valteza.api.ApiInterface;
import com.valteza.beans.DocumentMeta;
import com.valteza.beans.McuPaintData;
import com.valteza.beans.PaintObject;
import com.valteza.beans.notifys.SrvReqRemovePaintingObject;
import com.valteza.pdf.DrawDataSource;
import com.valteza.pdf.ghrapic.DrawObject;
import com.valteza.pdf.ghrapic.FreeStyleLineObject;
import com.valteza.pdf.simple.SimpleReaderView;
import com.valteza.pdf.utils.DigitalizedEventCallback;
import com.valteza.pdf.utils.DrawHelper;
import com.valteza.pdf.view.ReaderView;
import com.valteza.vtcp.VtcpNotifyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDocument implements IDocument, DrawDataSource, DigitalizedEventCallback, VtcpNotifyListener, ReaderView.OnUserControlListener {
    /**
     * Set by a subclass once its view is built; addPaintObjects only asks for a redraw when this
     * is true.
     */
    protected boolean isViewPrepared = false;
    protected Context mContext;
    protected ViewGroup parent;
    /**
     * Maps a page index to that page's drawings; lists are created lazily as CopyOnWriteArrayList,
     * whose iterators read a snapshot, so a list can change while it is being drawn.
     */
    protected SimpleArrayMap<Integer, List<DrawObject>> drawsOfPages;
    protected SimpleReaderView.Mode mPdfMode = SimpleReaderView.Mode.Viewing;
    protected DocumentMeta mMetaInfo;
    protected DrawDataSource drawDataSource;
    protected DigitalizedEventCallback eventCallback;
    /**
     * Holds one of the DocViewState codes; it starts as downloading.
     */
    private int mCurrentState = DocViewState.downloading;

    /**
     * Registers this instance with ApiInterface for server notifications, so vtcpNotify starts
     * receiving events as soon as the object exists.
     */
    public AbsDocument(Context context, ViewGroup parent, String attachWindowID) {
        drawsOfPages = new SimpleArrayMap<>();
        this.mContext = context;
        this.parent = parent;
        if (mMetaInfo == null) {
            mMetaInfo = new DocumentMeta();
        }
        this.mMetaInfo.mAttachWindowID = attachWindowID;
        ApiInterface.getInstance().addNotifyListener(this);
    }

    @Override
    public void setDocumentMeta(DocumentMeta meta) {
        // A null meta is ignored, and only name, id and download URL are copied; the attach window
        // ID, local path, colour and view position in mMetaInfo are kept.
        if (meta != null) {
            this.mMetaInfo.mDocumentName = meta.mDocumentName;
            this.mMetaInfo.mDocumentId = meta.mDocumentId;
            this.mMetaInfo.mDocmentDownloadUrl = meta.mDocmentDownloadUrl;
        }
    }

    @Override
    public int getDocState() {
        return mCurrentState;
    }

    @Override
    public void setDocState(int state) {
        this.mCurrentState = state;
    }

    @Override
    public DocumentMeta getDocmentMeta() {
        return mMetaInfo;
    }

    @Override
    public void setDigitalizedEventCallback(DigitalizedEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbsDocument that = (AbsDocument) o;
        return mMetaInfo.equals(that.mMetaInfo);

    }

    @Override
    public int hashCode() {
        return mMetaInfo.hashCode();
    }

    @Override
    public DrawObject createDrawObject(final int pageIndex) {
        FreeStyleLineObject drawObject = new FreeStyleLineObject(UUID.randomUUID().toString().replace("-", ""));
        drawObject.setStrokeSize(5);
        drawObject.setBordColor(mMetaInfo.mPainterColor);
        return drawObject;
    }

    @Override
    public void addDrawObject(DrawObject drawObject, int pageIndex) {
        final int currentPage = getCurrentPage();
        if (currentPage < 0) return;
        List<DrawObject> drawObjectList = drawsOfPages.get(pageIndex);
        if (drawObjectList == null) {
            drawObjectList = new CopyOnWriteArrayList<>();
            drawsOfPages.put(pageIndex, drawObjectList);
        }
        drawObjectList.add(drawObject);
        ApiInterface.getInstance().AddPaintingObject(mMetaInfo.mAttachWindowID, mMetaInfo.mDocumentId
                , drawObject, null);
    }

    @Override
    public void removeDrawObject(List<DrawObject> drawObjects, int pageIndex) {
        List<DrawObject> drawObjectList = drawsOfPages.get(pageIndex);
        if (drawObjectList != null) {
            for (DrawObject drawObject : drawObjects) {
                drawObjectList.remove(drawObject);
            }
        }
        update();
        ApiInterface.getInstance().RemovePaintingObject(mMetaInfo.mAttachWindowID, mMetaInfo.mDocumentId
                , drawObjects, null);
    }

    @Override
    public List<DrawObject> getDrawObjectList(final int pageIndex) {
        if (pageIndex < 0) return null;
        List<DrawObject> drawObjectList = drawsOfPages.get(pageIndex);
        if (drawObjectList == null) {
            drawObjectList = new CopyOnWriteArrayList<>();
            drawsOfPages.put(pageIndex, drawObjectList);
        }
        return drawObjectList;
    }

    @Override
    public boolean doubleTapOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        if (eventCallback != null) {
            return eventCallback.doubleTapOnPdfPosition(page, pdfX, pdfY, viewViewX, viewViewY);
        }
        return false;
    }

    @Override
    public boolean singleTapOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        if (eventCallback != null) {
            return eventCallback.singleTapOnPdfPosition(page, pdfX, pdfY, viewViewX, viewViewY);
        }
        return false;
    }

    @Override
    public boolean longPressOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        return false;
    }

    @Override
    public void pageChanged(int previousPage) {
        if (eventCallback != null) {
            eventCallback.pageChanged(previousPage);
        }
    }

    @Override
    public void error(String msg) {
        if (eventCallback != null) {
            eventCallback.error(msg);
        }
    }

    @Override
    public void addPaintObjects(List<PaintObject> objects) {
        for (PaintObject object : objects) {
            final McuPaintData data = object.getData();
            data.id = object.id;
            final DrawObject drawObject = DrawHelper.convert(data);
            if (drawObject != null) {
                final List<DrawObject> objectList = getDrawObjectList(drawObject.pageIndex);
                objectList.add(drawObject);
            }
        }
        if (isViewPrepared) {
            update();
        }
        Log.e("AbsDocument", "pdf add paintInfo");
    }

    @Override
    public void vtcpNotify(Object obj) {
        if (obj instanceof SrvReqRemovePaintingObject) {
            SrvReqRemovePaintingObject removePaintingObject = (SrvReqRemovePaintingObject) obj;
            if (removePaintingObject.viewId.equals(mMetaInfo.mAttachWindowID)) {
                List<DrawObject> will_remove_list = new ArrayList<>();
                if (removePaintingObject.objIds == null) return;
                // Each page's matches are collected first and removed after the scan, then the
                // collector is cleared. For example, IDs a and b, with a on page 0 and b on page
                // 2, remove a from page 0 and b from page 2, then redraw once.
                for (int p = 0; p < drawsOfPages.size(); p++) {
                    List<DrawObject> drawObjectList = drawsOfPages.valueAt(p);
                    if (drawObjectList == null) continue;
                    for (String objId : removePaintingObject.objIds) {
                        for (int i = 0; i < drawObjectList.size(); i++) {
                            if (objId.equals(drawObjectList.get(i).getDrawObjectId())) {
                                will_remove_list.add(drawObjectList.get(i));
                            }
                        }

                    }
                    for (DrawObject drawObject : will_remove_list) {
                        drawObjectList.remove(drawObject);
                    }
                    will_remove_list.clear();
                }
                update();
            }
        }
    }

    @Override
    public void onPageChange(int page) {
        this.mMetaInfo.page = page + 1;
        if (getScale() <= 1) {
            this.mMetaInfo.zoom = -3;
        } else {
            this.mMetaInfo.zoom = (long) (getScale() * 100);
        }
        this.mMetaInfo.zoom = -3L;
        this.mMetaInfo.scrollX = -getPdfScrollX();
        this.mMetaInfo.scrollY = -getPdfScrollY();
        ApiInterface.getInstance().ZoomPagePosInfo(this.mMetaInfo.mAttachWindowID, -1, 0, this.mMetaInfo.zoom, this.mMetaInfo.page, this.mMetaInfo.scrollX, this.mMetaInfo.scrollY, null);
    }

    @Override
    public void onPageScale(float newScale) {
        if (newScale <= 1) {
            mMetaInfo.zoom = -3;
        } else {
            mMetaInfo.zoom = (long) (newScale * 100);
        }
        mMetaInfo.zoom = -3;
    }

    @Override
    public void onPageMove(float newX, float newY) {
        mMetaInfo.scrollX = (long) -newX;
        mMetaInfo.scrollY = (long) -newY;
    }

    protected abstract int getPdfScrollX();

    protected abstract int getPdfScrollY();

    protected abstract float getScale();

    /**
     * Applies the page, zoom and scroll saved in mMetaInfo to the view.
     */
    protected abstract void updateNewPageInfo();

}
