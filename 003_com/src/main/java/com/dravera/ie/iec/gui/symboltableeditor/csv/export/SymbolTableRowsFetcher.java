/*
 * Gives export code the symbol table to read, as a lazily created single instance. getTable
 * returns the table of the first open symbol-table frame when one is open. Otherwise it returns a
 * SymbolTableView created on demand and kept until finishedExport closes and drops it.
 * handleOpenSymbolTable asks to save unsaved changes before an export.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableView;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

public class SymbolTableRowsFetcher  {

	private static final int ISYM_TABLE_ROW_LENGTH=3;
	private static SymbolTableRowsFetcher _instance = null;
	/**
	 * Holds the view created when no symbol-table frame is open; it is null again after
	 * finishedExport.
	 */
	private SymbolTableView symbolTable = null;
	
	private SymbolTableRowsFetcher() {
	}
	
	public static SymbolTableRowsFetcher instance(){

		if(_instance == null){
			_instance = new SymbolTableRowsFetcher();		 
		}
		return _instance;
	}
	
	protected boolean isOpen(){
		return PGMainFrame.getDesktop().isFrameTypeOpen(PGSymbolTableFrameView.class);
	}
	
	protected int promptSave(){
		// OK/Cancel options, warning message
		return Pilz_JOptionPane.showConfirmDialog(
				CSVImportExportHandler.instance().getParentFrame(),
				CSVImportExportHandler.getResString("PG_SYMBOLTABLE_DESCRIPTION_FOR_SAVE_ON_EXPORT"),
				Application.instance().getDialogTitle(), 
				2,
				2,
				null);
	}
		
	/**
	 * Returns true when no frame is open or the table is unmodified; for a modified table it
	 * proceeds only if the user picks option 0 and save returns 0.
	 */
	public boolean handleOpenSymbolTable(){
		boolean proceed = true;
		if(isOpen()){
			SymbolTableView symTableView = getTable();
			if(symTableView.isModified()){
				 switch(promptSave()) {
					case 0:
						 proceed = (symTableView.save() == 0L);
						 break;
					default:	
						 proceed = false;
						 break;
			    }
			}
		}
		return proceed;
	}

	public SymbolTableView getTable() {
		if(isOpen()){
			//get The selected tab
			PGFrame symTabFrame =
				(PGFrame) PGMainFrame.getDesktop().getOpenFramesOfType(PGSymbolTableFrameView.class).
				get(0);
			// With several symbol-table frames open, the first one in the desktop's list is used.
			return (SymbolTableView) symTabFrame.getTable();			
		}else{
			if(symbolTable == null){
				symbolTable = new SymbolTableView();
			}
		}
		return symbolTable;
	}
	
	
	public ISymbolTableRowFetcher fetchSymTableRowFetcher(){
		return new SymbolTableRowFetcher();
	}

	
	
	/**
	 * Walks the current table row by row, turning each cell into a string with toString.
	 */
	public class SymbolTableRowFetcher implements ISymbolTableRowFetcher{
		
		private int _currentRow;
		private int _numRows;
		private int _colCount;
		
		/**
		 * Column and row counts are captured here, so rows added later are not returned, while
		 * getNumRowsInModel reads the live count.
		 */
		private SymbolTableRowFetcher() {
			_colCount = getTable().getColumnCount();
			_numRows = getTable().getRowCount();
		}
		

		public int getNumRowsInModel(){
			return getTable().getRowCount();
		}
		
		public String[] getSymbolTableRowAsTokens(){
			// Returns null once every captured row has been read; for example, with 2 rows the
			// third call returns null.
			if(_currentRow == _numRows){
				return null;
			}
			
			String[] csvTokens = new String[_colCount];
			
			for(int index=0;index<_colCount;index++){
				csvTokens[index] = getTable().getValueAt(_currentRow,index).toString();
			}
			
			_currentRow++; //move to the next Row;					
			return csvTokens;
		}
	}
	
	/**
	 * Only the view this class created is closed; a table owned by an open frame is left alone.
	 */
	public void finishedExport() {
		if(symbolTable != null){
			symbolTable.close(new Boolean(false));
			symbolTable = null;
		}		
	}
}
