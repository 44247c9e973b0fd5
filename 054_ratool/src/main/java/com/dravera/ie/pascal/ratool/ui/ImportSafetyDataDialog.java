package com.dravera.ie.pascal.ratool.ui;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.ratool.ImportData;
import com.dravera.ie.pascal.ratool.ImportData.ImportAction;
import com.dravera.ie.pascal.ratool.application.ProjectServiceConsumer;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.domain.Project;
import com.dravera.ie.pascal.ratool.domain.SafetyFunction;
import com.dravera.ie.pascal.ratool.project.RAProjectManager;
import com.dravera.ie.pascal.ratool.project.RAProjectUtil;
import com.dravera.ie.pascal.ratool.resources.RAToolMessages;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog class will provide a feature for user to import safety data
 * from a safety data file.
 * 
 */
public class ImportSafetyDataDialog extends PilzTitleAreaDialog {

    /**
     * Logger for Import safety data dialog
     */
    private static final ApplicationLogger logger = ApplicationLogger.getLogger(ImportSafetyDataDialog.class);

    /** Filter extension for import safety data file */
    public final static String[] IMPORT_SAFETY_DATA_FILTER = { FileExtension.XML.getFilterExtension() };

    /** Filter names for import safety data file */
    public final static String[] IMPORT_SAFETY_DATA_NAMES = { RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_Names };

    /** FIXED value which represent number of characters in a text field. */
    private static final int TEXTFIELD_NUM_CHARS = 40;

    /** Safety Concept Text */
    private Text safetyConceptTxt;

    /** Project Location Text */
    private Text projectLocationTxt;

    /** Name Text */
    private Text nameTxt;

    /** Browse button for safety concept import button */
    private Button safetyConceptBrowse;

    /** Browse button for project location import button */
    private Button projectLocationBrowse;

    /** Safety data path */
    public String safetyDataPath;

    /** Project location path */
    public String projectLocation;

    /** Validation progress monitor dialog. */
    private ProgressMonitorDialog validationMonitor;

    /** Pilz PASCAL project object. */
    private PILZPAScalProject pilzPascalProject;

    /** Import safety data dialog Validator object */
    private final ImportSafetyDataDialogValidator validator;

    /**
     * Creates the instance of the ImportSafetyDataDialog.
     * 
     * @param parentShell
     *            parent shell
     * @param shellTitle
     *            shell title
     * @param title
     *            dialog title
     */
    public ImportSafetyDataDialog(final Shell parentShell, final String shellTitle, final String title) {
        super(parentShell, shellTitle, title);
        validator = new ImportSafetyDataDialogValidator();
        setHelpAvailable(false);
    }

    @Override
    protected Control createContents(final Composite parent) {
        final Control contents = super.createContents(parent);
        // Until a safety data file is entered, the dialog shows only this prompt and keeps OK
        // disabled.
        setMessage(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation + DESC_MUST_BE_FILLED, IMessageProvider.INFORMATION);
        // OK stays disabled until doValidationStep reports a passing validation, so okPressed can
        // rely on pilzPascalProject being set.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
        return contents;
    }

    @Override
    protected Point getInitialSize() {
        int prefWidth = 500;
        int prefHeight = 300;

        // Sanity check: limit this dialog to 748 of either height or width.
        // If prefered width or height is more than 748 then it's reset to 748
        final int maxThreshold = 748;
        // With the fixed 500 by 300 size neither cap is reached; the caps only matter if the
        // preferred sizes are raised above 748.
        if (prefWidth > maxThreshold) {
            prefWidth = maxThreshold;
        }
        if (prefHeight > maxThreshold) {
            prefHeight = maxThreshold;
        }
        return new Point(prefWidth, prefHeight);
    }

    /** Listener to enter the values in the text fields and validate the input */
    private final ModifyListener modifyListener = new ModifyListener() {

        /**
         * (non-Javadoc)
         *
         * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
         */
        @Override
        public void modifyText(final ModifyEvent e) {
            if (e.widget == safetyConceptTxt) {
                // Paths are trimmed before they are stored, so surrounding spaces never reach the
                // file checks.
                safetyDataPath = safetyConceptTxt.getText().trim();
            } else if (e.widget == projectLocationTxt) {
                projectLocation = projectLocationTxt.getText().trim();
            }
            // Runs on every keystroke in either path field, including the setText calls made by
            // the browse handlers.
            validateAndFillProperties();
        }
    };

