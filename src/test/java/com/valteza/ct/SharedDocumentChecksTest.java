/*
 * Enters a room as in MathClassTest, with a second participant from enterWithStudent. It then
 * tests what stands between choosing a shared document and opening it: the picture format check,
 * the loss of control, and the folder chooser's result. Each test closes the second client through
 * try-with-resources.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valteza.ct.managers.LiveRoomUserManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/** The checks on the way to a shared document (picture format, control) and the folder tree chooser. */
public class SharedDocumentChecksTest extends MathClassTest {

    @Test
    public void onlyPngAndJpgPicturesAreUploaded() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            // The content is a PNG and only the name ends in .gif.
            File gif = new File(Files.createTempDirectory("pictures").toFile(), "board.gif");
            Files.copy(Paths.get("src/main/res/drawable/phone_img_role_teacher.png"), gif.toPath());
            device.picture(gif.getPath());
            device.tap("openShared");
            device.tap("相册"); // control is asked for first, then the gallery answers
            // Polls up to 50 times at 100 ms, about 5 s, then asserts, so a missing toast fails
            // the test.
            for (int i = 0; i < 50 && !ShadowToast.showedToast("不支持的文档格式"); i++) {
                device.waitFor(100);
            }
            assertTrue(ShadowToast.showedToast("不支持的文档格式"));
            // After the refusal the device must still be in the landscape live room.
            await("PhoneVLiveLandScapeActivity");
        }
    }

    @Test
    public void aDocumentIsNotOpenedOnceControlIsLost() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.tap("openShared");
            device.tap("共享文件");
            await("\"docs\"");
            device.tap("docs");
            await("lesson.pdf");
            student.call("RequestControl");
            // The student's request takes control away; the loop waits for the device user's
            // controlState to stop being 2, giving up after about 5 s.
            for (int i = 0; i < 50 && LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2; i++) {
                device.waitFor(100); // the lost control reaches the device
            }
            device.tap("lesson.pdf");
            assertTrue(ShadowToast.showedToast("您已经失去主控权"));
            // No open-document request may reach the other participant before 500 ms pass with no
            // frame.
            for (String notice : student.read(500)) {
                assertFalse(notice, notice.contains("SrvReqOpenDocument"));
            }
        }
    }

    @Test
    public void theFolderTreeChooserGivesBackTheChosenFile() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            // The chooser is started on its own, so its result is read from its shadow activity
            // and not from a caller.
            device.start("com.valteza.ct.ui.activity.PhoneFTPFileLChooserActivity", Collections.emptyList());
            await("\"docs\"");
            Activity chooser = top();
            device.tap("docs");
            await("lesson.pdf");
            device.tap("lesson.pdf");
            ShadowActivity result = Shadows.shadowOf(chooser);
            assertEquals(Activity.RESULT_OK, result.getResultCode());
            assertEquals("lesson.pdf", result.getResultIntent().getStringExtra("fileName"));
        }
    }
}
