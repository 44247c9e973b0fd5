/*
 * Forwards provider change notifications to every registered listener in the order they were
 * added. Acting as a listener itself lets it pass on events unchanged, and the registry methods
 * keep the listener list free of duplicates.
 */
package org.eclipse.team.bugs.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.team.bugs.internal.model.IProviderListenerRegistry;

/**
 * Class to fire provider events to the registered listeners
 */
public class EventHandler implements IProviderListener, IProviderListenerRegistry {
	/**
	 * Holds each registered listener once, in the order it was registered.
	 */
	private final ArrayList fListeners = new ArrayList();
	public void addProviderListener(IProviderListener listener) {
		if (!fListeners.contains(listener)) {
			fListeners.add(listener);
		}
	}
	public void removeProviderListener(IProviderListener listener) {
		fListeners.remove(listener);
	}
	public void elementsAdded(IGenericModel parent, IGenericModel[] elements) {
		// An empty array fires nothing, and a null array throws NullPointerException. Listeners
		// must not register or unregister during dispatch, or the list iterator throws
		// ConcurrentModificationException.
		if (elements.length==0) {
			return;
		}
		Iterator listeners = this.fListeners.iterator();
		while (listeners.hasNext()) {
			IProviderListener listener = (IProviderListener)listeners.next();
			listener.elementsAdded(parent,elements);
		}
	}
	public void elementsChanged(IGenericModel[] elements) {
		if (elements.length==0) {
			return;
		}
		Iterator listeners = this.fListeners.iterator();
		while (listeners.hasNext()) {
			IProviderListener listener = (IProviderListener)listeners.next();
			listener.elementsChanged(elements);
		}
	}
	public void elementsRemoved(IGenericModel parent, IGenericModel[] elements) {
		if (elements.length==0) {
			return;
		}
		Iterator listeners = this.fListeners.iterator();
		while (listeners.hasNext()) {
			IProviderListener listener = (IProviderListener)listeners.next();
			listener.elementsRemoved(parent,elements);
		}
	}
}
