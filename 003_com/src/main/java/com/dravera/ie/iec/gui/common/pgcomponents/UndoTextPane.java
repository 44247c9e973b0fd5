/*
 * Makes each selection replacement in the pane one transaction on the undo manager of the current
 * code block frame.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.undo.UndoMgr;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class UndoTextPane extends JTextPane {
	
	public UndoTextPane() {
		
	}
	
	public UndoTextPane(final StyledDocument doc) {
		super(doc);
	}
	
	@Override
	public void replaceSelection(String content) {
        final CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        if (frame  != null) {
	        final UndoMgr undoManager = frame.getFrameUndoManager();
			boolean transactionStarted = false;
	        // A transaction is begun only if none is open. Inside an outer transaction the
	        // replacement joins it, and only a transaction begun here is ended here.
	        if (undoManager != null && !undoManager.hasTransactionStarted()) {
	        	undoManager.beginTransaction("Undo TextPane Replace Selection");
	            transactionStarted = true;
	        }
	        super.replaceSelection(content);
	        if (undoManager != null && transactionStarted) {
	        	undoManager.endTransaction();
	        }
        }
	}
}
