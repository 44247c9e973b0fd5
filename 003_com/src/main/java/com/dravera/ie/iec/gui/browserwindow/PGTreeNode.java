/*
 * Tree node in the project browser that holds a block id and block type and forwards every user
 * action (open, delete, rename, new block, properties, compare, save as) to the PGNodeCommand
 * given at construction. It also chooses a context menu by comparing its name with localized
 * resource strings. Block category names get a block menu that follows the current online state,
 * the symbol table name gets a symbol menu, and config, diagnostics, ethernet and variable names
 * get launcher or variable menus. All other names get the general tree menu. Most of these menus
 * are created on first use and cached in this node's fields. getPopupMenu returns the chosen menu,
 * while showPopupMenu selects the clicked row and shows the menu at the mouse position.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.commands.PGNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/** 
 * Project Groups Structure tree - representation of the
 * projects tree hierarchy 
 * @see com.dravera.ie.iec.gui.common.tree.PilzTreeNode 
 */
public class PGTreeNode extends PilzTreeNode 
{
	/**
	 * Every handle*, execute and delete call on this node is passed to this command.
	 */
	private PGNodeCommand _command;
	/**
	 * Constructors that take no block id or type leave these at 0.
	 */
	private short				_usblockId;
	private short				_usBlkType;

	/**
	 * Context menus cached per node. _treeBlock is replaced each time a block menu is requested.
	 */
	private PGPopupMenu _treePopup = null;
	private PGPopupMenu _treeBlock = null;
	private PGPopupMenu _symbolPopup = null;
	private PGPopupMenu _launcherPopup = null;
	private PGPopupMenu _variablePopup = null;

