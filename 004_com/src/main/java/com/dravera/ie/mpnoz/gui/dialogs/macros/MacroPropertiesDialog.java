package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.MacroPropertiesController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.model.block.MacroCommand;
import com.dravera.ie.mpnoz.model.block.SaveMacroCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Dialog for a macro's general attributes and access protection, shown on two tabs, with a status
 * header that reports the validation state.
 */
public class MacroPropertiesDialog extends PNOZSWTBaseDialog implements IStatusMessageUpdater {
	/**
	 * Help topic key of this dialog.
	 */
	public static final String HELP_TAG = "DIA_CREATEMACRO_ATTRIBUTES"; //$NON-NLS-1$

	private static final int DIALOG_WIDTH = 580;

	private IPilzResourceManager _resMgr;
	private MacroAttributesComposite _attributes;
	private MacroAccessComposite _accessComp;

	private MacroData _macroData;
	private final MacroPropertiesController _controller;

	private StatusHeaderComposite _statusHeaderComposite;
	private Composite _mainComposite;

	/**
	 * Creates the dialog, fills it with the properties of the given macro data
	 * and opens it.
	 * 
	 * @param shell
	 * @param macroDataAttributes
	 * @param cmd
	 * @param modifyingExistingMacro
	 * @param keyHolder
	 */
	public MacroPropertiesDialog(Shell shell, MacroData macroDataAttributes, MacroCommand cmd, boolean modifyingExistingMacro,
			MacroDescriptionKeyHolder keyHolder) {

		super(shell, 43104, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), true, //$NON-NLS-1$
				HELP_TAG, null);

		_macroData = macroDataAttributes;

		// The controller must exist before the tabs are filled, because initDataFields and the
		// initial status update both read it.
		_controller = new MacroPropertiesController(macroDataAttributes, modifyingExistingMacro, cmd);

		// setupInputPane creates _attributes and _accessComp, so it must run before the two
		// initDataFields calls.
		setupInputPane(keyHolder);
		_attributes.initDataFields(getController());
		_accessComp.initDataFields(getController());

		// Updates the Dialog Status Message in the Message Header!
		StatusMessageUpdate statUpdate = getController().getInitialMacroStatusInfo();
		updateDialogStatus(statUpdate.getMessage(), statUpdate.getMessageType());

