/*
 * FS-mode commands for variable-table nodes of the project structure tree. Each override calls the
 * superclass first to attempt the switch into FS mode, then acts only if FS mode is set
 * afterwards. Delete removes the table, execute opens it on the desktop, and rename refuses a
 * table that is already open.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/**
 * Used to handle code variable Table nodes in the Browser Window
 */
public class PGFSVarTableNodeCommand extends PGFSInnerNodeCommand
{


	/**
	 * Deletes the selected PG Variable Table
	 */
	public void delete()
	{
		// Attempts the mode switch; the table is deleted only if FS mode is on afterwards.
		super.delete();
		Application.instance().getAppOperationMode();
		if (com.dravera.ie.iec.gui.applicationmodel.AppOperationMode.FSmode.getState())
		((PGMainFrame)PGMainFrame.instance()).deleteVT();
	}
        public void execute()
	{
		// The superclass already tries the switch for variable-table nodes, so this only opens the
		// node once FS mode is set.
		super.execute();

		// get the selected node
		PGTreeNode node = (PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree().
		                                          getLastSelectedPathComponent();

		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState() && node instanceof PGVarTableNode)
		{
				PGMainFrame.getDesktop().show(node);
		}
	}//___________________________________________________________ End Execute

	public void handleRenameVT()
	{
		super.handleRenameVT();
		Application.instance().getAppOperationMode();
		if (com.dravera.ie.iec.gui.applicationmodel.AppOperationMode.FSmode.getState())
		{
		PGTreeNode node = (PGTreeNode) PGMainFrame.getBrowserWin().
		getProjectStructureTree().getLastSelectedPathComponent();
			// A result other than -1 means the table is open on the desktop; renaming is refused
			// with an error that names it.
			if (PGMainFrame.getDesktop().isVariableTableOpened( node.getName() ) != -1 )
			{
					String errorMessage = ResUtils.getArgString("PG_VT_RENAME_ERROR", new Object[]{node.getName()});
					DlgUtil.showErrorMsg( (PGMainFrame)PGMainFrame.instance(), errorMessage);
			}
			else
			{
				new VTDialog( node.getName(), 2);
			}
		}
	}

}
