/*
 * Keeps a list of ticket-event listeners and calls each one with an event name and a payload.
 */
package com.dalvebex.gaodun.model.kefu.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dalvebex.gaodun.model.kefu.listener.KefuEventListener;

public class EventDispatcher {
	public static EventDispatcher instance;
	
	private List<KefuEventListener> listeners;
	
	public EventDispatcher(){
		// A copy-on-write list lets listeners add or remove themselves during dispatch, because
		// each dispatch iterates a snapshot.
		listeners = new CopyOnWriteArrayList<KefuEventListener>();
	}
	
	public static synchronized EventDispatcher getInstance(){
		if(instance == null){
			instance = new EventDispatcher();
		}
		return instance;
	}
	
	public void addListener(KefuEventListener listener){
		// contains uses equals, so a listener that is already registered is not added twice.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void removeListener(KefuEventListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	public void dispatch(String click, Object t){
		for(KefuEventListener listener : listeners){
			listener.onEvent(click, t);
		}
	}

}
