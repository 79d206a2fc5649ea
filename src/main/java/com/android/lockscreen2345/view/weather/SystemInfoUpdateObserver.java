package com.android.lockscreen2345.view.weather;

import android.database.ContentObserver;
import android.os.Handler;

final class SystemInfoUpdateObserver extends ContentObserver
{
    final SystemInfoView owner;
    
    SystemInfoUpdateObserver(final SystemInfoView owner, final Handler handler)
    {
        super(handler);
        this.owner = owner;
    }
    
    @Override
    public final void onChange(final boolean selfChange)
    {
        // Every change triggers a full refresh, selfChange included. It runs on the handler given
        // to the constructor.
        SystemInfoView.refreshSystemInfo(owner); 
    }
}
