package com.dravera.ie.iec.gui.editor.codeblock.fb;

/**
 * An interface for listening to updates on the text within a fb block 
 * textfield. Having classes implement this listener interface allows the 
 * middletier and the textfield GUI elements to get informed about autonomous
 * actions on either side.
 */

interface ITextDocumentListener {

	/**
	 * This method is needed to update a text field of a 
	 * function block (contained in the model) if the user made changes in the
	 * graphical user interface.
	 * @param block The block to check in the model.
	 * @param type Indicates which text field should be updated.
	 * @param newString The string that should be set to the model.
	 */	
	void textDocumentUpdate(FBBlockModel block, byte type, String newString);
	
	/**
	 * This method is needed to validate a text field of a function block in
	 * the model.
	 * @param block The block to check in the model.
	 * @param type Indicates which text field should be validated.
	 */
	void textDocumentValidate(FBBlockModel block, byte type);	
}
