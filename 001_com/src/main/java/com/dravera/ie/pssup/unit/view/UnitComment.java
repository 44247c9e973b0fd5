package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for showing and editing the comment of a unit.
 */

public class UnitComment extends BaseDialog implements HelpListener {
	private Text _comment;
	private Unit _selectedUnit;
	private boolean _isStep7Comment = false;
	
	public UnitComment(Shell parent, Unit selectedUnit, boolean isStep7Comment) {
		// The base dialog has to build the input pane, through createInputPane, before
		// displayComment runs. Otherwise _comment would still be null.
		super(parent, 43104,
				PilzResourceManager.instance().getResourceString("UNIT_COMMENT_DLG_TITLE"), (short) 1, true, "", "");
		_selectedUnit = selectedUnit;
		_isStep7Comment = isStep7Comment;
		//check if config state has been selected
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROFINET_UNIT_COMMENT_DIAG_CONFIG", false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROFINET_UNIT_COMMENT_DIAG_CONFIG", false);
		}
		
		displayComment();
		// The dialog is opened from the constructor, so building an instance shows it.
		open();
	}

	private void displayComment() {
		// A null comment leaves the field empty rather than passing null to setText.
		if (_selectedUnit.getComment() != null)
			_comment.setText(_selectedUnit.getComment());
		
		// The Step 7 comment is shown read only. Only an editable comment gets the
		// select-all-on-focus behaviour.
		if (_isStep7Comment)
			_comment.setEditable(false);
		else
			_comment.addFocusListener(new TextFocusListener());
	}

	public void helpRequested(HelpEvent e) {
		processHelpAction(); 		
	}

	/**
	 *Creates the main panel for the dialog.
	 *@return the panel which should be used for the dialog
	 */
	public Composite createInputPane() {
		// Main part of the dialog.
		Composite panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// This layout is replaced a few lines below by panelLayout, and only the second one takes
		// effect.
		panel.setLayout(gridLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);		
		
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		
		PilzText commentText = new PilzText(getShell(), panel, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP, "", "");
		// The cast relies on PilzText wrapping an SWT Text control.
		_comment = (Text) commentText.getControl();
		_comment.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		data.verticalSpan = 6;
		data.heightHint = 100;
		data.widthHint = 400;
		_comment.setLayoutData(data);			
		// Focus is set while the pane is built, so the cursor is in the comment when the dialog
		// opens.
		_comment.setFocus(); //get the dialog and widget focus directly

		return panel;
	}

	/**
	 *Helper method to set the common layout data of all push-buttons.
	 *@param button the button which should be layouted
	 */
	protected void setTableButtonLayoutData(Button button) {
		RowData data = new RowData();
		data.height = 23;
		int width = 75;  		
		// Every button is at least 75 pixels wide and grows to its preferred width when the label
		// is longer.
		data.width = Math.max(width, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}
	
	/**
	 * Focus listener to select the text in the field.
	 */
	private class TextFocusListener implements FocusListener {

		/**
		 * Select the text in the selected text field.
		 */
		public void focusGained(FocusEvent evt) {
			Text txt = (Text)evt.getSource();
			txt.selectAll();
		}

		/**
		 * Remove selected text if focus lost.
		 */
		public void focusLost(FocusEvent evt) {
			Text txt = (Text)evt.getSource();
			// Setting the selection to 0 collapses it to a caret at the start, which removes the
			// highlight left by focusGained.
			txt.setSelection(0);
		}
	}	
		
	/**
	 * On Cancel close the dialog without any action.
	 */
	public void processCancelAction() {
		getShell().dispose();		
	}

	/**
	 * Open help.
	 */
	public void processHelpAction() {
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);		
	}

	/**
	 * On OK write an editable comment back to the unit and close the dialog.
	 */
	public void processOKAction() {
		if (!_isStep7Comment)
			_selectedUnit.setComment(_comment.getText());
		getShell().dispose();	
	}

}
