/*
 * Shows cell values as dates in the default locale's date format, creating the formatter on first
 * use.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import java.text.DateFormat;

public class PilzGenericTableDateRenderer extends PilzGenericTableCellRenderer
{
    DateFormat formatter;

    public void setValue(Object value)
    {
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
        }
        setText((value == null) ? "" : formatter.format(value));
    }
}
