/*
 * Hosts a project tree and a program-structure tree, each in its own scroll pane, as two tabs at
 * the bottom of a dockable float window. The window's visibility follows the shared PROJECT and
 * INTELBROWSER_WINDOW boolean states. Showing or hiding the window writes INTELBROWSER_WINDOW back
 * and re-checks or resets block-node states, and switching tabs does the same for each tab. A
 * focus adapter registers the window as a global key dispatcher only while one of its parts holds
 * focus, so Ctrl+Shift+F can move focus to a desktop frame, the controls dialog or the output
 * window. Help tags follow the online or offline mode, and a static helper recomputes the
 * encryptable and ASCII-exportable block states on the event thread.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseFloatWindow;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PGBrowserWin extends BaseFloatWindow implements IBooleanObserver, ChangeListener, KeyEventDispatcher
{
  private static final long serialVersionUID = -4059398357740177480L;

  /**
   * The window only stores the action manager and hands it to both trees in the constructor.
   */
  private PilzActionManager _manager;
  private PGBrowserTree _browTree;
  private PGStructureTree _structTree;
  private PGTabbedPane _tabPane;
  
  /**
   * These positions match the order in which the constructor adds the tabs: project tree first,
   * structure tree second.
   */
  public static final int browserTreeIndex   = 0;
  public static final int structureTreeIndex = 1;

  /**
   * Creates the browser window with the project structure and the program structure tab.
   */
  public PGBrowserWin(DockFloatFrame dockManager, String title, int width,
                      PilzActionManager mgr, Dimension defaultSize)
  {
    super(dockManager, title, width, defaultSize);
    _manager = mgr;
    _browTree = new PGBrowserTree(_manager);
    _structTree = new PGStructureTree(_manager);
    
    _tabPane = new PGTabbedPane("", "");
    // Makes the window its own focus cycle root, so traversal stays inside its tabs and trees
    // under the policy set at the end of the constructor.
    this.setFocusCycleRoot(true);

    _tabPane.setTabPlacement( SwingConstants.BOTTOM);
    _tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    _tabPane.addMouseListener(new TabMouseListener());
    _tabPane.addChangeListener(this);
    // Each tree is wrapped in a scroll pane before it becomes a tab, and the order of these two
    // calls fixes tab indices 0 and 1.
    addTabbedPane(_browTree, PilzResourceManager.instance().getResourceString("PG_BW_PROJECT_STRUCT_TAB") );
    addTabbedPane(_structTree, PilzResourceManager.instance().getResourceString("PG_PRG_STRUCT_TAB") );
    
    add( _tabPane );
    
    // At program start the tree is not visible
    setVisible(false);
    

    // Get notification about changes of the project
    PilzStateManager.getSoleInstance().getState("PROJECT").attach(this);
    // The window observes both states, and update() turns either state's value into the window's
    // visibility.
    PilzStateManager.getSoleInstance().getState("INTELBROWSER_WINDOW").attach(this);
    
    // Handle Focusregion change after tab pressed, or window got focus
    BrowserWindowFocusAdapter focusAdapter = new BrowserWindowFocusAdapter(this);
    // One adapter instance is shared, so focus entering any of the three components registers the
    // key dispatcher and leaving any of them removes it.
    this._browTree.addFocusListener(focusAdapter);
    this._structTree.addFocusListener(focusAdapter);
    this._tabPane.addFocusListener(focusAdapter);
    
    // Must run after both trees and the tab pane exist, because it writes the tag into each; the
    // tag reflects the operation mode at construction time.
    setHelpTags();
    
    this.setFocusTraversalPolicy(new BrowserWindowFocusTraversalPolicy());
  }
  
  private String getNonResStr( String key )
  {
    return PilzResourceManager.instance().getResourceString( key, false );
  }

  private void addTabbedPane(JComponent component, String label)
  {
    // A lowered bevel with inner padding of 5 top, 11 left, 5 bottom and 1 right.
    component.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                         new EmptyBorder(5, 11, 5, 1) ));
    JScrollPane scrollPane = new JScrollPane(component,
                                             ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Scroll bars cannot take focus, so keyboard traversal moves only between trees and tabs.
    scrollPane.getHorizontalScrollBar().setFocusable( false );
    scrollPane.getVerticalScrollBar().setFocusable( false );
    _tabPane.addTab(label, scrollPane);
  }
  
  public PGBrowserTree getProjectStructureTree( )
  {
    return _browTree;
  }
  
  public PGStructureTree getProgramStructure( )
  {
    return _structTree;
  }
  
  /**
   * This and the next four methods forward straight to the project tree; the structure tree is not
   * involved.
   */
  public void checkSafetyBusConfiguration( )
  {
    _browTree.checkSafetyBusConfiguration( );
  }
  
  public void updateEthAndSafetyNodes()
  {
    _browTree.updateEthAndSafetyNodes( );
  }

  public void setOnlineAccessRightsNode( boolean bVisible )
  {
    _browTree.setOnlineAccessRightsNode( bVisible );
  }

  public void showAccessRightsNode( )
  {
    _browTree.showAccessRightsNode( );
  }
  
  public void setSingleSymTable( boolean symTableExists )
  {
    _browTree.setSingleSymTable( symTableExists );
  }

  public void handleShownAction()
  {
    // On show, the focused block node is re-checked first and INTELBROWSER_WINDOW is then set
    // true.
    _browTree.checkIfBlockNodeFocused();
    PilzStateManager.getSoleInstance().getState("INTELBROWSER_WINDOW").setState(true);

  }
  public void handleHiddenAction()
  {
    // On hide, block node states are reset before the browser state goes false, the reverse of
    // handleShownAction.
    BlockPropertiesAdapter.resetBlockNodeStates( );
    PilzStateManager.getSoleInstance().getState("INTELBROWSER_WINDOW").setState(false);
  }
   
  public Component getSelectedTab() {
    // Index 0 yields the project tree, and any other index, including -1 when no tab is selected,
    // yields the structure tree.
    PilzTree tree;
    if ( _tabPane.getSelectedIndex() == 0)
      tree = _browTree;
    else
      tree = _structTree;
    
    return tree;
  }
  
  public JTabbedPane getTabbedPane() {
    return _tabPane;
  }

  public void update(IBooleanSubject observed)
  {
    // Both subscribed states are handled alike: the window uses the state's boolean as its
    // visibility.
    if (observed.getStateType().equals("PROJECT") || observed
        .getStateType().equals("INTELBROWSER_WINDOW"))
    {
      //handling when window gets visible
      if (isVisible() != observed.getState())
      {
        // Called only on a mismatch, such as a true state while the window is hidden; a state that
        // already matches leaves the window untouched.
        setVisible(observed.getState());        
      }
    }
  }
  
  /**
   * Handling of a change state event.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource() instanceof JTabbedPane)
    {
      PGTabbedPane tabPane = (PGTabbedPane)e.getSource();
      
      // Tab 0 re-checks the focused block node and tab 1 clears block node states, the same pair
      // of actions used on show and hide.
      if ( tabPane.getSelectedIndex() == 0) {
        _browTree.checkIfBlockNodeFocused( );
      } else if (tabPane.getSelectedIndex() == 1) {
        BlockPropertiesAdapter.resetBlockNodeStates( );
      }
    }
  }
  
  public void focusBrowTree( )
  {
    _browTree.grabFocus();
  }

  public boolean dispatchKeyEvent( KeyEvent event ) {
    // Only KEY_PRESSED events are handled; typed and released events pass through untouched.
    if( event.getID( ) == KeyEvent.KEY_PRESSED ) 
      processKeyPressedEvent(  event );
    
    // Returning false lets the keyboard focus manager continue dispatching the event as usual.
    return false;
  }
  
  /**
   * Process key event for window managment.
   */
  protected void processKeyPressedEvent( KeyEvent keyEvent ) {
    // A hidden window ignores keys even while its dispatcher is registered.
    if ( !this.isVisible()) return;
    
    // CTRL+SHIFT+F
    if ( ( keyEvent.getKeyCode() == KeyEvent.VK_F) && (keyEvent.getModifiers() == (KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK) ) ) {
      // Handle desctop focus transfer
      try {
        // Reached only when the modifiers are exactly Ctrl plus Shift, so Ctrl+Alt+Shift+F takes
        // the else branch. Focus goes to the first frame the desktop returns.
        JInternalFrame [] frames = PGMainFrame.getDesktop().getAllFrames();
        if (frames != null) {
          // Table-based frames give focus to their table directly; any other frame gets its most
          // recent focus owner.
          if (frames[0] instanceof PGDataBlockFrame){
            ((PGDataBlockFrame)frames[0]).getDataBlockEditor().getTableView().requestFocusInWindow();
          } else if (frames[0] instanceof PGSymbolTableFrameView) {
            ((PGSymbolTableFrameView)frames[0]).getEditorView().getTableView().requestFocusInWindow();
          } else if (frames[0] instanceof DiagnosticFrame) {
            ((DiagnosticFrame)frames[0]).getDiagTable().requestFocusInWindow();
          } else if (frames[0] instanceof VariableFrame) {
            ((VariableFrame)frames[0]).getTable().requestFocusInWindow();
          } else {
            frames[0].getMostRecentFocusOwner().requestFocusInWindow();
          }
            
          // Consuming the event and returning skips the later fallbacks. An empty frame array
          // makes frames[0] throw, the empty catch swallows that, and the search moves on to the
          // controls dialog.
          keyEvent.consume();
          return;
        }
      }
      catch( Exception ex ) {
      }
      // Not a Block must be an editor or varlist.
      ControlsTreeDialog dialog = IControlManager.singleton.getControlManager().getControlsTreeDialog();
      // Second fallback: the current language tree of the controls dialog, if the dialog is
      // visible.
      if (dialog.isVisible()) { 
        dialog.getCurrentLangaugeTree().requestFocusInWindow();
        keyEvent.consume();
        return;
      }
     
      PGOutputWin output = PGMainFrame.getOutputWindow();
      // Last fallback: the output window's tab pane; if that window is hidden too, the key event
      // stays unconsumed.
      if (output.isVisible()) {
        output.getTabbedPane().requestFocusInWindow();
        keyEvent.consume();
        return;
      }
    } else {
      // Every other key press goes to the shared Alt-combination filter.
      Utility.filterAltAndKeycombination(keyEvent);
    }
  }
  
  /**
   * Bound to one window instance, so registration follows the focus of that window's trees and tab
   * pane.
   */
  private class BrowserWindowFocusAdapter extends FocusAdapter {
    PGBrowserWin _browWin;
    
    public BrowserWindowFocusAdapter( PGBrowserWin browWin ) {
      _browWin = browWin;
    }

    public void focusGained(FocusEvent e) {
      // 3 identifies the project tree window
      WindowFocusManager.get().setFocusedWindow( 3 );
      // We have a loss of focus to the main window, when we get the focus again add the 
      // keyEventDispatcher to detect key pressed.
      DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( _browWin );
    }
    
    /**
     * Removing the dispatcher on focus loss stops Ctrl+Shift+F and the Alt filter from acting
     * while other windows have focus.
     */
    public void focusLost(FocusEvent e) {
      DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( _browWin );
    }
    
  }
  
  public static void updateEncryptableAndASCIIExportableBlocksAvailableState() {
    // Runs later on the event thread, so the states change after the caller has returned.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
      Vector blockIdList = Application.instance().getProject().GetBlockListIds().getBlockIds();
      int numberOfBlocks = blockIdList.size();
      IBlockID blockId = null;
      boolean foundEncrBlock = false;
      boolean foundASCIIExportableBlock = false;
      BlockPropertiesAdapter blockPropertiesAdapter = null;
      // FSMODE selects which family of states, FS_ or ST_, is written throughout this method.
      boolean isF = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
      
      // if we have switched to Online, then the Block props windows are not really open. So do not reset
      // the prop values.
      if (!PilzStateManager.getSoleInstance().getState("ONLINE").getState()) {
        Application.instance().getLogger(PGBrowserWin.class.getName()).debug("updateEncryptableAndASCIIExportableBlocksAvailableState - Getting encryption and ascii I/E properties from blocks...");
        
        // Stops early once both kinds are found; for example, if block 0 is encryptable and block
        // 1 is ASCII-exportable, the loop ends after two blocks however many exist.
        for (int blockIndex = 0; blockIndex < numberOfBlocks; blockIndex++) {
          blockId = (IBlockID) blockIdList.get(blockIndex);
          // Properties come from the shared adapter cache, keyed by block id.
          blockPropertiesAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId.get_usBlockId());
  
          // The found flag makes sure the true state is set at most once per call.
          if (blockPropertiesAdapter.isEncryptable() && !foundEncrBlock) {
            if (isF)
              PilzStateManager.getSoleInstance().getState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(true);
            
            else 
              PilzStateManager.getSoleInstance().getState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(true);
            foundEncrBlock = true;
          }
  
          if (blockPropertiesAdapter.isASCIIExportabletable() && !foundASCIIExportableBlock) {
            if (isF)
              PilzStateManager.getSoleInstance().getState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(true);
            else 
              PilzStateManager.getSoleInstance().getState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(true);
            
            foundASCIIExportableBlock = true;
          }
  
          blockId = null;
          blockPropertiesAdapter = null;

          if (foundEncrBlock && foundASCIIExportableBlock)
            break;
        }
      }

      // Logged even when online mode skipped the scan.
      Application.instance().getLogger(PGBrowserWin.class.getName()).debug("updateEncryptableAndASCIIExportableBlocksAvailableState - Got encryption and ascii I/E properties from blocks.");
      blockIdList.removeAllElements();
      blockIdList = null;

      // now set the states to disable the menu items.
      if (!foundEncrBlock) {
        // Each kind not found is set false, which covers both kinds when online mode skipped the
        // scan; found kinds were set true in the loop, so each call sets both states of the
        // selected family.
        if (isF)
          PilzStateManager.getSoleInstance().getState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        else 
          PilzStateManager.getSoleInstance().getState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
      }
      if (!foundASCIIExportableBlock) {
        if (isF)
          PilzStateManager.getSoleInstance().getState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        else 
          PilzStateManager.getSoleInstance().getState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
      }
      }
    });
  }
  
  /**
   * Refreshes the block tree and the project structure tree.
   */
  public void updateTree(){
	 
	 // Refresh order: the main frame's block tree first, then the project tree.
	 PilzLog4j.getLogger(getClass().getName()).debug(">>> PGBrowserWin.updateTree()");
	 
	 ((PGMainFrame) PGMainFrame.instance()).refreshBlockTree();
     
     _browTree.updateTree();
    
     PilzLog4j.getLogger(getClass().getName()).debug("<<< PGBrowserWin.updateTree()");
  }

  /**
   * Returns the help tag depending on the operation mode.
   */
  public String getHelpTag()
  {
    String tag = "";
    // The online operation-mode state picks the online or offline help key.
    if (AppOperationMode.online.getState())
    {
      tag = getNonResStr( "HELPTAG_DIA_PROJECT_WINDOW_ONLINE" );
    }
    else
    {
      tag = getNonResStr( "HELPTAG_DIA_PROJECT_WINDOW_OFFLINE" );
    }
    
    return tag;
  }
  

  /**
   * Ignores its argument, because getHelpTag derives the tag from the operation mode on every
   * call.
   */
  public void setHelpTag(String tag)
  {
  }

  public void setHelpTags() {
    _browTree.setHelpTag(getHelpTag( ));
    _structTree.setHelpTag(getHelpTag( ));
    _tabPane.setHelpTag(getHelpTag( ));
  }

  
  /**
   * Returns the help file directory.
   */
  public String getHelpLocation()
  {
    return ResUtils.getHelpLocation();
  }

  /**
   * Ignores its argument; the location always comes from ResUtils.
   */
  public void setHelpLocation(String location)
  {
  }

  /**
   * Launches help system based on this components identity.
   */
  public void launchHelp()
  {
    // Delegates to the parent only when the tag or location is empty and the parent handles help;
    // otherwise, including an empty tag under a non-handler parent, help opens here.
    if ((getHelpTag().equals("") || getHelpLocation().equals("")) && getParent() instanceof IPilzHelpHandler)
    {
      // If down directly hierarchy and no tag is found, use tag from parent.
      IPilzHelpHandler parentHelpHandler = (IPilzHelpHandler) getParent();
      parentHelpHandler.launchHelp();
    }
    else
    {
      PilzHelp help = new PilzHelp(getHelpLocation());
      help.showHelpTopic(getHelpTag());
    }
  }
  
  class TabMouseListener extends MouseAdapter {
    public TabMouseListener() {
    }

    /**
     * Releasing the mouse on a tab moves focus into that tab's tree, the project tree for index 0
     * and the structure tree otherwise.
     */
    public void mouseReleased(MouseEvent e) {
      if (e.getSource() instanceof PGTabbedPane) {
        if (((PGTabbedPane)e.getSource()).getSelectedIndex() == 0)
          _browTree.grabFocus();
        else
          _structTree.grabFocus();
      }
        
    }  
  }
}
