/*
 * Sends one GET request per instance. doGET builds the query and starts the task, doInBackground
 * reads the body on a worker thread, and onPostExecute calls the stored callback on the main
 * thread: onResponse for a body, onCancel for null.
 */
package com.cs.master.http;

import android.os.AsyncTask;

import com.cs.master.callback.CSMasterHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET request off the main thread; the answer comes back on the main thread.
 */
public class CSMasterAsyTask extends AsyncTask<String, Void, String> {
    private CSMasterHttpCallBack callBack;

    /**
     * A fresh task for every call, because an AsyncTask can execute only once.
     */
    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    /**
     * The params are appended to url as k=v&amp;...; url ends in "?" or carries its own query.
     */
    public void doGET(String url, Map<String, Object> params, CSMasterHttpCallBack callBack) {
        // Stored before execute so that onPostExecute has a callback to answer.
        this.callBack = callBack;
        StringBuilder query = new StringBuilder(url);
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // No '&' directly after a trailing '?'. For example, "…/pay.php?" with channel=x
                // and amount=6 gives "…/pay.php?channel=x&amount=6", while "…?prefix=csgame_" gets
                // "&channel=x". Pairs come in the map's iteration order.
                query.append(query.charAt(query.length() - 1) == '?' ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        execute(query.toString());
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status but 200 becomes null without the body being read, and onPostExecute turns
            // null into onCancel.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            callBack.onCancel();
        } else {
            callBack.onResponse(response);
        }
    }
}
