/*
 * Runs OK, Apply and Cancel against an existing editor dialog, keeping the dialog and its split
 * pane as captured at construction. Apply and OK save the detail view, push the browser tree model
 * to the Pvis and refresh the type editor and renderer of any open DiagnosticFrame; OK then
 * disposes the dialog. Cancel saves the detail view, then asks through the dialog's save prompt
 * whether to close.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.NameWarningDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTree;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTreeModel;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;

import javax.swing.JOptionPane;

public class DiagnosticEditorDialogActionHandler 
{
    private DiagnosticEditorDialog _diagnosticEditorDialog;
    private DiagnosticEditorSplitPane _diagnosticEditorSplitPane;    
    
    public DiagnosticEditorDialogActionHandler(DiagnosticEditorDialog diagnosticEditorDialog)
    {
        this._diagnosticEditorDialog = diagnosticEditorDialog;
        // The split pane is read once here, so the dialog must have built it before this handler
        // is created.
        this._diagnosticEditorSplitPane = this._diagnosticEditorDialog.getSplitPane();
    }
    
    public void processCancelAction() 
    {
        ((DiagnosticEditorDetailView)_diagnosticEditorSplitPane.getRightComponent()).save();
        
        // -1 (prompt closed) is treated as cancel; -2 (nothing changed) is not, so it
        // closes the dialog without a rollback.
        int returnStatus = this._diagnosticEditorDialog.promptToSaveChanges();
        
        if (returnStatus == JOptionPane.CANCEL_OPTION || returnStatus == JOptionPane.CLOSED_OPTION) 
        {
            return;
        } else if (returnStatus == JOptionPane.NO_OPTION)
        {
            //Rollback the user changes to PVIS.
            DiagnosticManager.instance().getPvisAdapter().rollback();
        }
        
        // Reached on YES, NO (after rollback) and -2, the nothing-changed result; the dialog
        // reference is dropped after disposal.
        this._diagnosticEditorDialog.dispose();
        this._diagnosticEditorDialog = null;
    }
    
    /**
     * Unlike OK, the dialog stays open; only the detail view and the tree model are written, and
     * the table refresh is skipped when no DiagnosticFrame instance is returned.
     */
    public void processApplyAction() 
    {
        ((DiagnosticEditorDetailView)_diagnosticEditorSplitPane.getRightComponent()).save();
        
        //save changes made to tree to the PVIS
        DiagnosticBrowserTree browserTree = (DiagnosticBrowserTree)_diagnosticEditorSplitPane.getBrowserTree();
        DiagnosticBrowserTreeModel treeModel = (DiagnosticBrowserTreeModel)browserTree.getModel();
        
        treeModel.populateToPvis();        
        
        DiagnosticFrame diagTableFrame = DiagnosticFrame.getInstanceWithoutCreating();
        if (diagTableFrame != null)
        {
            diagTableFrame.getDiagTable().setupTypeEditorandRenderer();
        }
    }
    
    public void processOKAction()
    {
        ((DiagnosticEditorDetailView)_diagnosticEditorSplitPane.getRightComponent()).save();
        
        //save changes made to tree to the PVIS
        DiagnosticBrowserTree browserTree = (DiagnosticBrowserTree)_diagnosticEditorSplitPane.getBrowserTree();
        DiagnosticBrowserTreeModel treeModel = (DiagnosticBrowserTreeModel)browserTree.getModel();
        treeModel.populateToPvis();
        
        // Both timestamps bracket the refresh of the table's type editor and renderer.
        System.out.println("Jordan - DiagnosticEditorDialog - ButtonHandler-ActionPerformed - time before updating types to combobox in diagTable"+System.currentTimeMillis());
        
        DiagnosticFrame diagTableFrame = DiagnosticFrame.getInstanceWithoutCreating();
        if (diagTableFrame != null)
        {
            diagTableFrame.getDiagTable().setupTypeEditorandRenderer();
        }
        
        System.out.println("Jordan - DiagnosticEditorDialog - ButtonHandler-ActionPerformed - time after updating types to combobox in diagTable"+System.currentTimeMillis());
        
        // Disposal comes after the table refresh, and the name warning dialog's show status is
        // reset afterwards for the next editing session.
        this._diagnosticEditorDialog.dispose();
        
        NameWarningDialog.resetShowStatus();
        
    }
}
