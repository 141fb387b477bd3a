package com.raltenor.io.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the wallet amounts and the first admin entry for a user and reports the outcome through a
 * listener.
 */
public class DataFetcher {

    // Interface to handle callback after data is fetched
    public interface FetchDataListener {
        /**
         * Implementers must provide all three methods. Each request here calls at most one
         * listener method once: the two-argument success or onFetchFailed.
         */
        void onFetchSuccessful(String wallet, String earnWallet);
        void onFetchFailed();

        void onFetchSuccessful();
    }

    // Asynchronous method to fetch wallet and earn amount data
    public static void fetchWalletAndEarnAmount(Context context, String userId, final FetchDataListener listener) {
        String url = config.splashdata + "?userid=" + userId;

        // Create a request to the server
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parse the JSON response
                        try {
                            // The body must be a JSON object with "user_wallet" and "admin_data";
                            // anything else ends in onFetchFailed.
                            JSONObject jsonObject = new JSONObject(response);

                            // Extract the wallet and earn_wallet amounts
                            JSONObject userWallet = jsonObject.getJSONObject("user_wallet");
                            // Amounts are kept as strings and are stored exactly as getString
                            // returns them.
                            String wallet = userWallet.getString("wallet");
                            String earn_wallet = userWallet.getString("earn_wallet");

                            JSONArray adminDataArray = jsonObject.getJSONArray("admin_data");
                            // An empty admin_data array counts as failure, and the wallet values
                            // already read are not saved.
                            if (adminDataArray.length() > 0) {
                                // Retrieve the first object in the array
                                JSONObject firstAdminData = adminDataArray.getJSONObject(0);

                                // Extract UPI and other fields from the first object
                                String upi = firstAdminData.getString("upi");
                                String name = firstAdminData.getString("name");
                                // All fields are read before anything is stored, so a reply
                                // missing any field leaves the earlier values as they were.
                                String code = firstAdminData.getString("code");
                                // Save wallet and earn_wallet amounts using shared preferences
                                config.setWallet(context, wallet);
                                config.setEarnWallet(context, earn_wallet);
                                config.adminupi = upi;
                                config.adminname = name;
                                config.admincode = code;

                                // Notify the caller that the fetch was successful
                                if (listener != null) {
                                    listener.onFetchSuccessful(wallet, earn_wallet);
                                }
                        } else {
                            // Notify the caller that the fetch failed
                            if (listener != null) {
                                listener.onFetchFailed();
                            }
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notify the caller that the fetch failed
                            if (listener != null) {
                                listener.onFetchFailed();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle request errors
                        error.printStackTrace();
                        // Notify the caller that the fetch failed
                        if (listener != null) {
                            // Reached for connection problems and for error status codes.
                            listener.onFetchFailed();
                        }
                    }
                });

        // Add the request to the RequestQueue
        RequestQueue requestQueue = config.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }
}
