/*
 * Shows a device drop, or the properties of a placed device, as a tab folder with an optional
 * device selection tab, a configuration tab and an attachments tab. Each tab is backed by a helper
 * object that builds its control and holds its state. The constructor counts the use cases in the
 * device set to decide which tabs exist and whether the dialog opens in properties mode. Tab
 * switches and button bar creation call validate, which enables OK only when selection and
 * configuration both pass. On OK the configured component is captured, so callers can read it
 * afterwards along with the SRP data and the attachments.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DropDeviceDialog extends TitleAreaDialog {
	
	/**
	 * Keys under which each tab item stores its title and message with setData; the selection
	 * listener reads them back when the tab is shown.
	 */
	private static final String TITLE = "Title"; //$NON-NLS-1$
	
	private static final String MESSAGE = "Message"; //$NON-NLS-1$

	private final DeviceSelectionDialog deviceSelectionDialog;
	
	private final DeviceConfigurationDialog deviceConfigurationDialog;
	
	private final AttachmentsDialog attachmentsDialog;
	
	/**
	 * True when a use case was passed in or the set holds exactly one use case; the dialog then
	 * opens on configuration rather than selection.
	 */
	private final boolean isProperties;
	
	private final boolean isOnlyOneUseCase;
	
	/**
	 * True when no device in the set has any use case; no selection tab is built and every message
	 * gets a warning prefix naming the library.
	 */
	private final boolean isUnableToSelectDeviceUseCase;
	
	/**
	 * Null until OK is pressed.
	 */
	private ConfiguredComponentType newComponent;
	
	private final String libraryName;
	
	/**
	 * Message of the tab last shown, returned by getCurrentDialogMessage.
	 */
	private String currentDialogMessage;
	
	private CTabFolder folder;

	/**
	 * Enum for all origins of a message tab annotation.
	 *
	 */
	enum MessageTabOrigin { 
		
		/**
		 * Message from the device selection tab.
		 */
		DeviceSelection(0),
		
		/**
		 * Message from the device configuration tab.
		 */
		DeviceConfiguration(1);
		
		/**
		 * Matches the folder position only when the selection tab exists, because the
		 * configuration tab otherwise sits at index 0.
		 */
		private int tabIndex;
		
		private MessageTabOrigin(int tabIndex) {
			this.tabIndex = tabIndex;
		}
		
		/**
		 * @return Returns the tab index.
		 */
		public int getTabIndex() {
			return tabIndex;
		}
	};
	
	/**
	 * Indicate the origin tab of an annotation message (e.g. validation problem). 
	 * @param messageTabOrigin The future origin tab.
	 */
	public void setMessageTabOrigin(MessageTabOrigin messageTabOrigin) {
		// The indices match selection and configuration only when all three tabs exist, so with
		// two tabs nothing is marked. The tab being shown is never marked; the selection listener
		// clears the image once the user visits a marked tab.
		if (folder.getItemCount() == 3 && folder.getSelectionIndex() != messageTabOrigin.getTabIndex()) {		
			folder.getItem(messageTabOrigin.getTabIndex()).setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
		}
	}
	
	public DropDeviceDialog(Shell parentShell, final DeviceSet deviceSet, final SRPType srp, UseCase selectedUseCase, ConfiguredComponentType oldComponent) {
		super(parentShell);
		
		// Total over all devices. For example, devices with 0 and 2 use cases give 2, so the
		// selection tab is shown. Devices with 0 and 1 give 1, so only configuration and
		// attachments appear and that single use case is preselected.
		int numberOfUseCases = 0;
		for (Device device : deviceSet.getDevice()) {
			numberOfUseCases += device.getUseCases().getUseCase().size();
		}
		
		// An existing component supplies its own library name; otherwise it comes from the
		// database file of a Manufacturer at the root of the device set, or stays null.
		if (oldComponent != null) {
			final ProjComponentType projComponent = oldComponent.getProjComponent();
			libraryName = projComponent.getDeviceLibraryName();
		} else {
			final EObject rootContainer = EcoreUtil.getRootContainer(deviceSet);
			if (rootContainer != null && rootContainer instanceof Manufacturer) {
				final Manufacturer manufacturer = (Manufacturer) rootContainer;
				libraryName = manufacturer.getDBFileName();
			} else {
				libraryName = null;
			}
		}

		isUnableToSelectDeviceUseCase = numberOfUseCases == 0;
		isOnlyOneUseCase = numberOfUseCases == 1;
		// The configuration and attachments helpers below receive selectedUseCase != null rather
		// than isProperties, so a lone use case does not put them in properties mode.
		isProperties = selectedUseCase != null ? true : isOnlyOneUseCase;
		// With exactly one use case, it is taken from whichever device holds it even when another
		// was passed in.
		final UseCase onlyUseCase = isOnlyOneUseCase ? getFirstUseCase(deviceSet) : selectedUseCase;
		deviceSelectionDialog = new DeviceSelectionDialog(this, deviceSet, onlyUseCase, isProperties);
		
		deviceConfigurationDialog = new DeviceConfigurationDialog(this, srp, selectedUseCase != null, oldComponent);
		
		attachmentsDialog = new AttachmentsDialog(selectedUseCase != null, oldComponent);
		
		// Both branches hand the use case to the configuration helper, so the configuration tab
		// already holds it when createDialogArea refreshes it.
		if (isOnlyOneUseCase) {
			deviceConfigurationDialog.setSelectedUseCase(onlyUseCase);
		} else if (isProperties) {
			setSelectedUseCase(onlyUseCase);
		}

		// Shows the help button; the help itself is launched by the listener added in
		// createContents.
		setHelpAvailable(true);
	}

	/**
	 * @return String The message from the current Dialog.
	 */
	public String getCurrentDialogMessage() {
		return currentDialogMessage;
	}
	
	/**
	 * @return A specific message that the correct device/use case could not be selected since no device can be found in the library.
	 */
	private String getUnableToSelectDeviceUseCaseMessage() {
		// The library name may be null when no existing component or Manufacturer root provided
		// one.
		return NLS.bind(ProjectMessages.DropDeviceDialog_UnableToSelectDifferentDeviceUse_NoDevicesFoundInLibrary, libraryName);
	}
	
	/**
	 * @return The first use case of the first device that has any, or null if none exists.
	 */
	private static UseCase getFirstUseCase(DeviceSet deviceSet) {
		// Called only when the total is exactly one, so the first use case found is the only one.
		for (Device device : deviceSet.getDevice()) {
			if (!device.getUseCases().getUseCase().isEmpty()) {
				return device.getUseCases().getUseCase().get(0);
			}
		}
		return null;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
		newShell.setText(ProjectMessages.DropDeviceDialog_Window_Title);
	}
	
	@Override
	protected Control createContents(final Composite parent) {
		// The superclass builds the title area, dialog area and button bar here, so
		// createDialogArea and createButtonsForButtonBar have already run and the title set below
		// overrides any they set.
		final Control createContents = super.createContents(parent);
		
		if (isProperties) {
			setTitle(ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_Title);
			currentDialogMessage = ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_Message;
		} else {
			setTitle(ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Title);
			currentDialogMessage = ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Message;
		}
		
		// Keeps a message already set while the dialog area was built, as the properties branch of
		// createDialogArea does.
		if (getMessage().isEmpty()) {
			setMessage(currentDialogMessage);
		}

		parent.addHelpListener(new HelpListener() {

			@Override
			public void helpRequested(HelpEvent e) {
				// The same help context is used whichever tab is active.
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CONFIGURE_COMPONENT"); //$NON-NLS-1$
			}
		});

		return createContents;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs after the superclass call so that getButton(OK) returns the created button;
		// validating earlier would find no OK button.
		validate();
	}
	
	public void setSelectedUseCase(UseCase useCase) {
		this.deviceConfigurationDialog.setSelectedUseCase(useCase);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// Tab order: selection at 0 if present, then configuration, then attachments; without the
		// selection tab, configuration is at 0.
		folder = new CTabFolder(parent, SWT.NONE);
		folder.setLayout(new FillLayout());
		GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);
		
		if (!isOnlyOneUseCase && !isUnableToSelectDeviceUseCase) {
			createDeviceSelectionTab(folder);
		}
		createDeviceConfigurationTab(folder);
		createAttachmentsTab(folder);
		
		folder.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent event) {
				final CTabItem tabItem = folder.getSelection();
				// Clears the error marker that setMessageTabOrigin may have put on this tab.
				if (tabItem.getImage() != null) {
					tabItem.setImage(null);
				}
				
				setTitle((String) tabItem.getData(TITLE));
				currentDialogMessage = (String) tabItem.getData(MESSAGE);
				setMessage(currentDialogMessage);
				
				// Index 1 is configuration only when the selection tab exists. The configuration
				// is then refreshed with the use case currently chosen on the selection tab before
				// validating.
				if (!isOnlyOneUseCase && !isUnableToSelectDeviceUseCase &&  folder.getSelectionIndex() == 1) {
					refreshAndValidate(deviceSelectionDialog.getSelectedUseCase());
				} else {
					validate();
				}
			}
		});
		
		if (isProperties) {
			deviceConfigurationDialog.refresh();
			
			if (!isOnlyOneUseCase && !isUnableToSelectDeviceUseCase) {
				// A programmatic setSelection does not fire the selection listener, so the
				// configuration tab's title and message are copied here by hand.
				folder.setSelection(1);
				setTitle((String) folder.getItem(1).getData(TITLE));
				currentDialogMessage = (String) folder.getItem(1).getData(MESSAGE);
				setMessage(currentDialogMessage);
			}
		}

		return folder;
	}
	
	private void createAttachmentsTab(CTabFolder folder) {
		CTabItem attachmentsTab = new CTabItem(folder,  SWT.NONE);
		attachmentsTab.setText(ProjectMessages.DropDeviceDialog_Attachments_Text);
		// The control may be an error label instead of the attachment composite.
		attachmentsTab.setControl(attachmentsDialog.createAttachmentsDialog(folder));
		attachmentsTab.setData(TITLE, ProjectMessages.DropDeviceDialog_Attachments_Title);
		attachmentsTab.setData(MESSAGE, ProjectMessages.DropDeviceDialog_Attachments_Message);
	}
	
	private void createDeviceConfigurationTab(CTabFolder folder) {
		CTabItem deviceConfigurationTab = new CTabItem(folder,  SWT.NONE);
		deviceConfigurationTab.setText(ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_Text);
		deviceConfigurationTab.setControl(deviceConfigurationDialog.createDeviceConfigurationDialog(folder));
		deviceConfigurationTab.setData(TITLE, ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_Title);
		deviceConfigurationTab.setData(MESSAGE, ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_Message);
	}

	private void createDeviceSelectionTab(CTabFolder folder) {
		CTabItem constraintSelectionTab = new CTabItem(folder,  SWT.NONE);
		constraintSelectionTab.setText(ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Text);
		constraintSelectionTab.setControl(deviceSelectionDialog.createDeviceSelectionDialog(folder));
		constraintSelectionTab.setData(TITLE, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Title);
		constraintSelectionTab.setData(MESSAGE, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Message);
	}
	
	@Override
	protected void okPressed() {
		// Captured before super.okPressed closes the dialog. The operation counts are then written
		// to the common plugin's preference store under fixed keys, so later reads of those keys
		// see the last confirmed values.
		this.newComponent = deviceConfigurationDialog.getNewComponent();		
		NumberOfOperations numberOfOperations = this.newComponent.getNumberOfOperations();		
		if (numberOfOperations != null) {
			PilzCommonPlugin.getDefault().getPreferenceStore().setValue("operationalDaysPerYear", numberOfOperations.getOperationalDaysPerYear()); //$NON-NLS-1$
			PilzCommonPlugin.getDefault().getPreferenceStore().setValue("operationalHoursPerDay",  numberOfOperations.getOperationalHoursPerDay()); //$NON-NLS-1$
		}

		super.okPressed();
	}
	
	/**
	 * Null unless the dialog was closed with OK.
	 */
	public ConfiguredComponentType getNewComponent() {
		return newComponent;
	}
	
	public SRPType getSRPData() {
		return this.deviceConfigurationDialog.getSRPData();
	}
	
	public EList<Attachment> getAttachments() {
		return this.attachmentsDialog.getAttachments();
	}
	
	@Override
	public void setMessage(final String newMessage) {
		setMessage(newMessage, IMessageProvider.NONE);
	}

	@Override
	public void setMessage(String newMessage, int newType) {
		// With no use cases, every message, including those set on tab switches, is shown as a
		// warning prefixed by the library text, and newType is ignored.
		if (isUnableToSelectDeviceUseCase) {
			final String message = getUnableToSelectDeviceUseCaseMessage()
					+ newMessage;
			super.setMessage(message, IMessageProvider.WARNING);
		} else {
			super.setMessage(newMessage, newType);
		}
	}

	@Override
	public void setErrorMessage(final String newErrorMessage) {
		super.setErrorMessage(newErrorMessage);
	}
	
	/**
	 * The error message is cleared only when both checks pass; in either failing case OK is just
	 * disabled.
	 */
	public void validate() {
		if (deviceSelectionDialog.validate()) {
			if (deviceConfigurationDialog.validateAllFields()) {
				setErrorMessage(null);
				getButton(OK).setEnabled(true);
			} else {
				getButton(OK).setEnabled(false);
			}
		} else {
			getButton(OK).setEnabled(false);
		}
	}
	
	/**
	 * The order matters: the use case is pushed first, then the configuration fields are
	 * refreshed, so validation checks the refreshed state.
	 */
	public void refreshAndValidate(UseCase useCase) {
		setSelectedUseCase(useCase);
		deviceConfigurationDialog.refresh();
		validate();
	}
}
