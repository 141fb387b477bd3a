/*
 * Sends one GET to the server's wallet endpoint for the user id stored in config, and adds it to
 * the shared Volley queue; the reply and any error are only written to the log.
 */
package com.raltenor.io;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltenor.io.api.config;

public class balancekat {
    private final Context context;

    /**
     * Keeps the context so that the user id and the request queue are looked up each time
     * deductAmount runs, not when the object is made.
     */
    public balancekat(Context context) {
        this.context = context;
    }

    // Takes the spin's cost from the logged-in user's wallet on the server
    public void deductAmount() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, config.coinskat + config.getUserId(context),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("BalanceKat", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("BalanceKat", "Error: " + error.toString());
                    }
                }
        );

        RequestQueue requestQueue = config.getRequestQueue(context);
        // Returns at once; Volley calls one of the two listeners later on the main thread, and the
        // caller gets no sign of success or failure.
        requestQueue.add(stringRequest);
    }
}
