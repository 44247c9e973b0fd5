/*
 * Runs a dialog that imports a library file: the user picks a path, the dialog loads and shows the
 * library's details, and OK runs the import. Each change to the path text calls
 * loadLibraryDetails, which checks the file and reads its details on a progress-dialog worker
 * thread, then fills the read-only property fields and chooses the header message and whether OK
 * is enabled. Errors collect in the shared ImportLibraryDialogValidator and are shown by
 * updateMessageState, so every check that writes an error must run before that call. On OK,
 * runImport passes an ImportObject to LibraryManager, reports errors or warnings, and on a clean
 * success may append the library URL to the online update preference.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.imports.IImportDetails;
import com.dravera.ie.pascal.library.common.imports.ImportContentProviderFactory;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.export.IResultMessage;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.core.LibraryManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.ImportLibraryDialogValidator;
import com.dravera.ie.pascal.library.ui.views.ResultViewer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The user interface for importing new libraries.
 * 
 */
public class ImportLibraryDialog extends PilzTitleAreaDialog {
    protected Button browseButton;
    Text libraryPathText;
    protected Group propertiesGroup;
    protected Text nameText, providerText;
    private Text versionText;
    protected Text changeableText, libraryTypeText;
    /**
     * Path being loaded, stored trimmed by the path modify listener; the browse handler also
     * writes the raw FileDialog result here.
     */
    public String _library_path;
    protected Shell shell;
    /**
     * Holds the error messages of the current load; created once per dialog and disposed on OK or
     * cancel.
     */
    final ImportLibraryDialogValidator validator;
    private Text informationText;
    private Text iconFileNameText;
    private Text crc32Text;
    private Text vdmaVersionText;
    private Text urlText;
    private Button onlineUpdateButton;
    /**
     * Details last passed to fillDetails; the provider listener edits its manufacturer name in
     * place.
     */
    IImportDetails importDetails;
    /**
     * Written by the import runnable on the worker thread and read after the progress dialog
     * returns, so it must be a field rather than a local.
     */
    IResponse response = null;
    final ApplicationLogger logger = ApplicationLogger
            .getLogger(ImportLibraryDialog.class);
    /**
     * Rebuilt from the current widget values in both loadLibraryDetails and runImport; the import
     * uses the runImport copy.
     */
    ImportObject importObject;
    /**
     * Taken from the loaded details and forced to true when their CRC is reported modified; passed
     * into ImportObject and used to choose the CRC warning.
     */
    private boolean editable;
    /**
     * Set as a side effect of detectFileType; runImport, the PCL warning check and
     * checkSistemaVersion read it.
     */
    LibraryFileType fileType;
    /**
     * Computed from the library URL inside the load runnable and reset to false by clearDetails;
     * gates both the checkbox and addOnlineUpdateUrl.
     */
    boolean onlineUpdateAllowed;
    /**
     * URL captured by updateOnlineUpdateButton; addOnlineUpdateUrl overwrites it with its
     * space-encoded form.
     */
    private String onlineUpdateUrl;

