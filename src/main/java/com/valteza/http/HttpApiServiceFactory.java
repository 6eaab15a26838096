/*
 * Builds Retrofit proxies for IHttpApiService from the root address in Configs, and writes JSON
 * strings to the log in indented form. A single factory instance is created lazily through a
 * nested holder class. getHttpApiService checks the root address, rebuilds the cached Retrofit
 * only when that address has changed, and calls create on every call. Bodies are converted with
 * Gson and returned as RxJava Observables.
 */
package com.valteza.http;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.valteza.Configs;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiServiceFactory{

    /**
     * Cached between calls and only read or replaced inside the synchronized getHttpApiService.
     */
    Retrofit retrofit = null;

    private HttpApiServiceFactory(){
    }

    /**
     * The holder class is initialised on the first getFactory call, and JVM class initialisation
     * runs only once even across threads.
     */
    static class HttpApiServiceFactoryHolder{
        private static HttpApiServiceFactory mFactory = new HttpApiServiceFactory();

        static HttpApiServiceFactory instance(){
            return mFactory;
        }
    }

    public static HttpApiServiceFactory getFactory(){
        return HttpApiServiceFactoryHolder.instance();
    }

    public synchronized IHttpApiService getHttpApiService(){
        if(Configs.HttpRootAddress == null || !(Configs.HttpRootAddress.startsWith("https://") || Configs.HttpRootAddress.startsWith("http://")) ||!Configs.HttpRootAddress.endsWith("/")){
            throw new RuntimeException("http root is invildate ,please retry");
        }
        // Rebuilt only when Configs.HttpRootAddress no longer matches the cached base URL, so a
        // changed address takes effect on the next call.
        if(retrofit == null || !retrofit.baseUrl().toString().equals(Configs.HttpRootAddress)){
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Configs.HttpRootAddress)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .build();
        }
        return retrofit.create(IHttpApiService.class);
    }

    public static final String LINE_SEPARATOR= System.getProperty("line.separator");
    public static void printJson(String msg, String tag) {
        String message;
        try {
            // Only text starting with { or [ is parsed; anything else is logged as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            // Text that fails to parse is logged unchanged rather than dropped.
            message = msg;
        }

        printLine(tag, true);
        // The tag becomes the first line, and each line is sent to Log.e separately.
        message = tag + LINE_SEPARATOR + message;
        String[] lines = message.split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.e(tag, line);
        }
        printLine(tag, false);
    }

    public static void printLine(String tag, boolean isTop) {

    }
}
