/*
 * Declares in one contract everything a custom block dialog reads from or writes to its block,
 * joining the header, reset-type and start-up-test group links. Getters supply the tab, group,
 * check box and button labels as well as the current settings, and setters hand the user's choices
 * back.
 */
package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import org.eclipse.swt.graphics.Image;
import java.util.List;

public interface ICustomBlockDialogLink extends IBlockHeaderLink, IResetTypesGroupLink, IStartUpTestGroupLink
{
	public boolean getInputShortCutDetection();

	public boolean getResetShortCutDetection();

	public String getResetTabName();

	public String getGeneralTabName();

	public String getPVISTabName();

	public String getConnectionsGroupName();

	public String getConnectionsInputCheckBoxName();

	public void setInputShortCutDetection(boolean enabled);

	public String getConnectionsResetCheckBoxName();

	public void setResetShortCutDetection(boolean enabled);

	public void processBlock();

	public String getSwitchTypeComboLabelName();

	public List<Byte> getSwitchTypeList();

	/**
	 * Takes a byte of the same kind that getSwitchTypeList holds and getSwitchType returns.
	 */
	public String getSwitchTypeName(byte switchType);

	public String getBlockName();

	public byte getSwitchType();

	public boolean withSimultaneity();

	public boolean setSwitchTypeSelected(byte switchType);

	public void setWithSimultaneity(boolean selected);

	public Image getTitleImage();

	public boolean setTitleText(String text);

	public String getTitleText();

	public String getTitleType();

	public boolean isTitleEditable();

	public void setIsTitleEditable(boolean title);

	public String getSwitchTypeLblText();

	public byte getSwitchTypeByte();

	public String getSwitchTypeDescription();

	public String getTemplateLabel();

	public String[] getTemplateList();

	public int getCurrentTemplate();

	/**
	 * These four methods repeat the signatures of IStartUpTestGroupLink, so a single
	 * implementation serves both the start-up test group and this dialog.
	 */
	public String getStartUpGroupName();

	public String getStartUpCheckBtnName();

	public boolean getHasStartUpTest();

	public void setHasStartUpTest(boolean hasStartUpTest);

	public String getResetTypesGroupName();

	public String getAutoResetBtnName();

	public String getMonitoredResetBtnName();

	public String getManualResetBtnName();

	/**
	 * Reset types are passed as MonitorMode values in both directions.
	 */
	public void setResetType(MonitorMode resetType);

	public MonitorMode getResetType();

	public boolean setText(String text);

	public String getText();

	public String getActivateStatusCheckBoxName();

	public void setActivateStatus(boolean hasStatus);

	public boolean getActivateStatus();
}
