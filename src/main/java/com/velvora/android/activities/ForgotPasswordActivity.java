/*
 * Asks the server to send a forgotten password to a mobile number. A tap on Send checks
 * connectivity, validates the number with Validations.isValidMobile and calls sendPasswordToWeb,
 * which puts the number into the AppGlobal.ForgotPassword URL and routes the user by the returned
 * Status text. Back leaves for LoginActivity.
 */
package com.velvora.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvora.android.R;
import com.velvora.android.useful.ConnectionDetector;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.useful.Validations;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etPhoneNo;
    Button btnSendPassword;
    ConnectionDetector connectionDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(this);
        setContentView(R.layout.activity_forgot_password);
        etPhoneNo = (EditText) findViewById(R.id.etPhoneNo);
        btnSendPassword = (Button) findViewById(R.id.btnSendPassword);

        btnSendPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Offline taps only show a dialog, and an invalid number only marks the field; neither
            // sends a request.
            case R.id.btnSendPassword:  if (connectionDetector.isConnectingToInternet()) {
                if (Validations.isValidMobile(etPhoneNo)) {
                    sendPasswordToWeb();
                } else {
                    etPhoneNo.setError("Invalid Mobile Number");

                }
            } else {
                connectionDetector.showAlertDialog(ForgotPasswordActivity.this, "No Internet Connection",
                        "You don't have internet connection.", false);
            }
                break;
            default:break;
        }
    }

    private void sendPasswordToWeb() {
        WebServiceCaller forget_Caller = new WebServiceCaller(2,this,"Message Sending...",true) {
            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when Status is missing; the catch only logs it, and the
                    // user stays on this screen with no message.
                    String s = object.getString("Status");
                    // Success is recognised only by this exact sentence; any other status reopens
                    // this screen with an "Incorrect Mobile Number" alert.
                    if (s.equals("Password sent to be in your mobile number")){
                        UtilityMethod.showAlertBoxwithIntent(ForgotPasswordActivity.this, "Successfully Send", LoginActivity.class);
                    }else {
                        UtilityMethod.showAlertBoxwithIntent(ForgotPasswordActivity.this,"Incorrect Mobile Number",ForgotPasswordActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Each whitespace character becomes a space, the ends are trimmed and dots removed before
        // "@Mobile" is replaced. Example: " 12 34." becomes "12 34", with the inner space kept.
        forget_Caller.execute(AppGlobal.ForgotPassword.replace("@Mobile", etPhoneNo.getText().toString().replaceAll("\\s"," ").trim().replace(".","")));
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first, then goNextClass is asked to open LoginActivity.
        super.onBackPressed();
        UtilityMethod.goNextClass(ForgotPasswordActivity.this, LoginActivity.class);}
}
