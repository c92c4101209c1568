package com.velvora.android.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one request to the API off the main thread and hands the body of the answer to
 * handleResponse on the main thread. Method 1 is a POST of the name-value pairs, 2 a GET. A
 * request that fails is logged, and handleResponse is not called.
 */
public abstract class WebServiceCaller {
    int method;
    Context context;
    String message;
    boolean showProgress;
    StringBuilder pairs = new StringBuilder();

    public WebServiceCaller(int method, Context context, String message, boolean showProgress) {
        this.method = method;
        this.context = context;
        this.message = message;
        this.showProgress = showProgress;
    }

    public void addNameValuePair(String name, String value) {
        try {
            if (pairs.length() > 0) {
                pairs.append('&');
            }
            pairs.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void execute(final String url) {
        new AsyncTask<Void, Void, String>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                if (showProgress) {
                    progressDialog = ProgressDialog.show(context, null, message);
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (method == 1) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(pairs.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    return body.toString("UTF-8");
                } catch (Exception e) {
                    Log.e("WebServiceCaller", url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    handleResponse(response);
                }
            }
        }.execute();
    }

    public abstract void handleResponse(String response);

    /**
     * True when the "Status" of the answer is "Success".
     */
    public static boolean isSuccess(String response) {
        try {
            return new JSONObject(response).getString("Status").equals("Success");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
