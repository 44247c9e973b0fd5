package com.dravera.ie.pascal.workflow.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * The header of the cheat sheet.
 *
 */
public class HeaderComposite extends Composite {

	/* Title of the work flow*/
	private final String _title;
	
	/**
	 * Constructor.
	 * 
	 * @param parent The viewer's parent composite
	 */
	public HeaderComposite(Composite parent, String title, String shortDescription){
		// The short description is accepted but never shown.
		super(parent, SWT.NONE);
		_title = title;
		designComposite();
	}
	
	/**
	 * Set up the layout and create the controls for the header of the cheat sheet.
	 */
	private void designComposite() {
		setBackground(Colours.backGroundColour);
		setForeground(Colours.textColour);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
		StyledText textLabel = new StyledText (this, SWT.WRAP);
		// A new Font per header, disposed together with the title.
		final Font titleFont = new Font(Display.getCurrent(), "Tahoma", 10, SWT.BOLD);
		textLabel.setFont(titleFont);
		textLabel.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				titleFont.dispose();
			}
		});
		// Disabled so the title cannot be focused or selected.
		textLabel.setEnabled(false);
		textLabel.setBackground(Colours.backGroundColour);
		textLabel.setText(_title);

		// title layout
		GridData gridData = new GridData();
		// Spans both columns of the two-column layout.
		gridData.horizontalSpan = 2; 
		gridData.grabExcessHorizontalSpace = true;
		textLabel.setLayoutData(gridData);
	}
}
