package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import org.eclipse.swt.widgets.Shell;

/**
 * A block dialog's shell that shows the block's title and refreshes it when the block's data
 * changes.
 */
public abstract class AbstractExtendedBlockDialog extends Shell {

	protected AbstractExtendedBlockDialog(Shell parent, int style) {
		super(parent, style);
	}

	/** Refreshes the title from the block's current data. */
	public abstract void triggerTitleUpdate();

	@Override
	protected void checkSubclass() {
		// a subclass of the shell
	}
}
