/*
 * Non-cancelable loading dialog. The constructor inflates the layout, keeps its image and loads
 * the animation once. show starts the animation after the window is shown, and dismiss clears it
 * before the window goes away.
 */
package com.valteza.ct.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteza.ct.R;

public class PhoneLoadingDialog extends AppCompatDialog {

    private ImageView spaceshipImage;
    private Animation hyperspaceJumpAnimation;
    public PhoneLoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogStyle);
        View  contentView = LayoutInflater.from(context).inflate(R.layout.phone_dialog_loading, null);
        // Only the dialog_view LinearLayout becomes the dialog's content, stretched to fill the
        // window.
        LinearLayout layout =  (LinearLayout) contentView.findViewById(R.id.dialog_view);
        spaceshipImage = contentView.findViewById(R.id.img);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // Back presses cannot close it, so callers must call dismiss themselves.
        setCancelable(false);
        setContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        super.show();
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
    }
    @Override
    public void dismiss() {
        spaceshipImage.clearAnimation();
        super.dismiss();
    }
}
