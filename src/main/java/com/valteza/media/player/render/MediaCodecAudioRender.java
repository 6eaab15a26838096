/*
 * Audio renderer that subscribes to a source's audio callback. Once the decoder has started, it
 * pushes each packet into the decoder and also copies the raw packets to a file opened at start.
 */
package com.valteza.media.player.render;

import android.os.Environment;

import com.valteza.media.player.source.IDataSource;
import com.valteza.media.player.source.Track;
import com.valteza.utils.FileWriter;

import java.io.FileNotFoundException;

public class MediaCodecAudioRender extends AbsRender implements IDataSource.AudioDataCallBack {
    private FileWriter fileWriter;
    public MediaCodecAudioRender(Track track, IDataSource source) {
        super(track, source);
        dataSource.registAudioDataCallBack(this);
        fileWriter=new FileWriter();
    }

    @Override
    public void start() {
        try {
            fileWriter.openFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/render.aac");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        super.start();


    }
    @Override
    public void stop() {
        // The file is closed and the callback removed before super.stop, because the base stop
        // sets dataSource to null.
        if (fileWriter!=null)fileWriter.closeFile();fileWriter=null;
        dataSource.registAudioDataCallBack(null);
        super.stop();
    }

    @Override
    public void onRecievedAudioData(byte[] data,int size) {
        if (!mStarted) return;
        mDecoder.push(data, size);
        // The field is read once into a local, so a concurrent stop that nulls it cannot cause a
        // null dereference between the check and the write.
        FileWriter writer = fileWriter;
        if (writer!=null)writer.writeData(data, 0, size);
    }

}
