/*
 * Adds a library, adds devices to one, or shows and edits a library's properties, depending on the
 * ElementAction that opened it. The dialog area is either a library tab plus a device tab or only
 * a device tab. Each tab's LibraryDialog or DeviceDialog gets this dialog and calls back into its
 * validation methods. Those methods set the error message and, once the button bar exists, enable
 * Ok only when no error is found. Ok hands the manufacturer to LibraryViewManager to create,
 * extend or update the library. On a successful save or on cancel, the Device and UseCase internal
 * id counters are reset.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.validation.DeviceDialogValidator;
import com.dravera.ie.pascal.library.ui.dialogs.validation.DeviceValidation;
import com.dravera.ie.pascal.library.ui.dialogs.validation.LibraryDialogValidator;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * This class implements the add library dialog box.
 * 
 * 
 */
public class AddEditLibraryDialog extends TitleAreaDialog {
	
	/**
	 * Logger for the class
	 */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(AddEditLibraryDialog.class);
	/**
	 * Data key under which a tab item stores its title.
	 */
	private static final String TITLE_KEY = "Title";
	
	/**
	 * Data key under which a tab item stores its message.
	 */
	private static final String MESSAGE_KEY = "Message";
	/**
	 * Action that opened the dialog. It decides which tabs are built, which buttons are created,
	 * which help topic opens and which save call okPressed makes.
	 */
	final ElementAction action;
	
	/**
	 * Instance of the library dialog.
	 */
	LibraryDialog libraryDialog;
		
	/**
	 * Instance of the device dialog.
	 */
	DeviceDialog deviceDialog;
	
	/**
	 * Current instance of the manufacturer model
	 */
	Manufacturer manufacturer;
	
	/**
	 * Original instance of the manufacturer model
	 */
	private final Manufacturer originalManufacturer;
	/**
	 * Flag to indicate if all buttons are created within the button bar.
	 * Once set, validation enables the Ok button only if no component is in error.
	 */
	private boolean buttonsCreated;

	/**
	 * Parent folder of the library's stored resource file. It is set only by loadResourcePath;
	 * otherwise it stays null and that null is passed on to the library validator.
	 */
	private String resourcePath;

	private Manufacturer dirtyManufacturer;

	/**
	 * Constructor
	 * 
	 * @param parentShell
	 *            instance of the parent shell
	 * @param manufacturer
	 *            instance of the manufacturer model
	 * @param action
	 *            Event that raise the dialog.
	 */
	public AddEditLibraryDialog(Shell parentShell, Manufacturer manufacturer, 
			ElementAction action) {
		// The copy is kept apart from the edited manufacturer. It serves as the before-state for
		// the validators and for the equality check in okPressed.
		super(parentShell);
		this.originalManufacturer = new Manufacturer(manufacturer);
		this.manufacturer = manufacturer;
		this.action = action;
		// For an add-library action no lookup is made, so resourcePath stays null.
		if (ActionUtil.isPropertiesAction(action) || ActionUtil.isAddDeviceAction(action)) {
			loadResourcePath(manufacturer);
		}
		setHelpAvailable(true);
	}

	/**
	 * Builds a LibraryInformation from the manufacturer's name, version and db file name and asks
	 * LibraryViewManager for the LIBRARY element. Only a DeviceLibrary whose EMF resource URI maps
	 * to an existing file sets resourcePath, and then to that file's parent folder. A
	 * LibraryException is logged and leaves resourcePath unchanged.
	 */
	private void loadResourcePath(Manufacturer manufacturer) {
		String manufacturerName = manufacturer.getManufacturerName();
		String version = manufacturer.getVersion();
		String dbFileName = manufacturer.getDbFileName();
		LibraryInformation libraryInformation = new LibraryInformation(dbFileName, manufacturerName, version, false);
		try {
			LibraryViewManager libraryViewManager = LibraryViewManager.getInstance();
			Object libraryElement = libraryViewManager.getLibraryElement(libraryInformation, ElementType.LIBRARY, dbFileName);
			if (libraryElement instanceof DeviceLibrary) {
				DeviceLibrary library = (DeviceLibrary) libraryElement;
				Resource eResource = library.eResource();
				File particularLibraryFolder = new File(eResource.getURI().toFileString());
				if(particularLibraryFolder.exists()){
					resourcePath = particularLibraryFolder.getParent();
				}
			}
		} catch (LibraryException e) {
			logger.logError("Exception while retrieving library information", e);
		}
	}

