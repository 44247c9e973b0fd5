package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.customblocks.gui.CustomBlockDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * This class links a custom block dialog and custom block controller together to resolve
 * cyclical dependencies using link interfaces.
 */
public class CustomBlockDialogLink implements ICustomBlockDialogLink {
	/**
	 * Looked up once per link instance and shared by all label lookups below.
	 */
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	private final CustomBlockController _controller;
	private final CustomBlockDialog _customBlockDialog;
	
	
	public CustomBlockDialogLink(CustomBlockController controller, CustomBlockDialog dialog){
		_controller = controller;
		_customBlockDialog = dialog;
	}

	//////////////// Common Block Methods
	
	/**
	 * Asks the controller to process the block.
	 */
	@Override
	public void processBlock(){
		_controller.processBlock();
	}
	
	/////////////// Title Element Methods
	
	/**
	 * Returns the image which corresponds to this Block, decorated with the controller's decorator string.
	 * @return The decorated block image.
	 */
	@Override
	public Image getTitleImage() {
		String imageName = _controller.getMainImageName();
		Image icon = IconManager.getInstance().getImageIcon(imageName);
		// Returns a new image: the block icon with the controller's decorator string drawn over
		// the widget background colour.
		return PNOZGUIUtil.addStringToImage(icon, _controller.getDecoratorString(), ColorFactory.COLOUR_WIDGET_BACKGROUND());
	}

	/**
	 * Sets the name of the block through the controller.
	 */
	@Override
	public boolean setTitleText(String text) {
		// Null is rejected and reported as false. An empty name is accepted here; the header
		// rejects empty names before calling.
		if(text != null){
			_controller.setBlockName(text);
			return true;
		}
		return false;
	}
	
	/**
	 * Gets the name of the Custom  Block.
	 */
	@Override
	public String getTitleText() {
		return _controller.getBlockName();
	}
	
	/**
	 * Returns a Sensor Module string, because that is the type of block a custom block is.
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.IBlockHeaderLink#getTitleType()
	 */
	@Override
	public String getTitleType() {
		return _resMgr.getResourceString("Sensor_Module");
	}

	/**
	 * Returns whether the controller allows the title to be edited.
	 */
	@Override
	public boolean isTitleEditable() {
		return _controller.isTitleEditable();
	}

	/**
	 * Editability is read from the controller alone, so the header's call after saving changes
	 * nothing here.
	 */
	@Override
	public void setIsTitleEditable(boolean title) {}
	
	/**
	 * Gets the label for the Switch Type element.
	 */
	@Override
	public String getSwitchTypeLblText() {
		return _resMgr.getResourceString("Switch_Type");
	}
	
	/**
	 * Gets the Switch Type as a byte.
	 */
	@Override
	public byte getSwitchTypeByte() {
		return _controller.getSwitchType();
	}
	
	/**
	 * @return The placeholder switch type description ("NA" resource).
	 */
	@Override
	public String getSwitchTypeDescription() {
		// Always the "NA" resource, whatever switch type is selected.
		return _resMgr.getResourceString("NA");
	}
	
	/**
	 * Sets the switch type using the one selected in the combo box. Called when a selection is made in the Combo Box in
	 * the Switch Type Element.
	 * @param switchType The switch type to be selected.
	 */
	@Override
	public boolean setSwitchTypeSelected(byte switchType){
		// The controller is updated before the header refresh, because the refresh reads the
		// switch type back through this link. The dialog's header component must exist before any
		// selection is made.
		_controller.setSwitchType(switchType);
		
		// Data has been updated in link, therefore the modules need to be updated with the correct details.
		_customBlockDialog.getHeaderComponent().update();				
		return true;
	}
	
	/////////////// switch Combo Commands
	
	/**
	 * Returns the selected Switch Type.
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.ICustomBlockDialogLink#getSwitchType()
	 */
	@Override
	public byte getSwitchType() {
		return _controller.getSwitchType();
	}

	/**
	 * Returns the Custom Block name as shown in the dialog title.
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.ICustomBlockDialogLink#getBlockName()
	 */
	@Override
	public String getBlockName() {
		return _controller.getBlockName();
	}

	/**
	 * Returns the label "Template"
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.ICustomBlockDialogLink#getTemplateLabel()
	 */
	@Override
	public String getTemplateLabel() {
		return _resMgr.getResourceString("TEMPLATE_LABEL");
	}
	
	/**
	 * Gets a list of templates, usually used for the template combo box in the header element.
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.IBlockHeaderLink#getTemplateList()
	 */
	@Override
	public String[] getTemplateList() {
		return _controller.getTemplateList();
	}
	
	/**
	 * Gets the currently selected template index.
	 * @see com.dravera.ie.mpnoz.gui.util.commondialog.IBlockHeaderLink#getCurrentTemplate()
	 */
	@Override
	public int getCurrentTemplate(){
		return _controller.getCurrentTemplate();
	}

