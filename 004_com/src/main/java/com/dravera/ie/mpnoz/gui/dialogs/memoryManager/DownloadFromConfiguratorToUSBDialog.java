/*
 * Shows a modal question with two radio choices, activate the project now or only download it, and
 * reports the outcome through isCancelled and getResult. OK stores whether the activate option is
 * selected and clears the cancelled flag. Cancel sets the flag and unwinds connection state in
 * MultiConnectionManager: a swapped-in device Ethernet connection is replaced by the saved project
 * connection, and the DHCP download flag is reset.
 */
package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * {@code DownloadFromConfiguratorToUSBDialog} asks whether the downloaded project should be activated or only downloaded.
 */
public class DownloadFromConfiguratorToUSBDialog extends PNOZSWTBaseDialog {

	private static final String TITLE = MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_DOWNLOAD_DIALOG_TITLE"); //$NON-NLS-1$

	private Button _noActivate;
	private Button _activateNow;
	private IPilzResourceManager _resMgr;

	/**
	 * Stays false unless OK is pressed while the activate option is selected.
	 */
	private boolean _result = false;

	/**
	 * Starts true, so a dialog closed any way other than OK reads as cancelled; only
	 * processOKAction sets it to false.
	 */
	private boolean cancelled = true;

	/**
	 * Creates a new {@code DownloadFromConfiguratorToUSBDialog} with the given {@code parentShell}.
	 * 
	 * @param parentShell
	 *            the parent shell of this dialog
	 */
	public DownloadFromConfiguratorToUSBDialog(Shell parentShell) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, TITLE, (short) 0, false, null, null);
		// open() runs at the end of the constructor, so the dialog is shown as soon as it is
		// created.
		_dialog.setMinimumSize(150, 100);
		open();

	}

	@Override
	public Composite createInputPane() {

		_resMgr = MPNOZResourceManager.instance();

		// main composite
		Composite inputCompo = new Composite(getShell(), SWT.NONE);
		inputCompo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		inputCompo.setLayout(new GridLayout());

		// top composite
		Composite topComp = new Composite(inputCompo, SWT.NONE);
		topComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		topComp.setLayout(new GridLayout(2, false));

		// image
		Label img = new Label(topComp, SWT.NONE);
		img.setImage(Display.getCurrent().getSystemImage(8));

		// text
		Label text;
		text = new Label(topComp, SWT.NONE);
		text.setText(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG_DOWNLOAD_DIALOG_INFO")); //$NON-NLS-1$

		// bottom composite
		Composite bottomComp = new Composite(inputCompo, SWT.NONE);
		bottomComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 15;
		bottomComp.setLayout(layout);
		// This one GridData instance is set on both radio buttons, so both get the same 250-pixel
		// width hint.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL);
		gridData.widthHint = 250;

		// activate project option
		_activateNow = new Button(bottomComp, SWT.RADIO);
		_activateNow.setText(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG_DOWNLOAD_DIALOG_OPTION_ACTIVATE_PROJECT")); //$NON-NLS-1$
		_activateNow.setLayoutData(gridData);

		// download only option
		_noActivate = new Button(bottomComp, SWT.RADIO);
		_noActivate.setText(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG_DOWNLOAD_DIALOG_OPTION_ONLY_DOWNLOAD")); //$NON-NLS-1$
		_noActivate.setLayoutData(gridData);

		return inputCompo;

	}

	@Override
	public void processOKAction() {
		// add result
		_result = _activateNow.getSelection();
		cancelled = false;

		super.processOKAction();

	}

	@Override
	public void processCancelAction() {
		// The base cancel runs first; the remaining steps undo the connection setup made for the
		// download.
		super.processCancelAction();
		cancelled = true;
		// When the device Ethernet connection was swapped in, the project connection held in the
		// temp slot is restored, the slot is cleared and the flag is reset.
		// MB1UpdateEthernetConfiguration does the same restore when its download fails.
		if (MultiConnectionManager.getInstance().usingDeviceEthernetConnection()) {
			MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getTempProjectConnection());
			MultiConnectionManager.getInstance().setTempProjectConnection(null);
			MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(false);

		}
		// Cleared on every cancel, whether or not a device connection was in use.
		MultiConnectionManager.getInstance().setDownloadingDHCP(false);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Returns result. {@code true} if activating the project was chosen.
	 * 
	 * @return the result
	 */
	public boolean getResult() {
		return _result;
	}
}
