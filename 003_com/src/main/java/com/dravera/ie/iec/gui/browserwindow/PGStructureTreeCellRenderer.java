/*
 * Renders each row of a JTree as one horizontal panel holding a node icon, the node name and two
 * status icons. The same panel is reused for every row. getTreeCellRendererComponent first resets
 * the name label's border and colours from the focus and selection flags. It then fills the labels
 * for PGTreeNode values, and for PGStructureNode values it overrides the node icon, the outline
 * and the status icons. Icons come from getIconGivenID, which loads GIFs from the images/ folder
 * on the system class path and caches them in a static map that all renderer instances share.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

public final class PGStructureTreeCellRenderer extends JPanel implements TreeCellRenderer
{
	/**
	 * The constructor lays these four labels out left to right with 4-pixel struts between them.
	 * Only nodeName is opaque, so selection colours appear only behind the text.
	 */
	JLabel nodeIconLabel = new JLabel();
	JLabel nodeName = new JLabel();
	JLabel pfIconLabel = new JLabel();
	JLabel vwIconLabel = new JLabel();
	
	private static final String SB = "SB";
	
	/**
	 * Cache from a Short icon id to its Icon. It is static, so every renderer shares it until
	 * setIconMap replaces it.
	 */
	private static Map _iconMap;
	
	/**
	 * Icon ids passed to getIconGivenID. Each id is also the cache key and maps to one GIF name in
	 * its switch.
	 */
	protected final static short BLANK_ICON = 1;
	protected final static short PROGRAM_TREE = 2;
	protected final static short PROGRAM_STRUCTURE_NODE = 3;
	protected final static short NODE_ICON = 4;
	protected final static short RECURSIVE = 5;
	protected final static short CAL_CONDITIONALFS = 6;
	protected final static short CAL_CONDITIONALST = 7;
	protected final static short POWERFLOW = 8;
	protected final static short VARIABLE_WATCH = 9;
	
	protected static final Color BACKGROUND_NON_SELECTED = Color.white;
	protected static final Color BACKGROUND_SELECTED = Color.blue.darker().darker();
	protected static final Color FOREGROUND_NON_SELECTED = Color.black;
	protected static final Color FOREGROUND_SELECTED = Color.white;
	protected static final Border FOCUSED_BORDER = BorderFactory.createLineBorder(Color.YELLOW);
	protected static final Border NON_FOCUSED_BORDER = BorderFactory.createLineBorder(Color.white);
	/**
	 * Outlines for nodes that cannot be opened: the selection colour when selected, black
	 * otherwise.
	 */
	protected static final Border NON_OPENABLE_AND_SELECTED = BorderFactory.createLineBorder(BACKGROUND_SELECTED);
	protected static final Border NON_OPENABLE_AND_NOT_SELECTED = BorderFactory.createLineBorder(FOREGROUND_NON_SELECTED);
	
	static 
	{
		// The map must exist before the first lookup, because getIconGivenID calls get and put on
		// it without a null check.
		setIconMap(new HashMap());
	}
	
	protected static void setIconMap(Map map) {
		_iconMap = map;
	}
	protected Map getIconMap() {
		return _iconMap;
	}
	public PGStructureTreeCellRenderer() 
	{
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		add(nodeIconLabel);
		add(Box.createHorizontalStrut(4));
		add(nodeName);
		add(Box.createHorizontalStrut(4));
		add(pfIconLabel);
		add(Box.createHorizontalStrut(4));
		add(vwIconLabel);
		
		nodeIconLabel.setOpaque(false);
		pfIconLabel.setOpaque(false);
		vwIconLabel.setOpaque(false);
		nodeName.setOpaque(true);
	}

	public Color getBackgroundNonSelectionColor()
	{
		return BACKGROUND_NON_SELECTED;
	}
	
	public Color getBackgroundSelectionColor() 
	{
		return BACKGROUND_SELECTED;
	}
	
	public Color getForegroundNonSelectionColor() 
	{
		return FOREGROUND_NON_SELECTED;
	}
	
	public Color getForegroundSelectionColor() 
	{
		return FOREGROUND_SELECTED;
	}

	/**
	 * Both repaint overloads are empty because the tree paints the returned panel itself; setting
	 * label properties on every row would otherwise queue useless repaints.
	 */
	public void repaint(long tm, int x, int y, int width, int height) 
	{
	}

	public void repaint(Rectangle r) 
	{
	}

	public Component getTreeCellRendererComponent(JTree tree, 
		Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	{
		// A transparent panel lets the tree background show around the labels; only the name label
		// paints its own background.
		setOpaque(false);
		
		// The border and colours are reset on every call because the panel still carries the state
		// of the row it painted last.
		if(hasFocus) 
			nodeName.setBorder(FOCUSED_BORDER);
		else
			nodeName.setBorder(NON_FOCUSED_BORDER);
			
		if(sel) 
		{
			nodeName.setForeground(getForegroundSelectionColor());
			nodeName.setBackground(getBackgroundSelectionColor());
		} 
		else 
		{
			nodeName.setBackground(getBackgroundNonSelectionColor());
			nodeName.setForeground(getForegroundNonSelectionColor());
		}
		
		/*
		 * Rules of rendering
		 * 1. Project icon
		 * 2. Node icon
		 * 3. Powerflow and variable watch icons
		 */

		if (value instanceof PGTreeNode) 
		{
			// A PGTreeNode gets the project icon and blank status icons here. The PGStructureNode
			// block below is a separate if, so a value of both types runs both blocks and the
			// second one wins.
			PGTreeNode node = (PGTreeNode)value;
			
			//Rule1.
			// set Project icon
			nodeIconLabel.setIcon(getIconGivenID(PROGRAM_TREE,null));
			nodeName.setText(node.getName());
			pfIconLabel.setIcon(getIconGivenID(BLANK_ICON,null));
			vwIconLabel.setIcon(getIconGivenID(BLANK_ICON,null));
			setToolTipText(node.getTooltip());
		}
		if (value instanceof PGStructureNode) 
		{
			PGStructureNode node = (PGStructureNode)value;
			// 2. Node icon
			if(node.isRecursionEndless())
			{
				nodeIconLabel.setIcon(getIconGivenID(RECURSIVE,node));
			}
			else if(node.isCalConditional()) 
			{
				// A conditional call node's icon follows the static FSmode state: FS mode gives
				// CAL_CONDITIONALFS, any other mode gives CAL_CONDITIONALST.
				Application.instance().getAppOperationMode();
				if(AppOperationMode.FSmode.getState()) {
					nodeIconLabel.setIcon(getIconGivenID(CAL_CONDITIONALFS,node));
				}
				else
				{
					nodeIconLabel.setIcon(getIconGivenID(CAL_CONDITIONALST,node));
				}
			}
			else
			{
			 // Ordinary nodes take their icon from their block properties, bypassing the icon
			 // cache.
			 nodeIconLabel.setIcon(node.getBlockProperties().getIcon());
			}
			
			// nodes that cannot be opened get an outline; selected ones are drawn with inverted colours
			if(!node.isOpenable())
			{
				// This white background overrides the selection background set above. A selected
				// non-openable node therefore shows selection-coloured text on white, inside an
				// outline of the same colour.
				nodeName.setBackground(Color.white);
				if(sel) {
					nodeName.setForeground(getBackgroundSelectionColor());
					nodeName.setBorder(NON_OPENABLE_AND_SELECTED);
				}
				else
				{
					nodeName.setForeground(getForegroundNonSelectionColor());
					nodeName.setBorder(NON_OPENABLE_AND_NOT_SELECTED);
				}
			}
			
			// 3.Powerflow icon
			if(node.isPowerFlowOn() && node.isVariableWachOn())
			{
				pfIconLabel.setIcon(getIconGivenID(POWERFLOW,node));
				vwIconLabel.setIcon(getIconGivenID(VARIABLE_WATCH,node));
			}
			else if(node.isPowerFlowOn() && !node.isVariableWachOn()) {
				pfIconLabel.setIcon(getIconGivenID(POWERFLOW,node));
				vwIconLabel.setIcon(getIconGivenID(BLANK_ICON,node));
			}
			else if(!node.isPowerFlowOn() && node.isVariableWachOn()) {
				// With only variable watch on, its icon moves into the first slot, so the shown
				// icon sits next to the name with no gap.
				pfIconLabel.setIcon(getIconGivenID(VARIABLE_WATCH,node));
				vwIconLabel.setIcon(getIconGivenID(BLANK_ICON,node));
			}
			else {
				pfIconLabel.setIcon(getIconGivenID(BLANK_ICON,node));
				vwIconLabel.setIcon(getIconGivenID(BLANK_ICON,node));
			}
		}
		
		return this;
	}

	/**
	 * Returns the icon for the given id. Icons are cached in the icon map;
	 * the powerflow icon depends on the node and is always reloaded.
	 */
	protected Icon getIconGivenID(short id, PGStructureNode node) 
	{
		String string=null;
		// The boxed id is the key used for both the cache lookup and the store below.
		Short key = new Short(id);
		Icon icon = null;
		// don't look up the powerflow icon in the map
		if(id !=POWERFLOW)
		{ 
			icon = (Icon)getIconMap().get(key);
		}
		
		if(icon != null) 
			return icon;

		switch(id) {

			case PROGRAM_TREE : string = "Project.gif"; break;
			case PROGRAM_STRUCTURE_NODE : string = "ProgStructNode.gif"; break;
			case BLANK_ICON : string = "Blank.gif"; break;
			case NODE_ICON : string = "nodeicon.gif"; break;
			case RECURSIVE : string = "recursive.gif"; break;
			case CAL_CONDITIONALFS : string = "CalConditionFS.gif"; break;
			case CAL_CONDITIONALST : string = "CalConditionST.gif"; break;
			case VARIABLE_WATCH : string = "variable_watch.gif"; break;
			case POWERFLOW : 
					   // node must be non-null for POWERFLOW; other ids ignore it. Power flow type
					   // 1 picks multi_powerflow_start.gif, 0 picks powerflow_start.gif and 2
					   // picks powerflow.gif; any other value leaves string null.
					   if(node.getPowerFlowType()== 1)
					   {
					   		string = "multi_powerflow_start.gif"; 
					   }						   	 	
					   else if(node.getPowerFlowType()== 0)
					   {
						   string = "powerflow_start.gif"; 
					   }
					   else if(node.getPowerFlowType()==2)
					   {
						   string = "powerflow.gif"; 
					   }
					   break;			
		}
		ImageIcon imageIcon = null;
		// The path is resolved against the class path root, for example RECURSIVE becomes
		// "images/recursive.gif".
		URL url = ClassLoader.getSystemResource("images/" + string);

		try 
		{
			// Any exception from loading is swallowed, leaving imageIcon null. A null stored in
			// the map counts as a miss on the next lookup, so the load is tried again.
			imageIcon = new ImageIcon(url);
			
		} catch (Exception e) 
		{
		}
		
		// POWERFLOW icons are stored as well but never read back, since the lookup skips that id;
		// each call overwrites the entry.
		getIconMap().put(key,imageIcon);

		return imageIcon;
	}
	protected void log(String message) 
	{
		System.out.println(getClass().getName() + " " + message);
	}
}
