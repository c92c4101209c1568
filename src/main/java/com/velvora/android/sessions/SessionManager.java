package com.velvora.android.sessions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velvora.android.activities.LoginActivity;

import java.util.HashMap;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "VelvoRaPref";

    // All Shared Preferences Keys
    private static final String IS_User = "IsUserIn";

    // Email address (make variable public to access from outside)
    public static final String KEY_EMAIL = "Email";

    public static final String KEY_LOGIN_ID = "LoginID";

    // Name (make variable public to access from outside)
    public static final String KEY_FIRST_NAME = "Name";

    public static final String KEY_MOBILE_NO = "MobileNo";

    public static final String KEY_PASSWORD = "Password";

    public static final String KEY_USERTYPE = "UserType";

    public static final String KEY_PROFILEPIC = "ProfilePicture";
    // Constructor
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {

        // Assigning Context
        this._context = context;

        // Assigning Shared Preferences file with name, "mode" to Object
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        // Assigning the Editor of Shared Preferences to local Editable Object
        editor = pref.edit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String Customer_ID, String Name, String Email, String MobileNo, String Password, String UserType,String profilepic) {

        // Storing login id in pref
        editor.putString(KEY_LOGIN_ID, Customer_ID);

        // Storing name in pref
        editor.putString(KEY_FIRST_NAME, Name);

        // Storing email in pref
        editor.putString(KEY_EMAIL, Email);


        // storing user existence in preferences
        editor.putBoolean(IS_User, true);

        // Storing mobile number in pref
        editor.putString(KEY_MOBILE_NO, MobileNo);

        // The password is not kept: one stored by an older version is removed
        editor.remove(KEY_PASSWORD);
        // Storing user type in pref
        editor.putString(KEY_USERTYPE, UserType);

        editor.putString(KEY_PROFILEPIC, profilepic);



        // commit changes

        editor.apply();
    }


    public void createLoginSession(String Name, String Email, String MobileNo, String Password,String profilepic) {

        // Storing name in pref
        editor.putString(KEY_FIRST_NAME, Name);

        // Storing email in pref
        editor.putString(KEY_EMAIL, Email);


        // storing user existence in preferences
        editor.putBoolean(IS_User, true);

        // Storing mobile number in pref
        editor.putString(KEY_MOBILE_NO, MobileNo);

        // The password is not kept: one stored by an older version is removed
        editor.remove(KEY_PASSWORD);

        editor.putString(KEY_PROFILEPIC, profilepic);
        // commit changes

        editor.apply();
    }
    public void setValuesSession(String setKey, String setValue)
    {

        editor.putString(setKey,setValue);
        editor.commit();

    }
    public String getValuesSession(String getKey)
    {
        return pref.getString(getKey, null);
    }

    /**
     * Check login method will check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     * */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            _context.startActivity(i);
        }

    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();


        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

    }

    /**
     * Quick check for login
     * **/
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_User, false);
    }

}
