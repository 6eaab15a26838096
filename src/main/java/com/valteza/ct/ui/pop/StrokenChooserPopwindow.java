/*
 * Pop-up listing seven brush stroke sizes to choose from. The constructor sizes the window from
 * the screen and fills it with a ListView backed by StrokenSiseListAdapter. Item clicks are
 * wrapped so that the caller's listener, if one is set, receives the click before the window
 * dismisses itself. showInScreenCenter places the window in the middle of the screen, using the
 * size measured at construction.
 */
package com.valteza.ct.ui.pop;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.ui.widget.pdf.StrokenSizeImageView;
import com.valteza.ct.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔尺寸选择
 */
public class StrokenChooserPopwindow extends PopupWindow {
    private ListView listView;
    private AdapterView.OnItemClickListener onItemClickListener;
    Point size;

    public StrokenChooserPopwindow(Context context) {
        super(context);
        this.setBackgroundDrawable(ContextCompat.getDrawable(GlobleContext.getContext(), R.drawable.round_conner_half_transport_bg));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        size = DisplayUtil.getScreenMetrics(GlobleContext.getContext());
        // Portrait is narrower and shorter, landscape the reverse. A 1080x1920 screen gives
        // 810x960, and a 1920x1080 screen gives 960x810.
        if (size.x < size.y) {
            this.setWidth(size.x * 3 / 4);
            this.setHeight(size.y / 2);
        } else {
            this.setWidth(size.x / 2);
            this.setHeight(size.y * 3 / 4);
        }
        // The list is built with the application-wide context from GlobleContext rather than the
        // context passed in.
        this.listView = new ListView(GlobleContext.getContext());
        this.setContentView(this.listView);
        this.setClippingEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            this.setElevation(8);
        }
        listView.setAdapter(new StrokenSiseListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at click time, so setOnItemClickListener may be called after
                // construction; with no listener set, a click only dismisses.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                StrokenChooserPopwindow.this.dismiss();
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showInScreenCenter(View anchor) {
        // For an 810x960 window on a 1080x1920 screen, the top-left corner goes to (135, 480).
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, (size.x - this.getWidth()) / 2, (size.y - this.getHeight()) / 2);
    }

    /**
     * Adapter over precomputed stroke sizes, one row per size, each drawn by a
     * StrokenSizeImageView.
     */
    static class StrokenSiseListAdapter extends BaseAdapter {
        private static int listSize = 7;
        private List<Integer> sizeList = null;

        public StrokenSiseListAdapter() {
            sizeList = new ArrayList<>(listSize);
            for (int i = 1; i <= listSize; i++) {
                // Integer division yields 0, 2, 4, 8, 12, 18 and 24 for i from 1 to 7, so the
                // first row has size 0.
                sizeList.add(i * i / 2);
            }
        }

        @Override
        public int getCount() {
            // This equals sizeList's length because the constructor adds exactly listSize entries.
            return listSize;
        }

        @Override
        public Object getItem(int position) {
            return sizeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stroken, parent, false);

            }
            // Whether the row is recycled or newly inflated, the root of item_stroken must be a
            // StrokenSizeImageView for this cast to succeed.
            StrokenSizeImageView _view = (StrokenSizeImageView) convertView;
            _view.setStrokenSize(sizeList.get(position));
            return _view;
        }
    }
}
