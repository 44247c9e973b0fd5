package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModel;

import javax.swing.JTable;

/**
 * Progress callback that writes one table row per step until the rows run out or the listener asks
 * it to stop.
 */
public class ExportToCSVCommand implements IDeterminateProgressCallback{
	private  ISymbolTableRowFetcher _rowFetcher;
	private ExportCSVFileHandler _fileHandler;
    
    private JTable table = null;
    private int currentRow = 0;
    /**
     * Row count is captured at construction and used as the progress end value; rows added later
     * are still written but exceed that range.
     */
    private int noOfRowsInTable = -1;
    
	public ExportToCSVCommand(JTable table,ExportCSVFileHandler handler) {	        
	    this.table = table;
            _fileHandler = handler;
            noOfRowsInTable = table.getRowCount();
	}

	private ISymbolTableRowFetcher getSymTableRowFetcher(){
		return _rowFetcher;
	}

	private ExportCSVFileHandler getCSVFileHandler(){
		return _fileHandler;
	}

    private static String getResString( String id) {
        return  PilzResourceManager.instance().getResourceString( id);
    }
 
    /*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.
	 * IDeterminateProgressCallback#execute(com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener)
	 */
	public short execute(IPercentageListener listener) {

		// Define local vars
		String[] result = null;
		short retValue = 0;

		short statusReturned = retValue;
		int rowNumber=0;
		
		/*
		 * Loop, processing the data until the returned status
		 * indicates that the processing should stop.
		 */
		while (statusReturned == 0) {			
			// Progress starts at 1, so after the last of N rows the count reported is N+1 before
			// the loop sees that nothing is left.
			rowNumber++;
			/*
			 * Set to processing, to see if there is a status change.
			 */
			statusReturned = listener.setProgress(rowNumber);

			/*
			 * Handle the return status code from the setProgress
			 * function.
			 */
			switch (statusReturned) {
			/*
			 * Still processing, write the next row.
			 */
			case 0:
					result = getNextRowAsTokens();
					if(result != null){
						getCSVFileHandler().printTokens(result);
					}
					else{
						// no more rows, leave the loop
						statusReturned = 2;
					}				
					break;
			case 1:
					// Status 1 and 2 from the listener stop the loop and are returned as the
					// result, which the manager treats as a cancel.
					retValue = 1;
					break;
			case 2:					
					retValue = 2;
				break;
			}
			// Yields each row so other threads, such as the progress UI, can run during long
			// exports.
			Thread.yield();
		}	
		// Always runs, on completion or cancel, to close any symbol table view that was opened
		// only for the export.
		SymbolTableRowsFetcher.instance().finishedExport();
				
		return retValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.
	 * IDeterminateProgressCallback#getEndingValue()
	 */
	public int getEndingValue() {
		return noOfRowsInTable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.
	 * IDeterminateProgressCallback#getStartingValue()
	 */
	public int getStartingValue() {
		return 0;
	}

   
    /**
     * Returns null once every row has been read; the array allocated first is replaced by the
     * model's row.
     */
    public String[] getNextRowAsTokens() {
    	String[] next3Columns = new String[table.getColumnCount()];
        if (currentRow < table.getRowCount()) {
            SymbolTableModel symTableModel = (SymbolTableModel) table.getModel();
            next3Columns = symTableModel.getRowDataForExport(currentRow);
            currentRow++;
        }else{ //no more elements
        	next3Columns = null;
        }
        return next3Columns;
    }


}
