/*
 * Fetches a URL with a blocking HTTP GET on the calling thread and streams it into a file in 8 KB
 * chunks. An optional DownloadLisenter gets the expected length, the running byte count and the
 * final file. Connection and response failures go to onError and delete the target file. A vtdoc
 * file is parsed afterwards, and the listener gets the parsed content file instead.
 */
package com.valteza.downloads.providers;

import android.util.Log;

import com.valteza.pdf.vtdoc.VtDocContentParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDownloader {

    public void download(String urlStr, String fileDirPath, String fileName, DownloadLisenter lisenter) {
        try {
            Log.i("SimpleDownloader", "download: " + urlStr + "==>" + fileName);
            URL url = new URL(urlStr);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            uc.setRequestMethod("GET");
            uc.setDoInput(true);
            uc.setUseCaches(false);
            // With 10-second connect and read timeouts, a stalled connection or stream raises an
            // exception instead of hanging.
            uc.setConnectTimeout(10000);
            uc.setReadTimeout(10000);
            uc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            uc.connect();
            InputStream inputStream = uc.getInputStream();
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed unchanged to onStart and to every progress call.
            int fileLength = uc.getContentLength();
            if (lisenter != null)
                lisenter.onStart(fileLength);
            readInputStreamToFile(inputStream, fileDirPath, fileName, fileLength, lisenter);
        } catch (Exception e) {
            if (lisenter != null) {
                lisenter.onError(e);
            } else {
                e.printStackTrace();
            }
            deleteFile(fileDirPath, fileName);
        }
    }

    private void deleteFile(String fileDirPath, String fileName) {
        File file = new File(fileDirPath, fileName);
        if (file.exists())
            file.delete();
    }

    private void readInputStreamToFile(InputStream inputStream, String fileDirPath, String fileName, int fileLength, DownloadLisenter lisenter) throws IOException {
        BufferedOutputStream out = null;

        BufferedInputStream in = null;
        File file;
        try {
            file = new File(fileDirPath, fileName);

            in = new BufferedInputStream(inputStream);
            out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buff = new byte[8192];
            int tempLen = 0;
            int totalReadLen = 0;
            // For example, a 20000-byte body is read as 8192, 8192 and 3616 bytes, with progress
            // reported at 8192, 16384 and 20000.
            while ((tempLen = in.read(buff)) > 0) {
                out.write(buff, 0, tempLen);
                totalReadLen += tempLen;

                if (lisenter != null) {
                    lisenter.onProgressChange(totalReadLen, fileLength);
                }
            }
            out.flush();
        }
        finally {
            // Each close has its own guard, so a failure closing one stream does not skip closing
            // the other.
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        boolean b = true;

        // vtdoc文件需解析出实际的内容文件
        if (fileName.endsWith("vtdoc")) {
            // If parsing fails, b becomes false and onComplete is skipped. The listener then gets
            // onError instead.
            VtDocContentParser parser = new VtDocContentParser(file.getPath());
            try {
                parser.doParser();
                file = new File(parser.getContentFileName());
            } catch (Exception e){
                e.printStackTrace();
                b = false;
                if (lisenter != null)
                    lisenter.onError(e);
            }
        }

        // The listener receives the downloaded file, or for vtdoc the content file named by the
        // parser.
        if (lisenter != null) {
            if(b)
                lisenter.onComplete(file);
        }
    }
}
