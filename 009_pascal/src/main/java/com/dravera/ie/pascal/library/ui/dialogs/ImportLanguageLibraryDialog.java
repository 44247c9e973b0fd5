/*
 * Dialog that imports a language library file for a chosen manufacturer's device library. The user
 * first picks a manufacturer, which refills the library combo, then a library, then a file, typed
 * in or chosen with the browse button. Every change calls validateFile. It reads the file's
 * details into read-only fields, checks them against the selected library, and enables OK only
 * when the validator reports no error. OK runs the import in a progress dialog and reports errors,
 * warnings or success. Validation is skipped until the dialog area is fully built.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.library.DeviceLibrary;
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
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.ImportLanguageLibraryDialogValidator;
import com.dravera.ie.pascal.library.ui.views.ResultViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to import a language library.
 */
public class ImportLanguageLibraryDialog extends PilzTitleAreaDialog {

	/**
	 * Path entry field. Its modify listener copies the trimmed text into directoryPath and
	 * revalidates.
	 */
	Text directoryText;
	private Button browseButton;
	/**
	 * Path handed to the validator and used by getSelectedFile. It is null until the user types or
	 * browses.
	 */
	protected String directoryPath;
	Group languageGroup;
	private Combo libraryCombo = null;

	private Combo manufacturerCombo = null;

	private Text manufacturerText = null;

	private Text libraryNameText = null;

	private Text libraryVersionText = null;

	private Text languageVersionText = null;

	private Text languageNameText = null;
	private final ImportLanguageLibraryDialogValidator validator;

	boolean showWarnings = true;

	boolean checkOnChange = true;

	private ComboViewer libraryViewer;

	/**
	 * Library chosen in the library combo. It stays null while a placeholder entry is selected and
	 * after updateLibraryCombo resets it.
	 */
	DeviceLibrary selectedLibrary;

	/**
	 * Written inside the progress runnable and read on the UI thread after the progress dialog
	 * returns.
	 */
	IResponse importResponse = null;

	/** object describing the file to import */
	ImportObject importObject;

	/** dialogs selection */
	IStructuredSelection selection;

	/** application logger */
	final ApplicationLogger logger = ApplicationLogger.getLogger(ImportLanguageLibraryDialog.class);

	/** libraries of the selected manufacturer */
	private List libraries = new ArrayList();
	/**
	 * Set only at the end of createPilzDialogArea. validateFile does nothing before that, because
	 * the info fields and combos do not all exist yet.
	 */
	private boolean areaCreated = false;
	/**
	 * True when the chosen manufacturer has no libraries at all. It is passed to the validator
	 * together with the null selectedLibrary.
	 */
	private boolean noLibraries = false;

	/** name key */
	private static final String NAME_KEY = "name";

	/** manufacture selection listener */
	private final SelectionAdapter manufacturerSelectionListener = new SelectionAdapter() {

		// The library list is rebuilt first, so validateFile sees the reset selectedLibrary and
		// noLibraries values for the new manufacturer.
		public void widgetSelected(SelectionEvent ignoreEvent) {
			updateLibraryCombo();
			validateFile();
		}
	};

	/** library's label provider */
	private final LabelProvider libraryLabelProvider = new LabelProvider() {

		// Library entries show their manufacturer's DB file name. Placeholder strings fall back to
		// the default label text.
		public String getText(Object element) {
			if (element instanceof DeviceLibrary) {
				return ((DeviceLibrary) element).getManufacturer().getDBFileName();
			}
			return super.getText(element);
		}
	};

