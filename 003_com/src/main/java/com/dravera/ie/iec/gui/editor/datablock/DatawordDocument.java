package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.LimitedDocument;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.swing.gui.generictablemerge.IPilzUpdateableTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Limited document that notifies its modified state listeners of every change.
 */
public class DatawordDocument extends LimitedDocument implements DocumentListener 
{
	/** Model to be notified when any update happens */
	private IPilzUpdateableTableModel _model;

	/** List of objects to be notified of all changes */
	private List _docChangeListeners;

	/**
	 * Create a new DatawordDocument object.
	 * 
	 * @param model the model which wants all the notifications.
	 */
	public DatawordDocument(IPilzUpdateableTableModel model)
	{
		setModel(model);
		setListenerList(new ArrayList());
		// The document listens to itself so that every insert, remove and change triggers
		// fireUpdate.
		addDocumentListener(this);
	}

	/**
	 * Create a new DatawordDocument object with a size limit.
	 * 
	 * @param model the model which wants all the notifications.
	 * @param bufferSize The limit of this Document
	 */
	public DatawordDocument(IPilzUpdateableTableModel model, int bufferSize)
	{
		// The size limit is applied after the listener setup done by the main constructor.
		this(model);
		setLimit(bufferSize);
	}
	
	/** 
	 * Add a listener to the DatawordDocument which will be notified
	 * of all changes.
	 * 
	 * @param listener to be added
	 */
	public void addModifiedStateListener(IPilzModifiedStateListener listener)
	{
		getListenerList().add(listener);
	}

	/** 
	 * Remove a listener from the list of objects that will be notified
	 * of all changes.
	 * 
	 * @param listener to be removed
	 */
	public void removeModifiedStateListener(IPilzModifiedStateListener listener)
	{
		getListenerList().remove(listener);
	}
	
	/**
	 * Get the list of listeners which are notified of any changes to the
	 * document.
	 * 
	 * @return the list of objects which are notified of modifications
	 */
	protected List getListenerList()
	{
		return _docChangeListeners;
	}
	
	/**
	 * Set the list of listeners which are notified of any changes to the
	 * document.
	 * 
	 * @param listeners the list of objects which are notified of modifications
	 */
	protected void setListenerList(List listeners)
	{
		_docChangeListeners = listeners;
	}
	
	/**
	 * This method schedules the notification of the listeners about the
	 * change in the Document on the event queue.
	 * 
	 * @param able the Document that changed
	 */
	protected void fireUpdate(Document able)
	{
		// Notification is deferred to the event queue, so listeners see the document after the
		// current edit has finished rather than during the mutation.
		SwingUtilities.invokeLater(new ListenerNotifier(able));
	}

	/**
	 * Keep track of the model to be notified of each update.
	 * 
	 * @param model the model to be notified
	 */
	protected void setModel(IPilzUpdateableTableModel model)
	{
		_model = model;
	}

	/**
	 * Get the model.
	 * 
	 * @return the model
	 */
	protected IPilzUpdateableTableModel getModel()
	{
		return _model;
	}
	
	/**
	 * Notify the listeners at the end of the the full event 
	 * queue.
	 */
	protected class ListenerNotifier implements Runnable
	{
		private Document _doc;
		
		protected ListenerNotifier(Document doc)
		{
			_doc = doc;
		}
		
		protected Document getDocument()
		{
			return _doc;
		}
		
		public void run()
		{
			// The list size is read once, so listeners added or removed while run() is executing
			// can cause a skipped listener or an IndexOutOfBoundsException.
			List listenerl = getListenerList();
			int size = listenerl.size();
			int listener;

			for (listener=0; listener < size; listener++)
			{
				// Every list entry must be an IPilzModifiedStateListener or the cast fails.
				IPilzModifiedStateListener l = 
					(IPilzModifiedStateListener)listenerl.get(listener);
				
				// Let the listener know of the Document difference 
				// only if necessary
				if (l.shouldNotify())
					l.handlePossibleChange(getModel(), getDocument());
			}
		}
	}

	/**
	 * This Document implementation needs to know if there were
	 * any changes in order to notify the model.
	 * 
	 * @param e the Document that changed
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e)
	{
		fireUpdate(e.getDocument());
	}

	/**
	 * This means that text was inserted to change the data
	 * 
	 * @param e the Document that changed
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */  
	public void insertUpdate(DocumentEvent e)
	{
		fireUpdate(e.getDocument());
	}

	/**
	 * This Document implementation needs to know if there were
	 * any changes in order to notify the model.
	 * 
	 * @param e the Document that changed
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */  
	public void removeUpdate(DocumentEvent e)
	{
		fireUpdate(e.getDocument());
	}
}
