package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI;

import javax.swing.table.TableColumnModel;

/**
 * An extension to the PilzGenericTableHeader that provides some key
 * extra functionality associated with symbol table headers.
 */
public class SymbolTableHeader extends PilzGenericTableHeader
{

   /**
    * Constructs a new SymbolTableHeader.
    *
    * @param cm the column model that this header will represent
    */
   public SymbolTableHeader(TableColumnModel cm)
   {
      // The UI from createUI is what supplies the mouse handling specific to symbol tables.
      super(cm);
   }

   /**
    * Creates the UI associated with this header. This should
    * provide for the mouse and mouse motion listeners etc. This
    * method should be able to be invoked whenever this header's
    * associated column model changes.
    *
    * @return a new PilzGenericTableHeaderUI instance
    */
   protected PilzGenericTableHeaderUI createUI()
   {
      return new SymbolTableHeaderUI();
   }

}
