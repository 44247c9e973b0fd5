package com.dravera.ie.iec.gui.projectlanguage;

/**
 * 
 * Component whose texts are kept in the project language text store and
 * edited in a GUI component
 * 
 */
public interface IProjectTextComponent
{

	/**
	 * Identifies a diagnostic component, which has different kinds of text
	 * providers in parallel.
	 * 
	 * @return {@code true} if it is a diagnostic component, otherwise
	 *         {@code false}
	 */
	public boolean isDiagnosticComponent();

	/**
	 * This method returns the primary text
	 * 
	 * @return A {@link String} representing the primary text
	 */
	public String getPrimaryText();
}
