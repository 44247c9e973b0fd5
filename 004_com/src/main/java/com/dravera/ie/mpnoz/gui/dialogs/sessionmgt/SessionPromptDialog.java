/*
 * Asks the user for a product code and serial number and closes with OK only when the online
 * session manager reports that the pair matches. The constructor registers the dialog as an
 * observer of the "ONLINE" boolean state before opening it. OK with a match, Cancel, and an
 * offline notification each detach it again. Callers read the outcome through isDeviceIdCorrect.
 */
package com.dravera.ie.mpnoz.gui.dialogs.sessionmgt;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Class SessionPromptDialog.
 */
public class SessionPromptDialog extends PNOZSWTBaseDialog implements
		IBooleanObserver {
	/**
	 * Stays false until OK finds a match, and Cancel sets it back to false, so it is true only
	 * after an accepted OK.
	 */
	private boolean _isDeviceIdCorrect = false;
	
	// Text Fields
	private Text _serialNoTxt;
	private Text _productCodeTxt;
	
	/** Length of the device id. */
	private static final int LENGTH_DEVICE_ID = 10;
	
	/**
	 * Instantiates a new session prompt dialog.
	 * 
	 * @param parent the parent
	 * @param dialogTitle the dialog title
	 */
	public SessionPromptDialog(Shell parent, String dialogTitle) {
		super(parent, 43104, dialogTitle, false, "", "");
		// Attached before open() so that going offline while the prompt is shown closes it through
		// update.
		PilzStateManager.getSoleInstance().getState(
				"ONLINE").attach(this);
		open();
	}

	/*
	 *  (non-Javadoc)
	 * @see
	 * com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
	 */
	@Override
	public Composite createInputPane() {
		Composite retVal = null;
		retVal = new Composite(getShell(), SWT.NONE);
		GridLayout gridLayout = null;
		// Two columns: the header spans both, an empty row follows, then a row of labels with
		// product code left and serial number right, and the two text fields beneath in the same
		// order.
		gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 7;
		retVal.setLayout(gridLayout);
		
		GridData gridData = null;
		
		Label headerLbl = new Label(retVal, SWT.NONE);
		headerLbl.setText(MPNOZResourceManager.instance().getResourceString(
				"DIALOG_SESSION_PROMPT_ENTER_DEVICE_ID"));
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		headerLbl.setLayoutData(gridData);
		
		// First add a row of spaces into the layout
		new Label(retVal, SWT.NONE);
		// Two empty labels fill both cells of one row, giving the blank spacer row.
		new Label(retVal, SWT.NONE);
		
		// Row 2
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		Label productCodeLbl = new Label(retVal, SWT.NONE);
		productCodeLbl.setText(MPNOZResourceManager.instance().getResourceString(
				"DIALOG_SESSION_PROMPT_PRODUCT_CODE"));
		productCodeLbl.setLayoutData(gridData);
		
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		Label serialNoLbl = new Label(retVal, SWT.NONE);
		serialNoLbl.setText(MPNOZResourceManager.instance().getResourceString(
				"DIALOG_SESSION_PROMPT_SERIAL_NO"));
		serialNoLbl.setLayoutData(gridData);
		
		_productCodeTxt = new Text(retVal, SWT.BORDER);
		// Both fields are capped at LENGTH_DEVICE_ID, that is 10 characters.
		_productCodeTxt.setTextLimit(LENGTH_DEVICE_ID);
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		_productCodeTxt.setLayoutData(gridData);
		
		_productCodeTxt.setData("name", "BASE_MODULE_DEVICE_ID_TEXT");
		
		_serialNoTxt = new Text(retVal, SWT.BORDER);
		_serialNoTxt.setTextLimit(LENGTH_DEVICE_ID);
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		_serialNoTxt.setLayoutData(gridData);
		_serialNoTxt.setData("name", "BASE_MODULE_SERIAL_NUM_TEXT");
		return retVal;

	}

	/*
	 *  (non-Javadoc)
	 * @see
	 * com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction() {
		// The check is left to the session manager; the field texts are passed exactly as typed,
		// with no trimming.
		_isDeviceIdCorrect = MPNOZFrame.getInstance().getMiddleInterface()
				.getOnlineInterface().getSessionMgr().isEqual(
						_productCodeTxt.getText(), _serialNoTxt.getText());
		// On a mismatch the dialog stays open with the entries kept, so the user can correct them
		// after the error message.
		if (_isDeviceIdCorrect) {
			PilzStateManager.getSoleInstance().getState(
					"ONLINE").detach(this);
			super.processOKAction();
		} else {
			AppController.getInstance().openErrorDialog(
					MPNOZResourceManager
							.instance()
							.getResourceString("ERROR_MSG_DEVICE_IDS_DO_NOT_MATCH"));
		}
	}

	/**
	 * Checks if is device id correct.
	 * 
	 * @return true, if is device id correct
	 */
	public boolean isDeviceIdCorrect() {
		return _isDeviceIdCorrect;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processCancelAction()
	 */
	@Override
	public void processCancelAction() {
		// Reset so that a cancelled prompt never reports a correct device id.
		_isDeviceIdCorrect = false;
		PilzStateManager.getSoleInstance().getState(
				"ONLINE").detach(this);
		super.processCancelAction();
	}

	/*
	 *  (non-Javadoc)
	 * @see
	 * com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common
	 * .states.IBooleanSubject)
	 */
	@Override
	public void update(IBooleanSubject subject) {
		// Only a change to false (offline) is acted on; true notifications are ignored.
		if (subject.getState() == false) { // offline
			// Skips the close when the shell is gone, since a notification can arrive after the
			// dialog has already been disposed.
			if (getShell() != null && !getShell().isDisposed()) {
				processCancelAction(); // close
			}

		}
	}

}
