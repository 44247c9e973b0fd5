/*
 * Header UI that keeps a table's column selection fixed while the user drags in the header.
 */
package com.dravera.ie.iec.gui.common.generictable;

import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI;

import java.awt.event.MouseEvent;

public class PGHeaderUI extends PilzGenericTableHeaderUI
{
  //
  // Constructor
  //
  public PGHeaderUI()
  {
    super();
  }

  //
  // Override PilzGenericTableHeaderUI
  //
  protected void handleMouseDragged( MouseEvent e )
  {
          int index = table.getSelectedColumn();
            super.handleMouseDragged(e);
            // Restores the column index read before the superclass drag handling, without toggling
            // or extending the selection.
            table.changeColumnSelection( index, false, false );
  }
}
