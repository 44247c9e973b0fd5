/*
 * Supplies block dimensions and pixel positions of icons, texts, dividers and safety lines for the
 * East Asian GUI variant. Most values are fixed numbers or are derived from the BLOCK_HEIGHT
 * constant (145), from getBlockHeight() (150) or from getTagHeight() (30). Several methods build
 * on others: the divider and description positions reuse the double block startup icon position,
 * and the switch, logic data and timer positions reuse the main icon position. Changing one base
 * value therefore shifts every position derived from it.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

/**
 * Workspace sizing for the East Asian GUI variant
 * 
 */
public class EastAsianWorkspaceSizing implements IWorkspaceSizingStrategy
{

    // Variables for Block size
    static final int BLOCK_HEIGHT = 145;
    /**
     * Y of block user text; the function variant places it 5 pixels lower, at 53.
     */
    static final int BLOCK_USERTEXT_POS_Y = 48;
    static final int BLOCK_MAIN_ICON_Y = 5;
    // Variables for positioning summaries or specific data in block
    static final int LB_SPECIFIC_DATA_AREA_Y = 30;
    static final int FLIPFLOP_RS_POS_X = 3;
    static final int PLAUSIBILITY_LP_POS_X = 3;
    static final int ROTATION_IMAGE_OFFSET = 4;
    static final int USER_TEXT_PREVIEW_PANEL_WIDTH = 80;
    /**
     * Returned unchanged by the font and input section getters below; the input section widths run
     * from 100 through an average of 300 to 500.
     */
    private static final double FONT_SCALE_FACTOR = 0.85;
    private static final int TAG_MIN_WIDTH = 100;
    private static final int TAG_MAX_WIDTH = 500;
    private static final int TAG_AVG_WIDTH = 300;

    @Override
    public int getBlockWidth()
    {
        return 110;
    }

    @Override
    public int getBlockHeight()
    {
        return 150;
    }

    @Override
    public int getTagHeight()
    {
        return 30;
    }

    @Override
    public Point getMainIconCoords()
    {
        // Centres a 32-pixel-wide icon horizontally: (110 - 32) / 2 = 39.
        int xCoord = (getBlockWidth() - 32) / 2;
        return new Point(xCoord, BLOCK_MAIN_ICON_Y);
    }

