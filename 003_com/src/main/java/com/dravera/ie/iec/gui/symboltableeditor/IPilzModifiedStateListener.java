package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;

import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;

/**
 * An interface for classes that are to be notified of a possible modification
 * on the idea that the modification is caused by the completion of a cell editing operation.
 */
public interface IPilzModifiedStateListener extends TableCellEditor
{
   /**
    * Handles a possible change in the modified state of this editor using the given table model
    * and the given document.
    *
    * @param model the table model for the table being edited
    * @param doc the document used for cell editing
    */
   public void handlePossibleChange(IPilzTableModel model, Document doc);

   /**
    * Answers true if this listener is currently able to handle a modified
    * state change; false if its handlePossibleChange is to have no effect.
    *
    * @return true if this listener is currently configured so as to respond
    * to handlePossibleChange calls.
    *
    * @see #handlePossibleChange(IPilzTableModel,Document)
    */
   public boolean shouldNotify();
}