	public Manufacturer getOriginalManufacturer() {
		return originalManufacturer;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The shell text is the same for every action; only the title area text varies.
		newShell.setText(LibraryMessages.Library_Properties);
	}

	@Override
	protected Control createContents(Composite parent) {
		// The title area exists only after super.createContents, so the title and message are set
		// afterwards. The texts match the tab chosen by isLibraryTabShown and whether the
		// manufacturer is editable.
		Control contents = super.createContents(parent);
		if (isLibraryTabShown()) {
			setTitle(manufacturer.isEditable() ? LibraryMessages.AddEditLibraryDialog_Title
					: LibraryMessages.AddEditLibraryDialog_Title_2);
			setMessage(manufacturer.isEditable() ? LibraryMessages.AddEditLibraryDialog_Message
					: LibraryMessages.AddEditLibraryDialog_Message_2);
		} else {
			setTitle(manufacturer.isEditable() ? LibraryMessages.DeviceDialog_Title
					: LibraryMessages.DeviceDialog_Title_2);
			setMessage(manufacturer.isEditable() ? LibraryMessages.DeviceDialog_Message
							: LibraryMessages.DeviceDialog_Message_2);
		}
		parent.addHelpListener(new HelpListener() {
			
			@Override
			public void helpRequested(HelpEvent e) {
				// Properties actions open the properties help topic; every other action opens the
				// create topic.
				if(ActionUtil.isPropertiesAction(action)) {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_COMPONENT_PROPERTIES");
				}else {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CREATE_COMPONENT");
				}
			}
		});
		return contents;
	}

	/**
	 * Create buttons on button bar
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// For a read-only properties view, the only button carries the Ok label but the Cancel id.
		// Pressing it therefore goes through cancelPressed and never saves.
		if (ActionUtil.isPropertiesAction(action) && !manufacturer.isEditable()) {
			// Read-only: the single button is labelled Ok but closes the dialog like Cancel.
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.OK_LABEL, true);
		} else {
			// The superclass creates the Ok and Cancel buttons. The validation below must run
			// after this, because setValidationStatus and validateBusinessRules fetch the Ok
			// button by id.
			super.createButtonsForButtonBar(parent);
			// From now on validation enables or disables the Ok button
			// depending on whether any component is in error.
			buttonsCreated = true;
			if (isLibraryTabShown()) {
				validateBusinessRules(manufacturer);
			}
			// createDialogArea has already run by the time the button bar is built, so
			// deviceDialog exists here.
			validateDevices(manufacturer.getDeviceSet());
			deviceDialog.setTreeSelection();
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// check which tab folder to be shown
		if (isLibraryTabShown()) {
			return createLibraryAndDeviceTabs(parent);
		}
		return createDeviceTabFolder(parent);
	}

	/**
	 * Returns true for add-library and for library-properties actions. For add-device, it returns
	 * true when a manufacturer is selected whose library data is invalid, so that data can be
	 * corrected first; otherwise it returns true only when nothing is selected. Any other action
	 * gets the device tab alone.
	 */
	private boolean isLibraryTabShown() {
		if (ActionUtil.isAddLibraryAction(action)) {
			return true;
		}
		if (ActionUtil.isLibraryPropertiesSelected(action)) {
			return true;
		}
		if (ActionUtil.isAddDeviceAction(action)) {
			if (ActionUtil.isManufacturerSelected(action) && hasInvalidBusinessRules()) {
				return true;
			} else {
				return ActionUtil.isNothingSelected(action);
			}
		}
		return false;
	}

	private Control createDeviceTabFolder(Composite parent) {
		// Device-only layout: no LibraryDialog is created, so libraryDialog stays null for this
		// path.
		deviceDialog = new DeviceDialog(AddEditLibraryDialog.this, manufacturer.getDeviceSet(), action);

		// Create a new tabfolder in dialog area
		final TabFolder folder = new TabFolder(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);

		// Create a new tab item in tab folder to
		// show the device.
		TabItem deviceTabItem = new TabItem(folder, SWT.NONE);
		deviceTabItem.setText(LibraryMessages.AddEditLibraryDialog_Devices_Tab_Hotkey);
		deviceTabItem.setControl(deviceDialog.createDeviceControl(folder));

		return folder;
	}

	final boolean hasInvalidBusinessRules() {
		// Uses the validator overload that takes only the manufacturer and action, without the
		// original copy or resourcePath.
		DataValidator.Result validateBusinessRulesAndMandatoryFields = LibraryDialogValidator.validateBusinessRulesAndMandatoryFields(manufacturer, action);
		return !validateBusinessRulesAndMandatoryFields.isValid();
	}

