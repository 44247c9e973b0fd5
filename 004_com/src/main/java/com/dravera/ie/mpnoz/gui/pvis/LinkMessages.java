package com.dravera.ie.mpnoz.gui.pvis;

/**
 * Holds a description and an int icon. The icon value is not range-checked here.
 */
public class LinkMessages
{
	private String _description;

	private int _icon;

	/**
	 * @param description
	 * @param icon
	 */
	public LinkMessages(String description, int icon)
	{
		_description = description;
		_icon = icon;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description)
	{
		this._description = description;
	}

	/**
	 * @return the icon
	 */
	public int getIcon()
	{
		return _icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(int icon)
	{
		this._icon = icon;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("LinkMessages [Description=");
		sb.append(_description);
		sb.append(", severity=");
		// The icon is printed under the label "severity" in the string form.
		sb.append(_icon);
		sb.append("]");
		return sb.toString();
	}

}
