/*
 * Keeps a set of PDF documents, each keyed by a window id, and shows one of them at a time inside
 * a host ViewGroup. The manager is a HandlerThread started by its constructor. When the host view
 * attaches, listeners are registered that turn system notifications into messages for the worker
 * handler. handleMessage then creates, opens, activates, shows, hides, removes, pages or paints on
 * documents. The opened list, the shown document and a pending active id are shared state; the
 * lookup, createDoc, openDoc and activeView synchronize on the instance. Loading and error screens
 * are posted to the host view's thread. initPDF must run before the host attaches; detaching
 * unregisters everything and releases all documents.
 */
package com.valteza.ct.managers;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.valteza.beans.DocumentMeta;
import com.valteza.beans.download_notify.NotifyDownloadComplete;
import com.valteza.beans.download_notify.NotifyDownloadException;
import com.valteza.beans.download_notify.NotifyStartDown;
import com.valteza.beans.download_notify.NotifyUpdateDownloadProgress;
import com.valteza.beans.notifys.NotifyDocControlState;
import com.valteza.beans.notifys.NotifyOpenDocument;
import com.valteza.beans.notifys.NotifyPdfRenderInfoEvent;
import com.valteza.beans.notifys.NotifySrvReqActiveView;
import com.valteza.beans.notifys.NotifySrvReqCreateView;
import com.valteza.beans.notifys.NotifySrvReqNewView;
import com.valteza.beans.notifys.NotifySrvReqRemoveView;
import com.valteza.beans.notifys.SrvReqAddPaintingObject;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.inter.OnRecieveNotifyListener;
import com.valteza.ct.ui.widget.live.ShapeLoadView;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.downloads.providers.SimpleDownloadManager;
import com.valteza.pdf.simple.SimpleReaderView;
import com.valteza.pdfview.DigitalizedEventCallbackAdapter;
import com.valteza.pdfview.IDocument;
import com.valteza.pdfview.PdfDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton worker thread. The attach listener ties notification registration to the host view's
 * lifetime, Handler.Callback makes handleMessage run on this thread, and the click listener
 * forwards to the external listener.
 */
