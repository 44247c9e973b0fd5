package com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput;

/**
 * The text edited in a text pane of the output window: read, written (the model may refuse it)
 * and limited in length.
 */
public interface IOutputTextModel
{
	public String getText();

	public boolean setText(String text);

	public int getTextLimit();
}
