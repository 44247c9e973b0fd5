package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * this class is similar to JTextArea, but it adds undo facility to it
 */
public class UndoTextArea extends JTextArea {

	/**
	 *  Constructor
	 * 
	 */
	public UndoTextArea() {
		super();
	}

	/**
	 *  Constructor
	 * @param text the text
	 */
	public UndoTextArea(String text) {
		super(text);
	}

	/**
	 * Constructor
	 * @param rows as in JTextArea
	 * @param columns as in JTextArea
	 */
	public UndoTextArea(int rows, int columns) {
		super(rows, columns);
	}

	/**
	 * Constructor
	 * @param text as in JTextArea
	 * @param rows as in JTextArea
	 * @param columns as in JTextArea
	 */
	public UndoTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
	}

	/**
	 * Constructor
	 * @param doc the document model
	 */
	public UndoTextArea(Document doc) {
		super(doc);
	}

	/**
	 * Constructor
	 * @param doc the document model 
	 * @param text as in JTextArea
	 * @param rows as in JTextArea
	 * @param columns as in JTextArea
	 */
	public UndoTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
	}
	/**
	 * Replaces the current selection with the given text and puts it under undo facility
	 *
	 * @param content The content of the string to be replaced in selection
	 */
	public void replaceSelection(String content) {
		// Undo needs a current code block frame; when there is none, this call fails before any
		// text changes.
		UndoMgr umgr = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
		if (umgr == null){
			UndoUtils.handleError("undo manager not found");
			return;
		}
		// Only open a transaction if none is running yet
		boolean wasTransactionActive = false;
		if (!umgr.hasTransactionStarted()) {
			// A nested call joins the running transaction, so the replacement is undone together
			// with the outer edit.
			umgr.beginTransaction("");	
			wasTransactionActive = true;
		}
		// If this throws, a transaction opened here is left open.
		super.replaceSelection(content);
		if (wasTransactionActive)
			umgr.endTransaction();
	}


}
