/*
 * Bottom sheet for the upload video settings: a low / middle / high quality group and a bitrate
 * seek bar for the chosen quality. It saves what the user sets in the system settings prefs
 * (uploadVideoSetting and video{Low,Middle,Hight}ConfigDefaultValue), which LiveModel and
 * GlobleContext read, and reports each change to the listener as (quality 0/1/2, bitrate).
 * setGroupEnable(false) locks the quality (e.g. while streaming) and leaves only the bitrate.
 * The views are built in code.
 */
package com.valteza.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.prefers.SystemSettingSharePreference;

public class UploadArgsSettingSheet extends DialogFragment {

    /**
     * key is the quality level 0 to 2 and value is the bitrate in bits per second; ok is true only
     * when the sheet closed through its OK button.
     */
    public interface SeekBarListener {
        void onSeekBarValueChange(UploadArgsSettingSheet sheet, int key, int value);

        void onDismiss(UploadArgsSettingSheet sheet, boolean ok);
    }

    private static final String ARG_GROUP_ENABLE = "group_enable";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
    private static final int MIN_BITRATE = 32000;
    private static final int MAX_BITRATE = 512000;
    /**
     * Range 32000 to 512000 in steps of 8000 gives 60 seek bar steps.
     */
    private static final int BITRATE_STEP = 8000;
    /**
     * The position in this array is the quality level, and each radio button stores it as its tag.
     */
    private static final int[] LABELS = new int[]{R.string.upload_config_0, R.string.upload_config_1, R.string.upload_config_2};

    private SeekBarListener mListener;
    private SystemSettingSharePreference mPreference;
    /**
     * Always kept in 0..2; selects which of the three saved bitrates the seek bar shows and edits.
     */
    private int mLevel;
    /**
     * Stays false for a back key or a touch outside, which onDismiss then reports as not ok.
     */
    private boolean mOk;
    /**
     * True while a finger drags the bar, so the bitrate is saved once on release and not on every
     * step.
     */
    private boolean mTracking;
    private SeekBar mSeekBar;
    private TextView mBitrateText;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * Any level other than 0 or 1 reads the high value.
     */
    private int getBitrate(int level) {
        if (level == 0) return mPreference.videoLowConfigDefaultValue();
        if (level == 1) return mPreference.videoMiddleConfigDefaultValue();
        return mPreference.videoHightConfigDefaultValue();
    }

    /**
     * Uses the same level mapping as getBitrate, so the value saved for a level is the one read
     * back for it.
     */
    private void saveBitrate(int level, int bitrate) {
        if (level == 0) {
            mPreference.videoLowConfigDefaultValue(bitrate);
        } else if (level == 1) {
            mPreference.videoMiddleConfigDefaultValue(bitrate);
        } else {
            mPreference.videoHightConfigDefaultValue(bitrate);
        }
    }

    /**
     * The text shows the stored value, but the bar position is clamped and rounded down, e.g.
     * 100000 shows 100 kbps with progress (100000 - 32000) / 8000 = 8, and 600000 shows 600 kbps
     * with the bar at its end.
     */
    private void showBitrate(int bitrate) {
        mBitrateText.setText("码率: " + bitrate / 1000 + " kbps");
        mSeekBar.setProgress((Math.max(MIN_BITRATE, Math.min(MAX_BITRATE, bitrate)) - MIN_BITRATE) / BITRATE_STEP);
    }

    /**
     * Turns the bar position back into bits per second, e.g. progress 8 gives 96000.
     */
    private int seekBarBitrate() {
        return MIN_BITRATE + mSeekBar.getProgress() * BITRATE_STEP;
    }

    /**
     * Saves under the current level before notifying, so the listener sees the preference already
     * updated.
     */
    private void bitrateChanged() {
        int bitrate = seekBarBitrate();
        saveBitrate(mLevel, bitrate);
        if (mListener != null) {
            mListener.onSeekBarValueChange(this, mLevel, bitrate);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Context context = getActivity();
        // The preferences come from the app-wide context, not from the activity hosting the sheet.
        mPreference = GlobleContext.getContext().getSystemSettingSharePreference();
        // A stored setting out of range is clamped, e.g. 5 becomes 2 and -1 becomes 0.
        mLevel = Math.max(0, Math.min(2, mPreference.uploadVideoSetting()));
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("上传视频设置");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        panel.addView(title);

        boolean groupEnable = args.getBoolean(ARG_GROUP_ENABLE, true);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(context);
            // A generated id lets RadioGroup.check find the button; its level is read back from
            // the tag.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(LABELS[i]);
            // When the group is disabled the saved level stays checked but cannot be changed.
            button.setEnabled(groupEnable);
            group.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i == mLevel) {
                // The initial check runs before the change listener is set, so opening the sheet
                // neither saves nor notifies.
                group.check(button.getId());
            }
        }
        panel.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBitrateText = new TextView(context);
        mBitrateText.setTextColor(Color.DKGRAY);
        mBitrateText.setPadding(0, padding / 2, 0, 0);
        panel.addView(mBitrateText);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax((MAX_BITRATE - MIN_BITRATE) / BITRATE_STEP);
        panel.addView(mSeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Placed before the seek listener is registered; later calls to showBitrate are filtered
        // by the fromUser check.
        showBitrate(getBitrate(mLevel));

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = group.findViewById(checkedId);
                // Skips ids with no matching button in the group.
                if (button == null) return;
                mLevel = (Integer) button.getTag();
                // Saves the new level, then shows and reports that level's saved bitrate without
                // saving it again.
                mPreference.uploadVideoSetting(mLevel);
                int bitrate = getBitrate(mLevel);
                showBitrate(bitrate);
                if (mListener != null) {
                    mListener.onSeekBarValueChange(UploadArgsSettingSheet.this, mLevel, bitrate);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores the progress changes that showBitrate makes from code.
                if (!fromUser) return;
                mBitrateText.setText("码率: " + seekBarBitrate() / 1000 + " kbps");
                // While dragging only the label follows; a change with no drag in progress is
                // saved and reported at once.
                if (!mTracking) {
                    bitrateChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves and reports the final position once the finger lifts.
                mTracking = false;
                bitrateChanged();
            }
        });

        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the following onDismiss reports ok as true.
                mOk = true;
                dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        panel.addView(ok, okParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // Defaults to true when the flag is absent.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, true));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Pins the dialog to the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mOk);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private boolean mGroupEnable = true;
        private boolean mCancelableOnTouchOutside = true;
        private SeekBarListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setGroupEnable(boolean enable) {
            mGroupEnable = enable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(SeekBarListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The listener goes straight onto the instance, while the flags travel in the arguments;
         * the sheet is shown under the tag uploadArgsSettingSheet.
         */
        public UploadArgsSettingSheet show() {
            Bundle args = new Bundle();
            args.putBoolean(ARG_GROUP_ENABLE, mGroupEnable);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            UploadArgsSettingSheet sheet = new UploadArgsSettingSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "uploadArgsSettingSheet");
            return sheet;
        }
    }
}
