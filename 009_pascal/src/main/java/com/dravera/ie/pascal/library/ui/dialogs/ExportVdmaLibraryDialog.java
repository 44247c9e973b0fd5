/*
 * Builds a dialog that exports one device library to a directory as a VDMA library file. The user
 * picks a manufacturer and then one of its editable libraries, or both are fixed when a library is
 * passed to the constructor, and then sets the language, version, directory and file name and
 * ticks a disclaimer. Each widget listener copies its value into an instance field and calls
 * validate, which checks the fields in a fixed order, keeps only the first failure and marks the
 * page complete only when there is none. okPressed reads the same fields, runs
 * LibraryManager.exportLibrary under a progress dialog and reports errors, warnings or success
 * before closing. Subclasses can change the file type, the library check and the extra export
 * option flag.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.export.IResultMessage;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.core.LibraryManager;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.ImportExportCommonValidator;
import com.dravera.ie.pascal.library.ui.views.ResultViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Export VDMA library dialog
 */
public class ExportVdmaLibraryDialog extends PilzTitleAreaDialog {
	/* Let the user be able to choose the directory where save the VDMA machinefile */
	protected Text directoryText;
	protected Button browseButton;
	/**
	 * Trimmed directory text. The constructor seeds it from the preference key
	 * libraryExportLastDirectory, and okPressed writes it back there.
	 */
	protected String exportDirectory = "";
	Group destinationGroup;
	/* Language management */
	protected Combo languageCombo = null;
	protected Combo libraryCombo = null;
	private Combo manufacturerCombo = null;
	/* Disclaimer */
	private Text disclaimerText;
	private Button disclaimerConfirmButton;
	/* Library management */
	Text libraryNameText = null;
	/**
	 * Trimmed file name. okPressed appends it to the directory, and it is passed to ExportObject
	 * unchanged.
	 */
	String fileName = "";

	/**
	 * Elements are either DeviceLibrary objects or the placeholder "select" string, so code
	 * reading the selection must test the element type.
	 */
	private ComboViewer libraryViewer;
	final LibraryManager libraryManager;

	/**
	 * Set by the constructor in fixed mode or by the library selection listener, and cleared when
	 * the manufacturer changes. Its null state drives the enabling of the version, language and
	 * name fields.
	 */
	DeviceLibrary selectedLibrary;

	/**
	 * local variables shared by the validation and the OK action - must be
	 * instance variables
	 */
	String language = "en";


	/**
	 * Written by the progress runnable and read after progress.run returns. It has to be a field
	 * because the anonymous runnable cannot assign an enclosing local.
	 */
	IResponse response;

	/**
	 * Only the first failure is kept, because every check in validate after the first tests
	 * hasError before calling showError.
	 */
	private boolean hasError = false;
	private String errorMessage = "";

	private List libraries = new ArrayList();
	/**
	 * validate ignores calls until the dialog area is fully built, since setText and setSelection
	 * calls during construction already fire listeners.
	 */
	protected boolean initialized = false;
	/**
	 * Last selection from the library viewer, or the one set directly in fixed mode.
	 * isLibrarySelectionValid reads it.
	 */
	IStructuredSelection selection;
	Text versionText;
	String version = "";

	/**
	 * True when the chosen manufacturer has no editable libraries. getLibrarySelectionMessage then
	 * names the manufacturer instead of asking for a selection.
	 */
	private boolean noEditableLibraries;

	public static final int DIALOG_WIDTH = 700;
	public static final int DIALOG_HEIGHT = 600;
	protected boolean versionChecked = false;
	/**
	 * Reset to true by isLibrarySelectionValid and set to false only by a failed VDMA check.
	 * getLibrarySelectionMessage uses it to choose the VDMA message.
	 */
	private boolean vdmaValid;

	private final ModifyListener versionListener = new ModifyListener() {
		public void modifyText(ModifyEvent event) {
			// Setting the field programmatically in updateVersionField also lands here, which is
			// how version receives the library's current version.
			version = versionText.getText().trim();
			validate();
		}
	};

