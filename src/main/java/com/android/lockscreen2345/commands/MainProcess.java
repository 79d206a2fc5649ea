package com.android.lockscreen2345.commands;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

/**
 * Runs as a standalone process entry point. It holds a local socket connection to the named
 * endpoint, and once connecting fails it asks for the keyguard service to be started and ends its
 * own process.
 */
public class MainProcess {
    private static final String TAG = "YM";
    private static LocalSocket mSocket = null;
    private static InputStream mInputStream = null;
    private static String mSocketName = "lockscreen2345_local_socket";
    private static LocalSocketAddress address = null;

    public boolean isSocketConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    /**
     * Failures are swallowed, so the caller always goes on to its cleanup and process kill.
     */
    private static void startService() {
        IActivityManager am = ActivityManagerNative.getDefault();
        Intent startIntent = new Intent("com.android.lockscreen2345.keyguardservice");
        try {
            // From API 17 the hidden startService takes an extra user id argument, passed here as
            // 0.
            if (Build.VERSION.SDK_INT >= 17) {
                am.startService(null, startIntent, startIntent.getType(), 0);
            } else {
                am.startService(null, startIntent, startIntent.getType());
            }
        } catch (Throwable th) {
        }
    }

    public static class MyThread extends Thread {

        /**
         * Looper.loop() never returns, so this process only ends through killProcess in run().
         */
        public static void main(String[] args) {
            Log.e(MainProcess.TAG, "main thread start ~~~");
            Looper.prepareMainLooper();
            new MyThread().start();
            Looper.loop();
        }

        public void run() {
            Log.e(MainProcess.TAG, "run start ~~~");
            try {
                Log.e(MainProcess.TAG, "LocalSocket begin!");
                MainProcess.mSocket = new LocalSocket();
                MainProcess.address = new LocalSocketAddress(MainProcess.mSocketName);
                MainProcess.mSocket.connect(MainProcess.address);
                // Only an exception leaves this loop. A clean end of stream just closes the input
                // stream and goes round again.
                while (true) {
                    if (!MainProcess.mSocket.isConnected()) {
                        MainProcess.mSocket = new LocalSocket();
                        MainProcess.address = new LocalSocketAddress(MainProcess.mSocketName);
                        MainProcess.mSocket.connect(MainProcess.address);
                    } else {
                        MainProcess.mInputStream = MainProcess.mSocket.getInputStream();
                        String readLine;
                        BufferedReader bReader = new BufferedReader(new InputStreamReader(MainProcess.mInputStream));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            try {
                                readLine = bReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb.append(readLine + "\n");
                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            } catch (Throwable th) {
                                try {
                                    MainProcess.mInputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                                throw th;
                            }
                        }
                        try {
                            MainProcess.mInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (UnknownHostException e) {
                Log.e(MainProcess.TAG, "MainProcess:UnknownHostException");
                return;
            } catch (IOException e) {
                // A failed connect or read lands here and triggers the service start before exit.
                MainProcess.startService();
                Log.e(MainProcess.TAG, "MainProcess:IOException");
                return;
            } finally {
                Log.e(MainProcess.TAG, "MainProcess:killProcess-id:" + Process.myPid());
                try {
                    if (MainProcess.mInputStream != null) {
                        MainProcess.mInputStream.close();
                    }
                    if (MainProcess.mSocket != null) {
                        MainProcess.mSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
            }
        }
    }
}
