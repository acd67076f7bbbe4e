/*
 * Tracks network connectivity for the app. initialize stores the context that isNetworkConnected
 * uses. It also puts the event manager into a static field, which the nested broadcast receiver
 * reads to announce ON_CHANGED_NETWORK_STATE to listeners.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.ApplicationEventManager;
import com.samsung.android.app.autohub.common.interfaces.NetworkManager;

public class NetworkManagerImpl implements NetworkManager
{

	private Context context = null;
	/**
	 * This field is static because the receiver holds no reference to a manager instance, and the
	 * most recent initialize call replaces it.
	 */
	private static ApplicationEventManager eventManager = null;

	public static class NetworkBroadcastReceiver extends BroadcastReceiver
    {

		public NetworkBroadcastReceiver()
        {
        }

		@Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts that arrive before initialize are dropped, and the intent's contents are
            // never inspected.
            if(eventManager != null)
            	eventManager.notifyListeners(ManagerEvent.ON_CHANGED_NETWORK_STATE);				
        }
    }
	
	
	public NetworkManagerImpl()
	{
		
	}
	
	private static boolean hasActiveNetwork(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, so the result is
        // false.
        return networkinfo != null && networkinfo.isConnected();
    }
	
	@Override
	public void initialize(Context context, ApplicationEventManager eventManager)
	{
		NetworkManagerImpl.eventManager = eventManager;
		this.context = context;
		
	}

	@Override
	public boolean isNetworkConnected()
	{
        // initialize must be called first, because context is null until then.
        return hasActiveNetwork(context);
	}

}
