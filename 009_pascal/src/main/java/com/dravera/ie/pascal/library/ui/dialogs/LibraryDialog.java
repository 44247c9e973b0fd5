package com.dravera.ie.pascal.library.ui.dialogs;

import static com.dravera.ie.pascal.library.ui.commands.util.ActionUtil.isAddDeviceAction;
import static com.dravera.ie.pascal.library.ui.commands.util.ActionUtil.isAddLibraryAction;
import static com.dravera.ie.pascal.library.ui.commands.util.ActionUtil.isManufacturerPropertiesSelected;
import static com.dravera.ie.pascal.library.ui.commands.util.ActionUtil.isManufacturerSelected;
import static com.dravera.ie.pascal.library.ui.commands.util.ActionUtil.isPropertiesAction;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.LibraryDialogValidator;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer.ValidationType;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.validation.LibraryValidator;
import com.dravera.ie.pascal.library.validation.URLValidator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Shared dialog content for editing manufacturer, library and version data,
 * embedded into a title area dialog.
 */
public class LibraryDialog implements ILibraryDialogConstants {

	/** TitleAreaDialog. */
	private final TitleAreaDialog dialog;

	/** ElementAction. */
	private final ElementAction action;

	/**
	 * Combobox to select the validation type.
	 */
	Combo validationTypeCombo;
	/** Combobox to select the correct manufacturer. */
	Combo manufacturerCombo;
	/** Combobox to select the correct dbFileName. */
	Combo dbFileNameCombo;
	/** Text field for dbFileName: Used when adding a library. */
	Text dbFileNameText;
	/** Combobox to select the correct version. */
	Combo versionCombo;
	/** Text field for Version. */
	Text versionText;
	/** Text field for information in the section for the manufacturers area. */
	Text informationText;
	/** Textfield for icon. */
	Text iconText;
	/** Text field for URL. */
	Text urlText;

	/** Manufacturer. */
	Manufacturer manufacturer;

	/**
	 * Original manufacturer, may be null.
	 */
	private final Manufacturer originalManufacturer;

	/** ControlDecoration dictionary for all text fields. */
	private final Map decorators;
	/** String for the key values. */
	private static final String DATA_KEY = "name";

