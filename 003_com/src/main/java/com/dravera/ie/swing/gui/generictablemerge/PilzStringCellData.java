package com.dravera.ie.swing.gui.generictablemerge;

public class PilzStringCellData extends PilzCellData
{
	private String _text;

	public PilzStringCellData(String text)
	{
		_text = text;
	}

	protected String getText()
	{
		return _text;
	}

	public int getMaxLen()
	{
		return getColumnDefinition().getMaxChars();
	}

	public Object getValue()
	{

		return getText();
	}

	/**
	 * This overloads equals, it does not override equals(Object), so collections do not call it.
	 * It throws if the stored text is null.
	 */
	public boolean equals(String text)
	{
		return _text.equals(text);
	}

	/**
	 * this method will compare the internal data of this cell with another
	 * cell. it is to be used for sorting.
	 * 
	 * @param obj
	 *            another PilzCellData to use as a comparison
	 * @return logical short for equal, less than, etc. similar to
	 *         compareTo(Object obj) in Comparable
	 */
	public int compareTo(Object obj)
	{
		return this.getText().compareTo(obj.toString());
	}
}
