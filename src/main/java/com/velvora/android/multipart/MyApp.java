package com.velvora.android.multipart;

import android.app.Application;

import com.velvora.android.crash_handler.CrashErrorReporter;

public class MyApp extends Application {

    /*For Error Report*/
    @Override
    public void onCreate() {
        super.onCreate();
        // Mendapatkan instance
        CrashErrorReporter mCrashErrorReporter = CrashErrorReporter.getInstance();

        // Inisialisasi context
        mCrashErrorReporter.Init(getApplicationContext());

        // Perintah untuk memulai mengirim laporan crash/error jika ada
        mCrashErrorReporter.CheckCrashErrorAndSendMail(getApplicationContext());
    }
}
