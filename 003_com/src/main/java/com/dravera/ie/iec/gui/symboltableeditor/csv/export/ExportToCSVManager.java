/*
 * Runs a symbol-table CSV export as a background command. processExport opens the target file and
 * sets its separator. It then queues this object on the shared worker thread, which later calls
 * execute. execute drives the row writing through ExportToCSVCommand inside a progress thread and
 * dialog. It then closes the file, reports the outcome through the message router and deletes the
 * file when the export was cancelled.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;

public class ExportToCSVManager implements ICommand {

	private ExportCSVFileHandler _handler;
    private  ISymbolTableRowFetcher _symTableRowFetcher;
    
    /**
     * Exports the instance of SymbolTable Model as a .csv file
     * using the given delimiter
     *  
     */
    public void processExport(File fileToExport, char delimiter) throws FileNotFoundException {
    	// The file is created here, before the command is queued, so a missing directory or locked
    	// file fails at once with FileNotFoundException.
    	ExportCSVFileHandler handler = new ExportCSVFileHandler(fileToExport);
    	setFileHandler(handler);
        getFileHandler().changeSeparator(delimiter);
        
        setSymTableRowFetcher( SymbolTableRowsFetcher.instance().fetchSymTableRowFetcher());        
        // Queuing last ensures the handler and separator are in place before execute can run.
        WorkerThread.getSoleInstance().addCommandWithLowPriority(this);        
    }

    protected void setFileHandler(ExportCSVFileHandler value){
    	_handler = value;
    }

    protected ExportCSVFileHandler getFileHandler(){
    	return _handler;
    }

    private void setSymTableRowFetcher( ISymbolTableRowFetcher value){
        _symTableRowFetcher = value;
    }
    
    private ISymbolTableRowFetcher  getSymTableRowFetcher(){
    	return _symTableRowFetcher;
    }
    
    
    
    private void writeCompleteStatus(boolean isComplete){    	    	    	 
    	IMessageRouter msgRouter = CSVImportExportHandler.instance().getMsgRouter();    	
    	String status = null;
    	if(isComplete){
    		status = getResourceString("EXPORT_TO_CSV_PROGRESS_COMPLETE");
    	}else{
    		status = getResourceString("EXPORT_TO_CSV_PROGRESS_CANCEL");
    	}
    	msgRouter.addMessage(status);    	    	
    }
    
    protected static String getResourceString(String key){
    	return PilzResourceManager.instance().getResourceString(key);
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.iec.gui.common.util.ICommand#execute()
	 */
	public void execute() {

		// The progress range runs from 0 to the table's row count taken when the command is built,
		// so each written row advances the dialog by one.
		IDeterminateProgressCallback callback = new ExportToCSVCommand(SymbolTableRowsFetcher.instance().getTable(),
                                                getFileHandler());
		int startingValue = callback.getStartingValue();
		int endingValue = callback.getEndingValue();
		Frame parent = CSVImportExportHandler.instance().getParentFrame();
		String title = getResourceString("CSV_FILE_EXPORT_DIALOG_NAME");		
		ExportToCSVThread controller = new ExportToCSVThread(parent, title,
				startingValue, endingValue, callback);

		/*
		 * Now handle the various return codes
		 */
		switch (controller.execute()) {
		// Result 0 counts as a completed export: the completion message is posted and the file is
		// kept.
		case 0: // export completed
					writeCompleteStatus(true);
					getFileHandler().close();	
					break;
		case 1:
		// Results 1 and 2 both count as cancellation; the stream is closed before the delete so
		// the file is no longer held open.
		case 2: // export cancelled
					writeCompleteStatus(false);
					getFileHandler().close();
					//delete the file
					File file = getFileHandler().getFile();
					boolean isDeleted = file.delete();
					// A failed delete is logged with the file path but not reported to the user.
					if(!isDeleted){						
						ILogger.Singleton.getInstance().logp(4, this.getClass().getName(), "execute", "Exporting to CSV File cancelled, error deleting file: "+ file.toString());
						Application.instance().getLogger(ExportToCSVManager.class.getName()).error("Exporting to CSV File cancelled, error deleting file: "+ file.toString()); 
					}
					break;
		}
		
	}

}
