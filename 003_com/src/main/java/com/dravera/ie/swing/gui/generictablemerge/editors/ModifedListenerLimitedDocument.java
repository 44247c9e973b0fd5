package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * ModifedListenerLimitedDocument extends LimitedDocument and listens
 * to its own inserts, removals and changes, which it passes on to the
 * registered IPilzModifiedStateListeners.
 * 
 * @see LimitedDocument 
 * @see IPilzModifiedStateListener
 * @see IPilzTableModel
 */
public class ModifedListenerLimitedDocument extends LimitedDocument implements DocumentListener
{

	
	/**
	 * The table model this document belongs to.
	 */
	private IPilzTableModel _model;
	
	/**
	 * The List of components that are registered to be notified of table changes.
	 */
	private List _docChangeListeners;
	
	public ModifedListenerLimitedDocument(IPilzTableModel model, int maxchars)
	{
		super(maxchars);
		setModel(model);
		
		setListenerList(new ArrayList());
		// The document listens to itself, so every insert, removal or attribute change queues one
		// notification.
		addDocumentListener(this);
	}
	
	public void addModifiedStateListener(IPilzModifiedStateListener listener)
	{
		getListenerList().add(listener);
	}
	
	
	public void removeModifiedStateListener(IPilzModifiedStateListener listener)
	{
		getListenerList().remove(listener);
	}
	
	
	protected List getListenerList()
	{
		return(_docChangeListeners);
	}
	
	
	protected void setListenerList(List newlist)
	{
		_docChangeListeners = newlist;
	}
	
	
	/**
	 * Listeners run later on the event thread, after the document change has finished, not from
	 * inside the document's own notification. Each change queues its own run, so two keystrokes
	 * give two runs.
	 */
	protected void fireUpdate(Document doc)
	{
		// VERY IMPORTANT - IMPORTANT THAT THIS CODE IS RUN IN THE EVENT QUEUE
		SwingUtilities.invokeLater(new ListenerNotifier(doc));
	}
	
	
	protected void setModel(IPilzTableModel amodel)
	{
		_model = amodel;
	}
	
	
	protected IPilzTableModel getModel()
	{
		return(_model);
	}
	
	
	public void changedUpdate(DocumentEvent e)
	{
		// note on quick analysis of this - for plain text, we're unlikely to
		// ever see this run
		fireUpdate(e.getDocument());
	}
	
	
	public void insertUpdate(DocumentEvent e)
	{
		fireUpdate(e.getDocument());
	}
	
	
	public void removeUpdate(DocumentEvent e)
	{
		fireUpdate(e.getDocument());
	}

	
	public void insertString(int offset, String s,AttributeSet attr) 
	throws BadLocationException
	{
		super.insertString(offset, s, attr);
	}
	
	/**
	 * Inner class to update listeners during events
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
			return(_doc);
		}
		
		
		public void run()
		{
			// notify any listener it's done
			List docChangeListeners = ModifedListenerLimitedDocument.this.getListenerList();
			IPilzModifiedStateListener listener;
			// The list is read when the run happens, so listeners added after the change but
			// before the run are notified too.
			int nlisteners = docChangeListeners.size();
			
			for(int i=0; i<nlisteners; i++)
			{
				listener = (IPilzModifiedStateListener)docChangeListeners.get(i);
				// Each listener decides for itself whether it wants this notification.
				if(listener.shouldNotify())
				{
					listener.handlePossibleChange(ModifedListenerLimitedDocument.this.getModel(), getDocument());
				}
			}	
		}
	}	
}
