package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageDialog;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireUIFacade;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CrossReferenceExportHandler;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * Main application window. It listens to the application-state observables and dispatches menu
 * commands, each command logging entry and exit to both the ILogger singleton and the application
 * logger.
 */
public final class PGMainFrame extends PilzMainFrame implements ActionListener, Observer, IAttributes, IBooleanObserver, WindowListener, ComponentListener, WindowFocusListener, ITextConstants
{
	private BaseMenuBar		_menuBar;

	/**
	 * Static, so every instance and every static caller shares one status bar and one desktop
	 * pane.
	 */
	private static PGMainStatusBar		STATUS_BAR;
	private static PGMainDesktopPane	DESKTOP_PANE;

	/**
	 * Label of the current mode: set to the fail-safe or the standard resource string whenever
	 * FS_MODE changes.
	 */
	private String						_fsMode = " ";
	/**
	 * Created on first use and then kept, so the same instance can later be removed from the
	 * tabbed pane.
	 */
	private OpenProjectStructureListener		_openStructureListener;

		
	/**
	 * Runs the CSV export on the calling thread and returns only when the handler's execute call
	 * has finished.
	 */
	public void handleExportToCSVFileInThread()
	{

		final String METHOD = "handleExportToCSVFile";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		CSVImportExportHandler.instance().execute((short) 1);

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
		
	}
        
        /**
         * Queues the export on the shared WorkerThread, so the caller returns before the export
         * runs.
         */
        public void handleExportCrossReferenceTableToCSVFile() {
            WorkerThread.getSoleInstance().addCommand(new ICommand() {
                  @Override
                  public void execute() {
                	handleExportCrossReferenceTableToCSVFileInThread();
                    }
                  }
            );
        }
		
	public void handleExportCrossReferenceTableToCSVFileInThread()
	{

		final String METHOD = "handleExportCrossReferenceTableToCSVFile";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		CrossReferenceExportHandler.getCrossRefExportHandler().execute((short) 1);

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
		
	}
        
 	public void handleBlockImport()
 	{
 	}
 	
 	public void handleImportProject()
 	{
 		
 	}
 	
 	/**
 	 * The block tree is refreshed only after performOperation returns, so blocks added by the
 	 * import appear in it.
 	 */
 	public void handlePSSPGBlockImport()
 	{

        final String METHOD = "handlePSSPGBlockImport - DOSPG";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		ImportManager.getInstance().performOperation((short) 3);
		
	    refreshBlockTree();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
	}
	

 	/**
 	 * Same sequence as handlePSSPGBlockImport, with a different import operation code.
 	 */
 	public void handlePSSWINPROBlockImport()
 	{

        final String METHOD = "handlePSSWINPROBlockImport - WIN-PRO";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		ImportManager.getInstance().performOperation((short) 4);
		
		refreshBlockTree();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
                                         
 	}
 	