    /** Listener to open a browse to select safety concept path */
    private final SelectionListener selectionListener = new SelectionListener() {

        @Override
        public void widgetSelected(final SelectionEvent e) {
            if (e.widget == safetyConceptBrowse) {
                final FileDialog fileDialog = new FileDialog(getShell());
                fileDialog.setText(CommonMessages.ImportLibraryDialog_Browse_for_file);
                fileDialog.setFilterNames(IMPORT_SAFETY_DATA_NAMES);
                fileDialog.setFilterExtensions(IMPORT_SAFETY_DATA_FILTER);
                // A cancelled file dialog returns null, which overwrites the stored path but
                // leaves the text field and the validation state unchanged.
                safetyDataPath = fileDialog.open();
                if (safetyDataPath != null) {
                    safetyConceptTxt.setText(safetyDataPath);
                    // The location is derived only after a browse, not when the path is typed into
                    // the field.
                    setProjectLocation();
                }
            } else if (e.widget == projectLocationBrowse) {
                final DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
                directoryDialog.setText(CommonMessages.GenericDialog_Browse_for_folder);
                // A cancelled directory dialog returns null, which overwrites the stored location
                // while the text field keeps its old value.
                projectLocation = directoryDialog.open();
                if (projectLocation != null) {
                    projectLocationTxt.setText(projectLocation);
                }
            }
        }

        /**
         * Set project location on browse safety file.
         */
        private void setProjectLocation() {
            boolean isProjectLocationTheSameAsExportFile = true;
            boolean isProjectLocationEnabled = true;
            String projectLocationPath = null;
            try {
                // This check reads the file once more, before the on-OK validation runs, only to
                // propose a location.
                if (validator.isValidSafetyData(safetyDataPath)) {
                    final PILZPAScalProject safetyDataProject = validator.getProject(safetyDataPath);
                    if (safetyDataProject != null) {
                        final Project project = safetyDataProject.getProject();
                        final String projectName = project.getName();
                        final ProjectType findProject = (ProjectType) ProjectServiceConsumer.getProjectService().findProject(projectName);
                        if (findProject != null) {
                            // A project of the same name already exists, so the location is fixed
                            // to the parent of that project's folder and the field is locked.
                            isProjectLocationTheSameAsExportFile = false;
                            isProjectLocationEnabled = false;
                            final File projectFolder = new File(ProjectUtil.getProjectFolderPath(findProject));
                            projectLocationPath = projectFolder.getParent();
                        } else {
                            final String basePath = project.getBasePath();
                            if (basePath != null) {
                                final File basePathFile = new File(basePath);
                                // The base path recorded in the file is used only if it exists and
                                // is writable; otherwise the file's own folder is used.
                                if (basePathFile.exists() && basePathFile.canWrite()) {
                                    isProjectLocationTheSameAsExportFile = false;
                                    projectLocationPath = basePath;
                                } else {
                                    logger.logWarning(String.format("Safety data file basePath %s does not exist or PAScal cannot write to it",
                                            basePath));
                                }
                            }
                        }
                    }
                }
            } catch (SafetyDataException e) {
                // do nothing, error message would be displayed via validateAndFillProperties method.
            } catch (CrcException e) {
                // do nothing, error message would be displayed via validateAndFillProperties method.
            }
            // If the imported project does not exist in the basePath -> it falls into this case again
            // consistency check already implemented in validateSafetyDataAndProjectLocationPaths
            if (isProjectLocationTheSameAsExportFile) {
                final File file = new File(ImportSafetyDataDialog.this.safetyDataPath);
                projectLocationPath = file.getParent();
            }
            // The lock from an existing project is set or cleared on every browse, so choosing
            // another file re-enables the field.
            projectLocationTxt.setEnabled(isProjectLocationEnabled);
            // setText fires the modify listener, which stores the location and revalidates the
            // whole dialog.
            projectLocationTxt.setText(projectLocationPath);

        }

        @Override
        public void widgetDefaultSelected(final SelectionEvent e) {
            widgetSelected(e);
        }

    };

