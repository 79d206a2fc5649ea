/*
 * Client side of a local-socket watchdog. MyThread.main prepares a main looper and starts a thread
 * that connects to the socket named by mSocketName, reads until the server side ends the stream,
 * and repeats. If connecting or reading throws an IOException, the thread asks the activity
 * manager to start the lock-screen service and then kills its own process. LockScreenServertThread
 * binds the same name.
 */
package com.taltatro.core.daemon.socket;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

/**
 * java 层的进程守护
 *
 */
public class LockScreenDeamonProcess {

  public static final String TAG = "LockScreenSocketDaemon";
  public static boolean DEBUG = true;


  /**
   * Static, so isSocketConnected sees whichever socket MyThread created last.
   */
  private static LocalSocket mSocket = null;
  private static InputStream mInputStream = null;

  /**
   * LockScreenServertThread binds this same field, so changing it changes both ends.
   */
  public static String mSocketName = "lockscreen_service_deamon_addressname";
  private static LocalSocketAddress address = null;
  public static Object MLOCK = new Object();

  public boolean isSocketConnected() {
    if (mSocket != null) {
      return mSocket.isConnected();
    }
    return false;
  }


  public static class MyThread extends Thread {

    /**
     * Looper.loop blocks the calling thread, so the process keeps running while MyThread works.
     */
    public static void main(String[] argc) {
      Looper.prepareMainLooper();
      Thread thread = new MyThread();
      thread.start();
      Looper.loop();
    }

    @Override
    public void run() {
      try {
        mSocket = new LocalSocket();
        address = new LocalSocketAddress(mSocketName);
        // Throws IOException if no server is listening, which goes straight to the
        // restart-and-kill path.
        mSocket.connect(address);
        while (true) {
          // Keeps making fresh sockets until one reports it is connected.
          while (!mSocket.isConnected()) {
            mSocket = new LocalSocket();
            address = new LocalSocketAddress(mSocketName);
            mSocket.connect(address);

          }
          if (DEBUG) {
            Log.d(TAG, "JAVA守护进程_connected");
          }
          mInputStream = mSocket.getInputStream();
          BufferedReader mReader = new BufferedReader(new InputStreamReader(mInputStream));
          StringBuilder msg = new StringBuilder();
          String str;
          try {
            // readLine blocks until the server writes or closes; it returns null when the server
            // drops this client, e.g. after accepting a newer one.
            while ((str = mReader.readLine()) != null) {
              msg.append(str + "\n");
            }
          } catch (IOException e) {
            e.printStackTrace();
          } finally {
            try {
              mInputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (UnknownHostException e) {
      } catch (IOException e) {
        // 与服务端的连接出错，重新启动service
        LockScreenDeamonProcess.startServices();
        new LockScreenDeamonProcess().startService();
      } finally {
        try {
          if (mInputStream != null) {
            mInputStream.close();
          }
          if (mSocket != null) {
            mSocket.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The loop above never ends normally, so run only leaves through an exception, and every
        // such exit ends here killing the process.
        Process.killProcess(Process.myPid());
      }
    }
  }

  /**
   * 启动service,恢复进程
   */
  public static void startServices() {
    // Sends the same explicit intent as DaemonService.doStartService, with boot type 0.
    if (DEBUG) {
      Log.d("LockScreenSocketDaemon", "JAVA端，守护进程开启Service");
    }
    IActivityManager am = android.app.ActivityManagerNative.getDefault();
    Intent intent = new Intent();
    intent.setClassName("com.android.lockscreen2345", "com.android.lockscreen2345.app.LockScreenService");
    intent.setAction("com.taltatro.start_lockscreen_service");
    intent.putExtra("com.taltatro.action.boot_completed", 0);
    // If getDefault returns null, the NullPointerException is caught by the Throwable handler and
    // only logged.
    try {
      // API 35 has only this form of startService (caller, intent, type, requireForeground,
      // callingPackage, callingFeatureId, userId); user 0 is passed. Any failure is only logged.
      am.startService(null, intent, intent.getType(), false, "com.android.lockscreen2345", null, 0);
    } catch (Throwable e1) {
      if (DEBUG) {
        Log.d("LockScreenSocketDaemon", "重启service异常" + e1);
      }
    }
  }

  /**
   * Same steps as startServices, on an instance.
   */
  public void startService() {
    if (DEBUG) {
      Log.d("LockScreenSocketDaemon", "JAVA端，守护进程开启Service");
    }
    IActivityManager am = android.app.ActivityManagerNative.getDefault();
    Intent intent = new Intent();
    intent.setClassName("com.android.lockscreen2345", "com.android.lockscreen2345.app.LockScreenService");
    intent.setAction("com.taltatro.start_lockscreen_service");
    intent.putExtra("com.taltatro.action.boot_completed", 0);
    try {
      // API 35 has only this form of startService (caller, intent, type, requireForeground,
      // callingPackage, callingFeatureId, userId); user 0 is passed. Any failure is only logged.
      am.startService(null, intent, intent.getType(), false, "com.android.lockscreen2345", null, 0);
    } catch (Throwable e1) {
      if (DEBUG) {
        Log.d("LockScreenSocketDaemon", "重启service异常" + e1);
      }
    }
  }

}
