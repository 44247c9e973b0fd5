package com.dravera.ie.pascal.library.ui.models.dialogs;

/**
 * Description: Text class
 */
public class Text
{

	/**
	 * Immutable pair: both fields are set once and may be null, since the constructor checks
	 * neither argument.
	 */
	private final String languageKey;

	private final String value;

	/**
	 * Creates a new Text object
	 * 
	 * @param languageKey
	 *            Language key e.g. de_DE
	 * @param value
	 *            Value of the object
	 */
	public Text( String languageKey, String value )
	{
		this.languageKey = languageKey;
		this.value = value;
	}

	public String getLanguageKey()
	{
		return languageKey;
	}

	public String getValue()
	{
		return value;
	}
}
