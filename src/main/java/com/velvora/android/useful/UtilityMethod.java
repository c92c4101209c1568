package com.velvora.android.useful;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

public class UtilityMethod {

    public static void showAlertBox(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * OK opens nextClass and closes the current screen.
     */
    public static void showAlertBoxwithIntent(final Activity activity, String message, final Class<?> nextClass) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goNextClass(activity, nextClass);
                    }
                }).show();
    }

    /**
     * Opens nextClass and closes the current screen.
     */
    public static void goNextClass(Activity activity, Class<?> nextClass) {
        activity.startActivity(new Intent(activity, nextClass));
        activity.finish();
    }
}
