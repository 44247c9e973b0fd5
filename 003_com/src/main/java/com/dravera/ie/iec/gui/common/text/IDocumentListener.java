package com.dravera.ie.iec.gui.common.text;

import java.util.EventListener;

/**
 * @category Document
 * 
 */
public interface IDocumentListener extends EventListener
{
	 /**
     * Gives notification that there was an insert into the document.
     *
     * @param e the document event
     */
	 void insertUpdate(IDocumentEvent e);
	
	 /**
     * Gives notification that a portion of the document has been removed.
     *
     * @param e the document event
     */
	 void removeUpdate(IDocumentEvent e);
	
	 /**
     * Gives notification that an attribute or set of attributes changed.
     *
     * @param e the document event
     */
	 void changedUpdate(IDocumentEvent e);

}
