/*
 * Acts as a single shared library event listener that passes each non-null LibraryEvent on to the
 * listeners registered with it, in the order they were added. The listener list is created on the
 * first add, and null listeners are ignored. Removing a listener before any have been added does
 * nothing.
 */
package com.dravera.ie.pascal.componentlist.ui.views;

import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComponentListLibraryEventHandler implements ILibraryEventListener {
	
	private static ComponentListLibraryEventHandler instance;
	/**
	 * A listener added twice is stored twice and then receives each event twice.
	 */
	private List listeners;
	
	private ComponentListLibraryEventHandler() {		
	}
	
	/**
	 * @return the eventHandler
	 */
	public static ComponentListLibraryEventHandler getEventHandler() {
		if (instance == null) {
			instance = new ComponentListLibraryEventHandler();
		}
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener#handleLibraryEvent(com.dravera.ie.pascal.library.eventlistener.LibraryEvent)
	 */
	@Override
	public void handleLibraryEvent(LibraryEvent e) {
		if (e != null) {
		    if (listeners != null) {
			    // The live list is iterated, so listeners are called in the order they were
			    // registered.
			    for(Iterator it = listeners.iterator(); it.hasNext();) {
				    ILibraryEventListener listener = (ILibraryEventListener) it.next();
				    listener.handleLibraryEvent(e);
			    }
		    }
		}
	}
	
	public void addLibraryEventListener(ILibraryEventListener listener) {
		if (listener != null) {
		    if (listeners == null) {
		    	listeners = new ArrayList();
		    }
		    listeners.add(listener);
		}
	}

	public void removeLibraryEventListener(ILibraryEventListener listener) {
		if (listeners != null) {
			// List.remove drops only the first occurrence of the listener.
			listeners.remove(listener);
		}
	}

}
