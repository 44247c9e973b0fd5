/*
 * Models a copy-module function block. It builds a switch block from the configured inputs, switch
 * type, reset type and filter-time settings, then saves it. The filter-time controller is the
 * shared state. The constructor enables its with-filter toggle, updateControllerValues copies the
 * UI selection into it, withFilter reloads it from the stored block, and processBlock reads it
 * when building. Input usage rules add a filter-time rule to the inherited ones.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUICopyModuleFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BlockBuilder4;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.FilterTimeRule;

import java.util.List;

public class CopyModuleBlock extends FunctionBlockModel{

	public CopyModuleBlock(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
		getFilterTimeController().setWithFilterToggleAvailable(true);
	}
	
	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public void processBlock() {
		// Builds from the parent block type and the stored block's position. The with-filter flag
		// is read from the controller, so the UI choice reaches the block only after
		// updateControllerValues has copied it there.
		BlockBuilder4 blockBuilder = SwitchBlock.newBuilder(getParentBlockType(), getBlock().getX(), getBlock().getY(), getConfiguredInputs())
				.switchType(getSwitchTypeVal())
				.resetType(getResetType())
				.withFilterTime(getFilterTimeController().withFilter());
		
		//Set the bounce duration only if it is configured to be changed 
		if(_filterTimeController.isChangeDefaultDelayTimeSelected()) {
			blockBuilder.bounceDuration(_filterTimeController.getDelayTime());
		} 
		
		saveBlock(blockBuilder.build());
	}
	
	@Override
	public void updateControllerValues() {
		super.updateControllerValues();
		
		setWithFilter(getUIModel().getFilterTimeModel().getWithFilterSelection());
	}
	
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUICopyModuleFunctionBlock();
	}
	
	/**
	 * Only the first configured input decides the result. A null or empty input list gives false.
	 */
	public boolean hasLinkInput(){
		List<String> inputList = getConfiguredInputs();
		String inputPort = "";
		if (inputList != null && inputList.size() > 0) {
			inputPort = inputList.get(0);
	
			if (getHWInterface().isLinkModuleInput(inputPort)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isWithFilterToggleAvailable() {
		return true;
	}
	
	@Override
	public boolean isKeyLimitButtonBlock(){
		return true;
	}

	@Override
	public boolean isStartupTestAvailable() {
		return false;
	}

	@Override
	public boolean withFilter() {
		boolean useFilterTime = false;
		
		// Reads the flag from the stored block and also writes it into the controller. With no
		// block the result is false and the controller is left unchanged.
		FunctionBlockBase block = (FunctionBlockBase) getBlock();
		if (block != null){
			_filterTimeController.setWithFilter(block.withFilterTime());
			useFilterTime = block.withFilterTime();
		}
		
		return useFilterTime;
	}

	@Override
	public List<ConfigurationRule> getInputUsageRules() {
		List<ConfigurationRule> inputUsageRules = super.getInputUsageRules();
		// Appends a filter-time rule to the list returned by the parent, giving this block one
		// check beyond the inherited ones.
		inputUsageRules.add(new FilterTimeRule (this));
		return inputUsageRules;
	}

	public void setWithFilter(boolean selected) {
		getFilterTimeController().setWithFilter(selected);
	}

	@Override
	public boolean isBlockLocationDescriptionSupported() {
		return false; // to override the parent model
	}

}
