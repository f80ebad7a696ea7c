package com.melratia.learning.freeapps.watchme.Interface;

import com.android.volley.VolleyError;

/**
 * The answer to a request sent through ConnectionManager.
 */
public interface VolleyResponse {
    void onResponse(String response);

    /**
     * Called in place of onResponse when a request fails or its reply is refused.
     */
    void onErrorResponse(VolleyError error);
}