	/** Selection adapter for the manufacturer, library and version combos. */
	private final SelectionAdapter manufacturerListener = new SelectionAdapter() {
		/** InheritDoc. */
		public void widgetSelected(final SelectionEvent e) {

			// Clear information, URL and icon fields.
			informationText.setText("");
			urlText.setText("");
			iconText.setText("");

			// Handle selection in the manufacturer combobox.
			if (e.widget == manufacturerCombo) {
				// Dependent combos are disabled and emptied first, so no library or version from
				// the previously chosen manufacturer survives the change.
				SWTUtil.setEnabled(false, versionCombo, dbFileNameCombo);
				dbFileNameCombo.removeAll();
				versionCombo.removeAll();
				manufacturer.setDbFileName("");
				manufacturer.setVersion("");
				// Handle manufacturer selection.
				if (manufacturerCombo.getSelectionIndex() > 0) {
					String manufacturer = manufacturerCombo
							.getItem(manufacturerCombo.getSelectionIndex());
					dbFileNameCombo.add(LibraryMessages.LibraryDialog_Library_Select);
					dbFileNameCombo.setEnabled(true);
					Set editableLibraries = LibraryViewManager.getInstance()
							.getEditableLibraries(manufacturer);
					// Preselect library, if there is only one library for the
					// selected manufacturer.
					boolean setDefaultLibrary = (editableLibraries.size() == 1);
					for (Iterator iter = editableLibraries.iterator(); iter
							.hasNext();) {
						String library = (String) iter.next();
						dbFileNameCombo.add(library);
						// Select the default Library.
						if (setDefaultLibrary) {
							// This runs at most once, because setDefaultLibrary is true only when
							// the set holds exactly one library.
							fillLibraryVersions(manufacturer, library);
						}
					}
					// Index 0 is always the prompt entry, so index 1 is the single library when
					// exactly one exists; otherwise the prompt stays selected.
					dbFileNameCombo.select(setDefaultLibrary ? 1 : 0);
				} else {
					// Here manufacturer is the model field, not the local string from the other
					// branch. Its name, library and version are blanked when the prompt is chosen
					// again.
					manufacturer.setManufacturerName("");
					manufacturer.setDbFileName("");
					manufacturer.setVersion("");

					// The list is rebuilt with the prompt at index 0 followed by every
					// manufacturer, none excluded because the argument is null.
					manufacturerCombo.removeAll();
					manufacturerCombo.add(LibraryMessages.LibraryDialog_Manufacturer_Select);
					manufacturerCombo.select(0);
					fillManufacturers(null);
				}
			}

			// Handle selection in the library name combobox.
			else if (e.widget == dbFileNameCombo) {
				versionCombo.setEnabled(false);
				versionCombo.removeAll();
				if (dbFileNameCombo.getSelectionIndex() > 0) {
					String manufacturer = manufacturerCombo
							.getItem(manufacturerCombo.getSelectionIndex());
					String fileName = dbFileNameCombo.getItem(dbFileNameCombo
							.getSelectionIndex());
					fillLibraryVersions(manufacturer, fileName);
				} else {
					manufacturer.setDbFileName("");
				}
			}

			// Handle selection in the library version combobox.
			else if (e.widget == versionCombo) {
				if (versionCombo.getSelectionIndex() > 0) {
					String manufactures = manufacturerCombo
							.getItem(manufacturerCombo.getSelectionIndex());
					String fileName = dbFileNameCombo.getItem(dbFileNameCombo
							.getSelectionIndex());
					String version = versionCombo.getItem(versionCombo
							.getSelectionIndex());
					loadLibrary(manufactures, fileName, version);
				} else {
					manufacturer.setVersion("");
				}
			}
			// A true argument hides the error marker, so a real selection (index above 0) hides it
			// and the prompt shows it.
			setDecorationVisible(manufacturerCombo,
					manufacturerCombo.getSelectionIndex() > 0);
			setDecorationVisible(dbFileNameCombo,
					dbFileNameCombo.getSelectionIndex() > 0);
			setDecorationVisible(versionCombo,
					versionCombo.getSelectionIndex() > 0);

			// Business rules are re-checked after every branch, because each one can change the
			// model.
			refreshValidation();
		}

		private void fillLibraryVersions(String manufactures, String fileName) {
			versionCombo.add(LibraryMessages.LibraryDialog_Library_Version_Select);
			versionCombo.setEnabled(true);
			Set libraryVersions = LibraryViewManager.getInstance()
					.getLibraryVersions(manufactures, fileName);
			// Preselect version, if there is only one, for the device.
			boolean setDefaultVersion = (libraryVersions.size() == 1);
			for (Iterator iterVersion = libraryVersions.iterator(); iterVersion
					.hasNext();) {
				String version = (String) iterVersion.next();
				versionCombo.add(version);
				if (setDefaultVersion) {
					// loadLibrary replaces the manufacturer field with the loaded element and
					// fills the information, URL and icon fields.
					loadLibrary(manufactures, fileName, version);
				}
			}
			// The same prompt rule applies: index 1 is chosen only when there is exactly one
			// version.
			versionCombo.select(setDefaultVersion ? 1 : 0);
		}

	};

	/**
	 * Selection adapter to select the library validation type.
	 */
	private final SelectionAdapter validationTypeListener = new SelectionAdapter() {
		/** InheritDoc. */
		public void widgetSelected(final SelectionEvent e) {
			ValidationType validationType = ValidationType
					.getValidationType(validationTypeCombo.getText());
			// A null type means the combo text matched no ValidationType, and the model is left
			// unchanged.
			if (validationType != null) {
				manufacturer.setValidationType(validationType);
				refreshValidation();
				// The validator depends on the chosen validation type, so the fields it judges are
				// checked again.
				validateControls(iconText, urlText, informationText);
			}
		}

	};

	/** Modify listener. */
	private final ModifyListener modifyListener = new ModifyListener() {

		/** InheritDoc. */
		public void modifyText(final ModifyEvent e) {
			// Each edit is copied into the model first, then the rules are refreshed and only the
			// edited widget is validated.
			if (e.widget == urlText) {
				manufacturer.setUrl(urlText.getText());
			} else if (e.widget == iconText) {
				manufacturer.setIconFileName(iconText.getText());
			} else if (e.widget == informationText) {
				manufacturer.getInformation().setText(informationText.getText());
			} else if (e.widget == manufacturerCombo) {
				// Manufacturer and library names are stored trimmed, while versions keep their
				// whitespace.
				manufacturer.setManufacturerName(manufacturerCombo.getText()
						.trim());
			} else if (e.widget == dbFileNameCombo) {
				manufacturer.setDbFileName(dbFileNameCombo.getText().trim());
			} else if (e.widget == dbFileNameText) {
				manufacturer.setDbFileName(dbFileNameText.getText().trim());
			} else if (e.widget == versionCombo) {
				manufacturer.setVersion(versionCombo.getText());
				// An empty version text shows the error marker, and any text hides it.
				setDecorationVisible(versionCombo, !versionCombo.getText()
						.isEmpty());
			} else if (e.widget == versionText) {
				manufacturer.setVersion(versionText.getText());
			}

			refreshValidation();
			validateControls((Control) e.widget);
		}
	};

