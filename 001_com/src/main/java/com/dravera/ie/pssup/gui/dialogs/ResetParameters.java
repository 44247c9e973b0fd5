/*
 * Asks whether parameters should be reset, using a single checkbox in a modal dialog opened from
 * the constructor. When OK is pressed with the box ticked, a warning message box asks for
 * confirmation; with the box clear, the dialog closes straight away. F1 reaches the same help
 * action as the dialog's help command.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ResetParameters extends BaseDialog {
	
	private Button _reset;
	
	public ResetParameters(Shell parent) {
		super(parent, 43104, 
				PilzResourceManager.instance().getResourceString("RESET_PARAMETERS_TITLE"),
				(short) 0, true, "","");
		// Registered before open so F1 works as soon as the dialog appears.
		_dialog.addHelpListener(new F1SelectedListener());
		open();
	}
	
	class F1SelectedListener implements HelpListener {
		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
	}
	
	@Override
	public Composite createInputPane() {

		Composite panel = new Composite( _dialog, SWT.NONE );
		GridLayout gridLayout = new GridLayout();
		panel.setLayout( gridLayout );
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		// The layout reads these fields only when it lays out the panel, so setting them after
		// setLayout still takes effect.
		gridLayout.numColumns = 3;

		GridData data = new GridData();
		// Spanning all three columns gives the checkbox the whole row.
		data.horizontalSpan = 3;

		_reset = new Button(panel, SWT.CHECK);
		_reset.setText(PilzResourceManager.instance().getResourceString("RESET_PARAMETERS_CHECK"));
		_reset.setLayoutData(data);
		_reset.setSelection(false);
		
		return panel;
	}

	@Override
	public void processCancelAction() {

		getShell().dispose();
	}
	
	
	@Override
	public void processOKAction() {
		
		if (_reset.getSelection() == true) {
			// YES and NO both close the dialog, while CANCEL or dismissing the box leaves it open
			// so the checkbox can be changed.
			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_PARAMETERS_WARNING_MESSAGE"));
			msgDialog.setText(MainController.getDialogTitle());

			int res = msgDialog.open();
			if (res == SWT.YES) {
				getShell().dispose();
			} else if (res == SWT.NO) {
				 getShell().dispose();
			}
		} else {
			
			getShell().dispose();
		}
		
	}

	@Override
	public void processHelpAction() {
		
		// Uses the inherited help location and opens the topic named by the inherited help tag.
		PilzHelp testHelp = new PilzHelp(_helpLocation); 
		testHelp.showHelpTopic(this._helpTag);
	}

}
