/*
 * Builds and holds the app's shared managers so that callers get one instance of each. The
 * constructor creates them in dependency order. The event manager comes first, then the network
 * manager that publishes through it, then the cipher manager that the database manager needs. Last
 * comes the SDK manager, which together with the event and database managers feeds the info
 * manager. The Bluetooth and push managers are created only when first requested. The getters that
 * check for null rebuild a manager with the same context and cipher manager if its field is null.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;

import com.samsung.android.app.autohub.common.interfaces.ApplicationEventManager;
import com.samsung.android.app.autohub.common.interfaces.BluetoothManager;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoInfoManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectedCarSDKManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.interfaces.NetworkManager;
import com.samsung.android.app.autohub.common.interfaces.PushManager;

public class ManagerGroupImpl implements ManagerGroup
{

	private Context context = null;
	private ConnectedCarSDKManager connectedCarSDKManager = null;
	private ApplicationEventManager eventManager;
	private BluetoothManager bluetoothManager = null;
	private NetworkManager networkManager = null;
	private PushManager pushManager = null;
	private ConnectAutoDBManager connectAutoDBManager;
    private ConnectAutoInfoManager connectAutoInfoManager;
    private CipherManager cipherManager = null;

    public ManagerGroupImpl(Context context)
    {
        this.context = context;

        eventManager = new EventManagerImpl();

        networkManager = new NetworkManagerImpl();
        // Passing eventManager here lets network broadcasts reach the listeners registered on it.
        networkManager.initialize(this.context, eventManager);

        cipherManager = new CipherManagerImpl(context);
        // The cipher manager is initialized before the database manager is built, and that
        // database manager receives this same instance.
        cipherManager.initialize();

        connectAutoDBManager = new ConnectAutoDBManagerImpl(context, cipherManager);
        connectedCarSDKManager = new ConnectedCarSDKManagerImpl(this.context);
        // The info manager shares this group's SDK, event and database manager instances instead
        // of creating its own.
        connectAutoInfoManager = new ConnectAutoInfoManagerImpl(connectedCarSDKManager, eventManager, connectAutoDBManager);
    }

    @Override
    public ConnectedCarSDKManager getConnectedCarSDKManager()
    {
    	if(null == connectedCarSDKManager)
    	{
    		connectedCarSDKManager = new ConnectedCarSDKManagerImpl(context);
    	}
        return connectedCarSDKManager;
    }

    @Override
    public ApplicationEventManager getEventManager()
    {
        // The event, network and info managers are set only in the constructor and are returned as
        // they are.
        return eventManager;
    }

    @Override
    public NetworkManager getNetworkManager()
    {
        return networkManager;
    }

    @Override
    public ConnectAutoInfoManager getConnectAutoInfoManager()
    {
        return connectAutoInfoManager;
    }
    
    @Override
    public BluetoothManager getBluetoothManager()
    {
    	// Created and initialized on first use only, so a scan in progress survives later calls.
    	if(null == bluetoothManager)
    	{
    		bluetoothManager = new BluetoothManagerImpl();
    		bluetoothManager.initialize();
    	}
    	return bluetoothManager;
    }
    
    @Override
    public ConnectAutoDBManager getConnectAutoDBManager()
    {
    	if (null == connectAutoDBManager)
		{
			connectAutoDBManager = new ConnectAutoDBManagerImpl(this.context, cipherManager);
		}
    	
    	return connectAutoDBManager;
    }
    
    @Override
    public PushManager getPushManager()
    {
    	if (null == pushManager)
		{
			// Unlike the Bluetooth manager, the push manager gets no initialize call here.
			pushManager = new PushManagerImpl();
		}
    	return pushManager;
    }

    @Override
    public CipherManager getCipherManager()
    {
        if (null == cipherManager)
        {
            // It is recreated the same way as in the constructor, including the initialize call.
            cipherManager = new CipherManagerImpl(context);
            cipherManager.initialize();
        }

        return cipherManager;
    }

}
