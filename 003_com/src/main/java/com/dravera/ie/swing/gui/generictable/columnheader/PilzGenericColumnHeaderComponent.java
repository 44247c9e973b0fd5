/*
 * Paints a table column header label in one of three styles, chosen by how its column is selected
 * in the attached table. paintComponent first lets JLabel paint. It then uses the pushed-down
 * style when every row's cell in the column is selected, the popup style when the column is only
 * selected, and the normal style otherwise. The first two styles apply only while the table has
 * focus or isTableSelectionUser is true. Each style fills a raised 3D rectangle, draws edge lines
 * and sets the foreground, then has the UI delegate update over it. setTable must be called before
 * the header paints, because the checks and two of the styles read the table.
 */
package com.dravera.ie.swing.gui.generictable.columnheader;

import com.dravera.ie.swing.gui.generictable.PilzGenericTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class PilzGenericColumnHeaderComponent extends JLabel

    {
      /**
       * Stays null until setTable is called, and every paint dereferences it.
       */
      private PilzGenericTable _table = null;
      /**
       * Column index handed to the table's selection checks; the no-arg constructor leaves it at
       * -1 until setColumnNumber.
       */
      private int _columnNumber;

      public PilzGenericColumnHeaderComponent()
        {
          super();
          _columnNumber = -1;
        }

      public PilzGenericColumnHeaderComponent(int col)
        {
          super();
          _columnNumber = col;
        }

      public PilzGenericTable getTable()
        {
          return _table;
        }

      public void setTable(PilzGenericTable table)
        {
          _table = table;
        }

      public int getColumnNumber()
        {
          return _columnNumber;
        }
      public void setColumnNumber(int columnNumber)
        {
          _columnNumber = columnNumber;
        }
      protected void paintPushdownComponent(Graphics g)
            {
                Graphics2D g2=(Graphics2D) g;
                // The foreground set here is what the text drawn by ui.update below uses, giving
                // white text on the dark gray fill.
                this.setForeground(Color.WHITE);
                g2.setPaint(Color.darkGray.darker());
                g2.fill3DRect( 0, 0, getWidth() , getHeight(), true );
              // Gray inner line one pixel in from the bottom and right edges, then a white outer
              // line on the last pixel; for a height of 20, gray is at y=18 and white at y=19.
              g2.setPaint( Color.GRAY );
              g2.drawLine( 1, getHeight() - 2, getWidth() - 2, getHeight() - 2 );
              g2.drawLine( getWidth() - 2, 1, getWidth() - 2, getHeight() - 2 );
              g2.setPaint( Color.white);
              g2.drawLine( 0, getHeight() - 1, getWidth() - 1, getHeight() - 1 );
              g2.drawLine( getWidth() - 1, 0, getWidth() - 1, getHeight() - 1 );
              // The UI delegate runs last, so the label text lands on top of the custom
              // background.
              if ( ui != null)
                {
                  try
                    {
                      ui.update( g, this );
                    }
                  catch ( Throwable e )
                    {
                      throw e;
                    }
                }
            }

          protected void paintPopupComponent( Graphics g)
            {
                Graphics2D g2=(Graphics2D) g;
                this.setForeground(Color.BLACK);
                // Uses the table header's own background, so it differs from the normal style
                // mainly in its gray inner and black outer border.
                g2.setPaint(_table.getTableHeader().getBackground());
                g2.fill3DRect( 0, 0, getWidth() , getHeight(), true );
              g2.setPaint( Color.GRAY );
              g2.drawLine( 1, getHeight() - 2, getWidth() - 2, getHeight() - 2 );
              g2.drawLine( getWidth() - 2, 1, getWidth() - 2, getHeight() - 2 );
              g2.setPaint( Color.BLACK);
              g2.drawLine( 0, getHeight() - 1, getWidth() - 1, getHeight() - 1 );
              g2.drawLine( getWidth() - 1, 0, getWidth() - 1, getHeight() - 1 );
              if ( ui != null)
                {
                  try
                    {
                      ui.update( g, this );
                    }
                  catch ( Throwable e )
                    {
                      throw e;
                    }
                }
            }

          protected void paintNormalComponent( Graphics g)
            {
                Graphics2D g2=(Graphics2D) g;
                this.setForeground(Color.BLACK);
                g2.setPaint(_table.getTableHeader().getBackground());
                g2.fill3DRect( 0, 0, getWidth() , getHeight(), true );
                // Still painted in the header background colour, because the paint only changes on
                // the next line.
                g2.drawLine( 0, 1, 0, getHeight()-1 );
              g2.setPaint( Color.GRAY );
              g2.drawLine( 0, getHeight() - 1, getWidth() - 1, getHeight() - 1 );
              g2.drawLine( getWidth() - 1, 0, getWidth() - 1, getHeight() - 1 );
              if ( ui != null)
                {
                  try
                    {
                      ui.update( g, this );
                    }
                  catch ( Throwable e )
                    {
                      throw e;
                    }
                }
            }

            /**
             * Checks every row of the column, so the cost grows with the row count. An empty table
             * returns false, so it never paints pushed down.
             */
            protected boolean isFullColumnSelected()
            {
                if(_table.getRowCount() == 0)
                {
                    return false;
                }//if
                for(int i=0; i<_table.getRowCount(); i++)
                {
                    // The first unselected row stops the scan early.
                    if(!_table.isCellSelected(i, _columnNumber))
                    {
                        return false;
                    }//if
                }//for
                return true;                
            }
            
            protected boolean isSelected()
            {
                // Unlike isFullColumnSelected, this asks the table about the column as a whole
                // rather than row by row.
                return _table.isColumnSelected(_columnNumber);                
            }
            
            @Override
            protected void paintComponent(Graphics g)
            {
                // JLabel paints first; the chosen style then draws over it and calls the UI
                // delegate again.
                super.paintComponent(g);               
                // The checks run in this order, so when a column passes both, the pushed-down
                // style wins over the popup style.
                if(isFullColumnSelected() && (_table.hasFocus() || _table.isTableSelectionUser()))
                {
                    this.paintPushdownComponent(g);                    
                }//if
                else if(isSelected() && (_table.hasFocus() || _table.isTableSelectionUser()))
                {
                    this.paintPopupComponent(g);
                }//else
                else
                {
                    this.paintNormalComponent(g);
                }//else                
            }//paintComponent
            
    }//PilzGenericColumnHeaderComponent
