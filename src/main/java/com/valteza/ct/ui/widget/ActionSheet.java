/*
 * A bottom sheet of choices (iOS style): one button per "other" title and a separate cancel button
 * under them. The listener hears the index of the chosen button, then onDismiss with isCancel true
 * unless a choice closed the sheet (cancel button, back key or a touch outside all count as cancel).
 * The views are built in code.
 */
package com.valteza.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Titles and the touch-outside flag travel in the fragment arguments, while the listener is
 * assigned straight into mListener by Builder.show.
 */
public class ActionSheet extends DialogFragment {

    /**
     * index is zero-based into the titles passed to setOtherButtonTitles; the cancel button never
     * reaches onOtherButtonClick.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    private ActionSheetListener mListener;
    /**
     * Only an other-button click sets this false, so a back key or a touch outside leaves it true
     * for onDismiss.
     */
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, which gives a sheet with no buttons that
        // still cancels on a touch outside.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        // Outer padding and the cancel button's gap are 8dp, e.g. 16px at density 2.0.
        int margin = (int) (8 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        // The gray shows through the 1px top margins between the white buttons and draws thin
        // dividers.
        group.setBackgroundColor(Color.LTGRAY);
        panel.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // The loop variable is copied into a final local so each anonymous listener keeps
                // its own index.
                final int index = i;
                TextView button = createButton(context, titles[i], 0xFF1E88E5);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss so the later onDismiss callback reports isCancel
                        // false.
                        mIsCancel = false;
                        dismiss();
                        // Callbacks are skipped while no listener is set.
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                });
                // Each button is 48dp high, e.g. 144px at density 3.0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
                // The first button sits flush at the top of the group; each later one gets a 1px
                // gap that shows the divider.
                params.topMargin = i == 0 ? 0 : 1;
                group.addView(button, params);
            }
        }

        String cancelTitle = args.getString(ARG_CANCEL_TITLE);
        // The cancel button exists only when a title was set; with no titles at all the dialog
        // holds an empty padded panel.
        if (cancelTitle != null) {
            TextView cancel = createButton(context, cancelTitle, Color.RED);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsCancel = true;
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // The full margin keeps the cancel button apart from the gray group above it.
            params.topMargin = margin;
            panel.addView(cancel, params);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // The flag defaults to true when absent from the arguments.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, true));
        return dialog;
    }

    /**
     * Shared by both button kinds; only the text and its colour differ, and the white background
     * is what the gray dividers depend on.
     */
    private static TextView createButton(Context context, String text, int textColor) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog was built in onCreateDialog, so it exists here; the window is changed in
        // onStart because it must already be attached.
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window lets the panel's margin show the screen behind instead of a
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every kind of dismissal, so the listener always hears onDismiss once the sheet
        // closes.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside = true;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        /**
         * The string resource is resolved at once through the builder's context; there is no
         * overload that takes a plain string.
         */
        public Builder setCancelButtonTitle(int resId) {
            mCancelButtonTitle = mContext.getString(resId);
            return this;
        }

        /**
         * Varargs are stored as given; a call with no titles stores an empty array and so gives no
         * buttons.
         */
        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The listener is set directly on the instance after the arguments are packed; the
         * fragment is shown under the tag actionSheet.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            actionSheet.mListener = mListener;
            actionSheet.show(mFragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
