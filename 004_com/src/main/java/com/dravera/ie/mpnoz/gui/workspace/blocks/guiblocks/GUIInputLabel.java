/*
 * Supplies the type-specific behavior of an input label element, which acts as both a logic type
 * and an output type. Its data comes from an InputLabelBlock controller. The tooltip, main icon
 * and cross-reference menu entry all read that controller, reached through getController() and
 * cast to InputLabelBlock, so the controller must be of that class. Output tag updates and output
 * configuration do nothing, while the powerflow output count follows the controller's number of
 * outputs. Open and closed macro support are both decided by NoSupportMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.graphics.GC;

public class GUIInputLabel extends GUIBlockType
implements IGUILogicType, IGUIOutputType{

	public GUIInputLabel()	{}

    @Override
    public int getTypeCode()
    {
        // Fixed code 6 tells this type apart from the Profibus input cell (22) and the interface
        // module status block (30).
        return 6;
    }

    @Override
    public String formatToolTipText()
    {
        String moduleData;
        String tooltipText;

        String ioNumsStr;
        String typeStr;
        String parentModuleNameStr;
        String gridPositionStr;
        String equipId = null;
        String location = null;

        moduleData = null;
        ioNumsStr = null;
        typeStr = null;
        parentModuleNameStr = null;
        gridPositionStr = null;

        String typeLabel = this.getLogicalName(); 
        // The input count line comes from GUILogicBlock.formatNumInputsAsString, which fills the
        // "Inputs" resource pattern with the controller's input count.
        ioNumsStr = GUILogicBlock.formatNumInputsAsString(this.getController().getNumInputs());
        typeStr = " " + typeLabel;

        // Cast assumes the controller is an InputLabelBlock; any other controller class throws
        // ClassCastException here.
        InputLabelBlock block = (InputLabelBlock)this.getController();
        String moduleNum = block.getModuleIDDisplayStr();

        String blockXStr = Integer.toString(block.getBlockX());
        // The column is shown as stored but the row is shifted by one, so a block at blockX 3 and
        // guiY 4 shows as grid position "3,5".
        String blockYStr = new Integer(this.getController().getGuiY() + 1).toString();
        gridPositionStr = new StringBuilder(blockXStr).append("," + blockYStr).toString();

        IPilzResourceManager mngr = MPNOZResourceManager.instance();
        
        // Tooltip lines follow this order: element id, logic element label, type, input count,
        // grid position, then optionally equipment id and location. They are joined by newlines
        // with no trailing newline.
        StringBuilder descrBuilder = new StringBuilder(MessageFormat.format(mngr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleNum));        
        descrBuilder.append("\n");
        descrBuilder.append(mngr.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
        descrBuilder.append("\n");
        descrBuilder.append(MessageFormat.format(mngr.getResourceString("TYPE_FOR_DECRIPTION"), typeStr));        
        descrBuilder.append("\n");
        descrBuilder.append(ioNumsStr);
        descrBuilder.append("\n");
        descrBuilder.append(MessageFormat.format(mngr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPositionStr));        
        
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a null
        // or any other preference value hides the equipment id and location lines.
        boolean displayEquipIdAndLocation = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
        if(displayEquipIdAndLocation)
        {
            equipId = block.getEquipmentId();
            location = block.getLocationDescription();
            descrBuilder.append("\n");
            descrBuilder.append(MessageFormat.format(mngr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipId));        
            descrBuilder.append("\n");
            descrBuilder.append(MessageFormat.format(mngr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), location));        
        }           
        
        tooltipText = descrBuilder.toString();
        return tooltipText;
    }

    /***
     * returns false because all the inputs are real connectors
     */
    @Override
    public boolean isVirtualIO(byte inputIndex){
    	return false;
    }
    
    /**
     * Only connector 0 of the input set gets hover text, so that set must hold at least one
     * connector; output connectors are left as they are.
     */
    @Override
    public void decorateConnectors(InputConnectorSet inputs,
			OutputConnectorSet outputs) {

		//set the tooltip
		inputs.getConnectorAt(0).addConnectorMouseHoverListener(getTooltipTextForInput(), true);
	}

	/**
	 * Looks up the hover text from the resource manager on every call instead of caching it.
	 */
	private String getTooltipTextForInput() {

		IPilzResourceManager mngr = MPNOZResourceManager.instance();
		return mngr.getResourceString("GRP_IO-TYPE_TOOL_TIP_LABEL_INPUT");
	}
	@Override
	public boolean inputExistsInTable(byte inputIndex){
		// Every input index is reported as present in the table.
		return true;
	}
	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		
		GUIInputLabel type = null;
		// The icon is the controller's main image, drawn through the GUIBlock passed in.
		InputLabelBlock controller = (InputLabelBlock)this.getController();	
		block.drawMainIcon(gc, controller.getMainImage());
	}

    /**
     * Incoming output values leave a label unchanged.
     */
    @Override
	public void updateOutputTags(byte[] outputValues,
			PNOZmultiWorkspace workspace, GUIOutputBlock block) {
	}
	@Override
	public int getOutputConnectorStartIndex() {
		// Output connectors of a label are counted from index zero.
		return 0;
	}
	@Override
	public void configureOutputs(GUIOutputBlock block) {
		
	}
    @Override
	public int getNumPowerflowOutputs() {
        // The powerflow output count is read from the controller on each call, so it follows any
        // change to the controller's outputs.
        return this.getController().getNumOutputs();
	}
    @Override
    public void populatePopupMenu(IMenuManager menuMngr, AWorkspaceManager wmngr)
    {
    	// The superclass entries come first, and the cross reference entry is appended after them.
    	super.populatePopupMenu(menuMngr, wmngr);

    	//add a cross reference entry for the connection point of this label
    	InputLabelBlock controller = (InputLabelBlock)this.getController();
    	// The label's connection id is boxed into an Integer and passed as a CONNECTION_POINT
    	// cross reference, together with the current program from the workspace manager's project
    	// interface.
    	int connectionId = controller.getConnectionId();
    	menuMngr.add(new CrossReferenceAction(CrossReferenceType.CONNECTION_POINT, new Integer(connectionId), wmngr.getProjectInterface().getCurrentProgram()));
    }
    
    @Override
    public boolean canDelete() {
    	// Labels can always be deleted.
    	return true;
    }
    
	@Override
	public boolean supportsOpenMacro() {
		NoSupportMacroType noSupportMacroType = new NoSupportMacroType();

		return noSupportMacroType.supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		NoSupportMacroType noSupportMacroType = new NoSupportMacroType();

		return noSupportMacroType.supportsMacro();
	}
}
