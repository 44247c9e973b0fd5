/*
 * Right-aligned renderer that formats values with the default locale's NumberFormat, created on
 * first use; 1234.5 shows as "1,234.5" in US English.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import java.text.NumberFormat;

public class PilzGenericTableDoubleRenderer extends PilzGenericTableNumberRenderer
{
	NumberFormat formatter;
	
	public void setValue(Object value)
	{
		if(formatter == null)
		{
			formatter = NumberFormat.getInstance();
		}
		setText((value == null) ? "" : formatter.format(value));
	}
}
