package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * The gui representation of an arithmetic block.
 */
public class GUIAnalogMathBlock extends AGUIAnalogLogicBlockType implements IGUILogicType
{
   
	/**
	 * Labels of the two operand inputs, shown on the block and in the
	 * input tooltips.
	 */
	private static final String INPUT_1 = "X";
	/**
	 * Drawn on the block and appended to the operand tooltips as " (X)" and " (Y)".
	 */
	private static final String INPUT_2 = "Y";
	
	/**
	 * Read when the block is constructed, so the workspace manager and its sizing strategy must
	 * already exist by then.
	 */
	IWorkspaceSizingStrategy sizingStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
	
	public void decorateConnectors(InputConnectorSet ic, OutputConnectorSet oc) {

	/** The number of input connectors for the block */
	int iN = ic.getNumConnectors();

	for (int x = 0; x < iN; x++) {
		// Input 0 is described as operand X, input 1 as operand Y, any further input gets null.
		ic.getConnectorAt(x).addConnectorMouseHoverListener(getTooltipTextForInput(x), true);
	}

	/** The number of output connectors for the block */
	int oN = oc.getNumConnectors();

	for (int y = 0; y < oN; y++) {
		oc.getConnectorAt(y).addConnectorMouseHoverListener(getTooltipTextForOutput(y), true);
	}

} 
	
	public void drawImageIcons(GC gc, GUIBlock block, double zF){
    	block.drawMainIcon(gc, getController().getMainImage());
    	
    	
    	// Now show the operand labels for the block.
    	Point plausibilityLDescCoords = sizingStrategy.getPlausibilityLDescCoords();
    	Point plausibilityPDescCoords = sizingStrategy.getPlausibilityPDescCoords();
    	
    	// Both label rows are set from the tag height minus 8, e.g. tag height 20 puts X at 32 and
    	// Y at 72 before zooming.
    	plausibilityPDescCoords.y = (sizingStrategy.getTagHeight() * 4) -10 + 2;	
    	plausibilityLDescCoords.y = (sizingStrategy.getTagHeight() * 2) -10 + 2;
    	
    	// We now set the label font, keeping the current one to restore it.
    	Font iniFont = gc.getFont();
    	// The base font size.
    	final double initFontSize = 6; 
    	   
    	    
    	// The point size is 6 times the zoom, truncated to an int, e.g. zoom 1.5 gives 9 and zoom
    	// 1.25 gives 7.
    	Font f = new Font(null, "Andale Mono", new Double(initFontSize * zF).intValue(), SWT.BOLD);// NO18N
    	gc.setFont(f);
    	// X and Y are both scaled by zF, e.g. x 10, y 32 at zoom 1 draw at 10,32.
    	gc.drawString(INPUT_1, (int) (plausibilityLDescCoords.x * zF), (int) (plausibilityLDescCoords.y * zF), true);
    	gc.drawString(INPUT_2, (int) (plausibilityPDescCoords.x * zF), (int) (plausibilityPDescCoords.y * zF), true);
    	
    	// The original font is put back before the new one is disposed, so the GC is never left
    	// holding a disposed font; the created font must be disposed because it holds an OS
    	// resource.
    	gc.setFont(iniFont);
    	f.dispose();
    }
	
	/**
	 * Returns the string to use for the tooltip for the numeric output.
	 * 
	 * @param y
	 *            The connector for which the text is required; the same text
	 *            is used for every output.
	 * @return The text to display on the hover effect on the connector.
	 */
	private String getTooltipTextForOutput(int y) {
		// The index is ignored; every output shows the same numeric-output text.
		String result;
		final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

		final String propKey = "GRP_IO-TYPE_TOOL_TIP_MATH_NUMERIC_OUTPUT";
		result = resMgr.getResourceString(propKey);

		return result;
	}

