package com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput;

/**
 * An entry of an output list: the text shown, and what happens when it is selected.
 */
public interface IListData
{
	public String getText();

	public void handleSelected();
}
