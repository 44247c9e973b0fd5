/*
 * Contract for the pixel sizes and positions that workspace blocks are drawn with, so that each
 * GUI variant can supply its own layout through one implementation. Callers read block width and
 * height, tag height, icon and text coordinates, divider and safety line positions, font scaling
 * and input section widths. EastAsianWorkspaceSizing shows that implementations may derive some
 * values from others, such as coordinates computed from the main icon position or from the tag
 * height. Implementations return plain numbers and keep no state.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

/**
 * Interface containing various methods for sizing of blocks within the
 * workspace depending on the GUI variant.
 * 
 */
public interface IWorkspaceSizingStrategy
{
	/**
	 * As an interface field this is implicitly static and final, so it is 100 for every
	 * implementation; EastAsianWorkspaceSizing returns 120 from getStandardPSENBlockSafetyLineYPos
	 * instead of reading it.
	 */
	public final static int STANDARD_PSEN_LINE_Y_POSITION = 100;

	// Methods returning block dimension information
	public int getBlockWidth();

	/**
	 * Heights and y positions are pixels measured downward from the block's top edge.
	 */
	public int getBlockHeight();

	// Method returning dimension information relative to tag height
	public int getTagHeight();

	// Methods returning icon and text position information
	public Point getMainIconCoords();

	public Point getUserTextCoords();

	public Point getFunctionUserTextCoords();

	public Point getSwitchTypeIconCoords();

	public int getStartupTestIconXCoord();

	public int getFunctionBlockSafetyLineYPos();

	public int getPressValveSafetyLineYPos();

	public Point getFeedbackLoopIconCoords();

	public Point getResetTypeIconCoords();

	public int getResetBlockSafetyLineYPos();

	public Point getLogicBlockDataCoords();

	public Point getTimerIconCoords();

	public Point getFlipFlopRDescCoords();

	public Point getFlipFlopSDescCoords();

	public Point getPlausibilityLDescCoords();

	public Point getPlausibilityPDescCoords();

	public Point getDoubleBlockStartupIconCoords();

	public int getEncoderDividerYPos();

	public int getEncoderStartupDividerYPos();

	public int getInitiatorDividerYPos();

	public int getInitiatorStartupDividerYPos();

	public Point getEncoderSensorDescCoords();

	public Point getInitiatorSensorInput1DescCoords();

	public Point getInitiatorSensorInput2DescCoords();

	public int getUserTextPreviewPanelWidth();

	public int getStandardANDBlockSafetyLineYPos();

	public int getAuthoristaionBlockSafetyLineYPos();

	public int getStandardPSENBlockSafetyLineYPos();

	/**
	 * A multiplier for font sizes; the East Asian variant returns 0.85.
	 */
	public double getFontScalingFactor();

	public int getInputSectionMaxWidth();

	public int getInputSectionMinWidth();

	public int getInputSectionAvgWidth();

	public int getInputSectionPrintWidth();

	/**
	 * These two return double, so callers receive positions that may have a fractional part.
	 */
	public double getSpeedMonitorInactivationYCoordMs3p();

	public double getSpeedMonitorInactivationYCoordMs4p();

	/**
	 * An extra y offset per printed block; zero means no offset.
	 */
	public int getYIncrementPrintBlock();

	public int getStartupTypeIconXCoord();
}
