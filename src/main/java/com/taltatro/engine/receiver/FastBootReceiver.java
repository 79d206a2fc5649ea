/*
 * Starts LockScreenService, with a boot-completed extra set to true, on boot completion or on any
 * of five media storage broadcasts. Two static flags, shared by every receiver instance in the
 * process, block further starts once either path has fired. An intent with no action is logged and
 * dropped.
 */
package com.taltatro.engine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taltatro.engine.lock.LockScreenService;

public class FastBootReceiver extends BroadcastReceiver {

	/**
	 * Public, so other code can read or set it; together with bootUpdated it gates
	 * canStartService.
	 */
	public static boolean bootCompleted = false;
    private static boolean bootUpdated = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent == null ? null : intent.getAction();

		if (TextUtils.isEmpty(action)) {
			Log.v("FastBootReceiver","onReceive action is null....");
			return;
		}

		Log.d("FastBootReceiver","FastBootReceiver receive action :" + action);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            if(canStartService()){
                bootCompleted = true;
                bootUpdated = true;
                startLockScreenService(context,action);
            }
        }else if(Intent.ACTION_MEDIA_EJECT.equals(action)
                    ||Intent.ACTION_MEDIA_MOUNTED.equals(action)
                    ||Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                    ||Intent.ACTION_MEDIA_REMOVED.equals(action)
                    ||Intent.ACTION_MEDIA_CHECKING.equals(action)
                    ){

            if(canStartService()){
                bootCompleted = true;
                bootUpdated = true;
                startLockScreenService(context,action);
            }
        }

	}

    private static boolean canStartService(){

        Log.d("FastBootReceiver","checkIsHaveBootCompleted isHaveBootCompleted:"
                                  + bootCompleted + "----isUpdateBootCompleted:" + bootUpdated);

        // Returns false only when both flags are true: after a boot broadcast sets both, a later
        // media mounted broadcast is ignored, but if outside code clears bootCompleted alone, the
        // next event starts the service again.
        return !(bootCompleted && bootUpdated);

    }

	private static void startLockScreenService(Context context,String action){
			
		Log.d("FastBootReceiver","Check is Boot Completed ," +
																					 "Start LockScreenService...---action:" + action);
				
		Intent intent = new Intent(context,LockScreenService.class);
		intent.putExtra("com.taltatro.action.boot_completed", true);

        bootCompleted = true;
        bootUpdated = true;

		context.startService(intent);
					
	}

}
