/*
 * Provides the input-side behavior of an interface module status block, shown in its tooltip as a
 * link element. The tooltip and main icon come from the generic block controller. The input text
 * needs a ModuleStatusBlock controller and returns its selected BMK. The block exposes a single
 * GUI input, which also serves as the powerflow input count, and its position is derived from a
 * five-connector layout. Connector decoration, connector images and initialization from a parent
 * block are left empty.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

public class GUIInterfaceModuleStatusBlock extends GUIBlockType 
implements IGUIInputType, IGUIInterfaceModuleStatusBlock {
	
	public GUIInterfaceModuleStatusBlock(){}

    @Override
    public int getTypeCode(){return 30; }

    @Override
    public String getElementType()
    {
        // The element type is always an empty string.
        return "";
    }

	@Override
	public String formatToolTipText() {
		
        IPilzResourceManager mngr = MPNOZResourceManager.instance();
        AbstractBlockController block = this.getController();
        String blockXStr = Integer.toString(block.getBlockX());
        // The row shown is guiY plus one; blockX 2 with guiY 0 gives "2,1".
        String blockYStr = new Integer(this.getController().getGuiY() + 1).toString();
        String gridPositionStr = new StringBuilder(blockXStr).append("," + blockYStr).toString();

        String moduleNum = block.getModuleIDDisplayStr();
        // A module id display string of "0" leaves the id in the tooltip's first line empty.
        if(moduleNum.equals("0")){moduleNum = "";}
        StringBuilder descrBuilder = new StringBuilder(MessageFormat.format(
        		mngr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleNum));        
        descrBuilder.append("\n");
        // Unlike the input label tooltip, there are no type or input count lines. Only the id,
        // link element label and grid position appear, plus the optional equipment id and
        // location.
        descrBuilder.append(mngr.getResourceString("LINK_ELEMENT_FOR_DESCRIPTION"));
        descrBuilder.append("\n");
        descrBuilder.append(MessageFormat.format(mngr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPositionStr));        
        // The equipment id and location lines are shown only when the preference text parses as
        // true; a null or other value hides them.
        boolean displayEquipIdAndLocation = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
        if(displayEquipIdAndLocation){
            String equipId = block.getEquipmentId();
            String location = block.getLocationDescription();
            descrBuilder.append("\n");
            descrBuilder.append(MessageFormat.format(mngr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipId));        
            descrBuilder.append("\n");
            descrBuilder.append(MessageFormat.format(mngr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), location));        
        }     
        return descrBuilder.toString();
        
	}
	
	
	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		block.drawMainIcon(gc, this.getController().getMainImage());
	}

	@Override
	public int getInputConnectorStartIndex() {
		final int nProfiViewInputs_ = 0;
		final int nConnectors = 5;
		// With five connectors, one GUI input, no ProfiView inputs and the final connector not
		// used, the start index is 5 - 1 + 0 - 1 = 3.
		return nConnectors - this.getNumGUIInputs() + nProfiViewInputs_ - (usesFinalInputConnector()?0:1);
	}
	
	@Override
	public boolean usesFinalInputConnector() {
		// Returning false makes getInputConnectorStartIndex subtract one, so the input sits one
		// slot above the last connector.
		return false;
	}

	@Override
	public int getNumGUIInputs() {
		return 1;
	}

	@Override
	public int getNumPowerflowInputs() {
		// This always equals the single GUI input, giving 1.
		return getNumGUIInputs();
	}

	@Override
	public void initWithDataFromBlock(GUIInputBlock parent) {
	}	

	@Override
	public Image initConnector(int connectorIndex) { return null; }

	@Override
	public String getInputText(byte inputIndex) {
		// Cast requires a ModuleStatusBlock controller, and the same text is returned for every
		// input index.
		ModuleStatusBlock controller = (ModuleStatusBlock)this.getController();
		return controller.getSelectedBMKFromBlock();
	}

	@Override
	public int getMaxInputTagsToDisplay() {
		// At most five input tags are shown, the same count as the connectors in the start index
		// calculation.
		final int MAX_TAGS_ = 5;
		return MAX_TAGS_;
	}

	@Override
	public void decorateConnectors(InputConnectorSet inputs,OutputConnectorSet outputs) {
		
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
