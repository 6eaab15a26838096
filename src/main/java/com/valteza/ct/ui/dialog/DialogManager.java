/*
 * Builds and shows DialogPlus dialogs on the common layout. The three shortcuts fix whether cancel
 * is shown, whether the content is editable and how it is aligned, and all of them go through
 * showDialog. A click on a holder view first hides the soft keyboard for any focused view. After
 * 100 ms it then runs the OK listener for tv_ok, or dismisses the dialog for tv_cancel. The dialog
 * is returned already shown, so callers can dismiss it later.
 */
package com.valteza.ct.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.valteza.ct.R;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.utils.SoftKeyboadHelper;

public class DialogManager {

    public static DialogPlus showOkCancelDialog(Context ctx, String title, String content, final OnClickListener okBtnOnClickListener) {
        return showDialog(ctx, title, content, true,false, Gravity.CENTER,  okBtnOnClickListener);
    }

    public static DialogPlus showOkCancelDialogWithEdit(Context ctx, String title, String content, final OnClickListener okBtnOnClickListener) {
        return showDialog(ctx, title, content, true, true, Gravity.CENTER | Gravity.LEFT,  okBtnOnClickListener);
    }

    public static DialogPlus showOkDialog(Context ctx, String title, String content, final OnClickListener okBtnOnClickListener) {
        return showDialog(ctx, title, content, false,false, Gravity.CENTER,  okBtnOnClickListener);
    }

    public static DialogPlus showDialog(Context ctx, String title, String content, boolean cancelButtonVisible, boolean contentCanEditable , int gravity, final OnClickListener okBtnOnClickListener) {
        DialogPlus dialog;
        Point screenMetrics = DisplayUtil.getScreenMetrics(ctx);
        int   oldx=screenMetrics.x;
        if ( screenMetrics.x > screenMetrics.y)
        screenMetrics.x = (int )(screenMetrics.x * 0.8f);
        dialog    =    DialogPlus.newDialog(ctx)
                .setCancelable(true)
                .setContentHolder(new CommonViewHolder().setDialogContent(content)
                        .setDialogTitle(title).setCancelButtonVisible(cancelButtonVisible).setContentEditable(contentCanEditable)
                        .setContentGravity(gravity)
                )
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final DialogPlus dialog, final  View view) {

                        // The keyboard is hidden only when some view inside the holder currently
                        // has focus.
                        if (dialog.getHolderView().findFocus()!=null){
                            SoftKeyboadHelper.hideInput(view.getContext(),dialog.getHolderView().findFocus());
                        }
                        // Deferring by 100 ms lets the keyboard hide request go through before the
                        // dialog closes or the OK listener runs.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view.getId() == R.id.tv_ok) {
                                    // OK never dismisses the dialog on its own; the listener has
                                    // to call dismiss. With a null listener, tapping OK does
                                    // nothing.
                                    if (okBtnOnClickListener != null)
                                        okBtnOnClickListener.onClick(dialog, view);
                                } else if (view.getId() == R.id.tv_cancel) {
                                    dialog.dismiss();
                                }
                            }
                        }, 100);
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();
       return dialog;
    }
}