    /**
     * Returns the progress monitor dialog object.
     *
     * @return validation progress monitor dialog object
     */
    private ProgressMonitorDialog getValidationMonitor() {
        // A dialog left from an earlier run is reused after its monitor is finished; a new one is
        // made only when none is usable.
        if (validationMonitor != null && validationMonitor.getProgressMonitor() != null) {
            validationMonitor.getProgressMonitor().done();
        } else {
            // The dialog is parented to the display's active shell, not to this dialog's shell.
            validationMonitor = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
        }
        return validationMonitor;
    }

    /**
     * Validate the field values of the safety concept fields of the dialog and fill properties area.
     */
    private void validateAndFillProperties() {
        // Messages and the shown name are cleared first so no result from the previous input stays
        // visible.
        setMessage("");
        nameTxt.setText("");
        // The && short-circuits, so the costly file validation runs only once both paths pass
        // their cheap checks.
        if (doValidationStep(validateSafetyDataAndProjectLocationPaths()) && doValidationStep(validateSafetyData())) {
            // Reached only when doSafetyValidation has set pilzPascalProject to a non-null
            // project.
            nameTxt.setText(pilzPascalProject.getProject().getName());
        }
    }

    /**
     * Do validation step
     * @param errorMessage error message of the step, or null if the step succeeded
     * @return true - if validation is OK, false - if validation is failed
     */
    private boolean doValidationStep(final String errorMessage) {
        final boolean isValid = errorMessage == null;
        // A null message clears any earlier error.
        setErrorMessage(errorMessage);
        if (isValid) {
            setMessage(DESC_OK_TO_FINISH, IMessageProvider.INFORMATION);
        }
        // Every step sets OK again, so the last step run decides whether OK is enabled.
        getButton(IDialogConstants.OK_ID).setEnabled(isValid);
        return isValid;
    }

