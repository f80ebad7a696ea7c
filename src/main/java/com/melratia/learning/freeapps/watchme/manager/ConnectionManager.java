/*
 * Sends HTTP requests through the app-wide Volley queue after checking that some network is
 * connected, then reports the outcome to a VolleyResponse callback. A single lazily created
 * instance is reached through getInstance. The overloads differ in the progress dialog they show,
 * timeout, how strictly the JSON reply is checked, and whether form parameters or headers are
 * attached; each one with a dialog dismisses it on both success and error. With no network, the
 * five-argument overload shows a toast, while the others return without calling back.
 */
package com.melratia.learning.freeapps.watchme.manager;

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

    private static ConnectionManager instance = null;
    private int responseStatus;
    private String statusMsg;

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * The message is also copied into DMSConstants.statusMessage, so code that reads that field
     * sees the latest value.
     */
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        DMSConstants.statusMessage = statusMsg;
    }

    /**
     * Created on first call and reused on later ones.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a missing service, a
     * null array or no connected entry gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Form-parameter variant: success reaches the callback only when the JSON "error" field equals
     * "0"; any other reply reaches onErrorResponse.
     */
    public void volleyRequest(final Context context, String url, int requestMethod, String requestTag,
                              final HashMap<String, String> params, final VolleyResponse volleyResponse) {
        // Concatenating with an empty string turns a null tag or URL into the text "null" instead
        // of throwing.
        String tag = "" + requestTag;
        String serverURl = "" + url;

        // Without a connection this overload shows nothing and never calls volleyResponse.
        if (isNetworkAvailable(context)) {
            final MBProgressDialog dialog = new MBProgressDialog(context);
            dialog.show();
            StringRequest strReq = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        // Both "error" and "message" must be present; if either is missing
                        // getString throws, and the caller gets a ParseError.
                        String status = userJsonObject.getString("error");
                        String msg = userJsonObject.getString("message");
                        // Compared as text, ignoring case: {"error":"0","message":"ok"} passes the
                        // raw body to onResponse, while {"error":"1","message":"Bad"} sends a
                        // VolleyError carrying "Bad".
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
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    volleyResponse.onErrorResponse(error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            // 30 second timeout, zero retries: a timeout goes straight to the error listener.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag);
        }
    }

    /**
     * Used by DMSBl. Any JSON object body reaches onResponse; a non-JSON body reaches
     * onErrorResponse.
     */
    public void volleyRequest(final Context context, String url, int requestMethod, String requestTag,
                              final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = url;
        // Only spaces are encoded, for example "a b" becomes "a%20b"; other characters are sent
        // unchanged.
        serverURl = serverURl.replace(" ", "%20");

        if (isNetworkAvailable(context)) {

            // This overload shows a different progress indicator from the others; it is dismissed
            // in both listeners below.
            final ACProgressFlower dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.parseColor("#001f7b"))
                    .bgColor(Color.WHITE)
                    .fadeColor(Color.parseColor("#FFA947")).build();
            dialog.show();
            StringRequest strReq = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        // Only pass the response on if it parses as JSON
                        JSONObject userJsonObject = new JSONObject(response);
                        // The parsed object is used only to validate; callers receive the raw
                        // string. A JSON array body such as "[1]" fails the parse and arrives as a
                        // ParseError.
                        volleyResponse.onResponse(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Here the callback runs before the dialog is dismissed, the reverse of the
                    // success path.
                    volleyResponse.onErrorResponse(error);
                    dialog.dismiss();
                }
            });
            // 60 second timeout with no retries, longer than the other overloads.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag);
        } else {
            // The callback is not invoked when offline, so callers get no response of either kind.
            Toast.makeText(context, "Please Check your Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs without a progress dialog and does nothing when offline. A reply is passed to
     * onResponse when it is a JSON object with both "error" and "message" keys, whatever their
     * values; {"error":"1","message":"x"} still counts as success.
     */
    public void volleyRequestWithoutDialog(final Context context, String url, int requestMethod, String requestTag,
                                           final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = "" + url;
        serverURl = serverURl.replace(" ", "%20");

        if (isNetworkAvailable(context)) {
            StringRequest strReq = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        // The values are discarded; these calls only throw if a key is missing,
                        // which sends the reply to onErrorResponse as a ParseError.
                        userJsonObject.getString("error");
                        userJsonObject.getString("message");
                        volleyResponse.onResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        volleyResponse.onErrorResponse(new ParseError(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    volleyResponse.onErrorResponse(error);
                }
            });
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag);
        }
    }

    public void volleyRequest(final Context context, String url, int requestMethod, String requestTag,
                              final HashMap<String, String> params, final HashMap<String, String> headers, final VolleyResponse volleyResponse) {
        String tag = "" + requestTag;
        String serverURl = "" + url;

        if (isNetworkAvailable(context)) {
            final MBProgressDialog dialog = new MBProgressDialog(context);
            dialog.show();
            StringRequest strReq = new StringRequest(requestMethod,
                    serverURl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        JSONObject userJsonObject = new JSONObject(response);
                        String status = userJsonObject.getString("error");
                        String msg = userJsonObject.getString("message");
                        // Same rule as the form-parameter overload: only an "error" value of "0"
                        // counts as success.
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
                public void onErrorResponse(VolleyError error) {
                    volleyResponse.onErrorResponse(error);
                    dialog.dismiss();
                    // On every transport or HTTP error the user also sees this toast, after the
                    // callback has run and the dialog is closed.
                    showToast(context, "Server down at this time. Please try again.");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }
            };
            // 30 second timeout and no retries.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag);
        }
    }

    /**
     * Shows a long toast in the given context.
     */
    private void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }
}
