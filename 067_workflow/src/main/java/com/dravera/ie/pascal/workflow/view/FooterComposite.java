package com.dravera.ie.pascal.workflow.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The footer of the cheat sheet.
 *
 */
public class FooterComposite extends Composite {

	/* Finished */
	private Label _finished;
	
	/**
	 * Constructor.
	 * 
	 * @param parent The viewer's parent composite
	 */
	public FooterComposite(Composite parent, CheatSheet cheatSheet) {
		// The cheatSheet argument is not used.
		super(parent, SWT.NONE);
		designFooter();
	}
	
	/**
	 * @param finished
	 * 
	 * To set the footer visible or invisible depending on the status
	 */
	public void setFinished(boolean finished) {
		// Shows the completion label; it starts hidden.
		_finished.setVisible(finished);
	}

	/**
	 * Set up layout and create controls for the footer of the cheat sheet
	 */
	private void designFooter() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.minimumWidth = 165;
		setLayoutData(gridData);
		setBackground(Colours.backGroundColour);
		GridLayout gridLayout = new GridLayout();
		// Two columns, though only one label is added.
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		setLayout(gridLayout);
		_finished = new Label(this, SWT.NONE);
		// Fixed text, not taken from WorkflowMessages.
		_finished.setText("The workflow is complete");
		_finished.setBackground(Colours.backGroundColour);
		_finished.setVisible(false);
	}
}
