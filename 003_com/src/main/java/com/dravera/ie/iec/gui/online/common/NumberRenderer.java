package com.dravera.ie.iec.gui.online.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Right aligned table cell renderer for numbers.
 */
public class NumberRenderer extends JLabel
        implements TableCellRenderer
{
    private Color _stCol = Color.BLACK;

    /**
     * NumberRenderer default constructor.
     */
    public NumberRenderer()
    {
        super("", JLabel.RIGHT);
        setOpaque(true);
    }

    /**
     * this gets called when a table cell is rendered.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Color fg = _stCol;
        // Selected cells without focus are drawn dark blue with white text; focus shows a yellow
        // border instead.
        if (isSelected && !hasFocus)
        {
            super.setBackground(Color.blue.darker().darker());
            fg = Color.WHITE;
        }
        else
        {
            super.setBackground(Color.WHITE);
        }

        super.setForeground(fg);

        if (hasFocus)
        {
            super.setBorder(new LineBorder(Color.YELLOW));
        }
        else
        {
            // A zero-width border keeps the text in the same place as in the focused, bordered
            // cell.
            super.setBorder(new LineBorder(Color.LIGHT_GRAY, 0));
        }

        if (value != null)
        {
            super.setText(value.toString());
        }
        else
        {
            super.setText("");
        }
        return this;
    }

    /**
     * this makes sure that firePropertyChange() is implemented only for "text" property
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // Identity comparison relies on Swing passing the interned literal "text"; all other
        // property changes are skipped, as is usual for cell renderers.
        if (propertyName == "text")
        {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * overridden for performance, does nothing
     */
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
    }

    /**
     * no need to implement validate() either
     */
    @Override
    public void validate()
    {
    }

    /**
     * no need to implement revalidate() either
     */
    @Override
    public void revalidate()
    {
    }

    /**
     * overridden for performance, does nothing
     */
    @Override
    public void repaint(long tm, int x, int y, int width, int height)
    {
    }

    /**
     * overridden for performance, does nothing
     */
    @Override
    public void repaint(Rectangle r)
    {
    }

    /**
     * resets the colors when the look and feel changes
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        // Null colors make the next look and feel supply defaults until the next render sets them
        // again.
        setForeground(null);
        setBackground(null);
    }

    /**
     * sets the color of the number renderer
     */
    public void setRendererColor(Color c)
    {
        // Used for cells that are not selected from the next render on.
        _stCol = c;
    }
}
