package com.android.lockscreen2345.app;

import android.content.Context;

import com.taltatro.core.daemon.socket.LockScreenDeamonProcess;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

/**
 * 使用 shell 命令方式运行守护进程
 *
 */
final class ShellDaemonStarter implements Runnable {
    final LockScreenService service;

    ShellDaemonStarter(LockScreenService service) {
        this.service = service;
    }

    /**
     * Writes commands into a sh process and returns; the process is never waited on or closed
     * here, and any failure is only printed.
     */
    @Override
    public final void run() {
        Context context = service.context;
        try {
            Process process = new ProcessBuilder("sh")
                    .redirectErrorStream(false).start();
            BufferedWriter input = new BufferedWriter(new OutputStreamWriter(
                    process.getOutputStream()));
            input.write("echo shell start ~~\n");
            input.flush();
            // Points the class path at this app's own package file so app_process can load the
            // daemon class from it.
            input.write("export CLASSPATH=" + context.getPackageCodePath()
                    + "\n");
            input.flush();
            input.write("echo $CLASSPATH\n");
            input.flush();
            // A nested class name contains '$'. Escaping it stops the shell expanding it as a
            // variable. The trailing & runs the command in the background.
            input.write(("exec /system/bin/app_process /data/app" + " "
                    + LockScreenDeamonProcess.MyThread.class.getName() + "&\n")
                    .replace("$", "\\$"));
            input.flush();
            input.write("echo shell end ~~\n");
            input.flush();
            input.write("echo exit\n");
            input.flush();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
