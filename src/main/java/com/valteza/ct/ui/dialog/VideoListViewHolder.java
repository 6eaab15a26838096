/*
 * DialogPlus content holder that shows a title above a RecyclerView. setTitle and setAdapter only
 * store their values and return the holder for chaining. getView inflates the layout and init
 * applies the stored values, so both must be set before the dialog builds its view.
 */
package com.valteza.ct.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.ViewHolder;
import com.valteza.ct.R;

public class VideoListViewHolder extends ViewHolder {
    private String title;
    private RecyclerView recyclerView;
    private TextView tv_title;
    private RecyclerView.Adapter adapter;

    public VideoListViewHolder setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoListViewHolder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public VideoListViewHolder  (){
        super(R.layout.phone_dialog_video_list);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View vg = super.getView(inflater, parent);
        init(vg);
        return vg;
    }

    /**
     * The stored adapter is applied once, at inflation; calling setAdapter later does not reach
     * the RecyclerView.
     */
    private void init(View vg) {
         recyclerView = vg.findViewById(R.id.videoList);
         tv_title = vg.findViewById(R.id.dlg_title);
         tv_title.setText(title);
         recyclerView.setAdapter(adapter);
    }
}
