package com.android.lockscreen2345.view.weather;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SystemInfoHandler extends Handler
{
    final SystemInfoView owner;
    
    SystemInfoHandler(final SystemInfoView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        
        // While system info is disabled, every message hides callMsgLayout and is dropped.
        if(!SystemInfoView.isSystemInfoEnabled())
        {
            owner.callMsgLayout.setVisibility(View.GONE);
            return;
        }
        
        switch(msg.what)
        {
            // what 1 carries messages in arg1 and missed calls in arg2. what 2 carries only missed
            // calls in arg1. Any other what value is ignored.
            case 1:
            {
                final int callCount = msg.arg2;
                final int messageCount = msg.arg1;
                SystemInfoView.updateMissedCalls(owner, callCount); 
                owner.setMessageCount(messageCount); 
            }
            break;
            
            case 2:
            {
                final int missedCalls = msg.arg1;
                SystemInfoView.updateMissedCalls(owner, missedCalls); 
            }
            break;
        }
    }
}
