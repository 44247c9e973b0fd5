package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.middletiermodel.ISBusInterfaceInfoResult;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Browser tree keeps the folder tree view. Each item in the tree, in other
 * words, each node presents its identifier (text & icon).
 *
 * @see javax.swing.tree.DefaultTreeCellRenderer
 * @see com.dravera.ie.iec.gui.browserwindow.PGTreeNode
 * 
 */
public class PGBrowserTreeCellRenderer extends DefaultTreeCellRenderer {

  private static ImageIcon symImg;
  
  private static ImageIcon sbusDeactivated;

  private static Color focusedBackground;
  
  private static Color selectedBackground;

  /* init the symbol table image
   */
  static {
    // A missing resource gives a null URL; the catch keeps class loading from failing and leaves
    // the icon null.
    URL symImgUrl = ClassLoader.getSystemResource("images/symbol_table_gray.gif");
    try {
      symImg = new ImageIcon(symImgUrl);
    } catch (Exception loadError) {
    } // Don't paint an image if image is not found
    
    // this image is used when the s-bus interface is deactivated in the PSS and therefore no s-bus blocks can be used
    URL sbusDeactivatedUrl = ClassLoader.getSystemResource("images/SafetyBusConfigDeactivated.gif");
    try {
      sbusDeactivated = new ImageIcon(sbusDeactivatedUrl);
    } catch (Exception loadError) {
    } // Don't paint an image if image is not found
    
    // Dark blue for a selected node while the tree has focus, light gray when it does not.
    focusedBackground = Color.BLUE.darker().darker();
    selectedBackground = Color.LIGHT_GRAY;
  }
  
  /**
   * This class is intended to provide the rendering capability to a JTree
   * object. The DefaultTreeCellRenderer class will return a component which
   * is a JLabel. 
   * <p>The icon and the tooltip are taken from the passed in node. The
   * selection background and the foreground color depend on the selection
   * and on the focus of the tree.
   *
   * @param tree The root tree
   * @param value A PGTreeNode instance to be rendered.
   * @param sel Whether the node is selected.
   * @param expanded Whether the node is expanded.
   * @param leaf Whether the node is a leaf node.
   * @param row The row number.
   * @param hasFocus Whether the node has focus.
   * @return this renderer
   */
  public Component getTreeCellRendererComponent( 
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus) {
    
    // The default renderer sets text, icon and colors first; the code below overrides them.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    // set backcolor
    Color bgColor = Color.WHITE;
    Color fgColor = Color.BLACK;
    // Casts without checking, so this renderer only works with a PGBrowserTree.
    if ( ((PGBrowserTree) tree).isHavingFocus() && sel){
      bgColor = focusedBackground;
      fgColor = Color.WHITE;
    }
    else if (sel){
      bgColor = selectedBackground;
    }
    setBackgroundSelectionColor(bgColor);
    // set forecolor
    setForeground(fgColor);
      
     // Build the node
     if (value instanceof PGTreeNode) {
       PGTreeNode node = (PGTreeNode) value;
       // In online mode the symbol table node always uses the gray symbol table icon.
       if (AppOperationMode.online.getState() && node.getName().equals(PilzResourceManager.instance().getResourceString(
        "BROW_NAME_SYMBOL"))) {
      	  setIcon(symImg);
          setOpaque(false);
     	   setToolTipText(node.getTooltip());

     	   return this;
       }
       else { //do this only if the node is not the symbol table node else do nothing 
        String strSBusConfigText = getResStr("BROW_NAME_SAFETYBUS_CONFIG");
        String strSBusConfig0Text = getResStr("BROW_NAME_SAFETYBUS0_CONFIG");
        String strSBusConfig1Text = getResStr("BROW_NAME_SAFETYBUS1_CONFIG");
        
        // we have to set the image for the buses for this usecase
        // get all informations for the nodes: the SafetyBusConfigX-Nodes
        if(node.getName().equals(strSBusConfig0Text))
        {
        	ISBusInterfaceInfoResult sbusInterfaceData = ((PGBrowserTree) tree).getSafetyBusInterfaceData();
        	// Check the the we have S-Bus Interfaces on the PSS and check the informations about that interface - maybe the an Interface has no entry in the PSS...
        	if ((((PGBrowserTree) tree).getSafetyBusInterfaceAmountOnPss() > 0))
        	{
        		if(!(sbusInterfaceData.getSBusInterfaceInfo0().isActivated()))
        		{
        			setIcon(sbusDeactivated);
        		}
        		else
        		{
        			setIcon(node.getIcon());
        		}
        		setOpaque(false);
        		setToolTipText(node.getTooltip());
        		return this;
        	}
        }
        if(node.getName().equals(strSBusConfig1Text))
        {
        	ISBusInterfaceInfoResult sbusInterfaceData = ((PGBrowserTree) tree).getSafetyBusInterfaceData();
        	// Check the the we have S-Bus Interfaces on the PSS and check the informations about that interface - maybe the an Interface has no entry in the PSS...
        	if ((((PGBrowserTree) tree).getSafetyBusInterfaceAmountOnPss() > 1))
        	{
        		if(!(sbusInterfaceData.getSBusInterfaceInfo1().isActivated()))
        		{
        			setIcon(sbusDeactivated);
        		}
        		else
        		{
        			setIcon(node.getIcon());
        		}
        		setOpaque(false);
        		setToolTipText(node.getTooltip());
        		return this;
        	}
        }

        // default icon handling
        if (expanded) {
            setIcon(node.getOpenIcon());
          } else {
            try {
              setIcon(node.getIcon());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
         setOpaque(false);
        
        // An empty tooltip is set to null so no empty tooltip box appears.
        if (node.getTooltip().equals(""))
        {
          setToolTipText(null);
        }
        else
        {
          setToolTipText(node.getTooltip());
        }
       } //else 
     }
        
      return this;
    }
  
  /**
   * Gets the String value from PZResManager.
   * 
   * @param pStr The key name.
   * @return String The String value.
   */
  private String getResStr(String pStr) {
    return PilzResourceManager.instance().getResourceString(pStr);
  }
}
