/*
 * Gives every input connection passed in one fixed equipment ID when the sensor input type is
 * decentralised safe. It hands out that ID's IOs in order and sets each connection's test pulse
 * from the sensor input model.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;

import java.util.List;

public class DecentralisedSafeRule extends AbstractConfigurationRule {

	private final List<IConfigurableInput> _inputConnections;
	private final String _equipmentIDSelection;

	public DecentralisedSafeRule(InputBlockController controller, List<IConfigurableInput> allconnections, String equipIDSelection) {
		super(controller);
		_inputConnections = allconnections;
		_equipmentIDSelection = equipIDSelection;
	}

	@Override
	public boolean ruleApplies() {
		boolean uiRuleApplies = getModel().getSensorInputManager().getType() == EBlockInputType.DECENTRALISED_SAFE;
		return uiRuleApplies;
	}
	
	@Override
	public void enforceRule() {
		InputSupportModel inputSupportModel = getModel().getSensorInputManager();
		List<String> ioList = inputSupportModel.getIOsForEquipmentID(this.getEquipmentID());
		int index = 0;
		
		for (IConfigurableInput connection : getInputConnections()) {			
			// Once the IOs run out, the last IO is reused for all remaining connections. For
			// example, 2 IOs and 4 connections give IO0, IO1, IO1, IO1. An empty IO list leads to
			// get(-1), which throws IndexOutOfBoundsException.
			if (index == ioList.size()) 
				index = ioList.size() - 1;
			connection.setEquipIDSelection(this.getEquipmentID());
			connection.setInputSelection(ioList.get(index));
			// The test pulse is looked up only after the equipment ID and input selections above
			// have been set on the connection.
			connection.setTestPulseSelection(inputSupportModel.getTestPulseDataForInput(connection.getInputString()).getDescription());
			index++;
		}
	}
	
	private String getEquipmentID() {
		return _equipmentIDSelection;
	}
	
	public List<IConfigurableInput> getInputConnections() {
		return _inputConnections; 
	}
	
}