    @Override
    public void handleFind() 
    {
        
        final String METHOD = "handleFind";
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        // No selected internal frame means nothing to search in, so the method returns after
        // logging.
        JInternalFrame selectedInternalFrame = DESKTOP_PANE.getSelectedFrame();
        
        if(selectedInternalFrame == null)
        {        
            ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD + " - NULL Frame");
            Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD + " - NULL Frame");
            return ;
        }
        
        
        // Only PGFrame editors have a finder. Other internal frames are ignored, but the PGFrame
        // exit message is still logged.
        if(selectedInternalFrame instanceof PGFrame) {
          ((PGFrame)DESKTOP_PANE.getSelectedFrame()).showFinder();
        }
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD + " - PGFrame");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD + " - PGFrame");
    }
    
    /**
     * Applies the demo and service licence states.
     */
    public void updateLicenceState() {
        // The DEMO and SERVICE flags are checked independently, so both updates run when both are
        // set.
        boolean demoState = this.getAppState( "DEMO" ).getState();
        boolean serviceState = this.getAppState( "SERVICE" ).getState();
        if ( demoState ) {
            BlockAdapterCash.get().updateDemoState(); //set the demo states in cashed adapter
        }
    if ( serviceState ){
        //service mode: show the "linked" state in the status bar
        STATUS_BAR.setLinkedState();
    }
    }
    
    @Override
    public void update( Observable o, Object arg ) {
        // The tree root is read once before the branches. Only the ONLINE branch uses it, and that
        // branch casts it to PGTreeNode.
        Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
            // The cast assumes this observer is registered only with BoolObservable sources that
            // pass an Integer mode id. Any other source throws ClassCastException.
            BoolObservable observable = (BoolObservable)o;
            Integer value = (Integer)arg;
            if ( value == AppOperationMode.PROJECT_LOADED ) {
                if ( observable.getState() ) {
                    updateLicenceState();
                }
            } else if ( value == AppOperationMode.FS_MODE ) {
                // Both fail-safe branches do the same work, apart from the mode label. Block node
                // states and the tree-selection flag are cleared, and the first browser tab is
                // selected.
                if ( observable.getState() ) {//if entering the fail safe mode
                    _fsMode = ResUtils.getResString( "PG_MODE_FAILSAFE" );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    getBrowserWin().getTabbedPane().setSelectedIndex( 0 );
                    if ( _openStructureListener == null ) {
                        _openStructureListener = new OpenProjectStructureListener();
                    }
                    updateLicenceState();
                    // Removing the listener before adding it keeps at most one registration, no
                    // matter how often the mode flips.
                    getBrowserWin().getTabbedPane().removeChangeListener( _openStructureListener );
                    getBrowserWin().getTabbedPane().addChangeListener(_openStructureListener);
                }
                else {//if leaving the fail safe mode
                    _fsMode = ResUtils.getResString( "PG_MODE_STANDARD" );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    getBrowserWin().getTabbedPane().setSelectedIndex( 0 );
                    if ( _openStructureListener == null ) {
                        _openStructureListener = new OpenProjectStructureListener();
                    }
                    updateLicenceState();
                    getBrowserWin().getTabbedPane().removeChangeListener( _openStructureListener );
                    getBrowserWin().getTabbedPane().addChangeListener( _openStructureListener );
                }
            } else if ( value == AppOperationMode.ONLINE ) {
                // Going online renames and retooltips the tree root and switches help to the
                // online topic. Going offline restores the project name and path, then switches
                // help back to the offline topic.
                if ( observable.getState() ) {
                    ( ( PGTreeNode )obj ).setTitle( ResUtils.getResString( "PG_INTER_PSS_Program" ) );
                    ( ( PGTreeNode )obj ).setTooltip( ResUtils.getResString( "PG_INTER_PSS_Program" ) );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_ONLINE" ) );
                    setHelpLocation( ResUtils.getHelpLocation() );
                    getOutputWindow().setHelpTags();
                    getBrowserWin().setHelpTags();
                } else {
                    setRootName();
                    setRootTooltip();
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_OFFLINE" ) );
                    setHelpLocation( ResUtils.getHelpLocation() );
                    getOutputWindow().setHelpTags();
                    getBrowserWin().setHelpTags();
                }
            }
            // The title and menu bar are refreshed after every notification, including mode ids
            // that no branch handles.
            this.setTitle(getFrameTitle());
            _menuBar.repaint();
        
    }
    
    /**
     * The root shows the project name while a project is loaded, and a generic resource label
     * otherwise.
     */
    private void setRootName() {
                      Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
        if ( AppOperationMode.projectLoaded.getState() ) {
            String name = Application.instance().getProject().GetFsStPrjProperties().get_pName();
            ( ( PGTreeNode )obj ).setTitle( name );
        } else {
            ( ( PGTreeNode )obj ).setTitle( ResUtils.getResString( "PG_INTER_Project" ) );
        }
    }
            
    /**
     * Restarts the power flow with the frame's current power-flow type. revalidate runs first, so
     * the restart happens after the frame's layout has been updated for the new language.
     */
    private class PowerFlowStarter implements Runnable {
        CodeBlockFrame _frame;
        public PowerFlowStarter(CodeBlockFrame frame) {
            _frame = frame;
        }
        @Override
        public void run() {
            _frame.revalidate();
            _frame.startPowerflow(_frame.getPowerflowType());
        }
    }

 	
    public void handleRename()
    {
        
        final String METHOD = "handleRename";
 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        PGBrowserTree tree = getBrowserWin().getProjectStructureTree();
        
        // getLastSelectedPathComponent is cast to PGBlockNode, so the command assumes the
        // selection is a block node.
        if(!tree.isSelectionEmpty())
        {
            PGBlockNode node = (PGBlockNode )tree.getLastSelectedPathComponent();
            node.handleRenameBlock();
            STATUS_BAR.setLinkedState();
        }
        
        // Block node states are reset even when the selection was empty and nothing was renamed.
        BlockPropertiesAdapter.resetBlockNodeStates();
        
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
        
    }
 	
	
    /**
     * getCurrentCodeBlockFrame is used without a null check, so these commands assume a code block
     * editor is active.
     */
    public void handleNewCompositeLabel()
    {
        CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        frame.insertLabelToComposite();
    }
	
    public void handleNewCompositeComment()
    {
        CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        frame.insertCommentToComposite();
    }
	
    public void handleInvertSelectionInEditor()
    {
        IControlManager.singleton.getControlManager().invertActionPerformed();
    }
	
    /**
     * Test hook that prints the given parameter.
     */
	
    public void handleTestParameter(String string)
    {
        System.out.println("This is the method for the paramtere test");
        System.out.println("The parameter is "+ string);
    }

	/**
	 * Changes the programming language of the current code block to IL,
	 * restarting a running power flow afterwards.
	 */
    public void handleILLang()
    {
        final String METHOD = "handleILLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
	// flag records whether a power flow was running before the language switch. Only in that case
	// is it restarted.
	boolean flag = false;
        CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
	if(calFrame instanceof CodeBlockFrame)
	{
            	// The power flow is stopped before the language changes. The restart is queued
            	// with invokeLater, so it runs after the current event has finished.
            	if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
		calFrame.setBlockProgrammingLanguage((short)1);
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
		// The three default-language flags are set so that exactly one is true, here IL.
		getAppState("LD_DEFAULT_LANGUAGE").setState(false);
		getAppState("IL_DEFAULT_LANGUAGE").setState(true);
		getAppState("FB_DEFAULT_LANGUAGE").setState(false);

	}
	
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }



    /**
     * Same sequence as handleILLang, ending with FB as the only true default-language flag.
     */
    public void handleFBLang()
    {
        final String METHOD = "handleFBLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        boolean flag = false;
		CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(calFrame instanceof CodeBlockFrame)
            {              
                if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
                calFrame.setBlockProgrammingLanguage((short)3);
		
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
                getAppState("LD_DEFAULT_LANGUAGE").setState(false);
                getAppState("IL_DEFAULT_LANGUAGE").setState(false);
                getAppState("FB_DEFAULT_LANGUAGE").setState(true);	
            }
		
            ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
            Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
    }

    /**
     * Same sequence as handleILLang, ending with LD as the only true default-language flag.
     */
    public void handleLDLang()
    {
        final String METHOD = "handleLDLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        boolean flag = false;
		CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(calFrame instanceof CodeBlockFrame)
            {
                if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
                calFrame.setBlockProgrammingLanguage((short)2);
		
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
		getAppState("LD_DEFAULT_LANGUAGE").setState(true);
		getAppState("IL_DEFAULT_LANGUAGE").setState(false);
		getAppState("FB_DEFAULT_LANGUAGE").setState(false);	
            }

        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }

	/**
	 * Validates through the code manager of the currently active code block frame, which must not
	 * be null.
	 */
	public void handleValidateCal()
	{
		CodeBlockFrame activeFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		activeFrame.getCodeManager().validateCalFrames();
	}

         public void handleProjectLanguage()
 	{

 		final String METHOD = "handleProjectLanguage";
 		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

        // With editors open, the dialog opens only if the user answers Yes and every editor
        // closes. Because of &&, closeAll is not called when the answer is No.
        if(getDesktop().getAllFrames().length > 0)
        {
 			
            // Option type 0 and message type 2 are the JOptionPane YES_NO_OPTION and
            // WARNING_MESSAGE constants. An answer of 0 is YES_OPTION.
            int answer = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PROJECT_LANGUAGE_CLOSE_ALL_BLOCKS"), Application.instance().getDialogTitle(), 0, 2, null);
 			
            if(answer == 0 && getDesktop().closeAll())
            {
                new ProjectLanguageDialog(this);
            }
        }
        else
        {
            new ProjectLanguageDialog(this);
        }

 		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
 		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

 	}

    

 	
    /**
     * Follows the same confirm-then-close rule as handleProjectLanguage before it opens the rewire
     * UI.
     */
    public void handleRewire()
    {

        final String METHOD = "handleRewire";
 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        if(getDesktop().getAllFrames().length > 0)
        {
 			
            int answer = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_REWIRE_CLOSE_EDITORS"), Application.instance().getDialogTitle(), 0, 2, null);
 			
            if(answer == 0 && getDesktop().closeAll())
            {

                // The wait cursor covers creating and showing the rewire UI. It is stopped only if
                // show returns normally.
                WaitCursor.get().startTimer(this);
                // Now Create the UI

                IRewireUIFacade.RewireFactory.createNewRewire(this).show();
                WaitCursor.get().stopTimer();
            }
        }
        else
        {
            WaitCursor.get().startTimer(this);
            // Now Create the UI

            IRewireUIFacade r = IRewireUIFacade.RewireFactory.createNewRewire(this);

            r.show();
            WaitCursor.get().stopTimer();
        }

 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }

    public void handleShowHideRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }

    public void handleFinishRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }

    public void handleCancelRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }
 	
    public void handleShowConnectionConfig()
    {
        final String METHOD = "handleShowConnectionConfig";
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        // open the connection setup dialog
        IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().showConnectionSetupDialog(this);
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
    }
    
    
  /**
   * While a project is loaded, the root tooltip shows the project path. Otherwise it shows a
   * generic resource text.
   */
  private void setRootTooltip() {
     Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
        if ( AppOperationMode.projectLoaded.getState() ) {
                String tooltip = Application.instance().getProject().GetPath();
                ( ( PGTreeNode )obj ).setTooltip( tooltip );

            } else {
                ( ( PGTreeNode )obj ).setTooltip( ResUtils.getResString( "PG_INTER_CurrentProject" ) );
            }

  }

}
