package com.dravera.ie.iec.gui.symboltableeditor.facade;

import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

/**
 * This class is a specialised version of PilzStringCellData that
 * can retain symbol table cell specific information such as 
 * is it a duplicate of a defined symbol, and other states relevant to 
 * a symbol table entry
 */public class SymbolTableCellData extends PilzStringCellData
                                 {

	/**
	 * Both flags start false in the constructor and are only changed by their setters.
	 */
	private boolean _isDuplicate;
	private boolean _isComment;

	/**
	 * Every new cell starts as neither a duplicate nor a comment; getDisplayValueAt sets the flags
	 * afterwards.
	 */
	public SymbolTableCellData( String input ) {
		super( input );
		setDuplicate( false );
		setComment( false );
		
	}
	
	
	/**
	 * Is this symbol or address a duplicate of another in the symbol table
	 * @return true if this symbol is a duplicate!
	 */
	public boolean isDuplicate() {
		return _isDuplicate;
	}
	
	/**
	 * Set the duplicate state
	 * @param _isDuplicate If true then this symbol / address is a duplicate
	 */
	public void setDuplicate( boolean _isDuplicate ) {
		this._isDuplicate = _isDuplicate;
	}
	
	/**
	 * Is this entry a comment entry
	 * @return boolean if true then it is a comment cell
	 */
	public boolean isComment() {
		return _isComment;
	}
	
	/**
	 * Set whether this entry is a comment entry
	 * @param _isComment boolean flag
	 */
	public void setComment( boolean _isComment ) {
		this._isComment = _isComment;
	}
	
	
	
	
}
