package com.dravera.ie.mpnoz.gui.workspace;

public interface IWorkSpace
{
	public void refreshDisplay();

	public void paintPowerFlow();

	public void repaintSplitPanel();
}
