/*
 * Declares the contract a block header uses to read its title, switch type, simultaneity,
 * startup-test, reset-mode, template and block-name data from the controller, and to push title,
 * editability, switch-type and simultaneity changes back to it.
 */
package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

import org.eclipse.swt.graphics.Image;

/*-
 * Link between the controller and the block header
 */
public interface IBlockHeaderLink {
	Image getTitleImage();

	String getTitleText();

	String getTitleType();

	boolean isTitleEditable();

	void setIsTitleEditable(boolean editable);

	String getSwitchTypeLblText();

	byte getSwitchTypeByte();

	String getSwitchTypeDescription();

	boolean setSwitchTypeSelected(byte selectedSwitch);

	/**
	 * Pairs with withSimultaneity, which reads the flag back.
	 */
	void setWithSimultaneity(boolean isWithSimultaneity);

	boolean withSimultaneity();

	byte getSwitchType();

	boolean getHasStartUpTest();

	MonitorMode getResetType();

	String getTemplateLabel();

	boolean setTitleText(String title);

	String[] getTemplateList();

	int getCurrentTemplate();

	String getBlockName();

}
