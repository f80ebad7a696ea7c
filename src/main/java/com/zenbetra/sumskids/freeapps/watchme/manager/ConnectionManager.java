/*
 * Sets up Volley requests and routes their results to a caller's VolleyResponse. Each request
 * method first checks for a connected network, then builds a StringRequest with a fixed timeout
 * and zero retries and adds it to AppController's queue under a tag; three of the four show a
 * progress dialog that both listeners dismiss. The overloads differ in how a body is judged: two
 * require a JSON object whose "error" is "0", one passes on any JSON object, and one needs only
 * the "error" and "message" keys.
 */
package com.zenbetra.sumskids.freeapps.watchme.manager;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melratia.learning.freeapps.watchme.Constants.DMSConstants;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.melratia.learning.freeapps.watchme.Views.MBProgressDialog;
import com.melratia.learning.freeapps.watchme.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectionManager {
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static ConnectionManager instance = null;
    private int responseStatus;
    private String statusMsg;

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * Also copies the message into the static DMSConstants.statusMessage.
     */
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        DMSConstants.statusMessage=statusMsg;
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a missing service
     * or a null array gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Sends params through getParams and needs a JSON body whose "error" is "0"; with no network
     * it returns without a dialog, toast or callback.
     */
    public void volleyRequest(Context context, String url, int requestMethod, String requestTag,
                              final HashMap<String, String> params, final VolleyResponse volleyResponse) {
        // Joining with "" turns a null tag or url into the text null rather than throwing.
        String tag = "" + requestTag;
        String serverURl = "" + url;
        if (isNetworkAvailable(context)) {
            // Shown before queuing; both listeners dismiss it, so it closes on success, failure or
            // a bad body.
            final MBProgressDialog progressDialog = new MBProgressDialog(context);
            progressDialog.show();
            StringRequest serverRequest = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    progressDialog.dismiss();
                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        String status = userJsonObject.getString("error");
                        String msg = userJsonObject.getString("message");
                        // Only a body whose "error" is "0" reaches onResponse; other bodies, and
                        // bodies without "error" or "message", reach onErrorResponse.
                        if (status.equalsIgnoreCase("0")) {
                            volleyResponse.onResponse(response);
                        } else {
                            // The body's "message" becomes the error text.
                            volleyResponse.onErrorResponse(new VolleyError(msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached for non-JSON bodies, missing keys and any exception thrown by
                        // the caller's onResponse, so a caller can get onResponse followed by
                        // onErrorResponse.
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    volleyResponse.onErrorResponse(volleyError);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Volley reads this map to build a form-encoded request body.
                    return params;
                }
            };
            // Timeout in milliseconds; with zero retries the backoff multiplier never applies and
            // the request gets one 30-second attempt.
            int socketTimeout = 30000; // 30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            serverRequest.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(serverRequest,tag);
        }
    }

    /**
     * Used by DMSBl: escapes spaces in the URL, shows a flower progress dialog, and passes on any
     * body that parses as a JSON object. Only this overload reports a missing network, by toast.
     */
    public void volleyRequest(Context context, String url, int requestMethod, String requestTag,
                              final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = url;

        // Unlike the other overloads, url is not joined with "", so a null url throws a
        // NullPointerException here; "a b" becomes "a%20b" and no other character is escaped.
        serverURl = serverURl.replace(" ", "%20");

        if (isNetworkAvailable(context)) {
            final ACProgressFlower progressDialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .bgColor(Color.WHITE)
                    .themeColor(Color.parseColor("#001f7b"))
                    .fadeColor(Color.parseColor("#FFA947")).build();
            progressDialog.show();

            StringRequest serverRequest = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    progressDialog.dismiss();
                    try {
                        // only pass on responses that parse as JSON
                        JSONObject userJsonObject = new JSONObject(response);
                        volleyResponse.onResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body JSONObject rejects, such as a top-level JSON array, arrives here
                        // as a ParseError, as does any exception from the caller's onResponse.
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyResponse.onErrorResponse(volleyError);
                    progressDialog.dismiss();
                }
            });
            // One 60-second attempt, double the timeout of the other overloads.
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            serverRequest.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(serverRequest,tag);
        } else {

            // The caller's VolleyResponse gets no callback in this case.
            Toast.makeText(context,"Please Check your Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow with no dialog and no toast; with no network it returns silently.
     */
    public void volleyRequestWithoutDialog(Context context, String url, int requestMethod, String requestTag,
                              final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = "" + url;

        serverURl = serverURl.replace(" ", "%20");

        if (isNetworkAvailable(context)) {
            StringRequest serverRequest = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        String status = userJsonObject.getString("error");
                        String msg = userJsonObject.getString("message");
                        // Both branches forward the body unchanged, so only the presence of
                        // "error" and "message" decides the outcome: {"error":"x","message":"y"}
                        // reaches onResponse, while {"error":"x"} becomes a ParseError.
                        if (status.equalsIgnoreCase("false")) {
                            volleyResponse.onResponse(response);
                        } else {
                            volleyResponse.onResponse(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyResponse.onErrorResponse(volleyError);
                }
            });
            int socketTimeout = 30000; // 30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            serverRequest.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(serverRequest,tag);
        }
    }

    /**
     * Adds custom headers to the params overload and shows a toast on every Volley error.
     */
    public void volleyRequest(final Context context, String url, int requestMethod, String requestTag,
                              final HashMap<String, String> params, final HashMap<String, String> headers, final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = "" + url;
        if (isNetworkAvailable(context)) {
            final MBProgressDialog progressDialog = new MBProgressDialog(context);
            progressDialog.show();
            StringRequest serverRequest = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    progressDialog.dismiss();
                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        String status = userJsonObject.getString("error");
                        String msg = userJsonObject.getString("message");
                        // Same rule as the params overload: "error" must be "0", and any other
                        // value sends "message" on as the error.
                        if (status.equalsIgnoreCase("0")) {
                            volleyResponse.onResponse(response);
                        } else {
                            volleyResponse.onErrorResponse(new VolleyError(msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyResponse.onErrorResponse(volleyError);
                    progressDialog.dismiss();
                    // Shown after the caller is notified and the dialog closed, for timeouts and
                    // connection failures as well as HTTP error codes.
                    showToast(context, "Server down at this time. Please try again.");
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Volley sends this map as the request's headers.
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            int socketTimeout = 30000; // 30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            serverRequest.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(serverRequest, tag);
        }
    }

    private void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }
}
