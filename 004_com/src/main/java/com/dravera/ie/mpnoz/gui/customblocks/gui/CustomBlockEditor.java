/*
 * A modal SWT dialog for managing custom blocks: a list of block names from CustomBlockController
 * sits beside a column of buttons for creating, editing, deleting, importing and exporting blocks
 * and for editing the palette, with Close and Help buttons below. open builds the shell, lays out
 * both panes and runs an event loop until close disposes the shell. Every action that can change
 * the stored blocks ends by calling reload, which refetches the names, restores the selection by
 * index and re-enables or disables the selection-dependent buttons through handleListSelection.
 * Import and export folders are remembered between sessions in the user Preferences node for this
 * class's package.
 */
package com.dravera.ie.mpnoz.gui.customblocks.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * This is the Editor to create new or edit existing custom blocks.
 * 
 * 
 */
public class CustomBlockEditor extends Dialog {

    /**
     * Shell created in open and disposed in close; its disposal is what ends the event loop in
     * open, and it is the parent of every sub-dialog opened here.
     */
    Shell _thisDialog;

    /**
     * Built with SWT.SINGLE, so at most one block name can be selected at a time.
     */
    private List _blockList;

    private Button _newButt;

    private Button _editButt;

    private Button _deleteButt;

    private Button _exportButt;

    // help-tag
    private static final String HELP_TAG = "DIA_Custom_Block_Editor"; //$NON-NLS-1$

    /**
     * Import and export use separate preference keys, so each remembers its own last folder.
     */
    private static final String EXPORT_PATH_KEY = "EXPORT_PATH_KEY";

    /**
     * Empty default used when no export folder has been stored yet.
     */
    private static final String DEFAULT_EXPORT_PATH = ""; //$NON-NLS-1$

    private static final String IMPORT_PATH_KEY = "IMPORT_PATH_KEY";

    /**
     * Empty default used when no import folder has been stored yet.
     */
    private static final String DEFAULT_IMPORT_FILE = ""; //$NON-NLS-1$

    /**
     * Constructor for the Editor
     * 
     * @param shell
     *            current shell
     */
    public CustomBlockEditor(final Shell shell) {
        // The shell passed here is returned later by getParent in open and becomes the parent of
        // the dialog shell.
        super(shell);
    }

    /**
     * 
     * Opens the dialog and blocks until it is disposed
     * 
     * @return the dialog shell
     */
    public Object open() {
        // Create the dialog window
        Shell parent = getParent();
        // PRIMARY_MODAL blocks input to the parent shell while this dialog is open.
        _thisDialog = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
        _thisDialog.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_MODIFY_USER_DEFINED_ELEMENT")); //$NON-NLS-1$

        PNOZGUIUtil.setApplicationImagesToShell(_thisDialog);
        designDialog(_thisDialog);
        _thisDialog.open();
        Display display = parent.getDisplay();
        // Runs its own SWT dispatch loop, so open returns only after close (or the window trim)
        // has disposed the shell; the returned shell is therefore already disposed.
        while (!_thisDialog.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return _thisDialog;
    }

    /**
     * 
     * Lays out the input pane above the button pane.
     * 
     */
    private void designDialog(final Shell shell) {
        RowLayout layout = new RowLayout(SWT.VERTICAL);
        shell.setLayout(layout);
        // With a vertical RowLayout, fill makes the input pane and the button pane take the same
        // width.
        layout.fill = true;
        createInputPane(shell);
        createButtonPane(shell);
        // pack sizes the shell to the preferred size of both panes, so the window size follows the
        // fixed list size and button widths set below.
        shell.layout();
        shell.pack();
    }

    /**
     * 
     * This creates the input pane of the dialog. The pane is seperated in a list and a subcomposite containing the
     * manipulating buttons (create, edit, ertc.)
     * 
     * @param composite
     *            Composite of the supercomposite
     */
    private void createInputPane(final Composite composite) {

        // Main-composite consists of list at the left side and a composite
        // containing the buttons at right side
        Composite composite1 = new Composite(composite, SWT.NONE);
        // Horizontal row so the list sits to the left of the button column.
        composite1.setLayout(new RowLayout(SWT.HORIZONTAL));

        // Create the list and fill it with the block-names
        _blockList = new List(composite1, SWT.SINGLE | SWT.V_SCROLL
                | SWT.BORDER);
        _blockList.setItems(CustomBlockController.getBlockList());
        // Both plain selection and default selection (double-click or Enter) only refresh the
        // button states; neither opens the editor.
        _blockList.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetDefaultSelected(final SelectionEvent event) {
                handleListSelection();
            }

            @Override
            public void widgetSelected(final SelectionEvent event) {
                handleListSelection();
            }
        });

