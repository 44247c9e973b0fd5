/*
 * Keeps one shared instance holding two lists of listeners and passes notifications on to them.
 * Property listeners are called with no argument by updateListeners, and selection listeners
 * receive the event handed to setSelection. Both run synchronously, in the order they were added,
 * on the caller's thread.
 */
package com.dravera.ie.pascal.events;

import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class PAScalEventManager implements INoObsficatable{

	private static PAScalEventManager eventManager;
	
	private final List<IPropertyChangedListner> propertyListener = new ArrayList<IPropertyChangedListner>();

	private final Collection<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();
	
	private PAScalEventManager(){
		
	}
	
	/**
	 * Creates the instance on the first call, and every later call returns that same object, so
	 * all registrations share one pair of lists.
	 */
	public static PAScalEventManager getSingleton(){
		if(eventManager == null){
			eventManager = new PAScalEventManager();
		}
		return eventManager;
	}
	
	public void addPropertyChangedListener(IPropertyChangedListner listner) {
		this.propertyListener.add(listner);
	}

	public void removePropertyChangedListener(IPropertyChangedListner listner) {
		// Removes only the first equal entry, so a listener added twice is notified twice until it
		// is removed twice.
		this.propertyListener.remove(listner);
	}

	public void updateListeners() {
		// Adding or removing a listener from inside a callback changes the ArrayList during
		// iteration, and its iterator then throws ConcurrentModificationException.
		for (IPropertyChangedListner listener : propertyListener) {
			listener.propertyChanged();
		}
	}
	
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		this.selectionChangedListeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		this.selectionChangedListeners.remove(listener);
	}

	public void setSelection(ISelection selection,SelectionChangedEvent _event) {
		// Hands the given event unchanged to each registered selection listener.
		for (ISelectionChangedListener listener : selectionChangedListeners) {
			listener.selectionChanged(_event);
		}
	}
}
