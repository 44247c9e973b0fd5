package com.dravera.ie.iec.gui.imports.presentation;

import java.util.ArrayList;

public interface IImportProjectDialog{
	
    /**
     * Kinds of foreign project this dialog can import from.
     */
    public static final short WINPRO_FOREIGN_PROJECT = 1 ;
    public static final short PG_FOREIGN_PROJECT = 2 ;
    public static final short WINPRO_FOREIGN_ONLINE_PROJECT = 3 ;

	/**
	 * Method ids for the dialog queries, numbered 1 to 9 in the order they are listed.
	 */
	public static final short isCancelled_method_id =  1 ;
	public static final short isWholeProjectSelected_method_id =  2 ;
	public static final short getSelectedBlocks_method_id =  3 ;
	public static final short setWholeProjectEnabled_method_id =  4 ;
	public static final short isSymbolTableSelected_method_id =  5 ;
    public static final short isDiagnosticsSelected_method_id = 6 ;
    public static final short isVariableSelected_method_id = 7 ;
    public static final short isOfflineCommentSelected_method_id = 8 ;
	public static final short isAccessRightsSelected_method_id = 9 ;

	public boolean isCancelled() ;

	/**
	 * Returns true if whole project is selected
	 * @return - TRUE if whole project is selected in the 
	 * 			 import blocks dialog, else FALSE if user chooses
	 * 			 to select only a few of the blocks
	 */
	public boolean isWholeProjectSelected() ;

	/**
	 * Returns the block object array of the selected blocks
	 * in the import dialog 
	 * @return - Array of the physical blocks selected
	 */
	public ArrayList getSelectedBlocks() ;

	/**
	 * Turns the whole project option on or off in the dialog.
	 */
	public void setWholeProjectEnabled(boolean b) ;

    /**
     * Determines if the variables have to be imported
     * @return true if selected else false
     */
    public abstract boolean isVariablesSelected();

	/**
     * Determines if the access rights have to be imported
     * @return true if selected else false
     */
	public abstract boolean isAccessRightsSelected();
	
    /**
     * Determines if the comments has to be imported
     * @return true if selected else false
     */
    public abstract boolean isOfflineCommentsSelected();

	/**
	 * Opens the dialog; the selection queries below are read after it closes.
	 */
	public void show() ;

	public boolean isSymbolTableSelected();

    }
