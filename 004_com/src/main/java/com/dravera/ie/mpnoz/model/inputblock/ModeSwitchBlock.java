package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIModeSwitchBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ModeSwitchUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.ModeSwitchInputTabContent;
import com.dravera.ie.mpnoz.blocks.BlockBuilder4;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateAndMoveBlockAction;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAndClocksAction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class ModeSwitchBlock extends FunctionBlockModel {

	private int _newTableYpos;

	private boolean _isStandardModeSwitch;
	
	private ModeSwitchUIModel _modeSwitchModel;
	
	private final List<String> _standardInputs = new ArrayList<String>();

    public ModeSwitchBlock(PageDataModelInterface pageDataModel){
    	super(pageDataModel);
	}

	@Override
    protected IGUICellType createGUIBlock() {
		return new GUIModeSwitchBlock();
	}

	@Override
	public String getMainImage() {
		return "images/newPalette_ModeSwitch_32.gif";
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public void processBlock() {
		// Check that no input is connected to an unavailable output
		boolean switchesOK = true;
		if (isExistingBlock()) {
			switchesOK = validateOutputs();
		}
			
		if (! switchesOK) {
			MessageFormat msg = new MessageFormat("");
			Object[] args = new Object[2];
			args[0] = _resMgr.getResourceString("GRP_MISC_OUTPUTS");
			msg.applyPattern(_resMgr.getResourceString("disconnectInputs"));
			AppController.getInstance().openInfoDialog(msg.format(args));
		} else {
			FunctionBlockBase block = (FunctionBlockBase) getBlock();

			// Start from the current row; updateNewTableYposIfNeccessary may move it up, and
			// createUpdateBlockCommand compares against this value.
			_newTableYpos = getBlockY();

			// A block that is already double keeps its row.
			if (!block.isDoubleBlock()) {
				updateNewTableYposIfNeccessary();
			}	

			//Set the switch reset type
			MonitorMode resetType = MonitorMode.AUTOMATIC_AS;

			BlockBuilder4 blockBuilder = SwitchBlock.newBuilder(block.getBlockType(), getBlock().getX(), _newTableYpos, getConfiguredInputs())
					.switchType(getSwitchTypeVal())
					.resetType(resetType)	//Mode switches cannot be manual latching
					.startupTest(isStartupTest()) //Mode switches cannot be startup test capable
					.withSimultaneity(withSimultaneity());

			//Set the bounce duration only if it is configured to be changed 
			if(isDelayTimeConfigurable() && _filterTimeController.isChangeDefaultDelayTimeSelected()) {
				blockBuilder.bounceDuration(_filterTimeController.getDelayTime());
			} 
            
			saveBlock(blockBuilder.build());
		}
	}
	
	
	/*
	 * Method to validate that no input is connected if the corresponding output is not available. 
	 */
	public boolean validateOutputs() {
		boolean ok = true;
				
		// Fails when more outputs are in use than the selected switch type provides.
		int numUsedOutputs = getNumUsedOutputs();
		byte numMaxOutputs = getOutputsForModeSwitch(getSwitchTypeVal());
			
		if (numMaxOutputs < numUsedOutputs) {
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Method to get the number of outputs for a given mode switch type
	 * @param switchType
	 * @return
	 */
	public byte getOutputsForModeSwitch(byte switchType) {
		// Switch types 9 to 15 give 2 to 8 outputs, for example 9 gives 2 and 15 gives 8. Any
		// other type gives -1, so validation fails whenever the used count is zero or more.
		byte out= -1;
		if((switchType>=9) && (switchType <=15)){
			out = (byte) (switchType-7);
		}
		return out;
	}


	@Override
	public boolean isDoubleBlock() {
		boolean result = false;
		if (getConfiguredInputs() != null) {
			// More than five inputs need two rows; a null input list counts as single.
			result = getConfiguredInputs().size() > 5;
		} else {
			result = false;
		}
		return result;
	}
	
	/*
	 * Method to get the switch image name based on the switch type value
	 */
	@Override
	public String getPrintSwitchTypeImage() {
		return getSwitchTypeImage();
	}

	/*
	 * Method to return boolean to state if block is existing block
	 */
	@Override
	public boolean isExistingBlock() {
		boolean existingBlock = false;
	
		// A double block covers rows y and y+1, so a match on either row counts as existing.
		int blockX = getBlock().getX();
		int blockY = getBlock().getY();
		if (isDoubleBlock()) {
			existingBlock = getBlockInterface().existsBlock((byte) blockX, blockY); 
			if (!existingBlock) {
				existingBlock = getBlockInterface().existsBlock((byte) blockX, blockY + 1);
			}
		} else {
			existingBlock = getBlockInterface().existsBlock((byte) blockX, blockY);
		}
		return existingBlock;
	}
	
	@Override
	public boolean isDoubleBlockForPrint() {
		boolean displayDoubleImage = false;
		if(getNumInputs() > 5){
			displayDoubleImage = true;
		}
		return displayDoubleImage;
	}

	@Override
	public boolean isResetSupported() {
		//Mode switches cannot be latching or manual
		return false;
	}

	@Override
	public boolean isStartupTestAvailable() {
		//Mode switches cannot be startup test capable
		return false;
	}

	@Override
	public boolean isModeSwitch() {
		return true;
	}

	//Moves the block one row up if it has more than 5 inputs and only the cell above
	//is free for a double block.
	private void updateNewTableYposIfNeccessary() {

		int blockX = getBlock().getX();
		int currentYpos = getGuiY();
		// Moving up one row happens only when the cell below is blocked but the cell above is
		// free; otherwise the row is unchanged.
		if (getConfiguredInputs().size() > 5) {

			// Without a perspective controller no workspace check is made and the row stays put.
			if (MPNOZFrame.getInstance().getPerspectiveController() != null) {
				WorkspaceManager ws = MPNOZFrame.getWorkspaceManager();
				if(ws.canAddDoubleBlockUsingCellBelow(blockX, currentYpos)==false
						&& ws.canAddDoubleBlockUsingCellAbove(blockX, currentYpos)==true){									
					_newTableYpos = _newTableYpos - 1;
				}
			}
		}
	}

	@Override
	public Command createUpdateBlockCommand(TableBlock2 table) {
		Command cmd = null;

		// A changed row needs the move action so the table entry is relocated along with the
		// update.
		if (_newTableYpos == getBlockY()) {
			cmd = new UpdateBlockAndClocksAction(table, getTestPulsesToAdd());
		} else {			
			cmd = new UpdateAndMoveBlockAction(table, getTestPulsesToAdd(), table.getX(), _newTableYpos);
		}
		return cmd;
	}
	
	@Override
	public boolean isDelayTimeConfigurable() {
		if(getBlockInterface().isFeatureSupported(FeatureId.OPERATING_MODE_SWITCH_WITH_BOUNCE_FEATURE)) {
			//Filter Time configurable only if supported by firmware
			return true;
		}
		
		return false;
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		FunctionBlockBase tempBlock = (FunctionBlockBase) getBlock();
		setSwitchTypeVal(tempBlock.getSwitchType());
		setInputsTestPulsesOn(tempBlock.isInputsTestpulsesOn());
		if (isExistingBlock()) {
			setConfiguredInputs(tempBlock.getInputs());
			if(getConfiguredInputs().size() > 0) {
				// The standard flag follows only the first configured input; with no inputs it
				// keeps its previous value.
				_isStandardModeSwitch = getLnkMiddle().getProject().getHardwareInterface().isStandardInput(getConfiguredInputs().get(0), false);
			}
			// Filter settings are loaded only for existing blocks; new blocks keep the controller
			// defaults.
			boolean isChecked = tempBlock.delayTimeSelected();
			_filterTimeController.setDefaultFilterTimeChanged(isChecked);
			_filterTimeController.setDelayTime(tempBlock.getBounceDuration());
		}		
	}
	
	
	@Override
	protected void removeSwitchTypesNotSupportedByRow(List<SwitchTypeObj> switchTypes) {
		//Switch types 13 to 15 are removed unless double blocks and the feature for 6 to 8 switches are both supported
		if (!isDoubleBlockSupported() || !getBlockInterface().isFeatureSupported(FeatureId.MODE_SWITCHES_6_TO_8_FEATURE)) {
			List<SwitchTypeObj> removeList = new ArrayList<SwitchTypeObj>();
			for (SwitchTypeObj switchTypeObj : switchTypes) {
				byte switchNum = switchTypeObj.getSwitchNumber();
				boolean isNoncompatibleSwitch = switchNum == 13 || switchNum == 14 ||  switchNum == 15;
				if (isNoncompatibleSwitch) {
					removeList.add(switchTypeObj);
				}
			}
			switchTypes.removeAll(removeList);
		}
	}
	
	public boolean isDoubleBlockSupported() {
		boolean isSupported = true;

		// An existing double block already holds both rows, so it is reported as supported without
		// asking the workspace.
		if(!isExistingBlock() || !isDoubleBlock()) {
			int x = getBlockX();
			int y = getGuiY();
			WorkspaceManager mgr = MPNOZFrame.getWorkspaceManager();
			// With no workspace manager the answer defaults to true.
			if (mgr != null) {
				isSupported = mgr.canAddDoubleBlockUsingCellBelow(x, y);
			}
		}
		return isSupported;
	}
	
	@Override
	public void initUIModel() {
		_modeSwitchModel = new ModeSwitchUIModel(this);
		_modeSwitchModel.setupModel();
	}
	
	@Override
	public ModeSwitchUIModel getUIModel() {
		return _modeSwitchModel;
	}
	
	public boolean isStandardModeSwitch() {
		return _isStandardModeSwitch;
	}
	
	public List<String> getStandardInputsList() {
		return _standardInputs;
	}
	
	@Override
	protected void initInputLists() {
		super.initInputLists();
		
		//set standard input list from hardware
		getStandardInputsList().addAll(getLnkMiddle().getProject().getHardwareInterface().getAvailableStandardInputsFromHWList());
		
		if (isExistingBlock()) {
			for (String input : getInputs()) {
				//If freetext temp then skip
				if (!isTempIO(input)) {
					//Check if input is standard
					if (getHWInterface().isStandardInput(input, false)) {					
						//Add IO to the standard input list
						MPNOZUtil.addIOToHardwareIOList(input, getStandardInputsList());
					}
				}
			}
		}
	}

	@Override
	protected void initInputManagers() {
		super.initInputManagers();
		
		// The standard input stream is added only when there is at least one standard input.
		if (getStandardInputsList().size() > 0) {
			getSensorInputManagers().add(new CentralisedStandardInput(this, getStandardInputsList()));
		}
	}
	
	@Override
	public void initInputUIControl(Composite parent) {		
		new ModeSwitchInputTabContent(this, parent);
	}

}