	/** library selection listener */
	private final ISelectionChangedListener librarySelectionListener = new ISelectionChangedListener() {

		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			selectedLibrary = null;

			// When the placeholder string is selected, selectedLibrary stays null.
			if (selection.getFirstElement() instanceof DeviceLibrary) {
				selectedLibrary = (DeviceLibrary) selection.getFirstElement();
			}

			validateFile();
		}
	};

	/**
	 * Constructor
	 * 
	 * @param parentShell
	 *            the parent shell
	 */
	public ImportLanguageLibraryDialog(Shell parentShell) {
		super(parentShell, LibraryMessages.ImportLanguageLibraryDialog_Title,
				LibraryMessages.ImportLanguageLibraryDialog_Language_library);
		validator = new ImportLanguageLibraryDialogValidator();
		setHelpAvailable(false);

	}

	/**
	 * super.createContents builds the dialog area, so areaCreated is already true when
	 * warnIfManufactureNotSelected may call validateFile.
	 */
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setErrorMessage(null);
		setDialogImageDescriptor(LibraryUIPlugin.getImageDescriptor("icons/dialogs/import.gif"));
		// OK starts disabled and is only enabled by updatePageStatus after a clean validation.
		setPageComplete(false);
		warnIfManufactureNotSelected();
		return contents;
	}

	protected Control createPilzDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 2;
		composite.setLayout(layout);

		// The manufacturer group must be built before the language group. updateLibraryCombo reads
		// the manufacturer selection when the library combo is created.
		createLibrarySelectionGroup(composite);
		createLanguageGroup(composite);

		areaCreated = true;
		return composite;
	}

	/**
	 * Creates the library selection combos.
	 * 
	 * @param parent
	 */
	private void createLibrarySelectionGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(LibraryMessages.ImportLanguageLibraryDialog_SelectLibrary);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		group.setLayoutData(layoutData);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 2;
		group.setLayout(layout);

		createManufacturerCombo(group);
		createLibraryCombo(group);

	}

	/**
	 * Creates the manufacturer combo.
	 * 
	 * @param group
	 */
	private void createManufacturerCombo(Composite group) {
		Label label = new Label(group, SWT.NONE);
		label.setText(LibraryMessages.ExportLibraryDialog_Select_Manufacturer);
		manufacturerCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		manufacturerCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		manufacturerCombo.setData(NAME_KEY, "manufacturerCombo");
		// Index 0 is always this placeholder, so real manufacturers start at index 1 and selection
		// checks use "> 0".
		manufacturerCombo.add(LibraryMessages.LibraryDialog_Manufacturer_Select);
		manufacturerCombo.select(0);
		// A programmatic select does not fire this listener. An auto-selected single manufacturer
		// is therefore picked up by the updateLibraryCombo call in createLibraryCombo.
		manufacturerCombo.addSelectionListener(manufacturerSelectionListener);
		populateManufacturers();

	}

	/**
	 * Creates the library combo
	 * 
	 * @param group
	 */
	private void createLibraryCombo(Composite group) {
		Label label = new Label(group, SWT.NONE);
		label.setText(LibraryMessages.ExportLibraryDialog_Select_Library);
		libraryCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		libraryCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		libraryViewer = new ComboViewer(libraryCombo);
		libraryViewer.setContentProvider(ArrayContentProvider.getInstance());
		libraryViewer.setLabelProvider(libraryLabelProvider);
		libraryViewer.setData(NAME_KEY, "libraryCombo");
		// This placeholder-only input is replaced straight away by the updateLibraryCombo call
		// below.
		libraryViewer.setInput(new String[] { LibraryMessages.LibraryDialog_Library_Select });
		// The listener is registered before updateLibraryCombo, so a single library selected there
		// still sets selectedLibrary. validateFile then returns early because the area is not
		// created yet.
		libraryViewer.addSelectionChangedListener(librarySelectionListener);
		updateLibraryCombo();

	}

	/**
	 * Create language group for selection.
	 * 
	 * @param parent
	 */
	protected void createLanguageGroup(Composite parent) {
		languageGroup = new Group(parent, SWT.NONE);
		languageGroup.setText(LibraryMessages.ImportLanguageLibraryDialog_SelectLangaugeLibrary);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Three columns: label, field and browse button. Each info row fills the third column with
		// a spacer.
		layout.numColumns = 3;
		languageGroup.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		languageGroup.setLayoutData(layoutData);

		// directory label
		Label label = new Label(languageGroup, SWT.NONE);
		label.setText(LibraryMessages.ExportLibraryDialog_Directory);
		this.directoryText = new Text(languageGroup, SWT.BORDER);
		this.directoryText.setText("");
		this.directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.directoryText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent arg0) {
				// The trimmed text is what the validator, getSelectedFile and performImport use.
				directoryPath = directoryText.getText().trim();
				directoryText.setFocus();
				validateFile();
			}
		});

		browseButton = new Button(languageGroup, SWT.NONE);
		browseButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent arg0) {
				FileDialog dialog = new FileDialog(languageGroup.getShell());
				dialog.setText(LibraryMessages.ImportLanguageLibraryDialog_Select_FileLocation);
				dialog.setFilterExtensions(ILibraryConstants.LANGUAGE_LIBRARY_FILTER);
				// Cancelling the file dialog returns null, and the text field is then left
				// unchanged. A chosen path is written to the field, which fires the modify
				// listener and revalidates.
				directoryPath = dialog.open();
				if (directoryText != null && directoryPath != null) {
					directoryText.setText(directoryPath);
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		browseButton.setText(LibraryMessages.ImportLanguageLibraryDialog_Browse);
		this.createInfoFields(languageGroup);
	}

	/**
	 * Creates read only info field which is initialized with the selected file content.
	 * 
	 * @param parent
	 *            the parent
	 */
	protected void createInfoFields(Composite parent) {
		// Manufacturer label
		Label label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_Manufacturer);
		this.manufacturerText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		this.manufacturerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The empty label takes the third column so the next label starts a new row.
		createSpacer(parent);

		// Library name label
		label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_LibraryName);
		this.libraryNameText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		this.libraryNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		createSpacer(parent);

		label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_LibraryVersion);
		this.libraryVersionText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		this.libraryVersionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		createSpacer(parent);

		label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_LanguageName);
		this.languageNameText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		this.languageNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		createSpacer(parent);

		label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_LanguageVersion);
		this.languageVersionText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		this.languageVersionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Creates the spacer for the grid data layout.
	 * 
	 * @param parent
	 *            the parent control
	 */
	private void createSpacer(Composite parent) {
		new Label(parent, SWT.NONE);
	}

	/**
	 * Fills the manufacturer combo with the known manufacturers.
	 */
	private void populateManufacturers() {
		// The manufacturer set is untyped and is cast to Set<String> to iterate.
		Set manufactures = LibraryViewManager.getInstance().getManufactures();
		for (String manufacturer : (Set<String>) manufactures) {
			manufacturerCombo.add((manufacturer));
		}

		if (manufactures.size() == 1) {
			// Index 1, because the placeholder occupies index 0.
			manufacturerCombo.select(1); // Only one manufacturer. select it.
		}
	}

	/**
	 * update library combo
	 * 
	 */
	final void updateLibraryCombo() {

		// Resets the combo, the cached list, selectedLibrary and noLibraries before any reload. A
		// stale library from a previous manufacturer therefore never survives a change.
		libraryViewer.getCombo().removeAll();
		libraryCombo.setEnabled(false);
		libraries.clear();
		selectedLibrary = null;
		noLibraries = false;
		// With no manufacturer chosen, this placeholder is the only entry and the combo stays
		// disabled.
		libraryViewer.add(LibraryMessages.LibraryDialog_Library_Select);
		if (manufacturerCombo != null && manufacturerCombo.getSelectionIndex() > 0) {
			String manufacturerName = manufacturerCombo.getItem(manufacturerCombo.getSelectionIndex());
			libraries = LibraryManager.getInstance().getAllLibrariesFromManufacturer(manufacturerName);
			libraryCombo.setEnabled(true);

			// With several libraries, the items become the libraries followed by the placeholder.
			// select(libraries.size()) picks that trailing placeholder: for 3 libraries, indices 0
			// to 2 are libraries and index 3 is selected. No selection event fires, so the user
			// must choose a library explicitly.
			if (!libraries.isEmpty() && libraries.size() > 1) {
				libraryViewer.setInput(libraries.toArray());
				libraryViewer.add(LibraryMessages.LibraryDialog_Library_Select);
				libraryCombo.select(libraries.size());
			} else if (!libraries.isEmpty()) { // only one library. Select it.
				libraryViewer.setInput(libraries.toArray());
				// With exactly one library, setSelection fires the selection listener, which
				// stores it in selectedLibrary. No placeholder is added in this case.
				libraryViewer.setSelection(new StructuredSelection(libraries.get(0)));
			} else {
				noLibraries = true;
			}
		}
	}

	/**
	 * Validates the selected file.
	 */
	final void validateFile() {
		if (!areaCreated) {
			return;
		}

		// Errors and field contents from the previous file are cleared first, so only the current
		// file's results remain.
		clearMessages();
		clearFields();
		final LibraryFileType fileType = LibraryFileType.LanguageFile;
		if (validator.isValidFile(directoryPath, fileType)) {
			IImportDetails importDetails = ImportContentProviderFactory.getImportDetails(fileType, getSelectedFile());
			fillFields(importDetails);
			// With no manufacturer chosen, this is the placeholder text at index 0, which the
			// validator receives as the name.
			String name = manufacturerCombo.getItem(manufacturerCombo.getSelectionIndex());
			// The check adds any mismatch to the validator's error list, which updatePageStatus
			// then reads.
			validator.checkSelectedFileAgainstTheLibrarySelected(importDetails, selectedLibrary, noLibraries, name);
			updatePageStatus();
		} else {
			setErrorMessage(validator.getErrorMessages());
			setPageComplete(false);
		}
	}

	/**
	 * Clears the fields
	 */
	private void clearFields() {
		if (manufacturerText != null) {
			manufacturerText.setText("");
		}

		if (libraryNameText != null) {
			libraryNameText.setText("");
		}
		if (libraryVersionText != null) {
			libraryVersionText.setText("");
		}

		if (languageNameText != null) {
			languageNameText.setText("");
		}

		if (languageVersionText != null) {
			languageVersionText.setText("");
		}
	}

	/**
	 * Clear messages in title area
	 * 
	 */
	private void clearMessages() {
		setMessage("");
		validator.clearErrorMessages();
	}

	/**
	 * Updates the page status.
	 */
	private void updatePageStatus() {
		// Any collected error keeps OK disabled and shows all messages in the title area.
		if (validator.hasError()) {
			setErrorMessage(validator.getErrorMessages());
			setPageComplete(false);
		} else {
			setMessage(null);
			setPageComplete(true);
		}

	}

	private File getSelectedFile() {
		// Only called after the validator accepted directoryPath, so the path is not null here.
		return new File(directoryPath);
	}

	/**
	 * Shows the details of the selected file in the info fields.
	 */
	protected void fillFields(IImportDetails importDetails) {
		// Null details leave the just-cleared fields empty.
		if (importDetails != null) {
			String libraryFileName = importDetails.getLibraryFileName();
			this.libraryNameText.setText(libraryFileName);

			String manufactureName = importDetails.getManufactureName();
			this.manufacturerText.setText(manufactureName);

			String libraryVersion = importDetails.getLibraryVersion();
			this.libraryVersionText.setText(libraryVersion);

			String languageVersion = importDetails.getLanguageVersion();
			this.languageVersionText.setText(languageVersion);

			String languageName = importDetails.getLanguageName();
			this.languageNameText.setText(languageName);
		}

	}

	protected void okPressed() {
		// The validator is disposed before importing, because the dialog closes afterwards either
		// way.
		validator.dispose();
		// performImport closes the dialog itself when it reaches its end. Its early-return error
		// paths come back here, where the return code is set and the dialog closed.
		performImport();
		setReturnCode(OK);
		close();
	}

	/**
	 * Runs the import and reports the result.
	 */
	private void performImport() {
		try {

			ProgressMonitorDialog pmd = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
			// The import path is taken from the text field, trimmed the same way as directoryPath.
			importObject = new ImportObject(directoryText.getText().trim());

			// fork=true runs the import off the UI thread and cancelable=false hides cancel. run
			// blocks until the runnable finishes.
			pmd.run(true, false, new IRunnableWithProgress() {
				// Run the import operation
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(LibraryMessages.ImportLibraryDialog_Progress_Bar_Import_Task, IProgressMonitor.UNKNOWN);
					try {
						importResponse = LibraryManager.getInstance().importLibrary(monitor, importObject, getFileType().toString());
					} catch (LibraryException e) {
						// A LibraryException becomes a response holding one error message, so it
						// is reported through the same path as errors returned by the import.
						logger.logError(e.getMessage(), e);
						importResponse = new Response();
						importResponse.addMessage(new ResultMessage(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR, directoryPath),
								MessageType.error));
					}
				}

			});
			boolean importFailed = false;
			// Messages are scanned only when the response reports errors. A response without
			// errors goes straight to the success message.
			if (importResponse != null && !importResponse.noErrorsHappened()) {
				String messages = "";
				for (IResultMessage message : importResponse.getResultMessages()) {
					// The first error ends reporting after one error dialog. Warnings collected
					// before it are not shown: for [warning A, error B] only B appears.
					if (message.getType() == MessageType.error) {
						// an error happened, this means, the save fails
						PilzMessageDialog.openPilzErrorDialog(this.getShell(), LibraryMessages.PAScalLibType, message.getText());
						return;
					}

					if (message.getType() == MessageType.warning) {
						// The newline goes only between warnings, so two warnings give "A\nB".
						if (!messages.isEmpty()) {
							messages += "\n";
						}
						messages += message.getText();
					}
				}

				// Show exception messages
				if (!messages.isEmpty()) {
					String message = LibraryMessages.ImportLibraryDialog_Complete_with_exceptions + "\n\n" + messages;
					new ResultViewer(getShell(), LibraryMessages.PAScalLibType,
							LibraryMessages.ImportLibraryDialog_Progress_Bar_Import_Task, message).open();
					// The warnings viewer replaces the success message below.
					importFailed = true;
				}

			} else if (importResponse == null) {
				// A null response gets the generic unexpected-error message and returns to
				// okPressed.
				PilzMessageDialog.openPilzErrorDialog(this.getShell(), LibraryMessages.PAScalLibType,
						LibraryMessages.Import_VDMA_Unexpected_ERROR);
				return;
			}
			if (!importFailed) {
				PilzMessageDialog.openInformation(this.getShell(), LibraryMessages.PAScalLibType,
						LibraryMessages.ImportLibraryDialog_Successful_Import);
			}
		} catch (Exception exception) {
			// Any other failure, including exceptions thrown by the progress dialog run, is logged
			// and reported generically before closing.
			logger.logError(exception.getMessage(), exception);
			PilzMessageDialog.openPilzErrorDialog(this.getShell(), LibraryMessages.PAScalLibType,
					LibraryMessages.Import_VDMA_Unexpected_ERROR);
		}

		setReturnCode(OK);
		close();
	}

	/**
	 * Returns the file type for the import.
	 * 
	 * @return the language file type
	 */
	final LibraryFileType getFileType() {
		// Matches the file type validateFile uses, so the importer receives the same type the file
		// was validated against.
		return LibraryFileType.LanguageFile;
	}

	/** Show warning, if no manufacture is selected */
	public void warnIfManufactureNotSelected() {
		// Index 0 is the placeholder, so no manufacturer is chosen. Only an information hint is
		// shown and OK stays disabled.
		if (manufacturerCombo.getSelectionIndex() <= 0) {
			setMessage(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer, IMessageProvider.INFORMATION);
		} else {
			// Reached when a single manufacturer was auto-selected. The dialog state is validated
			// immediately.
			validateFile();
		}
	}
}
