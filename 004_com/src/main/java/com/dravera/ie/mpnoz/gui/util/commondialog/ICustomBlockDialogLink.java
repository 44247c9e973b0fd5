package com.dravera.ie.mpnoz.gui.util.commondialog;

import java.util.List;

public interface ICustomBlockDialogLink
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

	public String getSwitchTypeName(byte switchType);

	public String getBlockName();

	public byte getSwitchType();

	public boolean withSimultaneity();

	public boolean setSwitchTypeSelected(byte switchType);

	public void setWithSimultaneity(boolean selected);
}
