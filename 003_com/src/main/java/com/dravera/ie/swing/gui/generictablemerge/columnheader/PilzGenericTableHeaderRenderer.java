package com.dravera.ie.swing.gui.generictablemerge.columnheader;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * JLabel extension which displays the logical value of a cell. It extends
 * PilzGenericColumnHeaderComponent (common among RowHeader and ColumnHeader
 * handling), which is extension of JLabel. Checking for selected cells and
 * displaying names of column headings is provided. For the renderer, validate
 * and the boolean firePropertyChange are left empty and the protected
 * firePropertyChange only forwards changes of the text property.
 * </p>
 * 
 * @see PilzGenericTableHeader
 * @see PilzGenericColumnHeaderComponent
 */
public class PilzGenericTableHeaderRenderer extends PilzGenericColumnHeaderComponent implements TableCellRenderer, Serializable
{

    /**
     * Border which is empty and having size 1 pixels from every side.
     */
    protected static Border noFocusBorder=new EmptyBorder(1,1,1,1);

    /**
     * Foreground color when cell is unselected.
     */
    private Color unselectedForeground;
    /**
     * Background color when cell is unselected.
     */
    private Color unselectedBackground;

    /**
     * The constructor of PilzGenericTableHeaderRenderer. It makes the component
     * opaque and with border with size of 1 pixels from every side. Extended
     * constructor.
     * 
     * @param columnNumber
     *            Current column number
     */
    public PilzGenericTableHeaderRenderer(final int columnNumber)
    {
        super(columnNumber);
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    @Override
    public void setForeground(final Color c)
    {
        super.setForeground(c);
        // Every foreground change is remembered as the unselected colour, including the white or
        // black set while painting a header state.
        unselectedForeground=c;
    }

    @Override
    public void setBackground(final Color c)
    {
        super.setBackground(c);
        unselectedBackground=c;
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        // After a look and feel change the stored colours are cleared so they are taken again from
        // the new defaults.
        setForeground(null);
        setBackground(null);
    }

    /**
     * Sets the String for the label. Overrides the
     * getTableCellRendererComponent() in the TableCellRenderer interface.
     *
     * @param table
     *            Table of which this component is part.
     * @param value
     *            Value that will be displayed.
     * @param isSelected
     *            State of this component (selected or unselected).
     * @param hasFocus
     *            Does cell currently have focus.
     * @param row
     *            Number of row in which participate.
     * @param column
     *            Number of column in which participate.
     * @return component, updated with all appropriate information
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table,final Object value,final boolean isSelected,final boolean hasFocus,
            final int row,final int column)
    {

        // One renderer instance serves every column, so table and column are reassigned on each
        // call before the selection checks read them.
        setTable((PilzGenericTable)table);
        setColumnNumber(column);

        // Bold font uses the same selection and focus rule as the pushed-down and popup painting,
        // so text weight matches the drawn state.
        if(((isFullColumnSelected()||isSelected()))&&(getTable().hasFocus()||getTable().isTableSelectionUser()))
        {
            setFont(PilzGenericTable.BOLD_TABLE_FONT);
        }
        else
        {
            setFont(PilzGenericTable.NORMAL_TABLE_FONT);
        }

        setHorizontalAlignment(SwingConstants.CENTER);

        setValue(value);

        // The height is fixed at 22 pixels; the width is whatever the component had from its last
        // layout.
        setPreferredSize(new Dimension(this.getWidth(),22));

        return this;
    }

    @Override
    public boolean isOpaque()
    {
        final Color back=getBackground();
        Component p=getParent();
        if(p!=null)
        {
            p=p.getParent();
        }
        // p should now be the JTable.
        final boolean colorMatch=
                (back!=null&&p!=null&&back.equals(p.getBackground())&&p.isOpaque());
        return !colorMatch&&super.isOpaque();
    }

    /**
     * Does nothing.
     */
    @Override
    public void validate()
    {
    }

    /**
     * Please see {@link JComponent#revalidate()}
     */
    @Override
    public void revalidate()
    {
        super.revalidate();
    }

    /**
     * Please see {@link JComponent#repaint(long, int, int, int, int)}
     * 
     * @param tm
     *            tm
     * @param x
     *            x
     * @param y
     *            y
     * @param width
     *            width
     * @param height
     *            height
     */
    @Override
    public void repaint(final long tm,final int x,final int y,final int width,final int height)
    {
        super.repaint(tm,x,y,width,height);
    }

    /**
     * Please see {@link JComponent#repaint(Rectangle)}
     * 
     * @param r
     *            r
     */
    @Override
    public void repaint(final Rectangle r)
    {
        super.repaint(r);
    }

    /**
     * Only fires changes of the text property.
     * 
     * @param propertyName
     *            String containing the name of the property.
     * @param oldValue
     *            old value
     * @param newValue
     *            new value
     */

    @Override
    protected void firePropertyChange(final String propertyName,final Object oldValue,final Object newValue)
    {
        // This compares references, not string contents, so it only matches the interned "text"
        // literal used by JLabel.
        if(propertyName=="text")
        {
            super.firePropertyChange(propertyName,oldValue,newValue);
        }
    }

    /**
     * Does nothing.
     * 
     * @param propertyName
     *            String containing the name of the property.
     * @param oldValue
     *            boolean old value
     * @param newValue
     *            boolean new value
     */
    @Override
    public void firePropertyChange(final String propertyName,final boolean oldValue,final boolean newValue)
    {
    }

    /**
     * Sets the String for this cell.
     * 
     * @param value
     *            the value that will be set as a text
     */
    protected void setValue(final Object value)
    {
        // A null value shows as an empty header instead of the text "null".
        setText((value==null)?"":value.toString());
    }
}
