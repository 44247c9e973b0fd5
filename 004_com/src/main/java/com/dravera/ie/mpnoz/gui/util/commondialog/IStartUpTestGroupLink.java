package com.dravera.ie.mpnoz.gui.util.commondialog;

/**
 * Links the start-up test group of a block dialog with the block: the group's texts and the
 * block's start-up test setting.
 */
public interface IStartUpTestGroupLink {

	public String getStartUpGroupName();

	public String getStartUpCheckBtnName();

	public boolean getHasStartUpTest();

	public void setHasStartUpTest(boolean hasStartUpTest);
}
