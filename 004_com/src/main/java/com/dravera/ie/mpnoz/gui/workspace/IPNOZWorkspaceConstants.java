package com.dravera.ie.mpnoz.gui.workspace;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Common constants for the workspace.
 * 
 */
public interface IPNOZWorkspaceConstants
{

	/**
	 * Color used to display cell with inserted block
	 */
	static final Color COLOR_USED_CELL = new Color(220, 220, 220);

	/**
	 * Color used to display non occupied connectors
	 */
	static final Color COLOR_UNAVAILABLE_CONNECTOR = Color.GRAY;

	/**
	 * Color used to display a occupied connector with one or more connection
	 */
	static final Color COLOR_USED_CONNECTOR_CONNECTED = new Color(70, 165, 130);

	/**
	 * Color used to display disabled items
	 */
	static final Color COLOR_DISABLED_BACKGROUND = UIManager.getColor("Label.background");

	/**
	 * Font size for Function Blocks Tags and Output
	 */
	static final int FONT_SIZE = 10;

	/**
	 * Font size for Output-Connectors
	 */
	static final int CONNECTOR_FONT_SIZE = 6;

	/**
	 * Number of input tags per row.
	 */
	static final int NO_INPUTTAGS_PER_ROW = 6;

	/**
	 * Number of output tags per row.
	 */
	static final int NO_OUTPUTTAGS_PER_ROW = 6;

	static final int NUM_TAGS_PER_IOBLOCK = 5;

	static final int NO_OUTPUT_CELLS_PER_PAGE = 18;

	static final int NO_BLOCK_COLUMNS = 8;

	// number of block rows per page
	static final int NO_ROWS_PER_PAGE = 3;

	// The maximum number of columns.
	static final int NO_OF_COLUMNS = 6;

	// /////////////////////////////////////////////////////////////////////
	static final int MAX_NO_OF_USER_DEFINED_BLOCKS = 255;

	// cells

	static final int MAX_INPUTS_PER_FUNCTION_BLOCK = 5;

	static final int MAX_OUTPUTS_PER_OUTPUT_BLOCK = 4;

	static final int MAX_INPUT_TAGS_BEHIND_DOUBLE_FUNCTION_BLOCK = 11;

	// /////////////////////////////////////////////////////////////////////
	// COLUMN positions for block insertion
	/** Column position of input copy blocks */
	static final int INPUT_COPY_MODULE_COLUMN_POS = 0;

	/** Column position of input blocks */
	static final int INPUT_BLOCK_COLUMN_POS = 1;

	/** Column position of first logic block */
	static final int LOGIC_BLOCK_COLUMN_START_POS = 2;

	/**
	 * Column position for all output blocks (connected and unconnected
	 * automatically)
	 */
	static final int OUTPUT_BLOCK_COLUMN_POS = 6;

	// /////////////////////////////////////////////////////////////////////
	// different layout information
	/**
	 * offset between the input and negated connector (only in logic blocks)
	 */
	final static int NEGATION_OFFSET = 6;

	/** vertical distance between the tags */
	final static int V_MARGIN = 10;

	/** horizontal distance between the tags */
	final static int H_MARGIN = 10;

	/**
	 * Tag width
	 */
	final static int TAG_WIDTH = 166;

	/**
	 * Connector GUI width
	 */
	final static int CONNECTOR_WIDTH = 10;

	/**
	 * Connector GUI height
	 */
	final static int CONNECTOR_HEIGHT = 10;

	/**
	 * Connector GUI area width
	 */
	final static int TAG_CONNECTORSET_WIDTH = 12;

	/**
	 * Connector GUI area height
	 */
	final static int TAG_CONNECTORSET_HEIGHT = 25;

	/**
	 * Matches the 32 hard-coded in EastAsianWorkspaceSizing.getMainIconCoords. Changing one does
	 * not change the other.
	 */
	final static int LARGE_ICON_WIDTH = 32;

	final static int LARGE_ICON_HEIGHT = 32;

	final static int MEDIUM_ICON_WIDTH = 22;

	final static int MEDIUM_ICON_HEIGHT = 22;

	final static int SMALL_ICON_WIDTH = 16;

	final static int SMALL_ICON_HEIGHT = 16;

	final static int BLOCK_USERTEXT_WIDTH = 54;

	final static int BLOCK_USERTEXT_HEIGHT = 20;

	/**
	 * Function-Block Input-Connector-Set Area width
	 */
	final static int FB_IP_CONNECTORSET_WIDTH = 12;

	/**
	 * Function-Block Input-Connector-Set Area height
	 */
	final static int FB_IP_CONNECTORSET_HEIGHT = 123;

	/**
	 * Function-Block Output-Connector-Set Area width
	 */
	final static int FB_OP_CONNECTORSET_WIDTH = 12;

	/**
	 * Function-Block Output-Connector-Set Area height
	 */
	final static int FB_OP_CONNECTORSET_HEIGHT = 25;

	/**
	 * Logic-Block Input-Connector-Set Area width
	 */
	final static int LB_IP_CONNECTORSET_WIDTH = 12;

	/**
	 * Logic-Block Input-Connector-Set Area height
	 */
	final static int LB_IP_CONNECTORSET_HEIGHT = 70;

	/**
	 * Logic-Block Output-Connector-Set Area width
	 */
	final static int LB_OP_CONNECTORSET_WIDTH = 12;

	/**
	 * Logic-Block Output-Connector-Set Area height
	 */
	final static int LB_OP_CONNECTORSET_HEIGHT = 25;

	/**
	 * Specific data area width in logic blocks
	 */
	final static int LB_SPECIFIC_DATA_AREA_WIDTH = 40;

	/**
	 * Specific data area height in logic blocks
	 */
	final static int LB_SPECIFIC_DATA_AREA_HEIGHT = 15;

	/**
	 * Output-Block Input-Connector-Set Area width
	 */
	final static int OB_IP_CONNECTORSET_WIDTH = 10;

	/**
	 * Output-Block Input-Connector-Set Area height
	 */
	final static int OB_IP_CONNECTORSET_HEIGHT = 120;

	/**
	 * Output-Block Output-Connector-Set Area width
	 */
	final static int OB_OP_CONNECTORSET_WIDTH = 10;

	/**
	 * Output-Block Output-Connector-Set Area height
	 */
	final static int OB_OP_CONNECTORSET_HEIGHT = 100;

	/**
	 * Margin for auto scrolling.
	 */
	final static int AUTOSCROLL_MARGIN = 50;

	final static int CONNECTOR_TEXT_POS_X = 2;

	final static int CONNECTOR_TEXT_POS_Y = 0;

	final static String INITIAL_VALUE = "";

}
