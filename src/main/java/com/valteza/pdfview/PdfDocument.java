/*
 * Shows a PDF inside the parent ViewGroup using SimpleReaderView and SimplePageAdapter. All view
 * work runs on the main thread through mUiHandler, whose message codes are 1 build, 3 close, 4 go
 * to page and 5 destroy. show and close post a message and then poll isViewPrepared every 20 ms
 * until the handler flips it, so each of them returns only after the view has been built or torn
 * down. release posts message 5, which unregisters from ApiInterface and drops the view, parent
 * and handler references.
 */
package com.valteza.pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valteza.api.ApiInterface;
import com.valteza.beans.notifys.NotifyPdfRenderInfoEvent;
import com.valteza.pdf.Document;
import com.valteza.pdf.impl.SimpleDocument;
import com.valteza.pdf.simple.SimplePageAdapter;
import com.valteza.pdf.simple.SimpleReaderView;
import com.valteza.pdf.view.DrawView;
import com.valteza.vtcp.VtcpServerNotiyManager;

public class PdfDocument extends AbsDocument {
    private static final String TAG = "PdfDocument";
    private Handler mUiHandler = null;
    private SimpleReaderView pdfView;
    private Document mCore;
    private SimplePageAdapter simplePageAdapter;

    public PdfDocument(Context context, final ViewGroup parent, String attachWindowID) {
        super(context, parent, attachWindowID);
        mUiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // Builds the adapter and reader view, makes this object the listener for
                        // both, replaces whatever the parent held, and restores the saved page
                        // position before isViewPrepared is set; that flag releases the loop in
                        // show.
                        simplePageAdapter = new SimplePageAdapter(mContext, mCore, PdfDocument.this);
                        pdfView = new SimpleReaderView(mContext);
                        pdfView.setEventCallback(PdfDocument.this);
                        pdfView.setOnUserControlListener(PdfDocument.this);
                        pdfView.setAdapter(simplePageAdapter);
                        PdfDocument.this.parent.removeAllViews();
                        PdfDocument.this.parent.addView(pdfView);
                        updateNewPageInfo();
                        isViewPrepared = true;
                        // Broadcasts the page count and current mode locally once rendering
                        // succeeds.
                        VtcpServerNotiyManager.getInstance().localNotify(new NotifyPdfRenderInfoEvent(mCore.getPageCount(), mPdfMode));
                        Log.e("PDF", "pdfDocument  render success");
                        setDocState(DocViewState.showing);
                        break;
                    case 3:
                        if (pdfView != null) {
                            // Clears the parent only when the reader view is still attached to it,
                            // so views added later by other code are left alone.
                            if (parent != null && pdfView.getParent() == parent) {
                                parent.removeAllViews();
                            }
                            pdfView.setOnUserControlListener(null);
                            pdfView.setEventCallback(null);
                            pdfView.setAdapter(null);
                        }
                        if (simplePageAdapter != null) {
                            simplePageAdapter.release();
                        }
                        pdfView = null;
                        mCore = null;
                        simplePageAdapter = null;
                        // Clearing the flag ends the polling loop in close.
                        isViewPrepared = false;
                        setDocState(DocViewState.closed);
                        break;
                    case 4:
                        if (pdfView != null && pdfView.getParent() != null) {
                            // Jumps to the page index in arg1 with scale 1 and no scroll offset,
                            // and only while the view is attached.
                            pdfView.setPageInfo(1, message.arg1, 0, 0);
                        }
                        break;
                    case 5:
                        ApiInterface.getInstance().removeNotifyListener(PdfDocument.this);

                        eventCallback = null;
                        drawDataSource = null;
                        PdfDocument.this.parent = null;
                        // After this, mUiHandler is null, so no further messages can be sent
                        // through it.
                        mUiHandler = null;
                        pdfView = null;
                        setDocState(DocViewState.destroy);
                        break;
                }


