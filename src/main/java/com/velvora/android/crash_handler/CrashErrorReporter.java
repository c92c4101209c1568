package com.velvora.android.crash_handler;

import android.content.Context;
import android.util.Log;

import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the stack trace of an uncaught error in the app's files folder and sends it to the API's
 * error log at the next start.
 */
public class CrashErrorReporter implements Thread.UncaughtExceptionHandler {
    private static final String REPORT_FILE = "crash_report.txt";
    private static CrashErrorReporter instance;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Context context;

    public static synchronized CrashErrorReporter getInstance() {
        if (instance == null) {
            instance = new CrashErrorReporter();
        }
        return instance;
    }

    public void Init(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        try {
            FileOutputStream out = context.openFileOutput(REPORT_FILE, Context.MODE_PRIVATE);
            out.write(trace.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Log.e("CrashErrorReporter", "report not kept", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, error);
        }
    }

    /**
     * Sends the kept report, if there is one, and deletes it once the server has taken it.
     */
    public void CheckCrashErrorAndSendMail(Context context) {
        final File report = new File(context.getFilesDir(), REPORT_FILE);
        if (!report.exists()) {
            return;
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            FileInputStream in = new FileInputStream(report);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            Log.e("CrashErrorReporter", "report not read", e);
            return;
        }
        WebServiceCaller errorCaller = new WebServiceCaller(1, context, "", false) {
            @Override
            public void handleResponse(String response) {
                if (isSuccess(response)) {
                    report.delete();
                }
            }
        };
        errorCaller.addNameValuePair("ErrorMessage", text.toString());
        errorCaller.execute(AppGlobal.ErrorReport);
    }
}