        // Fixed list size of 120 by 180, independent of how long the block names are.
        RowData data = new RowData();
        data.width = 120;
        data.height = 180;
        _blockList.setLayoutData(data);

        // Contains the buttons (create, edit, delete etc.)
        Composite composite2 = new Composite(composite1, SWT.NONE);
        composite2.setLayout(new RowLayout(SWT.VERTICAL));

        // new
        _newButt = new Button(composite2, SWT.NONE);
        _newButt.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_NEW")); //$NON-NLS-1$
        _newButt.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                createNewBlock();
            }
        });

        // edit
        _editButt = new Button(composite2, SWT.NONE);
        _editButt.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_EDIT"));//$NON-NLS-1$
        _editButt.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                editBlock();
            }
        });

        // delete
        _deleteButt = new Button(composite2, SWT.NONE);
        _deleteButt.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_DELETE"));//$NON-NLS-1$
        _deleteButt.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                deleteBlock();
            }
        });

        // import
        Button button = new Button(composite2, SWT.NONE);
        button.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_IMPORT"));//$NON-NLS-1$
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                importBlock();
            }
        });

        // export
        _exportButt = new Button(composite2, SWT.NONE);
        _exportButt.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_EXPORT"));//$NON-NLS-1$
        _exportButt.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                exportBlock();
            }
        });

        // edit palette
        Button button1 = new Button(composite2, SWT.NONE);
        button1.setText(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_EDITOR_EDIT_PALETTE"));//$NON-NLS-1$
        button1.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                // Reaches the palette editor through the frame singleton and parents it on this
                // dialog's shell; the block list is not reloaded afterwards.
                MPNOZFrame.getInstance().getPerspectiveController()
                        .getWorkspaceTab().getPalette().getElementsTab()
                        .editPalette(_thisDialog.getShell());
            }
        });

        // set the buttons to same width
        int[] is = new int[] {
                _newButt.computeSize(SWT.DEFAULT, SWT.DEFAULT).x,
                _editButt.computeSize(SWT.DEFAULT, SWT.DEFAULT).x,
                _deleteButt.computeSize(SWT.DEFAULT, SWT.DEFAULT).x,
                button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x,
                _exportButt.computeSize(SWT.DEFAULT, SWT.DEFAULT).x,
                button1.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, };
        // Common button width is the largest preferred width, but at least 85; for example
        // preferred widths 70, 92 and 80 give 92, while widths all below 85 give 85.
        int i = 85;
        for (int i1 : is) {
            i = Math.max(i, i1);
        }

        // Each button gets its own RowData carrying the shared width and a fixed height of 23, so
        // the column lines up whatever the label lengths.
        RowData data1 = new RowData();
        data1.width = i;
        data1.height = 23;
        _newButt.setLayoutData(data1);
        RowData data2 = new RowData();
        data2.width = i;
        data2.height = 23;
        _editButt.setLayoutData(data2);
        RowData data3 = new RowData();
        data3.width = i;
        data3.height = 23;
        _deleteButt.setLayoutData(data3);
        RowData data4 = new RowData();
        data4.width = i;
        data4.height = 23;
        button.setLayoutData(data4);
        RowData data5 = new RowData();
        data5.width = i;
        data5.height = 23;
        _exportButt.setLayoutData(data5);
        RowData data6 = new RowData();
        data6.width = i;
        data6.height = 23;
        button1.setLayoutData(data6);

        // setItems leaves nothing selected, so this call starts the dialog with Edit, Delete and
        // Export disabled.
        handleListSelection();
    }

    /**
     * 
     * If a selection takes place, the export- edit and delete-buttons will be enabeled
     */
    final void handleListSelection() {
        // Edit, Delete and Export act on the selected name, so they are enabled only while a
        // selection exists; New, Import and Edit Palette stay enabled.
        if (_blockList.getSelectionCount() > 0) {
            _editButt.setEnabled(true);
            _deleteButt.setEnabled(true);
            _exportButt.setEnabled(true);
        }
        else {
            _editButt.setEnabled(false);
            _deleteButt.setEnabled(false);
            _exportButt.setEnabled(false);
        }
    }

    /**
     * 
     * Creates a new block after the user clicked on the new-button.
     * 
     */
    final void createNewBlock() {

        // Index captured before the sub-dialog so reload can restore the selection at the same
        // position; -1 when nothing is selected.
        int selectionIndex = _blockList.getSelectionIndex();
        CustomBlockController controller = new CustomBlockController();
        // A controller built without a block name is handed to the block dialog; reload runs once
        // the CustomBlockDialog constructor returns.
        new CustomBlockDialog(
                _thisDialog,
                SWT.PRIMARY_MODAL,
                MPNOZResourceManager.instance().getResourceString(
                        "CustomBlock_New_Title"),//$NON-NLS-1$
                false, "DIA_Custom_Block", null, //$NON-NLS-1$
                controller);
        reload(selectionIndex);
    }

    /**
     * 
     * Edit the content of an selected block
     * 
     */
    final void editBlock() {
        // Guards the case where the Edit button is triggered without a selection;
        // getSelection()[0] below needs at least one entry.
        if (_blockList.getSelectionCount() > 0) {

            int selectionIndex = _blockList.getSelectionIndex();
            // The controller is built from the selected block name, so the dialog edits that
            // block.
            CustomBlockController controller = new CustomBlockController(
                    _blockList.getSelection()[0]);
            new CustomBlockDialog(
                    _thisDialog,
                    SWT.PRIMARY_MODAL,
                    MPNOZResourceManager.instance().getResourceString(
                            "CustomBlock_Edit_Title"),//$NON-NLS-1$
                    false, "DIA_Custom_Block", null, //$NON-NLS-1$
                    controller);
            reload(selectionIndex);
        }
    }

    /**
     * 
     * Deletes the selected block/ blocks
     * 
     */
    final void deleteBlock() {
        // Index taken before deletion; reload then selects the entry that moved into this
        // position, or the last entry if the deleted one was last.
        int selectionIndex = _blockList.getSelectionIndex();

        // Iterates over the selected names, which with a single-selection list is zero or one;
        // reload runs after each deletion.
        for (String blockName : _blockList.getSelection()) {
            CustomBlockController.deleteBlock(blockName);
            reload(selectionIndex);
        }
    }

    /**
     * 
     * Imports blocks chosen by the user from the disk
     * 
     */
    final void importBlock() {
        int selectionIndex = _blockList.getSelectionIndex();

        // fileopen-dialouge
        FileDialog dialog = new FileDialog(_thisDialog);
        // Folder from the last successful import, or the empty default on first use.
        String defaultImportPath = Preferences.userNodeForPackage(
                this.getClass()).get(IMPORT_PATH_KEY, DEFAULT_IMPORT_FILE);
        dialog.setFilterPath(defaultImportPath);
        // Only files matching *.pcb are offered, and the same pattern is shown as the filter name.
        dialog.setFilterExtensions(new String[] { "*.pcb" }); //$NON-NLS-1$
        dialog.setFilterNames(new String[] { "*.pcb" }); //$NON-NLS-1$

        // open returns null when the user cancels, in which case nothing is imported or stored.
        String result = dialog.open();
        if (result != null) {
            // The full path is rebuilt from the dialog's filter folder plus each file name, joined
            // with the platform separator.
            String path = dialog.getFilterPath();
            String[] fileNames = dialog.getFileNames();

            // save the value for default suggestion next time
            Preferences.userNodeForPackage(this.getClass()).put(IMPORT_PATH_KEY,
                    path);

            for (int i = 0; i < fileNames.length; i++) {

                boolean importSuccessfull = CustomBlockController.importBlock(path
                        + File.separatorChar + fileNames[i]);
                // Every file gets its own result dialog: an error dialog naming the file on
                // failure, an info dialog on success.
                if (!importSuccessfull) {

                    // error
                    Object[] os = { fileNames[i] };
                    // The file name is passed as argument 0 to the first message pattern; the
                    // second message is appended on a new line.
                    String s = MessageFormat
                            .format(
                                    MPNOZResourceManager
                                            .instance()
                                            .getResourceString(
                                                    "CUSTOM_BLOCK_EDITOR_CANNOT_IMPORT_1"), os);

                    String s2 = MPNOZResourceManager
                            .instance()
                            .getResourceString(
                                    "CUSTOM_BLOCK_EDITOR_CANNOT_IMPORT_2");//$NON-NLS-1$

                    AppController.getInstance().openErrorDialog(s + "\n" + s2); //$NON-NLS-1$

                }
                else {
                    AppController.getInstance().openInfoDialog(
                            MPNOZResourceManager.instance().getResourceString(
                                    "IMPORT_SUCESSFULL"));

                }
            }
        }

        // Runs whether or not the user cancelled, refreshing the list and restoring the selection
        // index taken before the dialog.
        reload(selectionIndex);
    }

    /**
     * 
     * Exports the selected blocks to the disk
     * 
     */
    final void exportBlock() {

        /*
         * Use the directory-dialog to choose the export location
         */
        DirectoryDialog dialog = new DirectoryDialog(_thisDialog);
        // Folder from the last export, or the empty default on first use.
        String defaultExportPath = Preferences.userNodeForPackage(
                this.getClass()).get(EXPORT_PATH_KEY, DEFAULT_EXPORT_PATH);

        dialog.setFilterPath(defaultExportPath);
        dialog.setMessage(MPNOZResourceManager.instance().getResourceString(
                "CUSTOM_BLOCK_LOCATION_FOR_EXPORT")); //$NON-NLS-1$

        // A DirectoryDialog returns the chosen folder, or null on cancel, in which case nothing is
        // exported or stored.
        String path = dialog.open();
        if (path != null) {

            // save the value for default suggestion next time
            Preferences.userNodeForPackage(this.getClass()).put(EXPORT_PATH_KEY,
                    path);

            // Index taken after the folder dialog, from the selection that is still in place.
            int selectionIndex = _blockList.getSelectionIndex();

            // Selected names are copied into an array first, because reload inside the loop
            // replaces the list items.
            String[] actualSelection = _blockList.getSelection();
            for (int i = 0; i < actualSelection.length; i++) {
                // Each selected block is written to the chosen folder, and the result is reported
                // per block with an error or info dialog.
                boolean exportSuccessfull = CustomBlockController.exportBlock(
                        actualSelection[i], path);

                // inform the user about the result
                if (!exportSuccessfull) {

                    // error
                    Object[] os = { actualSelection[i] };
                    // The block name is passed as argument 0 to the first message pattern; the
                    // second message follows on a new line.
                    String s = MessageFormat
                            .format(
                                    MPNOZResourceManager
                                            .instance()
                                            .getResourceString(
                                                    "CUSTOM_BLOCK_EDITOR_CANNOT_EXPORT_1"), os);

                    String s2 = MPNOZResourceManager
                            .instance()
                            .getResourceString(
                                    "CUSTOM_BLOCK_EDITOR_CANNOT_EXPORT_2");//$NON-NLS-1$

                    AppController.getInstance().openErrorDialog(s + "\n" + s2); //$NON-NLS-1$

                }
                else {
                    AppController.getInstance().openInfoDialog(
                            MPNOZResourceManager.instance().getResourceString(
                                    "EXPORT_SUCCESSFUL"));

                }

                // Reload runs after each exported block, restoring the index captured before the
                // loop.
                reload(selectionIndex);
            }
        }
    }

    /**
     * 
     * Reloads the block list and restores the selection as far as possible
     * 
     * @param selectionIndex
     *            Index of the selected entry
     * 
     */
    private void reload(final int selectionIndex) {
        // Replacing the items clears the selection, so it has to be restored by index afterwards.
        _blockList.setItems(CustomBlockController.getBlockList());
        // The index is clamped to the last item; for example index 4 with 3 remaining items
        // selects index 2, and index -1 (no selection) or an empty list gives -1, which SWT List
        // ignores, leaving nothing selected.
        _blockList.select(Math.min(selectionIndex, _blockList.getItemCount() - 1));
        // Re-evaluates the button states, since the restored selection may be empty.
        handleListSelection();

    }

    /**
     * 
     * Creates the buttons at the bottom of the windows: close and help
     * 
     * @param composite
     *            the supercomposite
     * @return Control the dialogs button
     */
    private Control createButtonPane(final Composite composite) {
        Composite composite1 = new Composite(composite, SWT.NONE);
        GridLayout gridlayout = new GridLayout();
        // Two columns hold the Close and Help buttons side by side.
        gridlayout.numColumns = 2;
        composite1.setLayout(gridlayout);
        Button button = new Button(composite1, SWT.NONE);
        button.setSize(75, 23);
        button.setText(MPNOZResourceManager.instance()
                .getResourceString("CUSTOM_BLOCK_EDITOR_CLOSE")); //$NON-NLS-1$
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                close();
            }
        });
        GridData gridData;
        gridData = new GridData();
        // Close grabs the spare horizontal space and aligns to its end, pushing both buttons to
        // the right edge.
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.END;
        // The 75 by 23 size hints in the grid data determine the button size when the layout runs.
        gridData.widthHint = 75;
        gridData.heightHint = 23;
        button.setLayoutData(gridData);
        Button button1 = new Button(composite1, SWT.NONE);
        button1.setSize(75, 23);
        button1.setText(MPNOZResourceManager.instance()
                .getResourceString("HELP")); //$NON-NLS-1$
        button1.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                // Opens context help for this dialog's help tag.
                new PNOZHelpHandler()
                        .launchContextSensitiveHelp(HELP_TAG);
            }
        });
        GridData gridData1 = new GridData();
        gridData1.widthHint = 75;
        gridData1.heightHint = 23;
        button1.setLayoutData(gridData1);
        // designDialog ignores this return value.
        return composite1;
    }

    /**
     * 
     * Closes the dialog
     * 
     */
    final void close() {
        // Disposing the shell makes isDisposed true, which ends the dispatch loop in open and lets
        // open return.
        _thisDialog.dispose();
    }

}
