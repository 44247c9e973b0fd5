package com.dravera.ie.iec.gui.editor.diagramscale;

/**
 * The <code>EditorScale</code> class is used as a central accessor to the current scale value.
 *
 */
public class EditorScale{
	
	/**
	 * Holds the square root of the selected zoom factor, set only from DiagramScaleCombo in this
	 * package.
	 */
	private static double _currentScale = 1.0;
	
	private EditorScale() {
	}

	public static double getCurrentScale() {
		return _currentScale;
	}
	
	static void setCurrentScale(double currentScale) {
		_currentScale = currentScale;
	}
	
	public static final double PRINTING_SCALE_MODIFIER = 1.5;
	/**
	 * Reciprocal of PRINTING_SCALE_MODIFIER, 1 / 1.5.
	 */
	public static final double PRINTING_SCALE_MODIFIER_INVERSE = 0.6666666666666666;
}
