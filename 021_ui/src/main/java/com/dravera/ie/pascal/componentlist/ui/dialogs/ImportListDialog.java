package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.CommitActionEnum;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.ListTreeSorter;
import com.dravera.ie.pascal.componentlist.ui.dialogs.validator.ComponentListDialogValidator;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;

/**
 * The dialog is used by the user to chose the component list folder or list file which shall be imported.
 * 
 * @see ImportComponentListsResults
 * 
 */
public class ImportListDialog extends PilzTitleAreaDialog {

    /**
     * The services and utils listUtil used by the dialog.
     */
    private final IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();
    /**
     * Shared helper that decides whether an imported folder still fits under the chosen target
     * folder without exceeding the allowed nesting depth.
     */
    private final ComponentListUtil listUtil = ComponentListUtil.getListUtil();

    /**
     * The folder which was selected by the user and is used as the target for the import.
     */
    private ListFolder targetFolder;
    /**
     * The path of the file which shall be imported.
     */
    String importFilePath;

    /**
     * The text field to show and edit the file path.
     */
    Text filePathText;
    /**
     * Button used to browse the file system and find the file.
     */
    private Button browseButton;

    /**
     * The text field for the name of the folder of lists.
     */
    protected Text nameText;
    /**
     * The text field for the type of the object to import (folder or list).
     */
    protected Text typeText;
    /**
     * The text field for the creation data (if a preselected list is to be imported).
     */
    protected Text createdText;
    /**
     * The text field for the modification date (if a preselected list is to be imported).
     */
    protected Text modifiedText;

    /**
     * The information about the imported data.
     */
    private Object importedData;

    /**
     * The tree viewer used to show the folders etc.
     */
    TreeViewer folderTree;

    /**
     * The Constructor.
     * 
     * @param shell
     *            the shell of the dialog
     */
    public ImportListDialog(Shell shell) {
        // The title and message are fixed; the dialog's state is filled in later by validateInput
        // as the user edits the path or picks a folder.
        super(shell, CommonMessages.ImportListDialog_Import_Lists, CommonMessages.ImportListDialog_Preselected_Lists);
    }

    @Override
    protected Control createContents(Composite parent) {

        // The widgets must exist before validateInput runs, because it reads the path field and
        // the folder tree.
        final Control contents = super.createContents(parent);

        /* Add the help listener to the shell */
        parent.addHelpListener(new ImportListDialogHelpListener(ImportListDialog.this));

        /*
         * After initialization of the GUI the ok button could be possible enabled due to the selection listeners which
         * are already there.
         */
        validateInput();

        // Validation runs once here so that the OK button and the message match the initial widget
        // state before the user does anything.
        return contents;
    }

    @Override
    protected Control createPilzDialogArea(Composite parent) {

        // Create main composite
        final Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two columns: the properties group and the folder tree sit side by side, while the file
        // row spans both.
        GridLayoutFactory.createFrom(PilzGridLayoutFactory.getGridLayoutForPilzStandard()).numColumns(2)
                .applyTo(mainComposite);

        // Create sections
        createFileArea(mainComposite);

        // The property fields must exist before validateInput calls fillPropertyFields.
        createPropertiesArea(mainComposite);

        // This creates the folder tree, which validateInput reads for the target folder.
        createFolderTreeArea(mainComposite);

        return mainComposite;
    }

    /**
     * Creates the area for select the path of the file which shall be imported.
     * 
     * @param parent
     *            the parent composite
     */
    protected void createFileArea(Composite parent) {

        /* Create a area for the selection of the file */
        Composite fileComposite = new Composite(parent, SWT.NONE);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // The span of 2 makes the file row cover both columns of the main composite.
        gridData.horizontalSpan = 2;
        fileComposite.setLayoutData(gridData);
        // Three columns hold the label, the path field and the Browse button.
        GridLayoutFactory.createFrom(PilzGridLayoutFactory.getGridLayoutForPilzStandard()).numColumns(3)
                .applyTo(fileComposite);

        /* Create the label */
        Label label = new Label(fileComposite, SWT.NONE);
        label.setText(CommonMessages.ImportListDialog_Preselected_List + ":");

        /* Create file path text field */
        filePathText = new Text(fileComposite, SWT.BORDER);
        // An empty path makes the first validation show the "select a file" hint instead of trying
        // an import.
        filePathText.setText("");
        filePathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        /* Create button */
        browseButton = new Button(fileComposite, SWT.NONE);
        browseButton.setText(CommonMessages.ImportLibraryDialog_Browse);

        /* Create the listeners */
        attachListeners(fileComposite);
    }

