/*
 * Draws one symbol-table column header with a font, a sort-state icon and a fixed height of 22
 * pixels. The header UI calls the seven-argument getTableCellRendererComponent and passes in the
 * column's sort-state byte. The renderer rebinds itself to the given table and column on every
 * call before it reads any selection state.
 */
package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeaderRenderer;

import images.Images;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class SymbolTableHeaderRenderer extends PilzGenericTableHeaderRenderer
{
    /**
     * Each renderer instance loads all three icons from the images resource package when it is
     * constructed.
     */
    private ImageIcon sortedAscendingIcon = new ImageIcon(Images.class.getResource("TableColumnSortedAscending.gif"));
    private ImageIcon sortedDescendingIcon = new ImageIcon(Images.class.getResource("TableColumnSortedDescending.gif"));
    private ImageIcon unsortedIcon = new ImageIcon(Images.class.getResource("TableColumnUnsorted.gif"));

    SymbolTableHeaderRenderer(int columnNumber)
    {
        super(columnNumber);
    }

    /**
     * Returns the header component, showing the icon for the given sort state.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col, byte state)
    {
        setTable((PilzGenericTable) table);
        setColumnNumber(col);

        // The header is bold only when its column is selected and the table either has focus or
        // reports a user table selection. Every other case gets the normal font.
        if ((isFullColumnSelected() || isSelected()) && (getTable().hasFocus() || getTable().isTableSelectionUser()))
        {
            setFont(PilzGenericTable.BOLD_TABLE_FONT);
        }
        else
        {
            setFont(PilzGenericTable.NORMAL_TABLE_FONT);
        }

        // A state byte that matches none of the three constants leaves the icon from the previous
        // call in place.
        if (state == SymbolTableHeaderUI.COLUMN_UNSORTED)
        {
            setIcon(unsortedIcon);
        }
        else if (state == SymbolTableHeaderUI.COLUMN_SORTED_ASCENDING)
        {
            setIcon(sortedAscendingIcon);
        }
        else if (state == SymbolTableHeaderUI.COLUMN_SORTED_DESCENDING)
        {
            setIcon(sortedDescendingIcon);
        }

        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);

        this.setValue(value);
        // Only the height is forced. The current width is kept, so a header 120 pixels wide gets a
        // preferred size of 120 by 22.
        this.setPreferredSize(new Dimension(this.getWidth(), 22));

        return this;
    }
}
