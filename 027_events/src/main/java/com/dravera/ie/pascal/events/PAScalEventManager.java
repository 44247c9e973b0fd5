package com.dravera.ie.pascal.events;

import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * A manager of PAScal specific events. 
 * This singleton supports events registration and the distribution of PAScal events.
 * 
 *
 */
public class PAScalEventManager implements INoObsficatable
{
    /** The instance of PAScal EventManager. */
    private static PAScalEventManager eventManager;
    
    /** The list of property change listeners. */
    private final List propertyListener = new ArrayList();

    /** The collection of selection change listeners. */
    private final Collection selectionChangedListeners = new ArrayList();

    /**
     * Returns the singleton of {@link PAScalEventManager}. If not exists a new one is created.
     * @return The instance of {@link PAScalEventManager}
     */
    public static PAScalEventManager getSingleton()
    {
        // This lazy creation is unsynchronized, so two threads arriving at once can each build an
        // instance; the manager is meant to be reached from one thread.
        if (eventManager == null)
        {
            eventManager = new PAScalEventManager();
        }
        return eventManager;
    }

    /**
     * Creates a new instance of {@link PAScalEventManager}.
     */
    private PAScalEventManager()
    {
        // nothing to do
    }

    /**
     * Adds the delivering listener to the list of property change listeners.
     * 
     * @param listner The property changed listener
     */
    public void addPropertyChangedListener(IPropertyChangedListner listner)
    {
        // Duplicates are not checked, so a listener added twice is notified twice per update.
        propertyListener.add(listner);
    }

    /**
     * Removes the delivering listener from the list of property change listeners.
     * 
     * @param listner The property changed listener
     */
    public void removePropertyChangedListener(IPropertyChangedListner listner)
    {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        propertyListener.remove(listner);

    }

    /**
     * Updates all registered property change listeners.
     */
    public void updateListeners()
    {
        // Listeners are called in registration order. A listener that adds or removes a listener
        // during this loop makes the iterator throw ConcurrentModificationException.
        for (Iterator iterator = propertyListener.iterator(); iterator.hasNext();)
        {
            ((IPropertyChangedListner)iterator.next()).propertyChanged();
        }
    }

    /**
     * Adds the delivering listener to the list of selection change listeners.
     * 
     * @param listener The selection changed listener
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        selectionChangedListeners.add(listener);
    }

    /**
     * Removes the delivering listener from the list of selection change listeners.
     * 
     * @param listener The selection changed listener
     */
    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        selectionChangedListeners.remove(listener);
    }

    /**
     * Updates the selection with all registered selection listeners.
     * 
     * @param selection The new selection
     * @param event The selection change event 
     */
    public void setSelection(ISelection selection, SelectionChangedEvent event)
    {
        // The selection argument is never passed on; listeners only receive the event, which must
        // carry the selection.
        for (Iterator iterator = selectionChangedListeners.iterator(); iterator.hasNext();)
        {
            ISelectionChangedListener listener = (ISelectionChangedListener)iterator.next();
            // An exception thrown here stops the loop, so later listeners are not notified.
            listener.selectionChanged(event);
        }
        
    }
}