    /**
     * Creates the area for the properties of the folder which shall imported.
     * 
     * @param parent
     *            the parent composite
     */
    protected void createPropertiesArea(Composite parent) {
        /* Creation of group box */
        final Group propertiesGroup = new Group(parent, SWT.NONE);
        propertiesGroup.setText(CommonMessages.ExportLibraryDialog_Library_properties);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // The minimum width keeps the read-only property fields readable next to the folder tree.
        gridData.minimumWidth = 300;
        propertiesGroup.setLayoutData(gridData);
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        layout.numColumns = 2;
        propertiesGroup.setLayout(layout);

        /* Created text fields */
        Label label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportListDialog_Type);
        typeText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
        typeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportListDialog_Name);
        nameText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportListDialog_Created_at);
        createdText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
        createdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportListDialog_Last_Modified);
        modifiedText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
        modifiedText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    /**
     * Creates the area for selection of the destination folder.
     * 
     * @param parent
     *            the parent composite
     */
    protected void createFolderTreeArea(Composite parent) {
        /* Creation the folder selection composite */
        IViewPart view = WorkbenchUtil.getActivePageFromWorkbench()
                .findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
        // The tree reuses the adapter factory of the open component list view, so it can only be
        // built while that view is open; in that case folderTree stays null.
        if (view == null) {
            /* Without the component list view there is no tree to show */
            return;
        }
        Group folderGroup = new Group(parent, SWT.NONE);
        folderGroup.setText(CommonMessages.ImportListDialog_Select_destination_folder);
        folderGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        folderGroup.setLayout(layout);

        // The cast relies on the view found under that ID being a ComponentListView.
        ComponentListView listView = (ComponentListView) view;
        folderTree = new TreeViewer(folderGroup, SWT.BORDER | SWT.V_SCROLL);
        folderTree.setContentProvider(new AdapterFactoryContentProvider(listView.getAdapterFactory()));
        folderTree.setLabelProvider(new AdapterFactoryLabelProvider(listView.getAdapterFactory()));
        // Shift with '+' or '-' expands or collapses the whole tree.
        folderTree.getTree().addKeyListener(new ImportListDialogTreeKeyListener(ImportListDialog.this));
        folderTree.setSorter(new ListTreeSorter());
        // The filter hides component lists, so only folders can be picked as the destination.
        folderTree.addFilter(new ImportListDialogFolderFilter(ImportListDialog.this));
        // Every selection change runs validateInput again, which repeats the import and the
        // overwrite question.
        folderTree.addSelectionChangedListener(new ImportListDialogSelectionListener(ImportListDialog.this));
        /* Set an adapter list for the folders as input for the tree */
        List<Object> treeList = new ArrayList<Object>();
        // The single root is the whole component list model, so the top level shows one node and
        // its folders.
        treeList.add(componentListService.getComponentLists());
        folderTree.setInput(new ItemProvider(listView.getAdapterFactory(), treeList));
        GridData data = new GridData(GridData.FILL_BOTH);
        folderTree.getTree().setLayoutData(data);

        /* Expand the folder tree to the second level for a better overview */
        folderTree.expandToLevel(2);
    }

    /**
     * Attaches the listener.
     * 
     * @param parent
     *            the parent composite
     */
    protected void attachListeners(Composite parent) {

        /* Add selection listener to the browse button */
        browseButton.addSelectionListener(new ImportListDialogBrowseListener(ImportListDialog.this, parent));

        /* Add a listener to the file path text field */
        filePathText.addModifyListener(new ImportListDialogNameListener(ImportListDialog.this));

    }

    /**
     * Validates the input and disables or enables the OK-Button.
     */
    final void validateInput() {

        /* Calculate the current file path */
        String newFilePath = filePathText.getText().trim();

        /* Reset page completeness */
        setPageComplete(false);

        /* Is there a file specified in the text field */
        if (newFilePath.isEmpty()) {
            // An empty or blank path makes the page incomplete without any import attempt.
            setMessage(CommonMessages.ImportListDialog_Select_a_file_to_import, IMessageProvider.INFORMATION);
            return;
        }

        /* Does the file exist and can it be imported */
        boolean importResult = importSelectedFile(newFilePath);
        // importSelectedFile has already set the error or warning message, so this simply returns
        // with the page incomplete.
        if (!importResult) {
            return;
        }
        // The path is stored only after a successful import, so the stored path always matches
        // importedData.
        importFilePath = newFilePath;

        /* After import the properties of the folder or list can be shown */
        fillPropertyFields();

        /* Read a selection from the list */
        IStructuredSelection selection = folderTree == null ? null
                : (IStructuredSelection) folderTree.getSelection();
        // A valid file alone is not enough; OK stays disabled until a destination folder is
        // selected.
        if (selection == null || selection.isEmpty()) {
            setMessage(CommonMessages.ImportListDialog_Select_destination_folder, IMessageProvider.INFORMATION);
            return;
        }
        // The filter shows only folders, so the first selected element is cast to ListFolder.
        targetFolder = (ListFolder) selection.getFirstElement();

        /* Is the folder not a level to deep */
        if (importedData != null) {
            if (importedData instanceof ListFolder) {
                /* Is the folder to be imported allowed within this target folder */
                List<ListFolder> impFolders = new ArrayList<ListFolder>();
                // For a ComponentLists import, each of its top-level folders is checked separately
                // against the target.
                if (importedData instanceof ComponentLists) {
                    impFolders.addAll(((ComponentLists) importedData).getFolder());
                } else {
                    impFolders.add((ListFolder) importedData);
                }
                for (ListFolder impFolder : impFolders) {
                    if (!listUtil.canFolderBeAdded(impFolder, targetFolder)) {
                        // The message is formatted with the fixed number 2 as its argument.
                        setMessage(new MessageFormat(CommonMessages.Folders_cannot_be_added_too_many_levels).format(
                                new Object[] { Integer.valueOf(2) }), IMessageProvider.INFORMATION);
                        return;
                    }
                }
            }
        }

        /* If there is a target folder or list file with this name already in this folder */
        if (ComponentListDialogValidator.doesImportFileAlreadyExist(importedData, targetFolder)) {

            // The name for the overwrite question comes from the imported object's type; a list, a
            // folder or the whole structure each supply their own name.
            String name = null;
            if (importedData instanceof ComponentLists) {
                name = ((ComponentLists) importedData).getName();
            } else if (importedData instanceof ListFolder) {
                name = ((ListFolder) importedData).getName();
            } else if (importedData instanceof ComponentList) {
                name = ((ComponentList) importedData).getName();
            }
            /* If no name is known, display the file name instead */
            if (name == null) {
                // If no name is available, the file name of the path is used, for example
                // "lists.xml" for "C:\\data\\lists.xml".
                name = new File(importFilePath).getName();
            }

            /* Display a yes/no/cancel dialog */
            int buttonNumber = PilzMessageDialog.openPilzQuestionDialog(getParentShell(),
                    CommonMessages.Common_Safety_Calculator, MessageFormat.format(
                            CommonMessages.ImportListDialog_overwrite_info, name));

            /* Overwrite button chosen */
            if (buttonNumber == 0) {
                // Button 0 means overwrite: the chosen commit action is stored in the shared
                // service, which carries it on to the actual import.
                componentListService.setCommitActionEnum(CommitActionEnum.OVERWRITE);
                setPageComplete(true);
                setMessage(
                        MessageFormat.format(CommonMessages.ImportListDialog_overwrite_action_chosen, name),
                        IMessageProvider.INFORMATION);
            }
            /* Copy button chosen */
            else if (buttonNumber == 1) {
                // Button 1 means copy: the existing item is kept and the import is added as a
                // copy.
                componentListService.setCommitActionEnum(CommitActionEnum.COPY);
                setPageComplete(true);
                setMessage(
                        MessageFormat.format(CommonMessages.ImportListDialog_copy_action_chosen, name),
                        IMessageProvider.INFORMATION);
            }
            /* Cancel button chosen */
            else {
                /*
                 * Nothing more to do, just reset the message. This works only if button cancel is clicked later.
                 */
                componentListService.setCommitActionEnum(CommitActionEnum.CANCEL);
                // The page is marked complete even on cancel; okPressed then sees CANCEL and
                // validates again instead of closing.
                setPageComplete(true);
                setMessage(CommonMessages.ImportListDialog_Select_a_file_to_import,
                        IMessageProvider.INFORMATION);
            }
        }
        /* There is no target folder or list file with this name already in this folder */
        else {
            // When there is no name clash, the import is a plain insert and needs no question.
            componentListService.setCommitActionEnum(CommitActionEnum.INSERT);
            setPageComplete(true);
        }
    }

    /**
     * Import the selected file.
     * 
     * @param newFilePath
     *            the path of the file to import
     * @return <code>true</code> if the import was successful, otherwise <code>false></code>
     */
    private boolean importSelectedFile(String newFilePath) {

        // A missing file is reported before the service is asked, so importFile is only called for
        // paths that exist.
        File file = new File(newFilePath);
        if (!file.exists()) {
            setMessage(CommonMessages.ImportLibraryDialog_The_system_cannot_find_the_file_specified,
                    IMessageProvider.ERROR);
            return false;
        }

        // This parses the file through the service on every validation, which happens on each
        // keystroke in the path field.
        ImportComponentListsResults importResults = componentListService.importFile(newFilePath);

        // Codes 1, 3 and 4 mean rejected, 2 means success and 5 means newer version; any other
        // code fails silently and leaves importedData unchanged.
        switch (importResults.getImportResult()) {
        /* The file could not be imported */
        case 1:
        case 3:
        case 4:
            setMessage(CommonMessages.ImportLibraryDialog_The_selected_file_has_invalid_files,
                    IMessageProvider.ERROR);
            // importedData is cleared so that later checks do not act on data from an earlier
            // file.
            importedData = null;
            return false;
        /* The import was successful */
        case 2:
            importedData = importResults.getImportedData();
            return true;
        /* The file is from a newer version, the imported data holds the version info */
        case 5:
            MessageFormat messageFormat = new MessageFormat(CommonMessages.ImportListDialog_File_is_from_newer_version);
            // For code 5 the imported data is the file's version, not model data, so it is shown
            // only and not kept.
            String versionInfo = String.valueOf(importResults.getImportedData());
            Object[] messageArgument = new Object[] { versionInfo };
            setMessage(messageFormat.format(messageArgument), IMessageProvider.WARNING);
            importedData = null;
            return false;
        default:
            return false;
        }
    }

    /**
     * Fills the fields for the properties of the folder or list.
     */
    private void fillPropertyFields() {

        /* No data imported */
        if (importedData == null) {
            // With no data, all fields are cleared so that no values from an earlier file remain.
            typeText.setText("");
            nameText.setText("");
            createdText.setText("");
            modifiedText.setText("");
        }
        /* If the complete file directory structure has been imported */
        else if (importedData instanceof ComponentLists) {
            // A whole-structure import has no single name or dates, so placeholders are shown.
            typeText.setText(CommonMessages.ImportListDialog_List_Folder);
            nameText.setText(CommonMessages.ImportListDialog_Various_Folders);
            createdText.setText(CommonMessages.OnlineUpdateSistema_Unknown);
            modifiedText.setText(CommonMessages.OnlineUpdateSistema_Unknown);
        }
        /* If a folder has been imported */
        else if (importedData instanceof ListFolder) {
            typeText.setText(CommonMessages.ImportListDialog_List_Folder);
            nameText.setText(((ListFolder) importedData).getName());
            createdText.setText(CommonMessages.OnlineUpdateSistema_Unknown);
            modifiedText.setText(CommonMessages.OnlineUpdateSistema_Unknown);
        }
        /* If a component list has been selected */
        else if (importedData instanceof ComponentList) {
            typeText.setText(CommonMessages.ImportListDialog_Preselected_List);
            nameText.setText(((ComponentList) importedData).getName());
            // Only a component list carries creation and modification dates; they are shown in the
            // default locale's date-time format.
            createdText.setText(DateFormat.getDateTimeInstance().format(((ComponentList) importedData).getCreationDate()));
            modifiedText.setText(
                    DateFormat.getDateTimeInstance().format(((ComponentList) importedData).getModificationDate()));
        }
    }

    /**
     * Gets the selected target folder.
     * 
     * @return the selected target folder
     */
    public ListFolder getTargetFolder() {
        // This returns the folder chosen at the last successful validation; it is null if none was
        // ever selected.
        return targetFolder;
    }

    /**
     * Gets the file path of the file to import.
     * 
     * @return the file path of the file to import
     */
    public String getImportFilePath() {
        // This is set both by the Browse dialog and by successful validation, so it can be null
        // when the user cancels browsing.
        return importFilePath;
    }

    @Override
    protected void okPressed() {

        /* The user chose to cancel the import */
        if (CommitActionEnum.CANCEL == componentListService.getCommitActionEnum()) {
            /* Set the page back into an initial state */
            validateInput();
        } else {
            // This closes the dialog only for INSERT, OVERWRITE or COPY.
            super.okPressed();
        }
    }

}
