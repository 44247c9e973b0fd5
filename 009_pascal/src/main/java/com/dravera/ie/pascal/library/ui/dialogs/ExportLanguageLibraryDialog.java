/*
 * Builds a modal dialog that exports one device library's language data to a file. The user picks
 * a manufacturer, then one of its libraries, then a language, an export directory and a file name.
 * Choosing a manufacturer refills the library viewer through updateLibraries, and choosing a
 * library refills the language combo; both paths end in validatePage. The widget listeners write
 * the shared fields (library, language, exportDirectory, fileName), and validatePage and okPressed
 * read them. okPressed asks before overwriting, runs the export under a progress dialog, and then
 * reports an error, warnings or success.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDef;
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
import com.dravera.ie.pascal.library.ui.views.ResultViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Subclass of the project's title-area dialog: createPilzDialogArea supplies the body, and
 * okPressed closes the dialog only when the export returned no error message.
 */
public class ExportLanguageLibraryDialog extends PilzTitleAreaDialog {
	
	// Directory, and File name-----------------------------------
	Text directoryText;
	private Button browseButton;
	/**
	 * Trimmed text of directoryText or the browse result; it starts empty, so validatePage asks
	 * for a location until one is entered.
	 */
	protected String exportDirectory = "";
	Group destinationGroup;

	/**
	 * Stays null until createLanguageCombo runs, which is after the library combo is built;
	 * updateLanguages and getLanguageCode check for null because updateLibraries calls into them
	 * earlier.
	 */
	Combo languageCombo = null;
	private Combo libraryCombo = null;
	private Combo manufacturerCombo = null;

	Text fileNameText = null;
	String fileName = "";

	private ComboViewer libraryViewer;
	final LibraryManager libraryManager;
	/**
	 * Currently chosen library, with null meaning none. The constructor sets it, the manufacturer
	 * listener and updateLibraries clear it, and libraryChangeListener sets it.
	 */
	DeviceLibrary library;
	/**
	 * Holds the combo's display text until okPressed replaces it with the code returned by
	 * getLanguageCode just before the export.
	 */
	String language = "en"; //$NON-NLS-1$
	/**
	 * Written inside the progress runnable and read on the UI thread after run returns; null there
	 * means the export threw.
	 */
	IResponse response;
	/**
	 * Error state for a single validatePage pass: each later check is skipped once hasError is
	 * set, so the first failing check supplies the message.
	 */
	private boolean hasError = false;
	private String errorMessage = ""; //$NON-NLS-1$
	private List libraries = new ArrayList();
	/**
	 * Set only after every control exists, so that validatePage never dereferences a widget that
	 * has not been built yet.
	 */
	private boolean dialogAreaCreated = false;
	IStructuredSelection selection;
	/**
	 * True when the chosen manufacturer has no libraries, which makes getLibrarySelectionMessage
	 * name the manufacturer instead of asking for a selection.
	 */
	private boolean noLibrariesAvailable;

	/**
	 * Key under which each combo stores a fixed identifying name via setData.
	 */
	private static final String DATA_NAME_KEY = "name"; //$NON-NLS-1$

