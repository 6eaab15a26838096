/*
 * Drives the app on a simulated device through the side drawer, the account screen, the avatar
 * change and the nickname change, and checks both the screen text and what the test servers
 * stored. Each test logs in as a different user, opens the drawer with openDrawer and taps the
 * drawer header to reach the account screen. The avatar tests hand the device a generated picture
 * from picture(), which the camera or album step then returns. The device, servers, said, await,
 * top and login members come from the DeviceJobTest base.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.valteza.ct.ui.activity.PhoneAccountInfoActivity;
import com.valteza.ct.ui.activity.PhoneUpdateNickNameActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The drawer, the account screen (avatar from the camera or the album, through the crop step) and the nickname. */
public class DrawerAndAccountTest extends DeviceJobTest {

    /**
     * Taps the left toolbar button and waits for the nickname view, so the drawer is open before
     * the caller taps inside it.
     */
    private void openDrawer() {
        device.tap("toobarImgBtnLeft");
        await("#tv_nick_name");
    }

    /** A 300x200 picture of the phone's camera roll. */
    private static String picture() throws Exception {
        File file = File.createTempFile("camera", ".png");
        // The picture is 300 by 200, not square, so a square upload proves that the crop step ran.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void theDrawerShowsTheUserAndTheVersionAndItsHeaderOpensTheAccount() {
        login("student1", "student123");
        openDrawer();
        String screen = await("Li Lei");
        // The cache entry must read as a size such as 12KB or 0B: digits and dots, an optional K,
        // M or G, then B; (?s) lets .* span the lines of the screen dump.
        assertTrue(screen, screen.contains("#nav_version_update\n") && screen.contains("#msg1 \"1.0\"")
                && screen.matches("(?s).*#nav_cache_clear\\s+AppCompatTextView #msg1 \"[\\d.]+[KMG]?B\".*"));
        device.tap("tv_nick_name");
        await("个人信息");
        assertEquals(PhoneAccountInfoActivity.class, top().getClass());
    }

    @Test
    public void theCameraPictureIsCroppedUploadedAndShownAndClearCacheEmptiesTheCache() throws Exception {
        login("teacher", "teacher123");
        openDrawer();
        device.tap("tv_nick_name");
        await("个人信息");
        // The picture is queued before the camera is chosen, so the camera step has a file to
        // return.
        device.picture(picture());
        device.tap("updateAvatorPic");
        device.tap("拍照");
        await("头像上传成功");
        byte[] face = servers.data.user("teacher").face();
        Bitmap uploaded = BitmapFactory.decodeByteArray(face, 0, face.length);
        assertEquals(uploaded.getWidth(), uploaded.getHeight()); // the crop app's square
        device.waitFor(500);
        // Index 2 of the compound drawables is the right-hand one, where the account row shows the
        // new avatar.
        assertNotNull(((TextView) device.find("updateAvatorPic")).getCompoundDrawables()[2]);
        device.back();
        String screen = await("PhoneRoomsActivity");
        // The cache must be non-empty before the clear, or the later wait for 0B would prove
        // nothing.
        assertFalse(screen, screen.contains("#msg1 \"0B\""));
        device.tap("清除缓存");
        await("#msg1 \"0B\"");
    }

    @Test
    public void withoutACameraAppNothingHappensAndTheAlbumPictureIsUploaded() throws Exception {
        login("student2", "student123");
        openDrawer();
        device.tap("tv_nick_name");
        await("个人信息");
        device.tap("updateAvatorPic");
        device.tap("拍照");
        device.waitFor(300);
        // No picture is queued yet, so no app answers the camera request; the log must say so and
        // no face may be stored.
        assertTrue(said.toString(), said.toString().contains("no app handles"));
        assertEquals(null, servers.data.user("student2").face());
        // Queued only now, so the album path is what receives it.
        device.picture(picture());
        device.tap("updateAvatorPic");
        device.tap("从相册选择");
        await("头像上传成功");
        assertNotNull(servers.data.user("student2").face());
    }

    @Test
    public void theNicknameSavesOnlyAChangeAndTheDrawerShowsIt() {
        login("assistant", "assistant123");
        openDrawer();
        device.tap("tv_nick_name");
        await("个人信息");
        device.tap("udpateNickName");
        String screen = await("#userName");
        assertEquals(PhoneUpdateNickNameActivity.class, top().getClass());
        // The save button is absent until the name is edited, which is how only a change gets
        // saved.
        assertFalse(screen, screen.contains("#toobarTxtRightBtn"));
        device.type("userName", "Helper Zhao");
        device.tap("toobarTxtRightBtn");
        await("个人信息");
        assertEquals("Helper Zhao", servers.data.user("assistant").nickname());
        device.back();
        // Back in the drawer, the new nickname must appear.
        await("\"Helper Zhao\"");
    }
}
