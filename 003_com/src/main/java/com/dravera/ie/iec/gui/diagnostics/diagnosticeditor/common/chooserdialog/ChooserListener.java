/*
 * Callback through which the chooser dialog delivers the user's choice: the selected item on OK,
 * or null on Cancel.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog;

public interface ChooserListener
{

  void updateSelectedValue(Object selectedValue);

}
