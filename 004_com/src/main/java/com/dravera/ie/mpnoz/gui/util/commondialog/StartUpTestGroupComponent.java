/*
 * Builds a shadowed group with one check box for the block's start-up test, taking its texts and
 * initial value from the link. Each selection change is written to the link at once, so
 * processData has nothing left to save and only returns true.
 */
package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The start-up test group of a block dialog: one check box, whose setting goes to the block
 * through the link as soon as it changes.
 */
public class StartUpTestGroupComponent implements IDialogComponent {

	private final IStartUpTestGroupLink _link;

	private final Group _startUpGroup;

	private final Button _startUpTest;

	public StartUpTestGroupComponent(Composite parent, IStartUpTestGroupLink link) {
		_link = link;
		_startUpGroup = new Group(parent, SWT.SHADOW_IN);
		_startUpGroup.setLayout(new GridLayout());
		_startUpGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_startUpGroup.setText(_link.getStartUpGroupName());
		_startUpTest = new Button(_startUpGroup, SWT.CHECK);
		_startUpTest.setText(_link.getStartUpCheckBtnName());
		_startUpTest.setSelection(_link.getHasStartUpTest());
		_startUpTest.addSelectionListener(new StartupTestSelectionListener(this));
	}

	void startupTestSelectionChanged() {
		_link.setHasStartUpTest(_startUpTest.getSelection());
	}

	@Override
	public boolean processData() {
		return true;
	}

	@Override
	public boolean update() {
		// The check box is not reread from the link after construction, and false is returned.
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		_startUpGroup.setEnabled(enabled);
		// The check box is disabled on its own as well, since in SWT a disabled parent does not
		// grey out its children.
		_startUpTest.setEnabled(enabled);
	}

	@Override
	public Composite getComposite() {
		return _startUpGroup;
	}
}