    /**
     * Instantiates a new import library dialog.
     * 
     * @param shell
     *            the parent shell.
     */
    public ImportLibraryDialog(final Shell shell) {
        super(shell, CommonMessages.ImportLibraryDialog_Import_Library,
                CommonMessages.ImportLibraryDialog_Component_Library);
        this.shell = shell;
        // The validator exists before any widget is created because the path listener and
        // loadLibraryDetails depend on it.
        validator = new ImportLibraryDialogValidator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.window.Window#createContents(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    protected Control createContents(final Composite parent) {
        final Control contents = super.createContents(parent);
        // Starts with no error, then shows the trusted-source warning as the first header message.
        setErrorMessage(null);
        warnIfNameEmpty();
        setDialogImageDescriptor(LibraryUIPlugin
                .getImageDescriptor("icons/dialogs/import.gif")); //$NON-NLS-1$

        // F1 on the dialog opens the context help entry for this dialog; any failure is only
        // printed so the help key never breaks the dialog.
        parent.addHelpListener(new HelpListener() {
            /**
             * @see org.eclipse.swt.events.HelpListener#helpRequested(HelpEvent)
             */
            public void helpRequested(final HelpEvent e) {
                try {
                    PAScalHelpHandler.getInstance()
                            .launchContextSensitiveHelp(
                                    "DIA_IMPORT_ZIP_LIBRARY"); //$NON-NLS-1$
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // OK stays disabled until a load decides the file can be imported.
        setPageComplete(false);

        return contents;
    }

    /**
     * Called when import() is clicked
     */
    @Override
    protected void okPressed() {
        // The validator is disposed before the import because runImport does not use it.
        validator.dispose();
        runImport();
        // The OK return code and close happen after runImport returns, including when it has just
        // shown an error and returned early.
        this.setReturnCode(Window.OK);
        this.close();
    }

    /**
     * call a thread to do the import.
     */
    private void runImport() {
        try {
            final ProgressMonitorDialog progressDlg = new ProgressMonitorDialog(
                    PAScalDisplay.getDisplay().getActiveShell());

            String providerNameText;
            boolean isLibraryEditable;
            // The provider field is enabled only when fillDetails found a modified CRC, so this
            // flag carries that state into the import.
            isLibraryEditable = providerText.isEnabled();
            providerNameText = providerText.getText();

            importObject = new ImportObject(libraryPathText.getText().trim(),
                    providerNameText, isLibraryEditable, editable);

            // With fork set to true the runnable runs off the UI thread and cannot be cancelled;
            // run blocks until it finishes, so response is set when checked below.
            progressDlg.run(true, false, new IRunnableWithProgress() {
                @Override
                public void run(final IProgressMonitor monitor) {
                    monitor.beginTask(
                            LibraryMessages.ImportLibraryDialog_Progress_Bar_Import_Task,
                            IProgressMonitor.UNKNOWN);

                    try {
                        // import the library
                        response = LibraryManager.getInstance().importLibrary(
                                monitor, importObject, fileType.toString());
                    } catch (final LibraryException exception) {
                        logger.logError(exception.getMessage(), exception);

                        // A LibraryException becomes a Response with a single error message, so
                        // the checks below report it like any other failed import.
                        response = new Response();
                        response.addMessage(new ResultMessage(
                                NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
                                                importObject.getFilepath()),
                                MessageType.error));
                    }

                }
            });

            boolean completedWithExc = false;
            // Three outcomes: error messages stop at the first error, warnings produce a result
            // viewer, and a null response is an unexpected error; anything else counts as success.
            if (response != null && !response.noErrorsHappened()) {
                String messages = ""; //$NON-NLS-1$
                for (final IResultMessage m : response.getResultMessages()) {
                    // The first error shows a dialog and returns, so later messages are not shown
                    // and neither the success message nor the URL update happens.
                    if (m.getType() == MessageType.error) {
                        PilzMessageDialog.openPilzErrorDialog(getShell(),
                                LibraryMessages.PAScalLibType, m.getText());
                        return;
                    } else if (m.getType() == MessageType.warning) {
                        // Warnings are joined with newlines, for example warnings "A" then "B"
                        // give "A\nB", shown after the completed-with-exceptions text and a blank
                        // line.
                        if (!messages.isEmpty()) {
                            messages += "\n"; //$NON-NLS-1$
                        }
                        messages += m.getText();
                    }
                }

                if (!messages.isEmpty()) {
                    final String resultMessage = LibraryMessages.ImportLibraryDialog_Complete_with_exceptions
                            + "\n\n" + messages; //$NON-NLS-1$
                    final ResultViewer resultViewer = new ResultViewer(
                            getShell(), LibraryMessages.PAScalLibType,
                            LibraryMessages.ImportLibraryDialog_Progress_Bar_Import_Task,
                            resultMessage);

                    resultViewer.open();
                    // Completing with warnings skips the success dialog and also the online update
                    // URL.
                    completedWithExc = true;
                }
            } else if (response == null) {
                PilzMessageDialog.openPilzErrorDialog(getShell(),
                        LibraryMessages.PAScalLibType,
                        NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
                                importObject.getFilepath()));
                return;
            }

            if (!completedWithExc) {
                PilzMessageDialog.openInformation(getShell(),
                        LibraryMessages.PAScalLibType,
                        LibraryMessages.ImportLibraryDialog_Successful_Import);

                // The URL is stored only after a clean import.
                addOnlineUpdateUrl();
            }
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
            PilzMessageDialog.openPilzErrorDialog(getShell(),
                    LibraryMessages.PAScalLibType,
                    NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
                            importObject.getFilepath()));
        } catch (final InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Adds the library URL to the space-separated online update list in the common plugin
     * preferences. This happens only when the URL was accepted while loading and the checkbox is
     * checked.
     */
    private void addOnlineUpdateUrl() {
        // Both conditions are needed: the URL must have passed the check while loading, and the
        // user must have left the checkbox ticked.
        if (onlineUpdateAllowed && onlineUpdateButton.getSelection()) {

            final IPreferenceStore preferenceStore = PilzCommonPlugin
                    .getDefault().getPreferenceStore();
            if (preferenceStore != null) {
                String onlineUpdateUrls = preferenceStore
                        .getString("online_update_urls"); //$NON-NLS-1$

                // Spaces are encoded because the preference value is a space-separated list, so
                // the URL must stay a single token.
                onlineUpdateUrl = onlineUpdateUrl.replace(" ", "%20"); //$NON-NLS-1$ //$NON-NLS-2$

                // Existing "a b" plus URL "c d" gives "a b c%20d " trimmed to "a b c%20d"; with an
                // empty preference, " c%20d " trims to "c%20d".
                preferenceStore.setValue(
                        "online_update_urls", //$NON-NLS-1$
                        (onlineUpdateUrls + " " + onlineUpdateUrl + " ") //$NON-NLS-1$ //$NON-NLS-2$
                                .trim());
            }
        }
    }

    /**
     * The cancel() eventhandler
     */
    @Override
    protected void cancelPressed() {
        validator.dispose();
        super.cancelPressed();
    }

    /**
     * Creates the dialog area
     */
    protected Control createPilzDialogArea(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        // The selection group and the properties group are stacked in one standard-layout
        // composite that fills both directions.
        composite.setLayout(PilzGridLayoutFactory
                .getGridLayoutForPilzStandard());

        final GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        composite.setLayoutData(gd);

        createLibrarySelectionGroup(composite);

        createPropertiesGroup(composite);

        return composite;
    }

    /**
     * Reused across loads through getProgressDialog instead of creating a new one on every
     * keystroke.
     */
    private ProgressMonitorDialog progressDialog;
    /**
     * These four fields are written inside the load runnable on the worker thread and read after
     * run returns.
     */
    boolean validFile = false;
    IImportDetails loadedDetails = null;
    LibraryFileType loadedFileType = null;
    boolean libraryExists = false;

    final void loadLibraryDetails() {
        // Messages and fields are cleared first so that an invalid path never leaves the previous
        // library's details or messages on screen.
        resetMessages();
        clearDetails();

        // Check if the file exists and an accepted type
        if (!checkLibraryPath(_library_path)) {
            return;
        }
        // Cleared so that a failed read cannot fill the fields with an earlier library's details.
        loadedDetails = null;
        progressDialog = getProgressDialog();

        String providerNameText;
        boolean isLibraryEditable;
        isLibraryEditable = providerText.isEnabled();
        providerNameText = providerText.getText();

        importObject = new ImportObject(libraryPathText.getText().trim(),
                providerNameText, isLibraryEditable, editable);

        try {
            // The runnable only validates and reads; all widget updates happen after run returns
            // on the UI thread.
            progressDialog.run(true, false, new IRunnableWithProgress() {
                @Override
                public void run(final IProgressMonitor monitor) {
                    monitor.beginTask(CommonMessages.Validation_In_Progress,
                            IProgressMonitor.UNKNOWN);
                    // The type and details are read only for a file the validator accepts; an
                    // existing library of the same name sets libraryExists for
                    // reportExistingLibrary.
                    validFile = validator.isValidFile(_library_path);
                    if (validFile) {
                        loadedFileType = detectFileType(_library_path);
                        loadedDetails = ImportContentProviderFactory
                                .getImportDetails(loadedFileType,
                                        getLibraryFile());
                        libraryExists = validator
                                .isLibraryExists(loadedDetails);

                        onlineUpdateAllowed = LibraryCommonUtil
                                .isValidURLToAddToOnlineUpdate(loadedDetails
                                        .getURL());
                    }

                }
            });
        } catch (final Exception ex) {
            // Any failure of run, such as a wrapped runnable exception or an interruption, becomes
            // a validator error that updateMessageState shows below.
            validFile = false;
            validator.writeErrorMessage(
                    CommonMessages.ImportLibraryDialog_The_system_failed_to_access_to_the_file_specified);
        }

        if (validFile && loadedDetails != null) {
            // fillDetails also runs the existing-library and Sistema version checks, which write
            // their errors into the validator before the message is chosen.
            fillDetails(loadedDetails);
        }

        // if the library has a modified CRC test, show the warning message
        if (validFile && editable
                && loadedFileType.equals(LibraryFileType.VdmaLibFile)) {
            updateMessageState(true,
                    LibraryMessages.ImportMessage_On_CRC_Null,
                    IMessageProvider.WARNING);
        } else if (validFile
                && fileType.equals(LibraryFileType.PAScalPCLFile)) {
            final String message = NLS.bind(LibraryMessages.Import_LibraryUpgrade_DialogMessage,
                    validator.getLibraryFileName(loadedDetails));
            updateMessageState(true, message, IMessageProvider.WARNING);
        } else {
            // With no validator error this branch clears the message and marks the page complete,
            // even though the argument passed is false.
            updateMessageState(false, null, IMessageProvider.NONE);
        }
    }

    /**
     * Check if the file exist and an accepted file type.
     * 
     * @return true for success. <br>
     *         false for failure.
     */
    private boolean checkLibraryPath(final String file) {
        boolean result = true;

        // Only an empty path sets its own error and disables OK; a bad type or a missing file
        // relies on updateMessageState to show whatever error the validator holds.
        if (file == null || file.isEmpty()) {
            setErrorMessage(
                    LibraryMessages.ImportLibraryDialog_Library + DESC_MUST_BE_FILLED);
            setPageComplete(false);
            result = false;
        } else if (!validator.isValidFileType(file)) {
            updateMessageState(false, null, IMessageProvider.NONE);
            result = false;
        } else if (!validator.isFileExist(file)) {
            updateMessageState(false, null, IMessageProvider.NONE);
            result = false;
        }

        return result;
    }

    /**
     * 
     * @return reusable progress dialog instance.
     */
    private ProgressMonitorDialog getProgressDialog() {
        // An existing dialog with a monitor has that monitor marked done before it is reused;
        // otherwise a new dialog is created on the active shell.
        if (progressDialog != null && progressDialog.getProgressMonitor() != null) {
            progressDialog.getProgressMonitor().done();
        } else {
            progressDialog = new ProgressMonitorDialog(PAScalDisplay
                    .getDisplay().getActiveShell());
        }

        return progressDialog;
    }

    /**
     * reset and clear the page messages. Also clear the library cache
     * variables.
     */
    final void resetMessages() {
        setMessage(""); //$NON-NLS-1$
        validator.clearErrorMessage();
        // Clearing validFile makes the later message choice treat the file as invalid until the
        // runnable proves otherwise.
        validFile = false;
    }

    /**
     * Update the page message state and page complete(Finished) button state.
     * 
     * @param pageComplete
     *            the state of the Finish button.
     * @param message
     *            the message string to be shown.
     * @param messageSeverity
     *            the severity of the message.
     */
    final void updateMessageState(final boolean pageComplete,
            final String message, final int messageSeverity) {
        // Validator errors always take precedence and disable OK; true shows the given message
        // with a finish hint and enables the OK button directly; false clears the message and
        // marks the page complete.
        if (validator.hasError()) {
            setErrorMessage(validator.getErrorMessages());
            setPageComplete(false);
        } else if (pageComplete) {
            setErrorMessage(null);
            getButton(IDialogConstants.OK_ID).setEnabled(true);
            setMessage(message + "\n" + DESC_OK_TO_FINISH, //$NON-NLS-1$
                    messageSeverity);
        } else {
            setMessage(null);
            setPageComplete(true);
        }
    }

    /**
     * get the Zip file stored in the library object if it already have a value,
     * otherwise will create new object.
     */
    final File getLibraryFile() {
        // For a zip the validator supplies the library file it found; any other path is used
        // directly as the file.
        if (validator.isZipFile()) {
            return validator.getLibraryFile();
        } else {
            return new File(_library_path);
        }
    }

    /**
     * Create the library selection group.
     */
    protected void createLibrarySelectionGroup(final Composite parent) {
        final Group group = new Group(parent, SWT.NONE);
        group.setText(LibraryMessages.SelectLibrary);
        final GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        layoutData.horizontalSpan = 2;
        group.setLayoutData(layoutData);
        final GridLayout gridlayout = PilzGridLayoutFactory
                .getGridLayoutForPilzStandard();
        // Three columns hold the label, the path text and the browse button in a single row.
        gridlayout.numColumns = 3;
        group.setLayout(gridlayout);

        final Label name = new Label(group, SWT.NONE);
        name.setText(LibraryMessages.File);

        libraryPathText = new Text(group, SWT.BORDER);
        libraryPathText.setText(""); //$NON-NLS-1$
        libraryPathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The listener fires on every edit, including the setText from the browse dialog, so each
        // change reloads the details.
        libraryPathText.addModifyListener(libraryPathListener);

        // add Browse Library File Path
        browseButton = new Button(group, SWT.NONE);
        browseButton
                .setText(CommonMessages.ImportLibraryDialog_Browse);
        addBrowseListener(group);
    }

    /**
     * Adds the listener that opens a file dialog for the browse button.
     */
    protected void addBrowseListener(final Composite parent) {
        browseButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                final FileDialog dlg = new FileDialog(parent.getShell());
                dlg.setText(CommonMessages.ImportLibraryDialog_Browse_for_file);
                dlg.setFilterNames(ILibraryConstants.IMPORT_LIBRARY_FILTER_NAMES);
                dlg.setFilterExtensions(ILibraryConstants.IMPORT_LIBRARY_FILTER_EXTNS);
                // Cancelling the dialog returns null; the field is then null, the text stays
                // unchanged, and no reload happens.
                _library_path = dlg.open();
                if (_library_path != null) {
                    libraryPathText.setText(_library_path);
                }
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
            }
        });
    }

