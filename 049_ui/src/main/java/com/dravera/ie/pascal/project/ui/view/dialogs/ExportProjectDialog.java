package com.dravera.ie.pascal.project.ui.view.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SILStandards;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog shown to the user when he/she selects a project and exports it. In the dialog,
 * the user sees a final confirmation of export.
 */
public class ExportProjectDialog extends PilzTitleAreaDialog
{

    private Text _nameText;

    private Text _directoryText;

    /* Project properties - name, author, version and location */
    private String _name = ""; //$NON-NLS-1$

    private String _author = ""; //$NON-NLS-1$

    private String _version = ""; //$NON-NLS-1$

    private String _directory_path = ""; //$NON-NLS-1$

    private String _standard = "PL"; //$NON-NLS-1$

    private String _standardRevision = PLStandards.PL_2.getLiteral();

    // if project passed then the dialog is in Properties mode else in New Project mode.
    private ProjectType _project = null;

    private Date _date = new Date();

    private Date _modified_date = _date;

    private boolean _isPropertiesDialog = false;

    /** The Constant logger. */
    private final ApplicationLogger logger = ApplicationLogger.getLogger(ExportProjectDialog.class);

    /**
     * Constructor for the export dialog. Creates a clear ProjectType object if no project is given.
     * 
     * @param shell
     *            The parent shell.
     * @param page_title
     *            The page title.
     * @param project
     *            A pilz project object if already set to edit.
     */
    public ExportProjectDialog(Shell shell, String page_title, ProjectType project)
    {
        // Both the dialog title and the page title are set here; the page title is passed in by
        // the caller.
        super(shell, ProjectMessages.Export_Project, page_title);
        if (project != null)
        {
            // An existing project switches the dialog into Properties mode and copies its fields;
            // a null standard or revision keeps the PL / PL_2 defaults.
            _isPropertiesDialog = true;
            _project = project;
            _name = _project.getName();
            _version = _project.getVersion();
            _author = _project.getAuthor();
            _date = _project.getCreationDate();
            _modified_date = _project.getModificationDate();
            _standard =
                    _project.getProjectStandard().getClassificationType() != null ? _project
                            .getProjectStandard().getClassificationType() : _standard;
            _standardRevision =
                    _project.getProjectStandard().getStandard() != null ? _project
                            .getProjectStandard().getStandard() : _standardRevision;
        }
        else
            _project = ProjectFactory.eINSTANCE.createProjectType();

    }

    private boolean _isSaveAsDialog = false;

    /**
     * Constructor for the export dialog in SAVE AS mode.
     * 
     * @param shell
     *            The parent shell.
     * @param page_title
     *            The page title.
     * @param project
     *            A pilz project object if already set to edit.
     */
    public ExportProjectDialog(Shell shell, String page_title, ProjectType project,
            boolean save_as)
    {
        // Delegates first so the project fields are copied, then forces Save As mode even when a
        // project was given; the save_as argument itself is ignored.
        this(shell, page_title, project);
        _isPropertiesDialog = false;
        _isSaveAsDialog = true;
    }

    /**
     * Returns the project of this dialog.
     * 
     * @return The project of this dialog.
     */
    public ProjectType getProject()
    {
        return _project;
    }

    @Override
    protected Control createContents(Composite parent)
    {
        // Validation runs after the widgets exist so the message reflects the initial path, and
        // the error line is then cleared so the dialog does not open showing a red error.
        Control ctrl = super.createContents(parent);
        validateAllFields();
        setErrorMessage(null);
        setDialogImageDescriptor(ProjectEditPlugin
                .getImageDescriptor("icons/wizard/export_wiz.gif")); //$NON-NLS-1$

        parent.addHelpListener(new HelpListener()
        {
            public void helpRequested(HelpEvent e)
            {
                // Properties mode takes precedence over Save As when choosing the help context;
                // the Save As constructor clears it, so the two are never both set.
                if(_isPropertiesDialog)
                    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PROJECT_PROPERTIES"); //$NON-NLS-1$
                else if (_isSaveAsDialog)
                    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SAVE_PROJECT_AS"); //$NON-NLS-1$
                else
                    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CREATE_NEW_PROJECT"); //$NON-NLS-1$
            }
        });
        
        // The name field exists only after createFields has run, hence the null check.
        if (_nameText != null)
            _nameText.setFocus();
        return ctrl;
    }

    protected Control createPilzDialogArea(Composite parent)
    {
        // Get the parent composite element.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
                | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

        GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        layout.numColumns = 2;
        composite.setLayout(layout);

        // Create the parameters tab.
        createParametersTab(composite);
        // Returns the parent composite rather than the composite created here.
        return parent;
    }