	/**
	 * PGTreeNode constructor
	 *
	 * @param name - command name
	 * @param caption
	 * @param tooltip - command description, to be displayed in a tooltip
	 * @param icon
	 * @param command - the command object whose execute() method will be
	 * called when the user activates the item (by double clicking for example)
	 */
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip, 
		ImageIcon icon, 
		PGNodeCommand command)
	{
		// Uses the same icon for the open and closed states.
		this(name, caption, tooltip, icon, icon, command);
	}
	
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip, 
		ImageIcon icon, 
		PGNodeCommand command,
		short usblockId,
		short usBlockTyp)
	{
		this( name,  caption, tooltip,  icon, icon,  command, usblockId,usBlockTyp);
	}
	
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip, 
		ImageIcon icon, 
		ImageIcon openIcon, 
		PGNodeCommand command)
	{
		// call base-class constructor
		super(name, caption, tooltip, icon, openIcon, command);
		// The command also goes to the base class; this typed reference is what the handle*
		// methods use.
		setCommand(command);
	}
	
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip, 
		ImageIcon icon, 
		ImageIcon openIcon, 
		PGNodeCommand command,
		short usblockId,
		short usBlockTyp)
	{
		// call base-class constructor
		super(name, caption, tooltip, icon, openIcon, command);
		setCommand(command);
		_usblockId=usblockId;
		_usBlkType=usBlockTyp;
		// This constructor, and the one that delegates to it, also has the state manager register
		// its states; the other constructors do not.
		PilzStateManager.getSoleInstance().registerStates();
		
	}
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip,
		PGNodeCommand command,
		short usblockId )
	{
		// call base-class constructor
		super(name, caption, tooltip, command);
		setCommand(command);
		_usblockId=usblockId;
	}
	
	public PGTreeNode(
		String name, 
		String caption, 
		String tooltip,
		PGNodeCommand command,
		short usblockId,
		short usBlkType )
	{
		// call base-class constructor
		super(name, caption, tooltip, command);
		setCommand(command);
		_usblockId=usblockId;
		_usBlkType=usBlkType;
	}
	protected void setCommand(PGNodeCommand command)
	{
		_command = command;
	}
	protected PGNodeCommand getNodeCommand()
	{
		return _command;
	}
	public void handleBlockProperties() {
		getNodeCommand().handleBlockProperties();
	}
	public void handleCompareBlock() {
		getNodeCommand().handleCompareBlock();
	}
	public void handleNewBlock() {
		getNodeCommand().handleNewBlock();
	}
	/**
	 * Passes the ids given as arguments, not this node's own block id and type.
	 */
	public void handleSaveBlockAs(short ubBlockId, short usBlockType) {
		getNodeCommand().handleSaveBlockAs(ubBlockId,usBlockType);
	}
	public void handleProjectProperties() {
		getNodeCommand().handleProjectProperties();
	}
	public short getBlockID()
	{
		return _usblockId;
	}
	public void setBlockID(short usblockId)
	{
		_usblockId = usblockId;
	}
	public short getBlockType()
	{
		return _usBlkType;
	}
	
	public void setBlockType(short usBlkType)
	{
		_usBlkType=usBlkType;
	}
	
	/**
	  * This method is called when the uses activates the tree node item by 
	  * double clicking on it (for instance)
	  * the call is just delegated to the appropriate object that handles this.
	  */
	public void execute(PGTreeNode node) 
	{
		// Unlike execute(), this overload runs even while the compare frame is open.
		getNodeCommand().execute(node);
	}
	public void execute()
	{
		// Double-click activation does nothing while the COMPARE_FRAME_OPEN state is true.
		if (!PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState()){
			getNodeCommand().execute();	
		}
	}
	public void delete() 
	{
		getNodeCommand().delete();
	}
	public void handleRenameBlock() {
		getNodeCommand().handleRenameBlock();
	}
	public void handleRenameVT() {
		getNodeCommand().handleRenameVT();
	}
	public void handleNewVT() 
	{
		getNodeCommand().handleNewVT();
	}
	
	protected void setTreePopup(PGPopupMenu treePopup)
	{
		_treePopup = treePopup;
	}


	protected void setTreeBlockPopup(PGPopupMenu treeBlock)
	{
		_treeBlock = treeBlock;
	}
	

	protected void setSymbolPopup(PGPopupMenu symbolPopup)
	{
		_symbolPopup = symbolPopup;
	}

	protected void setLauncherPopup(PGPopupMenu launcherPopup)
	{
		_launcherPopup = launcherPopup;
	}
	
	protected PGPopupMenu getVariablePopup()
	{
		return _variablePopup;
	}
	
	protected void setVariablePopup(PGPopupMenu variablePopup)
	{
		_variablePopup = variablePopup;
	}
	
	protected PGPopupMenu getLauncherPopup()
	{
		return _launcherPopup;
	}

	protected PGPopupMenu getTreePopup()
	{
		return _treePopup;
	}
	
	protected JPopupMenu getTreeBlockPopup()
	{
		// A fresh menu is built from registered actions on every call; the _treeBlock field is not
		// read here.
		JPopupMenu menu = new JPopupMenu("");
	
		Application.instance().getAppOperationMode();
		if(!AppOperationMode.online.getState())
		{	
			IPilzAction action = 
				PilzActionManager.instance().getAction("INTELNEW_BLOCK_POPUP");
			String s = (String)action.getValue("Name");
			Integer i = (Integer)action.getValue("MnemonicKey");
			Pilz_JMenuItem menuItem = 
				new Pilz_JMenuItem(action, "", "");
			menu.add(menuItem);
		
			// disabled in service mode and while a rewire process is running
			if(!Application.instance().getStateManager().getState(
			"SERVICE").getState() &&
			Application.instance().getStateManager().getState(
			"REWIRE_NOT_RUNNING").getState())
			{
				// The new-block item is enabled only when SERVICE is false and REWIRE_NOT_RUNNING
				// is true, and it is added only offline.
				menuItem.setEnabled(true);
			}
			else
			{
				menuItem.setEnabled(false);
			}
		}
		
		// The separator is added in both modes, so an online menu begins with a separator followed
		// by the mode and save-project items.
		menu.addSeparator();
		
		IPilzAction action =
			PilzActionManager.instance().getAction("INTELFSST_MODE");
		String s = (String)action.getValue("Name");
		Integer i = (Integer)action.getValue("MnemonicKey");			
		menu.add(
			new Pilz_JMenuItem(action, "", ""));
		
		IPilzAction action1 =
				PilzActionManager.instance().getAction("INTELSAVE_PROJECT");
			String s1 = (String)action1.getValue("Name");
			Integer i1 = (Integer)action1.getValue("MnemonicKey");			
			menu.add(
				new Pilz_JMenuItem(action1, "", ""));
				
			return menu;
	}
	
	protected PGPopupMenu getSymbolPopup()
	{
		return _symbolPopup;
	}
	
	public String getResStr(String key)
	{
		// Looks up the localized text for key through the shared resource manager.
		IPilzResourceManager rm = PilzResourceManager.instance();

		return rm.getResourceString(key);
	}

	public void handleRenameVariableTable() {
	}
	public void handleSaveVariableTableAs() {
	}
	public JPopupMenu getPopupMenu()
	{
		/* rules
		 * 	1. If node is a block node
		 * 		then
		 * 			getTreeBlockPopup()
		 * 		else
		 * 			if symbol table node
		 * 				then
		 * 					getSymbolPopup()
		 * 			else if config or diagnostics node
		 * 				then
		 * 					getLauncherPopup()
		 *			else
		 *				getTreePopup()
		 */
		JPopupMenu popup = null;
		// Menu choice rests on exact equality between the node name and localized strings, so it
		// follows the current resource language; a node named exactly like BROW_NAME_DATA_BLOCK
		// counts as a block node.
		String checkNodeName = getName();
		String s1 = this.getResStr("BROW_NAME_ORGANISATION_BLOCK");
		String s2 = this.getResStr("BROW_NAME_PROGRAM_BLOCK");
		String s3 = this.getResStr("BROW_NAME_FUNCTION_BLOCK");
		String s4 = this.getResStr("BROW_NAME_STANDARD_FUNCTION_BLOCK");
		String s5 = this.getResStr("BROW_NAME_DATA_BLOCK");
		String s6 = this.getResStr("BROW_NAME_SYMBOL");
		String s7 = this.getResStr("BROW_NAME_DIAGNOSTICS");
		String s8 = this.getResStr("BROW_NAME_CONFIG");
		String s9 = this.getResStr("BROW_NAME_SAFETYBUS_CONFIG");
		String s10 = this.getResStr("BROW_NAME_SAFETYBUS0_CONFIG");
		String s11 = this.getResStr("BROW_NAME_SAFETYBUS1_CONFIG");
		String s12 = this.getResStr("BROW_NAME_ETH_CONFIG");
		Application.instance().getAppOperationMode();
		boolean online = AppOperationMode.online.getState();
		// 1
		if(  checkNodeName.equals(s1) 
		  || checkNodeName.equals(s2)
		  || checkNodeName.equals(s3)
		  || checkNodeName.equals(s4)
		  || checkNodeName.equals(s5))
			
		{
			// The block menu is set again on each call so it matches the current online state. The
			// popup returned still comes from getTreeBlockPopup, which builds its own menu.
			if ( online ){
				setTreeBlockPopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE_BLOCKS_ONLINE"));
			}else{
				setTreeBlockPopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE_BLOCKS"));
			}
			popup = getTreeBlockPopup();
		}
		else
		if(checkNodeName.equals(s6))
		{
			if (getSymbolPopup() == null)
			{
				// The symbol menu is chosen once, from the parent's text: a parent reading "ST
				// Project Section" gives MNU_SYMBOL_TABLE, any other parent gives
				// MNU_FS_SYMBOL_TABLE.
				if (getParent().toString().equals("ST Project Section"))
				{
					setSymbolPopup(new PGPopupMenu("Block Menu", "MNU_SYMBOL_TABLE"));
				}
				else
				{
					setSymbolPopup(new PGPopupMenu("Block Menu", "MNU_FS_SYMBOL_TABLE"));
				}
			}
			popup = getSymbolPopup();
		}
		else 
		if(checkNodeName.equals(s8)|| checkNodeName.equals(s9)||checkNodeName.equals(s10)||checkNodeName.equals(s11) || checkNodeName.equals(s7)||
		   checkNodeName.equals(s12))
		{
			// Config, safety bus, diagnostics and ethernet nodes all share the launcher menu here;
			// this method has no variable-node branch, so such nodes get the tree menu.
			if (getLauncherPopup() == null)
			{
				setLauncherPopup( new PGPopupMenu("Config Menu ", "MNU_BROWSER_LAUNCHER_NODE"));
			}
			popup = getLauncherPopup(); 
		}
		
		else 
		{
			if (getTreePopup() == null)
			{
				setTreePopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE"));
			}
			popup = getTreePopup(); 
		}
		return popup;
	}

	/**
	 * This method determines which popup menu is to be opened for 
	 * right mouse button click and starts it.
	 * The MouseEvent param gives the menu its location and the hosting object.
	 */
	public void showPopupMenu(MouseEvent e)
	{
		// Events from any source other than a JTree are ignored, and only events with
		// isPopupTrigger true open a menu; which mouse event that is depends on the platform.
		if(e.getSource() instanceof JTree)
		{
			JTree tree = (JTree )e.getSource();
			int selRow = tree.getRowForLocation(e.getX(),e.getY());
			if(e.isPopupTrigger())
			{
				// The row under the cursor is selected first, so the menu follows the clicked
				// node. The name checked is the selected node's, while the cached menus are fields
				// of this node.
				tree.setSelectionRow(selRow);
			
				PGTreeNode node = 
					(PGTreeNode)tree.getLastSelectedPathComponent();
				// The same resource comparison as getPopupMenu, but s12 is the variable node and
				// s13 the ethernet config, so the numbering differs between the two methods.
				String checkNodeName = node.getName();
				String s1 = this.getResStr("BROW_NAME_ORGANISATION_BLOCK");
				String s2 = this.getResStr("BROW_NAME_PROGRAM_BLOCK");
				String s3 = this.getResStr("BROW_NAME_FUNCTION_BLOCK");
				String s4 = this.getResStr("BROW_NAME_STANDARD_FUNCTION_BLOCK");
				String s5 = this.getResStr("BROW_NAME_DATA_BLOCK");
				String s6 = this.getResStr("BROW_NAME_SYMBOL");
				String s7 = this.getResStr("BROW_NAME_DIAGNOSTICS");
				String s8 = this.getResStr("BROW_NAME_CONFIG");
				String s9 = this.getResStr("BROW_NAME_SAFETYBUS_CONFIG");
				String s10 = this.getResStr("BROW_NAME_SAFETYBUS0_CONFIG");
				String s11 = this.getResStr("BROW_NAME_SAFETYBUS1_CONFIG");
				String s12 = this.getResStr("BROW_NAME_VAR_NODE");
				String s13 = this.getResStr("BROW_NAME_ETH_CONFIG");
				Application.instance().getAppOperationMode();
				boolean online = AppOperationMode.online.getState();
				// 1
				if(  checkNodeName.equals(s1) 
				  || checkNodeName.equals(s2)
				  || checkNodeName.equals(s3)
				  || checkNodeName.equals(s4)
				  || checkNodeName.equals(s5))
					
				{
					if ( online ){
						setTreeBlockPopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE_BLOCKS_ONLINE"));
					}else{
						setTreeBlockPopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE_BLOCKS"));
					}
					// Each call to getTreeBlockPopup builds a new menu, so the menu used for the y
					// position and the menu shown are separate but equal objects.
					int y = this.getPopupYPos(getTreeBlockPopup(),e);
					getTreeBlockPopup().show((Component)e.getSource(), e.getX(), y);
				}
				else
				if(checkNodeName.equals(s6))
				{
					if (getSymbolPopup() == null)
					{
						if (getParent().toString().equals("ST Project Section"))
						{
							setSymbolPopup(new PGPopupMenu("Block Menu", "MNU_SYMBOL_TABLE"));
						}
						else
						{
							setSymbolPopup(new PGPopupMenu("Block Menu", "MNU_FS_SYMBOL_TABLE"));
						}
					}
					int y = this.getPopupYPos(getSymbolPopup(),e);
					getSymbolPopup().show((Component)e.getSource(), e.getX(), y);
				}
				else 
				if(checkNodeName.equals(s12))
				{
					if (getVariablePopup() == null){
						// Variable nodes get their own cached menu, reachable only through this
						// method.
						setVariablePopup(new PGPopupMenu("variable Menu", "POP_MNU_VARIABLES"));
					}
					int y = this.getPopupYPos(getVariablePopup(),e);
					getVariablePopup().show((Component)e.getSource(), e.getX(), y);
				}
				else 
				if(checkNodeName.equals(s9)||checkNodeName.equals(s8)||checkNodeName.equals(s10)||checkNodeName.equals(s11) || checkNodeName.equals(s7))
				{
					if (getLauncherPopup() == null)
					{
						setLauncherPopup( new PGPopupMenu("Config Menu ", "MNU_BROWSER_LAUNCHER_NODE"));
					}
					int y = this.getPopupYPos(getLauncherPopup(),e);
					getLauncherPopup().show((Component)e.getSource(), e.getX(), y);
				}
				else 
				if(checkNodeName.equals(s13))
				{
					if (getLauncherPopup() == null)
					{
						// The ethernet menu shares the _launcherPopup field with the other
						// launcher nodes, so on a given node whichever of the two menus is created
						// first is reused afterwards.
						setLauncherPopup( new PGPopupMenu("Eth Config Menu ", "MNU_BROWSER_ETH_LAUNCHER_NODE"));
					}
					int y = this.getPopupYPos(getLauncherPopup(),e);
					getLauncherPopup().show((Component)e.getSource(), e.getX(), y);
				}
				else 
				{
					if (getTreePopup() == null)
					{
						setTreePopup(new PGPopupMenu("Block Menu", "MNU_BROWSER_TREE"));
					}
					int y = this.getPopupYPos(getTreePopup(),e);
					getTreePopup().show((Component)e.getSource(), e.getX(), y);
				}
			}
		}
	}	
}
