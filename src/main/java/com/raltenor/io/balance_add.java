/*
 * Credits a user's balance by sending a GET request to balanceadd.php under config.mainurl, with
 * userid, amount and type in the query. The constructor parses the amount once; addAmount applies
 * a fixed bonus table and queues the request on the shared config request queue. Results are only
 * logged, so callers learn nothing of success or failure.
 */
package com.raltenor.io;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltenor.io.api.config;

public class balance_add {
    private static final String ADD_AMOUNT_URL = config.mainurl + "/balanceadd.php";

    private final Context context;
    private final int amountToAdd;
    private final String userId;
    private final String type;

    /**
     * A null or empty amount becomes 0; non-numeric text such as "abc" makes Integer.parseInt
     * throw NumberFormatException, so construction fails.
     */
    public balance_add(Context context, String userId, String amountToAdd, String type) {
        this.context = context;
        this.userId = userId;
        this.amountToAdd = TextUtils.isEmpty(amountToAdd) ? 0 : Integer.parseInt(amountToAdd);
        this.type = type;
    }

    public void addAmount() {
        // Ensure all parameters are valid
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(type)) {
            // Calculate the new amount
            int newAmount = amountToAdd;
            // Only these four exact values get a bonus: 100 becomes 110 (10%), 150 becomes 165
            // (10%), 200 becomes 230 (15%), 250 becomes 290 (16%); any other amount, such as 60,
            // is sent unchanged.
            if (amountToAdd == 100) {
                newAmount = 110;
            } else if (amountToAdd == 150) {
                newAmount = 165;
            } else if (amountToAdd == 200) {
                newAmount = 230;
            } else if (amountToAdd == 250) {
                newAmount = 290;
            }

            // Construct the URL with query parameters
            String url = ADD_AMOUNT_URL + "?userid=" + Uri.encode(userId) + "&amount=" + newAmount+ "&type=" + Uri.encode(type);

            // Create a GET request using Volley
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Handle the response from the server
                            Log.d("BalanceAdd", response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Handle errors
                            Log.e("BalanceAdd", "Error: " + error.toString());
                        }
                    }
            );

            // Get the request queue and add the request
            RequestQueue requestQueue = config.getRequestQueue(context);
            // The request runs asynchronously, so addAmount returns before the server answers.
            requestQueue.add(stringRequest);
        } else {
            // Handle invalid parameters
            Log.d("BalanceAdd", "Missing required parameters.");
        }
    }
}
