package com.dravera.ie.swing.gui.generictablemerge.columnheader;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * <p>
 * Reusable class that implements functionality usually required when
 * implementing a column header for the generic table. Among other things,
 * a three state painting mechanism is realized: pushdown, popup and
 * normal.
 * </p>
 * 
 * @see PilzGenericTableHeader
 * @see PilzGenericTableHeaderRenderer
 */
public class PilzGenericColumnHeaderComponent extends JLabel
{
    /**
     * Integer specifying column number in the header.
     */
    private int _columnNumber;

    /**
     * Default constructor.
     */
    public PilzGenericColumnHeaderComponent()
    {
        super();
        // default value for columnNumber is -1
        _columnNumber=-1;
    }

    /**
     * Parametrized constructor.
     * 
     * @param columnNumber
     *            column number in the header
     */
    public PilzGenericColumnHeaderComponent(final int columnNumber)
    {
        super();
        _columnNumber=columnNumber;
    }

    /**
     * Table in the header.
     */
    private PilzGenericTable _table=null;


    /**
     * The method returns the current table.
     *
     * @return current table
     */
    public PilzGenericTable getTable()
    {
        return _table;
    }
    
    /**
     * The method sets the current table. Together with
     * {@link #setColumnNumber(int) setColumnNumber} it determines how the
     * column header is rendered.
     *
     * @param table new table
     */
    public void setTable(final PilzGenericTable table)
    {
        _table=table;
    }
    
    /**
     * The method returns the current column number.
     *
     * @return current column number
     */
    public int getColumnNumber()
    {
        return _columnNumber;
    }
    
    /**
     * The method sets the current column number. It is used only inside of the
     * component. In general, the table is fully set with
     * {@link #setTable(PilzGenericTable) setTable}, updated based on the
     * set column number. Setting only the column number in certain moments
     * may produce the lack of consistency for the column header rendering.
     *
     * @param columnNumber new column number
     */
    public void setColumnNumber(final int columnNumber)
    {
        _columnNumber=columnNumber;
    }
    
    /**
     * Painting the component as pressed down.
     *
     * @param grphcs Graphics object
     */
    protected void paintPushdownComponent(final Graphics grphcs)
    {
        final Graphics2D g=(Graphics2D)grphcs;

        // setForeground is called during painting so the label text drawn by ui.update in the same
        // pass uses the state colour.
        setForeground(Color.WHITE);
        g.setPaint(Color.darkGray.darker());
        // The two inner gray lines and the outer white lines are inset by one pixel each, so a
        // header of width 100 gets vertical edges at x=98 and x=99.
        g.fill3DRect(0,0,getWidth(),getHeight(),true);
        g.setPaint(Color.GRAY);
        g.drawLine(1,getHeight()-2,getWidth()-2,getHeight()-2);
        g.drawLine(getWidth()-2,1,getWidth()-2,getHeight()-2);
        g.setPaint(Color.white);
        g.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1);
        g.drawLine(getWidth()-1,0,getWidth()-1,getHeight()-1);

        if(ui!=null)
        {
            try
            {
                // The UI paints the label text last, over the drawn background and edges.
                ui.update(grphcs,this);
            }
            catch(final Throwable throwable)
            {
                throw throwable;
            }
        }
    }

    /**
     * Painting the component in the popup state.
     *
     * @param grphcs Graphics object
     */
    protected void paintPopupComponent(final Graphics grphcs)
    {
        final Graphics2D g=(Graphics2D)grphcs;

        setForeground(Color.BLACK);
        // _table must be set before painting; this and the other state methods read it without a
        // null check.
        g.setPaint(_table.getTableHeader().getBackground());
        g.fill3DRect(0,0,getWidth(),getHeight(),true);

        g.setPaint(Color.GRAY);
        g.drawLine(1,getHeight()-2,getWidth()-2,getHeight()-2);
        g.drawLine(getWidth()-2,1,getWidth()-2,getHeight()-2);

        g.setPaint(Color.BLACK);
        g.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1);
        g.drawLine(getWidth()-1,0,getWidth()-1,getHeight()-1);

        if(ui!=null)
        {
            try
            {
                ui.update(grphcs,this);
            }
            catch(final Throwable throwable)
            {
                throw throwable;
            }
        }
    }


    /**
     * Painting the component in the normal state.
     *
     * @param grphcs Graphics object
     */
    protected void paintNormalComponent(final Graphics grphcs)
    {
        final Graphics2D g=(Graphics2D)grphcs;

        setForeground(Color.BLACK);
        g.setPaint(_table.getTableHeader().getBackground());
        g.fill3DRect(0,0,getWidth(),getHeight(),true);

        // This left edge uses the header background paint still set from the fill above, not gray.
        g.drawLine(0,1,0,getHeight()-1);

        g.setPaint(Color.GRAY);
        g.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1);
        g.drawLine(getWidth()-1,0,getWidth()-1,getHeight()-1);

        if(ui!=null)
        {
            try
            {
                ui.update(grphcs,this);
            }
            catch(final Throwable throwable)
            {
                throw throwable;
            }
        }
    }

    /**
     * Checking if full column is selected.
     *
     * @return true if full column is selected
     */
    protected boolean isFullColumnSelected()
    {
        // An empty table has no selected cell, so its column never counts as fully selected.
        if(_table.getRowCount()==0)
        {
            return false;
        }
        for(int r=0;r<_table.getRowCount();r++)
        {
            if(_table.isCellSelected(r,_columnNumber)==false)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Checking if the component is selected.
     *
     * @return true if the component is selected
     */
    protected boolean isSelected()
    {
        // Unlike isFullColumnSelected, this is true when the table reports the column as selected
        // even if only part of it is.
        return (_table.isColumnSelected(_columnNumber));
    }

    @Override
    protected void paintComponent(final Graphics grphcs)
    {
        // The superclass paints first and each state method then draws over it, so the state
        // drawing and the UI update stay on top.
        super.paintComponent(grphcs);
        // Full-column selection is checked first so it wins over the partial selected state; both
        // states need the table focused or a user selection, otherwise the header falls back to
        // the normal look.
        if(isFullColumnSelected()&&(_table.hasFocus()||_table.isTableSelectionUser()))
        {
            paintPushdownComponent(grphcs);
        }
        else if(isSelected()&&(_table.hasFocus()||_table.isTableSelectionUser()))
        {
            paintPopupComponent(grphcs);
        }
        else
        {
            paintNormalComponent(grphcs);
        }
    }
}