	private final SelectionAdapter manufacturerListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			// A manufacturer change drops the chosen library before repopulating, so the version,
			// language and name fields empty out until a new library is picked.
			selectedLibrary = null;
			updateLibraries();
			validate();
		}

	};
	private final SelectionAdapter languageListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			// Stores the display name only; okPressed reads the combo again through
			// getSelectedLanguage and converts it to a locale code there.
			int selectionIndex = languageCombo.getSelectionIndex();
			language = languageCombo.getItem(selectionIndex);
		}
	};

	private final LabelProvider libraryLabelProvider = new LabelProvider() {
		public String getText(Object o) {
			if (o instanceof DeviceLibrary) {
				// Library entries are labelled with the manufacturer's DB file name, while the
				// placeholder string falls through to its default text.
				return ((DeviceLibrary) o).getManufacturer().getDBFileName();
			} else {
				return super.getText(o);
			}
		}
	};

	private final ISelectionChangedListener librarySelectionListener = new ISelectionChangedListener() {

		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			selectedLibrary = null;
			// The placeholder is not a DeviceLibrary, so choosing it leaves selectedLibrary null
			// and disables the dependent fields.
			if (selection.getFirstElement() instanceof DeviceLibrary) {
				selectedLibrary = (DeviceLibrary) selection.getFirstElement();
			}
			// The dependent fields are refreshed before validate so that validation sees the
			// values of the newly chosen library.
			updateVersionField();
			updateLanguages();
			updateNameFieldState();
			validate();
		}
	};

	/**
	 * Constructor for Export Library Dialog
	 * 
	 * @param shell
	 *            : parent shell
	 * @param library
	 */
	public ExportVdmaLibraryDialog(Shell shell, DeviceLibrary library) {
		super(shell, LibraryMessages.ExportLibraryDialog_Export_library,
				LibraryMessages.ExportLibraryDialog_Component_library);
		this.libraryManager = LibraryManager.getInstance();
		// A non-null library switches the dialog to fixed mode, in which the manufacturer and
		// library combos are filled with it and disabled.
		this.selectedLibrary = library;
		this.exportDirectory = PilzCommonPlugin.getDefault()
				.getPreferenceStore()
				.getString("libraryExportLastDirectory");
	}

	@Override
	protected Control createContents(Composite parent) {

		// super.createContents builds the dialog area, so initialized is already true when the
		// calls below run.
		Control control = super.createContents(parent);
		setErrorMessage(null);
		setDialogImageDescriptor(LibraryUIPlugin
				.getImageDescriptor("icons/dialogs/export.gif"));

		parent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent e) {
				/** launch context sensitive help command */
				PAScalHelpHandler help = PAScalHelpHandler.getInstance();
				help.launchContextSensitiveHelp("DIA_EXPORT_LIBRARY");
			}
		});

		// OK starts disabled. warnIfManufactureNotSelected then either leaves it so with an
		// information message or runs validate at once in fixed mode.
		setPageComplete(false);
		warnIfManufactureNotSelected();
		return control;
	}

	/**
	 * Create the main content section.
	 * 
	 * @param parent
	 *            the parent composite.
	 * @return a composite with all the content section inside.
	 */
	@Override
	protected Control createPilzDialogArea(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Two columns, one label and one field per row.
		layout.numColumns = 2;
		composite.setLayout(layout);

		// Order matters: the library field reads the manufacturer combo, and the version and
		// language fields are filled from whatever library was already chosen.
		createSelectionArea(composite);
		// dialog specific field
		createLanguageField(composite);

		createSpacerArea(composite);
		createDestinationGroup(composite);

		createDisclaimerGroup(composite);

		// Set last, so validate calls triggered while the widgets are being built are ignored.
		initialized = true;
		return composite;
	}

	protected void createSelectionArea(Composite parent) {
		createManufacturerField(parent);
		createLibraryField(parent);
		createVersionField(parent);
	}

	// create a field relative to the version of the library provided
	private void createVersionField(Composite parent) {
		final Label nameLabel = new Label(parent, SWT.NONE);
		nameLabel
				.setText(LibraryMessages.ImportLanguageLibraryDialog_LibraryVersion);

		// Create the Text Field for the library version.
		versionText = new Text(parent, SWT.BORDER | SWT.FLAT);
		GridData wrapGridData = new GridData(GridData.FILL_HORIZONTAL);
		versionText.setLayoutData(wrapGridData);
		versionText.addModifyListener(versionListener);
		// Enabled only once a library is known, by updateVersionField.
		versionText.setEnabled(false);
		versionText.setToolTipText(version);
		// 29 is the longest text validateVersion accepts: 9 digits, a dot, 9 digits, a dot, 9
		// digits (9+1+9+1+9).
		versionText.setTextLimit(29);
		updateVersionField();
	}

	// Create a combo displaying the list of available manufacturers in the DB
	private void createManufacturerField(Composite parent) {
		new Label(parent, SWT.NONE)
				.setText(LibraryMessages.ExportLibraryDialog_Select_Manufacturer);

		manufacturerCombo = new Combo(parent, SWT.FLAT | SWT.DROP_DOWN
				| SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		manufacturerCombo.setLayoutData(gd);
		// Index 0 holds the placeholder, so every check treats a selection index of 0 or less as
		// no manufacturer chosen.
		manufacturerCombo.setData("name", "manufacturerCombo");
		// first element will be displayed when combo is empty
		manufacturerCombo
				.add(LibraryMessages.LibraryDialog_Manufacturer_Select);
		// Fixed mode puts the library's manufacturer at index 1, selects it and disables the combo
		// without attaching a listener.
		if (selectedLibrary != null) {
			manufacturerCombo.add(selectedLibrary.getManufacturer().getName());
			manufacturerCombo.select(1);
			manufacturerCombo.setEnabled(false);
		} else {
			manufacturerCombo.select(0);
			manufacturerCombo.addSelectionListener(manufacturerListener);
			// Called after the listener is attached, but programmatic Combo.select does not raise
			// a selection event, so createLibraryField's own updateLibraries call picks up any
			// auto-selection.
			populateManufacturers();
		}
	}

	// Create a combo displaying the list of available libraries for the
	// previous selected manufacturer in the DB
	private void createLibraryField(Composite parent) {
		/* Library Selection */
		new Label(parent, SWT.NONE)
				.setText(LibraryMessages.ExportLibraryDialog_Select_Library);
		libraryCombo = new Combo(parent, SWT.FLAT | SWT.DROP_DOWN
				| SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		libraryCombo.setLayoutData(gd);

		libraryViewer = new ComboViewer(libraryCombo);
		libraryViewer.setContentProvider(ArrayContentProvider.getInstance());
		libraryViewer
				.setLabelProvider(libraryLabelProvider);
		libraryViewer.setData("name", "libraryCombo");
		// Fixed mode: the only element is the given library. The selection field is set directly
		// because no selection listener is attached in this branch.
		if (selectedLibrary != null) {
			libraryCombo.setEnabled(false);
			List libs = new ArrayList();
			libs.add(selectedLibrary);
			libraryViewer.setInput(libs.toArray());
			selection = new StructuredSelection(selectedLibrary);
			libraryViewer.setSelection(selection);
		} else {
			libraryViewer
					.setInput(new String[] { LibraryMessages.LibraryDialog_Library_Select });
			libraryViewer.addSelectionChangedListener(librarySelectionListener);
			// Runs while the version, language and name widgets are still null, which is why each
			// update method guards against null.
			updateLibraries();
		}
	}

	private void createDisclaimerGroup(Composite parent) {
		final Group disclaimerGroup = new Group(parent, SWT.NONE);
		disclaimerGroup
				.setText(LibraryMessages.ExportLibraryDialog_DisclaimerGroup);

		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		disclaimerGroup.setLayout(groupLayout);

		GridData groupLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		groupLayoutData.horizontalSpan = 2;
		disclaimerGroup.setLayoutData(groupLayoutData);

		disclaimerText = new Text(disclaimerGroup, SWT.BORDER | SWT.WRAP
				| SWT.V_SCROLL | SWT.MULTI);

		GridData disClaimerTextLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		disClaimerTextLayoutData.heightHint = SWTUtil.getStringWidth(15,
				disclaimerText);
		disClaimerTextLayoutData.widthHint = SWTUtil.getStringWidth(40,
				disclaimerText);

		disclaimerText.setLayoutData(disClaimerTextLayoutData);
		disclaimerText
				.setText(LibraryMessages.ExportLibraryDialog_DisclaimerGroup_DisclaimerTxt);
		// Vetoing every Verify event keeps the disclaimer text unchangeable while the control
		// stays enabled.
		disclaimerText.addListener(SWT.Verify, new Listener() {
			public void handleEvent(Event event) {
				event.doit = false; // reject any text modification
			}
		});

		disclaimerConfirmButton = new Button(disclaimerGroup, SWT.CHECK);
		disclaimerConfirmButton
				.setText(LibraryMessages.ExportLibraryDialog_DisclaimerGroup_ConfirmTxt);
		// The checkbox only revalidates. Its check comes last in validate, so its message appears
		// only when all other fields pass.
		disclaimerConfirmButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the destination group.
	 * 
	 * @param parent
	 *            the parent composite.
	 */
	protected void createDestinationGroup(Composite parent) {

		destinationGroup = new Group(parent, SWT.NONE);
		destinationGroup
				.setText(LibraryMessages.ExportLibraryDialog_Export_destination);

		GridLayout groupLayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		// Three columns: label, directory text and browse button, followed by the name label and
		// text on the next row.
		groupLayout.numColumns = 3;
		destinationGroup.setLayout(groupLayout);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		destinationGroup.setLayoutData(gd);

		new Label(destinationGroup, SWT.NONE)
				.setText(LibraryMessages.ExportLibraryDialog_Directory);

		directoryText = new Text(destinationGroup, SWT.BORDER);
		directoryText
				.setText((exportDirectory != null) ? exportDirectory : ""); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		directoryText.setLayoutData(data);

		directoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				exportDirectory = directoryText.getText().trim();
				// Every edit stores the trimmed path and revalidates immediately.
				directoryText.setFocus();
				validate();
			}
		});
		browseButton = new Button(destinationGroup, SWT.NONE);
		browseButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(destinationGroup
						.getShell());
				dialog.setText(LibraryMessages.ExportLibraryDialog_Browse_for_folder);
				dialog.setMessage(LibraryMessages.ExportLibraryDialog_select_the_export_destination);
				// A null result means the user cancelled, and the field is left as it was.
				String selectedDirectory = dialog.open();
				if (selectedDirectory != null) {
					// setText fires the modify listener above, which stores the trimmed text and
					// revalidates. The field is then overwritten with the path exactly as
					// returned.
					directoryText.setText(selectedDirectory);
					exportDirectory = selectedDirectory;
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		browseButton.setText(LibraryMessages.ExportLibraryDialog_Browse);

		createNameField(destinationGroup);

	}

	/**
	 * Create the Library Name area
	 * 
	 * @param parent
	 *            the parent of the composite
	 */
	protected void createNameField(Composite parent) {
		Label nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText(LibraryMessages.ExportAsSistemaLibrary_Name);

		// Create the Text Field for the New Library Name.
		libraryNameText = new Text(parent, SWT.BORDER);
		GridData wrapGridData = new GridData(GridData.FILL_HORIZONTAL);
		libraryNameText.setLayoutData(wrapGridData);
		libraryNameText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent event) {
				// Stored trimmed. An empty value blocks OK only while this field is enabled.
				fileName = libraryNameText.getText().trim();
				libraryNameText.setFocus();
				validate();
			}
		});
		// Applies the initial enabled state: enabled in fixed mode, disabled until a library is
		// chosen otherwise.
		updateNameFieldState();
	}

	final void updateNameFieldState() {
		// The guard is needed because JFace's setSelection in updateLibraries notifies the
		// selection listener, which calls this method before the name field exists.
		if (libraryNameText != null) {
			if (selectedLibrary != null) {
				libraryNameText.setEnabled(true);
			} else {
				libraryNameText.setEnabled(false);
			}
		}
	}

	/**
	 * Create the Language Selection area
	 * 
	 * @param parent
	 *            the parent of the composite
	 */
	protected void createLanguageField(Composite parent) {
		new Label(parent, SWT.NONE)
				.setText(LibraryMessages.ExportLanguageLibraryDialog_Language);

		languageCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData();
		languageCombo.setLayoutData(gd);
		languageCombo.addSelectionListener(languageListener);
		// In fixed mode this fills the combo from the given library. Otherwise it stays disabled
		// until a library is chosen.
		updateLanguages();
	}

	// populate the combo box with the manufacturers in the DB
	private void populateManufacturers() {
		Set manufactures = LibraryViewManager.getInstance()
				.getManufactures();
		for (Iterator iterator = manufactures.iterator(); iterator.hasNext();) {
			String manufacturer = (String) iterator.next();
			manufacturerCombo.add(manufacturer);
		}
		// auto select if only one value
		if (manufactures.size() == 1) {
			manufacturerCombo.select(1);
		}
	}

	// populate the combo box with the libraries in the DB coming from the user
	// selected manufacturer
	final void updateLibraries() {
		// Resets the combo, the library list, the chosen library and the no-editable flag before
		// reloading, so nothing from the previous manufacturer survives.
		libraryViewer.getCombo().removeAll();
		libraryCombo.setEnabled(false);
		libraries.clear();
		selectedLibrary = null;
		noEditableLibraries = false;
		libraryViewer.add(LibraryMessages.LibraryDialog_Library_Select);
		// Without a manufacturer the combo stays disabled and shows only the placeholder.
		if (manufacturerCombo != null && manufacturerCombo.getSelectionIndex() > 0) {
			String manufacturerName = manufacturerCombo.getItem(manufacturerCombo
					.getSelectionIndex());
			libraries = LibraryManager.getInstance()
					.getEditableLibrariesByManufacturer(manufacturerName);
			libraryCombo.setEnabled(true);
			// More than one library: setInput replaces the items with the libraries, the
			// placeholder is appended after them and preselected. With 3 libraries they sit at
			// indexes 0 to 2 and the placeholder at 3, so select(3) picks it without choosing a
			// library.
			if ((!libraries.isEmpty()) && (libraries.size() > 1)) {
				libraryViewer.setInput(libraries.toArray());
				// add the "select" entry and preselect it
				libraryViewer
						.add(LibraryMessages.LibraryDialog_Library_Select);
				libraryCombo.select(libraries.size());
			} else {
				if (!libraries.isEmpty()) {
					// Exactly one library: selecting it through the viewer runs the selection
					// listener, which sets selectedLibrary and fills the dependent fields.
					libraryViewer.setInput(libraries.toArray());
					libraryViewer
							.setSelection(new StructuredSelection(libraries
									.get(0)));
				} else {
					// Zero editable libraries: only the flag is set, and validate reports it
					// through getLibrarySelectionMessage.
					noEditableLibraries = true;
				}
			}
		}
		// Refreshed again after the listener may have run, so both fields reflect the final
		// selectedLibrary.
		updateVersionField();
		updateLanguages();
	}

	final void updateVersionField() {
		if (versionText == null) {
			return;
		}
		// Clearing first makes the field empty and disabled whenever there is no library. The
		// setText calls also update the version field through versionListener.
		versionText.setEnabled(false);
		versionText.setText("");
		if (selectedLibrary != null) {
			versionText.setEnabled(true);
			versionText.setText(selectedLibrary.getManufacturer().getVersion());
		}
	}

	final void updateLanguages() {
		if (languageCombo == null) {
			return;
		}
		// With several language keys, index 0 is the all-languages option followed by one display
		// name per key. The else branch reads the first key, so a library here is expected to
		// define at least one.
		languageCombo.removeAll();
		if (selectedLibrary != null) {
			languageCombo.setEnabled(true);
			List langKeys = findLanguageKeys(selectedLibrary);
			boolean moreThanOneLanguage = !langKeys.isEmpty() & langKeys.size() > 1;
			if (moreThanOneLanguage) {
				languageCombo
						.add(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option);
				for (Iterator iterator = langKeys.iterator(); iterator
						.hasNext();) {
					String key = (String) iterator.next();
					languageCombo.add(toLanguageDisplayName(key));
				}
			} else {
				// add the default key (only one)
				languageCombo.add(toLanguageDisplayName((String) langKeys.get(0)));
			}
			// Defaults to all languages when there are several keys, or to the only key otherwise.
			languageCombo.select(0);

		} else {
			// just disable
			languageCombo.setEnabled(false);
		}
	}

	private String toLanguageDisplayName(String languageKey) {
		// getSelectedLanguage later maps the display name back to a locale code through
		// LibraryCommonUtil.
		return new LanguageKeyData(languageKey).getDisplayLanagugeKey();
	}

	// return the list of language keys for the reference language
	private List findLanguageKeys(DeviceLibrary selectedLibrary2) {
		// Keys are collected in the order of the manufacturer's language definitions, which is
		// also the order they appear in the combo after any all-languages entry.
		Language language = selectedLibrary2.getManufacturer().getLanguage();
		List languageKeys = new LinkedList();
		// get list of keys and fill combo
		for (Iterator iterator = language.getLanguageKeys().getLanguageDef()
				.iterator(); iterator.hasNext();) {
			LanguageDef def = (LanguageDef) iterator.next();
			languageKeys.add(def.getLanguageKey());
		}
		return languageKeys;
	}

	@Override
	protected void okPressed() {
		try {
			// The directory is remembered before anything else, so it is saved even if the user
			// declines to overwrite or the export fails.
			PilzCommonPlugin
					.getDefault()
					.getPreferenceStore()
					.setValue(
							"libraryExportLastDirectory",
							exportDirectory);
			boolean overwrite = false;
			// The target is the directory plus separator plus file name, e.g. "/tmp/out" and
			// "lib1" give "/tmp/out/lib1". Only that exact path is checked for an existing file.
			String path = exportDirectory + File.separator + fileName;
			File check = new File(path);
			if (check.exists()) {
				overwrite = true;
			}
			if (overwrite
					&& PilzMessageDialog
							.openPilzConfirmQuestionDialog(
									PAScalDisplay.getDisplay().getActiveShell(),
									LibraryMessages.ExportLibraryDialog_Confirmation,
									LibraryMessages.ExportLanguageLibraryDialog_Allow_overwrite) != 0) {
				// Any answer other than 0 returns with nothing exported and leaves the dialog
				// open.
				return;
			}

			ProgressMonitorDialog progress = new ProgressMonitorDialog(
					PAScalDisplay.getDisplay().getActiveShell());
			// Read on the UI thread before forking, because the runnable runs off the UI thread
			// and buildExportObject only reads fields.
			language = getSelectedLanguage();

			// Forked and not cancelable. run blocks until the runnable finishes, so response is
			// set by the time the next line runs.
			progress.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor
							.beginTask(
									LibraryMessages.ExportLibraryDialog_Progress_Bar_Export_Task,
									IProgressMonitor.UNKNOWN);
					response = null;
					try {
						response = libraryManager.exportLibrary(monitor,
								buildExportObject(), getFileType());
					} catch (LibraryException e) {
						// A LibraryException leaves response null, which is reported below as a
						// failed export.
						e.printStackTrace();
					}
				}
			});

			boolean completedWithWarnings = false;
			if (response != null && !response.noErrorsHappened()) {
				String msg = "";
				for (Iterator iterator1 = response.getResultMessages()
						.iterator(); iterator1.hasNext();) {
					IResultMessage resultMsg = (IResultMessage) iterator1
							.next();
					// The first error message shows a dialog and returns, leaving the dialog open
					// with no return code set.
					if (resultMsg.getType() == MessageType.error) {
						PilzMessageDialog.openPilzErrorDialog(getShell(),
								LibraryMessages.PAScalLibType,
								resultMsg.getText());
						return;
					} else if (resultMsg.getType() == MessageType.warning) {
						// Warnings are joined with newlines and shown together in a ResultViewer,
						// which replaces the success message.
						if (!msg.isEmpty()) {
							msg += "\n";
						}
						msg += resultMsg.getText();
					}
				}
				if (!msg.isEmpty()) {
					msg = LibraryMessages.ExportLanguageLibraryDialog_Complete_with_exceptions
							+ "\n\n" + msg;
					new ResultViewer(
							getShell(),
							LibraryMessages.PAScalLibType,
							LibraryMessages.ExportLanguageLibraryDialog_Progress_Bar_Export_Task,
							msg).open();
					completedWithWarnings = true;
				}
			} else if (response == null) {
				// unrecoverable error
				PilzMessageDialog
						.openPilzErrorDialog(
								getShell(),
								LibraryMessages.PAScalLibType,
								LibraryMessages.ExportLibraryDialog_Failed_to_export);
				return;
			}
			// Also reached when errors were flagged but no message was of type error or warning,
			// in which case success is reported.
			if (!completedWithWarnings) {
				// no error
				PilzMessageDialog.openInformation(
						getShell(),
						LibraryMessages.PAScalLibType,
						LibraryMessages.ExportLibraryDialog_Successful_Export);
			}
		} catch (Exception e) {
			PilzMessageDialog.openPilzErrorDialog(getShell(), LibraryMessages.PAScalLibType, LibraryMessages.ExportLibraryDialog_Failed_to_export);
			e.printStackTrace();
			return;
		}
		// Reached only after success or warnings, so only those outcomes close the dialog with OK.
		setReturnCode(OK);
		close();
	}

	protected String getFileType() {
		// Subclasses override this to export another file type through the same flow.
		return LibraryFileType.VdmaLibFile.toString();
	}

	final void validate() {
		if (!initialized) {
			return;
		}
		// reset error message
		clearError();
		// Manufacturer
		if (manufacturerCombo.getSelectionIndex() <= 0) {
			showError(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer);
		}
		// Library selection
		if (!hasError
				&& ((libraryCombo.isEnabled() && selectedLibrary == null) || (!isLibrarySelectionValid()))) {
			showError(getLibrarySelectionMessage());
		}
		// The version is checked only once a library exists, because validateVersion compares
		// against that library's version.
		if (!hasError && selectedLibrary != null && versionText != null) {
			if (version.isEmpty()) {
				showError(LibraryMessages.ExportLibraryDialog_selectVersion);
			} else {
				validateVersion(version);
			}
		}
		if (!hasError && directoryText != null) {
			// destination directory
			if (exportDirectory.isEmpty()) {
				showError(LibraryMessages.ExportLanguageLibraryDialog_selectExportLocation);
			} else {
				validateDirectory(exportDirectory);
			}
		}
		// library name
		if (!hasError && this.libraryNameText != null
				&& libraryNameText.isEnabled() && fileName.isEmpty()) {
			showError(LibraryMessages.ExportLanguageLibraryDialog_selectFileName);
		}
		// disclaimer
		if (!hasError && disclaimerConfirmButton != null
				&& !disclaimerConfirmButton.getSelection()) {
			showError(LibraryMessages.ExportLibraryDialog_Validation_PleaseAgreeToDisclaimer);
		}
		updateMessage();
	}

	private void validateVersion(String candidate) {
		// 3 times 1 to 9 digits separated by .
		Pattern pattern = Pattern.compile("\\d{1,9}\\.\\d{1,9}\\.\\d{1,9}");
		Matcher matcher = pattern.matcher(candidate);
		if (!matcher.matches()) {
			// not of the form <digits>.<digits>.<digits>
			showError(LibraryMessages.LibraryDialog_Validation_Library_Version_SyntaxIncorrect);
		} else {
			// check that it is >= to library version
			String libraryVersion = selectedLibrary.getManufacturer()
					.getVersion();
			int ret = LibraryCommonUtil.compareVersions(candidate,
					libraryVersion);
			// A negative compareVersions result is reported with both the candidate and the
			// library's version bound into the message.
			if (ret < 0) {
				showError(NLS.bind(
						LibraryMessages.ExportLibraryDialog_LibraryVersion_Invalid,
						candidate, libraryVersion));
			}
		}
	}

	private String getLibrarySelectionMessage() {
		// Chooses the message by priority: no editable libraries, then a failed VDMA check, then a
		// plain request to select a library.
		String msg = LibraryMessages.LibraryDialog_Library_Select;
		if (noEditableLibraries) {
			String manName = manufacturerCombo.getItem(manufacturerCombo
					.getSelectionIndex());
			msg = NLS.bind(
					LibraryMessages.ExportLibraryDialog_OnlyEditableLibrariesToExport,
					manName);
		} else if (!vdmaValid) {
			msg = LibraryMessages.ExportLibraryDialog_VDMA_ValidationMessage;
		}
		return msg;
	}

	private boolean isLibrarySelectionValid() {
		if (selection != null) {
			// Reset on every check so that a failed VDMA result from a previously chosen library
			// does not change the message for the current one.
			vdmaValid = true;
			// The placeholder string is compared by equality, so selecting it counts as no valid
			// selection.
			if (selection.getFirstElement().equals(
					LibraryMessages.LibraryDialog_Library_Select)) {
				return false;
			}
			if (selection.getFirstElement() instanceof DeviceLibrary) {
				if (isLibraryCheckEnabled()) {
					return isLibraryValidForVdma((DeviceLibrary) selection
							.getFirstElement());
				} else {
					return true;
				}
			}
		}
		return false;
	}

	protected boolean isLibraryCheckEnabled() {
		// Hook for subclasses. Returning false accepts any DeviceLibrary without the VDMA check.
		return true;
	}

	protected boolean isLibraryValidForVdma(DeviceLibrary deviceLibrary) {
		// Only libraries whose manufacturer validation type is PASCAL are checked against VDMA.
		// Any other type passes unchanged.
		if (deviceLibrary.getManufacturer().getValidationType()
				.equals(ValidationType.PASCAL)) {
			vdmaValid = libraryManager.isValidLibraryType(deviceLibrary,
					ValidationType.VDMA);
			return vdmaValid;
		}
		return true;
	}

	private void showError(String msg) {
		// Overwrites any earlier message. Callers keep the first one by testing hasError before
		// calling.
		hasError = true;
		this.errorMessage = msg;
	}

	private void clearError() {
		hasError = false;
		errorMessage = "";
	}

	private void updateMessage() {
		if (hasError) {
			setErrorMessage(currentErrorText());
			setPageComplete(false);
		} else {
			// Clearing the message also removes the information text set by
			// warnIfManufactureNotSelected.
			setErrorMessage(null);
			setMessage(null);
			setPageComplete(true);
		}
	}

	private String currentErrorText() {
		return errorMessage;
	}

	protected void createSpacerArea(Composite parent) {
		// Fills one cell of the two-column grid. The destination group spans two columns, so it
		// wraps to the next row and leaves a blank row above it.
		new Label(parent, SWT.NONE);
	}

	private void validateDirectory(String exportDirectory) {
		// Only checks that the path exists. Empty input is already caught by validate before this
		// is called.
		if ((exportDirectory != null)
				&& (!exportDirectory.isEmpty())
				&& (!new File(exportDirectory).exists())) {
			showError(NLS
					.bind(LibraryMessages.ExportLanguageLibraryDialog_DirectoryDoesNotExist,
							exportDirectory));
		}
	}

	private String getSelectedLanguage() {
		if (languageCombo != null) {
			int selectionIndex = languageCombo.getSelectionIndex();
			// Takes the current combo text, overriding what languageListener stored. If the combo
			// is null, the field's initial "en" is used instead.
			language = languageCombo.getItem(selectionIndex);
		}
		if (language
				.equalsIgnoreCase(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option)) {
			return language;
		}
		return LibraryCommonUtil.getLanguageLocaleCode(language);
	}

	public void warnIfManufactureNotSelected() {
		// At open time a missing manufacturer shows as information rather than an error. In fixed
		// mode index 1 is selected, so validation runs immediately.
		if (manufacturerCombo.getSelectionIndex() <= 0) {
			this.setMessage(
					LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer,
					IMessageProvider.INFORMATION);
		} else {
			validate();
		}
	}

	final ExportObject buildExportObject() {
		ExportObject exportData;
		// The version goes into the export object only when hasLibraryVersionChanged reports a
		// difference from the library's version; otherwise the library's own version is left in
		// place.
		if (ImportExportCommonValidator.hasLibraryVersionChanged(
				selectedLibrary, version)) {
			// The directory gets a trailing separator here, while okPressed joins the same parts
			// itself for its overwrite check.
			exportData = new ExportObject(exportDirectory + File.separator,
					fileName, language, isExtraExportOption(), selectedLibrary,
					version);
		} else {
			exportData = new ExportObject(exportDirectory + File.separator,
					fileName, language, isExtraExportOption(), selectedLibrary);
		}

		return exportData;
	}

	protected boolean isExtraExportOption() {
		// Hook for subclasses. The value is passed as the extra option flag of ExportObject and is
		// false for this dialog.
		return false;
	}
}
