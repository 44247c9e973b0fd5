package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard;

/**
 * A failure on a unit wizard data file, which the motion monitoring block logs when its removal
 * drops the block's wizard data.
 */
public class WizardDataFileException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
