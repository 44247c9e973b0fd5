package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * 
 *This dialog box appears whenever user tries to import any diagnostic instances 
 * diagnostic name which already exists in the diagnostics configurator panel
 * This dialog provides an option for user to enter a unique diagnostics name and rename
 * the diagnostics instance being imported.
 *
 */
public class RenameDiagnosticInstanceDialog {
	
	private static final Logger logger = LoggerFactory.getLogger(RenameDiagnosticInstanceDialog.class);

	protected Shell _parent;
	protected Shell _dialog;

	Button _rename;
	Button _cancel;

	protected MPNOZResourceManager _resMgr;

	protected String _duplicateInstName = null;
	Text _newNameText = null;

	public RenameDiagnosticInstanceDialog(Shell parent, String duplicateInstName) {

		try {
			_parent = null;
			_dialog = null;
			_parent = parent;
			_duplicateInstName = duplicateInstName;

			//Get the ResourceManager
			_resMgr = MPNOZResourceManager.instance();

			init();

			//Set the dialog titles
			_dialog.setText(_resMgr.getResourceString("IMPORT_DIAGNOSTIC_RENAME_TYPE_TITLE")); //$NON-NLS-1$

			//Adjust the dialog size
			_dialog.pack();
			PNOZGUIUtil.centerDialog(_dialog);

			_dialog.open();
			// The constructor blocks here and runs the event loop until the dialog is disposed, so
			// callers only continue once Rename or Cancel has closed it. A caught exception is
			// only logged and the constructor still returns normally.
			while (!_dialog.isDisposed()) {
				if (!_dialog.getDisplay().readAndDispatch()) {
					_dialog.getDisplay().sleep();
				}
			}
		}
		catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ex.getMessage(), ex); 		
		}
	}

	private void init() {

		try {

			//Create the dialog and the button panel (default button panel).
			_dialog = new Shell(_parent, SWT.PRIMARY_MODAL | SWT.TITLE | SWT.BORDER | SWT.CLOSE);

			GridLayout layout = new GridLayout();
			layout.marginHeight = 12;
			layout.marginWidth = 12;
			layout.numColumns = 1;
			_dialog.setLayout(layout);

			//Add prompt message.
			Composite composite = new Composite(_dialog, SWT.NONE);
			composite.setLayout(new GridLayout());
			Label promptText = new Label(composite, SWT.NONE);
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			promptText.setLayoutData(gridData);

			Object[] arguments = new Object[1];
			arguments[0] = _duplicateInstName;
			promptText.setText(MessageFormat.format(_resMgr.getResourceString("IMPORT_DIAGNOSTICS_RENAME_TYPE_TEXT"), //$NON-NLS-1$
					arguments));

			gridData.grabExcessHorizontalSpace = true;
			// The label and the text box share this GridData, so both get this width: at least 270
			// pixels, or the prompt's own width if wider. Changes here still apply because layout
			// only happens at pack().
			gridData.widthHint = Math.max(270, promptText.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);

			//Add a text box.
			_newNameText = new Text(_dialog, SWT.BORDER);
			_newNameText.setLayoutData(gridData);
			// The user can type at most 40 characters.
			_newNameText.setTextLimit(40);
			_newNameText.setText(_duplicateInstName);
			// The whole proposed name is selected so that typing replaces it.
			_newNameText.setSelection(0, _duplicateInstName.length());
			
			//Add Keylistener to handle text changes
			TextKeyListener textKeyListener = new TextKeyListener(this);
			_newNameText.addKeyListener(textKeyListener);

			createButtonPane();

		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ex.getMessage(), ex); //$NON-NLS-1$						
		}
	}

	public Composite createButtonPane() {
		
		Composite buttonPane = new Composite(_dialog, SWT.NONE);
		GridLayout grid = new GridLayout();
		grid.numColumns = 5;
		grid.makeColumnsEqualWidth = true;
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		buttonPane.setLayout(grid);
		buttonPane.setLayoutData(gd);

		// Margins set after setLayout still apply because the grid is read only when the dialog is
		// packed.
		grid.marginHeight = 6;
		grid.marginWidth = 6;

		//Add Rename, Cancel buttons.
		_rename = new Button(buttonPane, SWT.PUSH);
		String strRename = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME"), //$NON-NLS-1$
				_resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME_MNEMONIC")); //$NON-NLS-1$
		_rename.setText(strRename);
		setupButton(_rename);
		_rename.addSelectionListener(new ButtonSelectionListener(this));

		_cancel = new Button(buttonPane, SWT.PUSH);
		String strCancel = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_CANCEL"), //$NON-NLS-1$
				_resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_CANCEL_MNEMONIC")); //$NON-NLS-1$
		_cancel.setText(strCancel);
		setupButton(_cancel);
		_cancel.addSelectionListener(new ButtonSelectionListener(this));

		// Enter in the text box fires Rename, which still goes through the uniqueness checks.
		_dialog.setDefaultButton(_rename);
		return buttonPane;
	}

	protected void setupButton(Button b) {
		GridData gd;
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		gd.heightHint = 23;
		// Each button is 23 pixels high and at least 75 wide, or wider if its label needs it.
		gd.widthHint = Math.max(75, b.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		b.setLayoutData(gd);
	}

	static class ButtonSelectionListener implements SelectionListener {
		final RenameDiagnosticInstanceDialog dialog;

		ButtonSelectionListener(RenameDiagnosticInstanceDialog renameDiagnosticTypeDialog) {
			this.dialog = renameDiagnosticTypeDialog;
		}	
		public void widgetSelected(SelectionEvent e) {
			if(e.getSource() == dialog._rename) {
				String strText = dialog._newNameText.getText().trim();
				//Get the language tag for current project
				String projLangTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
				//Check if renamed diagnostics instance name matches any other translation string used in current project
				String idStr = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(projLangTag, strText, "F");
				//And check if that matches string is used more than 0 times
				int nUsedTimes = LanguageDataManager.getInstance().getNumberOfTimesStringUsed(idStr);
				
				//Proceed only if user provides a non empty, unique diagnostics name
				if(dialog._duplicateInstName.equals(strText) || strText.length() < 1 || (!(idStr.equals("-1")) && (nUsedTimes > 0))) {
					AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("IMPORT_DIAGNOSTIC_RENAME_TYPE_ERROR"));
				}
				else {				
					//set newly selected diagnostic name in diagnostic import manager
					DiagnosticImportManager.instance().setDiagnosticNameAfterRename(strText);
					//Change the key for map in diagnostics import manager
					DiagnosticImportManager.instance().renameMapToBeImportedInstanceKey(dialog._duplicateInstName);
					
					// On success the parent shell is closed too, while Cancel closes only this
					// dialog and returns to the parent.
					dialog._dialog.close();
					dialog._parent.dispose();
				}
			}else if(e.getSource() == dialog._cancel) {
				dialog._dialog.close();
			} 
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			// Default selection (for example Enter) is handled exactly like a click.
			widgetSelected(e);
		}	
	}

	static class TextKeyListener implements KeyListener {
		final RenameDiagnosticInstanceDialog dialog;

		TextKeyListener(RenameDiagnosticInstanceDialog renameDiagnosticTypeDialog) {
			this.dialog = renameDiagnosticTypeDialog;
		}

		public void keyPressed(KeyEvent e) {
		}

		//Enable or disable Rename button based on whether the text box is empty
		public void keyReleased(KeyEvent e) {
			int length = dialog._newNameText.getText().length();
			// This counts untrimmed text, so spaces alone keep Rename enabled; the trimmed check
			// in widgetSelected still rejects them.
			if (length == 0) {
				dialog._rename.setEnabled(false);
			} else if (length > 0) {
				dialog._rename.setEnabled(true);
			}
		}
	}
}
