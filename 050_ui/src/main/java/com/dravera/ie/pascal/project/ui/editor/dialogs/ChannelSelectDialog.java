/*
 * Title-area dialog that asks the user to pick channel one or two through a pair of radio buttons.
 * createDialogArea wraps the content in a scrolled composite and delegates to
 * createPilzDialogArea, which builds the radio group; each button's listener writes its number
 * into _channelSelected. getChannelSelection reads that field as a string after the dialog closes.
 * The dialog's title and description are applied in createContents, once the base class has built
 * the title area.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ChannelSelectDialog extends TitleAreaDialog {

	/**
	 * Zero until a radio button is selected, then 1 or 2 depending on the last button picked.
	 */
	private int _channelSelected;
	private final String _dialogTitle; 
	/**
	 * The shell text always comes from this fixed message; the constructor's shellTitle argument
	 * goes to setTitle instead.
	 */
	private final String _shellTitle = ProjectMessages.ChannelSelectDialog_PAScal;

	protected static final int WIDTH = 400;
	protected static final int HEIGHT = 400;

	
	public ChannelSelectDialog(Shell parent, String shellTitle, String dialogTitle) {
		super(parent);
		setTitle(shellTitle);
		_dialogTitle = dialogTitle;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		/* 0) create pilz logo separator */
		Label titleBarSeparator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		// The separator fills the full width so it underlines the title area.
		titleBarSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		/* 1) create scrollable composite */
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		// The scrolled composite grabs all spare space in both directions, letting the content
		// scroll when the dialog is smaller than it.
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		/* 2) create composite for content */
		Composite composite = new Composite(sc, SWT.NONE);
		GridLayout gridLayoutComposite = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		composite.setLayout(gridLayoutComposite);
		GridData gridDataComposite = new GridData(SWT.FILL, SWT.FILL,
				true, true);
		composite.setLayoutData(gridDataComposite);
		composite.setFont(parent.getFont());

		/* 3) append to composite */
		createPilzDialogArea(composite);

		/* 4) fill composite & set style & return composite */
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		sc.setContent(composite);
		// Using the same preferred size as the minimum makes scrollbars appear only when the
		// dialog shrinks below the content; the expand flags stretch the content when there is
		// more room.
		sc.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		return sc;

	}
	
	@Override
    protected Control createButtonBar(Composite parent) {
        // separator composite above the default button bar
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        // Zero margins and spacing keep the separator flush with the dialog edges.
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        composite.setFont(parent.getFont());
        
        Label titleBarSeparator = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
		titleBarSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The base button bar is added to the same parent after this composite, so the separator
        // sits directly above the buttons.
        return super.createButtonBar(parent);
    }
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		 newShell.setText(_shellTitle);
	}

	protected void createPilzDialogArea(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		// fillDefaults removes margins, and grab lets the group area take the extra space.
		GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);
		GridLayoutFactory.fillDefaults().applyTo(composite);
		createChannelSelect(composite);
	}

	private void createChannelSelect(Composite composite) {
		Group selectAChannelGroup = new Group(composite, SWT.NONE);

		selectAChannelGroup.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, true));
		selectAChannelGroup.setText(ProjectMessages.ChannelSelectDialog_Subsystem_channel);
		GridLayout gridLayout = new GridLayout();
		// One column stacks the radio buttons vertically.
		gridLayout.numColumns = 1;
		selectAChannelGroup.setLayout(gridLayout);

		final Button channelOneButton = new Button(selectAChannelGroup, SWT.RADIO);
		// The first button does not grab vertical space, while the second one does, so spare
		// height goes below the second button.
		channelOneButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		channelOneButton.setText(ProjectMessages.ChannelSelectDialog_One);
		channelOneButton.addSelectionListener(new SelectionListener() {

			// Double-click or Enter selection is ignored; only widgetSelected records a channel.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				_channelSelected = 1;
			}
		});
		final Button channelTwoButton = new Button(selectAChannelGroup, SWT.RADIO);
		channelTwoButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		channelTwoButton.setText(ProjectMessages.ChannelSelectDialog_Two);
		channelTwoButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				_channelSelected = 2;
			}
		});
	}

	/**
	 * Concatenation turns the int into text, for example "2" after the second button was chosen,
	 * or "0" if neither was.
	 */
	public String getChannelSelection() {
		return _channelSelected + "";
	}

	@Override
	protected Control createContents(Composite parent) {
		// The title area must exist before setTitle and setMessage can show anything, so the base
		// contents are built first.
		Control contents = super.createContents(parent);
		setTitle(_dialogTitle);
		setMessage(PilzTitleAreaDialog.DESC_OK_TO_FINISH);
		return contents;
	}

}
