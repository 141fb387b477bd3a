package com.raltenor.io;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltenor.io.api.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Fetches wallet and earn_wallet for the current user and stores both through config. One instance
 * is kept, tied to one user id.
 */
public class balncefetch {

    // User whose balance is fetched
    private String userId;

    // Singleton instance field
    private static balncefetch instance;

    // Application context used for requests and config access
    private final Context context;

    // Declare a BalanceResponseListener field
    private BalanceResponseListener listener;

    // Private constructor to enforce singleton pattern
    private balncefetch(Context context, BalanceResponseListener listener) {
        // Initialize fields
        this.context = context;
        this.listener = listener;
    }

    // Method to get the singleton instance with a BalanceResponseListener
    public static balncefetch getInstance(Context context, BalanceResponseListener listener) {
        // If the instance is null or was made for another user, create a new one and set the userId
        if (instance == null || !Objects.equals(instance.userId, config.getUserId(context.getApplicationContext()))) {
            // The instance is rebuilt when config's user id changes, so a fetch never uses the
            // previous user's id. The application context keeps no Activity alive.
            instance = new balncefetch(context.getApplicationContext(), listener);
            instance.userId = config.getUserId(context.getApplicationContext());
        }
        // The next fetch answers this caller
        instance.listener = listener;

        // Return the singleton instance
        return instance;
    }

    // Method to fetch the balance once
    public void fetchOnce() {
        // The listener of the caller that asked for this fetch
        final BalanceResponseListener requester = listener;
        // Create a new string request to fetch the balance
        StringRequest stringRequest = new StringRequest(Request.Method.GET, config.coins +  userId,
                new Response.Listener<String>() {
                    // The reply goes to the listener captured when the request was made, even if
                    // getInstance has set another since.
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Log the response for debugging purposes
                            Log.d("Fetch Balance", "Response from server: " + response);

                            // Parse the JSON response
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws if either key is missing. Then nothing is stored
                            // and the requester is not called.
                            String wallet = jsonObject.getString("wallet");
                            String earnWallet = jsonObject.getString("earn_wallet");

                            // Store the wallet and earn_wallet amounts through config
                            config.setWallet(context.getApplicationContext(), wallet);
                            // Both values are saved before the requester is told, so it can read
                            // them back through config.
                            config.setEarnWallet(context.getApplicationContext(), earnWallet);

                            // Notify the listener with the wallet and earn_wallet amounts
                            requester.onResponse(wallet, earnWallet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are only logged and the requester is never called, so callers must
                    // not wait on a reply.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Log any errors that occur during the request
                        Log.d("Fetch Balance", "Error: " + error.toString());
                    }
                });

        // Add the request to the app's request queue
        RequestQueue requestQueue = config.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    // Define a callback interface for handling the response
    public interface BalanceResponseListener {
        /**
         * Both amounts arrive as the strings the server sent, unparsed.
         */
        void onResponse(String wallet, String earnWallet);
    }
}
