package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The symbol table editor view provides a holder view in which to display
 * the symbol table (editor).
 */

public class SymbolTableEditorView extends JPanel
{
   private SymbolTableView _symbolTableView;

   /**
    * Builds the table, registers it with PilzTableManager, and places its scroll pane in the
    * centre.
    */
   public SymbolTableEditorView()
   {
      super();

      setLayout(new BorderLayout());

      SymbolTableView table = createView();

      setView(table);

      PilzTableManager.
         getInstance().addTable(table,
            PilzTableManager.FS_OR_ST_STRING + "Allocation_Table");

      JScrollPane jsp = table.getScroll();

      configureScrollPane(jsp);

      add(jsp, BorderLayout.CENTER);
      getTableView().addFocusListener(new SymTableFocusAdapter());
   }

   /**
    * Answers the view for the table itself.
    * @return The view for the table.
    */
   public SymbolTableView getTableView()
   {
      return _symbolTableView;
   }

   /**
    * Answers the model used by the table.
    * NOTE:  This can function like:  (IPilzTableModel) getTable().getModel()
    *
    * @return IPilzTableModel
    */
   IPilzTableModel getTableModel()
   {
      return (IPilzTableModel) getTableView().getModel();
   }

   /**
    * <p>Sets the properties of the scroll pane for display.</p>
    * <p>First of all, it sets the vertical scroll bar to not be focusable.
    * Then it sets the color of the view port.  </p>
    * @param jsp The scroll pane to configure
    */
   protected void configureScrollPane(JScrollPane jsp)
   {
      // Keeps keyboard focus in the table when the user tabs.
      jsp.getVerticalScrollBar().setFocusable(false);
      jsp.getViewport().setBackground(Color.WHITE);
   }

   /**
    * Sets the view for this object to use as a table.
    * The table should be created in createView() and passed to
    * this method.
    *
    * @param tableView the view for the table.
    */
   protected void setView(SymbolTableView tableView)
   {
      _symbolTableView = tableView;
   }

   /**
    * Creates a new view for the symbol table.
    *
    * @return A blank symbol table view
    * @see #setView
    */
   protected SymbolTableView createView()
   {
      return new SymbolTableView();
   }

   /**
    * Disposes of this SymbolTableEditorView.
    * <p>
    * The disposal is asked if it was canceled.
    *
    * @param toDiscard Specifying if we are to cancel disposing as opposed to just removing the editor.
    *
    * @return The amount of time taken for disposal.
    */
   public long dispose(Object toDiscard)
   {
      // Takes an Object rather than a boolean; PGSymbolTableFrameView passes a Boolean.
      return getTableView().dispose(toDiscard);
   }

   /**
    * Causes this view to get ready for a show. This method should contain any item
    * that needs to be done immediately upon a display.
    */
   public void display()
   {
      getTableView().adjustColumnSizes();
   }

   public void setFocusable(boolean toFocus)
   {
      getTableView().setFocusable(toFocus);
   }

   /**
    * Causes the editing state to begin (takes focus) on the element of this editing view
    * that should be established.
    */
   public void startEditing()
   {
      // Selects cell (0,0) with toggle and extend both false, so any earlier selection is
      // replaced.
      getTableView().changeSelection(0, 0, false, false);
      getTableView().requestFocusInWindow();
      PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").
         setState(
            true);
   }

   /**
    * Saves out any and all changes that may have been made to the
    * underlying data model that uses this object to display and edit.
    * @return The time that it took to save.
    */
   public long save()
   {
      return getTableView().save();
   }

   /**
    * This closes any editors that I've stored in my table's cell(s).
    * This method is a disposal aid method, where disposal depends on
    * the removal of all cell editors.
    */
   public void closeEditors()
   {
      getTableView().closeEditors();
   }

   /**
    * Answers true if this view's elements have been modified.
    *
    * @return True if modified, false otherwise.
    */
   public boolean isModified()
   {
      return getTableView().isModified();
   }

   /**
    * Executes the named action.
    */
   public void executeAction(String actionName)
   {
      getTableView().executeAction(actionName);
   }

   /**
    * Answers the table for which I am the holder.
    * @return The table in this holder.
    */
   public SymbolTableView getSymbolTableView()
   {
      // The name is set again from the resource on every call.
      getTableView().setName(PilzResourceManager.instance().
         getResourceString(
            "PG_INTER_Symbol_Table"));
      return getTableView();
   }

   private class SymTableFocusAdapter extends FocusAdapter
   {
      /**
       * The value 1 is passed to setFocusedWindow to stand for the symbol table window.
       */
      @Override
         public void focusGained(FocusEvent e)
      {
         // marks the symbol table window as the focused window
         WindowFocusManager.get().setFocusedWindow(1);
      }
   }
}
