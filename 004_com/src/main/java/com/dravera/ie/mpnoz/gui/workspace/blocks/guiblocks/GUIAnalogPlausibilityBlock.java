/*
 * Handles the analog plausibility block in the workspace editor: it attaches hover tooltips to the
 * block's connectors, builds the summary tooltip and paints the info text, the reset-mode icon and
 * the L/P labels. Most methods read from the controller returned by getController(); the tooltip
 * and icon code cast it to the model-side AnalogPlausibilityBlock. Both drawing methods set a
 * zoom-sized font on the GC, draw, then restore the previous font before disposing the new one.
 * Input and output availability are delegated to the controller, while the macro and virtual-IO
 * queries answer false.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class GUIAnalogPlausibilityBlock extends AGUIAnalogLogicBlockType implements IGUILogicType {
    /**
     * Single-letter labels shared by the connector tooltips (appended in parentheses) and the
     * labels drawn beside the inputs in drawImageIcons, so the tooltip text and the picture use
     * the same letter.
     */
    private static final String LEAD = "L";
    private static final String PLAUSIBILITY = "P";
    /**
     * Looked up once when the instance is created and used by drawImageIcons; drawSpecificInfoText
     * declares its own local of the same name through the framework accessor instead.
     */
    IWorkspaceSizingStrategy sizingStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();

    public GUIAnalogPlausibilityBlock() {
    }

    /**
     * Connector index i is passed straight to the tooltip lookup, so the tooltip text follows
     * connector order; any index without a case gets a null text.
     */
    @Override
    public void decorateConnectors(InputConnectorSet iconSet, OutputConnectorSet oconSet) {
      	Object conn = null;
        for (int i = 0; i < iconSet.getNumConnectors(); i++) {
            iconSet.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForInput(
                    i),true);
        }
        for (int i = 0; i < oconSet.getNumConnectors(); i++) {
            oconSet.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForOutput(i),true);
        }
    }
    
    /**
     * Input 0 is the lead signal, 1 the plausibility signal, 2 the reset; any other number returns
     * null. For input 0 the result is the resource text followed by " (L)".
     */
    private String getTooltipTextForInput(int number) {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        String toolTip = null;
        switch (number) {
        case 0: toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_LEAD_SIGNAL") + " " + "(" + LEAD + ")"; break;
        case 1: toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_PLAUSIBILITY_SIGNAL")+ " " + "(" + PLAUSIBILITY + ")"; break;
        case 2: toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_RESET_INPUT"); break;
        }
        return toolTip;
    }
    
    /**
     * Output 0 is the lead signal with " (L)" appended and output 1 is the validation output;
     * other numbers return null.
     */
    private String getTooltipTextForOutput(int number) {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        String toolTip = null;
        switch (number) {
        case 0:toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_OUTPUT_LEAD_SIGNAL") + " " + "(" + LEAD + ")"; break;
        case 1: toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_VALIDATION_OUTPUT"); break;
        }
        return toolTip;
    }


    @Override
    public boolean inputExistsInTable(byte inputNo) {
        return true;
    }

    @Override
    public int getTypeCode() {
        return 47;
    }

    @Override
    public String formatToolTipText()
    {
        StringBuilder toolTipStrBuilder = new StringBuilder();
        
        // The controller must be the analog plausibility block controller (model.blocks.AnalogPlausibilityBlock), or this cast throws
        // ClassCastException.
        com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock plausibilityBlockEditor = ((com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock) getController());
       
        String equipmentID = plausibilityBlockEditor.getEquipmentId();
        String locationDescription = plausibilityBlockEditor.getLocationDescription();
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		String equipIdStr = plausibilityBlockEditor.getModuleIDDisplayStr();
		// Lines are appended in a fixed order: element ID, category, type, block-specific
		// settings, input and output counts, grid position, unit, tolerance type, and then
		// optionally equipment ID and location, each separated by "\n".
		toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), equipIdStr));
        toolTipStrBuilder.append("\n");
        toolTipStrBuilder.append(this.getCategoryOfBlockStr());
        toolTipStrBuilder.append("\n");
        toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("TYPE_FOR_DECRIPTION"), this.getDisplayName()));
        toolTipStrBuilder.append("\n");
        addSpecificBlockConfigTooltipInfo(toolTipStrBuilder);
        MessageFormat formatter = new MessageFormat(resourceManager.getResourceString("Inputs"));
        toolTipStrBuilder.append(formatter.format(
                new Object[] {Integer.valueOf(this.getController().getNumInputs())}));
        toolTipStrBuilder.append("\n");
        formatter = new MessageFormat(resourceManager.getResourceString("Outputs"));
        toolTipStrBuilder.append(formatter.format(new Object[] {Integer.valueOf(this.getController().getNumOutputs())}));

        toolTipStrBuilder.append("\n");
		// Grid position is shown as "x,y"; a block at column 3, row 5 yields "3,5".
		String gridpositionForDisplay=Integer.toString(getController().getGridXPosition()) + "," + Integer.toString(getController().getGridYPosition());
		toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridpositionForDisplay));

        // This cast targets the blocks-package AnalogPlausibilityBlock, a different class from the
        // model-package one used above, so getBlock() must return that type.
        AnalogPlausibilityBlock block = (AnalogPlausibilityBlock) plausibilityBlockEditor.getBlock();
        toolTipStrBuilder.append("\n");
        toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_UNIT"), block.getActiveRange().unit()));
        
        // Starts empty so that a tolerance type matching none of the three cases leaves the label
        // with no value after it; a null tolerance type makes the enum switch throw
        // NullPointerException.
        String toleranceType = "";
       
        switch (plausibilityBlockEditor.getToleranceType()) {
            case PERCENT:
                toleranceType = resourceManager.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_PERCENT");
                break;
            case ABSOLUTE:
                toleranceType = resourceManager.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_ABSOLUTE");
                break;
            case HYBRID:
            	toleranceType =  resourceManager.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_HYBRID");
            	break;
        }
      
        toolTipStrBuilder.append("\n");
        toolTipStrBuilder.append(resourceManager.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_GROUP_TOLERANCE_TYPE") + " ");
        toolTipStrBuilder.append(toleranceType);
        
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing (null)
        // or other preference value hides the equipment ID and location lines.
        Boolean showEquipLocInToolTip = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));

        if(showEquipLocInToolTip) {
            toolTipStrBuilder.append("\n");
            toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));
            toolTipStrBuilder.append("\n");
            toolTipStrBuilder.append(MessageFormat.format(resourceManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDescription));;
        }
        
        return toolTipStrBuilder.toString();
    }


	@Override
	public boolean isInputAvailable(byte inputNum) {
		return this.getController().isInputAvailable(inputNum);
	}

	@Override
	public boolean isOutputAvailable(byte outputNum) {
		return this.getController().isOutputAvailable(outputNum);
	}


	@Override
	public void setConnectorsLayout(ConnectionsLayout connectionsLayout) {
		// The connector layout is told a fixed block type, independent of the controller's state.
		connectionsLayout.setBlockType(24);
	}
	
    @Override
    public void drawSpecificInfoText(GC gc, GUIBlock logicBlock,  double zoomFactor) {
        // Placeholder text drawn when there is no controller, so the method still paints something
        // instead of failing.
        String specificInfoText = "is null";
        if(this.getController() != null) {
            specificInfoText = this.getController().getSpecificInfo();
        }

    	IWorkspaceSizingStrategy sizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
    	Point logicBlockDataCoords = sizingStrategy.getLogicBlockDataCoords();
        // Mutates the x of the Point returned by the sizing strategy to centre the text
        // horizontally.
        logicBlockDataCoords.x = getCentreAlignedXStartPos(specificInfoText);
        final Font oldFont = gc.getFont();
        Font newFont = getSpecificTextFont(zoomFactor);
        gc.setFont(newFont);
        
        gc.setForeground(ColorFactory.BLUE());
        if(specificInfoText.contains("\n")){
        	String firstString = specificInfoText.substring(0,specificInfoText.indexOf("\n"));
        	gc.drawString(firstString.trim(), (int) ((logicBlockDataCoords.x + 32) * zoomFactor), (int)(logicBlockDataCoords.y * zoomFactor) + (int)(10 * zoomFactor), true);
        	String nextString = specificInfoText.substring(specificInfoText.indexOf("\n"));
        	gc.drawString(nextString.trim(), (int) ((logicBlockDataCoords.x + 32) * zoomFactor), (int)((logicBlockDataCoords.y + 10) * zoomFactor) + (int)(10 * zoomFactor), true);  
        } else {
        	// Single-line text uses a smaller 5-unit x offset than the two-line case.
        	gc.drawString(specificInfoText, (int) ((logicBlockDataCoords.x + 5) * zoomFactor), (int)(logicBlockDataCoords.y * zoomFactor) + (int)(10 * zoomFactor), true);
        }
        gc.setForeground(ColorFactory.BLACK());
      
        // The old font is restored before the new one is disposed, so the GC never keeps a
        // disposed font.
        gc.setFont(oldFont);
        newFont.dispose();
    }
	
	@Override
	public void drawImageIcons(GC gc, GUIBlock androidBlockIcon, double  zoomFactor) {
		androidBlockIcon.drawMainIcon(gc,this.getController().getMainImage());
        String resetImgPath = null;
        com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock resetController = ((com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock) getController());
        // Automatic reset selects the AS startup-mode image and manual reset the NS image.
        if (resetController.isAutomaticReset()){
        	resetImgPath = "images/FB_STARTUP_MODE_AS_23.png";
        }  else {
        	resetImgPath = "images/FB_STARTUP_MODE_NS_23.png";
        }
        drawResetIcon(gc, resetImgPath, androidBlockIcon, zoomFactor);
        
        final Point plausibilityLDesc = sizingStrategy.getPlausibilityLDescCoords();
        final Point plausibilityPDesc = sizingStrategy.getPlausibilityPDescCoords();

        // Label heights are derived from the tag height: with a tag height of 12, L sits at
        // 2*12-10+2=16 and P at 4*12-10+2=40, so P is two tags below L. These assignments change
        // the y of the Points returned by the strategy.
        plausibilityPDesc.y = 4*(sizingStrategy.getTagHeight()) - 10 + 2;
        plausibilityLDesc.y = 2*(sizingStrategy.getTagHeight()) - 10 + 2;
        
        final Font oldFont = gc.getFont();
        // Font height is 6 times the zoom truncated to an int, e.g. zoom 1.5 gives 9.
        Font newFont = new Font(null,"Andale Mono",((Double)(6*zoomFactor)).intValue(),SWT.BOLD);
        gc.setFont(newFont);
        // Both x and y are scaled by zoom. At zoom 1 an x of 10 is drawn at 10.
        gc.drawString(LEAD, (int) (plausibilityLDesc.x * zoomFactor),  (int)(plausibilityLDesc.y * zoomFactor), true);
        gc.drawString(PLAUSIBILITY, (int) (plausibilityPDesc.x * zoomFactor),  (int)(plausibilityPDesc.y * zoomFactor), true);

        gc.setFont(oldFont);
        newFont.dispose();
    }
	
	@Override
	public boolean supportsOpenMacro() {
		return false;
	}

	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

	@Override
	public boolean isVirtualIO(byte portNum) {
		return false;
	}
}