		// The dialog opens last, after the fields and the status header are filled.
		open();

	}

	/**
	 * toggle states of enabled fields
	 * 
	 * @param enabled
	 */
	public void updateWriteReadEnablement(boolean enabled) {
		// Attribute fields are re-validated only when they become enabled. Disabling them leaves
		// the current status as it is.
		_attributes.updateWriteReadEnablement(enabled);
		_accessComp.updateWriteReadEnablement(enabled);
		if (enabled) {
			_attributes.validateDataFields();
		}
	}

	@Override
	public void processOKAction() {

		// A read- or write-protected macro is never saved from this dialog. OK closes it through
		// the parent's cancel path, which skips this class's processCancelAction override and so
		// the controller's cancel handling. The macro editor is closed unless the command came
		// from the editor.
		if ((getMacroData() != null) && (getMacroData().getAccess().isReadProtected() || getMacroData().getAccess().isWriteProtected())) {
			// macro is write or read protected: close the macro editor
			if (!((MacroCommand) getController().getCommand()).isEditorCommand()) {
				_controller.getMacroMgrInterface().closeMacroEditor();
			}
			super.processCancelAction();
			return;
		}

		// Names are compared ignoring case, so entering the macro's own name in different case is
		// not treated as a duplicate.
		boolean macroNameMatch = _attributes.getMacroName().equalsIgnoreCase(getMacroData().getName());
		boolean isExistingMacroName = getController().isExistingMacroName(_attributes.getMacroName());
		boolean isMacroNameDuplicated = isExistingMacroName && !macroNameMatch;

		// The warning appears only for a duplicate name on a macro not used in the project. YES
		// goes on with saving. Any other answer returns to the dialog without saving.
		if (isMacroNameDuplicated && !getController().isMacroUsedInProject()) {
			int retVal = AppController.getInstance().openWarningDialog(
					MPNOZResourceManager.instance().getResourceString("CONFIRM_OVERWRITE_MACRO"), SWT.YES); //$NON-NLS-1$
			if (retVal != SWT.YES) {
				// return to macro properties dialog
				return;
			}
		}

		// If nothing was modified, or the controller rejects the changes, the dialog ends through
		// processCancelAction, which also runs the controller's cancel handling.
		if (getController().isPropertiesModified()) {
			// set changes in general macro data tab
			updateController();

			// process and validate changes
			if (getController().processChanges()) {
				super.processOKAction();
				return;
			}
		}
		processCancelAction();
	}

	/**
	 * Copies the tab values into the controller's updated macro data. The description is flushed
	 * from the attributes composite first.
	 */
	private void updateController() {

		_attributes.updateDescription();

		_macroData = getController().getUpdatedMacroData();

		_macroData.setName(_attributes.getMacroName());
		_macroData.setAuthor(_attributes.getAuthor());
		_macroData.setVersion(_attributes.getVersion());

		MacroAccessType macroAccessTypeNew = _macroData.getAccess();
		boolean writeReadProtectionUpdated = false;
		// This must be computed before the setters below overwrite the stored protection flags. It
		// is true if either flag differs.
		if (macroAccessTypeNew.isReadProtected() != _accessComp.isReadProtected()) {
			writeReadProtectionUpdated = true;
		} else if (macroAccessTypeNew.isWriteProtected() != _accessComp.isWriteProtected()) {
			writeReadProtectionUpdated = true;
		}

		macroAccessTypeNew.setWriteProtected(_accessComp.isWriteProtected());
		macroAccessTypeNew.setReadProtected(_accessComp.isReadProtected());

		// Only a SaveMacroCommand receives the protection-changed flag.
		if (getController().getCommand() instanceof SaveMacroCommand) {
			((SaveMacroCommand) getController().getCommand()).setReadWriteProtectionUpdated(writeReadProtectionUpdated);
		}

		macroAccessTypeNew.setCopyright(_accessComp.getCopyright());
		_macroData.setUrlPath(_accessComp.getURL());

		// update macro controller data file
		getController().setUpdatedMacroData(_macroData);
	}

	/**
	 * Create the dialog content
	 * 
	 * @return the main composite of the dialog
	 */
	@Override
	public Composite createInputPane() {
		// Builds the header and an empty main composite. setupInputPane later puts the tab folder
		// into _mainComposite, so this must run first.
		_resMgr = getResMgr();

		_statusHeaderComposite = new StatusHeaderComposite(_dialog, _resMgr.getResourceString("MACRO_PROPERTIES_HEADER_TITLE"), //$NON-NLS-1$
				_resMgr.getResourceString("MACRO_PROPERTIES_HEADER_MESSAGE"), IconManager.getInstance().getImageIcon("images/macros32x32.png"), //$NON-NLS-1$ //$NON-NLS-2$
				DIALOG_WIDTH);

		_mainComposite = new Composite(_dialog, SWT.NONE);
		_mainComposite.setLayout(new GridLayout());
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
		_mainComposite.setLayoutData(data);
		return _mainComposite;
	}

	/**
	 * Create the Input Pane
	 *
	 * @param keyHolder
	 */
	private void setupInputPane(MacroDescriptionKeyHolder keyHolder) {
		_resMgr = getResMgr();

		// The dialog's layout must be a GridLayout, or the cast throws. Zero margins make the
		// content sit flush with the dialog edges.
		GridLayout gridLayout = (GridLayout) _dialog.getLayout();
		gridLayout.marginTop = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;

		TabFolder tabFolder = new TabFolder(_mainComposite, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(data);

		createGeneralTab(tabFolder, keyHolder);

		createSecurityTab(tabFolder);
	}

	/**
	 * Create the general tab
	 */
	public void createGeneralTab(TabFolder tabFolder, MacroDescriptionKeyHolder keyHolder) {
		// for macro attributes
		_attributes = new MacroAttributesComposite(this, tabFolder, SWT.NONE, keyHolder);

		// gets included automatically into the TabFolder
		TabItem item2 = new TabItem(tabFolder, SWT.NONE);
		item2.setText(//
				PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("MACRO_GENERAL_TAB"), //$NON-NLS-1$
						MPNOZResourceManager.instance().getResourceChar("MACRO_GENERAL_TAB_MNEMONIC"))); //$NON-NLS-1$
		item2.setControl(_attributes);
		// set widget name
		item2.setData("name", "MACRO_PROPERTIES_GENERAL_TAB"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * 
	 * Create the security tab
	 * 
	 * @param tabFolder
	 */
	private void createSecurityTab(TabFolder tabFolder) {
		// for macro Access tab
		_accessComp = new MacroAccessComposite(this, tabFolder, SWT.NONE);

		// gets included automatically into the TabFolder
		TabItem item3 = new TabItem(tabFolder, SWT.NONE);
		item3.setText(PNOZGUIUtil.formatSWTMnemonic(//
				MPNOZResourceManager.instance().getResourceString("MACRO_SECURITY_TAB"), //$NON-NLS-1$
				MPNOZResourceManager.instance().getResourceChar("MACRO_SECURITY_TAB_MNEMONIC"))); //$NON-NLS-1$
		item3.setControl(_accessComp);
		// set widget name
		item3.setData("name", "MACRO_PROPERTIES_SECURITY_TAB"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void updateDialogStatus(String message, int messageStatusCode) {
		_statusHeaderComposite.setMessage(message);
		_statusHeaderComposite.setMessageIcon(messageStatusCode);
		// The main image is read from the controller on every update, so it follows the macro's
		// current state.
		_statusHeaderComposite.setMainImage(IconManager.getInstance().getImageIcon(getController().getMainMacroImageStr()));
	}

	/**
	 * Returns the instance of the edit macro data model class. Use this
	 * accordingly in your GUI dialog method.
	 * 
	 * @return the macro block diagram data object
	 */
	public MacroData getMacroData() {
		// Reads from the controller, not _macroData, which is refreshed only by updateController.
		return this.getController().getMacroData();
	}

	/**
	 * Left empty on purpose, so the title given at construction stays.
	 */
	@Override
	public void setTitle(String text) {
		/* macro properties dialog title cannot be changed */
	}

	public MacroPropertiesController getController() {
		return _controller;
	}

	@Override
	public void processCancelAction() {
		// Controller cancel handling runs before the dialog closes.
		getController().processCancelAction();
		super.processCancelAction();
	}
}
