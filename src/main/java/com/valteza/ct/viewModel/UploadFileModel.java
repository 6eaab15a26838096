/*
 * Uploads a file named in an Intent through a vtftp client, and can first re-encode an image as a
 * downscaled JPEG; progress, failure and completion reach observers through three LiveData fields.
 * readValuesFromIntent must run before uploadFile, because the upload reads the path, address,
 * port, room and user from the fields it fills. uploadFile runs an Observable on the io scheduler
 * that emits either the original path or the path of the compressed copy, then starts the upload
 * on the main thread. The client calls back into progress, onSuccess and onFailure, which post to
 * the LiveData fields; cancelling or failing clears uploadClient.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.valteza.ct.GlobleContext;
import com.valteza.vtcpmcuupload.vtftp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadFileModel extends BaseViewModel implements vtftp.OnUpLoadProgressListener{
    /**
     * Passed unchanged to uploadMucFile; they are 0 when the Intent lacks the extras.
     */
    private int roomId , userId;
    private String serviceIp;
    private int port;
    private String filePath;
    /**
     * Null until onSuccess stores the id returned by the client.
     */
    private String fid ;
    private String fileName ;
    /**
     * Created anew by each uploadFile call and set to null on cancel or failure; the subscriber
     * checks it before starting the upload.
     */
    private vtftp uploadClient;
    /**
     * 用于通知当前上传的进度
     */
    public final MutableLiveData<Integer> process = new MutableLiveData<>();


    /**
     * 用于通知上传过程发生错误
     */
    public final MutableLiveData<Boolean> error = new MutableLiveData<>();

    /**
     * 用于标志上传操作完成
     */
    public final MutableLiveData<Boolean> complete = new MutableLiveData<>();


    /**
     * Missing int extras default to 0 and missing string extras to null.
     */
    public void readValuesFromIntent(Intent intent){
        filePath = intent.getStringExtra("path") ;
        port = intent.getIntExtra("port",0) ;
        serviceIp = intent.getStringExtra("ip") ;
        roomId = intent.getIntExtra("roomid",0) ;
        userId = intent.getIntExtra("userid",0) ;
        fileName = intent.getStringExtra("fileName");
    }

    /**
     * Clearing the field also makes a pending emission in uploadFile skip the upload.
     */
    public void cancelUpload(){
        if(uploadClient!=null){
            uploadClient.uploadCancel() ;
        }
        uploadClient = null ;
    }

    /**
     * Builds <external cache dir>/valteza/pdf/<fileName>.jpg and creates the folder if needed, so
     * fileName "a" gives ".../valteza/pdf/a.jpg".
     */
    static String generateSavePath(String fileName){
        String folder = GlobleContext.getContext().getExternalCacheDir().getAbsolutePath()+"/valteza/pdf" ;
        String path = folder + "/"+fileName+".jpg" ;
        File fileFolder = new File(folder) ;
        if(!fileFolder.exists()){
            fileFolder.mkdirs() ;
        }
        return path ;
    }

    /**
     * needChangeImage chooses between uploading a compressed JPEG copy and uploading the original
     * file path.
     */
    public void uploadFile(boolean needChangeImage){

        uploadClient = new vtftp();
        uploadClient.setProgressListener(this);

        Observable<String> obser ;
        if(needChangeImage){
            obser = Observable.create(new Observable.OnSubscribe<String>(){

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Runs on an io thread because of subscribeOn below, so the decoding and
                    // writing stay off the main thread.
                    String savePath = generateSavePath(fileName);
                    compressImage2(filePath,savePath);
                    subscriber.onNext(savePath);
                    subscriber.onCompleted();
                }
            });
        }else{
            obser = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(filePath);
                    subscriber.onCompleted();
                }
            });
        }

        // The path is produced on the io scheduler and delivered on the main thread, where the
        // upload is started.
        obser.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
            @Override
            public void call(String bm) {
                // The check lets a cancel that lands between emission and delivery skip the
                // upload.
                if (uploadClient != null) {
                    uploadClient.uploadMucFile(bm,"",serviceIp,port,roomId,userId,1);
                }
            }
        }, new Action1<Throwable>() {
            // Receives exceptions thrown while the path is produced, such as the RuntimeException
            // from compressImage2, then reports the error and drops the client.
            @Override
            public void call(Throwable throwable) {
                UploadFileModel.this.error.postValue(true);
                if (uploadClient != null) {
                    uploadClient.uploadCancel() ;
                }
                uploadClient = null;
            }
        }) ;

    }

    /**
     * The first decode reads only the bounds, and the sample size is w/1024 truncated, at least 1.
     * A 3000x2000 image gives be=2 and is decoded at about 1500 wide, then scaled to 1024x682. A
     * 1500-wide image gives be=1 and keeps its width. An OutOfMemoryError raises be by one and
     * retries.
     */
    private static void compressImage2(String path, String savePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int be = (int) (w / 1024.0f);
        if (be <= 0)
            be = 1;
        while (true) {
            options.inSampleSize = be;
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                // retry with a larger sample size
                e.printStackTrace();
                be++;
                continue;
            }
            // When the bounds could not be read, w or h is 0 and nothing is written.
            if (w > 0 && h > 0) {

                int width = 1024;
                // With no subsampling the original width is kept; otherwise the target width is
                // 1024.
                if (be <= 1) {
                    width = w;
                }
                // Keeps the aspect ratio: 2000/3000*1024 = 682.67, truncated to 682.
                int height = (int) (h * 1.0f / w * width);
                Matrix matrix = new Matrix();
                // Scales from the size actually decoded, which depends on the sample size, to the
                // target size.
                matrix.setScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                // RGB_565 uses 16 bits per pixel and has no alpha channel.
                Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.drawBitmap(bitmap, matrix, new Paint());
                // Frees the decoded bitmap once it has been drawn, since only the scaled copy is
                // saved.
                bitmap.recycle();
                File outFile = new File(savePath);
                try {

                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    try {
                        // A false result from compress becomes an IOException, which is rethrown
                        // below as a RuntimeException.
                        if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                            throw new IOException("compress failed");
                        }
                        outputStream.flush();
                    } finally {
                        // Closes the stream even when compression fails.
                        outputStream.close();
                    }
                    scaledBitmap.recycle();
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // A decode that completes leaves the loop; only the OutOfMemoryError branch loops
            // again.
            break;
        }
    }

    @Override
    public void progress(int process) {
        this.process.postValue(process);
    }

    @Override
    public void onSuccess(String fid) {
        this.fid = fid ;
        complete.postValue(true);
    }

    @Override
    public void onFailure() {
        error.postValue(true) ;
        uploadClient.uploadCancel() ;
        uploadClient = null;
    }

    public String getFID(){
        return this.fid ;
    }

    public String getFilePath(){
        return this.filePath ;
    }

    public String getFileName(){
        return this.fileName ;
    }

}