    /**
     * This method creates the parameters tab in the dialog. The parameters tab contains name,
     * author, version, creation date, modified date, directory, safety standard and safety
     * standard revision.
     * 
     * @param composite
     */
    private void createParametersTab(Composite composite)
    {
        createFields(composite);
        createSelectSafetyStandardArea(composite);

        // In Properties mode no location area is built, so _directoryText stays null and okPressed
        // would fail when checkIfProjectDoesNotExistAndSave reads it.
        if (_isPropertiesDialog)
            _nameText.setEditable(false);
        else
            createProjectLocationArea(composite);
    }

    /**
     * Create the area where user selects the safety standard and revision of the standard.
     * @param parent
     */
    protected void createSelectSafetyStandardArea(Composite parent)
    {
        Group selectStandardGroup = new Group(parent, SWT.NULL);

        selectStandardGroup.setText(ProjectMessages.SelectTargetType_Select_safety_standard);
        GridLayout groupLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        groupLayout.numColumns = 2;
        selectStandardGroup.setLayout(groupLayout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        selectStandardGroup.setLayoutData(data);

        Label classificationTypeLabel = new Label(selectStandardGroup, SWT.CENTER);
        classificationTypeLabel
                .setText(ProjectMessages.SelectTargetType_Select_safety_standard_Classification_Type);

        Label standardsLabel = new Label(selectStandardGroup, SWT.CENTER);
        standardsLabel.setText(ProjectMessages.SelectTargetType_Select_safety_standard_Standard);

     // Read-only combos, always disabled in this dialog
        Combo classificationTypeCombo = new Combo(selectStandardGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
        Combo standardsCombo = new Combo(selectStandardGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
        classificationTypeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Both combos only display the project's standard and cannot be changed here.
        classificationTypeCombo.setEnabled(false);// Display in read-only mode.

        classificationTypeCombo.add("SIL");
        classificationTypeCombo.add("PL");

        List<?> standards = null;

        // Any value other than "SIL" is shown as PL, so the combo index matches the add order: SIL
        // is 0 and PL is 1.
        if (_standard.equals("SIL"))
        {
            classificationTypeCombo.select(0);
            standards = SILStandards.VALUES;// gets SIL standards revisions
        }
        else
        {
        	classificationTypeCombo.select(1);
            standards = PLStandards.VALUES;// gets PL standards revisions
        }

        int index = 0;

        Enumerator standard;

        for (Object object : standards)
        {
            standard = (Enumerator) object;
            standardsCombo.add(standard.getLiteral());
            // If no literal matches the stored revision, nothing is selected and the combo shows
            // empty.
            if (_standardRevision.equals(standard.getLiteral()))
                standardsCombo.select(index);

            index++;
        }
        standardsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        standardsCombo.setEnabled(false);
    }

    /**
     * Exports the project to the selected directory after checking for an existing project.
     */
    @Override
    protected void okPressed()
    {
        // _directory_path is expected to end with a separator, added by validation or by the
        // browse button, so this forms e.g. "C:\out\" + "Demo" + ".zip".
        String projectPath =
                _directory_path + _name + FileExtension.ZIP.getFullExtension();

        // On refusal or an unusable directory the dialog stays open and focus returns to the name
        // field.
        if (!checkIfProjectDoesNotExistAndSave(projectPath))
        {
            _nameText.setFocus();
            return;
        }
        // A failed export has already shown its own warning, yet the dialog still closes through
        // super.okPressed below.
        if (exportProject()) // export the project as zip file to specified location
        {
            String successMessage = NLS.bind(ProjectMessages.Export_Project_Successful,
                    new Object[] { _project.getName() });

            PilzMessageDialog.openInformation(getShell(), ProjectMessages.Export_Project,
                    successMessage);
        }

        // Reached after both a successful and a failed export, so the dialog always closes once
        // the existence check has passed.
        super.okPressed();
    }

    /**
     * Zips the project directory into the selected export location.
     * 
     * @return true if the archive was created successfully
     */
    private boolean exportProject()
    {

        boolean isZippedSuccessful = false;

        // Check if the specified directory exists physically on file system
        File expLocation = new File(_directory_path);

        String errorMessage = ""; //$NON-NLS-1$

        ProjectType project = getProject();

        // if location exists and the project is backed by a resource
        if (expLocation.exists() && project.eResource() != null)
        {
            URI uri;
            try
            {
                // The EMF resource URI is converted to a java.net.URI so that File can resolve it;
                // this only works for file: URIs, and other schemes land in the generic catch.
                uri = new URI(project.eResource().getURI().toString());
                File libFile = new File(uri);

                // export the project to the specified location
                isZippedSuccessful =
                        FileUtils.createZipArchive(libFile.getParentFile().getAbsolutePath(),
                                expLocation.getAbsolutePath(), _name);

            }
            catch (URISyntaxException exception)
            {
                isZippedSuccessful = false;
                errorMessage = ProjectMessages.Export_Project_UnExpectedError;

                // Log the exception
                logger.logError("Exception while forming an URI of the project file", exception); //$NON-NLS-1$

            }catch (IOException exception)
			{
            	isZippedSuccessful = false;
                // An IOException is reported to the user as a possible full disk rather than as an
                // unexpected error.
                errorMessage = ProjectMessages.ScalcProject_Disk_full_warning_creating_or_saving;

                // Log the exception
                logger.logError("Exception while forming an URI of the project file", exception); //$NON-NLS-1$
			}
            catch (Exception exception)
            {
                isZippedSuccessful = false;
                errorMessage = ProjectMessages.Export_Project_UnExpectedError;

                // Log the exception
                logger.logError("Exception while forming an URI of the project file", exception); //$NON-NLS-1$
            }
            if (!isZippedSuccessful)
            {
                PilzMessageDialog.openPilzWarningDialog(getShell(), ProjectMessages.Export_Project,
                        errorMessage);
            }
        }

        return isZippedSuccessful;
    }

    /**
     * Create text fields for name, author, version, creation date and modified date.
     * 
     * @param parent
     */
    protected void createFields(Composite parent)
    {
        // Create the name label
        Label _nameLabel = new Label(parent, SWT.CENTER);
        _nameLabel.setText(ProjectMessages.GenericProjectDialog__Name + ":"); //$NON-NLS-1$

        // Create the name text
        _nameText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        _nameText.setText(_name);
        // Name, author and version are shown disabled, so they are display-only in this dialog.
        _nameText.setTextLimit(40);
        _nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _nameText.setEnabled(false);

        Label _authorLabel = new Label(parent, SWT.CENTER);
        _authorLabel.setText(ProjectMessages.GenericProjectDialog__Author + ":"); //$NON-NLS-1$

        Text _authorText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        _authorText.setText(_author);
        _authorText.setTextLimit(40);
        _authorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _authorText.setEnabled(false);

        Label _versionLabel = new Label(parent, SWT.CENTER);
        _versionLabel.setText(ProjectMessages.GenericProjectDialog__Version + ":");

        Text _versionText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        _versionText.setText(_version);
        _versionText.setTextLimit(40);
        _versionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _versionText.setEnabled(false);

        Label _dateLabel = new Label(parent, SWT.CENTER);
        _dateLabel.setText(ProjectMessages.GenericProjectDialog_Creation__date + ":"); //$NON-NLS-1$

        Text _dateText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        // The dates may be null when the project supplies none, and the field is then left blank.
        if (_date != null)
            _dateText.setText(InternationalFormat.formatDate(_date));

        _dateText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _dateText.setEditable(false);

        Label _modifiedLabel = new Label(parent, SWT.CENTER);
        _modifiedLabel.setText(ProjectMessages.GenericProjectDialog_The_last__modified_date + ":");//$NON-NLS-1$

        Text _modifiedText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        if (_modified_date != null)
            _modifiedText.setText(InternationalFormat.formatDate(_modified_date));

        _modifiedText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _modifiedText.setEditable(false);
    }

    /**
     * Creates the group for selecting the export directory.
     * 
     * @param parent
     *            The parent composite.
     */
    protected void createProjectLocationArea(Composite parent)
    {
        Group projectContentsGroup = new Group(parent, SWT.NULL);
        projectContentsGroup.setText(ProjectMessages.GenericProjectDialog_Project_contents);
        GridLayout groupLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        groupLayout.numColumns = 3;
        projectContentsGroup.setLayout(groupLayout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        projectContentsGroup.setLayoutData(data);

        // Create the directory label
        Label directoryLabel = new Label(projectContentsGroup, SWT.NONE);
        directoryLabel.setText(ProjectMessages.GenericProjectDialog__Directory);

        // Create the directory text
        _directoryText = new Text(projectContentsGroup, SWT.BORDER);
        _directoryText.setText(_directory_path);
        data = new GridData(GridData.FILL_HORIZONTAL);
        _directoryText.setLayoutData(data);
        _directoryText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // Trims before storing so the path built in okPressed has no stray whitespace.
                _directory_path = _directoryText.getText().trim();
                validateAllFields();
            }
        });

        // Create the directory browse button
        Button _browseButton = new Button(projectContentsGroup, SWT.NONE);
        _browseButton.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent e)
            {}

            public void widgetSelected(SelectionEvent e)
            {
                DirectoryDialog directoryChooser = new DirectoryDialog(getShell());

                directoryChooser.setText(CommonMessages.GenericDialog_Browse_for_folder);
                directoryChooser
                        .setMessage(ProjectMessages.GenericProjectDialog_select_the_project_contents_directory);
                directoryChooser.setFilterPath(_directory_path);
                String directoryPath = directoryChooser.open();

                if (directoryPath != null)
                {
                    // A separator is appended so the path concatenation in okPressed gives a file
                    // inside the chosen directory; setText also fires the modify listener, which
                    // revalidates.
                    directoryPath += File.separator;
                    _directoryText.setText(directoryPath);
                    _directory_path = directoryPath;
                }
            }
        });
        _browseButton.setText(CommonMessages.GenericDialog_B_rowse___);
    }

    /**
     * Validates all fields in the dialog.
     */
    protected void validateAllFields()
    {
        // Validate the directory path specified.
        validateDirectoryPath();

        if (!getPageComplete())
            return;
    }

    /**
     * Validates the specified directory path.
     */
    private void validateDirectoryPath()
    {
        // Starts optimistic and every failing branch clears the flag, so the last failing check
        // wins; an empty path gives the "must be specified" error without touching the file
        // system.
        setPageComplete(true);
        if ((_directory_path == null) || (_directory_path.length() == 0))
        {
            setMessage(ProjectMessages.GenericProjectDialog_The_export_destination_must_be_specified_, IMessageProvider.ERROR);
            setPageComplete(false);
        }
        else
        {
            // Get the file corresponding to the original path
            File directory = new File(_directory_path);

            // If file doesn't exist, show an error.
            if (!(directory.exists()))
            {
                setMessage(ProjectMessages.GenericProjectDialog_The_specified_directory_does_not_exist_,
                        IMessageProvider.ERROR);
                setPageComplete(false);
                return;
            }
            // Add a slash at the end if the original path does not contain it.
            if (_directory_path.lastIndexOf(File.separator) < (_directory_path.length() - 1))
                _directory_path = _directory_path + File.separator;
            // Writability is probed with the project file extension (PSC) even though the export
            // writes a ZIP, so the check and the actual write target different file names.
            String tempPath = _directory_path + _name + FileExtension.PSC.getFullExtension();
            if (!PAScalProjectManager.getSingleton().canSaveToPath(tempPath))
            {
                setMessage(ProjectMessages.ProjectNewDialog_Cannot_Write_To_Directory,
                        IMessageProvider.ERROR);
                setPageComplete(false);
                return;
            }
        }
    }

    /**
     * Checks if the project file name is already in use by an open project or an existing file.
     * If already in use, then prompts the user for overriding the existing project.
     * 
     * @param projectPath
     *            Path of the project this sessions user wants to save as.
     * @return Returns TRUE if the project file with the mentioned path does not exist or if the
     *         user wants to overwrite that project. Else returns FALSE
     */
    private boolean checkIfProjectDoesNotExistAndSave(String projectPath)
    {
        // Uses the raw text field rather than the normalised _directory_path; despite the
        // write-permission message, only existence and readability are checked.
        File directory = new File(_directoryText.getText());
        if (!directory.exists() || !directory.canRead())
        {
            MessageBox dialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
            dialog.setText(ProjectMessages.ProjectNewDialog_Cannot_Write_To_Directory);
            dialog.setMessage(ProjectMessages.ProjectNewDialog_No_write_permission);
            dialog.open();
            return false;
        }

        int result;
        File projectFile = new File(projectPath);
        // An open project at the target path is handled before the on-disk check, because it must
        // be closed before being overwritten.
        ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(projectPath);
        if (project != null)
        {
            result = PilzMessageDialog.openPilzYesNoWarningDialog(
                    getShell(),
                    ProjectMessages.ProjectNewDialog_Overwrite_Existing_Project,
                    ProjectMessages.ProjectNewDialog_A_project_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file,
                    1);
            // 0 is the Yes button; the trailing 1 makes No the default answer.
            if (result == 0) // If accepted, close the existing open project.
            {
                // Should close existing project only if it is the current project or if it is new/unsaved project.
                boolean setNull = true;
                // In Save As mode an open project that is not the current one is closed without
                // clearing the current project reference.
                if(_isSaveAsDialog && !project.equals(PAScalProjectManager.getSingleton().getCurrentProject()))
                    setNull = false;
                OpenSRCFEditorUtil.closeSRCFEditors(project);
                PAScalProjectManager.getSingleton().closeProject(project, setNull);
            }
            else
                return false; // If not accepted, do not leave this
            // page.
        }else if (projectFile.exists())
        {
            result = PilzMessageDialog.openPilzYesNoWarningDialog(
                    getShell(),
                    ProjectMessages.ProjectNewDialog_Overwrite_Existing_Project,
                    ProjectMessages.ProjectNewDialog_A_project_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file,
                    1);
            // A plain file on disk is only confirmed, not closed; the zip step is expected to
            // overwrite it.
            if (result != 0) // If not accepted, do not proceed.
				return false;
		}
        return true;
    }

}
