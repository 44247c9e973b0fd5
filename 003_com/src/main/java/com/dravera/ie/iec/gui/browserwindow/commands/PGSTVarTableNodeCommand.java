/*
 * Handles commands on variable table nodes of the project structure tree. Each handler runs the
 * inherited PGSTInnerNodeCommand step and then, only while FSmode is off, deletes, opens or
 * renames the selected variable table through PGMainFrame and its desktop.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

public class PGSTVarTableNodeCommand extends PGSTInnerNodeCommand{
    
    @Override
    public void delete() {
	super.delete();
	
	if (!(Application.instance().getAppOperationMode().FSmode.getState())){
	    ((PGMainFrame) PGMainFrame.instance()).deleteVT();
	}
    }
    
    @Override
    public void execute() {
	super.execute();
	
        PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();

        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
	    // Only a PGVarTableNode selection is shown; other node types are ignored.
	    if (node instanceof PGVarTableNode) {
		PGMainFrame.getDesktop().show(node);
            }
	}
    }

    @Override
    public void handleRenameVT() {
	super.handleRenameVT();
	
	if (!(Application.instance().getAppOperationMode().FSmode.getState())){
	    PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
	    // isVariableTableOpened returns -1 when the table is not open. An open table blocks
	    // renaming with PG_VT_RENAME_ERROR naming it; otherwise VTDialog is created with the table
	    // name and 2.
	    int pos = PGMainFrame.getDesktop().isVariableTableOpened(node.getName());
	    if (pos != -1) {
		DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getArgString("PG_VT_RENAME_ERROR", new Object[]{node.getName()}));
	    }
	    else {
		VTDialog dlg = new VTDialog(node.getName() ,2);
	    }
	}
    }
}
