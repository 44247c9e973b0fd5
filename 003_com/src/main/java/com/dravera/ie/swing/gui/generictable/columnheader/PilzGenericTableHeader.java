/*
 * Table header that installs its own UI delegate and column model and keeps a typed reference to
 * its owning PilzGenericTable. updateUI builds the delegate directly, and setTable requires a
 * PilzGenericTable because it casts its argument.
 */
package com.dravera.ie.swing.gui.generictable.columnheader;

import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzGenericTableColumnModel;
import com.dravera.ie.swing.gui.generictable.plaf.PilzGenericTableHeaderUI;

import javax.swing.JTable;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class PilzGenericTableHeader extends JTableHeader
    {
      /**
       * Key returned by getUIClassID. updateUI below does not use it, since it creates the
       * delegate itself.
       */
      private static final String    uiClassID = "PilzGenericTableHeaderUI";
      private PilzGenericTable       _table;
      public PilzGenericTableHeader()
        {
          super();
          _table = null;
        }
      public PilzGenericTableHeader( TableColumnModel model )
        {
          super(model);
        }
      public TableHeaderUI getUI()
        {
          return (TableHeaderUI) ui;
        }
      public String getUIClassID()
        {
          return uiClassID;
        }

      /**
       * Installs the delegate only when it differs from the current one, then repaints.
       */
      public void setUI( PilzGenericTableHeaderUI ui )
        {
          if ( this.ui != ui )
            {
              super.setUI(ui);
              this.repaint();
            }
        }
      protected PilzGenericTableHeaderUI createUI()
        {
          return new PilzGenericTableHeaderUI();
        }
      /**
       * Always creates a new delegate, so the identity check in setUI passes. It then recomputes
       * the layout and marks the header invalid.
       */
      public void updateUI()
        {
          setUI( createUI() );
          resizeAndRepaint();
          invalidate();
        }
      /**
       * Used when no column model is supplied, so a header built without one gets a
       * PilzGenericTableColumnModel.
       */
      protected TableColumnModel createDefaultColumnModel()
        {
          return new PilzGenericTableColumnModel();
        }
      protected TableCellRenderer createDefaultRenderer()
        {
          return new DefaultTableCellRenderer();
        }
      public TableCellRenderer getDefaultRenderer()
        {
          return super.getDefaultRenderer();
        }
      public void setDefaultRenderer( TableCellRenderer rend )
        {
          super.setDefaultRenderer(rend);
        }
      public JTable getTable()
        {
          return _table;
        }
      /**
       * Stores the table in this class's own field, which is what getTable returns. A JTable that
       * is not a PilzGenericTable throws ClassCastException; null stays null.
       */
      public void setTable( JTable table )
        {
          _table = (PilzGenericTable) table;
        }
    }
