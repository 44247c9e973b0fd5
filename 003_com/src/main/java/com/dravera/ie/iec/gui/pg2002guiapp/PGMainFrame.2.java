package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.ButtonTabComponent;
import com.dravera.ie.iec.gui.editor.PGBaseFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.PGTableFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListView;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.launcher.Launcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Observer;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public final class PGMainFrame extends PilzMainFrame
	implements ActionListener,
			   Observer,
			   IAttributes,
               IBooleanObserver,
               WindowListener,
               ComponentListener,
               WindowFocusListener,
		       ITextConstants
{

	private BaseMenuBar _menuBar;
	private static PGMainStatusBar STATUS_BAR;
	private static PGMainDesktopPane DESKTOP_PANE;
	private static PGBrowserWin BROWSER_WINDOW;
    private static PGOutputWin OUTPUT_WINDOW;
    
    private static boolean PLC_CONFIG_OPEN = false;
    
    /**
     * remove P9_p10 configuration menu Item if cpu selection is not exclusively winpro 
     */
    public void removeP9P10MenuItem()
    {
        // The P9/P10 configuration item is removed only when the CPU selection is not exclusively
        // Winpro. The Tools menu is found by its localized text and the item by its component
        // name, so both resource strings must match the values used when the menu was built.
        if(!isExclusiveWinpro())
        {
            if(_menuBar != null)
            {
                JMenu toolmenu=null;
                for (int i = 0; i < _menuBar.getMenuBar().getMenuCount(); i++) 
                {
                    if(_menuBar.getMenuBar().getMenu(i).getText().equalsIgnoreCase(ResUtils.getResString("NAME_TOOLS")))
                    {
                        toolmenu = _menuBar.getMenuBar().getMenu(i);                       
                         
                        for (int j = 0; j < toolmenu.getItemCount(); j++) 
                        {
                            String str=toolmenu.getItem(j).getName();                            
                            
                            if(str != null)
                            {
                                if(str.equalsIgnoreCase(ResUtils.getResString("CMD_NAME_INTELP9P10_CONFIGURATION"))){                                
                                    _menuBar.getMenuBar().getMenu(i).remove(j);
                                    // Leaves only the item loop, after the first matching item in
                                    // this menu is removed. Removing shifts the following indices,
                                    // so continuing the loop would skip an entry.
                                    break;
                                }
                            }
                        }
                    }
                }                
            }            
        }        
    }

    /**
     * Static flag shared by all callers; it is only read and written through these accessors.
     */
    public static boolean isPLC_CONFIG_OPEN()
    {
        return PLC_CONFIG_OPEN;
    }

    public static void setPLC_CONFIG_OPEN(boolean has_object)
    {
        PLC_CONFIG_OPEN = has_object;
    }


	 /**
	  * Create the status bar.
	  */
	@Override
	protected void createStatusBars()
	{
		// The status bar, desktop, browser and output windows are kept in static fields. Each
		// creation method overwrites its field.
		STATUS_BAR = new PGMainStatusBar();
		addFixedComponent(STATUS_BAR, "South");
		// Each creation step advances the splash progress by one.
		updateSplashScreen();
	}
    
	/** Create the desktop pane. */
    @Override
    protected void createDesktopPane() {
        DESKTOP_PANE = new PGMainDesktopPane();
        // Set before the tabbed pane is built so its UI picks up the white colour for the selected
        // tab.
        UIManager.put("TabbedPane.selected",ColorUIResource.WHITE);
        _tabbedPane = new JTabbedPane(){
            // Maps each tab's frame to its remembered focus. The value is an Integer row for
            // table-based frames and a Component for everything else; setupNewComp casts according
            // to the frame type, so both sides must use the same types per frame class.
            public HashMap focusComponents = new HashMap();

            public void processOldSelectedComp(){
                setSelectedTabComponentColor(this.getBackground());
                Component selectedComp = this.getSelectedComponent();
                // change the focusOwner (focused component in the frame) store it
                if(selectedComp instanceof PGBaseFrame){
                    if (selectedComp instanceof CodeBlockFrame) {
                        CodeBlockFrame frame = (CodeBlockFrame)selectedComp;
                        IEditorComponent c = frame.getCodeManager().getSelectionManager().getCurrentFocusedComponent();
                        if(c!=null){
                            JComponent comp = c.getJComponent();
                            if(comp instanceof PGBrowserTree){
                                PGBrowserTree browser = (PGBrowserTree)comp;
                                browser = null;
                            }
                            if(comp!=null){
                                focusComponents.put( selectedComp, comp);
                            }
                        }
                    } else if (selectedComp instanceof PGDataBlockFrame) {
                        // For data blocks an unselected table (-1) is stored as row 1, and restore
                        // selects column 1. Other tables store row 0 in that case.
                        int row = ( (PGDataBlockFrame) selectedComp).
                                getDataBlockEditor().getTableView().
                                getSelectedRow();
                        if (row != -1){
                            focusComponents.put( selectedComp, new Integer(row));
                        }else{
                            focusComponents.put(selectedComp, new Integer(1));

                        }
                    } else if(selectedComp instanceof PGTableFrame || selectedComp instanceof DiagnosticFrame || selectedComp instanceof PGSymbolTableFrameView){
                        int row = 0;
                        if(selectedComp instanceof DiagnosticFrame){
                            row = ((DiagnosticFrame)selectedComp).getTable().getSelectedRow();
                        }else if(selectedComp instanceof PGSymbolTableFrameView){
                            row = ((PGSymbolTableFrameView)selectedComp).getTable().getSelectedRow();
                        }else if(selectedComp instanceof VariableFrame){
                            row = ((VariableFrame)selectedComp).getTable().getSelectedRow();
                        }
                        if(row != -1){
                            focusComponents.put(selectedComp, new Integer(row));
                        }else{
                            focusComponents.put(selectedComp, new Integer(0));
                        }
                    } else {
                        if(FocusManager.getCurrentManager().getPermanentFocusOwner() != null){
                            Object obj = FocusManager.getCurrentManager().getPermanentFocusOwner();
                            if (obj instanceof PGBrowserTree) {
                                PGBrowserTree browser = (PGBrowserTree)obj;
                                browser = null;
                            }
                            focusComponents.put(selectedComp, FocusManager.getCurrentManager().getPermanentFocusOwner());
                        }
                    }
                }
           }

            public void setupNewComp(){
                // The desktop pane tab keeps its normal background and selects no internal frame.
                // Any other selected tab is highlighted white.
                if(getSelectedComponent() instanceof PGMainDesktopPane){
                    // do nothing
                } else{
                    setSelectedTabComponentColor(Color.WHITE);
                    if(getSelectedComponent() instanceof JInternalFrame){
                        DESKTOP_PANE.selectFrame((JInternalFrame)getSelectedComponent());
                    }
                }
                // With a stored entry, table frames get their saved row reselected and focused.
                // Other frames get their saved component focused. With no entry, code blocks get
                // their initial focus and tables start at row 0.
                if(getSelectedComponent() instanceof PGBaseFrame){
                    // replace the focusOwner with the stored one or request the focus
                    Object obj = focusComponents.get(getSelectedComponent());
                    if(obj!=null){
                       if(getSelectedComponent() instanceof PGDataBlockFrame){
                           Integer i = (Integer)obj;
                           ( (PGDataBlockFrame) getSelectedComponent()).
                                   getDataBlockEditor().getTableView().changeSelection
                                   (i.intValue(), 1, false, false);
                           ( (PGDataBlockFrame) getSelectedComponent()).
                                   getDataBlockEditor().getTableView().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof VariableFrame){
                           Integer i = (Integer)obj;
                           ((VariableFrame)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((VariableFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof PGSymbolTableFrameView){
                           Integer i = (Integer)obj;
                           ((PGSymbolTableFrameView)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((PGSymbolTableFrameView)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof DiagnosticFrame){
                           Integer i = (Integer)obj;
                           ((DiagnosticFrame)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((DiagnosticFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else{
                           Component comp2Focus = (Component)obj;
                           comp2Focus.requestFocusInWindow();
                       }
                    } else{
                        if (getSelectedComponent() instanceof CodeBlockFrame) {
                            ((CodeBlockFrame) getSelectedComponent()).
                                getCodeManager().setInitialFocus();
                       } else if (getSelectedComponent() instanceof PGDataBlockFrame) {
                            ( (PGDataBlockFrame) getSelectedComponent()).
                                    getDataBlockEditor().getTableView().
                                    changeSelection(0, 1, false, false);
                            ( (PGDataBlockFrame) getSelectedComponent()).
                                    getDataBlockEditor().getTableView().
                                    requestFocusInWindow();
                        }else if(getSelectedComponent() instanceof PGSymbolTableFrameView){
                            ((PGSymbolTableFrameView)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                            ((PGSymbolTableFrameView)getSelectedComponent()).getTable().requestFocusInWindow();
                        }
                    }
                    // This runs whether or not a row was restored above, so diagnostic and
                    // variable tables always end up at row 0 after a tab switch.
                    if(getSelectedComponent() instanceof DiagnosticFrame){
                        ((DiagnosticFrame)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                        ((DiagnosticFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                    } else if(getSelectedComponent() instanceof VariableFrame){
                        ((VariableFrame)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                        ((VariableFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                    }
                }
            }

            // Save the focus state of the outgoing tab before super changes the selection, because
            // getSelectedComponent still returns the old tab here. Restore the incoming tab's
            // focus after the change.
            @Override
            public void setSelectedComponent(Component c)
            {
                processOldSelectedComp();
                super.setSelectedComponent(c);
                setupNewComp();
            }

            // Same order as setSelectedComponent, so every index-based switch also saves and
            // restores focus.
            @Override
            public void setSelectedIndex(int index){
                processOldSelectedComp();
                super.setSelectedIndex(index);
                setupNewComp();
            }

            // Drop the stored focus entry for the removed tab first, or the map keeps a reference
            // to the closed frame. Reselecting the current index afterwards runs the save/restore
            // hooks for the tab that is now selected.
            @Override
            public void remove(int index) {
                focusComponents.remove(this.getComponentAt(index));
                super.remove(index);
                setSelectedIndex(this.getSelectedIndex());
            }

            public void setSelectedTabComponentColor(Color col){
                if(this.getSelectedIndex()!=-1)
                    this.setBackgroundAt(this.getSelectedIndex(), col);
            }

            // Ctrl+Tab cycles to the next tab and wraps from the last one to index 0. Only this
            // key combination is acted on here.
            @Override
            protected void processKeyEvent(KeyEvent ev) {
                if (ev.getKeyCode() == KeyEvent.VK_TAB && ev.isControlDown()) {
                    int n = getComponentCount();
                    int sln = getSelectedIndex();
                    if (sln < n - 1) {
                        setSelectedIndex(sln + 1);
                    } else {
                        setSelectedIndex(0);
                    }
                }
            }
            // When the pane itself gains focus, the selected tab's remembered focus is handed back
            // to its content.
            @Override
            protected void processFocusEvent(FocusEvent e){
                if(e.getID() == FocusEvent.FOCUS_GAINED){
                    setupNewComp();
                }
            }
        };
        // the desktop pane is shown in an untitled tab while no editor tab is open
        ((PGMainFrame)instance()).getTabbedPane().addTab("", getDesktop());
        ((PGMainFrame)instance()).getTabbedPane().
                setTabComponentAt(0,
                                  new ButtonTabComponent(((PGMainFrame)PGMainFrame.instance()).getTabbedPane(), "", null));
        _tabbedPane.addContainerListener(new ContainerListener() {
            @Override
            public void componentAdded(ContainerEvent e) {
                displayDesktopPane();
            }


            @Override
            public void componentRemoved(ContainerEvent e) {
                displayDesktopPane();
            }

            // The untitled tab holding the desktop pane exists only while no editor tab is open.
            // It is re-added when the tab count drops below 1, and then CODE_BLOCK_OPEN is
            // cleared. It is removed once any other tab exists alongside it.
            public void displayDesktopPane(){
                int i = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab("");
                if(((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabCount()<1){
                    if(i == -1){
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().
                                addTab("", getDesktop());
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().
                                setTabComponentAt(0,
                                                  new ButtonTabComponent(((PGMainFrame)PGMainFrame.instance()).getTabbedPane(), "", null));
                        PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").setState(false);
                    }
                } else{
                    if(i != -1 && ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabCount()>1){
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(i);
                    }
                }
            }
        });
        _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Scroll layout keeps a single tab row however many editors are open.
        _tabbedPane.setUI(new BasicTabbedPaneUI() {
            @Override
            protected int calculateTabAreaHeight(int arg0, int arg1, int arg2) {
                // While the untitled desktop tab is present, the tab strip gets height 0, so no
                // empty tab row is drawn.
                if(((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab("")==-1){
                    return super.calculateTabAreaHeight(arg0, arg1, arg2);
                }else{
                    return 0; //do not use space if there are no components to display
                }
            }

            // The content border is suppressed so the editor fills the tab area without a frame
            // line.
            @Override
            protected void paintContentBorder(Graphics g, int tabPlacement,
                    int selectedIndex) {
                // do nothing
            }
        });
        addFixedComponent(_tabbedPane, "Center");
        updateSplashScreen();
    }

    private JTabbedPane _tabbedPane;
    public JTabbedPane getTabbedPane()
    {
        return _tabbedPane;
    }

    /** Create the browser window. */
    private void createBrowserWindow() {
        BROWSER_WINDOW = new PGBrowserWin(this, ResUtils.getResString("PG_BW_NAME"),
                0,
                (PilzActionManager) PilzActionManager.instance(),
                new Dimension(400, 400));

        updateSplashScreen();
    }
	/** Create the output window. */
    private void createOutputWindow(){
        OUTPUT_WINDOW = new PGOutputWin(this, ResUtils.getResString("PG_OW_NAME"),
                                        3,
                                        new Dimension(400, 400));
        // The default view is added first, then the assignment list as a further tab.
        OUTPUT_WINDOW.addDefaultView();
        OUTPUT_WINDOW.addTab(AssignmentListView.get(), AssignmentListView.get().getTitle());
        updateSplashScreen();
      }
    
    @Override
    public void createSplashScreen()
    {
        try                                                                  
        {
            // If the launcher cannot be created, the error is logged and _launcherConnected stays
            // false, so later progress updates are skipped instead of failing.
            _splash = new Launcher(20, 0);
            _launcherConnected = true;
        }
        catch(Exception e)
        {
            Application.instance().getLogger(PGMainFrame.class.getName()).error("PGMainFrame - createSplashScreen, " + e.getMessage());
            _launcherConnected = false;
        }
    }//end createSplashScreen



    public void updateSplashScreen()
    {
        // Progress updates are sent only when the splash launcher was created successfully.
        if( _launcherConnected )
        {
            _splash.progress(1);
        }
    }//end updateSplashScreen

	//---------------------------------------------------------------------------------------	
    
    /** Gets the application operation mode instance */
    public static AppOperationMode getAppOperationMode()
    {
        return ((AppOperationMode) AppOperationMode.instance());
    }//end getAppOperationMode
	//---------------------------------------------------------------------------------------	
    
    public void userConfiguration(){
    }
    
    @Override
    public void shutdown(){
    	
    }
    
    public void fsMode(){
        
    }
    
    public void stMode(){
        
    }

	//---------------------------------------------------------------------------------------	
    @Override
    public void startApp(){
        setVisible(true);
    }

    /* Starts the compare of the offline project. */
    public void handleCompareProject() {
        handleCompareProjectInThread();
    }
    /* Closes the open editors after confirmation and queues the project compare. */
    public void handleCompareProjectInThread() {
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - ENTERING: handleCompareProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareProject");
        // If any Editor frame(s) open close them before comparing
        boolean closeFlag = false;

        // The compare starts only if no desktop frames are open, or if the user confirms and
        // closeAll succeeds. If the user declines or closing fails, closeFlag stays false and
        // nothing is compared.
        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog((
                (PGMainFrame) instance()), ResUtils.getResString(
                "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0
                                                  , 2, null) ==
                0) {
                if (closeFlag = getDesktop().closeAll()) {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        if (closeFlag == true) {

            //Now do the compare
            final CompareManager compMan = new CompareManager(this);

            WorkerThread.getSoleInstance().addCommand(new ICommand(){
                @Override
                public void execute(){
                // Call for the comparison.
                compMan.compareProject(Application.instance().getProject());
            }});
        }
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - LEAVING: handleCompareProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - LEAVING: handleCompareProject");

    }
    
    /* Closes the open windows after confirmation and compares the online project. */
    public void handleCompareOnlineProject() {
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - ENTERING: handleCompareOnlineProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleCompareOnlineProject");
        boolean closeFlag = false;

        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog((
                (PGMainFrame) instance()), ResUtils.getResString(
                "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0
                                                  , 2, null) ==
                0) {
                // Unlike the other compare handlers, this one closes frames through
                // handleCloseAllWindows.
                if (closeFlag = handleCloseAllWindows()) {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        if (closeFlag == true) {
            // Runs on the calling thread. NVRAM is included only when it is supported and FS mode
            // is active.
            new CompareManager(this).compareOnlineProject(Application.instance().getProject(),
                                                          isNvramSupported() &&
                                                          AppOperationMode.FSmode.getState());
        }
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - LEAVING: handleCompareOnlineProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCompareOnlineProject");
    }
    

    /* Queues the compare of the selected block. */
    public void handleCompareBlock() {
        // The block compare, including its confirm dialog, runs as a command on the shared worker
        // thread, not on the caller's thread.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            @Override
            public void execute(){
                CompareBlocksInThread();
        }});
    }

    /* Closes the open editors after confirmation and compares the block selected in the browser tree. */
    public void CompareBlocksInThread() {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCompareBlock");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareBlock");
        if (getDesktop().getAllFrames().length > 0)
        {
            if (Pilz_JOptionPane.showConfirmDialog(((PGMainFrame) instance()), ResUtils.getResString( "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0, 2, null) == 0)
            {
                // The selected tree node is read only after the editors have been closed. With an
                // empty tree selection the method only logs and returns.
                if (getDesktop().closeAll()) {
                    // Now do the compare
                    final PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
                    if(tree.isSelectionEmpty() == false)
                    {
                        PGTreeNode objCurrNode = (PGTreeNode)tree.getLastSelectedPathComponent();
                        ILogger.Singleton.getInstance().log(2, "PGMainFrame - CALLING: handleCompareBlock after options pane - objCurrNode = " + objCurrNode.toString());
                        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - CALLING: handleCompareBlock after options pane - objCurrNode = " + objCurrNode.toString());
                        ((PGTreeNode)objCurrNode).handleCompareBlock() ;        
                    }
                }
            }
        }    
        else
        {
            final PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
            if(tree.isSelectionEmpty() == false)
            {
                PGTreeNode objCurrNode = (PGTreeNode)tree.getLastSelectedPathComponent();
                ILogger.Singleton.getInstance().log(2, "PGMainFrame - CALLING: handleCompareBlock - objCurrNode = " + objCurrNode.toString());
                Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - CALLING: handleCompareBlock - objCurrNode = " + objCurrNode.toString());
                ((PGTreeNode)objCurrNode).handleCompareBlock() ;        
            }
        }    
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCompareBlock ");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCompareBlock ");        

    }
   
    /* Queues the compare of the blocks of the offline project. */
    public void handleCompareBlocks() {
        // Queued on the worker thread like handleCompareBlock, so callers are not blocked while
        // the blocks are compared.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            @Override
            public void execute(){
              handleCompareBlocksInThread();
            }
        });
    }


    /* Closes the open editors after confirmation and compares the blocks of the project. */
    public void handleCompareBlocksInThread()
    {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCompareBlocks");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareBlocks");
        // If any Editor frame(s) open close them before comparing
        boolean closeFlag = false;

        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog(((PGMainFrame) instance()), 
                                                   ResUtils.getResString("COMPARE_CLOSE_EDITORS"), 
                                                   Application.instance().getDialogTitle(), 
                                                   0 , 
                                                   2, 
                                                   null) ==  0) 
            {
                if (closeFlag = getDesktop().closeAll()) 
                {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        // True only when no frames were open, or the user confirmed and all of them closed.
        if (closeFlag) 
        {
            //Now do the compare
            new CompareManager(this).compareBlocks(Application.instance().getProject());
        }
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCompareBlocks");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - LEAVING: handleCompareBlocks");
   }


}
