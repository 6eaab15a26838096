package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.managers.PDFManager;
import com.valteza.downloads.providers.SimpleDownloadManager;
import com.valteza.pdf.simple.SimpleReaderView;
import com.valteza.pdfview.IDocument;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Shared documents from the room screen: the teacher's device, with the assistant as a second client. */
public class DocumentJobsTest extends DeviceJobTest {

    private SecondClient other;

    /** The teacher in "Math Class" (the assistant already there); gives back the assistant. */
    private SecondClient enterMathClass() throws Exception {
        other = new SecondClient("assistant", "assistant123", 1);
        login("teacher", "teacher123");
        await("Math Class");
        device.tap("Math Class");
        await("#openShared");
        return other;
    }

    /** Opens a document of the server's "docs" folder through the chooser's shared files. */
    private void openFromServer(String name) {
        device.tap("openShared");
        device.tap("共享文件");
        await("\"docs\"");
        device.tap("docs");
        await(name);
        for (int i = 0; i < 50 && LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 2; i++) {
            device.waitFor(100); // the granted control reaches the device
        }
        device.tap(name);
        await("PhoneVLiveLandScapeActivity");
    }

    /** Waits until the shown document has its pages on screen; gives back the page view. */
    private SimpleReaderView shownPages() {
        for (int i = 0; i < 100; i++) {
            SimpleReaderView reader = find(top().findViewById(R.id.pdfView));
            if (reader != null && reader.getDisplayedView() != null) {
                return reader;
            }
            device.waitFor(100);
        }
        throw new AssertionError("no pages shown\n" + device.screen() + said);
    }

    private static SimpleReaderView find(View view) {
        if (view instanceof SimpleReaderView) {
            return (SimpleReaderView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SimpleReaderView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's finger going down at (x, y), moving to (toX, toY), and up. */
    private void stroke(View view, float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 5, y + (toY - y) * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        device.waitFor(500);
    }

    /** The first notice the assistant got that holds all the given texts; fails after a while without one. */
    private String noticed(String... what) throws Exception {
        for (int i = 0; i < 20; i++) {
            for (String notice : other.read(200)) {
                boolean all = true;
                for (String text : what) {
                    all &= notice.contains(text);
                }
                if (all) {
                    return notice;
                }
            }
            device.waitFor(100);
        }
        throw new AssertionError("the assistant never got " + String.join(", ", what) + ": " + other.notices);
    }

    /*
     * The document jobs run as one visit to the room: the app's download and document managers are
     * process-wide singletons, and a second Robolectric test in the same JVM would find their
     * background loopers already reset by the first.
     */
    @Test
    public void openPageAnnotateManageAndShareDocuments() throws Exception {
        enterMathClass();

        // open and page: the other client follows, and the device follows the other client
        openFromServer("lesson.pdf");
        SimpleReaderView pages = shownPages();
        noticed("SrvReqOpenDocument", "lesson.pdf");
        assertEquals(0, pages.getDisplayedViewIndex());
        stroke(pages, pages.getWidth() - 50, 300, 50, 300);
        assertEquals(1, pages.getDisplayedViewIndex());
        noticed("SrvReqZoomPagePosInfo", "\"page\":2");
        String lesson = PDFManager.getPdfManager().getActivedViewId();
        other.call("ZoomPagePosInfo", "viewId", lesson, "bookMarkIndex", -1, "rotate", 0, "zoom", -3, "page", 3, "x", 0, "y", 0);
        device.waitFor(1000);
        assertEquals(2, pages.getDisplayedViewIndex());

        // a zoomed page dragged and let go inside its bounds: the document keeps where it was left
        pages.setPageInfo(2f, -1, 0, 0);
        stroke(pages, 200, 300, 140, 300);
        device.waitFor(1500);
        assertEquals(-pages.mXScroll, PDFManager.getPdfManager().getAllDocuments().get(0).getDocmentMeta().scrollX);
        pages.setPageInfo(1f, -1, 0, 0);

        // annotate: a red stroke goes out, the other's stroke comes in
        ViewGroup palette = top().findViewById(R.id.painterChooser);
        palette.getChildAt(1).performClick(); // red
        stroke(pages, 200, 200, 400, 300);
        String added = noticed("SrvReqAddPaintingObject");
        com.valteza.pdfview.AbsDocument doc = (com.valteza.pdfview.AbsDocument) PDFManager.getPdfManager().getAllDocuments().get(0);
        int page = pages.getDisplayedViewIndex();
        assertEquals(1, doc.getDrawObjectList(page).size());
        com.google.gson.JsonArray objs = new com.google.gson.JsonParser().parse(added).getAsJsonObject().getAsJsonArray("objs");
        objs.get(0).getAsJsonObject().addProperty("id", "fromassistant");
        other.call("AddPaintingObject", "viewId", doc.getDocmentMeta().mAttachWindowID,
                "docId", doc.getDocmentMeta().mDocumentId, "objs", objs.toString());
        device.waitFor(1000);
        assertEquals(2, doc.getDrawObjectList(page).size());

        // erase: white frames both strokes, they leave the page and the others are told
        palette.getChildAt(0).performClick(); // white
        stroke(pages, 150, 150, 450, 350);
        assertEquals(0, doc.getDrawObjectList(page).size());
        noticed("SrvReqRemovePaintingObject", "fromassistant");

        // a document already open is not opened twice
        openFromServer("lesson.pdf");
        assertEquals("此文档已经打开了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PDFManager.getPdfManager().getAllDocuments().size());

        // a failed download shows the retry view; retried once the file is back, the vtdoc's pages
        // show with the mark it carries
        File notes = new File(servers.docs.dir(), "notes.vtdoc");
        File away = new File(servers.docs.dir(), "away");
        assertTrue(notes.renameTo(away));
        openFromServer("notes.vtdoc");
        await("#error_btn");
        assertTrue(away.renameTo(notes));
        device.tap("error_btn");
        shownPages();
        doc = (com.valteza.pdfview.AbsDocument) PDFManager.getPdfManager().getAllDocuments().get(1);
        assertEquals(1, doc.getDrawObjectList(0).size());

        // manage the open documents: switch back to the first, then remove it
        device.tap("btnPdfManager");
        await("PhonePdfWindowManagerDialogStyleActivity");
        device.tap("lesson.pdf");
        await("PhoneVLiveLandScapeActivity");
        device.waitFor(500);
        assertEquals(lesson, PDFManager.getPdfManager().getActivedViewId());
        device.tap("btnPdfManager");
        await("PhonePdfWindowManagerDialogStyleActivity");
        device.swipe("lesson.pdf", "left");
        device.waitFor(500);
        device.tap("item_action_del");
        noticed("SrvReqRemoveView", lesson);
        device.waitFor(1000);
        assertEquals(1, PDFManager.getPdfManager().getAllDocuments().size());

        // share a picture from the gallery: uploaded, then open for everyone
        device.picture("src/main/res/drawable/phone_img_role_teacher.png");
        device.tap("openShared");
        device.tap("相册");
        await("#btnOk");
        device.tap("btnOk");
        noticed("SrvReqOpenDocument", "phone_img_role_teacher");
        await("PhoneVLiveLandScapeActivity");
        for (int i = 0; i < 50 && PDFManager.getPdfManager().getAllDocuments().size() < 2; i++) {
            device.waitFor(100);
        }
        assertEquals(2, PDFManager.getPdfManager().getAllDocuments().size());
        shownPages();
    }
}
