package com.dravera.ie.mpnoz.gui.workspace;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;

public interface IWorkSpace
{
	public void refreshDisplay();

	public void paintPowerFlow();

	public void repaintSplitPanel();

	public void removeConnection(com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection connection);

	public void scrollToCell(int gridX, int gridY, boolean cellStartsAtZero);
}
