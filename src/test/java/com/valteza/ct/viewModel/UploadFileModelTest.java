package com.valteza.ct.viewModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import host.docs.DocStore;
import host.docs.UploadServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J7: the upload model sends a file through vtftp to the room's upload server and gets its fid. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsFileAndGetsFid() throws Exception {
        DocStore store = new DocStore(null, folder.getRoot());
        UploadServer server = new UploadServer(store, 0);
        server.start();
        try {
            File file = new File("stubs/data/docs/sample.pdf");
            UploadFileModel model = new UploadFileModel();
            model.readValuesFromIntent(new Intent().putExtra("path", file.getAbsolutePath())
                    .putExtra("ip", "127.0.0.1").putExtra("port", server.port())
                    .putExtra("roomid", 1).putExtra("userid", 1001).putExtra("fileName", "sample"));
            model.uploadFile(false);
            for (int i = 0; i < 200 && model.complete.getValue() == null && model.error.getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Boolean.TRUE, model.complete.getValue());
            assertEquals(Integer.valueOf(100), model.process.getValue());
            assertEquals(file.length(), store.fileFor(model.getFID()).length());
        } finally {
            server.stop();
        }
    }
}
