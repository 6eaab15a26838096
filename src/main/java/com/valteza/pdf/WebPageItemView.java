/*
 * Web view that fills its FrameLayout parent and loads the given path at construction. Network
 * loads and network images are blocked, zoom and overview mode are enabled, and link clicks stay
 * inside this same view through the client set before loading.
 */
package com.valteza.pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebPageItemView extends WebView{
    public WebPageItemView(Context context,String webPagePath){
        super(context);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        setLayoutParams(layoutParams);
        WebSettings webSettings=getSettings();
        webSettings.setUserAgentString("Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");//设置虚拟user-Agent
        webSettings.setBlockNetworkLoads(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        setWebViewClient(webViewClient);
        loadUrl(webPagePath);
    }
    /**
     * Field initializers run right after super(context) and before the rest of the constructor
     * body, so this client is already set when setWebViewClient is called.
     */
    private WebViewClient webViewClient=new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
}
