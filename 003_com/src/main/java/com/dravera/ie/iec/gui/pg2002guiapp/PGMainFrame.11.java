package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.asciiexport.ExportFunctioner;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportProvider;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.facade.ImportAsciiBlocks;
import com.dravera.ie.iec.gui.imports.facade.ImportFactory;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsDialog;
import com.dravera.ie.iec.gui.online.download.DownloadDiagnosticsBackup;
import com.dravera.ie.iec.gui.online.upload.UploadPSSProjectDiagnostics;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGChangePasswordDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.symboltableeditor.ISynchroniseSymbolTable;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;

public final class PGMainFrame 
											extends	PilzMainFrame
											
											implements ActionListener,
																Observer,
																IAttributes,
																IBooleanObserver,
																WindowListener,
																ComponentListener,
																WindowFocusListener,
																ITextConstants {
	
	/**
	 * Status bar shared by all handlers. It is updated after every import that can change the
	 * linked state.
	 */
	private static PGMainStatusBar      STATUS_BAR;

	/**
	 * Matches names ending in ".paf" in any letter case, so "A.PAF" and "b.Paf" are both accepted.
	 */
	class AsciiBlockFileFilter implements FilenameFilter {
		String _suffix = ".paf";

		public AsciiBlockFileFilter() {}

		public boolean accept(File dir, String name) {
			return name.toUpperCase().endsWith(_suffix.toUpperCase());
		}
	}
	
	public void  handleDiagnosticDownloadBackupToPssInThread() {       
		/*
		 * downloads diagnostics to PSS
		 */
    	ILogger.Singleton.getInstance().log(2,
   			"PGMainFrame - ENTERING: handleDiagnosticDownloadBackupToPss");
        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - ENTERING: handleDiagnosticDownloadBackupToPss");
		
        //Clearing DownloadView in the Tabbed Result View
        ResultViewFactory.getSoleInstance().getDownloadView().clear();
        try
        {
	        // Waits up to 1000 for the shared semaphore, owned by this frame and tagged
	        // "handleDownload". On timeout, TimedOutException skips the whole download.
	        Semaphore.getSoleInstance().acquire(1000,this,"handleDownload");
	        WaitCursor.get().startTimer(this);
	        
	        /*
			 * Check whether PSS is connected
			 */
			if(Application.instance().getPss().GetStatus().isConnected())
			{
	            // The user is validated only after the connection check passes. A failed
	            // validation falls through to the release without downloading.
	            if(validateUser(1))
				{
	                DownloadDiagnosticsBackup downloadDiagnosticsBackup = new DownloadDiagnosticsBackup(this, ResUtils.getResString("PG_DLP_DOWNLOAD_LF"));
	               downloadDiagnosticsBackup.setStopPSSExplicitly(false);
	                // The whole process runs only if initialise(false) succeeds.
	                if(downloadDiagnosticsBackup.initialise(false))
	                {
	                    downloadDiagnosticsBackup.executeWholeProcess();
	                }           
	            }
	            // The semaphore is also released in finally, so every exit path, including
	            // exceptions from the download steps, ends with a release.
	            Semaphore.getSoleInstance().release(this);
			}
			else 
			{
				// When not connected, only an error dialog is shown. The semaphore taken above is
				// still released in finally.
				DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
			} 
        }
		catch (Semaphore.TimedOutException timedOut) 
		{
	        WaitCursor.get().stopTimer();
		    DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
			// Returning here still runs the finally block, so the cursor timer stops and the
			// release happens. Only the LEAVING log lines are skipped.
			return;
		}
        finally
        {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
        }
                
        ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleDiagnosticDownloadBackupToPss");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleDiagnosticDownloadBackupToPss");
	} 
	//End DownloadBackupToPss
    public void handleDiagnosticCreatebackup() 
    {
        // The backup is queued on the worker thread, so the caller returns at once. The work is
        // done by handleDiagnosticCreatebackupInThread.
        ICommand command = new ICommand()
        {
            public void execute()
            {
                handleDiagnosticCreatebackupInThread();
            }
        };		
        WorkerThread.getSoleInstance().addCommand(command);
    }
	 public void handleDiagnosticCreatebackupInThread() {       
        /*
		 * uploads diagnostics from PSS
		 */
    	ILogger.Singleton.getInstance().log(2,
   			"PGMainFrame - ENTERING: handleDiagnosticCreateBackup");
        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - ENTERING: handleDiagnosticCreateBackup");
		
        //Clearing UploadView in the Tabbed Result View
        ResultViewFactory.getSoleInstance().getUploadView().clear();
        try
        {
	        // Waits up to 1000 for the semaphore, tagged "handleUpload". There is no connection
	        // check here, unlike the download path.
	        Semaphore.getSoleInstance().acquire(1000,this,"handleUpload");
	        
	        UploadPSSProjectDiagnostics uploadPSSProjectDiagnostics = new UploadPSSProjectDiagnostics(this,ResUtils.getResString("PG_UPL_UPLOAD"));
	        uploadPSSProjectDiagnostics.setStopPSSExplicitly(false);
	        if(uploadPSSProjectDiagnostics.initialise(false))
	        {
	        	uploadPSSProjectDiagnostics.executeWholeProcess();
	        }
	        Semaphore.getSoleInstance().release(this);
        }
		catch (Semaphore.TimedOutException timedOut) 
		{
		    DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
				// The finally block below still runs after this return.
				return;
		}
        finally
        {
            Semaphore.getSoleInstance().release(this);
        }
        ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleDiagnosticCreateBackup");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleDiagnosticCreateBackup");
	}
    
	public void  handleProjectImport() {    
		/*
		 * takes care of ensuring that an import proj takes place
		 */
    	System.out.println("Proj import in a seperate thread");
		
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleProjectImport");
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - ENTERING: handleProjectImport");

		// The import runs on the calling thread. The block tree and status bar are updated only
		// after performOperation returns.
		ImportManager.getInstance().performOperation((short)1);
		
		// Refresh the block tree after the import.
		refreshBlockTree();
		
		STATUS_BAR.setLinkedState();
		
		ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleProjectImport");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleProjectImport");
	} //end ProjectImport
	
	public void  handlePSSProjectImport() {    
		/*
		 * takes care of importing PSSWinPro file from PSS
		 */
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handlePSSProjectImport");
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - ENTERING: handlePSSProjectImport");
		
		// Short-circuit order: the user is validated only when a PSS is connected. If either check
		// fails, nothing is imported and nothing is refreshed.
		if(isPssConnected() && validateUser(0))
		{
			ImportManager.getInstance().performOperation((short)2);
			
			STATUS_BAR.setLinkedState();
			
			refreshBlockTree();
		}
		
		ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handlePSSProjectImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - LEAVING: handlePSSProjectImport");
	} //end PSSProjectImport
	
	public void  handleBlocksImport() {    
		/*
		 * takes care of importing one or more code block text files
		 */
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleBlocksImport");
		
				Application.instance().getLogger(PGMainFrame.class.getName()).info
				("PGMainFrame - ENTERING: handleBlocksImport");

        // Open editors must be closed before a block import. closeAll() is only attempted after
        // the user answers YES. The import runs only if closeAll() also returns true.
        if (getDesktop().getAllFrames().length > 0) {
            if(Pilz_JOptionPane.showConfirmDialog( (PGMainFrame)instance(), ResUtils.getResString("IMPORT_BLOCKS_CLOSE_EDITORS"),
                    Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) == JOptionPane.YES_OPTION
                    && getDesktop().closeAll())
			{
                ImportManager.getInstance().performOperation((short)5);
                STATUS_BAR.setLinkedState();
                refreshBlockTree();
			}
        }
        else
        {
        	// With no frames open, the import runs without asking.
        	ImportManager.getInstance().performOperation((short)5);
        	STATUS_BAR.setLinkedState();
        	refreshBlockTree();
        }
		
		ILogger.Singleton.getInstance().log(2,	"PGMainFrame - LEAVING: handleBlocksImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlocksImport");
	} //end BlocksImport
	
	public void  handleSymbolTableImport() {    
	} //end handleSymbolTableImport

	public void handleSynchroniseSymbolTable()
	{
	    /*
	     * takes care of ensuring that a synchronize symbol table takes place
	     */
	    ISynchroniseSymbolTable.singleton.getInstance().synchroniseSymbolTable();
	}

	public void  handleCrossReference() {
		// In online mode the user confirms before cross-referencing starts.
    	if(AppOperationMode.online.getState() &&
    		DlgUtil.getConfirmation( this, ResUtils.getResString("DELAY_PSS_CR")) != 0)
    		return;
    	
    	ICommand command = new ICommand() {
			public void execute() 
			{
				processCrossReferencing();
			}
		};
		
		// Run the cross-referencing in the worker thread.
		WorkerThread.getSoleInstance().addCommand(command);
		
		// The progress dialog is started only in online mode, after the command has been queued.
		if(AppOperationMode.online.getState())
		{
		    ProgressDialog.getInstance().start(
			    ResUtils.getResString("PLEASE_WAIT"),
			    ResUtils.getResString("CROSS_REFERENCING_PROGRESS_DIALOG_TITLE"));
		}
	}
	
    public void handleAccessRights()
    {        
        new AccessRightsDialog(this).setVisible(true);
    }

    /**
     * Returns the plant configuration directory of the current project.
     */
    public File plantConfigurationDir()
    {
        // Builds <current project path><separator>Plant Configuration. The directory may not
        // exist; callers check.
        return new File(((PGMainFrame)instance()).getCurrentProjectPath() + File.separator + "Plant Configuration");
    }

    /**
     * Imports the ASCII block files of the given directory that belong to the
     * current project section (FS or ST).
     */
    public void importPlantConfig(File dir)
    {
        // The assert is only evaluated with assertions enabled. listFiles returns null for a
        // non-directory, so callers must ensure dir is an existing directory.
        assert dir.exists() && dir.isDirectory();
        File[] files = dir.listFiles(new AsciiBlockFileFilter());
        if (files.length > 0)
        {
            int importedBlockCount = 0;
            int importedFileCount = 0;
            // The section is "FS" in FS mode and "ST" otherwise. Only files whose project_section
            // attribute equals it, ignoring case, are imported.
            String projectSection = AppOperationMode.FSmode.getState() ? "FS" : "ST";
            MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORTING_FILES_MSG", new Object[]{projectSection}), 536870912L);
            ImportAsciiBlocks importAsciiBlocks = (ImportAsciiBlocks)ImportFactory.getInstance().getImportAsciiBlocks();
            for (int index = 0; index < files.length; index++)
            {
                File blockFile = files[index];
                try
                {
                    String attribute = ((Element)ImportAsciiBlocks.LoadBlockXML(blockFile)).getAttribute("project_section");
                    // Skip files of the other project section.
                    if (attribute == null || !attribute.equalsIgnoreCase(projectSection))
                    {
                        continue;
                    }
                }
                catch (Exception exception)
                {
                    // A file that cannot be loaded is reported with its path and the exception
                    // text, then skipped. The remaining files are still processed.
                    MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORT_IGNORING_FILE_MSG",
                            new Object[]{blockFile.getAbsolutePath(), exception.getMessage()}), -2147483648L);
                    continue;
                }
                MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORTING_FILE_MSG", new Object[]{blockFile.getName()}), 536870912L);
                // The totals count only imported files. For example, three matching files yielding
                // 2, 0 and 4 blocks give 6 blocks and 3 files.
                importedBlockCount += importAsciiBlocks.importAsciiBlocksAndDisplayErrorsIfAny(blockFile, true).size();
                importedFileCount++;
            }
            // The tree is refreshed once, after all files, and only when at least one .paf file
            // was found.
            refreshBlockTree();
            MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORT_FILES_DONE_MSG",
                    new Object[]{Integer.valueOf(importedBlockCount), Integer.valueOf(importedFileCount), projectSection}), 536870912L);
        }
    }

    /**
     * Imports the ASCII block files of the given directory that belong to the
     * current project section and exports the imported blocks into the
     * "Exported" subdirectory.
     */
    private void processPlantConfig(File dir)
    {
        assert dir.exists() && dir.isDirectory();
        File[] files = dir.listFiles(new AsciiBlockFileFilter());
        if (files.length > 0)
        {
            String projectSection = AppOperationMode.FSmode.getState() ? "FS" : "ST";
            ImportAsciiBlocks importAsciiBlocks = (ImportAsciiBlocks)ImportFactory.getInstance().getImportAsciiBlocks();
            // This list is kept across all files. Each export writes every block gathered so far,
            // sorted, not just the current file's blocks.
            ArrayList blocks = new ArrayList<>();
            for (int index = 0; index < files.length; index++)
            {
                try
                {
                    String attribute = ((Element)ImportAsciiBlocks.LoadBlockXML(files[index])).getAttribute("project_section");
                    if (attribute != null && attribute.equalsIgnoreCase(projectSection))
                    {
                        blocks.addAll(importAsciiBlocks.importAsciiBlocksAndDisplayErrorsIfAny(files[index], true));
                        ExportFunctioner exportFunctioner = new ExportFunctioner();
                        Collections.sort(blocks);
                        String exportDirPath = files[index].getParent() + File.separator + "Exported";
                        File exportDir = new File(exportDirPath);
                        // The "Exported" directory is created next to the source file the first
                        // time it is needed.
                        if (!exportDir.exists())
                        {
                            exportDir.mkdir();
                        }
                        // The export file keeps the source file's name inside "Exported".
                        exportFunctioner.processExport(blocks, exportDirPath + File.separator + files[index].getName(), true);
                    }
                }
                catch (Exception exception)
                {
                    // Any failure for one file, whether load, import or export, is reported and
                    // the loop moves on to the next file.
                    MessageRouter.instance().addMessage("skipped file " + files[index] + " : " + exception.getMessage(), -2147483648L);
                }
            }
        }
    }

    public void handlePlantConfig()
    {
        // Anything but OK cancels before the wait cursor starts.
        if (Pilz_JOptionPane.showConfirmDialog(this, ResUtils.getResString("PLANT_CONFIG_IMPORT_START"),
                Application.instance().getDialogTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
        {
            return;
        }
        WaitCursor.get().startTimer(this);
        File dir = plantConfigurationDir();
        // If the plant configuration directory is missing, the method finishes silently.
        if (dir.exists() && dir.isDirectory())
        {
            processPlantConfig(dir);
        }
        WaitCursor.get().stopTimer();
    }

	/**
	 * Process cross referencing. Runs in the worker Thread.
	 */
	public void processCrossReferencing() {
		try
		{
		    // Short pause before the current window is read. An interrupt is only printed, and
		    // processing continues.
		    Thread.sleep(50);
		}
		catch(InterruptedException interruptedException)
		{
		    interruptedException.printStackTrace();
		}

	    PGMainDesktopPane desktop = getDesktop();
	    IWindow currentWindow = desktop.getCurrentWindow();
	         
	    // Windows other than code block, variable, symbol table and diagnostic frames are
	    // cross-referenced through the manager. So is the case with no current window.
	    if(currentWindow != null && 
	            !(currentWindow instanceof CodeBlockFrame) &&
	    		!(currentWindow instanceof VariableFrame) &&
				!(currentWindow instanceof PGSymbolTableFrameView) &&
				!(currentWindow instanceof DiagnosticFrame))
	    {
		    CrossReferenceManager.getInstance().performCrossReference();
	    }
	    else if(currentWindow != null)
	    {		   
	    	// Editor windows perform the cross reference themselves.
	        desktop.getCurrentWindow().executeAction("cross-reference");	
	    }
	    else
	    {
	        CrossReferenceManager.getInstance().performCrossReference();
	    }
	}

    public void processStopPSSFailure()
    {
        /*
         * called when stop of PSS fails
         */
        DlgUtil.showErrorMsg(this,
                ResUtils.getResString
                ("PG_INTER_Unable_to_stop_the_PSS__n_Please_check_PSS_status"));
    }

    public void handleChangeFSPassword()
    {
        /*
         * takes care of changing FS password
         */
        PGChangePasswordDialog changePasswordDialog = new PGChangePasswordDialog("CHD_CHANGEFSPASSWORD_TITLE");
        changePasswordDialog.setVisible(true);
    }
    public void handleChangeDownloadPassword()
    {
        /*
         * takes care of changing Download password
         */
        PGChangePasswordDialog changePasswordDialog = new PGChangePasswordDialog("CHD_CHANGEDOWNLOADPASSWORD_TITLE");
        changePasswordDialog.setVisible(true);
    }
    
    public void handleBlockTable()
    {
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleBlockTable");

		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockTable");
		
		// Toggles the block table: it is closed if open, otherwise opened.
		JInternalFrame windowBlockTable = getDesktop().getDirectoryWindow();
		if (windowBlockTable != null)
		{
			getDesktop().closeFrame(windowBlockTable);
		}
		else
		{
			PGFrameFactory.getSoleInstance().openBlockTable();
		}
		
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - LEAVING: handleBlockTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - LEAVING: handleBlockTable");
    }//End handleBlockTable
     
    /**
     * Handles the Import Diagnostic Types action by
     * initiating the import routine
     */
    public void handleImportDiagnosticTypes()
    {        
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleImportDiagnosticTypes");

		Application.instance().getLogger(PGMainFrame.class.getName()).info
	         ("PGMainFrame - ENTERING: handleImportDiagnosticTypes");
		       
		// The diagnostic table must be closed before importing types. Declining logs a cancel
		// message to the output view and returns without importing.
		if (getDesktop().isDiagnosticTableOpen())
		{
		    int reply = Pilz_JOptionPane.showConfirmDialog(
                     this,
                     ResUtils.getResString("IMPORT_DIAG_CLOSE_DIAG_TABLE_BEFORE_IMPORT"),
                     Application.instance().getDialogTitle(),
                     JOptionPane.YES_NO_OPTION,
                     JOptionPane.QUESTION_MESSAGE);
		    if (reply != JOptionPane.YES_OPTION) 
			{
                ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L );
				ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleImportDiagnosticTypes - Cancelled");
				Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleImportDiagnosticTypes - Cancelled");
		        return;
			} 
			else
			{   
			    getDesktop().closeDiagnosticTable();    
			}

		}
		
        // The import itself is queued on the worker thread after the table is closed.
        ICommand command = new ICommand()
        {
            public void execute()
            {
                handleImportDiagnosticTypesInThread();
            }
        };
        
        WorkerThread.getSoleInstance().addCommand(command);
    }
    
    public void handleImportDiagnosticTypesInThread()
    {       
		DiagnosticImportProvider.beginImportProcess();
		
		ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleImportDiagnosticTypes - Import Initiated");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
        ("PGMainFrame - LEAVING: handleImportDiagnosticTypes - Import Initiated");	
    }
    
    
    /**
     * Handles the Import Symbols by
     * initiating the import routine
     */
    public void handleImportSymbolTable()
    {
		ILogger.Singleton.getInstance().log(2,
		        		"PGMainFrame - ENTERING: handleImportSymbolTable");
		        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
					("PGMainFrame - ENTERING: handleImportSymbolTable");
		        
		// Same rule as block import: editors are closed only after YES, and the import runs only
		// if closeAll() returns true.
		if (getDesktop().getAllFrames().length > 0) 
		{
		    if(Pilz_JOptionPane.showConfirmDialog((PGMainFrame)instance(), ResUtils.getResString("IMPORT_CVS_CLOSE_EDITORS"),
		            Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) == JOptionPane.YES_OPTION
		            && getDesktop().closeAll())
			{
		        importSymbolTable();
			}
		}
		else 
		{
			importSymbolTable();
		}
		
		// The tree refresh runs even when the user declined. It also runs right after queuing, so
		// it may run before the queued import finishes.
		refreshBlockTree();
		
		ILogger.Singleton.getInstance().log(2,	"PGMainFrame - LEAVING: handleImportSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleImportSymbolTable");
		
    }

    public void importSymbolTable()
    {
        ICommand command = new ICommand(){
            public void execute()
            {
                ImportSymbolTableInThread();
            }
        };
        
        WorkerThread.getSoleInstance().addCommand(command);
    }
    
	public void ImportSymbolTableInThread()
	{
		PilzNativeFileChooser impChooser = new PilzNativeFileChooser(0);
		impChooser.setDialogTitle(ResUtils.getResString("CSV_FILE_IMPORT_DIALOG_NAME"));
		impChooser.setExtension(ResUtils.getResString("CSV_FILE_EXTENSION") + 
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + ResUtils.getResString("FILEFILTER_EXT_PSSWINPG"));
		// Native filter format: pairs of description and "*.ext", each separated by "\0", with a
		// trailing "\0" ending the list.
		impChooser.setFilter(ResUtils.getResString("CSV_FILE_EXT_DESCRIPTION") + 
		"\0*." + ResUtils.getResString("CSV_FILE_EXTENSION") + "\0" +
		ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + "\0*." +
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + "\0" +
		ResUtils.getResString("FILEFILTER_DESC_PSSWINPG") + "\0*." +
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPG") + "\0");
		impChooser.setApproveButtonText(ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
		
		if (impChooser.showDialog(((PGMainFrame)instance()).getWindowHandle()) == PilzNativeFileChooser.APPROVE_OPTION)
		{
		    File f = impChooser.getSelectedFile();
			// Even after approval, a null selection ends the import quietly.
			if(f == null) return;  //user has cancelled
			
			String name = f.getName();
	
			// Extensions are compared in lower case, so ".CSV" is accepted as well. .set and .pss
			// files go to the ImportManager; anything else only gets an error message.
			if (name.toLowerCase().endsWith(".csv")) 
			{
				CSVImportExportHandler.instance(). execute((short)0 , f);
			}
			else if(name.toLowerCase().endsWith(".set") || name.toLowerCase().endsWith(".pss")) 
			{
			    ImportManager.getInstance().performOperation((short)6,f);
			    // The linked state is refreshed only after the .set/.pss import path, not after
			    // CSV.
			    STATUS_BAR.setLinkedState();
			}
			else
			{   
			    ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_INVALID_FILE_NAME"), -2147483648L);
			}
			
		}

	}

	/**
	 * Queues the CSV export on the worker thread.
	 */
	public void handleExportToCSVFile()
	{
	    ICommand command = new ICommand()
	    {
	        public void execute()
	        {
	            handleExportToCSVFileInThread();
	        }
	    };
	    
	    WorkerThread.getSoleInstance().addCommand(command);
	}

	
}//end PGMainFrame
