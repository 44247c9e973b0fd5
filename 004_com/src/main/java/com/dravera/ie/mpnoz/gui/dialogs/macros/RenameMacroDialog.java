package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.common.RenameStatusComp;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.controllers.MacroPropertiesController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * {@code RenameMacroDialog} represents a renaming dialog. This dialog can get
 * used to set a new name for various macro actions.
 * 
 */
public class RenameMacroDialog extends PNOZSWTBaseDialog {
	private Text _nameTxt;
	private MacroData _macro;
	private boolean _nameChanged;
	private RenameStatusComp _statusComp;

	private MacroPropertiesController _macroController;
	private MacroImportExportController _libImportController;
	private boolean _isSaveAs;
	private boolean _okPressed;

	/**
	 * Creates a new {@code RenameMacroDialog} with the given
	 * {@code parentShell}.
	 * 
	 * @param parentShell
	 *            the parent shell of this dialog
	 * @param macro
	 *            the macro to rename
	 * @param dlgTitle
	 *            title of dailog
	 * @param isSaveAs
	 *            if the dialog is used for save as; the name field then
	 *            stays enabled
	 */
	public RenameMacroDialog(Shell parentShell, MacroData macro, String dlgTitle, boolean isSaveAs) {
		super(parentShell, 43104, dlgTitle, false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		_isSaveAs = isSaveAs;
		init(macro);
	}

	/**
	 * Requires _nameTxt, which createInputPane creates. The whole name is selected so typing
	 * replaces it. Validation runs before open so the OK button state matches the initial name.
	 */
	private void init(MacroData macro) {
		_macro = macro;
		_nameTxt.setText(_macro.getName());
		_nameTxt.setSelection(0, _macro.getName().length());
		// No command and not modifying an existing macro: this controller is used here only for
		// the character check.
		_macroController = new MacroPropertiesController(_macro, false, null);
		_libImportController = new MacroImportExportController();

		validateNameEntry();
		open();
	}

	public RenameMacroDialog(Shell parentShell, MacroData macro, List<MacroData> libMacros) {
		// _isSaveAs stays false here, so the name field's enablement depends only on the import
		// validation.
		super(parentShell, 43104, "", false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		init(macro);
	}

	@Override
	public Composite createInputPane() {

		Composite inputComp;
		inputComp = new Composite(_dialog, SWT.NONE);
		inputComp.setLayout(new GridLayout(2, false));

		// name label
		Label nameLbl;
		nameLbl = new Label(inputComp, SWT.NONE);
		nameLbl.setText(MPNOZResourceManager.instance().getResourceString("RENAME_DIALOG_MACRO_NAME")); //$NON-NLS-1$

		// text field for name entry
		GridData data;
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 200;
		_nameTxt = new Text(inputComp, SWT.BORDER | SWT.SINGLE);
		_nameTxt.setTextLimit(32);
		_nameTxt.setLayoutData(data);
		_nameTxt.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event event) {
				validateNameEntry();
			}
		});

		// message label
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		_statusComp = new RenameStatusComp(inputComp, SWT.NONE);
		_statusComp.setLayoutData(data);

		return inputComp;
	}

	@Override
	public void processOKAction() {
		// The stored name is trimmed, matching the trimmed name given to the import check.
		_macro.setName(_nameTxt.getText().trim());

		_nameChanged = true;
		_okPressed = true;
		super.processOKAction();
	}

	@Override
	public void processCancelAction() {
		_nameChanged = false;
		_okPressed = false;

		super.processCancelAction();
	}

	/**
	 * Checks if the name was changed in the dialog.
	 * 
	 * @return {@code true} if the name was changed.
	 */
	public boolean isNameChanged() {
		return _nameChanged;
	}

	/**
	 * validation of entered name
	 */
	final void validateNameEntry() {

		// The special-character check runs on the untrimmed text. Any message from it disables OK
		// and skips the import check.
		StatusMessageUpdate statUpdate = _macroController.validateNoSpecialChars(_nameTxt.getText(),
				getResMgr().getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME"), false); //$NON-NLS-1$

		if (statUpdate != null) {
			_statusComp.setMessage(statUpdate.getMessage());
			_statusComp.setIconType(statUpdate.getMessageType());
			getOKButton().getControl().setEnabled(false);
			return;
		}
		MacroImportValidation validation = _libImportController.getImportableStatusForMacro(_macro, _nameTxt.getText().trim(), false);
		// Status type 0 shows the generic import-OK text instead of the validation's own message.
		if (validation.getStatusType() == 0) {
			_statusComp.setMessage(getResMgr().getResourceString("MACRO_IMPORT_OK"));
		} else {
			_statusComp.setMessage(validation.getStatusMessage());
		}
		// in case of save as modification of name / enablement
		_nameTxt.setEnabled(validation.isEditable() || _isSaveAs);
		_statusComp.setImage(validation.getStatusImage());
		getOKButton().getControl().setEnabled(validation.canImport());

	}

	/**
	 * @return true if user pressed OK
	 */
	public boolean isOKPressed() {
		return _okPressed;
	}

}
