/*
 * Handles commands on variable table leaf nodes directly on PGNodeCommand, without the FSmode
 * checks of PGSTVarTableNodeCommand. Deletion goes to PGMainFrame.handleDeleteVT, opening depends
 * on the node's project side, and renaming is refused while the table is open.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

public class PGVTLeafNodeCommand extends PGNodeCommand{
    
    @Override
    public void delete() {
        ((PGMainFrame) PGMainFrame.instance()).handleDeleteVT();
    }
    
    @Override
    public void execute() {
        super.execute();
        
        // The selection is cast straight to PGVarTableNode, so this command expects a variable
        // table to be selected.
        PGVarTableNode child = (PGVarTableNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
        
        String pSide = child.checkProjectSide();
        String newFSide = child.getProjectSide();
        
        // The table opens only when checkProjectSide equals getProjectSide; otherwise nothing is
        // shown.
        if (pSide.equals(newFSide)) {
            PGMainFrame.getDesktop().show(child);
        }
    }
    
    public void renameVariableTable() {
        PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
        // A value of -1 from isVariableTableOpened means the table is not open. Any other value
        // shows PG_VT_RENAME_ERROR with the table name instead of opening the dialog.
        int pos = PGMainFrame.getDesktop().isVariableTableOpened(node.getName());
        if (pos != -1) {
            DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getArgString("PG_VT_RENAME_ERROR", new Object[]{node.getName()}));
        } else {
            VTDialog dlg = new VTDialog(node.getName(),2);
        }
    }
    
    @Override
    public void handleRenameVT() {
        // Both rename entry points share renameVariableTable, so they behave the same.
        renameVariableTable();
    }
}
