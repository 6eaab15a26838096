/*
 * Content holder for a DialogPlus dialog that uses one common layout with a title, a content field
 * and OK and cancel buttons. The builder-style setters only store values and return the holder for
 * chaining. The values take effect when getView inflates the layout and init copies them into the
 * views, so they must be set before the dialog builds its view. getContent reads the live text of
 * the inflated content field, so it can only be used after inflation.
 */
package com.valteza.ct.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.dialogplus.ViewHolder;
import com.valteza.ct.R;

public class CommonViewHolder  extends ViewHolder {

    private String title;
    private String content;
    /**
     * Content text is centred unless setContentGravity changes it.
     */
    private int gravity = Gravity.CENTER;
    private String  labelPositive;
    private String  labelNagetive;
    private  boolean cancelButtonVisible= true;
    private boolean contentCanEditable = false;

    public CommonViewHolder() {
        super(R.layout.phone_dialog_common);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View vg = super.getView(inflater, parent);
        init(vg);
        return vg;
    }

    private void init(View vg) {
        TextView tv = (TextView) vg.findViewById(R.id.dlg_title);
        tv.setText(title);
        EditText tv1 = (EditText) vg.findViewById(R.id.dig_content);
        tv1.setText(content);
        tv1.setGravity(gravity);
        Button btnCancel = (Button) vg.findViewById(R.id.tv_cancel);
        // A null label keeps the layout's own button text; the positive label below follows the
        // same rule.
        if(labelNagetive!=null)
            btnCancel.setText(labelNagetive);
        btnCancel.setVisibility(cancelButtonVisible?View.VISIBLE:View.GONE);
        // Hiding the cancel button also hides center_space, so the gap beside it disappears too.
        if(!cancelButtonVisible){
            vg.findViewById(R.id.center_space).setVisibility(View.GONE);
        }
        // Read-only content loses its background so it shows as plain text. Editable content takes
        // focus instead, so typing can start at once.
        tv1.setEnabled(contentCanEditable);
        if(!contentCanEditable){
            tv1.setBackground(null);
        }else{
            tv1.requestFocus();
        }
        if(labelPositive!=null)
        ((Button)vg.findViewById(R.id.tv_ok)).setText(labelPositive);
    }

    public String getContent() {
        EditText tv1 = (EditText) getInflatedView().findViewById(R.id.dig_content);
        return tv1.getText().toString();
    }

    public CommonViewHolder setContentGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonViewHolder setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonViewHolder setDialogContent(String content) {
        this.content = content;
        return this;
    }
    public CommonViewHolder setDialogPositiveLabel(String labelPositive) {
        this.labelPositive = labelPositive;
        return this;
    }
    public CommonViewHolder setDialogNagetiveLabel(String labelNagetive) {
        this.labelNagetive = labelNagetive;
        return this;
    }
    public CommonViewHolder setCancelButtonVisible(boolean  cancelButtonVisible) {
        this.cancelButtonVisible = cancelButtonVisible;
        return this;
    }
    public CommonViewHolder setContentEditable(boolean editable){
        contentCanEditable = editable;
        return this;
    }



}
