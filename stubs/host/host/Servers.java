/*
 * Starts every stand-in server in one process, as the app meets them on this machine: the web API
 * (HTTP 1080), the conference server (TLS 10001), the media server (10002 video in, 10003 audio in,
 * 10554 live out) and the upload/document store (10021). Started by stubs/servers.
 */
package host;

import host.docs.DocStore;
import host.docs.UploadServer;
import host.mcu.McuServer;
import host.media.MediaServer;
import host.web.WebApiServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class Servers {
    public final StandInData data;
    public final DocStore docs;
    public final McuServer mcu;
    public final WebApiServer web;
    public final MediaServer media;
    public final UploadServer upload;

    /** dataFile: users and rooms; storeDir: where uploaded and seeded documents are kept. */
    public Servers(String dataFile, File storeDir) throws Exception {
        data = StandInData.load(dataFile);
        docs = new DocStore(new File("stubs/data/docs"), storeDir);
        mcu = new McuServer(data, new File("stubs/data/mcu-standin.p12"), docs, 10001);
        web = new WebApiServer(data, docs.dir(), mcu::currentUsers);
        media = new MediaServer();
        upload = new UploadServer(docs);
    }

    public Servers start() throws Exception {
        web.start();
        mcu.start();
        media.start();
        upload.start();
        return this;
    }

    public void stop() throws Exception {
        upload.stop();
        media.stop();
        mcu.stop();
        web.stop();
    }

    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 0 ? args[0] : "stubs/data/standin.json";
        Servers servers = new Servers(dataFile, new File(args.length > 1 ? args[1] : "target/standin-docs")).start();
        if (args.length > 2) { // the app version the web API offers, and the package file it serves for it
            servers.web.newVersion = args[2];
            if (args.length > 3) {
                Files.copy(Paths.get(args[3]), new File(servers.docs.dir(), "app-" + args[2] + ".apk").toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.out.println("stand-in servers up: web 1080, conference 10001, media 10002/10003/10554, upload 10021 (data "
                + dataFile + ", app version offered " + servers.web.newVersion + ")");
        Thread.currentThread().join();
    }
}