	/**
	 * Replaces the edited model. The tab listener calls it so that the device tab works on the
	 * LibraryDialog's current manufacturer.
	 */
	void setManufacturer(Manufacturer manufacturer) {
		this.manufacturer = manufacturer;
	}

	private Control createLibraryAndDeviceTabs(Composite parent) {

		 // Both sub-dialogs receive this dialog so they can call back into setValidationStatus and
		 // validateBusinessRules.
		 libraryDialog = new LibraryDialog(AddEditLibraryDialog.this, originalManufacturer, manufacturer, action);
		deviceDialog = new DeviceDialog(AddEditLibraryDialog.this, manufacturer.getDeviceSet(), action);

		// Create a new tabfolder in dialog area
		final TabFolder folder = new TabFolder(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);

		folder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TabItem selection = folder.getSelection()[0];
				// Title and message come from the data stored on each tab item below, so switching
				// tabs restores that tab's texts.
				setTitle((String) selection.getData(TITLE_KEY));
				setMessage((String) selection.getData(MESSAGE_KEY));
				// Index 1 is the device tab because the library tab item is created first.
				if (folder.getSelectionIndex() == 1) { /* device tab selected */
					setManufacturer(libraryDialog.getManufacturer());
					boolean refreshDeviceTab = true;
					// For add-device with invalid library data, the device tree is emptied and not
					// refilled. treeSelectionChanged still runs so the device dialog reacts to the
					// now empty selection.
					if (ActionUtil.isAddDeviceAction(action) && hasInvalidBusinessRules()) {
						deviceDialog.getViewer().getTree().removeAll();
						deviceDialog.treeSelectionChanged();
						refreshDeviceTab = false;
					}
					if (refreshDeviceTab) {
						// Rebinds the device dialog to the device set of the possibly replaced
						// manufacturer. The viewer input is the manufacturer itself, not the set.
						deviceDialog.setDeviceSet(manufacturer.getDeviceSet());
						deviceDialog.getViewer().setInput(manufacturer);
						deviceDialog.expandDeviceSet();
						deviceDialog.treeSelectionChanged();
						deviceDialog.updateDecorators();
					}
				}
			}
		});

		// Create a new tab item in tab folder to
		// show the library.
		TabItem libraryTabItem = new TabItem(folder, SWT.NONE);
		libraryTabItem.setText(LibraryMessages.AddEditLibraryDialog_Library_Tab_Hotkey);
		libraryTabItem.setControl(libraryDialog.createLibraryDialog(folder));
		// The keys are read back by the selection listener above; each value depends on
		// editability, as in createContents.
		libraryTabItem.setData(TITLE_KEY, manufacturer.isEditable() ? LibraryMessages.AddEditLibraryDialog_Title : LibraryMessages.AddEditLibraryDialog_Title_2);
		libraryTabItem.setData(MESSAGE_KEY, manufacturer.isEditable() ? LibraryMessages.AddEditLibraryDialog_Message : LibraryMessages.AddEditLibraryDialog_Message_2);
		
		// Create a new tab item in tab folder to
		// show the device.
		TabItem deviceTabItem = new TabItem(folder, SWT.NONE);
		deviceTabItem.setText(LibraryMessages.AddEditLibraryDialog_Devices_Tab_Hotkey);
		deviceTabItem.setControl(deviceDialog.createDeviceControl(folder));
		deviceTabItem.setData(TITLE_KEY, manufacturer.isEditable() ? LibraryMessages.DeviceDialog_Title : LibraryMessages.DeviceDialog_Title_2);
		deviceTabItem.setData(MESSAGE_KEY, manufacturer.isEditable() ? LibraryMessages.DeviceDialog_Message : LibraryMessages.DeviceDialog_Message_2);

		return folder;
	}

	/**
	 * Device errors take precedence: the library is validated only when the devices pass. For
	 * example, an invalid device shows its message and disables Ok without any library check. When
	 * both pass, the error message is cleared with null.
	 */
	public void setValidationStatus(DeviceValidation deviceValidation) {
		Result status = deviceValidation.getInvalidResultIfAny();
		if (!status.isValid()) {
			setErrorMessage(status.getMessage());
		} else {
			// status is reassigned so that the Ok state below reflects the library result.
			status = LibraryDialogValidator.validateBusinessRulesAndMandatoryFields(originalManufacturer, manufacturer, action, resourcePath);
			setErrorMessage(!status.isValid() ? status.getMessage() : null);
		}

		// Before the button bar exists, getButton would find no Ok button, so the flag guards the
		// lookup.
		if (buttonsCreated) {
			Button okButton = getButton(IDialogConstants.OK_ID);
			okButton.setEnabled(status.isValid());
		}
	}

	private void validateDevices(DeviceSet deviceSet) {
		// The result is stored in the device dialog and then passed to setValidationStatus for the
		// message and the Ok state.
		DeviceValidation deviceValidation = DeviceDialogValidator.validateBusinessRulesAndMandatoryFields(AddEditLibraryDialog.this, deviceSet);
		deviceDialog.setDeviceValidation(deviceValidation);
		setValidationStatus(deviceValidation);
	}

	/**
	 * Validates any business rules between two fields.
	 * 
	 * @param manufacturer the manufacturer model to validate
	 */
	public void validateBusinessRules(Manufacturer manufacturer) {
		Result status = null;
		// A non-editable manufacturer is not validated at all; the message and the Ok button are
		// left as they are.
		if (manufacturer.isEditable()) {
			status = LibraryDialogValidator.validateBusinessRulesAndMandatoryFields(
					originalManufacturer, manufacturer, action, resourcePath);
			if (!status.isValid()) {
				setErrorMessage(status.getMessage());
			} else {
				// Library rules pass here, so the first invalid device result, if any, decides the
				// message and the Ok state.
				status = DeviceDialogValidator.validateBusinessRulesAndMandatoryFields(
						AddEditLibraryDialog.this, manufacturer.getDeviceSet()).getInvalidResultIfAny();
				setErrorMessage(status.getMessage());
			}
			// The Ok button is fetched without the buttonsCreated check, so the button bar must
			// already exist when this runs.
			Button okButton = getButton(IDialogConstants.OK_ID);
			okButton.setEnabled(status.isValid());
		}
	}

	@Override
	protected void okPressed() {
		try {
			// Dispatches on the action. An action that is none of add-library, add-device or
			// properties saves nothing and just closes.
			if (ActionUtil.isAddLibraryAction(action)) {
				LibraryViewManager.getInstance().createLibrary(manufacturer);
			} else if (ActionUtil.isAddDeviceAction(action)) {
				LibraryViewManager.getInstance().addDevicesToLibrary(manufacturer);
			} else if (ActionUtil.isPropertiesAction(action)) {
				// If nothing changed against the snapshot, a one-argument update is used;
				// otherwise the original is passed too, so the stored library can be matched by
				// its old values.
				if (manufacturer.equals(originalManufacturer)) {
					LibraryViewManager.getInstance().updateLibrary(manufacturer);
				} else {
					LibraryViewManager.getInstance().updateLibrary(originalManufacturer, manufacturer);
				}
			}
		} catch (LibraryException e) {
			logger.logError("Exception while saving library", e);
			// The early return keeps the dialog open with its edits and leaves the id counters
			// untouched, so the user can retry.
			MessageDialog.openError(getShell(), LibraryMessages.Library_Properties, e.getMessage());
			return;
		} catch (IOException e) {
			logger.logError("Exception while saving library", e);
			MessageDialog.openError(getShell(), LibraryMessages.Library_Properties, e.getMessage());
			return;
		}
		// Device dialog resources are released before super.okPressed closes the dialog.
		deviceDialog.disposePGroups();
		super.okPressed();
		// Counters are reset only after a successful save, so the next dialog starts numbering
		// again from the reset value.
		Device.resetNextDeviceInternalId();
		UseCase.resetNextUsecaseInternalId();
	}

	@Override
	protected void cancelPressed() {
		// Cancel saves nothing but resets the id counters, just as a successful Ok does.
		super.cancelPressed();
		Device.resetNextDeviceInternalId();
		UseCase.resetNextUsecaseInternalId();
	}

	public ElementAction getElementAction() {
		return action;
	}

	public LibraryDialog getLibraryDialog() {
		return libraryDialog;
	}

	public DeviceDialog getDeviceDialog() {
		return deviceDialog;
	}

	/**
	 * Opens the dialog that edits the constraints of the manufacturer.
	 */
	public void manageConstraints() {
		// The constraints dialog edits the current manufacturer instance, not the original
		// snapshot.
		new ManageConstraintsDialog(manufacturer, getShell(), LibraryMessages.ManageConstraintsDialog_ShellTitle,
				LibraryMessages.ManageConstraintsDialog_DialogTitle).open();
	}

	/**
	 * Marks that the given manufacturer was edited in this dialog.
	 */
	public void setDirtyManufacturer(Manufacturer dirtyManufacturer) {
		this.dirtyManufacturer = dirtyManufacturer;
	}
}
