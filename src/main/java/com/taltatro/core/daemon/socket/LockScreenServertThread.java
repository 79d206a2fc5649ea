/*
 * Server side of the local-socket watchdog. It binds a server socket on the shared name and keeps
 * only the newest client, closing the one before it. It writes a fixed greeting to each new
 * client. If binding or writing throws an IOException, it closes its sockets and broadcasts a
 * fixed action through the stored context.
 */
package com.taltatro.core.daemon.socket;

import android.content.Context;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class LockScreenServertThread extends Thread {
  /**
   * These three fields are used only by this thread.
   */
  LocalServerSocket server;
  LocalSocket receiver;
  OutputStream outStream = null;
  private final Context mContext;
  public LockScreenServertThread(Context context){
    this.mContext = context;
  }
  @Override
  public void run() {
    try {
      server = new LocalServerSocket(LockScreenDeamonProcess.mSocketName);
      while (true) {
        LocalSocket accepted = server.accept();
        // Closing the previous client ends its stream, so that client's readLine returns null.
        if (receiver != null) {
          try {
            receiver.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        receiver = accepted;

        if (receiver != null) {
          if (LockScreenDeamonProcess.DEBUG)
            Log.d("LockScreenSocketDaemon", "服务端接收到socket客户端：");
          // Replaced on each accept, so finally closes only the latest stream.
          outStream = receiver.getOutputStream();
          String greeting = "2345-Server";
          byte[] buffer = greeting.getBytes("utf-8");
          outStream.write(buffer);
          outStream.flush();
        }
        try {
          // A 100 ms pause before the next accept.
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

    } catch (IOException ex) {
      try {
        if (server != null) {
          server.close();
        }
        if (receiver != null) {
          receiver.close();
        }
      } catch (Exception e) {

      }
      if (LockScreenDeamonProcess.DEBUG)
        Log.d("LockScreenSocketDaemon", "sockerServer  出问题了,deamon restart---" + ex.getMessage());
      // Sent only from the IOException path, the loop's only exit besides a runtime error.
      mContext.sendBroadcast(new Intent("com.i2345.lockscreen.install_daemeon.receiver"));
    } finally {
      try {
        if (outStream != null) {
          outStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }


}