	/**
	 * Returns the String for the tool tip for the input at the given index.
	 * 
	 * The inputs on the block each have a different tool tip and these are
	 * returned from the MPNOZ properties.
	 * 
	 * @param x
	 *            The index of the input, starting at 0.
	 * @return The text to be displayed as the tooltip, indicating the function of 
	 * the input.
	 */
	private String getTooltipTextForInput(int x) {

		String result;
		final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		String propKey;
		
	    // String constants are used rather than the resources for the labels.
	    String suffixProgNameString = null;

		switch (x) {

		// Both operands share one resource key and differ only by the label suffix, giving e.g.
		// "<operand text> (X)".
		case 0:
			
			// First we get the label with the parens around it.
			suffixProgNameString = " " + "(" + INPUT_1 + ")";
			// First we must get the prop key for the type of input we have
			propKey = "GRP_IO-TYPE_TOOL_TIP_MATH_NUMERIC_OPERAND";
			// Now get the property value.
			result = resMgr.getResourceString(propKey) + suffixProgNameString;
			
			
			break;

		case 1:

			// Second input: the same prop key, but the second label.
			
			// First we get the label with the parens around it.
			suffixProgNameString = " " + "(" + INPUT_2 + ")";
			
			propKey = "GRP_IO-TYPE_TOOL_TIP_MATH_NUMERIC_OPERAND";
			result = resMgr.getResourceString(propKey) + suffixProgNameString;
			
			break;
			
		// Any other index has no tooltip text.
		default:
			// Indices other than 0 and 1 return null, which is passed on to the hover listener.
			result = null;
			break;

		}
		return result;
	}
	
