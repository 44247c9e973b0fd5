/*
 * Lists the stored report templates in a checkable tree and deletes the checked ones. Both the
 * list and the deletions go through the GenerateReportOptionsManager singleton.
 * createPilzDialogArea builds the tree first, fills it from the manager's current template list,
 * then adds a delete button below it. A click on the button deletes each checked name through the
 * manager, saves the list once and rebuilds the tree from the manager, so the rows show what the
 * manager now holds. F1 opens the context help for managing templates.
 */
package com.dravera.ie.pascal.report.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class ManageTemplateDialog extends PilzTitleAreaDialog {

    /**
     * The list last fetched from the manager; it is only read while the tree is being rebuilt.
     */
    private List<String> templateList;

    /**
     * Created in addTemplateTable; updateTemplateTable and the delete handler both need it to
     * exist first.
     */
    private Tree tree;

    public ManageTemplateDialog(Shell parent, String shell_title, String dialog_title) {
        super(parent, shell_title, dialog_title);
    }

    @Override
    protected Control createPilzDialogArea(Composite parent) {

        Composite topLevel = new Composite(parent, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(topLevel);
        // One column stacks the tree above the button in the order they are added below.
        GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        gridLayout.numColumns = 1;
        gridLayout.makeColumnsEqualWidth = false;
        topLevel.setLayout(gridLayout);
        addTemplateTable(topLevel);
        addDeleteButton(topLevel);
        return topLevel;
    }

    @Override
    protected Control createContents(Composite parent) {
        // The base dialog contents are built first, and then the help listener is attached to the
        // parent.
        Control control = super.createContents(parent);
        parent.addHelpListener(new HelpListener() {

            @Override
            public void helpRequested(HelpEvent e) {
                PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_MANAGE_TEMPLATES");
            }
        });
        return control;
    }

    /**
     * Adds the checkable tree listing the templates
     * 
     * @param parent
     */
    private void addTemplateTable(Composite parent) {
        // SWT.CHECK gives every row a checkbox; the delete handler uses the check state to choose
        // which templates to remove.
        tree = new Tree(parent, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        tree.setHeaderVisible(true);

        TreeColumn col1 = new TreeColumn(tree, SWT.NONE);
        col1.setText(CommonMessages.GenerateReportOptionsDialog_Template_name_header);
        // A single fixed 200-pixel column holds the template name.
        col1.setWidth(200);

        GridDataFactory.fillDefaults().grab(true, true).applyTo(tree);

        updateTemplateTable();
    }

    /**
     * Updates the template table
     */
    private void updateTemplateTable() {

        // Fetches the full list again on every call, and removeAll drops the old rows so repeated
        // refreshes do not duplicate entries; an empty list leaves an empty tree.
        templateList = GenerateReportOptionsManager.getInstance().getTemplateList();
        tree.removeAll();
        for (String template : templateList) {
            TreeItem item = new TreeItem(tree, SWT.CHECK);
            // The row text is the template name, which the delete handler passes back to the
            // manager as the key to delete.
            item.setText(template);
        }
    }

    /**
     * 
     * Adds delete button
     * 
     * @param parent
     */
    private void addDeleteButton(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(composite);
        // A margin-free layout with one column holding just the button.
        GridLayout layout = GridLayoutFactory.fillDefaults().create();
        layout.numColumns = 1;
        composite.setLayout(layout);

        // Adds the button allowing to delete checked template
        final Button deleteSelectedButton = new Button(composite, SWT.PUSH);
        deleteSelectedButton.setText(CommonMessages.GenerateReportOptionsDialog_Delete_selected);
        GridDataFactory.fillDefaults().align(SWT.RIGHT, SWT.BOTTOM).applyTo(deleteSelectedButton);
        deleteSelectedButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent se) {
                // Shows a busy cursor while the deletes and the save run on the UI thread.
                BusyIndicator.showWhile(deleteSelectedButton.getDisplay(), new Runnable() {

                    @Override
                    public void run() {
                        // Reads the check state of every row; with nothing checked, the list is
                        // still saved and the tree reloaded.
                        TreeItem[] items = tree.getItems();
                        for (TreeItem item : items) {
                            if (item.getChecked()) {
                                GenerateReportOptionsManager.getInstance().deleteTemplate(item.getText());
                            }
                        }
                        // The save happens once, after all the checked deletes, rather than after
                        // each one.
                        GenerateReportOptionsManager.getInstance().saveTemplateList();
                        // Rebuilding the tree removes the deleted rows and clears all check marks,
                        // since every row is created anew.
                        updateTemplateTable();
                    }
                });

            }

            @Override
            public void widgetDefaultSelected(SelectionEvent se) {
            }
        });

    }
}