    /**
     * set the type of the library file
     * 
     * @param fileName
     *            the name of the library file
     * @return the detected library file type
     */
    private LibraryFileType detectFileType(final String fileName) {
        // Maps the extension to a library type and stores it in fileType; a zip is resolved by
        // recursing on the name of the file the validator reports for the archive.
        final FileExtension e = FileExtension.type(fileName);
        if (e != null) {
            switch (e) {
            case XML:
                fileType = LibraryFileType.VdmaLibFile;
                break;
            case PCL:
                fileType = LibraryFileType.PAScalPCLFile;
                break;
            case PCLX:
                fileType = LibraryFileType.PAScalPCLXFile;
                break;
            case SLB:
                fileType = LibraryFileType.SistemaLibFile;
                break;
            case ZIP:
                final File archive = validator.getLibraryFile();
                // When the validator has no file for the archive, fileType keeps its previous
                // value.
                if (archive != null) {
                    fileType = detectFileType(archive.getName());
                }
                break;
            // An unknown extension, or a null extension, also leaves fileType as set by the
            // previous call, and that value is returned.
            default:
                break;
            }
        }
        return fileType;
    }

    /**
     * Create the library properties group.
     * 
     * @param parent
     *            the composite for the group to be created in
     */
    protected void createPropertiesGroup(final Composite parent) {
        propertiesGroup = new Group(parent, SWT.NONE);
        propertiesGroup
                .setText(CommonMessages.ExportLibraryDialog_Library_properties);
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        layoutData.horizontalSpan = 3;
        propertiesGroup.setLayoutData(layoutData);
        GridLayout gridlayout = PilzGridLayoutFactory
                .getGridLayoutForPilzStandard();
        // Two columns hold label and value pairs; every value field starts disabled and is filled
        // only by fillDetails.
        gridlayout.numColumns = 2;
        propertiesGroup.setLayout(gridlayout);

        Label label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportLibraryDialog_Name);
        nameText = new Text(propertiesGroup, SWT.BORDER);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportLibraryDialog_Provider);
        providerText = new Text(propertiesGroup, SWT.BORDER);
        providerText.setEnabled(false);
        providerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Only the provider field can become editable, and its listener re-runs the
        // existing-library check when the user edits it.
        providerText.addModifyListener(providerListener);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportLibraryDialog_Version);
        versionText = new Text(propertiesGroup, SWT.BORDER);
        versionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        versionText.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(LibraryMessages.ImportLibraryDialog_VDMAVersion);
        vdmaVersionText = new Text(propertiesGroup, SWT.BORDER);
        vdmaVersionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        vdmaVersionText.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(LibraryMessages.ImportLibraryDialog_IconFileName);
        iconFileNameText = new Text(propertiesGroup, SWT.BORDER);
        iconFileNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        iconFileNameText.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(LibraryMessages.ImportLibraryDialog_CRC32);
        crc32Text = new Text(propertiesGroup, SWT.BORDER);
        crc32Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        crc32Text.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(CommonMessages.ImportLibraryDialog_Changeable);
        changeableText = new Text(propertiesGroup, SWT.BORDER);
        changeableText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        changeableText.setEnabled(false);

        label = new Label(propertiesGroup, SWT.NONE);
        label.setText(LibraryMessages.LibraryDialog_Library_URL);
        urlText = new Text(propertiesGroup, SWT.BORDER);
        urlText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        urlText.setEnabled(false);

        // information area
        createInformationArea(propertiesGroup);

        // Its enabled and checked state is set by updateOnlineUpdateButton after each load.
        onlineUpdateButton = new Button(propertiesGroup, SWT.CHECK);
        onlineUpdateButton
                .setText(LibraryMessages.ImportLibraryDialog_OnlineUpdate);
    }

    /**
     * show error message of no access to the library as the file selected
     */
    protected void showFileAccessError(final boolean isFileExists) {
        // Shows the access error as the header message and disables OK.
        setMessage(
                CommonMessages.ImportLibraryDialog_The_system_failed_to_access_to_the_file_specified,
                IMessageProvider.ERROR);
        setPageComplete(false);
    }

    /**
     * Fill the library details to the dialog. Also write the already existing
     * library message.
     */
    protected void fillDetails(final IImportDetails details) {
        if (details != null) {
            importDetails = details;
            final String name = validator.getLibraryFileName(details);
            // The name comes from the validator and is reformatted into a valid library name
            // before display.
            nameText.setText(LibraryCommonUtil.formatToValidLibraryName(name));

            final String provider = details.getManufactureName();
            providerText.setText(provider);

            final String version = details.getLibraryVersion();
            // The field shows the resolved version, while checkSistemaVersion below receives the
            // raw version from the details.
            versionText.setText(resolveLibraryVersion(details));

            final String changeable = details.isEditable() ? CommonMessages.ImportLibraryDialog_Yes
                    : CommonMessages.ImportLibraryDialog_No;
            editable = details.isEditable();
            changeableText.setText(changeable);

            vdmaVersionText.setText(details.getVDMAVersion());

            informationText.setText(details.getInformation());

            // A modified CRC makes the provider editable and forces the library to be shown and
            // imported as changeable.
            if (details.isLibraryCRCModified()) {
                providerText.setEnabled(true);
                changeableText.setText(CommonMessages.ImportLibraryDialog_Yes);
                editable = true;
            } else {
                providerText.setEnabled(false);
            }

            iconFileNameText.setText(details.getIconFileName());
            crc32Text.setText(details.getCRC32());
            urlText.setText(details.getURL());
            // Both checks only write into the validator; loadLibraryDetails displays the result
            // afterwards.
            reportExistingLibrary(details);
            checkSistemaVersion(version);

            updateOnlineUpdateButton(details.getURL());
        }
    }

    private void updateOnlineUpdateButton(final String libraryUrl) {
        // onlineUpdateAllowed was computed in the load runnable; when it is true the box is
        // enabled and ticked by default and the URL is kept for addOnlineUpdateUrl.
        if (onlineUpdateAllowed) {
            onlineUpdateButton.setEnabled(true);
            onlineUpdateButton.setSelection(true);
            onlineUpdateUrl = libraryUrl;
        } else {
            onlineUpdateButton.setEnabled(false);
            onlineUpdateButton.setSelection(false);
        }
    }

    /**
     * Resolve the library version If the version is not found, The version will
     * be set as 1.0.0
     */
    private String resolveLibraryVersion(final IImportDetails details) {
        String version;
        // show 1.0.0 as version string If the version is not found in library.
        if (details != null && details.getCRC32().equalsIgnoreCase("-")) { //$NON-NLS-1$
            version = "1.0.0"; //$NON-NLS-1$
        } else {
            version = details.getLibraryVersion();
        }
        return version;
    }

    /**
     * set the message in case of importing a library that already exists.
     */
    private void reportExistingLibrary(final IImportDetails details) {
        if (libraryExists) {
            // The message names the library as name_version, for example "Lib" with CRC "-" gives
            // "Lib_1.0.0".
            validator.writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_AlreadyExists,
                            validator.getLibraryFileName(details) + "_" //$NON-NLS-1$
                                    + resolveLibraryVersion(details)));
        }
    }

    private final ModifyListener libraryPathListener = new ModifyListener() {
        @Override
        public void modifyText(final ModifyEvent e) {
            // The path is trimmed before loading; exceptions are printed so a failed load does not
            // propagate out of the SWT event.
            _library_path = libraryPathText.getText().trim();
            try {
                loadLibraryDetails();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    /**
     * Resets every property field and the online update flag before each load.
     */
    protected void clearDetails() {
        nameText.setText(""); //$NON-NLS-1$
        nameText.setEnabled(false);
        providerText.setText(""); //$NON-NLS-1$
        versionText.setText(""); //$NON-NLS-1$
        changeableText.setText(""); //$NON-NLS-1$
        vdmaVersionText.setText(""); //$NON-NLS-1$
        informationText.setText(""); //$NON-NLS-1$
        iconFileNameText.setText(""); //$NON-NLS-1$
        crc32Text.setText(""); //$NON-NLS-1$
        onlineUpdateAllowed = false;
        urlText.setText(""); //$NON-NLS-1$

        // Only a ticked checkbox is unticked and disabled here; the next fillDetails sets its
        // final state.
        if (onlineUpdateButton.getSelection()) {
            onlineUpdateButton.setSelection(false);
            onlineUpdateButton.setEnabled(false);
        }
    }

    /**
     * check Sistema library version. if it is not supported stop import
     */
    private void checkSistemaVersion(final String version) {
        // for Sistema Lib Update: to check if import is enabled or not
        // using Library Version
        if (fileType != null
                && fileType.equals(LibraryFileType.SistemaLibFile)
                && !validator.isSistemaLibraryVersionSupported(version)) {
            final String[] supportedVersions = LibraryCommonUtil
                    .getSupportedSistemaVersions();

            final StringBuilder message = new StringBuilder();

            // Each version is followed by " | ", so versions "A" and "B" give "A | B | ".
            for (final String string : supportedVersions) {
                message.append(string);
                message.append(" | "); //$NON-NLS-1$
            }

            final String toDisplay = MessageFormat
                    .format(LibraryMessages.ImportLibraryDialog_The_selected_file_is_an_unsupported_version,
                            message);

            validator.writeErrorMessage(toDisplay);
        }
    }

    private final ModifyListener providerListener = new ModifyListener() {
        @Override
        public void modifyText(final ModifyEvent e) {
            // Programmatic setText calls also fire this listener; the guard ignores them while the
            // field is disabled, meaning no modified CRC was found.
            if (providerText.isEnabled()) {
                resetMessages();
                final String providerName = providerText.getText().trim();
                // The edited name is written into the loaded details so the existing-library check
                // uses the new provider.
                importDetails.setManufactureName(providerName);
                reportExistingLibrary(importDetails);
                updateMessageState(false, null, IMessageProvider.NONE);
            }
        }

    };

    @Override
    public void setPageComplete(final boolean complete) {
        // Both overrides only delegate to the superclass.
        super.setPageComplete(complete);

    }

    @Override
    public boolean getPageComplete() {
        return super.getPageComplete();
    }

    /**
     * Sets the message to show <code>from trusted source</code> initially.
     */
    public void warnIfNameEmpty() {
        // Called when the contents are created, so the trusted-source warning is the first message
        // the user sees.
        setMessage(LibraryMessages.ImportLibrary_From_Trusted_Source,
                IMessageProvider.WARNING);
    }

    /**
     * Method to create a library information area for the introduced group.
     * 
     * @param parent
     *            the composite for the group to be created in
     */
    private void createInformationArea(final Group parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(LibraryMessages.LibraryDialog_Library_Information_Hotkey);

        // Read-only multi-line text with wrapping and a vertical scroll bar, so long information
        // can be read without being edited.
        informationText = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP
                | SWT.V_SCROLL | SWT.READ_ONLY);

        // set a height and width large enough to hold 15 lines and 50 chars per
        // line
        final GridData gridData = new GridData();
        gridData.heightHint = SWTUtil.getStringWidth(
                15, informationText);
        gridData.widthHint = SWTUtil.getStringWidth(
                50, informationText);

        informationText.setLayoutData(gridData);
    }

}
