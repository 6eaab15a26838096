/*
 * Pop-up for choosing a color from either a pan view or a box of swatches, previewing it as a
 * swatch plus its red, green and blue values. Both pickers share one internal listener that
 * updates the preview and stores the color in choosedColor. The outside listener set through
 * setColorChangedListener hears only the final color, and only when OK is pressed. Cancel or a
 * touch outside dismisses without telling it. The window takes three quarters of the screen in
 * each direction, and showInScreenCenter centers it using that same screen size.
 */
package com.valteza.ct.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.ui.widget.pdf.ImageColorPanView;
import com.valteza.ct.ui.widget.pdf.OnColorChangedListener;
import com.valteza.ct.ui.widget.pdf.PickColorBoxsView;
import com.valteza.ct.utils.DisplayUtil;

/**
 * 设置颜色
 */
public class ColorPickPopWindow extends PopupWindow {
    /**
     * Last color previewed, starting from initColor; this is the value OK hands to mListener.
     */
    private int choosedColor = 0;
    private OnColorChangedListener mListener;
    /**
     * Shared by both pickers, so whichever one was used last decides the pending color.
     */
    private OnColorChangedListener colorChangedListener = new OnColorChangedListener() {
        @Override
        public void onColorChanged(int color) {
            setColor(color);
            choosedColor = color;
        }
    };
    private ImageView pickedColorImageView;
    /**
     * Screen size in pixels; it is read again in the constructor and later used by
     * showInScreenCenter.
     */
    Point size = DisplayUtil.getScreenMetrics(GlobleContext.getContext());
    TextView red, green, blue;

    public ColorPickPopWindow(Context context, int initColor) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_color_pick, null);
        size = DisplayUtil.getScreenMetrics(GlobleContext.getContext());
        // Both branches use the same fractions. On a 1080x1920 screen this gives an 810x1440
        // window.
        if (size.x < size.y) {
            this.setWidth(size.x * 3 / 4);
            this.setHeight(size.y * 3 / 4);
        } else {
            this.setWidth(size.x * 3 / 4);
            this.setHeight(size.y * 3 / 4);
        }
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.round_conner_half_transport_bg));
        if (Build.VERSION.SDK_INT >= 21) {
            this.setElevation(16);
        }
        this.setContentView(view);
        ImageColorPanView colorPan = view.findViewById(R.id.colorPan);
        PickColorBoxsView pickColorBoxsView = view.findViewById(R.id.pick_box);
        pickColorBoxsView.setOnColorPickedListener(colorChangedListener);
        colorPan.setColorChangedListener(colorChangedListener);
        pickedColorImageView = view.findViewById(R.id.pickedColorImageView);
        red = view.findViewById(R.id.redValue);
        green = view.findViewById(R.id.greenValue);
        blue = view.findViewById(R.id.blueValue);
        // Seeds the preview and the pending color, so pressing OK without picking anything returns
        // initColor.
        this.setColor(initColor);
        this.choosedColor = initColor;
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onColorChanged(choosedColor);
                }
                 ColorPickPopWindow.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickPopWindow.this.dismiss();
            }
        });
    }

    private void setColor(int color) {
        pickedColorImageView.setImageDrawable(new ColorDrawable(color));
        // The channels come from the color's bits; for example, 0xFF3366CC shows R: 51, G: 102, B:
        // 204, and alpha is never displayed.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        red.setText(String.format("R: %d", r));
        green.setText(String.format("G: %d", g));
        blue.setText(String.format("B: %d", b));
    }

    public void setColorChangedListener(OnColorChangedListener mListener) {
        this.mListener = mListener;
    }

    public void showInScreenCenter(View anchor) {
        // For an 810x1440 window on a 1080x1920 screen, the top-left corner lands at (135, 240).
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, (size.x - this.getWidth()) / 2, (size.y - this.getHeight()) / 2);
    }
}