    /**
     * Validate Safety data (CRC, content and safety function names) while showing a progress monitor.
     *
     * @return if validation success then null otherwise reason for failure.
     */
    private String validateSafetyData() {
        // A one-element array lets the anonymous runnable hand its result back out.
        final String[] errorMessage = new String[1];
        try {
            // Runs forked and not cancellable; run returns only after the runnable ends, so the
            // array is filled when it is read.
            getValidationMonitor().run(true, false, new IRunnableWithProgress() {

                @Override
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask(CommonMessages.Validation_In_Progress, IProgressMonitor.UNKNOWN);
                    errorMessage[0] = doSafetyValidation();
                }
            });
        } catch (final Exception exception) {
            logger.logError("Error while invoking safety data validation through ProgressMonitor", exception);
            // Any failure to run the monitor shows the same message as an unreadable project.
            errorMessage[0] = RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_UnableToGetProject;
        }
        return errorMessage[0];
    }

    /**
     * Do safety validation using service.
     * @return if safety validation success then null, otherwise failed reason.
     */
    private String doSafetyValidation() {
        boolean isSafetyDataValid = false;
        try {
            if (validator.isValidSafetyData(safetyDataPath)) {
                // Marks that the CRC and content checks passed, so a later SafetyDataException
                // comes from loading the project.
                isSafetyDataValid = true;
                pilzPascalProject = validator.getProject(safetyDataPath);
                if (pilzPascalProject == null) {
                    return RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_UnableToGetProject;
                } else if (!hasEmptySafetyFunctionNames(pilzPascalProject.getProject())) {
                    return null;
                }
            }
        } catch (final SafetyDataException sde) {
            // A SafetyDataException from the content check itself also gives the general
            // validation failure.
            if (isSafetyDataValid) {
                return RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_UnableToGetProject;
            }
        } catch (final CrcException e) {
            return NLS.bind(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_InvalidCrc,
                    new Object[] { FileUtils.getFileName(safetyDataPath) });
        }
        return NLS.bind(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_ValidationFailed,
                new Object[] { FileUtils.getFileName(safetyDataPath) });
    }

    /**
     * Checks for empty safety function names in the imported safety data.
     *
     * @param project safety data project object
     * @return if any safety function name is empty then {@code true} otherwise {@code false}
     */
    private boolean hasEmptySafetyFunctionNames(final Project project) {
        for (final SafetyFunction safetyFunction : project.getSafetyFunctions().getSafetyFunction()) {
            // trim makes names made only of spaces count as empty.
            if (safetyFunction.getName().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * validate the safety concept field values of the dialog.
     * 
     * @return error message if any while validation otherwise null
     */
    private String validateSafetyDataAndProjectLocationPaths() {
        if (StringUtil.isStringNullOrEmpty(safetyDataPath)) {
            return RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation + DESC_MUST_BE_FILLED;
        }

        // Checks are ordered cheapest first and the first failure is returned, so only one error
        // is shown at a time.
        if (!FileUtils.isFileExist(safetyDataPath)) {
            return NLS.bind(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation_FileDoesNotExist,
                    new Object[] { safetyDataPath });
        }

        // The suffix test is case sensitive, so a name ending in upper case ".XML" fails it.
        if (!safetyDataPath.endsWith(FileExtension.XML.getFullExtension())) {
            return NLS.bind(RAToolMessages.General_FileIsNotOfExtensionErrorMessage,
                    new Object[] { safetyDataPath, FileExtension.XML.getExtension() });
        }

        if (StringUtil.isStringNullOrEmpty(projectLocation)) {
            return RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileData_ProjectLocation + DESC_MUST_BE_FILLED;
        }

        // Only existence is checked here; the location is not checked for being a writable
        // directory.
        if (!FileUtils.isFileExist(projectLocation)) {
            return NLS.bind(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileData_DirectoryDoesNotExist,
                    new Object[] { projectLocation });
        }
        return null;
    }

    @Override
    protected Control createPilzDialogArea(final Composite parent) {
        final Composite composite = createSafetyConceptDataComposite(parent);
        createSafetyConceptFields(composite);
        createSafetyConceptInfoFields(composite);
        // Returns the parent, not the composite made here.
        return parent;
    }

    /**
     * Creates the safety concept data composite
     *
     * @param parent parent composite
     * @return safety concept data composite
     */
    private Composite createSafetyConceptDataComposite(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);

        GridLayoutFactory.swtDefaults().numColumns(3).equalWidth(false).applyTo(composite);
        GridDataFactory.fillDefaults().align(GridData.CENTER, GridData.CENTER).grab(true, true).applyTo(composite);
        return composite;
    }

    /**
     * This method creates the safety concept fields.
     *
     * @param composite parent composite
     */
    private void createSafetyConceptFields(final Composite composite) {
        final Label safetyConceptLbl = new Label(composite, SWT.NONE);
        safetyConceptLbl.setText(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileLocation);
        safetyConceptTxt = new Text(composite, SWT.BORDER);
        safetyConceptTxt.addModifyListener(modifyListener);
        safetyConceptTxt.setData("name", "safetyConceptTxt");
        // The width hint sizes the field to about 40 characters.
        GridDataFactory.fillDefaults().hint(SWTUtil.getStringWidth(TEXTFIELD_NUM_CHARS, safetyConceptTxt), SWT.DEFAULT).applyTo(safetyConceptTxt);
        safetyConceptBrowse = new Button(composite, SWT.NONE);
        safetyConceptBrowse.setText(CommonMessages.GenericDialog_B_rowse___);
        safetyConceptBrowse.addSelectionListener(selectionListener);
    }

    /**
     * Create the safety concept data fields
     *
     * @param composite parent composite
     */
    private void createSafetyConceptInfoFields(final Composite composite) {
        final Group properties = createSafetyConceptInfoGroup(composite);
        final Label nameLbl = new Label(properties, SWT.NONE);
        nameLbl.setText(RAToolMessages.ImportSafetyDataDialog_SatetyConceptFileData_ProjectName);
        nameTxt = new Text(properties, SWT.BORDER);
        GridDataFactory.swtDefaults().hint(SWTUtil.getStringWidth(TEXTFIELD_NUM_CHARS, nameTxt), SWT.DEFAULT).indent(4, 0).span(2, 1)
                .applyTo(nameTxt);
        // The project name is shown only and is filled in by validation.
        nameTxt.setEnabled(false);
        final Label projectLocationLbl = new Label(properties, SWT.NONE);
        projectLocationLbl.setText(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileData_ProjectLocation);
        projectLocationTxt = new Text(properties, SWT.BORDER);
        // The location field shares the modify listener, so editing it revalidates the whole
        // dialog.
        projectLocationTxt.addModifyListener(modifyListener);
        GridDataFactory.swtDefaults().hint(SWTUtil.getStringWidth(TEXTFIELD_NUM_CHARS, projectLocationTxt), SWT.DEFAULT).indent(4, 0)
                .applyTo(projectLocationTxt);
        projectLocationBrowse = new Button(properties, SWT.NONE);
        projectLocationBrowse.setText(CommonMessages.GenericDialog_B_rowse___);
        projectLocationBrowse.addSelectionListener(selectionListener);
    }

    /**
     * Create group safety concept information
     *
     * @param composite parent composite
     * @return safety concept information group
     */
    private Group createSafetyConceptInfoGroup(final Composite composite) {
        final Group properties = new Group(composite, SWT.NONE);
        properties.setText(RAToolMessages.ImportSafetyDataDialog_SafetyConceptFileData_Properties);
        GridLayoutFactory.swtDefaults().numColumns(3).equalWidth(false).applyTo(properties);
        // Spans all 3 columns of the outer grid, below the file row.
        GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(properties);
        return properties;
    }

    @Override
    protected void okPressed() {
        // set the selection project location path to safety data basePath to get rightly import project  
        final Project project = pilzPascalProject.getProject();
        // Writes the chosen location into the loaded project, replacing the base path read from
        // the file, before import.
        project.setBasePath(projectLocation);

        ImportAction importAction = null;
        // Without a name clash importAction stays null and the import goes ahead without asking.
        if (isAskUserAction(project)) {
            final int ADD_BUTTON_ID = 0;
            final int UPDATE_BUTTON_ID = 1;
            final int CANCEL_BUTTON_ID = 2;
            final String[] dialogButtonLabels = { RAToolMessages.ImportSafetyDataDialog_ImportWarningMessageDialog_Add_Button,
                    RAToolMessages.ImportSafetyDataDialog_ImportWarningMessageDialog_Overwrite_Button, CommonMessages.PilzCustomDialog_Cancel };
            final int returnCode = PilzMessageDialog.openPilzCustomQuestionDialog(getShell(),
                    RAToolMessages.ImportSafetyDataDialog_ImportWarningMessageDialog_Title,
                    RAToolMessages.ImportSafetyDataDialog_ImportWarningMessageDialog_Message, dialogButtonLabels);
            // Cancel returns before super.okPressed, so this dialog stays open. Any code other
            // than 0, 1 or 2 leaves importAction null and the import still runs.
            if (returnCode == CANCEL_BUTTON_ID) {
                return;
            } else if (returnCode == ADD_BUTTON_ID) {
                importAction = ImportAction.ADD;
            } else if (returnCode == UPDATE_BUTTON_ID) {
                importAction = ImportAction.UPDATE;
            }
        }
        // The dialog is closed before the import runs.
        super.okPressed();
        final ImportData importData = new ImportData(pilzPascalProject, importAction);
        RAProjectManager.getInstance().importPAScalProject(importData);
    }

    /**
     * Is ask user action for import.
     * @param project import project object.
     *
     * @return if Need to ask user Action then {@code true} otherwise {@code false}
     */
    private boolean isAskUserAction(final Project project) {

        // Check with same project name with different file in specified location.
        final Set<String> raProjectFile = RAProjectUtil.getRAProjectFile(projectLocation, project.getName() + FileExtension.PSC.getFullExtension());
        // A project file of the same name in the chosen location means the user must choose
        // between adding and overwriting.
        if (!raProjectFile.isEmpty()) {
            return true;
        }

        // Check with existing projects in workspace.
        final ProjectType findProject = (ProjectType) ProjectServiceConsumer.getProjectService().findProject(project.getName());
        if (findProject != null) {
            return true;
        }

        return false;
    }
}