                return true;
            }
        });

    }

    @Override
    protected int getPdfScrollX() {
        if (pdfView != null) {
            return pdfView.mXScroll;
        }
        return 0;
    }

    @Override
    protected int getPdfScrollY() {
        if (pdfView != null) {
            return pdfView.mYScroll;
        }
        return 0;
    }

    @Override
    protected float getScale() {
        if (pdfView != null) {
            return pdfView.getScale();
        }
        // A scale of 1.0 is reported when no view exists.
        return 1.0f;
    }

    @Override
    public void goToPage(int page) {
        // Ignored before the view is built, and no message is posted when the requested index is
        // already displayed.
        if (!isViewPrepared) return;
        if (page != pdfView.getDisplayedViewIndex()) {
            Message message = mUiHandler.obtainMessage(4);
            message.arg1 = page;
            mUiHandler.sendMessage(message);
        }
    }

    @Override
    public int getCurrentPage() {
        if (pdfView != null) {
            return pdfView.getDisplayedViewIndex();
        }
        // -1 means no view, which makes addDrawObject in the base class ignore new strokes.
        return -1;
    }

    @Override
    public void changePdfMode(SimpleReaderView.Mode mode) {
        // The mode is stored even without a view, so message 1 can report it when the view is
        // built.
        this.mPdfMode = mode;
        if (pdfView != null) {
            pdfView.setMode(mode);
        }
    }

    @Override
    public boolean doubleTapOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        if (eventCallback != null) {
            return eventCallback.doubleTapOnPdfPosition(page, pdfX, pdfY, viewViewX, viewViewY);
        }
        // With no callback, double taps count as handled, unlike the base class, which returns
        // false.
        return true;
    }

    @Override
    public SimpleReaderView.Mode getCurrentMode() {
        if (pdfView != null) {
            return pdfView.getMode();
        }
        return SimpleReaderView.Mode.Viewing;
    }

    @Override
    public void update() {
        // Only the displayed page's draw view is redrawn, and the invalidate is posted to the
        // view, so update can be called from a thread other than the UI thread.
        if (pdfView != null && pdfView.getDisplayedView() != null) {
            final DrawView drawView = pdfView.getDisplayedView().getDrawView();
            if (drawView != null) {
                pdfView.post(new Runnable() {
                    @Override
                    public void run() {
                        drawView.invalidate();
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // Returns at once when there is no parent, after an earlier failure, or when the document
        // is already showing.
        if (parent == null || getDocState() == DocViewState.error || getDocState() == DocViewState.showing) {
            return;
        }
        // A document that has a download URL but no local path is not opened yet.
        if (TextUtils.isEmpty(mMetaInfo.mDocmentLocalPath)
                && !TextUtils.isEmpty(mMetaInfo.mDocmentDownloadUrl)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(mMetaInfo.mDocmentLocalPath)) {
                // With neither a path nor a URL, the fixed path "_black" is opened instead.
                mMetaInfo.mDocmentLocalPath = "_black";
            }
            // The document is opened and prepared on the calling thread; only building the view is
            // handed to the main thread.
            mCore = new SimpleDocument(mContext, mMetaInfo.mDocmentLocalPath);
            mCore.prepare();
            mUiHandler.sendEmptyMessage(1);
            while (!isViewPrepared) {
                SystemClock.sleep(20);
            }
        } catch (Exception e) {
            // Any failure marks the state as error, which makes later show calls return early.
            setDocState(DocViewState.error);
            e.printStackTrace();
        }

    }

    @Override
    public void close() {
        // Does nothing when there is no parent or when no view has been built.
        if (parent == null||!isViewPrepared) return;
        mUiHandler.sendEmptyMessage(3);
        while (isViewPrepared) {
            SystemClock.sleep(20);
        }
        Log.e("PDF", "pdfDocument  destroy success");
    }

    @Override
    public void release() {
        mUiHandler.sendEmptyMessage(DocViewState.destroy);
    }

    @Override
    protected void updateNewPageInfo() {
        if(pdfView==null) return;
        // The saved page is 1-based; -1 is passed when no page is saved or the saved page is
        // already displayed. For example, page 3 with index 0 displayed gives pageIndex 2.
        int pageIndex = -1;
        if (mMetaInfo.page > 0 && mMetaInfo.page - 1 != pdfView.getDisplayedViewIndex()) {
            pageIndex = (int) (mMetaInfo.page - 1);
        }
        // Zoom is a percentage: 150 gives scale 1.5, and any result below 1.0, such as -3 giving
        // -0.03, is raised to 1.0.
        float newScale = mMetaInfo.zoom * 1f / 100F;
        if (newScale < 1.0f) newScale = 1.0f;
        int xMove = (int) mMetaInfo.scrollX;
        int yMove = (int) mMetaInfo.scrollY;
        if (pdfView != null) {
            // The stored offsets were negated by onPageMove, so negating them again gives the
            // view's scroll; a stored -40 becomes 40.
            pdfView.setPageInfo(newScale, pageIndex, -xMove, -yMove);
        }
    }

}