    /**
     * {@inheritDoc}
     *
     */
    public boolean isVirtualIO(byte slotNo) {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean inputExistsInTable(byte slotNo) {
        return true;
    }

    /**
     *  {@inheritDoc}
     *
     */
    public int getTypeCode() {
        return 48;
    }

    /**
     * Tells whether we support an open macro on the input.
     *
     * @return false, as a math block does not support macros on the input.
     */
    public boolean supportsOpenMacro() {
        // No macros on the input of a math block
        return false;
    }

    /**
     * Tells whether we support a closed macro on the input.
     *
     * @return false, as a math block does not support macros on the input.
     */
    public boolean supportsClosedMacro() {
        // No macros on the input of a math block
        return false;
    }

   
    public boolean isInputAvailable(byte slotNo) {
        return getController().isInputAvailable(slotNo);
    }

    public boolean isOutputAvailable(byte slotNo) {
        return getController().isOutputAvailable(slotNo);
    }
    
   
    public String formatToolTipText(){
    	
    	/**
    	 *  The resource manager that we need that actually supplies us the strings that 
    	 *  need formatting.
    	 */
    	final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

    	// Only replaced when the model holds an AnalogMathBlock; otherwise it stays empty and is
    	// not shown.
    	String abValueText = "";

    	/** The format that we need to display data in before displaying */
    	String format1 = null, // for element ID
    	       format2 = null, // for the block category
    	       format3 = null, // for Typ
    	       format6 = null, // for Inputs
    	       format7 = null, // for Outputs
    	       textToFormat = null;

    	// Get the option of whether Equipment ID and Location description is to be displayed.
    	Boolean displayEquipIDAndLoc = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue(
    					"GRP_MISC_OPTIONS_displayEquipIDAndLoc"));

    	// getController() must return the analog math block controller (model.blocks.AnalogMathBlock) here, otherwise this cast throws
    	// ClassCastException.
    	com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock controller = (com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock)getController();
    	
    	String equipID = controller.getEquipmentId();
    	String locDesc = controller.getLocationDescription();
    	
    	
    	/**
    	 * So that we pass the element ID as we see it on the workspace/sequence
    	 * manager and not as it is internally.
    	 */
    	textToFormat = controller.getModuleIDDisplayStr();


    	// First get the format string for the element ID.
    	format1 = resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION");

    	// Lets populate the text that will go in the element ID field.
    	Object[] objToPassToFormatter1 = { textToFormat };

    	// The ID is shown as on the workspace; unlike the MBx block, "0" is not blanked here.
    	MessageFormat mf1 = new MessageFormat(format1);
    	format1 = mf1.format(objToPassToFormatter1);

    	// Next is the category of the block, which is shown as it is.
    	format2 = getCategoryOfBlockStr();

    	
    	// Right lets try and get the format string for the type
    	format3 = resMgr.getResourceString("TYPE_FOR_DECRIPTION");


    	textToFormat  = this.getDisplayName();
    	
    	MessageFormat mf3 = new MessageFormat(format3);
    	format3 = mf3.format(new Object[] { textToFormat });

    	
    	// Add specific information.
    	StringBuilder blockSpecificInfo = new StringBuilder();
    	
    	// No line break is added around this text when it is appended, so any breaks must come
    	// from the text itself.
    	addSpecificBlockConfigTooltipInfo(blockSpecificInfo);

    	// And the format of inputs string block of the format string and set the
    	// value to the inputs.
    	format6 = resMgr.getResourceString("Inputs");

    	MessageFormat mf6 = new MessageFormat(format6);
    	format6 = mf6.format(new Object[] { getController().getNumInputs() });


    	// As for the number of inputs we do the same procedure for the number of
    	// outputs.
    	format7 = resMgr.getResourceString("Outputs");

   
    	MessageFormat mf7 = new MessageFormat(format7);
    	format7 = mf7.format(new Object[] { getController().getNumOutputs() });


    	/**
    	 * Now lets get the grid position, this is the XGrid position and the YGrid
    	 * position.
    	 */
    	StringBuilder gridBuilder = new StringBuilder(Integer
    			.toString(getController().getGridXPosition()));
    	// Both grid values are shown as returned, with no offset added.
    	gridBuilder.append("," + Integer.toString(getController().getGridYPosition()));

    	String gridPos = gridBuilder.toString();

    	String format9 = resMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION");

    	MessageFormat mf9 = new MessageFormat(format9);
    	format9 = mf9.format(new Object[] { gridPos });

    	/**
    	 *  This is the part in which we add the inner logic of the FB and we have 
    	 *  to check that we have a valid FB in place.
    	 */
    	 String format10 = null;
    	 
    	 StringBuilder multiPurposeSB = new StringBuilder();
    	 
    	// instanceof is false for null, so format10 stays null for a missing or other block and
    	// the function section is left out.
    	if ((controller.getBlock() != null) && (controller.getBlock() instanceof AnalogMathBlock )){
    		
    		String unformattedText = null;
    		AnalogMathBlock block =  (AnalogMathBlock)controller.getBlock();
    		
    		final boolean absoluteValue = block.isAbsoluteValueEnabled();
    		    
    		// The absolute-value flag is read once and reused by every function-type branch.
    		if (absoluteValue) {
				abValueText = resMgr.getResourceString("TRUE_STRING");
			} else {
				abValueText = resMgr.getResourceString("FALSE_STRING");
			}

    		// For most of the function types it is the same process for generating the 
    		// output text its just the labels that vary
    		if ( block.getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.ADDITION){
    			
    			// Each branch opens with "\n" because the grid line is appended without a trailing
    			// break, e.g. "...grid\n<calc type> <Addition>\n<absolute value> <true>".
    			multiPurposeSB.append("\n");
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE");
    			multiPurposeSB.append(unformattedText + " ");
    			unformattedText =  resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_ADDITION");
    			multiPurposeSB.append(unformattedText); 
    			multiPurposeSB.append("\n"); 
    			
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX");
    			multiPurposeSB.append(unformattedText + " ");
    			multiPurposeSB.append(abValueText);
    		}
    		else if ( block.getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.SUBTRACTION){
    			
    			multiPurposeSB.append("\n");
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE");
    			multiPurposeSB.append(unformattedText + " ");
    			unformattedText =  resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_SUBTRACTION");
    			multiPurposeSB.append(unformattedText); 
    			multiPurposeSB.append("\n"); 
    			
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX");
    			multiPurposeSB.append(unformattedText + " ");
    			multiPurposeSB.append(abValueText);
    		}
    		else if ( block.getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.AVERAGE){
    			
    			multiPurposeSB.append("\n");
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE");
    			multiPurposeSB.append(unformattedText + " ");
    			unformattedText =  resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_AVERAGE");
    			multiPurposeSB.append(unformattedText); 
    			multiPurposeSB.append("\n"); 
    			
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX");
    			multiPurposeSB.append(unformattedText + " ");
    			multiPurposeSB.append(abValueText);
    		}
    		else if ( block.getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.DIVISION){
    			
    			multiPurposeSB.append("\n");
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE");
    			multiPurposeSB.append(unformattedText + " ");
    			unformattedText =  resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_DIVISION");
    			multiPurposeSB.append(unformattedText); 
    			multiPurposeSB.append("\n"); 
    			
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX");
    			multiPurposeSB.append(unformattedText + " ");
    			multiPurposeSB.append(abValueText);
    		}
    		else if ( block.getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.MULTIPLICATION){
    			
    			multiPurposeSB.append("\n");
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE");
    			multiPurposeSB.append(unformattedText + " ");
    			unformattedText =  resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_MULTIPLICATION");
    			multiPurposeSB.append(unformattedText); 
    			multiPurposeSB.append("\n"); 
    			
    			unformattedText = resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX");
    			multiPurposeSB.append(unformattedText + " ");
    			multiPurposeSB.append(abValueText);
    		}
    		
    		// A function type outside the five listed gives an empty string, not null, so nothing
    		// is appended but the null check still passes.
    		format10 = multiPurposeSB.toString();
    	}
    	
     
    	
    	/**
    	 * Finally if the preferences have set to true when the elements
    	 * description is to be shown we have to append this.
    	 */
    	String format11 = null, format12 = null;
    	
    	
    	// format11 and format12 are only set under this flag and only read under the same flag, so
    	// they are never appended as null.
    	if (displayEquipIDAndLoc) {
    		// The format string for the Equipment ID
    		format11 = resMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION");

    		MessageFormat mf11 = new MessageFormat(format11);
    		format11 = mf11.format(new Object[] { equipID });

    		// And lastly the Location description
    		format12 = resMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION");

    		MessageFormat mf12 = new MessageFormat(format12);
    		format12 = mf12.format(new Object[] { locDesc });
    	}

    	// So we have all our format strings now, so time to stick them
    	// all together so that we can display them.
    	StringBuilder formattedTT = new StringBuilder();

    	// Order is element ID, category, type, block-specific info, inputs, outputs, grid,
    	// function details, equipment ID and location.
    	formattedTT.append(format1);
    	formattedTT.append("\n");
    	formattedTT.append(format2);
    	formattedTT.append("\n");
    	formattedTT.append(format3);
    	formattedTT.append("\n");
    	
    	
    	// Here we append the specific Logic block information, if there is any.
    	formattedTT.append(blockSpecificInfo);

    	
    	formattedTT.append(format6);
    	formattedTT.append("\n");
    	formattedTT.append(format7);
    	formattedTT.append("\n");

    	// Add the grid information.
    	formattedTT.append(format9);

    	// Here we append if it is set the FB description.
    	if (format10 != null){
    		formattedTT.append(format10);
    	}
    	
    	// Now append the equipment ID and location description if the user has requested it.
    	if (displayEquipIDAndLoc) {
    		// The grid line and function section end without a break, so one is added before each
    		// optional line.
    		formattedTT.append("\n");
    		formattedTT.append(format11);
    		formattedTT.append("\n");
    		formattedTT.append(format12);
    	}
    	

        return formattedTT.toString();
    }
      
}
