/*
 * Provides the shared base for text documents: it keeps the registered listeners and sends them
 * insert, remove and change notices, while subclasses supply text storage, line queries and edits.
 * addDocumentListener and removeDocumentListener store listeners in a Swing EventListenerList
 * under the IDocumentListener class key. fireDocumentEvent walks that list, builds one event for
 * each listener and calls the listener method that matches the event type.
 */
package com.dravera.ie.iec.gui.common.text;

import javax.swing.event.EventListenerList;

/**
 * @category Document
 * 
 */
public abstract class AbstractTextDocument implements IDocument
{
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Holds the last event built by fireDocumentEvent; it is replaced for each listener that is
	 * notified.
	 */
	private IDocumentEvent _documentEvent;
	
	public abstract String getText(ModelCoord start, ModelCoord end);
	
	public abstract IAttributedString getLineText(int line);
	
	public abstract void insertChars(ModelCoord coord, String chars, boolean updateEverything);
	
	public abstract void removeChars(ModelCoord start, ModelCoord end);
	
	public abstract int getLineCount();
	
	public abstract int getLineLen(int lineNumber);
	
	public abstract int getLength();
	
	public abstract void removeAll();
	
	public void addDocumentListener(IDocumentListener listener)
	{
        listenerList.add(IDocumentListener.class, listener);
	}
	
	public void removeDocumentListener(IDocumentListener listener)
	{
        listenerList.remove(IDocumentListener.class, listener);
	}
	
	/**
	 * Tokenizes all lines. 
	 */
	public void tokenizeLines( )
	{
		
	}
	
	public void beginCompoundEdit( )
	{
		
	}
	
	public void endCompoundEdit( )
	{

	}
	
	/**
	 * Each matching listener gets a new DefaultDocumentEvent that carries the range, this
	 * document, the flag and the type. A type other than CHANGE, INSERT or REMOVE reaches no one,
	 * and a null type throws NullPointerException once any listener is registered.
	 */
	public void fireDocumentEvent(ModelCoord start, ModelCoord end, boolean updateEverything, IDocumentEvent.EventType _eventType)
	{
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
	         // The array holds class/listener pairs in alternating slots, so stepping down by two
	         // from length-2 visits each pair's class key from last to first; with two listeners
	         // the length is 4 and i takes 2, then 0.
	         if (listeners[i] == IDocumentListener.class)
	         {
	        	 this._documentEvent = new DefaultDocumentEvent(start, end, this, updateEverything, _eventType);
	        	 
	        	 if( _eventType.equals(IDocumentEvent.EventType.CHANGE) )
	        	 {
	        		 ((IDocumentListener)listeners[i + 1]).changedUpdate(this._documentEvent);
	        	 
	        	 }
	        	 else if( _eventType.equals(IDocumentEvent.EventType.INSERT) )
	        	 {
		        	 ((IDocumentListener)listeners[i + 1]).insertUpdate(this._documentEvent);
	        
	        	 }
	        	 else if( _eventType.equals(IDocumentEvent.EventType.REMOVE) )
	        	 {			        	 
	        		 ((IDocumentListener)listeners[i + 1]).removeUpdate(this._documentEvent);
	        	 }
	         }
        }
	}
}
