/*
 * Callback that receives the picked colour as an ARGB int.
 */
package com.valteza.ct.ui.widget.pdf;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
