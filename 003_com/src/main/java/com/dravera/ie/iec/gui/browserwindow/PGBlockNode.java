package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.commands.PGNodeCommand;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * A tree node representing an USER block.
 * 
 * 
 */
public class PGBlockNode extends PGTreeNode {

  private static final long serialVersionUID = 1L;

  private PGPopupMenu _blockPopup;
  
  /**
   * Category of the block.
   */
  private short _usBlockCategory;
  
  /**
   * True for a fail safe block; selects which popup menu and which state flags this node uses.
   */
  private boolean _isBlockFS;
   
  
  /* Set when the encryption menu entry of the block popup is clicked or pressed.
   */
  public static boolean ENCRYPTION_FROM_POPUP = false ;

   
  /**
   * Class contructor.
   *
   * @param name The name of the directory
   * @param title The title of the directory in the UI
   * @param tooltip The tooltip of the directory in the UI
   * @param icon The icon for the node in the UI
   * @param command The command instance that perform the requested action for the node.
   * @param blockId The block id
   * @param blockType The block type
   */
  public PGBlockNode(
      String name,
      String title,
      String tooltip,
      ImageIcon icon,
      PGNodeCommand command,
      short blockId,
      short blockType) {
    super(name, title, tooltip, icon, command, blockId, blockType);
    
    // Console output on every use of this constructor, which leaves category and fail-safe flag at
    // their defaults.
    System.out.println("devuser - PGBlockNode.java: this method is used!!!!!");
  }
  
  
  /**
   * Class contructor. Sets the category for the block node.
   *
   * @param name The name of the directory
   * @param title The title of the directory in the UI
   * @param tooltip The tooltip of the directory in the UI
   * @param icon The icon for the node in the UI
   * @param command The command instance that perform the requested action for the node.
   * @param blockId The block id
   * @param blockType The block type
   * @param blockCategory The category of the block
   * @param isBlockFS Whether the block is a fail safe block
   */
  public PGBlockNode(
      String name,
      String title,
      String tooltip,
      ImageIcon icon,
      PGNodeCommand command,
      short blockId,
      short blockType,
      short blockCategory, 
      boolean isBlockFS) {
    super(name, title, tooltip, icon, command, blockId, blockType);
    
    _usBlockCategory = blockCategory;
    _isBlockFS = isBlockFS;
    
    // Skip update if we are in online mode
    if (AppOperationMode.online.getState()) {
      // In online mode the availability states are left untouched.
      return;
    }

    // States are only updated if they are not set yet
    if(_isBlockFS)
    {  
      // Each flag is only raised, never cleared here: once one node reports true, later nodes skip
      // the property lookup.
      if ( !PilzStateManager.getSoleInstance().getState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").getState()){
        
        PilzStateManager.getSoleInstance().getState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE")
        .setState(BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).isEncryptable());                
      }
      if ( !PilzStateManager.getSoleInstance().getState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").getState()){
        PilzStateManager.getSoleInstance().getState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE")
        .setState(BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).isASCIIExportabletable());
      }
    }
    else {
      // Standard (non fail safe) blocks feed a separate set of flags from fail safe blocks.
      if ( !PilzStateManager.getSoleInstance().getState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").getState()){
        PilzStateManager.getSoleInstance().getState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE")
        .setState(BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).isEncryptable());
      }
      if ( !PilzStateManager.getSoleInstance().getState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").getState()){
        PilzStateManager.getSoleInstance().getState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE")
        .setState(BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).isASCIIExportabletable());
      }
    }
  }

  /**
   * Overriden method to handle the popup menu update.
   * 
   * @param blockPopup The popup menu
   */
  protected void setBlockPopup(PGPopupMenu blockPopup) {
    
    _blockPopup = blockPopup;
    
    // Get the intelencrypt action
    IPilzAction intelEncryptBlockPopupAction = PilzActionManager.instance().getAction("INTELENCRYPT_BLOCKS_POPUP");
    Pilz_JMenuItem jmi_IntelEncrypt = new Pilz_JMenuItem(intelEncryptBlockPopupAction, "", "");
    
    // set proper states before enabling the menu
    BlockPropertiesAdapter blockAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID());
    // Refreshes the shared states read below, such as ENCRYPTABLE_BLOCK, for this block before the
    // menu item is enabled.
    blockAdapter.updateBlockApplicationStates();
    
    // Static flag shared by all nodes; reset each time a popup is built and set when the user
    // clicks or presses the encrypt entry.
    ENCRYPTION_FROM_POPUP = false;
    jmi_IntelEncrypt.addMouseListener(new MouseAdapter(){
      
      public void mouseClicked(MouseEvent event){
        ENCRYPTION_FROM_POPUP = true ;
      }

      @Override
       public void mousePressed(MouseEvent e){
          ENCRYPTION_FROM_POPUP = true ;
       }
   });

    // set availability of menu entry "Encrypt blocks"
    if (AppOperationMode.online.getState()
    || Application.instance().getStateManager().getState("SERVICE").getState() 
    || Application.instance().getStateManager().getState("COMPARE_FRAME_OPEN").getState()
    || isPowerFlowRunningOnBlock() ){
      jmi_IntelEncrypt.setEnabled(false);
    }
    else {      
      // Offline and outside service or compare mode, encryption also needs an encryptable block
      // and no rewire running.
      jmi_IntelEncrypt.setEnabled(PilzStateManager.getSoleInstance().getState("ENCRYPTABLE_BLOCK").getState()
                        && PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState());
    }
    _blockPopup.add(jmi_IntelEncrypt);

    // section about 'Block Properties', INTELBLOCK_PROPERTIES action
    IPilzAction blockPropertyBlockPopupAction = PilzActionManager.instance().getAction("INTELBLOCK_PROPERTIES");

    // the action is already part of the menu. Just change the enabling.
    int i = _blockPopup.getComponentCount();
    // Searches from the end; only the first matching Block Properties item is updated.
    for (i = i-1; i > -1; --i) {
      Component comp = _blockPopup.getComponent(i);
      if (comp instanceof Pilz_JMenuItem) {
        Pilz_JMenuItem pilzTest  = ((Pilz_JMenuItem)comp);
        // Assumes every Pilz_JMenuItem has an action; a null action would throw here.
        if (pilzTest.getAction().equals(blockPropertyBlockPopupAction) ) {
          // set availability of menu entry "Block Properties"
          if (isPowerFlowRunningOnBlock()) {
            comp.setEnabled(false);
          } 
          else {
            comp.setEnabled(true);
          }
          break;
        }            
      }
    }
    
    // show 'Help...' with certified blocks, SB254 and SB255
    if (getBlockType() == IAttributes.SB
        && ((BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()).isCertified())
            || (getName().equalsIgnoreCase("SB254"))
            || (getName().equalsIgnoreCase("SB255")))) {
      _blockPopup.addSeparator();

      IPilzAction blockHelpBlockPopupAction = PilzActionManager.instance().getAction("INTELSBBLOCK_HELP");

      String std = (String) blockHelpBlockPopupAction.getValue(Action.NAME);
      Pilz_JMenuItem tmp2 = new Pilz_JMenuItem(blockHelpBlockPopupAction, "", "");
      _blockPopup.add(tmp2);
    }
  }

  private boolean isPowerFlowRunningOnBlock(){
    // PowerFlow enabling
    int frame = PGMainFrame.getDesktop().isBlockOpened(this.getName()); // return -1 if not opened
    if (frame != -1) {
      Object [] frames = PGMainFrame.getDesktop().getAllFrames();
      // The index from isBlockOpened is used directly as an index into getAllFrames.
      PGFrame codeBlock = (PGFrame) frames[frame];
      
      if (codeBlock != null) { 
        if (codeBlock instanceof CodeBlockFrame) {
          if (((CodeBlockFrame)codeBlock).isPowerFlowRunning()) {
            return true;
          }
        }
      }
    }
    
    return false;
  }
  
  /**
   * Gets the popup menu.
   * 
   * @return The Popup menu instance.
   */
  protected PGPopupMenu getBlockPopup() {
    return _blockPopup;
  }
  
  /**
   * Gets the block category.
   * @return the block category
   */
  public short getBlockCategory() {
    return _usBlockCategory;
  }
  
  /**
   * 
   * @return <code>true</code> if the block is to be transfered to fail safe otherwise false
   */
  public boolean isBlockFS(){
    
    return _isBlockFS;
  }

  /**
   * Prepares/Builds the popup for the action.
   */
  public JPopupMenu getPopupMenu() {
    
    // The popup is built once and reused; showPopupMenu replaces it on each popup trigger.
    if (getBlockPopup() == null) {
      setBlockPopup(
          new PGPopupMenu(
              this.getResStr("NODE_Block_Menu_1"),
              "MNU_BROWSER_BLOCK"));
      
      
    }
    
    return getBlockPopup();
  }
  
  /**
   * Shows the popup menu.
   * 
   * @param e Mouse event
   */
  public void showPopupMenu(MouseEvent e) {
    if (e.getSource() instanceof JTree) {
      JTree tree = (JTree) e.getSource();
      int selRow = tree.getRowForLocation(e.getX(), e.getY());
      if (selRow != -1) {
        if (e.isPopupTrigger()) {
          if (getBlockPopup() == null) {

            // With more than one selected path the multi-block menu is used and the selection is
            // left unchanged.
            if (((PGBrowserTree) e.getSource()).getSelectionModel()
                .getSelectionPaths().length > 1) {
              setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                  .getResourceString("NODE_Block_Menu_1"),
                  "MNU_BROWSER_BLOCKS"));
            } else {
              // Fail safe blocks, FS mode or a secondary instance use the general block menu;
              // otherwise the standard menu.
              if (_isBlockFS || AppOperationMode.FSmode.getState() || 
                  Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
                setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                    .getResourceString("NODE_Block_Menu_1"),
                    "MNU_BROWSER_BLOCK"));
              } else {
                setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                    .getResourceString("NODE_Block_Menu_1"),
                    "MNU_BROWSER_BLOCK_ST"));
              }
              // A single-block popup selects the row under the mouse so the actions apply to this
              // node.
              tree.setSelectionRow(selRow);
            }
          } else {
            if (((PGBrowserTree) e.getSource()).getSelectionModel()
                .getSelectionPaths().length > 1) {
              setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                  .getResourceString("NODE_Block_Menu_1"),
                  "MNU_BROWSER_BLOCKS"));
            } else {
              if (_isBlockFS || AppOperationMode.FSmode.getState() || 
                  Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
                setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                    .getResourceString("NODE_Block_Menu_1"),
                    "MNU_BROWSER_BLOCK"));
              } else {
                setBlockPopup(new PGPopupMenu(PilzResourceManager.instance()
                    .getResourceString("NODE_Block_Menu_1"),
                    "MNU_BROWSER_BLOCK_ST"));
              }
              tree.setSelectionRow(selRow);
            }
          }

          // Vertical position from getPopupYPos, which may differ from the click position.
          int yPos = getPopupYPos(getBlockPopup(), e);
          getBlockPopup().show((Component) e.getSource(), e.getX(), yPos);
        }
      }
    }
  }
  
  /**
   * Returns tooltip text. For the block nodes the tooltip is only returned
   * if the online mode is active. Else a empty string is passed.
   * 
   * @return String Tooltip
   */
  public String getTooltip() {
    String tooltipString;

    if (AppOperationMode.online.getState()) {
      tooltipString = super.getTooltip();
    } else {
      tooltipString = "";
    }

    return tooltipString;
  }

  /**
   * Returns string representation. In online mode only the name is returned,
   * otherwise the name followed by the tooltip, if there is one.
   * 
   * @return String representation of the node
   */
  public String toString() {
    String tostringString;
    if (AppOperationMode.online.getState()) {
      tostringString = this.getName();
    }
    else {
      // Two spaces separate name and tooltip, for example "FB1  Motor".
      if (super.getTooltip().trim().length() != 0) {
        tostringString = this.getName() + ' ' + ' ' + super.getTooltip();
      }
      else {
        tostringString = this.getName();
      }
    }
    return tostringString;

  }
}