	@Override
	public String getSwitchTypeComboLabelName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("Switch_Type"), 
				_resMgr.getResourceChar("SWITCH_TYPE_MNEMONICS"));
	}

	@Override
	public List<Byte> getSwitchTypeList() {
		return _controller.getSwitchTypeList();	
	}
	
	//////////////////// Startup Test
	@Override
	public String getStartUpGroupName() {
		return _resMgr.getResourceString("AbstractTabbedBlockDialog_Start_Up_Test");
	}

	@Override
	public String getStartUpCheckBtnName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("AbstractTabbedBlockDialog_Start_Up_Test"), 
				_resMgr.getResourceChar("STARTUP_TEST_MNEMONIC"));
	}

	@Override
	public boolean getHasStartUpTest() {
		return _controller.getHasStartUpTest();
	}

	@Override
	public void setHasStartUpTest(boolean hasStartUpTest) {
		// Same order as for the switch type: store in the controller first, then refresh the
		// header letters that include the test marker.
		_controller.setHasStartUpTest(hasStartUpTest);
		//Block header and block information, since startup test affects display.
		_customBlockDialog.getHeaderComponent().update();
	}

	@Override
	public String getResetTypesGroupName() {
		return _resMgr.getResourceString("AbstractTabbedBlockDialog_Reset_Mode");
	}

	@Override
	public String getAutoResetBtnName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("AbstractTabbedBlockDialog_Automatic_Reset"), 
				_resMgr.getResourceChar("AS_MNEMONIC"));
	}
	

	@Override
	public String getMonitoredResetBtnName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("AbstractTabbedBlockDialog_Monitored_Reset"), 
				_resMgr.getResourceChar("NS_MNEMONIC"));
	}
	
	@Override
	public String getManualResetBtnName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("AbstractTabbedBlockDialog_ManualReset"), 
				_resMgr.getResourceChar("MS_MNEMONIC"));
	}

	@Override
	public void setResetType(MonitorMode resetType) {
		// The reset type feeds the header's last letter group, so the header is refreshed after
		// the controller holds the new value.
		_controller.setResetType(resetType); 
		//Block header and block information, since the reset type affects display.
		_customBlockDialog.getHeaderComponent().update();
	}

	@Override
	public MonitorMode getResetType() {
		return _controller.getResetType();
	}
	
	
	@Override
	public boolean setText(String text) {
		_controller.setBlockUserText(text);
		return true;
	}

	
	@Override
	public String getText() {
		return _controller.getBlockUserText();
	}
	
	@Override
	public String getSwitchTypeName(byte switchType){
		String toret = null;
		String switchTypeName;
		MessageFormat sMessageFormat;
		IPilzResourceManager resMan;
		
		resMan = MPNOZResourceManager.instance();
		// Byte.toString keeps the sign, so the number shown is the signed value. Example: type 3
		// fills "3" into the {0} slot of the "Switch_type_num" pattern.
		switchTypeName = Byte.toString(switchType);
		sMessageFormat = new MessageFormat(resMan.getResourceString("Switch_type_num"));
		toret = sMessageFormat.format(new String[] {switchTypeName});
		
		return toret;
	}

	@Override
	public String getConnectionsGroupName() {
		return _resMgr.getResourceString("Connections");
		
	}

	@Override
	public String getConnectionsInputCheckBoxName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CustomBlock_Short_Input_Detection"), 
				_resMgr.getResourceChar("SHORTS_INPUT_DETECTION_MNEMONIC"));
	}

	@Override
	public String getConnectionsResetCheckBoxName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CustomBlock_Short_Reset_Detection"), 
				_resMgr.getResourceChar("SHORTS_RESET_DETECTION_MNEMONIC"));
	}
	
	@Override
	public String getActivateStatusCheckBoxName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CustomBlock_Activate_status"), 
				_resMgr.getResourceChar("CUSTOMBLOCK_ACTIVATE_STATUS_MNEMONIC"));
	}

	@Override
	public void setInputShortCutDetection(boolean enabled) {
		_controller.setInputShortCutDetection(enabled);
	}

	@Override
	public boolean getInputShortCutDetection() {
		return _controller.isInputShortCutDetection();
	}

	@Override
	public void setResetShortCutDetection(boolean enabled) {
		_controller.setResetShortCutDetection(enabled);
	}

	@Override
	public boolean getResetShortCutDetection() {
		return _controller.getResetShortCutDetection();
	}

	@Override
	public void setActivateStatus(boolean hasStatus) {
		_controller.setHasStatus(hasStatus);
	}

	@Override
	public boolean getActivateStatus() {
		return _controller.getHasStatus();
	}

	@Override
	public String getGeneralTabName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CUSTOM_BLOCK_GENERAL_TAB"), 
				_resMgr.getResourceChar("CUSTOM_BLOCK_GENERAL_TAB_MNEMONIC"));
	}
	
	public String getInputTabName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CUSTOM_BLOCK_GENERAL_TAB"), 
				_resMgr.getResourceChar("CUSTOM_BLOCK_GENERAL_TAB_MNEMONIC"));
	}

	@Override
	public String getResetTabName() {
		return PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("CUSTOM_BLOCK_RESET_TAB"), 
				_resMgr.getResourceChar("CUSTOM_BLOCK_RESET_TAB_MNEMONIC"));
	}

	@Override
	public void setWithSimultaneity(boolean selected) {
		// Refreshed in the same order as the other setters, controller first and header second.
		_controller.setWithSimultaneity(selected);
		//Block header and block information, since simultaneity affects display.
		_customBlockDialog.getHeaderComponent().update();
	}

	@Override
	public boolean withSimultaneity() {
		return _controller.withSimultaneity();
	}
	

	@Override
	public String getPVISTabName() {
		return PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("PVIS_DIAGNOSTICS_TAB_TITLE"),
				_resMgr.getResourceChar("PVIS_DIAGNOSTIC_TAB_TITLE_MNEMONIC"));
	}
}
