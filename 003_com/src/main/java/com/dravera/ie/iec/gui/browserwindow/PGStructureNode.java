/*
 * Serves as a structure-tree node for one block, holding its instance path, power-flow and
 * variable-watch flags, and recursion and conditional-call markers. Block properties come lazily
 * from the shared BlockAdapterCash and decide whether the node is openable, which in turn gates
 * the right-click menu. The block popup is built once and then reused; getPopupMenu and
 * showPopupMenu share that one field, so whichever runs first fixes the menu's resource key.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.commands.PGStructureTreeNodeCommand;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public class PGStructureNode extends PGTreeNode
{
  /**
   * Kept alongside the superclass copy so power-flow requests reach the structure-specific command
   * type.
   */
  private PGStructureTreeNodeCommand _command;
  private byte[] _instancePath;
  private boolean _powerFlowOn;
  private boolean _variableWatchOn;
  private boolean _isEndlessRecursion;  // true: unendlich rekursiv, false: endlich rekursiv
  private boolean _isCalConditional;    // true: not (always called)
  
  private JPopupMenu _onlineBlockPopup;
  private PGPopupMenu _offlineBlockPopup;
  
  Pilz_JMenuItem startPF;
  Pilz_JMenuItem selectLoop;

  /**
   * Stays 0 until setPowerFlowType is called.
   */
  private short _powerFlowType;
  /**
   * Matches the -1 that JTree.getRowForLocation returns when no row lies under the point.
   */
  private static final int NO_SELECTION  = -1;
  private static final String SB         = "SB";
  
  private BlockPropertiesAdapter _blockProperties;
  
  
  /**
   * Constructor for PGStructureNode.
   */
  public PGStructureNode(String nodeType, 
                       String nodeName,
                       String key, 
                       PGStructureTreeNodeCommand command,
                       short  blockID,
                       byte[]  instancePath,
                       boolean  bPowerFlow,
                       boolean  bVariableWatch,
                       boolean  isEndlesslyRecursive,
                       boolean  isCalledConditionally)
  {
    super( nodeType, nodeName, key, command, blockID );
    
    
    _command = command;
    _instancePath = instancePath;
    _variableWatchOn = bVariableWatch;
    _powerFlowOn = bPowerFlow;
    _isEndlessRecursion = isEndlesslyRecursive;
    _isCalConditional   = isCalledConditionally;
  }
  
  public PGStructureNode(String nodeType,
      String nodeName,
      String key, 
      PGStructureTreeNodeCommand command,
      short blockID,
      boolean  bPowerFlow,
      boolean  bVariableWatch)
  {
    super(nodeType, nodeName, key, command, blockID);
    _command            = command;
    _variableWatchOn    = bVariableWatch;
    _powerFlowOn        = bPowerFlow;
    // This form looks up block properties at once and leaves the instance path null; the other
    // constructor defers the lookup to getBlockProperties.
    setBlockProperties(BlockAdapterCash.get().getBlockPropertiesAdapter(blockID));
  }
  
  
  protected BlockPropertiesAdapter getBlockProperties() {
    // If the cache yields null, the field stays null and the next call tries the lookup again.
    if (_blockProperties == null)
      setBlockProperties(BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID()));
    
    return _blockProperties;
  }

  protected void setBlockProperties(BlockPropertiesAdapter adapter) {
    _blockProperties = adapter;
  }

  public boolean isOpenable()
  {
    // A node with no properties adapter counts as not openable.
    return getBlockProperties() == null ? false : getBlockProperties().isOpenable();
  }

  
  public byte[] getInstancePath()
  {
    return _instancePath; 
  }
  
  public void handleStartPowerflow()
  {
    _command.handlePowerFlow();
  }
  
  public boolean isPowerFlowOn()
  {
    return _powerFlowOn; 
  }
  public boolean isVariableWachOn()
  {
    return _variableWatchOn; 
  }
  
  public void setPowerFlowOnValue(boolean bPowerFlow)
  {
    _powerFlowOn = bPowerFlow; 
  }
  
  public void setPowerFlowType(short type)
  {
    _powerFlowType = type; 
  }
  
  public short getPowerFlowType()
  {
    return _powerFlowType;
  }
  
  public void setVariableWachOnValue(boolean bVariableWatch)
  {
    _variableWatchOn = bVariableWatch; 
  }
  
  public boolean isRecursionEndless() {
    return _isEndlessRecursion;
  }
  
  public boolean isCalConditional() {
    return _isCalConditional;
  }
  
  /**
   * To override for online mode
   * @param p - The popup menu.
   */
  protected void setBlockPopup(PGPopupMenu p)
  {
    // Overriding this setter together with getBlockPopup lets subclasses keep a different menu
    // field.
    _offlineBlockPopup = p;
  }
     
  /**
   * Get the block popup menu.
   * Depending on the mode this can be online of offline popup.
   * @return popup menu
   */
  protected PGPopupMenu getBlockPopup()
  {
    return _offlineBlockPopup;
  }
    
  public JPopupMenu getPopupMenu()
  {
    // Only the first call creates the menu; later calls, including showPopupMenu, reuse it.
    if (getBlockPopup() == null)
    {
      setBlockPopup(new PGPopupMenu("Block Menu", "MNU_STRUCTUE_BLOCK_OFFLINE"));
    }
    
    return getBlockPopup();
  }

  public void showPopupMenu(MouseEvent e)
  {
    if (e.getSource() instanceof PGStructureTree)
    {
      PGStructureTree tree = (PGStructureTree)e.getSource();  
      JPopupMenu menu = null;  
      // Row is -1 when the click falls outside every row.
      int row = tree.getRowForLocation(e.getX(), e.getY());
      TreePath treePath = tree.getPathForLocation(e.getX(), e.getY());
      // The node under the cursor, which may not be this node, decides below whether the menu
      // appears.
      PGStructureNode node = (PGStructureNode)treePath.getLastPathComponent();
      
      Application.instance().getAppOperationMode();
      AppOperationMode.online.getState();

      boolean isSafetyBus = false;

      if (getBlockPopup() == null)
      {
        setBlockPopup(new PGPopupMenu("Block Menu", "MNU_STRUCTUE_BLOCK"));
      }
      menu = getBlockPopup();
    
      // Blocks that cannot be opened get no menu, because row is forced to NO_SELECTION.
      if(!node.isOpenable() || isSafetyBus)
      {
        row = NO_SELECTION;
      }
      
      // The platform popup gesture is also required. The row is selected first so that menu
      // commands act on the clicked node.
      if (row != NO_SELECTION && e.isPopupTrigger())
      {
        tree.setSelectionRow(row);
    
        // The menu's vertical position comes from getPopupYPos rather than straight from the mouse
        // y.
        int firstMain = getPopupYPos(menu, e);
    
        menu.show((Component)e.getSource(), e.getX(), firstMain);
      }
    }
  }
}
