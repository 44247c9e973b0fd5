/*
 * Builds and runs a dialog that exports the checked components of one device library to Sistema
 * library files, one export per chosen language. The widget rows are built top to bottom:
 * manufacturer, library, version, component tree, properties, destination. Manufacturer and
 * library choices cascade through updateLibraries and the library selection listener into the
 * version field, tree, language combo and name field. Every widget change ends in validate, which
 * records the first failing rule in hasError/errorMessage and enables or disables completion.
 * okPressed then checks for files that would be overwritten, runs the exports under a progress
 * dialog and reports the collected responses.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.export.IResultMessage;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.ITreeCheckStateListener;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.core.LibraryManager;
import com.dravera.ie.pascal.library.ui.core.LibraryUIObject;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.ImportExportCommonValidator;
import com.dravera.ie.pascal.library.ui.views.CheckBoxLibraryViewer;
import com.dravera.ie.pascal.library.ui.views.ResultViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the dialogue opened when the export library as Sistema library option is used.
 *
 */
public class ExportSistemaLibraryDialog extends PilzTitleAreaDialog implements
		ITreeCheckStateListener {
	
	/**
	 * Path of the export folder, trimmed by its modify listener; validate requires it to be
	 * non-empty and existing.
	 */
	Text directoryText;
	private Button browseButton;
	/**
	 * Seeded in the constructor from the last directory saved by okPressed, so it may be null when
	 * nothing was stored yet.
	 */
	protected String exportDirectory = ""; //$NON-NLS-1$
	Group destinationGroup;
	Combo languageCombo = null;
	private Combo libraryCombo = null;
	private Combo manufacturerCombo = null;
	ArrayList itemList = null;
	private Composite propertiesComposite;
	Text fileNameText = null;
	String fileName = null;
	private CheckBoxLibraryViewer libraryViewer;

	Button editableButton;
	boolean editable = true;
	private ComboViewer libraryComboViewer;

	final LibraryManager libraryManager;
	/**
	 * Library whose components are exported; null means no library is chosen yet. A non-null value
	 * at construction locks the manufacturer and library combos to it.
	 */
	DeviceLibrary selectedLibrary;
	IStructuredSelection librarySelection;
	/**
	 * Holds the display text of the language combo, not a language code; getSelectedLanguageCodes
	 * converts it.
	 */
	String selectedLanguage = "en"; //$NON-NLS-1$
	/**
	 * Error state built during one validate pass: hasError stops later checks, so errorMessage
	 * keeps the first failure found.
	 */
	private boolean hasError = false;
	private String errorMessage = ""; //$NON-NLS-1$
	private List<DeviceLibrary> libraries = new ArrayList<DeviceLibrary>();
	/**
	 * Stays false until every widget exists, so validate never touches fields such as fileNameText
	 * or languageCombo while they are still null.
	 */
	private boolean initialized = false;
	Text versionText;
	List selectedFunctions;

	/**
	 * Set by updateLibraries when the chosen manufacturer has no editable libraries, so
	 * getSelectionMessage can name that manufacturer.
	 */
	private boolean noEditableLibraries;
	/**
	 * Trimmed contents of the version field, kept current by versionModifyListener and compared
	 * with the library version on export.
	 */
	String version = ""; //$NON-NLS-1$

	/**
	 * Creates the Sistema export dialog.
	 * 
	 * @param parentShell
	 */
	public ExportSistemaLibraryDialog(Shell parentShell, DeviceLibrary library) {
		// Only stores state and reads the saved directory; widgets are built later by the dialog
		// framework.
		super(parentShell, LibraryMessages.ExportAsSistemaLibrary_Title,
				LibraryMessages.ExportLibraryDialog_Component_library);
		this.libraryManager = LibraryManager.getInstance();
		this.selectedLibrary = library;

		exportDirectory = PilzCommonPlugin.getDefault().getPreferenceStore()
				.getString("libraryExportLastDirectory"); //$NON-NLS-1$
	}

	@Override
	protected Control createContents(Composite parent) {
		// The title area must exist before its error message and image can be set.
		Control contents = super.createContents(parent);
		setErrorMessage(null);

		setDialogImageDescriptor(LibraryUIPlugin
				.getImageDescriptor("icons/dialogs/export.gif")); //$NON-NLS-1$
		
		// add listener for help
		parent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler handler = PAScalHelpHandler.getInstance();
				handler.launchContextSensitiveHelp("DIA_EXPORT_LIBRARY"); //$NON-NLS-1$
			}
		});
		
		// Completion starts off and is only switched on by updatePageState once validate finds no
		// error.
		setPageComplete(false);
		// With no manufacturer chosen this shows an information prompt instead of an error; a
		// locked library already has a manufacturer selected, so it is validated at once.
		warnIfManufactureNotSelected();
		return contents;
	}


	@Override
	protected Control createPilzDialogArea(Composite parent) {
		// Two-column grid: each row is a label plus its control, and the groups span both columns.
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);

		// Order matters: the selection rows run updateLibraries before the tree, properties and
		// destination widgets exist, which is why the update methods skip null widgets and each
		// later builder refreshes its own widget.
		createSelectionControls(container);
		createLibraryTree(container);
		createPropertiesGroup(container);
		createDestinationGroup(container);

		// All widgets now exist, so listener-driven calls to validate may proceed.
		initialized = true;
		
		return container;
	}

	private void createSelectionControls(Composite parent) {
		createManufacturerRow(parent);
		createLibraryRow(parent);
		createVersionRow(parent);
	}
	
	/**
	 * Version field is enabled only while a library is selected; updateVersionField fills it from
	 * the library.
	 */
	private void createVersionRow(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LibraryMessages.ImportLanguageLibraryDialog_LibraryVersion);
		versionText = new Text(parent, SWT.FLAT | SWT.BORDER);
		versionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		versionText.addModifyListener(versionModifyListener);
		versionText.setEnabled(false);
		versionText.setToolTipText(version);
		versionText.setTextLimit(29); //9digits.9digits.9digits
		updateVersionField();
	}

	/**
	 * Index 0 is always the placeholder, so a selection index of 0 or less means no manufacturer;
	 * validate and warnIfManufactureNotSelected rely on this.
	 */
	private void createManufacturerRow(Composite parent) {
		Label manufacturerLabel = new Label(parent, SWT.NONE);
		manufacturerLabel.setText(LibraryMessages.ExportLibraryDialog_Select_Manufacturer);

		manufacturerCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		manufacturerCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		manufacturerCombo.setData("name", "manufacturerCombo"); //$NON-NLS-1$ //$NON-NLS-2$
		manufacturerCombo.add(LibraryMessages.LibraryDialog_Manufacturer_Select);

		// A fixed library shows only its own manufacturer at index 1, disabled and without a
		// listener, so the choice cannot change.
		if (selectedLibrary != null) {
			manufacturerCombo.add(selectedLibrary.getManufacturer().getName());
			manufacturerCombo.select(1);
			manufacturerCombo.setEnabled(false);
		} else {
			manufacturerCombo.select(0);
			manufacturerCombo.addSelectionListener(manufacturerSelectionListener );
			populateManufacturers();
		} 
	}
	
	/**
	 * The combo viewer holds DeviceLibrary objects or the placeholder string; libraryLabelProvider
	 * shows the library file name for real entries.
	 */
	private void createLibraryRow(Composite parent) {
    	Label libraryLabel = new Label(parent, SWT.NONE);
    	libraryLabel.setText(LibraryMessages.ExportLibraryDialog_Select_Library);
    	
	    libraryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
	    libraryCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    libraryComboViewer = new ComboViewer(libraryCombo);
	    libraryComboViewer.setContentProvider(ArrayContentProvider.getInstance());
	    libraryComboViewer.setLabelProvider(libraryLabelProvider);
		libraryComboViewer.setData("name", "libraryCombo"); //$NON-NLS-1$ //$NON-NLS-2$

		// A fixed library is the only entry and is preselected; librarySelection is set directly
		// because no selection listener is attached in this case.
		if (selectedLibrary != null) {
			libraryCombo.setEnabled(false);
			List<DeviceLibrary> libList = new ArrayList<>();
			libList.add(selectedLibrary);
			libraryComboViewer.setInput(libList.toArray());
			librarySelection = new StructuredSelection(selectedLibrary);			
			libraryComboViewer.setSelection(librarySelection);
		} else {
			libraryComboViewer.setInput(new String[]{LibraryMessages.LibraryDialog_Library_Select});
		    libraryComboViewer.addSelectionChangedListener(librarySelectionListener);
		    // Runs while versionText, languageCombo and libraryViewer are still null, so its own
		    // refresh calls do nothing yet.
		    updateLibraries();
		}
	}

	/**
	 * A null library, or no viewer, clears the tree; the viewer is null while the selection rows
	 * are being built.
	 */
	private void refreshLibraryTree(DeviceLibrary trgLibrary) {
		if (trgLibrary != null && libraryViewer != null) {
			LibraryUIObject libUIObj = new LibraryUIObject(trgLibrary);
			libraryViewer.refreshLibraryTree(libUIObj);
		} else if (libraryViewer != null) {
			libraryViewer.refreshLibraryTree(null);
		}
	}

	protected void createLibraryTree(Composite parent) {
		libraryViewer = new CheckBoxLibraryViewer(null); 
		libraryViewer.createCheckTree(parent);
		libraryViewer.addStateChangeListeners(this);
		// Shows the components of a library that was fixed at construction; otherwise the tree
		// starts empty.
		refreshLibraryTree(selectedLibrary);
	}

	/**
	 * Three-column group: label, text and browse button on the first row, then the name and
	 * supported-version rows.
	 */
	protected void createDestinationGroup(Composite parent) {
		destinationGroup = new Group(parent, SWT.NONE);
		destinationGroup.setText(LibraryMessages.ExportLibraryDialog_Export_destination);
		GridLayout groupLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		groupLayout.numColumns = 3;
		destinationGroup.setLayout(groupLayout);
		GridData groupGD = new GridData(GridData.FILL_HORIZONTAL);
		groupGD.horizontalSpan = 2;
		destinationGroup.setLayoutData(groupGD);

		Label label = new Label(destinationGroup, SWT.NONE);
		label.setText(LibraryMessages.ExportLibraryDialog_Directory);
		directoryText = new Text(destinationGroup, SWT.BORDER);
		directoryText.setText(exportDirectory != null ? exportDirectory : ""); //$NON-NLS-1$
		directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Typing keeps exportDirectory trimmed and revalidates, so a missing folder is reported
		// while the user types.
		directoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				exportDirectory = directoryText.getText().trim();
				directoryText.setFocus();
				validate();
			}
		});

		browseButton = new Button(destinationGroup, SWT.NONE);
		browseButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// NOP Override.
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(destinationGroup
						.getShell());
				dialog
						.setText(LibraryMessages.ExportLibraryDialog_Browse_for_folder);
				dialog
						.setMessage(LibraryMessages.ExportLibraryDialog_select_the_export_destination);

				// Cancelling the folder dialog returns null and leaves the current path unchanged.
				String selectedDirectory = dialog.open();
				if (selectedDirectory != null) {
					// setText fires the modify listener, which stores a trimmed copy and
					// validates; the next assignment then keeps the exact path returned.
					directoryText.setText(selectedDirectory);
					// Keep track of the most recently selected directory.
					exportDirectory = selectedDirectory;
				}
			}
		});

		browseButton.setText(LibraryMessages.ExportLibraryDialog_Browse);
		createNameRow(destinationGroup);
	}

	/**
	 * File-name field feeds fileName, which okPressed passes to every generated Sistema file name;
	 * it is enabled only while a library is selected.
	 */
	protected void createNameRow(Composite parent) {
		// file Name
		Label fileNameLabel = new Label(parent, SWT.NONE);
		fileNameLabel.setText(LibraryMessages.ExportAsSistemaLibrary_Name);
		fileNameText = new Text(parent, SWT.BORDER);
		fileName = fileNameText.getText();
		fileNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fileNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Read text and trim space as soon as its typed.
				fileName = fileNameText.getText().trim();
				fileNameText.setFocus();
				validate();
			}
		});

		// Empty cell to fill the remaining column of the row.
		new Label(parent, SWT.NONE);
		
		// Read-only display of the supported Sistema version
		Label versionLabel = new Label(parent, SWT.NONE);
		versionLabel.setText(LibraryMessages.ExportAsSistemaLibrary_Supported_Version);
		
		Text supportedVersion = new Text(parent, SWT.READ_ONLY | SWT.BORDER);
		supportedVersion.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Read-only display of the Sistema version reported by LibraryCommonUtil; it is not used
		// by the export.
		supportedVersion.setText(LibraryCommonUtil.getMostRecentSistemaVersionSupported());
		updateNameField();
	}

	protected void createPropertiesGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(LibraryMessages.ExportLibraryDialog_Library_properties);
		GridLayout groupLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		groupLayout.numColumns = 2;
		group.setLayout(groupLayout);
		GridData groupGD = new GridData(GridData.FILL_HORIZONTAL);
		groupGD.horizontalSpan = 2;
		group.setLayoutData(groupGD);

		// Kept so createEditableCheckButton can add its check box to this group.
		propertiesComposite = group;
		createLanguageRow(propertiesComposite);
	}

	protected void createEditableCheckButton() {
		editableButton = new Button(propertiesComposite, SWT.CHECK);
		editableButton.setText(LibraryMessages.ExportLibraryDialog_Changeable);
		editableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		editableButton.setSelection(true);
		editableButton.setData("name", "editableCheckButton"); //$NON-NLS-1$ //$NON-NLS-2$
		// Starts true; okPressed passes it to the export only when the version is being raised.
		editable = editableButton.getSelection();

		editableButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// NOP Override.
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				editable = editableButton.getSelection();
			}
		});
	}

	/**
	 * Adds the editable check box first, then a nested two-column composite holding the language
	 * label and combo.
	 */
	protected void createLanguageRow(Composite parent) {
		createEditableCheckButton();

		Composite container = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);
		Label languageLabel = new Label(container, SWT.NONE);

		languageLabel.setText(LibraryMessages.ExportAsSistemaLibrary_Language);
		languageCombo = new Combo(container, SWT.READ_ONLY | SWT.BORDER);
		languageCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		languageCombo.addSelectionListener(languageSelectionListener);
		updateLanguages();
	}

	/**
	 * When exactly one manufacturer exists it is selected at index 1, after the placeholder;
	 * updateLibraries, called later in createLibraryRow, then loads its libraries.
	 */
	private void populateManufacturers() {
		Set<String> manufactures = LibraryViewManager.getInstance()
				.getManufactures();
		for (String item : manufactures) {
			manufacturerCombo.add(item);
		}
		if (manufactures.size() == 1) {
			manufacturerCombo.select(1);
		}
	}

	/**
	 * Rebuilds the library combo for the chosen manufacturer and resets selectedLibrary, which
	 * becomes non-null again only through librarySelectionListener.
	 */
	final void updateLibraries() {
		libraryComboViewer.getCombo().removeAll();
		libraryCombo.setEnabled(false);
		noEditableLibraries = false;
		libraries.clear();
		selectedLibrary = null;
		DeviceLibrary lib = null;
		libraryComboViewer.add(LibraryMessages.LibraryDialog_Library_Select);
		
		// Only editable libraries of the chosen manufacturer are offered; with no manufacturer the
		// combo stays disabled and holds only the placeholder.
		if (manufacturerCombo != null && manufacturerCombo.getSelectionIndex() > 0) {
			String selManuf = manufacturerCombo.getItem(manufacturerCombo
					.getSelectionIndex());
			libraries = (List) LibraryManager.getInstance()
					.getEditableLibrariesByManufacturer(selManuf);
			libraryCombo.setEnabled(true);

			// With several libraries the placeholder is appended after them and selected, e.g.
			// three libraries occupy indices 0 to 2 and the placeholder sits at index 3.
			if (!libraries.isEmpty() && libraries.size() > 1) {
				libraryComboViewer.setInput(libraries.toArray());
				libraryComboViewer.add(LibraryMessages.LibraryDialog_Library_Select);
				
				// Default [Select ...] 
				int selectIndex = libraries.size();
				libraryCombo.select(selectIndex);
			} else if (!libraries.isEmpty()) { // 1 Editable library
				libraryComboViewer.setInput(libraries.toArray());
				libraryComboViewer.setSelection(new StructuredSelection(
						libraries.get(0)));
				lib = libraries.get(0);
			} else if (libraries.isEmpty()) {
				noEditableLibraries = true;
			}
		}
		// Version field and languages are refreshed from selectedLibrary, which is null at this
		// point unless the selection listener set it.
		refreshLibraryTree(lib);
		updateVersionField();
		updateLanguages();
	}

	/**
	 * Does nothing until the version row exists. Filling the field fires versionModifyListener, so
	 * version follows the library version.
	 */
	final void updateVersionField() {
		if (versionText == null) {
			return;
		}
		versionText.setEnabled(false);
		versionText.setText(""); //$NON-NLS-1$
		if (selectedLibrary != null) {
			versionText.setEnabled(true);
			versionText.setText(selectedLibrary.getManufacturer().getVersion());
		} 
	}
	
	/**
	 * The file name can be entered only with a library selected; validate checks it only while the
	 * field is enabled.
	 */
	final void updateNameField() {
		if (fileNameText != null) {
       	   if (selectedLibrary != null) {
        	  fileNameText.setEnabled(true);
   		   } else {
   		      fileNameText.setEnabled(false);	   
   		   }
		}
	}
	
	 /**
	  * Rebuilds the language list from the selected library's language keys; with no library the
	  * combo is disabled and empty.
	  */
	 final void updateLanguages() {
     	if (languageCombo == null) {
   		   return;
   	    }
   	   
		languageCombo.removeAll();
		if (selectedLibrary != null) {
			languageCombo.setEnabled(true);
			Set<String> languages = getLanguages(selectedLibrary);

			// Display [All supported languages] to export all translations
			if (!languages.isEmpty() & languages.size() > 1) {
				languageCombo.add(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option);
			}

			// languages is a HashSet, so the order of the individual entries is not fixed.
			for (String languageKey : languages) {
				languageCombo.add(getDisplayLanguage(languageKey));
			}
			
			// Default to the first entry
			int selectIndex = 0;
			languageCombo.select(selectIndex);
		} else {
			languageCombo.setEnabled(false);
		}
	}

	/**
	 * LanguageKeyData turns a stored language key into the text shown in the combo.
	 */
	private String getDisplayLanguage(String languageKey) {
		LanguageKeyData keyData = new LanguageKeyData(languageKey);
		return keyData.getDisplayLanagugeKey();
	}

	/**
	 * Collects the library's language keys without duplicates and skips any key equal to "ja",
	 * ignoring case.
	 */
	private Set getLanguages(DeviceLibrary lib) {
		Language language = lib.getManufacturer().getLanguage();
		Set<String> languageSet = new HashSet<String>();
		for (Iterator iterator = language.getLanguageKeys().getLanguageDef()
				.iterator(); iterator.hasNext();) {
			LanguageDef languageKey = (LanguageDef) iterator
					.next();
			if (!languageKey.getLanguageKey().equalsIgnoreCase("ja")) { //$NON-NLS-1$
				languageSet.add(languageKey.getLanguageKey());
			}
		}

		return languageSet;
	}
	
	// Used by [Libraries ...] Combo Viewer to Display library name
	private final LabelProvider libraryLabelProvider = new LabelProvider() {
		@Override
		public String getText(Object obj) {
			if (obj instanceof DeviceLibrary) {
				return ((DeviceLibrary) obj).getManufacturer().getDBFileName();
			} 
			return super.getText(obj);
		}
	};
	
	// Listener for [Manufacturers ...] Combo 
	private final SelectionAdapter manufacturerSelectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			updateLibraries();
			validate();
		}};

	// Listener for [Library names ...] Combo	
	private final ISelectionChangedListener librarySelectionListener = new ISelectionChangedListener() {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		   	librarySelection = (IStructuredSelection) event.getSelection();
		   	selectedLibrary = null;
		   	if (librarySelection.getFirstElement() instanceof DeviceLibrary) {
		   		selectedLibrary = (DeviceLibrary) librarySelection.getFirstElement();
		   	}
			updateVersionField();
    		refreshLibraryTree(selectedLibrary);
    		updateLanguages();
         	updateNameField(); 	
			validate();
		}};
		
    // Listener for [Languages ...] Combo 
	private final SelectionAdapter languageSelectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			int selectedIndex = languageCombo.getSelectionIndex();
			selectedLanguage = languageCombo.getItem(selectedIndex);
		}
	};
	
	/**
	 * Called when OK is pressed.  Exports the checked components of the
	 * selected library as Sistema library files.
	 */
	@Override
	protected void okPressed() {
		// Save directory dialog is pointing to will be used as default next
		// time window is opened for exporting Components
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("libraryExportLastDirectory", exportDirectory); //$NON-NLS-1$

		List<DeviceSetElement> deviceSetList;
		deviceSetList = libraryViewer.getSelectedDeviceSet();

		// Get information about the functions selected.
		selectedFunctions = libraryViewer.getSelectedFunctions();

		// Builds the library that is exported from the checked device sets, using the selected
		// library's information.
		final DeviceLibrary lib = libraryManager
				.getNewLibraryFromDeviceSetUsingCurrentLibInfomation(selectedLibrary, deviceSetList );
		
	    // Handle existing library
		final List<String> languageCodes = getSelectedLanguageCodes();
		final List<IResponse> responses = new ArrayList<>();
		final List<LibraryException> failures = new ArrayList<>();
		try
		{
			// getFunctionNames returns null for a null or empty list.
			final String [] fName = getFunctionNames(selectedFunctions);
			boolean overwrite = false;

			// Looks for any target file that already exists across every language and function;
			// break leaves only the inner loop, but one match is enough to ask once.
			for ( String languageCode : languageCodes)
			{
				for ( int indx=0;indx<fName.length; indx++ ) 
				{
					String functionName = fName[indx] ;
					
					// Under a Japanese default locale the function part of each name is its
					// 1-based position, e.g. the second function gives "2".
					if( Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage()) ){
						int fid = indx+1;
						functionName = "" + fid; //$NON-NLS-1$
					}
					String fileName = ImportExportFileUtil.generateSistemaFilename(this.exportDirectory + File.separator, this.fileName,
							languageCode, functionName);

					File file = new File(fileName);
					if ( file.exists() ) {
						overwrite = true;
						break;
					}
				}
			}

			if ( overwrite )
			{
				int retCode = PilzMessageDialog.openPilzConfirmQuestionDialog(
						PAScalDisplay.getDisplay().getActiveShell(),	
						LibraryMessages.ExportLibraryDialog_Confirmation,				
				LibraryMessages.ExportAsSistema_Allow_overwrite );
				// Any return code other than 0 leaves the dialog open without exporting.
				if( retCode !=0 ) {
					return;
				}
			}

			ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(
					PAScalDisplay.getDisplay().getActiveShell());
			// Runs in a forked thread with no cancel button. A LibraryException for one language
			// is printed and recorded, so the remaining languages are still exported and the
			// failure is reported afterwards.
			monitorDialog.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(
							LibraryMessages.ExportAsSistema_Progress_Bar_Export_Task,
							IProgressMonitor.UNKNOWN);

					// Each language is exported as its own call; successes go to responses and
					// LibraryExceptions to failures, both read after run returns.
					for (String languageCode : languageCodes) {
						try {
							ExportObject exportObject = createExportObject(languageCode);
							responses.add(libraryManager.exportLibrary(monitor,exportObject,LibraryFileType.SistemaLibFile.toString()));
						} catch (LibraryException e) {
							e.printStackTrace();
							failures.add(e);
						}
					}
				}

				// When the entered version differs from the library version, the export carries
				// the new version, requests the update and uses the editable flag; otherwise it is
				// always exported as not editable.
				private ExportObject createExportObject(String languageCode) {
					if (ImportExportCommonValidator.hasLibraryVersionChanged(selectedLibrary, version)) {
						ExportObject exportObject = new ExportObject(exportDirectory + File.separator,
								fileName, languageCode, editable, lib,
								selectedFunctions);
						exportObject.setVersion(version);
						exportObject.setVersionUpdateRequired(true);
						return exportObject;
					}
					return new ExportObject(exportDirectory + File.separator,
							fileName, languageCode, false, lib, selectedFunctions);
				}
			});

			// Any failed language stops reporting with one generic error, and the dialog stays
			// open.
			if ( !failures.isEmpty() ) {
				PilzMessageDialog.openPilzErrorDialog(this.getShell(), LibraryMessages.PAScalLibType,
						LibraryMessages.ExportAtSistema_ExportFailed);
				return;
			}

			boolean isCompleteWithExceptions = false;
			// Responses are checked in language order; the first error message shown ends
			// okPressed with the dialog still open.
			for ( IResponse response : responses )
			{
				if ( !response.noErrorsHappened() ) {
					String warnings ="";
					for ( IResultMessage rMsg: response.getResultMessages() ) {
						if ( rMsg.getType() == MessageType.error ) {
							PilzMessageDialog.openPilzErrorDialog(this.getShell(),LibraryMessages.PAScalLibType, rMsg.getText());
							return;
						} else if ( rMsg.getType() == MessageType.warning ) {
							// Warnings of one response are joined with newlines, e.g. two warnings
							// "A" and "B" become "A\nB".
							if ( !warnings.isEmpty() ) {
								warnings += "\n";	 //$NON-NLS-1$
							}
							warnings +=	rMsg.getText();
						}
					}

					// Each response with warnings opens its own result viewer with the completion
					// text, a blank line, then the warnings.
					if ( !warnings.isEmpty() ) {
						String completeWithExceptions = LibraryMessages.ExportAsSistema_Complete_with_exceptions + "\n\n"; //$NON-NLS-1$
						completeWithExceptions +=warnings;
						ResultViewer rv = new ResultViewer (this.getShell(), LibraryMessages.PAScalLibType, 
							LibraryMessages.ExportAsSistema_Progress_Bar_Export_Task,completeWithExceptions );
						rv.open();
						isCompleteWithExceptions =true;
					}
				}
			}

			// The success message appears only if no response produced warnings. An empty response
			// list still reports success.
			if ( !isCompleteWithExceptions ) {
				PilzMessageDialog.openInformation(this.getShell(),LibraryMessages.PAScalLibType, 
						LibraryMessages.ExportLibraryDialog_Successful_Export);
			}

		} catch (Exception e) {
			// Any other exception shows the generic export failure, prints the trace and keeps the
			// dialog open.
			PilzMessageDialog.openPilzErrorDialog(this.getShell(),
						LibraryMessages.PAScalLibType,
						LibraryMessages.ExportLibraryDialog_Failed_to_export);
			e.printStackTrace();
			return;
		}

		// Reached only after success or warnings; closing with OK ends the dialog.
		setReturnCode(OK);
		close();
	}
	
	/**
	 * Converts the selected functions into an array of their name() values in list order.
	 */
	private String [] getFunctionNames(List list) {
		String [] str = null;

		// A null or empty list gives null rather than an empty array.
		if ( list != null && !list.isEmpty() ) {
			str = new String [list.size()];
			int indx = 0;
			Iterator itr = list.iterator();

			while ( itr.hasNext() ) {
				FunctionType ft = (FunctionType) itr.next();
				String ftType = ft.name();
				str[indx] = ftType;
				indx ++;
			}
			return str;
		}

		return str;
	}

	/**
	 * Converts the currently selected language into a language code 
	 * that can be used on the export methods.  For example, it will convert the 
	 * selection [All supported languages] to the individual language codes in it, which can then be exported
	 * to different files. 
	 * @return List A list of the currently selected language codes.
	 */
	private List getSelectedLanguageCodes() {
		List<String> languageCodes = new ArrayList<String>();
		
		if ( languageCombo != null ) {
			// Reads the combo again so the codes match what is shown now, not only the last
			// selection event.
			int selectedIndex = languageCombo.getSelectionIndex();
			selectedLanguage = languageCombo.getItem(selectedIndex);
			if ( selectedLanguage
					.compareToIgnoreCase(LibraryMessages.ExportAsSistemaLibrary_All_languages_option) == 0 ) {
				// The all-languages choice expands to every language key of the selected library,
				// each exported separately.
				languageCodes.addAll(getLanguages(selectedLibrary));
			} else {
				String languageCode = LibraryCommonUtil
						.getLanguageLocaleCode(selectedLanguage);
				languageCodes.add(languageCode);
			}
		}
		return languageCodes;
	}

	/**
	 * Validates the current dialog inputs and displays or clears any error messages. 
	 */
	final void validate() 
	{
		// Listener calls during widget building are ignored until createPilzDialogArea finishes.
		if (!this.initialized) {
			return;
		}

		// Checks run in a fixed order and each later check is skipped once hasError is set, so
		// only the first failure is shown.
		clearError();
  	   	
  	   	// Without a manufacturer the dependent controls are disabled as well as flagged.
  	   	if (manufacturerCombo.getSelectionIndex() <= 0){
  	   		setError(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer);
  	   		libraryCombo.setEnabled(false);
  	   		languageCombo.setEnabled(false);
  	   		fileNameText.setEnabled(false);
  	   	}  	   		
  	   
  	    // && binds tighter than ||: the check fails when an enabled library combo has no library,
  	    // or whenever the viewer selection is not a DeviceLibrary.
  	    if (!hasError && (libraryCombo.isEnabled() && selectedLibrary == null || !isLibrarySelected())) {
   	   		setError(getSelectionMessage());
  	   	}
  	   	
  	    // An empty version is its own error; otherwise validateVersion checks syntax and that it
  	    // is not lower than the current version.
  	    if (!hasError && selectedLibrary != null && versionText != null) {
  	    	if (version.isEmpty()) {
  	    		setError(LibraryMessages.ExportLibraryDialog_selectVersion);
  	    	} else {
  	    	   validateVersion(version);
  	    	}
  	    } 
  	    
 	    // A library with an empty device set cannot be exported; otherwise at least one tree
 	    // element must be checked.
 	    if (!hasError && libraryViewer != null && selectedLibrary != null) {
  	    	DeviceSet devices = selectedLibrary.getManufacturer().getDevices();
    	   	if (devices != null &&  devices.getDevice().isEmpty()) {
    	   		setError(LibraryMessages.ExportLibraryDialog_This_library_does_not_contain_any_component);
    	   	} else if (!libraryViewer.hasElementsChecked()) {
    	   	   	setError(LibraryMessages.ExportLibraryDialog_At_least_one_component_must_be_checked);
    	   	}
  	    } 
   	   	
   	    // An empty path and a path that does not exist are reported with different messages.
   	    if ( !hasError && directoryText != null) {   
   	    	 if (exportDirectory.isEmpty()) {
   	    		 setError(LibraryMessages.ExportLanguageLibraryDialog_selectExportLocation);   
   	    	// Check to see if the directory really exists
   	    	 } else {
   	    		validateExportDirectory(exportDirectory);
   	    	 }
   	     }	  		   	 
  	    
  	   	// fileName is checked only while its field is enabled, i.e. a library is selected.
  	   	if (!this.hasError &&  fileNameText != null && fileNameText.isEnabled() && fileName.isEmpty()) {   
	   		setError(LibraryMessages.ExportLanguageLibraryDialog_selectFileName);
  	   	}

  	   // Shows the first error, or clears the message and allows completion.
  	   updatePageState();
	}
    
	/**
	 * Returns the message shown while no library is selected.
	 * 
	 * @return the library selection message.
	 */
	private String getSelectionMessage() {
		// The default text asks for a library; when the manufacturer has no editable libraries the
		// bound message names it, e.g. "Acme" for manufacturer Acme.
		String message = LibraryMessages.LibraryDialog_Library_Select;
		
		if (noEditableLibraries) {
			String selManuf = manufacturerCombo.getItem(manufacturerCombo.getSelectionIndex());
			message = NLS.bind(LibraryMessages.ExportLibraryDialog_OnlyEditableLibrariesToExport, selManuf);
		}
		return message;
	}

	/**
	 * Only existence is checked; null or empty names are skipped here because validate reports the
	 * empty case itself.
	 */
	private void validateExportDirectory(String dirName) {
		if (dirName != null && !dirName.isEmpty()) {
			File dir = new File(dirName);
			if (!dir.exists()) {
				setError(NLS.bind(LibraryMessages.ExportLanguageLibraryDialog_DirectoryDoesNotExist, dirName));
			}
		}
	}
	
	/**
	 * Function to update the error message state
	 *  
	 * @param message to be displayed in error
	 * 
	 */
	private void setError(String message) {
		// Only records the message; updatePageState shows it at the end of validate.
		hasError = true;
		errorMessage = message;
	}
	
    /**
     * Clear dialog errors.
     */
	private void clearError() {
   	   	hasError = false;
   	   	errorMessage = ""; //$NON-NLS-1$
	}

	/**
	 * Function to update the page error state
	 * 
	 */
	private void updatePageState() {
		
	   	// The error text is shown through setErrorMessage; the success branch clears the normal
	   	// message and allows completion.
	   	if (hasError) {
    		setErrorMessage(currentErrorMessage());
    		setPageComplete(false);
    	} else {
    		setMessage(null);
 		    setPageComplete(true);
    	}
	}
	
	/**
	 * Returns true if a library has been selected
	 * 
	 * @return true if a library has been selected
	 */
	private boolean isLibrarySelected() {
		// False for no selection, for the placeholder string, and for any other non-library
		// element.
		if (librarySelection != null) {
			if (librarySelection.getFirstElement().equals(LibraryMessages.LibraryDialog_Library_Select)) {
				return false;
			} else if (librarySelection.getFirstElement() instanceof DeviceLibrary) {
				return true;
			} 
		}
   	    return false;
	}
	
	/**
	 *  Gets the error message that is to be display.
	 * 
	 * @return the error message that is to be displayed
	 */
	private String currentErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Called once from createContents; a chosen manufacturer triggers a full validate instead of
	 * the hint.
	 */
	public void warnIfManufactureNotSelected() {
		if (manufacturerCombo.getSelectionIndex() <= 0) {
			setMessage(LibraryMessages.ExportLanguageLibraryDialog_SelectManufacturer, IMessageProvider.INFORMATION);
		} else {
			validate();
		}	
	}

    /**
     * Checking or unchecking tree elements revalidates, so the at-least-one-component rule follows
     * the tree.
     */
    @Override
    public void checkStateChanged(boolean filtersEnabled) {
    	validate();
    }
    
    /**
     * Reacts both to typing and to updateVersionField filling the field.
     */
    private final ModifyListener versionModifyListener = new ModifyListener() {
		@Override
		public void modifyText(ModifyEvent event) {
			version = versionText.getText().trim();
		    validate();
		}
	};
	
	
	/**
	 * Accepts three dot-separated groups of 1 to 9 digits, e.g. "1.2.3" passes and "1.2" or
	 * "1.2.x" fails the syntax check.
	 */
	private void validateVersion(String version) {
		Pattern pattern = Pattern.compile("\\d{1,9}\\.\\d{1,9}\\.\\d{1,9}"); //$NON-NLS-1$
		boolean result = pattern.matcher(version).matches();
		if (result) {
			String existingVersion = selectedLibrary.getManufacturer().getVersion();
			// A negative compareVersions result against the library's current version is an error,
			// e.g. entering 1.0.0 where compareVersions ranks it below the existing 2.0.0.
			if (LibraryCommonUtil.compareVersions(version, existingVersion) < 0) {
				setError(NLS.bind(LibraryMessages.ExportLibraryDialog_LibraryVersion_Invalid, version, existingVersion));
			}
		} else {
			setError(LibraryMessages.LibraryDialog_Validation_Library_Version_SyntaxIncorrect);
		}
	}
}
