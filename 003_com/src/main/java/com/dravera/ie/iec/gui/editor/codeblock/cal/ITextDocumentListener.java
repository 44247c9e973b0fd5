package com.dravera.ie.iec.gui.editor.codeblock.cal;

/**
 * this interface is implemented by subcompos of EditorCompos (so the CalEditor for example).
 * 
 * 
 */
public interface ITextDocumentListener {

	/* there are 4 different update types available: 
	 * ADDRESS_IN = update the inputs of the address part
	 * ADDRESS_OUT = update the outputs of the address part
	 * SYMBOL_IN = update the inputs of the symbol part
	 * SYMBOL_OUT = update the outputs of the symbol part
	 */
	public static final short ADDRESS_IN = 0; 	
	/**
	 * ADDRESS_IN and ADDRESS_OUT have distinct values, so a receiver can tell them apart by
	 * value.
	 */
	public static final short ADDRESS_OUT = 1; 	
	public static final short SYMBOL_IN = 2; 	
	public static final short SYMBOL_OUT = 3; 	
	
	
	/**
	 * If the user performed any change in the underlying document, this function
	 * is called.
	 */
	public void textDocumentUpdate(byte documentType);
	
	/**
	 * If the document is ended, this funtion gets called.
	 * Later this function can be used to validate the code, 
	 * while the user is editing something.
	 * 
	 */
	public void textDocumentValidate(byte documentType);		
	
}