	/**
	 * Clears library before the list is refilled, so a library from the previously chosen
	 * manufacturer cannot survive into validation.
	 */
	private final SelectionAdapter manufacturerSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			library = null;
			updateLibraries();
			validatePage();
		}
	};
	
	/**
	 * Stores the display text, not a locale code; getLanguageCode does the conversion when the
	 * export starts.
	 */
	private final SelectionAdapter languageSelectionListener = new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent event) {
			int languageIndex = languageCombo.getSelectionIndex();
			language = languageCombo.getItem(languageIndex);
		}
	};

	/**
	 * Libraries are shown by their manufacturer's DB file name, while placeholder strings fall
	 * back to their toString text.
	 */
	private final LabelProvider libraryLabelProvider = new LabelProvider() {
		public String getText(final Object obj) {
			if (obj instanceof DeviceLibrary) {
				return ((DeviceLibrary) obj).getManufacturer().getDBFileName();
			} else {
				return super.getText(obj);
			}
		}
	};

	/**
	 * Any selection that is not a DeviceLibrary, such as the placeholder, leaves library null,
	 * which disables the language combo and the file name field.
	 */
	private final ISelectionChangedListener libraryChangeListener = new ISelectionChangedListener() {
		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			library = null;
			if (selection.getFirstElement() instanceof DeviceLibrary) {
				library = (DeviceLibrary) selection.getFirstElement();
			}

			updateLanguages();
			updateFileNameEnabled();
			validatePage();
		}
	};

	/**
	 * A non-null library locks the dialog to that library and its manufacturer; with null the user
	 * chooses both.
	 */
	public ExportLanguageLibraryDialog(final Shell parentShell, final DeviceLibrary library) {
		super(parentShell, LibraryMessages.ExportLanguageLibraryDialog_Title, LibraryMessages.ExportLanguageLibraryDialog_library);
		libraryManager = LibraryManager.getInstance();
		setHelpAvailable(false);
		this.library = library;
	}

	/**
	 * override to remove initial message in the dialog
	 */
	@Override
	protected Control createContents(final Composite parent) {
		Control contents;
		// super.createContents builds the body through createPilzDialogArea, so every widget
		// exists for the steps below. setPageComplete(false) runs last, so the page starts
		// incomplete even if warnIfManufactureNotSelected found everything valid.
		contents = super.createContents(parent);
		setErrorMessage(null);
		setDialogImageDescriptor(LibraryUIPlugin.getImageDescriptor("icons/dialogs/export.gif")); //$NON-NLS-1$
		warnIfManufactureNotSelected();
		setPageComplete(false);
		return contents;
	}

	protected Control createPilzDialogArea(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Two columns hold a label and its control on each row.
		layout.numColumns = 2;
		container.setLayout(layout);

		createSelectionControls(container);
		createLanguageCombo(container);
		createSpacer(container);
		createDestinationGroup(container);
		// Set after all controls are created; validatePage returns early until this is true.
		dialogAreaCreated = true;
		return container;
	}

	private void createSelectionControls(final Composite container) {
		createManufacturerCombo(container);
		createLibraryCombo(container);
	}

	private void createManufacturerCombo(final Composite container) {
		final Label manufacturerLabel = new Label(container, SWT.NONE);
		manufacturerLabel.setText(LibraryMessages.ExportLibraryDialog_Select_Manufacturer);

		manufacturerCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		manufacturerCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		manufacturerCombo.setData(DATA_NAME_KEY, "manufacturerCombo"); //$NON-NLS-1$
		// Index 0 is the placeholder, so real manufacturers start at index 1, and validatePage
		// treats any index of 0 or less as nothing selected.
		manufacturerCombo.add(LibraryMessages.LibraryDialog_Manufacturer_Select);

		// With a preset library only its manufacturer is listed and selected at index 1; the combo
		// is disabled, so no listener is attached.
		if (library != null) {
			manufacturerCombo.add(library.getManufacturer().getName());
			manufacturerCombo.select(1);
			manufacturerCombo.setEnabled(false);
		} else {
			manufacturerCombo.select(0);
			manufacturerCombo.addSelectionListener(manufacturerSelectionListener);
			populateManufacturers();
		}
	}

	private void createLibraryCombo(final Composite container) {
		final Label libraryLabel = new Label(container, SWT.NONE);
		libraryLabel.setText(LibraryMessages.ExportLibraryDialog_Select_Library);
		
		libraryCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		libraryCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		libraryViewer = new ComboViewer(libraryCombo);
		libraryViewer.setContentProvider(ArrayContentProvider.getInstance());
		libraryViewer.setLabelProvider(libraryLabelProvider);
		libraryViewer.setData(DATA_NAME_KEY, "libraryCombo"); //$NON-NLS-1$
		if (library != null) {
			libraryCombo.setEnabled(false);
			List<DeviceLibrary> libraryList = new ArrayList<DeviceLibrary>();
			libraryList.add(library);
			libraryViewer.setInput(libraryList.toArray());
			// The listener is never attached in this branch, so the selection field is set
			// directly for isLibrarySelected to read.
			selection = new StructuredSelection(library);
			libraryViewer.setSelection(selection);
		} else {
			// Placeholder input until updateLibraries loads real libraries.
			libraryViewer.setInput(new String[] { LibraryMessages.LibraryDialog_Library_Select });
			libraryViewer.addSelectionChangedListener(libraryChangeListener);

			// languageCombo does not exist yet, so the updateLanguages call inside updateLibraries
			// returns at once; createLanguageCombo fills the combo later.
			updateLibraries();
		}
	}
	
	protected void createDestinationGroup(final Composite parent) {
		destinationGroup = new Group(parent, SWT.NONE);
		destinationGroup.setText(LibraryMessages.ExportLibraryDialog_Export_destination);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Three columns: label, text field and Browse button.
		layout.numColumns = 3;
		destinationGroup.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Spans both columns of the outer container, so the group takes the full width.
		gd.horizontalSpan = 2;
		destinationGroup.setLayoutData(gd);

		Label directoryLabel = new Label(destinationGroup, SWT.NULL);
		directoryLabel.setText(LibraryMessages.ExportLibraryDialog_Directory);

		directoryText = new Text(destinationGroup, SWT.BORDER);
		directoryText.setText(""); //$NON-NLS-1$
		directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		directoryText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				// Trimming makes whitespace-only input count as empty in validatePage.
				exportDirectory = directoryText.getText().trim();
				directoryText.setFocus();
				validatePage();
			}
		});

		browseButton = new Button(destinationGroup, SWT.NONE);
		browseButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog directoryDialog = new DirectoryDialog(destinationGroup.getShell());

				directoryDialog.setText(LibraryMessages.ExportLibraryDialog_Browse_for_folder);
				directoryDialog.setMessage(LibraryMessages.ExportLibraryDialog_select_the_export_destination);
				// open returns null on cancel, which leaves the directory unchanged. setText also
				// fires the modify listener, which stores the same trimmed path and revalidates.
				String dir = directoryDialog.open();
				if (dir != null) {
					directoryText.setText(dir);
					exportDirectory = dir;
				}
			}
		});
		browseButton.setText(LibraryMessages.ExportLibraryDialog_Browse);

		createFileNameControls(destinationGroup);
	}

	protected void createFileNameControls(final Composite container) {
		final Label fileNameLabel = new Label(container, SWT.NONE);
		fileNameLabel.setText(LibraryMessages.ExportAsSistemaLibrary_Name);

		fileNameText = new Text(container, SWT.BORDER);
		fileNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fileNameText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				fileName = fileNameText.getText().trim();
				fileNameText.setFocus();
				validatePage();
			}
		});

		// Runs once at creation, which covers a library preset through the constructor.
		updateFileNameEnabled();
	}

	final void updateFileNameEnabled() {
		// The null check covers calls made before createFileNameControls has built the field; the
		// field is editable only while a library is chosen.
		if (fileNameText != null) {
			if (library != null) {
				fileNameText.setEnabled(true);
			} else {
				fileNameText.setEnabled(false);
			}
		}
	}

	protected void createLanguageCombo(final Composite container) {
		final Label exportFormatLabel = new Label(container, SWT.NONE);
		exportFormatLabel.setText(LibraryMessages.ExportLanguageLibraryDialog_Language);

		languageCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Default GridData keeps the combo at its natural width instead of filling the row.
		languageCombo.setLayoutData(new GridData());
		languageCombo.addSelectionListener(languageSelectionListener);
		
		updateLanguages();
	}
	
	private void populateManufacturers() {
		final LibraryViewManager libraryViewManager = LibraryViewManager.getInstance();
		final Set manufactures = libraryViewManager.getManufactures();

		Iterator iter = manufactures.iterator();
		while (iter.hasNext()) {
			String name = (String) iter.next();
			manufacturerCombo.add(name);
		}
		// auto-select if only one
		if (manufactures.size() == 1) {
			manufacturerCombo.select(1);
		}
	}

	final void updateLibraries() {
		// Clears the underlying Combo's items directly, and then the placeholder is added back
		// through the viewer.
		libraryViewer.getCombo().removeAll();
		libraryCombo.setEnabled(false);
		libraries.clear();
		library = null;
		noLibrariesAvailable = false;
		libraryViewer.add(LibraryMessages.LibraryDialog_Library_Select);
		if ((manufacturerCombo != null) && (manufacturerCombo.getSelectionIndex() > 0)) {

			final String manufacturerName = manufacturerCombo.getItem(manufacturerCombo.getSelectionIndex());
			libraries = LibraryManager.getInstance().getAllLibrariesFromManufacturer(manufacturerName);
			libraryCombo.setEnabled(true);
			// With several libraries the placeholder is appended after them and selected. For
			// example, three libraries fill indices 0 to 2, so select(3) picks the placeholder and
			// library stays null.
			if (!libraries.isEmpty() && (libraries.size() > 1)) {
				libraryViewer.setInput(libraries.toArray());
				libraryViewer.add(LibraryMessages.LibraryDialog_Library_Select);
				libraryCombo.select(libraries.size());
			} else if (!libraries.isEmpty()) {
				libraryViewer.setInput(libraries.toArray());
				libraryViewer.setSelection(new StructuredSelection(libraries.get(0)));
			} else {
				// The combo stays enabled but holds only the placeholder; validation then reports
				// that this manufacturer has nothing to export.
				noLibrariesAvailable = true;
			}
		}
		// Refreshes the languages for whatever library is now current, or disables the combo when
		// there is none.
		updateLanguages();
	}

	final void updateLanguages() {
		if (languageCombo == null) {
			return;
		}
		languageCombo.removeAll();
		if (library != null) {
			languageCombo.setEnabled(true);
			final List languageKeys = getLanguageCodes(library);
			// With several keys the first entry is the all-languages option, followed by each
			// key's display name. select(0) therefore defaults to all languages, or to the single
			// language when there is only one.
			if (!languageKeys.isEmpty() & languageKeys.size() > 1) {
				languageCombo.add(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option);
				Iterator iter = languageKeys.iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					languageCombo.add(getLanguageDisplayName(key));
				}
			} else {
				languageCombo.add(getLanguageDisplayName((String)languageKeys.get(0)));
			}
			languageCombo.select(0);
		} else {
			languageCombo.setEnabled(false);
		}
	}
	
	/**
	 * Maps a stored language key to the label shown in the combo through LanguageKeyData.
	 */
	private String getLanguageDisplayName(String languageKey){
		final LanguageKeyData keyData = new LanguageKeyData(languageKey);
		return keyData.getDisplayLanagugeKey();
	}

	/**
	 * Collects the keys in the order of the manufacturer's language definitions, so the combo
	 * entries follow that order after the optional all-languages entry.
	 */
	private List getLanguageCodes(DeviceLibrary library) {
		Language languages = library.getManufacturer().getLanguage();
		final List keys = new LinkedList();
		Iterator iter = languages.getLanguageKeys().getLanguageDef().iterator();
		while (iter.hasNext()) {
			final LanguageDef languageDef = (LanguageDef) iter.next();
			keys.add(languageDef.getLanguageKey());
		}
		return keys;
	}

	protected void okPressed() {
		final DeviceLibrary selectedLibrary = library;
		try {
			// For example, directory "/out" and name "lib.xml" give "/out/lib.xml" on a system
			// whose separator is "/".
			String exportFileToCheck = exportDirectory + File.separator + fileName;
			boolean fileExists = false;
			File file = new File(exportFileToCheck);
			if (file.exists()) {
				fileExists = true;
			}
			// Any answer other than 0 returns without exporting and keeps the dialog open.
			if (fileExists && (PilzMessageDialog.openPilzConfirmQuestionDialog(PAScalDisplay.getDisplay().getActiveShell(),
					LibraryMessages.ExportLibraryDialog_Confirmation,
					LibraryMessages.ExportLanguageLibraryDialog_Allow_overwrite) != 0)) {
				return;
			}

			final ProgressMonitorDialog progressMonitorDialog;

			progressMonitorDialog = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
			// Read on the UI thread before run, because the runnable is forked (first argument
			// true) and must not touch widgets; the second argument false means it cannot be
			// cancelled.
			language = getLanguageCode();
			progressMonitorDialog.run(true, false, new IRunnableWithProgress() {

				@Override
				public void run(final IProgressMonitor monitor) {
					monitor.beginTask(LibraryMessages.ExportLanguageLibraryDialog_Progress_Bar_Export_Task, IProgressMonitor.UNKNOWN);
					try {
						final ExportObject export = new ExportObject(exportDirectory + File.separator, fileName, language, false, selectedLibrary);
						response = libraryManager.exportLibrary(monitor, export, LibraryFileType.LanguageFile.toString());
					} catch (final LibraryException e) {
						// A null response tells the code after run that the export failed.
						response = null;
						e.printStackTrace();
					}
				}
			});

			boolean showResultBox = false;
			// The first error message is shown and the method returns with the dialog still open.
			// Warnings are joined by newlines, for example "A" and "B" become "A\nB", and are
			// shown in a ResultViewer under a completed-with-exceptions heading.
			if ((response != null) && !response.noErrorsHappened()) {
				List messages = response.getResultMessages();
				String allWarnings = ""; //$NON-NLS-1$
				for (IResultMessage message : (ArrayList<IResultMessage>) messages) {

					if (message.getType() == MessageType.error) {
						PilzMessageDialog.openPilzErrorDialog(getShell(), LibraryMessages.PAScalLibType, message.getText());
						return;

					} else if (message.getType() == MessageType.warning) {
						if (!allWarnings.isEmpty()) {
							allWarnings += "\n"; //$NON-NLS-1$
						}
						allWarnings += message.getText();
					}
				}
				if (!allWarnings.isEmpty()) {
					allWarnings = LibraryMessages.ExportLanguageLibraryDialog_Complete_with_exceptions + "\n\n" + allWarnings;
					ResultViewer resultViewer = new ResultViewer(getShell(), LibraryMessages.PAScalLibType, LibraryMessages.ExportLanguageLibraryDialog_Progress_Bar_Export_Task, allWarnings);
					resultViewer.open();
					showResultBox = true;
				}
			} else if (response == null) {
				showResultBox = false;
				PilzMessageDialog.openPilzErrorDialog(getShell(), LibraryMessages.PAScalLibType, LibraryMessages.ExportLibraryDialog_Failed_to_export);
				return;
			}

			// The success notice appears only when no warning viewer was shown.
			if (!showResultBox) {
				PilzMessageDialog.openInformation(getShell(), LibraryMessages.PAScalLibType, LibraryMessages.ExportLibraryDialog_Successful_Export);
			}
		} catch (Exception e) {
			// Any other exception, including from the progress dialog, is reported as a failed
			// export and the dialog stays open.
			PilzMessageDialog.openPilzErrorDialog(getShell(), LibraryMessages.PAScalLibType, LibraryMessages.ExportLibraryDialog_Failed_to_export);
			e.printStackTrace();
			return;
		}

		// Reached only after a successful export or one that produced warnings alone.
		setReturnCode(OK);
		close();
	}

	final void validatePage() {
		if (!dialogAreaCreated) {
			return;
		}
		clearError();
		// With no manufacturer chosen, the dependent controls are disabled along with setting the
		// error.
		if (manufacturerCombo.getSelectionIndex() <= 0) {
			setError(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer);
			libraryCombo.setEnabled(false);
			languageCombo.setEnabled(false);
			fileNameText.setEnabled(false);
		}

		if (!hasError) {
			// getLibrarySelectionMessage chooses between the generic prompt and the no-libraries
			// message.
			if (libraryCombo.isEnabled() && (library == null) || !isLibrarySelected()) {
				setError(getLibrarySelectionMessage());
			}
		}


		if (!hasError && (directoryText != null)) {
			// An empty path asks for a location; otherwise validateExportDirectory checks only
			// that the path exists.
			if (exportDirectory.isEmpty()) {
				setError(LibraryMessages.ExportLanguageLibraryDialog_selectExportLocation);
			} else {
				validateExportDirectory(exportDirectory);
			}
		}
		// A file name is required only while its field is enabled, that is, while a library is
		// chosen.
		if (!hasError && (fileNameText != null && fileNameText.isEnabled()) && (fileName.isEmpty())) {
			setError(LibraryMessages.ExportLanguageLibraryDialog_selectFileName);
		}
		// Applied on every pass, so fixing the last problem clears the message and completes the
		// page.
		updatePageStatus();
	}

	/**
	 * Returns true only when the viewer's first selected element is a DeviceLibrary.
	 */
	private boolean isLibrarySelected() {
		if(selection != null){
			if (selection.getFirstElement().equals(LibraryMessages.ExportLanguageLibraryDialog_selectLibrary)) {
				return false;
			}
			if (selection.getFirstElement() instanceof DeviceLibrary) {
				return true;
			}
		}
		return false;
	}

	private void setError(final String message) {
		hasError = true;
		errorMessage = message;
	}

	private void clearError() {
		hasError = false;
		errorMessage = ""; //$NON-NLS-1$
	}

	/**
	 * Updates the actual page status.
	 */
	private void updatePageStatus() {
		if (hasError) {
			setErrorMessage(getValidationMessage());
			setPageComplete(false);
		} else {
			// Clearing the message also removes the initial information prompt set by
			// warnIfManufactureNotSelected.
			setMessage(null);
			setPageComplete(true);
		}
	}

	private String getValidationMessage() {
		return errorMessage;
	}

	private void createSpacer(final Composite container) {
		// Fills one grid cell; the two-column destination group cannot fit in the one remaining
		// cell, so it wraps and leaves a blank row above it.
		new Label(container, SWT.NONE);
	}

	private void validateExportDirectory(final String str) {
		if (str != null && !str.isEmpty()) {
			final File file = new File(str);
			if (!file.exists()) {
				// NLS.bind inserts the path into the message, so the user sees exactly which
				// directory is missing.
				setError(NLS.bind(LibraryMessages.ExportLanguageLibraryDialog_DirectoryDoesNotExist, new Object[] { str }));
			}
		}
	}

	private String getLanguageCode() {
			if (languageCombo != null) {
				int languageIndex = languageCombo.getSelectionIndex();
				// Rereads the combo so that the language matches what is currently shown.
				language = languageCombo.getItem(languageIndex);
			}
			// The all-languages option is passed on as its display text; any other name is
			// converted to a locale code by LibraryCommonUtil.
			if (language.equalsIgnoreCase(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option)){
				return language;
			}
		return LibraryCommonUtil.getLanguageLocaleCode(language);
	}
	
	/**
	 * Called from createContents: with no manufacturer it shows an information prompt rather than
	 * an error; otherwise it runs a full validation.
	 */
	public void warnIfManufactureNotSelected(){
		if(manufacturerCombo.getSelectionIndex() <= 0){
			setMessage(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer, IMessageProvider.INFORMATION);
		}
		else{
			validatePage();
		}
	}
	private String getLibrarySelectionMessage() {
		String msg = LibraryMessages.ExportLanguageLibraryDialog_selectLibrary;
		if(noLibrariesAvailable){
			// Only reached with a manufacturer chosen, since updateLibraries sets the flag only
			// for a positive selection index.
			final String manufacturerName = manufacturerCombo.getItem(manufacturerCombo.getSelectionIndex());
			msg = NLS.bind(LibraryMessages.ExportLibraryDialog_OnlyEditableLibrariesToExport, new Object[] { manufacturerName });
		}
		return msg;
	}

}
