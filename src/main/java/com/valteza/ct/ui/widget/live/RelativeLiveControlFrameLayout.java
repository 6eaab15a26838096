/*
 * A FrameLayout with all four standard constructors passed straight through and nothing added, so
 * it lays out children exactly like FrameLayout. The four-argument constructor relies on the
 * defStyleRes overload, which the platform offers only from API 21.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RelativeLiveControlFrameLayout extends FrameLayout {
    public RelativeLiveControlFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RelativeLiveControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLiveControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativeLiveControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
