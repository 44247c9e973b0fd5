package com.dravera.ie.mpnoz.gui.swtworkspace.common;

/**
 * Defines size constants used for the different components that appear in MPNOZ interface.
 */
public interface IPilzComponentSizes
{

	/** The default width for small command buttons */
	public final static int SMALL_COMMAND_BUTTON_WIDTH = 85;
	/** The default height for small command buttons */
	public final static int SMALL_COMMAND_BUTTON_HEIGHT = 23;
	/** The default width for large command buttons */
	public final static int LARGE_COMMAND_BUTTON_WIDTH = 100;
	/** The default height for large command buttons */
	public final static int LARGE_COMMAND_BUTTON_HEIGHT = 27;
	/** The extra large default width for command buttons */
	public final static int EXTRA_LARGE_COMMAND_BUTTON_WIDTH = 115;
	/** Large font size */
	public final static int LARGE_FONT_SIZE = 13;
	/** Small font size */
	public final static int SMALL_FONT_SIZE = 11;

}
