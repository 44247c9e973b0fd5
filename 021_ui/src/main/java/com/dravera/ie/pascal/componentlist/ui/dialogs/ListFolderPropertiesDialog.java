package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.dialogs.validator.ComponentListDialogValidator;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The dialog holds the properties of the folder. It is used for editing the properties or for the user defining the
 * properties when creating a new folder.
 */
public class ListFolderPropertiesDialog extends PilzTitleAreaDialog {

    /**
     * The separator used to construct the label for those text fields.
     */
    private static final String LABEL_SEPARATOR = ": "; //$NON-NLS-1$

    /**
     * The folder whose properties are shown or which shall be created.
     */
    private ListFolder configuredFolder;

    /**
     * The parent folder of the folder to manipulate or to create.
     */
    private final ListFolder parentFolder;

    /**
     * The original name of the folder.
     */
    private String originalName;

    /**
     * The text field for the name of the folder.
     */
    private Text nameText;

    /**
     * The Constructor.
     * 
     * @param shell the shell of the dialog
     * @param message a message to be shown in the dialog area
     * @param listFolder the folder whose properties shall be shown
     * @param parentFolder the parent folder
     */
    public ListFolderPropertiesDialog(Shell shell, String message, ListFolder listFolder, ListFolder parentFolder) {

        // The folder-list title is reused for both editing and creating a folder.
        super(shell, CommonMessages.ImportListDialog_List_Folder, message);

        /* If a folder is to be manipulated */
        if (listFolder != null) {
            /* Make a (deep) copy of the list */
            configuredFolder = EcoreUtil.copy(listFolder);
            // The original name lets validation accept the folder's unchanged name instead of
            // reporting it as already in use.
            originalName = configuredFolder.getName();
        }
        /* If there's no folder to manipulate (new folder is created) */
        else {
            // A new folder starts with no name and the latest format version.
            configuredFolder = ComponentListFactory.eINSTANCE.createListFolder();
            configuredFolder.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);
            originalName = null;
        }
        // The parent folder is the scope in which the name must be unique.
        this.parentFolder = parentFolder;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control content = super.createContents(parent);

        /* Validate whether page is complete */
        revalidate();
        // Any error from the first validation is cleared so that the dialog does not open showing
        // an error.
        setErrorMessage(null);

        /* Add the help listener */
        parent.addHelpListener(new ListFolderPropertiesHelpListener(ListFolderPropertiesDialog.this));
        return content;
    }

    /**
     * Revalidates the name of the folder.
     */
    protected void revalidate() {
        /* Validate name */
        validateName();
        // Validation currently only covers the name.
        if (!getPageComplete()) {
            return;
        }
    }

    public Point getInitialSize() {
        // The size is fixed at 450 by 230 pixels.
        return new Point(450, 230);
    }

    /**
     * Validates the name of the folder.
     */
    private void validateName() {
        /* Folder creation is allowed */
        setPageComplete(true);

        // Validation can run before the text field exists; in that case the page counts as
        // complete.
        if (nameText == null) {
            return;
        }

        String name = nameText.getText().trim();

        if (name == null || name.length() == 0) {
            setMessage(CommonMessages.GenericComponentTypeDialog_Name
                    + CommonMessages.Common__must_be_filled_, IMessageProvider.INFORMATION);
            setPageComplete(false);
            return;
        }

        // The limit of 40 matches the text limit set on the field, so this mainly guards text set
        // in code.
        if (name.length() > 40) {
            setMessage(CommonMessages.GenericComponentTypeDialog_Name
                    + CommonMessages.Common__must_not_be_greater_than_ + 40,
                    IMessageProvider.ERROR);
            setPageComplete(false);
            return;
        }

        // The name check is relative to the parent folder and ignores the folder's own original
        // name.
        boolean selectable = ComponentListDialogValidator.validateFolderName(name, originalName, parentFolder);

        /* Validate the name */
        if (!selectable) {
            setMessage(CommonMessages.ComponentGroupProperties_This_name_is_already_in_use, IMessageProvider.ERROR);
            setPageComplete(false);
            return;
        }
        /* Set the name in the configured folder */
        this.configuredFolder.setName(name);
    }

    @Override
    protected Control createPilzDialogArea(Composite parent) {
        /* Create main composite */
        final Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        layout.numColumns = 2;
        mainComposite.setLayout(layout);

        /* Create the label */
        Label l = new Label(mainComposite, SWT.CENTER);
        l.setText(CommonMessages.GenericComponentTypeDialog__Name + LABEL_SEPARATOR);
        /* Create the text field */
        nameText = new Text(mainComposite, SWT.NONE | SWT.SINGLE | SWT.BORDER);
        // A new folder has no name yet, so an empty string is shown instead.
        String text = this.configuredFolder.getName();
        if (text == null) {
                text = "";
        }
        nameText.setText(text);
        // The field accepts at most 40 characters, the same limit that validateName checks.
        nameText.setTextLimit(40);

        /* Add listener to react on entered values */
        nameText.addModifyListener(new ListFolderPropertiesNameListener(ListFolderPropertiesDialog.this));

        /* Create the layout data for the text field */
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        mainComposite.pack();
        return mainComposite;
    }

    /**
     * Gets the configured folder which holds the properties configured by the user.
     * 
     * @return the configured folder
     */
    public ListFolder getConfiguredFolder() {
        return configuredFolder;
    }
}
