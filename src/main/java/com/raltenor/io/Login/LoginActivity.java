/*
 * Collects a name and a phone number, checks them on the device, and sends them as a GET request
 * to the register endpoint through the shared Volley queue. A click on the login button runs
 * handleLogin, which validates the input and then calls performLogin. Volley later calls either
 * handleLoginResponse or the error lambda, and each path dismisses the progress dialog that
 * performLogin opened. On a recognised success message, the user id from the reply and the login
 * flag are saved through config, and MainActivity replaces this screen.
 */
package com.raltenor.io.Login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltenor.io.MainActivity;
import com.raltenor.io.R;
import com.raltenor.io.api.config;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Filled by initViews; the text in these fields is read once when the request is built and
     * again when a successful reply arrives.
     */
    private EditText eName, eNumber;
    private Button Login_btn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // initViews must run first, because the listener is attached to Login_btn, which stays
        // null until findViewById fills it.
        initViews();
        setupButtonClickListener();

    }
    // Initialize UI components
    private void initViews() {
        eName = findViewById(R.id.et_name);
        eNumber = findViewById(R.id.et_number);
        Login_btn = findViewById(R.id.btn_login);
    }

    // Set up click listener for the login button
    private void setupButtonClickListener() {
        Login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLogin();
            }
        });
    }

    // Handle login logic
    private void handleLogin() {
        // Trimming means "  Asha " is sent as "Asha", and a name of only spaces becomes empty and
        // is rejected.
        String name = eName.getText().toString().trim();
        String number = eNumber.getText().toString().trim();

        if (isValidInput(name, number)) {
            performLogin(name, number);
        }
    }

    // Validate user input
    private boolean isValidInput(String name, String number) {
        // Only the length of the number is checked, so any 10 characters pass, such as
        // "9876543210"; "98765 43210" keeps its inner space after trimming, has 11 characters and
        // is rejected, and nothing is sent.
        if (name.isEmpty() || number.length() != 10) {
            // Show toast message for invalid input
            Toast.makeText(this, "Please enter a valid name and 10-digit number", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // Perform login operation
    private void performLogin(String name, String number) {
        // The dialog is indeterminate and cannot be cancelled by the user, so it stays up until a
        // response or error callback dismisses it.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, "Please wait...", true);

        // Construct the URL for the login request
        String url = config.register + "?name=" + Uri.encode(name) + "&number=" + Uri.encode(number);

        // Create a request to the server
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> handleLoginResponse(response, progressDialog),
                error -> {
                    // handleErrorResponse never touches the dialog, so the error path has to
                    // dismiss it here.
                    progressDialog.dismiss();
                    handleErrorResponse(error);
                });

        // Add the request to the RequestQueue
        RequestQueue requestQueue = config.getRequestQueue(this);
        // The request runs off the main thread, and Volley delivers both callbacks on the main
        // thread, which lets them show toasts and start activities.
        requestQueue.add(stringRequest);
    }



    // Handle response from the server
    private void handleLoginResponse(String response, ProgressDialog progressDialog) {
        try {
            Log.d("LoginActivity", "Server response: " + response);
            // getString throws JSONException when the reply is not a JSON object or lacks
            // "message" or "id", so such replies reach the catch block instead of the "Login
            // failed" toast.
            JSONObject jsonResponse = new JSONObject(response);
            String message = jsonResponse.getString("message");
            String id = jsonResponse.getString("id");
            progressDialog.dismiss();
            // The kept name and number are read from the input fields again at reply time.
            config.userName = eName.getText().toString().trim();
            config.mobileNumber = eNumber.getText().toString().trim();

            // contains accepts extra text around either phrase, so "New user created
            // successfully!" still counts; any other message leaves the user on this screen with
            // no id or login flag saved.
            if (message.contains("User already exists") || message.contains("New user created successfully")) {
                // The id is stored before navigating, so it is already in preferences when the
                // next screen starts.
                config.setUserId(LoginActivity.this,id);
                // Update login status
                config.setLoginStatus(this, true);
                proceedToMainScreen();
            } else {
                Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            // Show error message to user
            Toast.makeText(this, "Failed to parse JSON response: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("LoginActivity", "Failed to parse JSON response: " + e.getMessage());
        }
    }

    // Handle error response from the server
    private void handleErrorResponse(VolleyError error) {
        String message;
        // The checks run in order and the first matching type picks the text; an authentication
        // failure gets the same connection message as a network failure.
        if (error instanceof NetworkError || error instanceof NoConnectionError || error instanceof AuthFailureError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof ParseError) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof TimeoutError) {
            message = "Connection TimeOut! Please check your internet connection.";
        } else {
            // Any other VolleyError subtype, or a plain VolleyError, gets this generic text.
            message = "Unknown error occurred! Please try again.";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Proceed to the main screen after successful login
    private void proceedToMainScreen() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        Toast.makeText(this, "Login Success", Toast.LENGTH_SHORT).show();
        config.setLoginStatus(this, true);
        // finish removes the login screen from the back stack, so pressing back in MainActivity
        // does not return to the form.
        finish();
    }


    /**
     * On Android 13 (TIRAMISU) and later, asks for the notification permission when it has not
     * been granted. On lower levels nothing is asked, and request code 100 identifies the reply.
     */
    private void perm(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int Permission_Notif = ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (Permission_Notif != PackageManager.PERMISSION_GRANTED) {
                final String[] NOTIF_PERM = {Manifest.permission.POST_NOTIFICATIONS};
                ActivityCompat.requestPermissions(this, NOTIF_PERM, 100);
                return;
            }

        }

    }

}
