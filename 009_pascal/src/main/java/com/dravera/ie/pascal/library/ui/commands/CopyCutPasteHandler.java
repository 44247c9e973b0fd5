package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.ICutable;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;

/**
 *	This class handles the Copy / Cut / Paste operations on library navigator tree.
 *	This class is not to be instantiated. It is parent of CutHandler and CopyHandler.
 */
public abstract class CopyCutPasteHandler extends AbstractHandler {

	/**
	 * Indicates the action of copy, cut or paste to detect which elements are to be 
	 * highlighted in case of cut operation. It is used/reset in paste operation.
	 * In the cut mode, items are highlighted in the library navigator tree. 
	 * They are removed from the tree in paste operation.
	 */
	enum ContextAction {
		COPY, CUT, PASTE;
	}

	/**
	 * Static, so copy, cut and paste handler instances share one mode between commands.
	 */
	protected static ContextAction contextAction;

	/**
	 * Removes cut highlighting from the previous cut selection so that only the newest cut appears
	 * marked.
	 */
	protected void clearCutState() {
		if (contextAction != null) {
			if(contextAction.equals(ContextAction.CUT)){
				// Reads the previous selection, so this must run before the transfer is
				// overwritten.
				TreeSelection priorSelection = (TreeSelection)LocalSelectionTransfer.getTransfer().getSelection();
				if(priorSelection != null){
					for (TreePath treePath : priorSelection.getPaths()) {
						Object segment = treePath.getLastSegment();
						if(segment instanceof ICutable){
							ICutable cutable = (ICutable) segment;
							cutable.setCutMode(false);
						}
					}
				}
			}
		}			
	}
}