public class PDFManager extends HandlerThread
        implements View.OnAttachStateChangeListener, Handler.Callback, View.OnClickListener {

    /**
     * Message codes are consecutive from 1000, so msg_active is 1001 and msg_error is 1010; only
     * their distinctness matters to the switch in handleMessage.
     */
    private static final int msg_open = 1000;
    private static final int msg_active = msg_open + 1;
    private static final int msg_show = msg_active + 1;
    private static final int msg_hide = msg_show + 1;
    private static final int msg_remove = msg_hide + 1;
    private static final int msg_addPaint = msg_remove + 1;
    private static final int msg_create = msg_addPaint + 1;
    private static final int msg_newView = msg_create + 1;
    private static final int msg_control = msg_newView + 1;
    private static final int msg_removePaint = msg_control + 1;
    private static final int msg_error = msg_removePaint + 1;
    /**
     * Created eagerly, so loading the class already starts the worker thread and builds its
     * handler.
     */
    private static PDFManager pdfManager = new PDFManager();
    /**
     * 展示PDF主体控件
     */
    private ViewGroup target;

    /**
     * 已经创建PDF的集合
     */
    private List<IDocument> openedPdfs = new ArrayList<IDocument>();
    /**
     * 当前激活的view id
     */
    private String mActiveWindowId = null;
    /**
     * 当前展示PDF
     */
    private IDocument mCurrentShowDocument;
    /**
     * Bound to this thread's looper, so every handleMessage case runs serially off the host view's
     * thread.
     */
    private Handler workHandler = null;
    private View.OnClickListener pdfOnClickListener;
    /**
     * Base viewing mode applied each time a document is shown; it is null until setPdfMode is
     * called.
     */
    private SimpleReaderView.Mode mMode;
    /**
     * Placeholder views reused across calls; the load view is recreated only when it is not
     * attached.
     */
    protected ShapeLoadView downloadView;
    protected View error;

    /**
     * start() must come before getLooper(), because HandlerThread returns no looper until the
     * thread is alive.
     */
    private PDFManager() {
        super("PDFManager");
        start();
        workHandler = new Handler(getLooper(), this);
    }

    public static PDFManager getPdfManager() {
        return pdfManager;
    }

    /**
     * Only stores the host and listens for attach state; notification listeners are registered
     * later, when the host gets attached.
     */
    public void initPDF(ViewGroup v) {
        this.target = v;
        target.addOnAttachStateChangeListener(this);
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.pdfOnClickListener = l;
    }

    /**
     * Linear search comparing each document's mAttachWindowID with equals; returns the first
     * match, or null when the list is null or empty.
     */
    private synchronized IDocument findOpenedDocByViewId(String id) {
        if (openedPdfs == null || openedPdfs.isEmpty()) {
            return null;
        } else {
            for (IDocument pdf : openedPdfs) {
                if (pdf.getDocmentMeta().mAttachWindowID.equals(id)) {
                    return pdf;
                }
            }
        }

        return null;
    }

    /**
     * Find-or-create under the instance lock, so one window id maps to at most one document even
     * when several threads ask at once.
     */
    private synchronized IDocument createDoc(String windId) {
        IDocument pdf = findOpenedDocByViewId(windId);
        // A null list is replaced by a synchronized list before anything is added.
        if (openedPdfs == null) {
            openedPdfs = Collections.synchronizedList(new ArrayList<IDocument>());
        }
        if (pdf == null) {
            // A new document is bound to the host's context and view and to the given window id.
            pdf = new PdfDocument(target.getContext(), target, windId);
            openedPdfs.add(pdf);
        }

        return pdf;
    }

    /**
     * Records the downloaded local path, which is null on the new-view path, then decides whether
     * this document should be displayed now.
     */
    private synchronized void openDoc(String viewId, String localPath) {
        createDoc(viewId).getDocmentMeta().mDocmentLocalPath = localPath;

        // Adopts a pending activation: if activeView arrived for "A" before "A" existed,
        // mActiveWindowId holds "A", so opening "A" makes it the current document.
        if (mCurrentShowDocument == null) {
            if (mActiveWindowId != null) {
                if (mActiveWindowId.equals(viewId)) {
                    mCurrentShowDocument = findOpenedDocByViewId(mActiveWindowId);
                }
            }
        }

        if (mCurrentShowDocument == null) {
            return;
        } else {
            if (viewId.equals(mCurrentShowDocument.getDocmentMeta().mAttachWindowID)) {
                Message msg = workHandler.obtainMessage(msg_show);
                msg.obj = viewId;
                // A zero delay just queues the show behind messages already pending on the worker.
                workHandler.sendMessageDelayed(msg, 0);
            }
        }

        Log.e("PDF", "openDoc:" + viewId);
    }

    /**
     * Switches the current document. The old one gets a hide message queued before the new one's
     * show, so the two run in that order.
     */
    private synchronized void activeView(String viewId) {
        if (mCurrentShowDocument != null) {
            if (viewId.equals(mCurrentShowDocument.getDocmentMeta().mAttachWindowID)) {
                return;
            } else {
                Message hide = workHandler.obtainMessage(msg_hide);
                hide.obj = mCurrentShowDocument.getDocmentMeta().mAttachWindowID;
                workHandler.sendMessageDelayed(hide, 0);
                mCurrentShowDocument = null;
            }
        }

        // If no document exists yet for the id, the id is kept in mActiveWindowId so that openDoc
        // can finish the activation later.
        mCurrentShowDocument = findOpenedDocByViewId(viewId);
        if (mCurrentShowDocument == null) {
            Log.e("PDF", "activeView:" + viewId + ",but view have not created!,we create new");
            mActiveWindowId = viewId;
            return;
        } else {
            // Drops any show still pending, so only the latest activation is displayed.
            workHandler.removeMessages(msg_show);
            Message show = workHandler.obtainMessage(msg_show);
            show.obj = viewId;
            workHandler.sendMessageDelayed(show, 0);
            Log.e("PDF", "activeView:" + viewId);
        }

    }

    /**
     * Runs on the worker. It proceeds only while the current document matches viewId, so a show
     * queued for an id that has since been deactivated is ignored.
     */
    private void showPDF(final String viewId) {
        if (mCurrentShowDocument != null
                && mCurrentShowDocument.getDocmentMeta().mAttachWindowID.equals(viewId)) {
            // State 3 is the value the download-exception path sets; the error screen replaces the
            // document and the show stops here.
            if (mCurrentShowDocument.getDocState() == 3) {
                if (target != null) {
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            showErrorView(null, viewId);
                        }
                    });
                }
                return;
            }
        } else {
            Log.e("PDF", "showPDF  target viewId is not equals with mActive");
            return;
        }
        // State 2 is set when a download starts. The load view is posted, but the callbacks and
        // mode are still installed below.
        if (mCurrentShowDocument.getDocState() == 2) {
            if (target != null) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadView();
                    }
                });
            }
        }

        // Gesture callbacks are installed each time a document is shown: a double tap toggles
        // delete mode and a single tap goes to the external click listener.
        mCurrentShowDocument.setDigitalizedEventCallback(new DigitalizedEventCallbackAdapter() {
            @Override
            public boolean doubleTapOnPdfPosition(int pageIndex, float pdfX, float pdfY, float x, float y) {
                // Only a user whose controlState equals 2 may toggle modes; anyone else gets a
                // toast, and the tap is still consumed.
                if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2) {
                    ToastUtils.showToast(target.getContext(), "请先申请主讲");
                    return true;
                }

                // When the base mode is already Delete there is nothing to toggle between, so the
                // tap is swallowed.
                if (mMode == SimpleReaderView.Mode.Delete) {
                    return true;
                }

                if (mCurrentShowDocument != null) {
                    if (mCurrentShowDocument.getCurrentMode() != SimpleReaderView.Mode.Delete) {
                        /*进入删除模式*/
                        mCurrentShowDocument.changePdfMode(SimpleReaderView.Mode.Delete);
                        ToastUtils.showToast(target.getContext(), "删除模式");
                    } else {
                        // Leaving delete mode restores the base mode, and the toast names drawing
                        // or view mode to match it.
                        mCurrentShowDocument.changePdfMode(mMode);
                        if (mMode == SimpleReaderView.Mode.Drawing) {
                            ToastUtils.showToast(target.getContext(), "标注模式");
                        } else {
                            ToastUtils.showToast(target.getContext(), "查看模式");
                        }
                    }
                }

                return true;
            }

            @Override
            public boolean singleTapOnPdfPosition(int pageIndex, float pdfX, float pdfY, float x, float y) {
                if (pdfOnClickListener != null) {
                    // The listener receives a null view, so it must not depend on its argument.
                    pdfOnClickListener.onClick(null);
                    return true;
                }
                return super.singleTapOnPdfPosition(pageIndex, pdfX, pdfY, x, y);
            }
        });

        mCurrentShowDocument.changePdfMode(mMode);

        // A download URL without a local path means the file is still downloading, so nothing is
        // shown yet. Completion sends msg_open, and openDoc then queues the show again. When both
        // values are null (new-view path), the condition is false and the document is shown.
        if (TextUtils.isEmpty(mCurrentShowDocument.getDocmentMeta().mDocmentLocalPath) &&
                !TextUtils.isEmpty(mCurrentShowDocument.getDocmentMeta().mDocmentDownloadUrl)) {
            return;
        }
        mCurrentShowDocument.show();
        // The pending activation is finished once a document is actually shown.
        mActiveWindowId = null;
    }

    /**
     * Removes the gesture callback before closing, so a hidden document no longer drives mode
     * changes. The document stays in the list and can be shown again.
     */
    private void hidePDF(final String viewId) {
        IDocument pdf = findOpenedDocByViewId(viewId);
        if (pdf != null) {
            pdf.setDigitalizedEventCallback(null);
            pdf.close();
        }
    }

    /**
     * A remove message with a null obj makes deletePDF close and release every document.
     */
    public void closeAllPDF() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(msg_remove);
        }
    }

    /**
     * Posts the work again onto the worker, so it runs after messages already queued. It locks the
     * manager so no lookup or createDoc sees the list half-changed.
     */
    private void deletePDF(final String localViewId) {
        if (workHandler == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PDFManager.this) {
                    if (openedPdfs == null) {
                        return;
                    }
                    // A null id means all documents: each is closed and released, the list is
                    // cleared and the current document is reset.
                    if (localViewId == null) {
                        for (IDocument d : openedPdfs) {
                            if (d != null) {
                                d.close();
                                d.release();
                            }
                        }
                        openedPdfs.clear();
                        mCurrentShowDocument = null;
                    } else {
                        IDocument pdf = findOpenedDocByViewId(localViewId);
                        if (pdf != null) {
                            pdf.close();
                            pdf.release();
                            openedPdfs.remove(pdf);
                            // Clears the current document only when the removed one was on screen,
                            // so showPDF and getters stop using a released document.
                            if (pdf == mCurrentShowDocument) {
                                mCurrentShowDocument = null;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Registers one listener per notification class. Most of them only wrap the notification into
     * a worker message, so that document changes happen on the worker thread. The exceptions are
     * the render-info relay to EventBus and the start-download state change, which runs on the
     * notifying thread.
     */
    private void onCreate() {
        SysNotifyManager.getInstance().regist(NotifyPdfRenderInfoEvent.class, new OnRecieveNotifyListener<NotifyPdfRenderInfoEvent>() {
            @Override
            public void onRecivedNotify(NotifyPdfRenderInfoEvent notify) {
                EventBus.getDefault().post(notify);
            }
        });
        SysNotifyManager.getInstance().regist(NotifyStartDown.class, new OnRecieveNotifyListener<NotifyStartDown>() {
            @Override
            public void onRecivedNotify(NotifyStartDown notify) {
                IDocument pdf = findOpenedDocByViewId(notify.viewid);
                if (pdf != null) {
                    pdf.setDocState(2);
                }
            }
        });
        // Marks the document state 1, then queues msg_open carrying this notification's viewid and
        // path.
        SysNotifyManager.getInstance().regist(NotifyDownloadComplete.class, new OnRecieveNotifyListener<NotifyDownloadComplete>() {
            @Override
            public void onRecivedNotify(NotifyDownloadComplete msg) {
                if (workHandler == null) {
                    return;
                }
                IDocument pdf = findOpenedDocByViewId(msg.viewid);
                if (pdf != null) {
                    pdf.setDocState(1);
                }

                Message open = workHandler.obtainMessage(msg_open);
                open.obj = msg;
                workHandler.sendMessage(open);
            }
        });

        SysNotifyManager.getInstance().regist(NotifyDownloadException.class, new OnRecieveNotifyListener<NotifyDownloadException>() {
            @Override
            public void onRecivedNotify(NotifyDownloadException msg) {
                if (workHandler == null) {
                    return;
                }
                Message success = workHandler.obtainMessage(msg_error);
                success.obj = msg;
                workHandler.sendMessage(success);
                Log.e("PDF", "exception:" + msg.viewid + "," + msg.e.getMessage());
            }
        });

        // Registered with an empty body, so progress notifications have no effect here.
        SysNotifyManager.getInstance().regist(NotifyUpdateDownloadProgress.class, new OnRecieveNotifyListener<NotifyUpdateDownloadProgress>() {
            @Override
            public void onRecivedNotify(NotifyUpdateDownloadProgress msg) {

            }
        });

        SysNotifyManager.getInstance().regist(NotifySrvReqCreateView.class, new OnRecieveNotifyListener<NotifySrvReqCreateView>() {
            @Override
            public void onRecivedNotify(NotifySrvReqCreateView msg) {
                // Requests without a name are ignored.
                if (TextUtils.isEmpty(msg.name)) {
                    return;
                }
                if (workHandler == null) {
                    return;
                }
                Message success = workHandler.obtainMessage(msg_newView);
                success.obj = msg;
                workHandler.sendMessage(success);
            }
        });

        // Builds an open request holding only the view and document ids, then queues create before
        // open. The queue is FIFO, so the document exists, with a null local path and URL, by the
        // time openDoc runs.
        SysNotifyManager.getInstance().regist(NotifySrvReqNewView.class, new OnRecieveNotifyListener<NotifySrvReqNewView>() {
            @Override
            public void onRecivedNotify(NotifySrvReqNewView msg) {
                if (workHandler == null) {
                    return;
                }
                NotifyOpenDocument create = new NotifyOpenDocument();
                create.viewId = msg.viewId;
                create.docDetail = new NotifyOpenDocument.MDocDetail();
                create.docDetail.id = msg.docId;
                Message success = workHandler.obtainMessage(msg_create);
                success.obj = create;
                workHandler.sendMessage(success);

                Message open = workHandler.obtainMessage(msg_open);
                open.obj = new NotifyDownloadComplete(msg.viewId, null, null);
                workHandler.sendMessage(open);
            }
        });

        SysNotifyManager.getInstance().regist(NotifyOpenDocument.class, new OnRecieveNotifyListener<NotifyOpenDocument>() {
            @Override
            public void onRecivedNotify(NotifyOpenDocument msg) {
                if (workHandler == null) {
                    return;
                }
                // The load view is posted to the host before the create message is queued.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadView();
                    }
                });
                Message success = workHandler.obtainMessage(msg_create);
                success.obj = msg;
                workHandler.sendMessage(success);
            }
        });

        SysNotifyManager.getInstance().regist(NotifyDocControlState.class, new OnRecieveNotifyListener<NotifyDocControlState>() {
            @Override
            public void onRecivedNotify(NotifyDocControlState msg) {
                if (workHandler == null) {
                    return;
                }
                Message message = workHandler.obtainMessage(msg_control);
                message.obj = msg;
                workHandler.sendMessage(message);
            }
        });

        SysNotifyManager.getInstance().regist(SrvReqAddPaintingObject.class, new OnRecieveNotifyListener<SrvReqAddPaintingObject>() {
            @Override
            public void onRecivedNotify(SrvReqAddPaintingObject msg) {
                if (workHandler == null) {
                    return;
                }
                Message message = workHandler.obtainMessage(msg_addPaint);
                message.obj = msg;
                workHandler.sendMessage(message);
            }
        });

        SysNotifyManager.getInstance().regist(NotifySrvReqActiveView.class, new OnRecieveNotifyListener<NotifySrvReqActiveView>() {
            @Override
            public void onRecivedNotify(NotifySrvReqActiveView msg) {
                if (workHandler == null) {
                    return;
                }
                // Removes any activation still pending, so quick switches collapse to the latest
                // id.
                workHandler.removeMessages(msg_active);
                Message select = workHandler.obtainMessage(msg_active);
                select.obj = msg.id;
                workHandler.sendMessage(select);
            }
        });

        SysNotifyManager.getInstance().regist(NotifySrvReqRemoveView.class, new OnRecieveNotifyListener<NotifySrvReqRemoveView>() {
            @Override
            public void onRecivedNotify(NotifySrvReqRemoveView msg) {
                String id = "";
                // Each id in objs becomes its own remove message, which is handled by deletePDF.
                for (String s : msg.objs) {
                    id = s;
                    Message select = workHandler.obtainMessage(msg_remove);
                    select.obj = id;
                    workHandler.sendMessage(select);
                }
            }
        });
    }

    /**
     * Unregisters the same twelve classes that onCreate registers, then tears down state. The host
     * reference is cleared at once, while the document release runs later on the worker.
     */
    private void onDestory() {
        SysNotifyManager.getInstance().unregist(NotifyPdfRenderInfoEvent.class);
        SysNotifyManager.getInstance().unregist(NotifyStartDown.class);
        SysNotifyManager.getInstance().unregist(NotifyDownloadComplete.class);
        SysNotifyManager.getInstance().unregist(NotifyDownloadException.class);
        SysNotifyManager.getInstance().unregist(NotifyUpdateDownloadProgress.class);
        SysNotifyManager.getInstance().unregist(NotifySrvReqNewView.class);
        SysNotifyManager.getInstance().unregist(NotifySrvReqCreateView.class);
        SysNotifyManager.getInstance().unregist(NotifyOpenDocument.class);
        SysNotifyManager.getInstance().unregist(NotifyDocControlState.class);
        SysNotifyManager.getInstance().unregist(NotifySrvReqActiveView.class);
        SysNotifyManager.getInstance().unregist(NotifySrvReqRemoveView.class);
        SysNotifyManager.getInstance().unregist(SrvReqAddPaintingObject.class);

        pdfOnClickListener = null;
        // Only queued here; all documents are closed and released when the worker reaches it.
        deletePDF(null);
        target = null;
        mCurrentShowDocument = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        onCreate();
    }

    /**
     * Stops listening to this host; initPDF must be called again for a later attach to
     * re-register.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (target != null) {
            target.removeOnAttachStateChangeListener(this);
        }
        onDestory();
    }

    /**
     * Dispatches worker messages; each case casts msg.obj to the type its sender stored.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case msg_active:
                activeView((String) msg.obj);
                break;
            case msg_show:
                showPDF((String) msg.obj);
                break;
            case msg_remove:
                deletePDF((String) msg.obj);
                break;
            case msg_hide:
                hidePDF((String) msg.obj);
                break;
            case msg_create:
                // Ensures the document exists, edits a clone() of its meta (URL, id, and the name
                // only if non-empty) and sets it back.
                NotifyOpenDocument openDocument = (NotifyOpenDocument) msg.obj;
                IDocument pdf = createDoc(openDocument.viewId);
                DocumentMeta meta = pdf.getDocmentMeta().clone();
                meta.mDocmentDownloadUrl = openDocument.docDetail.url;
                meta.mDocumentId = openDocument.docDetail.id;
                if (!TextUtils.isEmpty(openDocument.docDetail.name))
                    meta.mDocumentName = openDocument.docDetail.name;
                pdf.setDocumentMeta(meta);
                break;
            case msg_newView:
                NotifySrvReqCreateView createView = (NotifySrvReqCreateView) msg.obj;
                // The server-given name is applied only when the document has no name yet.
                IDocument pdfNew = createDoc(createView.id);
                if (pdfNew != null) {
                    DocumentMeta pdfMeta = pdfNew.getDocmentMeta();
                    if (pdfMeta != null && pdfMeta.mDocumentName == null) {
                        pdfMeta.mDocumentName = createView.name;
                    } else {
                        DocumentMeta documentMeta = new DocumentMeta();
                        documentMeta.mDocumentName = createView.name;
                    }
                }
                break;
            case msg_open:
                NotifyDownloadComplete complete = (NotifyDownloadComplete) msg.obj;
                openDoc(complete.viewid, complete.path);
                break;
            case msg_error:
                // Creates the document if needed so the failure is remembered, marks it state 3,
                // and shows the error screen only when something is on screen.
                final NotifyDownloadException error = (NotifyDownloadException) msg.obj;
                IDocument p = createDoc(error.viewid);
                p.setDocState(3);
                if (mCurrentShowDocument == null) {
                    return true;
                }
                // Shown when the failing id is the current one, or the current document has
                // already failed.
                if (error.viewid.equals(mCurrentShowDocument.getDocmentMeta().mAttachWindowID)
                        || (mCurrentShowDocument.getDocState() == 3)) {
                    if (target != null) {
                        target.post(new Runnable() {
                            @Override
                            public void run() {
                                showErrorView(null, error.viewid);
                            }
                        });
                    }
                }
                break;
            case msg_control:
                // Page numbers in the meta are 1-based and goToPage takes an index: page 3 becomes
                // index 2. Documents not on screen only store the page.
                NotifyDocControlState controlState = (NotifyDocControlState) msg.obj;
                IDocument pdfControl = findOpenedDocByViewId(controlState.id);
                Log.e("PDF", "controlState.id =>" + controlState.id);
                if (pdfControl == null) {
                    pdfControl = createDoc(controlState.id);
                }
                DocumentMeta docmentMeta = pdfControl.getDocmentMeta();
                docmentMeta.page = controlState.page;
                if (mCurrentShowDocument == pdfControl) {
                    pdfControl.goToPage((int) (docmentMeta.page - 1));
                }
                break;
            case msg_addPaint:
                // Creates the document if needed, so painting objects sent for a view that has not
                // opened yet are kept on it.
                SrvReqAddPaintingObject add = (SrvReqAddPaintingObject) msg.obj;
                IDocument d = findOpenedDocByViewId(add.viewId);
                if (d == null) {
                    d = createDoc(add.viewId);
                }
                d.addPaintObjects(add.objs);
                Log.e("PDF", "add object to view =>" + add.viewId);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clicks on the manager are forwarded unchanged to the external listener, if one is set.
     */
    @Override
    public void onClick(View v) {
        if (pdfOnClickListener != null) {
            pdfOnClickListener.onClick(v);
        }
    }

    /**
     * Painter color is stored per document; black is returned when nothing is shown.
     */
    public int getPainterColor() {
        if (mCurrentShowDocument != null) {
            return mCurrentShowDocument.getDocmentMeta().mPainterColor;
        }
        return Color.BLACK;
    }

    public void setPainterColor(int color) {
        if (mCurrentShowDocument != null) {
            mCurrentShowDocument.getDocmentMeta().mPainterColor = color;
        }
    }

    /**
     * Returns the live list itself, shared with the worker thread.
     */
    public List<IDocument> getAllDocuments() {
        return openedPdfs;
    }

    public void adjustPDFView() {
        if (mCurrentShowDocument != null) {
            mCurrentShowDocument.update();
        }
    }

    /**
     * Null whenever nothing is shown, even while an activation is pending in mActiveWindowId.
     */
    public String getActivedViewId() {
        if (mCurrentShowDocument == null) {
            return null;
        }
        return mCurrentShowDocument.getDocmentMeta().mAttachWindowID;
    }

    /**
     * Stores the mode for later shows and applies it to the current document at once.
     */
    public void setPdfMode(SimpleReaderView.Mode mode) {
        mMode = mode;
        if (mCurrentShowDocument == null) {
            return;
        }
        mCurrentShowDocument.changePdfMode(mode);
    }

    /**
     * Does its work at most once, guarded by GlobleConfig.haveDocSynched, which it then sets.
     */
    public void syncPdfPageWhenHaveControl() {
        if (GlobleConfig.haveDocSynched) {
            return;
        }
        for (IDocument d : openedPdfs) {

        }
        GlobleConfig.haveDocSynched = true;
    }

    /**
     * Must run on the host's thread, which is why callers post it. It does nothing while a load
     * view is still attached; otherwise it clears the host and adds a fresh one.
     */
    protected void showLoadView() {
        if (target == null) {
            return;
        }
        if (downloadView != null && downloadView.getParent() != null) {
            return;
        }
        target.removeAllViews();

        downloadView = new ShapeLoadView(target.getContext());
        downloadView.setBackgroundColor(Color.WHITE);
        target.addView(downloadView);
    }

    /**
     * The tag is updated first, even when the error view is already attached, so a retry targets
     * the latest failing id.
     */
    protected void showErrorView(Throwable throwable, String viewId) {
        if (target == null) {
            return;
        }
        if (error != null) {
            error.setTag(viewId);
            if (error.getParent() != null) {
                return;
            }
        }

        /*状态与当前显示文档不对应*/
        if (mCurrentShowDocument == null
                || !(mCurrentShowDocument.getDocmentMeta().mAttachWindowID.equals(viewId))) {
            return;
        }

        target.removeAllViews();
        // Inflated once and reused; the retry listener reads the id from the tag when it is
        // tapped.
        if (error == null) {
            error = LayoutInflater.from(target.getContext()).inflate(R.layout.pdf_error_layout, null);
            Button btn = (Button) error.findViewById(R.id.error_btn);
            btn.setText("打开失败，点击重试");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (error == null) {
                        return;
                    }
                    // Retry applies only to a known document that is still in state 3, and it
                    // needs an active network.
                    IDocument pdfDocument = findOpenedDocByViewId((String) error.getTag());
                    if (pdfDocument == null) {
                        return;
                    }

                    if (pdfDocument.getDocState() != 3) {
                        return;
                    }

                    ConnectivityManager cm = (ConnectivityManager) target.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo == null) {
                        Toast.makeText(target.getContext(), "无网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    target.removeAllViews();
                    showLoadView();
                    // The URL is split at its last "." and last "/": "x/y/file.pdf" gives rootDown
                    // "x/y/file" and fileName "file.pdf".
                    String rootDown = pdfDocument.getDocmentMeta()
                            .mDocmentDownloadUrl.substring(0, pdfDocument.getDocmentMeta()
                                    .mDocmentDownloadUrl.lastIndexOf("."));
                    String fileName = pdfDocument.getDocmentMeta().mDocmentDownloadUrl
                            .substring(pdfDocument.getDocmentMeta().mDocmentDownloadUrl
                                    .lastIndexOf("/") + 1, pdfDocument.getDocmentMeta().mDocmentDownloadUrl.length());
                    /*更新状态*/
                    pdfDocument.setDocState(2);
                    // The state was just set to 2, so further taps return at the state check until
                    // another failure sets 3.
                    SimpleDownloadManager.getInstance()
                            .enqueceDownload(pdfDocument.getDocmentMeta().mAttachWindowID, rootDown, fileName);
                }
            });

        }
        error.setTag(viewId);
        target.addView(error);
    }

    /**
     * True only when the list exists and holds at least one document.
     */
    public boolean hasDoc() {
        return openedPdfs != null && !openedPdfs.isEmpty();
    }

    /**
     * Returns 0 when the list is null, otherwise the number of documents created and not yet
     * removed.
     */
    public int docCounts() {
        if (openedPdfs == null) {
            return 0;
        }
        return openedPdfs.size();
    }
}
