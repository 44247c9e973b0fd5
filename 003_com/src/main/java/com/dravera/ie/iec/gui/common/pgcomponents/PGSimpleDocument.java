package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.event.KeyListener;

/**
 * Interface to methods supported by PGDocument
 * that can be required by a PGTextField object.
 * It is essentially a subset of the Document interface.
 */
public interface PGSimpleDocument extends KeyListener {

	/**
	 * Returns the stored text.
	 *
	 * @return Returns the string that is currently stored in the
	 * document, omitting any possible text attributes.
	 */
	public String getText();
  
	/**
	 * Inserts a string into the document.
	 */
	public int insertString(String str, int insertPos);
  
	/**
	 * Removes text from the document.
	 */
	public int removeText(int offset, int length);
  
	/**
	 * Add listener to be notified when document changes.
	 */
	public void addDocumentListener(	PGDocumentListener newListener);
  
	/**
	 * Remove listener.
	 */
	public void removeDocumentListener(PGDocumentListener oldListener);
  
	public void setReadOnly(boolean readOnly);
	public boolean isReadOnly();
  
	public void manualUpdate();

	/**
	 * Listener interface for PGDocument changes.
	 */
	public interface PGDocumentListener
	{
	  /**
	   * Update method. Called every time the tied TextField 
	   * should be repainted.
	   */
	  public void textChanged();
	}
  
}
