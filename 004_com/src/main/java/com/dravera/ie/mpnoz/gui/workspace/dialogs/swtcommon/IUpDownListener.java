package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

/**
 * Told when the user steps a value up or down.
 */
public interface IUpDownListener {

	void fireUp();

	void fireDown();
}