    @Override
    public Point getUserTextCoords()
    {
        int xCoord = 10;
        int yCoord = BLOCK_USERTEXT_POS_Y;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getFunctionUserTextCoords()
    {
        int xCoord = 10;
        int yCoord = BLOCK_USERTEXT_POS_Y + 5;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getSwitchTypeIconCoords()
    {
        // Five pixels left of the main icon, at x 34 and y 34.
        int xCoord = getMainIconCoords().x - 5;
        int yCoord = 34;
        return new Point(xCoord, yCoord);
    }

    @Override
    public int getStartupTypeIconXCoord()
    {
        return 14;
    }

    @Override
    public int getStartupTestIconXCoord()
    {
        int xCoord = 50;
        return xCoord;
    }

    @Override
    public int getFunctionBlockSafetyLineYPos()
    {
        // 145 - 30 - 3 = 112.
        return BLOCK_HEIGHT - getTagHeight() - 3;
    }

    @Override
    public int getPressValveSafetyLineYPos()
    {
        // Float division keeps the fraction until the cast: 3 * 145 / 4 = 108.75, truncated to
        // 108.
        return (int) (3 * ((float) BLOCK_HEIGHT / 4));
    }

    @Override
    public Point getFeedbackLoopIconCoords()
    {
        int xCoord = 14;
        // 145 - 36 = 109.
        int yCoord = BLOCK_HEIGHT - 36;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getResetTypeIconCoords()
    {
        int xCoord = 11;
        // Based on getBlockHeight(): 150 - 29 = 121.
        int yCoord = getBlockHeight() - 29;
        return new Point(xCoord, yCoord);
    }

    @Override
    public int getResetBlockSafetyLineYPos()
    {
        // The cast truncates 95.7 to 95; the standard AND line below gives the same value.
        return (int) 95.7;
    }

    @Override
    public Point getLogicBlockDataCoords()
    {
        int xCoord = getMainIconCoords().x;
        int yCoord = LB_SPECIFIC_DATA_AREA_Y;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getTimerIconCoords()
    {
        int xCoord = getMainIconCoords().x;
        // x 39 from the main icon, y 150 - 36 = 114.
        int yCoord = getBlockHeight() - 36;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getFlipFlopRDescCoords()
    {
        int xCoord = FLIPFLOP_RS_POS_X;
        int yCoord = 43;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getFlipFlopSDescCoords()
    {
        int xCoord = FLIPFLOP_RS_POS_X;
        int yCoord = 116;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getPlausibilityLDescCoords()
    {
        int xCoord = PLAUSIBILITY_LP_POS_X;
        int yCoord = 43;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getPlausibilityPDescCoords()
    {
        int xCoord = PLAUSIBILITY_LP_POS_X;
        int yCoord = 116;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getDoubleBlockStartupIconCoords()
    {
        int xCoord = 14;
        // Spans two blocks plus a tag: 2 * 145 + 30 - 27 = 293.
        int yCoord = 2 * BLOCK_HEIGHT + getTagHeight() - 27;
        return new Point(xCoord, yCoord);
    }

    @Override
    public int getEncoderDividerYPos()
    {
        // 8 * 30 + 10 = 250.
        return 8 * getTagHeight() + 10;
    }

    @Override
    public int getEncoderStartupDividerYPos()
    {
        // 293 - 7 = 286.
        return getDoubleBlockStartupIconCoords().y - 7;
    }

    @Override
    public int getInitiatorDividerYPos()
    {
        // 70 percent of two block heights plus a tag, (2 * 145 + 30) * 0.7, with the cast
        // truncating toward zero.
        return (int) ((2 * BLOCK_HEIGHT + getTagHeight()) * (0.7));
    }

    @Override
    public int getInitiatorStartupDividerYPos()
    {
        // 293 - 4 = 289.
        return getDoubleBlockStartupIconCoords().y - 4;
    }

    @Override
    public Point getEncoderSensorDescCoords()
    {
        int xCoord = 14;
        // Placed on the encoder divider line, at y 250.
        int yCoord = getEncoderDividerYPos();
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getInitiatorSensorInput1DescCoords()
    {
        int xCoord = 14;
        // 15 pixels below the initiator divider.
        int yCoord = getInitiatorDividerYPos() + 15;
        return new Point(xCoord, yCoord);
    }

    @Override
    public Point getInitiatorSensorInput2DescCoords()
    {
        int xCoord = 14;
        // (2 * 145 + 30) * 0.8 + 15 = 271 after the cast.
        double yCoord = (2 * BLOCK_HEIGHT + getTagHeight()) * (0.8) + 15;
        return new Point(xCoord, (int) yCoord);
    }

    @Override
    public int getUserTextPreviewPanelWidth()
    {
        return USER_TEXT_PREVIEW_PANEL_WIDTH;
    }

    @Override
    public int getStandardANDBlockSafetyLineYPos()
    {
        return (int) 95.7;
    }

    @Override
    public int getAuthoristaionBlockSafetyLineYPos()
    {
        // Truncated from 113.75 to 113.
        return (int) 113.75;
    }

    @Override
    public int getStandardPSENBlockSafetyLineYPos()
    {
        return (int) 120.0;
    }

    @Override
    public double getFontScalingFactor()
    {
        return FONT_SCALE_FACTOR;
    }

    @Override
    public int getInputSectionAvgWidth()
    {
        return TAG_AVG_WIDTH;
    }

    @Override
    public int getInputSectionMaxWidth()
    {
        return TAG_MAX_WIDTH;
    }

    @Override
    public int getInputSectionMinWidth()
    {
        return TAG_MIN_WIDTH;
    }

    @Override
    public int getInputSectionPrintWidth()
    {
        return 400;
    }

    @Override
    public double getSpeedMonitorInactivationYCoordMs3p()
    {
        // Fixed at 217.0; the 4p variant below is 145 + 55 = 200.0.
        return 217.0;
    }

    @Override
    public double getSpeedMonitorInactivationYCoordMs4p()
    {
        return BLOCK_HEIGHT + 55.0;
    }

	@Override
	public int getYIncrementPrintBlock() {
		// This variant adds no y increment when a block is printed.
		return 0;
	}
}