	/**
	 * Validate single controls.
	 * 
	 * @param controls
	 *            controll, which should be validated.
	 */
	private void validateControls(final Control... controls) {
		for (Control control : controls) {
			DataValidator.Result validationResult = validateControl(control);
			// validateControl returns null for controls it does not handle, for example
			// versionCombo, and those decorations are left as they are.
			if (validationResult != null) {
				updateDecoration(control, validationResult);
			}
		}
	}

	/**
	 * Validate control.
	 * 
	 * @param control
	 *            control, which should be validated.
	 * 
	 * @return validation result.
	 */
	private DataValidator.Result validateControl(final Control control) {
		// The validator is fetched on every call because it derives from the current manufacturer,
		// which can be replaced when a library is loaded.
		LibraryValidator libValidator = getLibraryValidator();
		DataValidator.Result validationResult = null;
		if (control == manufacturerCombo) {
			validationResult = libValidator.validateManufacturerName(
					manufacturerCombo.getText());
		} else if (control == dbFileNameCombo || control == dbFileNameText) {
			validationResult = libValidator.validateDbFileName(
					manufacturer.getDbFileName());
		} else if (control == versionText) {
			// In manufacturer-properties mode no library name field is created, so the library
			// name comes from the model instead of dbFileNameText.
			String dbFileName = isManufacturerPropertiesSelected(action)
					? manufacturer.getDbFileName()
					: dbFileNameText.getText();
			validationResult = libValidator.validateVersion(
					dbFileName,
					manufacturer.getVersion());
		} else if (control == urlText) {
			validationResult = URLValidator.validateURL(urlText.getText());
		} else if (control == iconText) {
			// When editing an existing entry, the icon is checked against the original
			// manufacturer, library and version, so in-progress edits to those fields do not
			// affect the lookup.
			String manufacturerName = originalManufacturer != null 
					? originalManufacturer.getManufacturerName() : manufacturer.getManufacturerName();
			String dbFileName = originalManufacturer != null ? originalManufacturer.getDbFileName()
					: manufacturer.getDbFileName();
			String version = originalManufacturer != null ? originalManufacturer.getVersion()
			                    : manufacturer.getVersion();
			// A null save path is passed here, whereas the first check at creation may pass the
			// dialog's resource path.
			validationResult = libValidator.validateIcon(manufacturerName, dbFileName, version, iconText.getText(), null);
		} else if (control == informationText) {
			validationResult = libValidator.validateLibraryDescription(
					informationText.getText());
		}
		return validationResult;
	}

	/**
	 * Constructor.
	 * 
	 * @param dialog
	 *            Title area dialog.
	 * @param originalManufacturer
	 *            original manufacturer
	 * @param manufacturer
	 *            manufacturer
	 * @param action
	 *            element action
	 */
	public LibraryDialog(final TitleAreaDialog dialog,
			final Manufacturer originalManufacturer,
			final Manufacturer manufacturer,
			final ElementAction action) {
		this.originalManufacturer = originalManufacturer;
		this.manufacturer = manufacturer;
		this.action = action;
		this.dialog = dialog;
		// Keys are the controls themselves, and each control has one decoration.
		this.decorators = new HashMap();
	}

	/**
	 * Get selected manufacturer.
	 * 
	 * @return the manufacturer
	 */
	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	/**
	 * Creates the library dialog.
	 * 
	 * @param parent
	 *            the parent
	 * @return the control
	 */
	public Control createLibraryDialog(final Composite parent) {
		// The root composite.
		Composite composite = new Composite(parent, SWT.NONE);
		GridDataFactory.swtDefaults()
				.applyTo(composite);
		composite.setLayout(PilzGridLayoutFactory.getGridLayoutForHeader());

		Group group = new Group(composite, SWT.NONE);
		String groupText = LibraryMessages.LibraryDialog_Group_Text;
		group.setText(groupText);

		GridDataFactory.swtDefaults()
				.align(SWT.CENTER, SWT.CENTER).grab(true, true)
				.applyTo(group);
		GridLayout gridLayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		// Three columns are used: a label, the field, and an optional browse button. Fields
		// without a button span two columns.
		gridLayout.numColumns = 3;
		gridLayout.marginTop = 40;
		gridLayout.marginLeft = 20;
		gridLayout.marginRight = 20;
		gridLayout.marginBottom = 40;
		group.setLayout(gridLayout);
		populateGroup(group);

		return composite;
	}

