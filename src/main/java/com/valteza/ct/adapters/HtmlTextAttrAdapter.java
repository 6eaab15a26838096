/*
 * Binding adapter that lets layouts set android:htmlText, which renders the string through
 * Html.fromHtml into the TextView.
 */
package com.valteza.ct.adapters;

import android.databinding.BindingAdapter;
import android.text.Html;
import android.widget.TextView;

public class HtmlTextAttrAdapter {
    @BindingAdapter("android:htmlText")
    public static void setHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
    }
}
