/*
 * Keeps an ordered list of event listeners and sends each event to them synchronously, in
 * registration order, passing every listener the same event type and argument array.
 */
package com.samsung.android.app.autohub.core.manager;

import com.samsung.android.app.autohub.common.interfaces.ApplicationEventListener;
import com.samsung.android.app.autohub.common.interfaces.ApplicationEventManager;

import java.util.ArrayList;

public class EventManagerImpl implements ApplicationEventManager
{

	private ArrayList<ApplicationEventListener> listeners = new ArrayList<ApplicationEventListener>();
	
    public EventManagerImpl()
    {
    }
	
    @Override
    public void addEventListener(ApplicationEventListener listener)
    {
    	// Null listeners and ones already registered (compared with equals) are ignored, so each
    	// listener is notified at most once per event.
    	if(listener != null && !listeners.contains(listener))
    		listeners.add(listener);
    }

    @Override
    public void removeEventListener(ApplicationEventListener listener)
    {
    	if(listener != null && listeners.contains(listener))
    		listeners.remove(listener);
    }

    @Override
    public void notifyListeners(int eventType, Object... args)
    {
		for(ApplicationEventListener listener : listeners)
		{
			if(listener != null)
			{
				listener.handleEvent(eventType, args);
			}
		}
    }

}
