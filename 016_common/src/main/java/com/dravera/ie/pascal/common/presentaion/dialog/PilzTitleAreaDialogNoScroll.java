/*
 * Same dialog frame as the base class, but subclass content goes directly under a separator, with
 * no scrolled pane. The dialog area therefore sizes to its content, within the bounds set by the
 * inherited getInitialSize. Everything else, including the button bar and page-complete handling,
 * is inherited unchanged.
 */
package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract dialog box class which allows to set a unified front side of the
 * application without scroll bars
 * 
 */
public abstract class PilzTitleAreaDialogNoScroll extends PilzTitleAreaDialog {

	public PilzTitleAreaDialogNoScroll(Shell parentShell, String shellTitle,
			String dialogTitle) {

		super(parentShell, shellTitle, dialogTitle);
	}

	protected abstract Control createPilzDialogArea(Composite parent);

	@Override
	protected Control createDialogArea(Composite parent) {

		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite areaComponent = new Composite(parent, SWT.NONE);
		areaComponent.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		areaComponent.setLayoutData(layoutData);
		areaComponent.setFont(parent.getFont());

		// The control returned by the subclass hook becomes the dialog area result, not the
		// wrapping composite created above.
		return createPilzDialogArea(areaComponent);
	}
}
