/*
 * Supplies the fixed pixel layout used to draw workspace blocks: cell and tag sizes, icon anchors,
 * safety-line and divider Y positions, input-section widths and a font scale of 1. Each getter
 * returns a constant or a small sum of constants, so a subclass changes the layout by overriding
 * single getters, as the print strategy does. Many anchors derive from the main icon origin (20,
 * 5) or the logic-block data area (20, 30), so moving either origin shifts every icon built on it.
 * The Point getters create a new Point on each call.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

public class StandardWorkspaceSizing implements IWorkspaceSizingStrategy {

	// speed monitor inactivation positions
	public static final int INACTIVATION_Y_COORD_MS3P = 188;
	/**
	 * Public, unlike the package-visible block constants, and read back as doubles by the speed
	 * monitor inactivation getters.
	 */
	public static final int INACTIVATION_Y_COORD_MS4P = 178;

	// dimensions of the standard blocks
	static final int CELL_WIDTH = 76;
	static final int CELL_HEIGHT = 125;
	static final int TAG_HEIGHT = 25;
	
	
	static final int BLOCK_USERTEXT_POS_X = 10;
	static final int BLOCK_USERTEXT_POS_Y = 48;
	
	/**
	 * Function blocks place user text 2 pixels lower than other blocks: 48 + 2 = 50.
	 */
	static final int FUNCTION_BLOCK_USERTEXT_POS_Y = BLOCK_USERTEXT_POS_Y + 2;
	
	static final int BlOCK_MAIN_ICON_X = 20;
	static final int BLOCK_MAIN_ICON_Y = 5;

	// switch symbols
	static final int FB_SWITCH_TYPE_ICON_X = BlOCK_MAIN_ICON_X - 5;
	/**
	 * Switch-type icon lands at (20 - 5, 5 + 27) = (15, 32), relative to the main icon origin.
	 */
	static final int FB_SWITCH_TYPE_ICON_Y = BLOCK_MAIN_ICON_Y + 27;

	// start up symbols
	static final int FB_STARTUP_TYPE_ICON_X = BlOCK_MAIN_ICON_X - 6;
	/**
	 * Startup type icon at x = 20 - 6 = 14 and startup test icon at x = 20 + 12 = 32; only X is
	 * supplied for these, so callers choose the Y.
	 */
	static final int FB_STARTUP_TEST_ICON_X = BlOCK_MAIN_ICON_X + 12;
	
	// functions safety line
	static final int FB_SAFETY_LINE_Y_POSITION = 97;

	// valve
	static final int VALVE_SAFETY_LINE_Y_POSITION = 93;
	
	// feedback loop
	static final int OB_FEEDBACK_LOOP_ICON_X = BlOCK_MAIN_ICON_X - 4;
	/**
	 * Feedback loop icon lands at (20 - 4, 5 + 83) = (16, 88).
	 */
	static final int OB_FEEDBACK_LOOP_ICON_Y = BLOCK_MAIN_ICON_Y + 83;
	
	// reset condition symbols
	static final int RESET_TYPE_ICON_X = BlOCK_MAIN_ICON_X - 9;
	/**
	 * Reset type icon lands at (20 - 9, 5 + 89) = (11, 94).
	 */
	static final int RESET_TYPE_ICON_Y = BLOCK_MAIN_ICON_Y + 89;
	
		
	// reset condition line position
	static final int START_SAFETY_LINE_Y_POSITION = 85;
	
	// Normal AND line position
	static final int STANDARD_AND_LINE_Y_POSITION = 85;

	// Logic blocks data area
	static final int LB_SPECIFIC_DATA_AREA_X = 20;
	static final int LB_SPECIFIC_DATA_AREA_Y = 30;

	/**
	 * Enable time T Timer
	 */
	static final int TIMER_SYMBOL_POS_X = 23;
	static final int TIMER_SYMBOL_POS_Y = 89;
	
	/**
	 * All four flip-flop and plausibility descriptors share X = 76 - 73 = 3; R and P sit at Y = 30
	 * + 6 = 36, S and L 65 pixels lower at 101.
	 */
	static final int FLIPFLOP_R_POS_X = CELL_WIDTH - 73;
	static final int FLIPFLOP_R_POS_Y = LB_SPECIFIC_DATA_AREA_Y + 6;
	static final int FLIPFLOP_S_POS_X = CELL_WIDTH - 73;
	static final int FLIPFLOP_S_POS_Y = LB_SPECIFIC_DATA_AREA_Y + 6 + 65;
	static final int PLAUSIBILITY_P_POS_X = CELL_WIDTH - 73;
	static final int PLAUSIBILITY_P_POS_Y = LB_SPECIFIC_DATA_AREA_Y + 6;
	static final int PLAUSIBILITY_L_POS_X = CELL_WIDTH - 73;
	static final int PLAUSIBILITY_L_POS_Y = LB_SPECIFIC_DATA_AREA_Y + 6 + 65;
	
	static final int ROTATION_STARTUP_TYPE_ICON_X = FB_STARTUP_TYPE_ICON_X;
	/**
	 * Startup icon for a two-cell block sits at Y = 125 * 2 - 2 = 248, two pixels above the bottom
	 * of the double height; X reuses the function block startup X of 14.
	 */
	static final int ROTATION_STARTUP_TYPE_ICON_Y = CELL_HEIGHT * 2 - 2;

	static final int ROTATION_ENCODER_DIVIDER_Y_POS = 214;
	static final int ROTATION_INITIATOR_DIVIDER_Y_POS = 196;
	
	static final int ROTATION_ENCODER_STARTUP_DIVIDER_Y_POS = 241;
	static final int ROTATION_INITIATOR_STARTUP_DIVIDER_Y_POS = 246;
	
	/**
	 * Encoder sensor label: X = 76 - 80 + 16 = 12, Y = 214 - 6 = 208, just above the encoder
	 * divider.
	 */
	static final int ROTATION_ENCODER_SENSOR_X = CELL_WIDTH - 80 + 16;
	static final int ROTATION_ENCODER_SENSOR_Y = ROTATION_ENCODER_DIVIDER_Y_POS - 6;

	/**
	 * First initiator label: X = 76 - 86 + 20 = 10, Y = 196 - 1 = 195.
	 */
	static final int ROTATION_SENSOR_PROXY_ONE_X = CELL_WIDTH - 86 + 20;
	static final int ROTATION_SENSOR_PROXY_ONE_Y = ROTATION_INITIATOR_DIVIDER_Y_POS - 1;

	/**
	 * Second initiator label: X = 76 - 80 + 18 = 14, Y = 214 + 6 = 220.
	 */
	static final int ROTATION_SENSOR_PROXY_TWO_X = CELL_WIDTH - 80 + 18;
	static final int ROTATION_SENSOR_PROXY_TWO_Y = ROTATION_ENCODER_DIVIDER_Y_POS  + 6;
	
	/**
	 * Input section widths run from 150 through the average of 180 up to 300; the print width is
	 * derived from the average.
	 */
	private static final int TAG_MIN_WIDTH = 150;
	private static final int TAG_MAX_WIDTH = 300;
	private static final int TAG_AVG_WIDTH = 180;

	static final int USER_TEXT_PREVIEW_PANEL_WIDTH = 56;
	
	/**
	 * Constructor
	 */
	public StandardWorkspaceSizing() {
		// empty
	}

	/**
	 * Standard function block
	 */
	@Override
	public int getBlockWidth() {
		return CELL_WIDTH;
	}
	
	/**
	 * Standard function block
	 */
	@Override
	public int getBlockHeight() {
		return CELL_HEIGHT;
	}
	
	/**
	 * Standard function block
	 */
	@Override
	public int getTagHeight() {
		return TAG_HEIGHT;
	}

	/**
	 * FBs
	 */
	@Override
	public Point getMainIconCoords() {
		return new Point(BlOCK_MAIN_ICON_X , BLOCK_MAIN_ICON_Y);
	}

	/**
	 * Everywhere
	 */
	@Override
	public Point getUserTextCoords() {
		return new Point(BLOCK_USERTEXT_POS_X , BLOCK_USERTEXT_POS_Y);
	}
	
	/**
	 * FBs
	 */
	@Override
	public Point getFunctionUserTextCoords() {
		return new Point(BLOCK_USERTEXT_POS_X , FUNCTION_BLOCK_USERTEXT_POS_Y);
	}
	
	/**
	 * FBs
	 */
	@Override
	public Point getSwitchTypeIconCoords() {
		return new Point(FB_SWITCH_TYPE_ICON_X , FB_SWITCH_TYPE_ICON_Y);
	}
	
	/**
	 * FBs, valve, outputs
	 */
	@Override
	public Point getFeedbackLoopIconCoords() {
		return new Point(OB_FEEDBACK_LOOP_ICON_X , OB_FEEDBACK_LOOP_ICON_Y);
	}
	
	/**
	 * Everywhere
	 */
	@Override
	public Point getResetTypeIconCoords() {
		return new Point(RESET_TYPE_ICON_X  , RESET_TYPE_ICON_Y);
	}

	@Override
	public int getStartupTypeIconXCoord()
	{
		return FB_STARTUP_TYPE_ICON_X;
	}
	
	@Override
	public int getStartupTestIconXCoord()
	{
		return FB_STARTUP_TEST_ICON_X;
	}
	
	@Override
	public int getFunctionBlockSafetyLineYPos()
	{
		return FB_SAFETY_LINE_Y_POSITION;
	}
	
	
	@Override
	public int getPressValveSafetyLineYPos()
	{
		return VALVE_SAFETY_LINE_Y_POSITION;
	}

	@Override
	public int getStandardANDBlockSafetyLineYPos() {
		// 85 - 3 = 82.
		return STANDARD_AND_LINE_Y_POSITION - 3;
	}

	/**
	 * Authorisation Block
	 */
	@Override
	public int getAuthoristaionBlockSafetyLineYPos() {
		// 85 + 5 * 2 + 3 = 98, below the standard AND line.
		return STANDARD_AND_LINE_Y_POSITION + 5 * 2 + 3;
	}
	
	/**
	 * PSEN1
	 */
	@Override
	public int getStandardPSENBlockSafetyLineYPos() {
		// 85 + 5 * 3 = 100.
		return STANDARD_AND_LINE_Y_POSITION + 5 * 3;
	}

	@Override
	public int getResetBlockSafetyLineYPos() {
		return START_SAFETY_LINE_Y_POSITION;
	}

	@Override
	public Point getLogicBlockDataCoords() {
		return new Point(LB_SPECIFIC_DATA_AREA_X , LB_SPECIFIC_DATA_AREA_Y);
	}

	@Override
	public Point getTimerIconCoords() {
		return new Point(TIMER_SYMBOL_POS_X , TIMER_SYMBOL_POS_Y);
	}
	
	@Override
	public Point getFlipFlopRDescCoords() {
		return new Point(FLIPFLOP_R_POS_X , FLIPFLOP_R_POS_Y);
	}

	@Override
	public Point getFlipFlopSDescCoords() {
		return new Point(FLIPFLOP_S_POS_X , FLIPFLOP_S_POS_Y);
	}
	
	@Override
	public Point getPlausibilityLDescCoords() {
		return new Point(PLAUSIBILITY_L_POS_X , PLAUSIBILITY_L_POS_Y);
	}

	@Override
	public Point getPlausibilityPDescCoords() {
		return new Point(PLAUSIBILITY_P_POS_X , PLAUSIBILITY_P_POS_Y);
	}

	@Override
	public Point getDoubleBlockStartupIconCoords() {
		return new Point(ROTATION_STARTUP_TYPE_ICON_X,
				ROTATION_STARTUP_TYPE_ICON_Y);
	}

	@Override
	public int getEncoderDividerYPos() {
		return ROTATION_ENCODER_DIVIDER_Y_POS;
	}
	
	@Override
	public int getEncoderStartupDividerYPos() {
		return ROTATION_ENCODER_STARTUP_DIVIDER_Y_POS;
	}
	
	@Override
	public int getInitiatorDividerYPos() {
		return ROTATION_INITIATOR_DIVIDER_Y_POS;
	}

	@Override
	public int getInitiatorStartupDividerYPos() {
		return ROTATION_INITIATOR_STARTUP_DIVIDER_Y_POS;
	}

	@Override
	public Point getEncoderSensorDescCoords() {
		return new Point(ROTATION_ENCODER_SENSOR_X,
				ROTATION_ENCODER_SENSOR_Y);
	}

	@Override
	public Point getInitiatorSensorInput1DescCoords() {
		return new Point(ROTATION_SENSOR_PROXY_ONE_X,
				ROTATION_SENSOR_PROXY_ONE_Y);
	}

	@Override
	public Point getInitiatorSensorInput2DescCoords() {
		return new Point(ROTATION_SENSOR_PROXY_TWO_X,
				ROTATION_SENSOR_PROXY_TWO_Y);
	}

	@Override
	public int getUserTextPreviewPanelWidth() {
		return USER_TEXT_PREVIEW_PANEL_WIDTH;
	}
	
	/**
	 * Font scaling for labels and text on the workspace
	 * 
	 * 1 is normal scaling
	 */
	@Override
	public double getFontScalingFactor()
	{
		return 1.0D;
	}

	@Override
	public int getInputSectionAvgWidth() {
		return TAG_AVG_WIDTH;
	}

	@Override
	public int getInputSectionMaxWidth() {
		return TAG_MAX_WIDTH;
	}
	
	@Override
	public int getInputSectionMinWidth() {
		return TAG_MIN_WIDTH;
	}

	@Override
	public int getInputSectionPrintWidth() {
		// 180 + 80 = 260, wider than the screen average but still under the 300 maximum.
		return TAG_AVG_WIDTH + 80;
	}

	@Override
	public double getSpeedMonitorInactivationYCoordMs3p()
	{
		// The int constant is widened to double on return.
		return INACTIVATION_Y_COORD_MS3P;
	}
	
	@Override
	public double getSpeedMonitorInactivationYCoordMs4p()
	{
		return INACTIVATION_Y_COORD_MS4P;
	}

	
	/*
	 * Magic numbers for printing
	 */
	@Override
	public int getYIncrementPrintBlock() {
		// The screen layout adds no Y offset per print block; the print strategy overrides this
		// with 10.
		return 0;
	}
}
