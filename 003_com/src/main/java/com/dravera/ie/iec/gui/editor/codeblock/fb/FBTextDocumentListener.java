package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.middletiermodel.IFBUpdateList;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

/**
 * This class handles the interface between the middle-tier model and the
 * graphical user interface of text document elements.
 */
class FBTextDocumentListener implements ITextDocumentListener {
	/**
	 * The composite backend component.
	 */
	private FBComponent _comp;
	
	/**
	 * Default constructor which initializes the component for this
	 * instance.
	 * @param cp The composite backend component.
	 */
	public FBTextDocumentListener(FBComponent cp) {
		_comp = cp;
	}
	
	/**
	 * This method is needed to update a text field of a 
	 * function block (contained in the model) if the user made changes in the
	 * graphical user interface.
	 * @param block The block to check in the model.
	 * @param type Indicates which text field should be updated.
	 * @param newString The string that should be set to the model.
	 */
	@Override
	public void textDocumentUpdate(FBBlockModel block, byte type,
			String newString) {
		IFBUpdateList updateList;
		String newValues[];
		
		newValues = new String[1];
		newValues[0] = newString;
		
		// text type 3 maps to block field 1, all others to block field 0
		if (type == 3) {
			updateList = _comp.getComposite().updateBlock(
					block.getID(), 1, newValues);
		} else {
			updateList = _comp.getComposite().updateBlock(
					block.getID(), 0, newValues);
		}
				
		// If the model refuses the change, the block's text is not updated, so the field keeps its
		// old text.
		if (updateList.getResult().isOpRefused()) {
		    /* Since the model did reject our change, we do nothing here, but 
		     * leave the old string in the textfield.
		     */
		} else {
			/* Since the model did not reject our change, we can safely set our 
			 * update regarding this field to the model.
			 */
			CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
			
			if (type == 3) {
				block.setNewTextData(updateList.getUpdateStructure(), 1);
			} else {
				block.setNewTextData(updateList.getUpdateStructure(), 0);
			}
			
			if(updateList.getResult().isUpdateNeeded()) {
				// A full refresh is done only when the model reports that other elements changed
				// too.
				_comp.fullRefresh();
			} 
		}
	}	
	
	/**
	 * This method is needed to validate a text field of a function block in
	 * the model and to take over the validated values.
	 * @param block The block to check in the model.
	 * @param type Indicates which text field should be validated.
	 */
	@Override
	public void textDocumentValidate(FBBlockModel block, byte type) {
		// Without a valid composite, nothing is validated and nothing is recorded for undo.
		if (_comp.isCompositeValid()) {
			IFBUpdateList updateList;
			// Any type other than 2 reads text field 3, matching the mapping of type 3 to block
			// field 1 below.
			FBTextDocument oldDoc = (type == 2) 
							? (FBTextDocument)block.getBlockAddressModel((byte) 2) 
							: (FBTextDocument)block.getBlockAddressModel((byte) 3);
		
			UndoMgr undoMgr = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();

			// The old text is read before validation, because setNewTextData() below replaces it.
			String oldString = null;

			if (oldDoc != null) {
				oldString = oldDoc.getText();
			}
			if (type == 3) {
				updateList = _comp.getComposite().validateBlock(
						block.getID(), 1);
			} else {
				updateList = _comp.getComposite().validateBlock(
						block.getID(), 0);
			}
			
			if (updateList.getResult().isOpRefused()) {
			    /* Since the middle tier model did reject our change, we do 
			     * nothing here, but leave the old string in the text-document.
			     */				
			} else {
				/* Now insert the data which was returned by the model to block 
				 * in order to notice the changed string as it was evaluated by 
				 * the model.
				 */
				block.setNewTextData(updateList.getUpdateStructure());

				/* register field edit in undo handling 
				 */
				if (oldDoc != null) {
					String newString = oldDoc.getText();
					// An undo step is recorded only if validation really changed the text; -1
					// means no cursor position.
					if (!oldString.equals(newString)) {
						UndoFieldEdit ufe = new UndoFieldEdit(
							CodeBlockUtils.getCurrentCodeBlockFrame().
								getCodeManager().getIndex(oldDoc.getIEditorComponent()), 
							UndoUtils.getTextAreaIndex(oldDoc),
							oldString, newString,-1);
						if (undoMgr != null) {
							if(undoMgr.hasTransactionStarted()) {
								undoMgr.addEdit(ufe);
							} else {
								// Without a running transaction the edit is added as its own
								// atomic undo step.
								undoMgr.addAtomicEdit("FBD Field Commit", ufe);
							}	
						}	
					}
				}
				
				// The layout is updated after new text is set, because the text length can change
				// the block size.
				_comp.doLayout();
				if(updateList.getResult().isUpdateNeeded()) {
					_comp.fullRefresh();
				} 
			}	
		}
	}
}
