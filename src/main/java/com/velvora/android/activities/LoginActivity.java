package com.velvora.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a customer or an employee in. An open session skips the form.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etEmail, etPassword;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitle("Login");
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForgotPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (email.isEmpty()) {
                    etEmail.setError("Enter E-mail");
                } else if (password.isEmpty()) {
                    etPassword.setError("Enter Password");
                } else {
                    login(email, password);
                }
                break;
            case R.id.tvForgotPassword:
                UtilityMethod.goNextClass(this, ForgotPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    private void login(String email, final String password) {
        WebServiceCaller loginCaller = new WebServiceCaller(1, this, "Logging in...", true) {
            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    if (user.getString("Status").equals("Success")) {
                        sessionManager.createLoginSession(user.getString(SessionManager.KEY_LOGIN_ID),
                                user.getString(SessionManager.KEY_FIRST_NAME),
                                user.getString(SessionManager.KEY_EMAIL),
                                user.getString(SessionManager.KEY_MOBILE_NO),
                                password,
                                user.getString(SessionManager.KEY_USERTYPE),
                                user.getString(SessionManager.KEY_PROFILEPIC));
                        openHome();
                    } else {
                        UtilityMethod.showAlertBox(LoginActivity.this, "Invalid E-mail or Password");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        loginCaller.addNameValuePair("Email", email);
        loginCaller.addNameValuePair("Password", password);
        loginCaller.execute(AppGlobal.LoginURL);
    }

    /**
     * Takes up the stored session and opens the first screen of the user's type.
     */
    private void openHome() {
        AppGlobal.LoginID = sessionManager.getValuesSession(SessionManager.KEY_LOGIN_ID);
        AppGlobal.UserType = sessionManager.getValuesSession(SessionManager.KEY_USERTYPE);
        UtilityMethod.goNextClass(this, NavigationBaseActivity.homeClass(AppGlobal.UserType));
    }
}
