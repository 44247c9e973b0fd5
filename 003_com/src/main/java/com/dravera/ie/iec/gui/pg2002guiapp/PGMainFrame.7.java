package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.PGPrintProjectDialog;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGFSSTProjPropertiesDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observer;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

public final class PGMainFrame extends PilzMainFrame implements ActionListener,Observer,
                IAttributes,IBooleanObserver,WindowListener,ComponentListener,WindowFocusListener
               ,ITextConstants
{
	private static PGMainStatusBar STATUS_BAR;
	private static PGMainDesktopPane DESKTOP_PANE;
    private static PGBrowserWin BROWSER_WINDOW;
    private static PGOutputWin OUTPUT_WINDOW; 
    private String _currentProjectPath = "";
    private String _currentProjectFilePath = "";
    private boolean _shuttingDown;
	
	private boolean _isPrintCurrentView = true;
	private DiagnosticEditorDialog _diagnosticEditorDialog;

	
	/**
	 * Deferred print job run by the worker thread: links the project and, only if linking yields a
	 * linked program, prints it on the Swing event thread.
	 */
	class Command implements ICommand {
	    private String _path;
	    
	    public Command(String path) {
	        _path = path;
	    }
	    
	    public void execute() {
	        // linkAndWait blocks until linking finishes, so this must not run on the event thread;
	        // handlePrintProject queues it on the worker thread for that reason.
	        if(ResultViewFactory.getSoleInstance().getLinkerCtrl().linkAndWait())
	        {
	            PGMainFrame f = (PGMainFrame)instance();
	            if(f.isProjectLinked())
	            {
	                // printLinkedProject opens a dialog, so it is handed back to the event thread
	                // instead of running on the worker thread.
	                SwingUtilities.invokeLater(new Runnable() {
	    
	                    public void run() {
	                        printLinkedProject(_path);
	                    }
	    
	                });
	            }
	            else 
	            {
	                String msg = ResUtils.getResString("LINKED_PRG_NOT_CREATED_TOPRINT");
	                DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(),msg);
	            }
	        }
	    }
	    
	}
	/**************************************************************************
	 * Imports diagnostic images into the "Images" directory of the current
	 * project. If an image already exists there, a dialog lets the user
	 * overwrite it, rename the copy or cancel the import.
	 **************************************************************************/
	
	public void ImportDiagImageInThread()
	{
	    ILogger.Singleton.getInstance().log(2,"PGMainFrame - ENTERING: handleImportDiagImage");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - ENTERING: handleImportDiagImage");
		boolean sucess = false;
		PilzNativeFileChooser chooser = 
			new PilzNativeFileChooser(2); 	
		chooser.setDirectory(this.getHomeDirectory());
		
		String filters=ResUtils.getResString("FILEFILTER_DESC_DIAG_IMPORT_IMAGES") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_DIAG_IMPORT_IMAGES") + "\0" 
		+ ResUtils.getResString("FILEFILTER_DESC_JPEG") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_JPEG") + "\0"
		+ ResUtils.getResString("FILEFILTER_DESC_PNG") + "\0" 
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_PNG") + "\0"
		+ ResUtils.getResString("FILEFILTER_DESC_BMP") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_BMP") + "\0";
 		chooser.setFilter(filters); 	

		chooser.setApproveButtonText(
			ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT" ));
		chooser.setDialogTitle(
			ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT" ));
		
		chooser.setMultiFileSelect(true);
		chooser.showDialog(this.getWindowHandle());
		
		// Nothing is copied and no directory is created unless the user approved the chooser; a
		// cancelled chooser still reports the import as failed below.
		if (chooser._approveButtonClicked)
		{
			String blockDestFile = null;
			String metaDataDestFile = null;
			File blockSource = null;
			
			String diagImagePath = _currentProjectPath + File.separator + "Images";
            File imagedir = new File(diagImagePath);           
            
            // The Images directory is created on first import; mkdir creates only the last level,
            // so the project directory itself must already exist.
            if (!imagedir.exists())
            {
                imagedir.mkdir();                   
            }

			String srcFile[] = chooser.getMultiFileStrings();
            // Set to 1 once the user picks the second overwrite option; from then on existing
            // files in this batch are overwritten without asking again.
            int singleFlag = 0;
			for (int n = 0;n < srcFile.length;n++)
			{							
				// Keeps only the part after the last separator, e.g. "C:\pics\logo.png" gives
				// "logo.png".
				String filName = srcFile[n].substring(
						srcFile[n].lastIndexOf(File.separator) + 1,srcFile[n].length());
				
				int index=filName.lastIndexOf('.');
								
				// A name with no text before the dot, such as ".png", is rejected with a message
				// and the loop moves on to the next file.
				if(filName.substring(0,index).length()<1)
				{
					Pilz_JOptionPane.showMessageDialog(this,PilzResourceManager.instance().getResourceString("IMPORT_DIAG_IMAGE_FILENAME_TOO_SHORT"),
							Application.instance().getDialogTitle(),0);
			
				}
				else
				{
					String diagImage = diagImagePath + File.separator + filName;	

					blockSource = new File(srcFile[n]);
					File  badImage = new File(diagImage);
					String renameDiagImage = null;
								
					// The duplicate dialog is shown only while singleFlag is still 0.
					if(badImage.exists() && singleFlag == 0)
					{
						ImportManager importManager = ImportManager.getInstance();
						IDuplicateBlockImport dupImport = importManager.getPresentationManager().getDuplicateBlockImport();
						int ret = dupImport.showDiagImageFileDiag(diagImage);
						// Return codes of the duplicate dialog: 2 overwrites this file, 3
						// overwrites this and all later duplicates, 1 copies under a name the user
						// enters, 5 stops the whole batch. Any other value skips this file.
						if(ret == 2) // if okbutton1 is clicked
						{
							dupImport.setVisible(false); 
							sucess = copyFile(blockSource,badImage);											
						}
						else if(ret == 3) // if okbutton2 is clicked
						{
							dupImport.setVisible(false);											
							sucess = copyFile(blockSource,badImage);	
							singleFlag = 1;
						}	
						else if(ret==1) // renamebutton is clicked
						{
							renameDiagImage = dupImport.getNameForVTRename();
							// A null name from the rename dialog skips the file without copying
							// it.
							if(renameDiagImage!= null)
							{
								String  goodImage = diagImagePath + File.separator + renameDiagImage; 
								sucess = copyFile(blockSource,new File(goodImage));
							}
						}
						else if(ret==5) // cancelbutton is clicked
						{	
							// Leaves the loop, so files later in the selection are not imported;
							// files already copied stay in place.
							break;
						}	
					}
					else
					{
						sucess = copyFile(blockSource,badImage);						
					}					
				}				
			}		
		}
		// sucess holds only the result of the last copy attempted, so an earlier failure followed
		// by a later success is reported as success.
		if(sucess)
		{
			MessageRouter.instance().addMessage(ResUtils.getResString("IMPORT_IMAGE_SUCCESS"),536870912L);
		}
		else
		{
			MessageRouter.instance().addMessage(ResUtils.getResString("IMPORT_IMAGE_FAIL"),536870912L);
		}
		ILogger.Singleton.getInstance().log(2,"PGMainFrame - LEAVING: handleImportDiagImage");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleImportDiagImage");
		
	
	}
	
	/**************************************************************************
	 * Copy a file from source to destination
	 * @param blockSource file  input source
	 * @param dptFile file output destination
	 * 
	 ***************************************************************************/
	public boolean copyFile(File blockSource,File dptFile)
	{
		boolean sucess = false;
		try
		{
			InputStream input = new FileInputStream(blockSource);
			OutputStream output = new FileOutputStream(dptFile);	
		
			byte[] buf = new byte[1024]; 
			int len;
			// read returns -1 at end of stream; the loop also stops on 0, which a blocking file
			// read only returns for an empty buffer.
			while ((len = input.read(buf)) > 0)
			{
			output.write(buf, 0, len);
			}		

		input.close();
		output.close();
		sucess = true;
		}
		catch(Exception ioException)
	    {
	      
	    	ioException.printStackTrace();
	    }
	    
		return sucess;
	}
	
	/**
	 * Saves linker contents, closes the project and resets the application modes. Returns false,
	 * leaving the modes untouched, when closeProject refuses to close.
	 */
	public boolean shutdownProject()
    {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: shutdownProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: shutdownProject");
        
        // The encrypt and export actions are disabled before the close attempt, so they stay
        // disabled even when closing is refused.
        getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        
        // The linker contents are saved only when a project with a non-empty path is present,
        // because there is nowhere to save them otherwise.
        if (   (Boolean.valueOf((Application.instance().getProject() != null))).
               booleanValue()
              && (Boolean.valueOf(Application.instance().getProject().GetPath() != null)).
                booleanValue()
              && Application.instance().getProject().GetPath().length() > 0
            )
        {
            ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
        }
        
        boolean isClosed = closeProject();
        if(!isClosed)
        {
            ILogger.Singleton.getInstance().log(2,
                    "PGMainFrame - LEAVING: shutdownProject - FALSE");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
                    "PGMainFrame - LEAVING: shutdownProject - FALSE");
            return false;
        }
               
        // Modes and the output window are reset only when no editor frames remain open.
        if (DESKTOP_PANE.getFrameCount() == 0)               
        {
            if(AppOperationMode.FSmode.getState())
            {
                // Leaves FS mode for ST mode, and the title is rebuilt to match the new mode.
                AppOperationMode.FSmode.forceStState();
                super.setTitle(getFrameTitle());
            }           
            
            if(AppOperationMode.online.getState())
            {
                AppOperationMode.online.changeState();
            }
            // The output window stays visible while the error stack is shown.
            if(!AppOperationMode.errorStackShown.getState())
            {
                OUTPUT_WINDOW.setVisible(false);
                getAppState("INTELOUTPUT_WINDOW").setState(false);
            }
        }
        
        STATUS_BAR.setLinkedState();
        Application.instance().setOfflineProjectPath("");
		forcingVTStopped();
		DiagnosticManager.instance().releasePvisAdapter();
        
        
        ILogger.Singleton.getInstance().log(2,
            "PGMainFrame - LEAVING: shutdownProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: shutdownProject");
        
        return true;
    }
	
	/***************************************************************************
     * Closes the current project.
     ***************************************************************************/
	@Override
	public void handleCloseProject(){
	    shutdownProject();
	}

    /**
     * Returns false when the configurator is still running, when an editor frame refuses to close,
     * or when the user stops the close at the unlinked warning. Returns true otherwise, including
     * when no project is loaded or the project's Close call fails.
     */
    public boolean closeProject()
    {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: closeProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: closeProject");
        
        if (AppOperationMode.projectLoaded.getState())
        {
            IApp app = 
                Application.instance().getApp();
            
            // programm configurator is running
            if(app.IsPssConfiguratorRunning())
            {
                // The warning lets the user close the configurator; the running check is repeated
                // after it returns and blocks the close if the configurator is still open.
                ValidationSupport vs = new ValidationSupport();                
                vs.raiseValidationWarning(  ResUtils.getResString("PG_CLOSE_CONFIG_WIN"), 
                                        ResUtils.getResString("CMD_WARNING"));
            }
            if(app.IsPssConfiguratorRunning())
            {
                // configurator is still running - we can not close the 
                // project -> exit
                return false;
            }   
                
            // close all open frames
		  if (!DESKTOP_PANE.closeAll())
            {
					return false;
            }        
            
            
            if(!isProjectLinked())
            {
                WinProPreferences prefs = WinProPreferences.getInstance();
                String showWarning = 
                prefs.getPreferenceValue("SHOW_LINK_WARNING_ON_SUTDOWN");
                // The warning is shown unless the preference is exactly "false", ignoring case, so
                // a missing or other value still shows it.
                if(!showWarning.equalsIgnoreCase(new Boolean(false).toString()))
                {
                    JCheckBox doNotShow  
                    = new JCheckBox(
                    PilzResourceManager.instance().getResourceString("DO_NOT_SHOW_DIALOG_AGAIN"));
                    Object[] objects = new Object[2];
                    objects[0] = PilzResourceManager.instance().
                                    getResourceString("PG_CLS_LINKING_WARNING");
                    objects[1] = doNotShow;
                
                    int result = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),objects,
                    Application.instance().getDialogTitle(), 0,1);
                
                    // Option index 1 of the confirm dialog stops the close. The "do not show
                    // again" box is stored even when the user stops the close.
                    boolean bResult = result==1;

                    if(doNotShow.isSelected())
                    {
                    prefs.setPreferencesValue("SHOW_LINK_WARNING_ON_SUTDOWN", new Boolean(false).toString());
                    }

                    if(bResult)
                    {
                    return false;               
                    }
                }               
            }
            
            if (DESKTOP_PANE.getFrameCount() == 0)
            {
                ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessagesKeepTab();
               
               // A result of 0 means the project closed; any other value leaves the project loaded
               // and all its state unchanged, yet closeProject still returns true.
               long result = Application.instance().getProject().Close();
                
                if(result == 0)
                {
                    AppOperationMode.projectLoaded.changeState();
                    getAppState("PROJECT").setState(false);
                    getAppState("FULLSCREEN").setState(false);
                    // clean up main browser window
                    BROWSER_WINDOW.getProjectStructureTree().close();

					BROWSER_WINDOW.getProgramStructure().close();

                    // The FS and ST lookup tables of the tree are cleared after the tree itself,
                    // so no entries for the old project remain.
                    BROWSER_WINDOW.getProjectStructureTree().getFsHashTable().clear(); 
                    BROWSER_WINDOW.getProjectStructureTree().getStHashTable().clear(); 
                                
                    //clean the blockadapter cash
                    BlockAdapterCash adapterCash = BlockAdapterCash.get();
                    adapterCash.clearCash();
                
                    super.setTitle(getFrameTitle());
                    
                    IProject proj = 
                        Application.instance().getOpenedProject();
                    
                    if(proj != null)
                    {
                        BROWSER_WINDOW.getProjectStructureTree().deleteAllVTNodes();
                        
                        // Paths are cleared only when an opened project exists, before that
                        // project is closed.
                        _currentProjectPath		= "";
                        _currentProjectFilePath = "";
                        
						proj.close();        
                    }
                }
                
            }
        }
        
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: closeProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: closeProject");
        
        return true;
    }
     
    public boolean isPrintCurrentView() {
        return _isPrintCurrentView;
    }
    
    public void setPrintCurrentView(boolean print_current_view) {
        _isPrintCurrentView = print_current_view;
    }
    
    
    @Override
    public void handlePrint()
    {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrint");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handlePrint");

    	// A normal print always prints the current view; printLinkedProject turns this off for
    	// whole-project printing.
    	setPrintCurrentView(true);
    	// The focus codes are 2 for the output window and 1 or 4 for the active desktop frame; any
    	// other focus prints nothing.
    	int type = WindowFocusManager.get().getFocusedWindow();
    	
    	switch(type)
    	{
    	case 2:
    		getOutputWindow().print();
    		break;
    	case 1:
    	case 4:
    		DESKTOP_PANE.printActiveWindow();		     
    		break;
    	}
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrint");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - LEAVING: handlePrint");
    }
    
    @Override
    public void handlePrintPreview()
    {
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintPreview");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handlePrintPreview");

        setPrintCurrentView(true);
        
        // The same focus codes as in handlePrint, here for the preview.
        int type = WindowFocusManager.get().getFocusedWindow();

        switch(type)
        {
        case 2:       
            getOutputWindow().printPreview();
            break;
        case 1:
        case 4:
            DESKTOP_PANE.previewActiveWindow();                     
            break;
        }
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintPreview");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - LEAVING: handlePrintPreview");
    }

    public void handlePageSetUp()
    {
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handlePageSetup");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handlePageSetup");

        Application.instance().getOpenedProject().getPageSettings().showPageDialog();
        
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handlePageSetup");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handlePageSetup");
    }
    
    /**
     * Opens the linked project at path with open mode 4 and shows the print dialog; any non-zero
     * result reports the path in an error message instead.
     */
    private void printLinkedProject(String path)
    {
           //Print a linked project.
           setPrintCurrentView(false);                                           
           Dimension currentsize = new Dimension(400,420);
          
           if(Application.instance().getProject().OpenForeignProject((short)4
                                                                     ,path)== 0)
           {
               PGPrintProjectDialog printing = new PGPrintProjectDialog(this,currentsize);
               printing.setVisible(true);
           }
           else            
           {
               String error = "PG_INTER__Sorry_could_not_open_linked_project_at__61";
               String newError = ResUtils.getArgString(error, new Object[]{path});
               DlgUtil.showErrorMsg(this,newError);
           }
    	
    }
    
    public void handlePrintProject()
    {
        ILogger.Singleton.getInstance().log(2,
        	"PGMainFrame - ENTERING: handlePrintProject - spawns workerthread");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - ENTERING: handlePrintProject - spawns workerthread");
        
        // Builds the linked project path from the project path, the FS or ST extension and the
        // project name, e.g. path "P", ext "fs" and name "x" give "P\fs\x.fs". The separator is
        // always a backslash.
        String path = Application.instance().getProject().GetPath();
        String name = Application.instance().getProject().GetFsStPrjProperties().get_pName();
        boolean isdemoState = getAppState("DEMO").getState();
        boolean isServiceState = getAppState("SERVICE").getState();
        boolean isdemoExceeded = getAppState("BLOCKS_EXCEEDED").getState();
        Dimension currentsize = new Dimension(400,420);
        
        String ext;
        if(Application.instance().getProject().IsFS())
        {
        	ext = ResUtils.getResString("PG_INTER_FS_58");
        }
        else
        {
        	ext = ResUtils.getResString("PG_INTER_ST_59");        	
        }
        
        path = path + '\\' + ext +'\\';
        path = path + name +'.'+ ext;
        
        // Online, the print dialog opens directly, without linking.
        if(AppOperationMode.online.getState())
        {
            PGPrintProjectDialog printing = new PGPrintProjectDialog(this,currentsize);
            printing.setVisible(true);
        }
        else
        {                    
            PGMainFrame f = (PGMainFrame)PGMainFrame.instance();
            // A linked project is printed as it is only while no frame has unsaved changes;
            // otherwise it must be linked again first.
            if(f.isProjectLinked() && !DESKTOP_PANE.isFrameModified())
            {
                printLinkedProject(path);
            }
            else
            {
                // Relinking is refused in demo mode with exceeded blocks and in service mode.
                if(isdemoState && isdemoExceeded)
                {                            
                  String msg = ResUtils.getResString("CMD_CANNOT_LINK_TO_PRINT");
                  DlgUtil.showErrorMsg(this,msg);                               
                }
                else
                {
                    if(isServiceState )
                    {
                        String msg = ResUtils.getResString("CMD_CANNOT_LINK_TO_PRINT_IN_SERVICE");
                        DlgUtil.showErrorMsg(this, msg);
                        
                    }
                    else
                    {
                        if(DlgUtil.getConfirmation(this,ResUtils.getResString("CMD_WARNING_PRINT_PROJECT_MSG")) == 0)
                        {
                           //linker has to be started in thread!
                           WorkerThread.getSoleInstance().addCommand(new Command(path));
                        }
                    }
                 }
            } 
        }               
        
        ILogger.Singleton.getInstance().log(2,
        	"PGMainFrame - LEAVING: handleDeleteCode");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - LEAVING: handleDeleteCode");
        
    }

    /***************************************************************************
     * Shows the properties of the selected browser node, or the project
     * properties dialog if nothing is selected.
     */
    @Override
    public void handleProjectProperties()
    {
	    ILogger.Singleton.getInstance().log(2,
		    "PGMainFrame - ENTERING: handleProjectProperties");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
		    "PGMainFrame - ENTERING: handleProjectProperties");
        
       PGBrowserTree tree = 
           BROWSER_WINDOW.getProjectStructureTree();
       PGTreeNode selNode = (PGTreeNode)tree.getLastSelectedPathComponent();
       
       // A selection that is not a PGTreeNode, or no selection, falls through to the project
       // properties dialog.
       if(!tree.isSelectionEmpty() && selNode instanceof PGTreeNode)
       {
        
           //pop up project properties of selected node
           selNode.handleProjectProperties();
       }
       else
      {
            // The dialog is not kept; its constructor alone is relied on to show it.
            PGFSSTProjPropertiesDialog propDialog = 
                new PGFSSTProjPropertiesDialog(this);                 
      }
        
	    ILogger.Singleton.getInstance().log(2,
		    "PGMainFrame - LEAVING: handleProjectProperties");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
		    "PGMainFrame - LEAVING: handleProjectProperties");
        
    }
    
    public boolean isShuttingDown()
    {
        return _shuttingDown;
    }
    
    public void setShuttingDown(boolean shut)
    {
        this._shuttingDown = shut;        
    }
    
    
    public void	handleEditDiagnosticTypes()
    {
    	ILogger.Singleton.getInstance().log(2,
    			"PGMainFrame - ENTERING: handleEditDiagTypes");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handleEditDiagTypes");
    	
    	// Gets the frame without creating it, so a null result means no table is open and nothing
    	// needs saving.
    	DiagnosticFrame diagFrame = DiagnosticFrame.getInstanceWithoutCreating();
    	// With unsaved diagnostic table changes, the table must be saved before the editor opens.
    	// Declining the prompt, or a failed save, leaves the editor closed.
    	if(diagFrame!= null && diagFrame.isModified())
    	{
    		if(DlgUtil.getConfirmation(this, ResUtils.getResString("SAVE_TABLE_TO_OPEN_EDITOR")) != 0)
    			return;
    		boolean saved = diagFrame.save();
    		if(saved)
    			launchDiagnosticEditor();
    		ILogger.Singleton.getInstance().log(2,
    		"PGMainFrame - Launched Diagnostic Editor");
    		Application.instance().getLogger(PGMainFrame.class.getName()).info(
    		"PGMainFrame - Launched Diagnostic Editor");
    	}
    	else
    		launchDiagnosticEditor();
    	
    	ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - LEAVING: handleEditDiagTypes");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
		"PGMainFrame - LEAVING: handleEditDiagTypes");
    }
    
    private void launchDiagnosticEditor() {
    	// The wait cursor is started before the dialog is built, which may take time.
    	WaitCursor.get().startTimer(this);
    	_diagnosticEditorDialog = new DiagnosticEditorDialog(this);
    	_diagnosticEditorDialog.setVisible(true);
    }

	/**
	 * Drops the reference to the diagnostic editor so that a later launch creates a new dialog.
	 */
	public void clearDiagnosticEditor() {
		_diagnosticEditorDialog = null;	
	}
    


}