	/**
	 * Create all fields for the given group.
	 * 
	 * @param group
	 *            group
	 */
	private void populateGroup(final Group group) {
		int style = SWT.BORDER;
		// When adding a device, the identity fields are read-only and can only be picked from
		// lists.
		if (isAddDeviceAction(action)) {
			style = SWT.READ_ONLY;
		}

		// Manufacturer properties omit the manufacturer and library rows, which leaves
		// manufacturerCombo and the library fields null.
		if (!isManufacturerPropertiesSelected(action)) {
			createManufacturerField(group, style);
			createSpacer(group);
			createLibraryNameField(group, style);
			createSpacer(group);
		}

		// The version row is created before the icon, URL and information fields, so those fields
		// do not yet exist while it is built.
		createVersionRow(group, style);
		createSpacer(group);
		createIconField(group);
		createSpacer(group);
		createUrlField(group);
		createSpacer(group);
		createInformationField(group);
		createLibraryNameRow(group);
	}

	/**
	 * Create the row to select the validation type.
	 * 
	 * @param group
	 *            group
	 */
	private void createLibraryNameRow(final Group group) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Validate_Library_Against);
		validationTypeCombo = new Combo(group, SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.widthHint = SWTUtil.getStringWidth(40, validationTypeCombo);
		gridData.horizontalSpan = 2;
		validationTypeCombo.setLayoutData(gridData);

		// If no enum value matches the model's type, the first entry is selected. Combo indexes
		// follow the enum order.
		int defaultIndex = 0;
		ValidationType[] validationTypes = ValidationType.values();
		for (int i = 0; i < validationTypes.length; i++) {
			if (validationTypes[i].equals(manufacturer.getValidationType())) {
				defaultIndex = i;
			}
			validationTypeCombo.add(validationTypes[i].getValidation());
		}
		validationTypeCombo.select(defaultIndex);
		validationTypeCombo.addSelectionListener(validationTypeListener);

		// When adding a device, the combo stays enabled whatever the editability.
		if (!isAddDeviceAction(action)) {
			validationTypeCombo.setEnabled(manufacturer.isEditable());
		}
	}

	private void createSpacer(final Group group) {
		GridData data = new GridData();
		data.horizontalSpan = 3;
		// The spacer spans all three columns, so each field starts on a new row.
		data.heightHint = 1;
		new Label(group, SWT.NONE).setLayoutData(data);
	}

	/**
	 * Create URL field.
	 * 
	 * @param group
	 *            group
	 */
	private void createUrlField(final Group group) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Library_URL);
		urlText = new Text(group, SWT.BORDER);
		// The marker starts hidden, and validateControls shows it only if the initial text is
		// invalid.
		addDecoration(urlText, "", true);
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, urlText);
		data.horizontalSpan = 2;
		urlText.setLayoutData(data);
		SWTUtil.setText(urlText, manufacturer.getUrl());
		// The initial text is set and checked before the listener is attached, so filling the
		// field does not write back to the model.
		validateControls(urlText);
		urlText.addModifyListener(modifyListener);
		// Adding a device always disables the field; otherwise the model's editability decides.
		urlText.setEnabled(!isAddDeviceAction(action));
		if (!isAddDeviceAction(action)) {
			urlText.setEnabled(manufacturer.isEditable());
		}
	}

	/**
	 * Create ICON field.
	 * 
	 * @param group
	 *            group
	 */
	private void createIconField(final Group group) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Library_IconFileName);
		iconText = new Text(group, SWT.BORDER);
		addDecoration(iconText, "", true);
		SWTUtil.setText(iconText, manufacturer.getIconFileName());
		// An existing entry is checked against its original identity and, for the add/edit dialog,
		// its resource path.
		if (originalManufacturer != null) {
			String savePath = null;
			if (dialog instanceof AddEditLibraryDialog) {
				savePath = ((AddEditLibraryDialog)dialog).getResourcePath();
			}
			DataValidator.Result validationResult = getLibraryValidator()
					.validateIcon(
							originalManufacturer.getManufacturerName(),
							originalManufacturer.getDbFileName(),
							originalManufacturer.getVersion(),
							iconText.getText(),
							savePath);
			updateDecoration(iconText, validationResult);
		} else {
			validateControls(iconText);
		}

		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, iconText);
		iconText.setLayoutData(data);
		iconText.addModifyListener(modifyListener);
		Button browse = new Button(group, SWT.NONE);
		browse.setText(LibraryMessages.GenericDialog_FileDialog_Browse);
		browse.addSelectionListener(new SelectionAdapter() {
			/** InheritDoc. */
			public void widgetSelected(final SelectionEvent event) {
				String fileName = SWTUtil
						.openFileDialog(
								PAScalDisplay.getDisplay().getActiveShell(),
								IPAScalConstants.PNG_FILTER, null,
								NLS.bind(LibraryMessages.GenericDialog_FileDialog_Select,
										new Object[] {FileExtension.PNG.getExtension()}),
								SWT.OPEN);
				// A null file name means the dialog was cancelled, and the field keeps its text.
				if (fileName != null) {
					iconText.setText(fileName);
				}
			}
		});
		SWTUtil.setEnabled(!isAddDeviceAction(action), iconText, browse);

		if (!isAddDeviceAction(action)) {
			SWTUtil.setEnabled(manufacturer.isEditable(), iconText, browse);
		}
	}

	/**
	 * Create information field.
	 * 
	 * @param group
	 *            group
	 */
	private void createInformationField(final Group group) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Library_Information_Hotkey);

		int flags = SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL;

		// The field is read-only only outside add-device mode and for a non-editable manufacturer.
		boolean isReadOnly = !isAddDeviceAction(action)
				&& !manufacturer.isEditable();

		if (isReadOnly) {
			flags |= SWT.READ_ONLY;
		}

		informationText = new Text(group, flags);
		GridData gridData = new GridData();
		// The height is derived from the width of 15 characters, not from a line count.
		gridData.heightHint = SWTUtil.getStringWidth(15, informationText);
		gridData.widthHint = SWTUtil.getStringWidth(40, informationText);
		gridData.horizontalSpan = 2;
		informationText.setLayoutData(gridData);

		if (isReadOnly) {
			informationText.setForeground(
					group.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		}

		addDecoration(informationText, "", true);
		SWTUtil.setText(informationText, this.manufacturer.getInformation()
				.getText());
		informationText.addModifyListener(modifyListener);
		validateControls(informationText);

	}

	/**
	 * Create manufacturer field.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            normal (SWT.BORDER) or readonly (SWT.READ_ONLY)
	 * 
	 */
	private void createManufacturerField(final Group group, final int style) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Manufacturer_Name);
		manufacturerCombo = new Combo(group, style);
		manufacturerCombo.setData(DATA_KEY, "manufacturerCombo");
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, manufacturerCombo);
		data.horizontalSpan = 2;
		manufacturerCombo.setLayoutData(data);
		addDecoration(manufacturerCombo,
				LibraryMessages.LibraryDialog_Validation_Manufacturer_Name);

		// Manufacturer names are limited to 255 characters.
		manufacturerCombo.setTextLimit(255);

		if (isAddDeviceAction(action)) {
			manufacturerCombo.addSelectionListener(manufacturerListener);
			manufacturerCombo.add(LibraryMessages.LibraryDialog_Manufacturer_Select);
			manufacturerCombo.select(0);

			// A preselected manufacturer goes at index 1, right after the prompt.
			// fillManufacturers then skips it so it is not listed twice.
			String manufacturerName = null;

			if (isManufacturerSelected(action)) {
				manufacturerCombo.add(manufacturer.getManufacturerName());
				manufacturerName = manufacturer.getManufacturerName();
				manufacturerCombo.select(1);
			}

			fillManufacturers(manufacturerName);
			setDecorationVisible(manufacturerCombo,
					manufacturerCombo.getSelectionIndex() > 0);
		} else {
			// In add-library mode, a preselected manufacturer is only placed as editable text, not
			// as a list entry.
			if (isAddLibraryAction(action) && isManufacturerSelected(action)) {
				manufacturerCombo.setText(manufacturer.getManufacturerName());
			}
			// Manufacturer has the properties.
			if (isPropertiesAction(action)) {
				manufacturerCombo.add(manufacturer.getManufacturerName());
				manufacturerCombo.select(0);
				SWTUtil.setEnabled(manufacturer.isEditable(), manufacturerCombo);
			} else {
				fillManufacturers(null);
			}
			manufacturerCombo.addModifyListener(modifyListener);
			validateControls(manufacturerCombo);
		}
	}

	/**
	 * Create library name field.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            normal (SWT.BORDER) or readonly (SWT.READ_ONLY)
	 */
	private void createLibraryNameField(final Group group, final int style) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Library_Name);
		if (isAddLibraryAction(action)) {
			createDbFileNameText(group, style);
		} else {
			createDbFileNameCombo(group, style);
		}
	}

	/**
	 * Create the library name combo.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            widget style
	 */
	private void createDbFileNameCombo(final Group group, final int style) {
		dbFileNameCombo = new Combo(group, style);
		dbFileNameCombo.setData(DATA_KEY, "dbFileName");
		addDecoration(dbFileNameCombo,
				LibraryMessages.LibraryDialog_Validation_Library_Name);
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, dbFileNameCombo);
		data.horizontalSpan = 2;
		dbFileNameCombo.setLayoutData(data);

		if (isAddDeviceAction(action)) {
			dbFileNameCombo.setEnabled(false);
			dbFileNameCombo.addSelectionListener(manufacturerListener);
			String manufactures = null;
			if (isManufacturerSelected(action)) {
				dbFileNameCombo.setEnabled(true);
				dbFileNameCombo.add(LibraryMessages.LibraryDialog_Library_Select);
				// This reads manufacturerCombo, so the manufacturer field must be created before
				// this one.
				manufactures = manufacturerCombo.getItem(manufacturerCombo
						.getSelectionIndex());
			}

			// manufactures is null when no manufacturer is preselected.
			Set editableLibraries = LibraryViewManager.getInstance()
					.getEditableLibraries(manufactures);
			for (Iterator iterLibraries = editableLibraries.iterator(); iterLibraries
					.hasNext();) {
				String library = (String) iterLibraries.next();
				dbFileNameCombo.add(library);
			}

			// Index 1 is chosen only for a single library. Without a preselected manufacturer
			// there is no prompt entry, so index 1 would be the second library.
			dbFileNameCombo.select(editableLibraries.size() == 1 ? 1 : 0);
			setDecorationVisible(dbFileNameCombo,
					dbFileNameCombo.getSelectionIndex() > 0);
		} else {
			// Manufacturer has the properties.
			if (isPropertiesAction(action)) {
				dbFileNameCombo.add(manufacturer.getDbFileName());
				dbFileNameCombo.select(0);
				SWTUtil.setEnabled(manufacturer.isEditable(), dbFileNameCombo);
			}
			dbFileNameCombo.addModifyListener(modifyListener);
			DataValidator.Result validationResult = getLibraryValidator()
					.validateDbFileName(dbFileNameCombo.getText());
			updateDecoration(dbFileNameCombo, validationResult);
		}
	}

	/**
	 * Create the library name text field.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            widget style
	 */
	private void createDbFileNameText(final Group group, final int style) {
		dbFileNameText = new Text(group, style);
		dbFileNameText.setData(DATA_KEY, "dbFileName");
		// This layout data is replaced further down in this method.
		dbFileNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addDecoration(dbFileNameText,
				LibraryMessages.LibraryDialog_Validation_Library_Name);
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, dbFileNameText);
		data.horizontalSpan = 2;
		dbFileNameText.setLayoutData(data);
		dbFileNameText.addModifyListener(modifyListener);
	}

	/**
	 * Create version row.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            normal (SWT.BORDER) or readonly (SWT.READ_ONLY)
	 */
	private void createVersionRow(final Group group, final int style) {
		new Label(group, SWT.NONE).setText(LibraryMessages.LibraryDialog_Library_Version);
		if (isAddLibraryAction(action)
				|| isManufacturerPropertiesSelected(action)) {
			createVersionText(group, style);
		} else {
			createVersionCombo(group, style);
		}
	}

	/**
	 * Create version combo.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            normal (SWT.BORDER) or readonly (SWT.READ_ONLY)
	 */
	private void createVersionCombo(final Group group, final int style) {
		versionCombo = new Combo(group, style);
		// Versions are limited to 29 characters, the same as versionText.
		versionCombo.setTextLimit(29);
		versionCombo.setData(DATA_KEY, "version");
		addDecoration(versionCombo,
				LibraryMessages.LibraryDialog_Validation_Library_Version2);
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, versionCombo);
		data.horizontalSpan = 2;
		versionCombo.setLayoutData(data);

		if (isAddDeviceAction(action)) {
			versionCombo.setEnabled(false);
			versionCombo.addSelectionListener(manufacturerListener);

			if (isManufacturerSelected(action)) {
				versionCombo.add(LibraryMessages.LibraryDialog_Library_Version_Select);

				// This relies on dbFileNameCombo already holding its initial selection, made when
				// the library field was created.
				if (dbFileNameCombo.getSelectionIndex() > 0) {
					versionCombo.setEnabled(true);
					String manufactures = manufacturerCombo
							.getItem(manufacturerCombo.getSelectionIndex());
					String fileName = dbFileNameCombo
							.getItem(dbFileNameCombo.getSelectionIndex());
					Set libraryVersions = LibraryViewManager.getInstance()
							.getLibraryVersions(manufactures, fileName);
					// Preselect version, if there is only one, for the
					// library.
					boolean setDefaultVersion = (libraryVersions.size() == 1);

					for (Iterator iterVersion = libraryVersions.iterator(); iterVersion
							.hasNext();) {
						String version = (String) iterVersion.next();
						versionCombo.add(version);
						if (setDefaultVersion) {
							// updateFields is false because the information, URL and icon fields
							// are created after this row.
							loadLibraryElement(false, manufactures, fileName,
									version);
						}
					}
					versionCombo.select(setDefaultVersion ? 1 : 0);
					// Passing true hides the marker, so it is hidden only when a single version
					// was preselected.
					setDecorationVisible(versionCombo, setDefaultVersion);
				}
			}
		} else {
			// Manufacturer has the properties.
			if (isPropertiesAction(action)) {
				versionCombo.add(manufacturer.getVersion());
				versionCombo.select(0);
				versionCombo.setEnabled(manufacturer.isEditable());
			}
			versionCombo.addModifyListener(modifyListener);
			setDecorationVisible(versionCombo,
					!versionCombo.getText().isEmpty());
		}
	}

	/**
	 * Create library version - text field.
	 * 
	 * @param group
	 *            group
	 * @param style
	 *            normal (SWT.BORDER) or readonly (SWT.READ_ONLY)
	 */
	private void createVersionText(final Group group, final int style) {
		versionText = new Text(group, style);
		versionText.setTextLimit(29);
		versionText.setData(DATA_KEY, "version");
		addDecoration(versionText,
				LibraryMessages.LibraryDialog_Validation_Library_Version2);
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(40, versionText);
		data.horizontalSpan = 2;
		versionText.setLayoutData(data);

		// Manufacturer has the properties.
		if (isManufacturerPropertiesSelected(action)) {
			SWTUtil.setText(versionText, manufacturer.getVersion());
			versionText.setEnabled(manufacturer.isEditable());
			validateControls(versionText);
		}
		versionText.addModifyListener(modifyListener);
	}

	/**
	 * Adds manufacturers menu items.
	 * 
	 * @param choiceManufacturer
	 *            choice manufacturer
	 */
	private void fillManufacturers(final String choiceManufacturer) {
		Set manufactures = LibraryViewManager.getInstance().getManufactures();
		for (Iterator iterManufactures = manufactures.iterator(); iterManufactures
				.hasNext();) {
			String manuf = (String) iterManufactures.next();
			// With a null choice every manufacturer is added; otherwise the already added choice
			// is skipped.
			if (choiceManufacturer == null
					|| !manuf.equals(choiceManufacturer)) {
				manufacturerCombo.add(manuf);
			}
		}
	}

	/**
	 * Load library (identified by manufacturer, fileName and version) and fill
	 * text fields.
	 * 
	 * @param manufactures
	 *            manufacturer name
	 * @param fileName
	 *            library name
	 * @param version
	 *            library version
	 */
	private void loadLibrary(final String manufactures, final String fileName,
			final String version) {
		loadLibraryElement(true, manufactures, fileName, version);
	}

	/**
	 * Load library (identified by manufacturer, fileName and version).
	 * 
	 * @param updateFields
	 *            updateFields
	 * @param manufactures
	 *            manufacturer name
	 * @param fileName
	 *            library name
	 * @param version
	 *            library version
	 */
	private void loadLibraryElement(final boolean updateFields,
			final String manufactures, final String fileName,
			final String version) {
		try {
			// The loaded element replaces the manufacturer field, so later edits go to it. It is
			// also handed to the dialog, which is cast to AddEditLibraryDialog.
			this.manufacturer = LibraryViewManager.getInstance()
					.getLibraryElement(
							new LibraryInformation(fileName, manufactures,
									version, true), false);
			((AddEditLibraryDialog)dialog).setManufacturer(manufacturer);

			if (updateFields) {
				// Null values leave the current field text untouched.
				if (manufacturer.getInformation().getText() != null) {
					informationText.setText(manufacturer.getInformation()
							.getText());
				}
				if (manufacturer.getUrl() != null) {
					urlText.setText(manufacturer.getUrl());
				}
				if (manufacturer.getIconFileName() != null) {
					iconText.setText(manufacturer.getIconFileName());
				}
			}
		} catch (LibraryException e1) {
			// On failure the previous manufacturer stays in place without a version, the fields
			// are not updated and the error is shown in the dialog.
			e1.printStackTrace();
			manufacturer.setVersion("");
			dialog.setErrorMessage(e1.getMessage());
		}
	}

	/**
	 * Refresh validation.
	 */
	private void refreshValidation() {
		// Other dialog types get no business-rule check.
		if (dialog instanceof AddEditLibraryDialog) {
			((AddEditLibraryDialog)dialog).validateBusinessRules(manufacturer);
		} else if (dialog instanceof EditManufacturerDialog) {
			((EditManufacturerDialog)dialog).validateBusinessRules();
		}
	}

	/**
	 * Add decoration to control.
	 * 
	 * @param control
	 *            { @link Control }.
	 * @param infoText
	 *            tool tip text.
	 * @param hide
	 *            true, if is hidden.
	 */
	private void addDecoration(final Control control, final String infoText,
			final boolean hide) {
		ControlDecoration hover = new ControlDecoration(control, SWT.RIGHT
				| SWT.CENTER);
		hover.setMarginWidth(3);
		hover.setDescriptionText(infoText);
		FieldDecoration fieldDecorationError = FieldDecorationRegistry
				.getDefault().getFieldDecoration(
						FieldDecorationRegistry.DEC_ERROR);
		hover.setImage(fieldDecorationError.getImage());
		if (hide) {
			hover.hide();
		}
		// A second decoration for the same control would replace this map entry.
		decorators.put(control, hover);
	}

	/**
	 * Add decoration to control.
	 * 
	 * @param control
	 *            element
	 * @param infoText
	 *            decoration info text
	 */
	private void addDecoration(final Control control, final String infoText) {
		addDecoration(control, infoText, false);
	}

	/**
	 * Hide the decoration if visible is true, otherwise show it.
	 * 
	 * @param control
	 *            { { @link Control }.
	 * @param visible
	 *            true if the decoration should be hidden.
	 */
	private void setDecorationVisible(final Control control,
			final boolean visible) {
		// The flag works in reverse: true hides the error marker.
		if (visible) {
			((ControlDecoration)decorators.get(control)).hide();
		} else {
			((ControlDecoration)decorators.get(control)).show();
		}
	}

	/**
	 * Update decoration for the control with given message. If isValid is true,
	 * the the decoration will be hidden, otherwise it will be shown. The
	 * message (tooltip over the decoration) will be also set.
	 * 
	 * @param control
	 *            decoration control.
	 * @param message
	 *            new message.
	 * @param isValid
	 *            is the control validation successful?
	 */
	private void updateDecoration(final Control control,
			final String message, final boolean isValid) {
		if (isValid) {
			((ControlDecoration)decorators.get(control)).hide();
		} else {
			((ControlDecoration)decorators.get(control)).show();
			((ControlDecoration)decorators.get(control))
					.setDescriptionText(message);
		}
	}

	/**
	 * Update decoration for the control with results of result data validation.
	 * 
	 * @param control
	 *            decoration control.
	 * @param result
	 *            data validation for the control.
	 */
	private void updateDecoration(final Control control,
			final DataValidator.Result result) {
		updateDecoration(control, result.getMessage(), result.isValid());
	}

	/**
	 * Get library validator.
	 * 
	 * @return LibraryValidator.
	 */
	public LibraryValidator getLibraryValidator() {
		// A new validator is obtained for the current manufacturer on each call.
		return LibraryDialogValidator.getLibraryValidator(manufacturer);
	}

	/**
	 * Get decorator map.
	 * 
	 * @return the decorators
	 */
	public Map getDecoratorMap() {
		return decorators;
	}
}
