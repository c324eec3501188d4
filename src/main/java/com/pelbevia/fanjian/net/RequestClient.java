/*
 * Fetches a page off the UI thread with one of two AsyncTasks and reports through RequestListener.
 * onStartLoad runs in onPreExecute. onPostExecute then calls onFailed if the background step
 * stored an exception, or onSuccess with the text otherwise. The URL is the first execute
 * argument. HtmlThread downloads with jsoup and passes on the body's inner HTML, while Html2Thread
 * reads the raw response with HttpURLConnection and also saves it to the cache.
 */
package com.pelbevia.fanjian.net;

import android.content.Context;
import android.os.AsyncTask;

import com.pelbevia.fanjian.tools.CacheUtil;
import com.pelbevia.fanjian.tools.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class RequestClient {

    private static final String TAG = "RequestClient";

    /**
     * 异步加载网址数据
     *
     */
    public static class HtmlThread extends AsyncTask<String,Integer,String> {
        Context context;
        RequestListener listener;
        private IOException error;

        public HtmlThread(Context context, RequestListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                 // jsoup parses the response and only the inner HTML of body is returned, so head
                 // content never reaches the listener.
                 Document document = Jsoup.connect(params[0]).get();
                Element body = document.body();
                result = body.html();
            } catch (IOException e) {
                // On failure onPostExecute calls onFailed on the UI thread, and onSuccess is not
                // called.
                result = e.getMessage();
                // error is written on the worker thread and read in onPostExecute, and AsyncTask
                // makes that write visible on the UI thread.
                error = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            listener.onStartLoad();
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure the returned string is ignored and only the stored exception is passed
            // on.
            if (error != null)
                listener.onFailed(error);
            else
                listener.onSuccess(s);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            listener.onLoading(values[0]);
        }
    }

    /**
     * 异步访问网址
     */
    public static class Html2Thread extends AsyncTask<String,Integer,String> {
        private Context context;
        private RequestListener listener;
        private IOException error;

        public Html2Thread(Context context, RequestListener listener) {
            this.context = context;
            this.listener = listener;
        }


        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Only a read timeout is set, at 5000 ms. It bounds each wait for data, not the
                // whole download.
                connection.setReadTimeout(5000);
                connection.setDoInput(true);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The body is copied in 5 KB chunks until read returns -1 at the end of the
                    // stream.
                    byte[] bytes = new byte[1024*5];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes,0,len);
                    }
                    inputStream.close();
                    outputStream.close();
                    // new String(byte[]) decodes with the platform default charset, whatever
                    // charset the page declares.
                    result = new String(outputStream.toByteArray());
                    // Only a page that came with 200 overwrites the cached "htmlData" entry.
                    new CacheUtil(context).saveJson(result,"htmlData",false);
                } else {
                    result = "NULL";
                }
            } catch (MalformedURLException e) {
                // Callers see failure through onFailed, on the UI thread in onPostExecute. Only a
                // response other than 200 reaches onSuccess as the string "NULL".
                result = "NULL";
                error = e;
                e.printStackTrace();
            } catch (IOException e) {
                result = "NULL";
                error = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            listener.onStartLoad();
        }

        @Override
        protected void onPostExecute(String s) {
            if (error != null)
                listener.onFailed(error);
            else
                listener.onSuccess(s);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            listener.onLoading(values[0]);
        }
    }

}
