/*
 * Browser node for a variable table that keeps its own command, a file path and a project-side
 * string, and shows a variable-table popup on right click.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.commands.PGNodeCommand;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;

public class PGVarTableNode extends PGTreeNode {

	private PGNodeCommand _command;
	String	_filePath;
	String  _projectSide;

	public synchronized String getProjectSide()
	{
		return _projectSide;
	}
	
	public synchronized void  setProjectSide( String projectSide)
	{
		 _projectSide =projectSide;
	}	
	
	/**
	 * Derived from the global FS mode flag, not from the stored project side: FS mode gives "FS",
	 * and any other mode gives "ST".
	 */
	public String checkProjectSide()
	{
		Application.instance().getAppOperationMode();
		if(AppOperationMode.FSmode.getState())
			return "FS";
	
		return "ST";
	}

	public PGVarTableNode(
			String name, 
			String caption, 
			String tooltip, 
			ImageIcon icon, 
			PGNodeCommand command)
	{
		super(name, caption, tooltip, icon,command);
		// The super constructor has already called this override; this call sets the same command
		// again.
		setCommand(command);
	}

	protected void setCommand(PGNodeCommand command)
	{
		_command = command;
	}
		
	protected PGNodeCommand getNodeCommand()
	{
		return _command;	
	}
	
	
	public void delete() 
	{
		getNodeCommand().delete();
	}	
 	 
	/**
	 * Forwards to the command's handleRenameVT.
	 */
	public void handleRenameVariableTable()
	{
		getNodeCommand().handleRenameVT();
	}
	
	public void setFilePath(String path)
	{
		_filePath = path;
	}
	
	public String getFilePath()
	{
		return _filePath;
	}
	public void showPopupMenu(MouseEvent e)
	{
		if(e.getSource() instanceof JTree)
		{
			JTree tree = (JTree )e.getSource();
			int selRow = tree.getRowForLocation(e.getX(),e.getY());
			// Selection happens before the popup-trigger check, so any event passed here moves the
			// selection. A click off every row gives -1 and shows nothing, and a new menu is built
			// each time.
			tree.setSelectionRow(selRow);

			if(selRow != -1)
			{
				if(e.isPopupTrigger())
				{
					PGPopupMenu vtPopup = new PGPopupMenu("Variable table popup","POP_MNU_VT");
					int y = this.getPopupYPos(vtPopup,e); 
					vtPopup.show((Component)e.getSource(), e.getX(), y);
				}
			}
		}
	}
	
}
