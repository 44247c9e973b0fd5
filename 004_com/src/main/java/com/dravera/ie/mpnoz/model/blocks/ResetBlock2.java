package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIStartup;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.ResetBlockSettingDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Controller for the reset block. The reset type is stored on the core block as monitored
 * (MONITORED_MS) or manual (MANUAL_NS).
 */
public class ResetBlock2 extends AbstractBlockController {

	private boolean _isMonitored;
	private boolean _standard;
	
	public ResetBlock2(PageDataModelInterface dataModel) {
		super(dataModel);
	}

	@Override
	public String getMainImage() {
		// The standard image is used if the block is standard or if input 1 is wired to a standard
		// input.
		return (isStandardBlock() || getBlock().isConnectedToAStandardInput((byte)1)) ? "images/newPalette_Reset_Standard_32.png" : 
			"images/newPalette_Reset_32.png";
	}
	
	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getResetImage()
	 */
	@Override
	public String getResetImage() {
		return isMonitoredReset() ? "images/FB_STARTUP_MODE_MS_23.png" : "images/FB_STARTUP_MODE_NS_23.png";
	}
	
	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		// The standard flag and the reset type are copied from the block here.
		_standard = isStandardBlock();
		_isMonitored = ((com.dravera.ie.mpnoz.blocks.ResetBlock2)block).isMonitoredReset();
	}

	/**
	 * Returns image of the reset type (monitored/manual).
	 * 
	 * @return Returns the types image.
	 */
	public String getResetTypeImage() {
		return (((com.dravera.ie.mpnoz.blocks.ResetBlock2)getBlock()).isMonitoredReset()) ? "images/FB_STARTUP_MODE_MS_23.png" : "images/FB_STARTUP_MODE_NS_23.png";
	}

	/**
	 * Returns the print image of the safety block's reset type (monitored/manual).
	 * 
	 * @return Returns the types print image.
	 */
	public String getResetTypePrintImage() {
		return getResetTypeImage();
	}

	/**
	 * Determines if the reset block is specified by monitored reset.
	 * 
	 * @return Returns {@code true} if monitored reset is enabled; {@code false}
	 *         otherwise.
	 */
	public boolean isMonitoredReset() {
		return ((com.dravera.ie.mpnoz.blocks.ResetBlock2)getBlock()).isMonitoredReset();
	}

	/**
	 * Sets the state of the monitored reset.
	 * 
	 * @param monitored the state for the monitored reset
	 */
	public void setMonitoredReset(boolean monitored) {
		if (_isMonitored != monitored) {
			_isMonitored = monitored;
		}
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIStartup();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new ResetBlockSettingDialog(getApplicationShell(), MPNOZResourceManager.instance().getResourceString("ResetBlock_Dlg_Title"), this);
	}
	

	@Override
	public void processBlock() {
		// The saved reset type comes from _isMonitored: true gives MONITORED_MS, false gives
		// MANUAL_NS.
		MonitorMode resetType = _isMonitored ? MonitorMode.MONITORED_MS : MonitorMode.MANUAL_NS;
		TableBlock2 coreFB = com.dravera.ie.mpnoz.blocks.ResetBlock2.newResetBuilder(SafetyBlockType.RESET_ELEMENT, getBlockX(), getBlockY())
				.resetType(resetType)
				.build();
		
		saveBlock(coreFB);
	}

	@Override
	public boolean isStandardInput(byte inputNo) {
		// Only input 1 can be standard, and only if the block was standard when setDataFromBlock
		// last ran.
		return _standard && inputNo == 1;
	}
	
	/**
	 * Checks whether the bottom section of the Reset block is standard or not.
	 * @return Returns <i>true</i> if lower section of the Reset block
	 *  		  is standard otherwise returns <i>false</i>.
	 */
	@Override
	public boolean isLowerSectionStandard() {
		// Unlike isStandardInput, this asks the core block's wiring directly instead of using the
		// cached flag.
		return getBlock().isConnectedToAStandardInput((byte)1);
	}
	
	@Override
	public boolean isResetBlockController() {
		return true;
	}
}
