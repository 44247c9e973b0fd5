/*
 * Colours each symbol table cell after the generic renderer has prepared it. Comment cells get the
 * configured comment colour, duplicate cells get red, and all other cells get the normal font
 * colour. If the symbol table view has a row highlighter for the row, it then overrides both the
 * foreground and the background.
 */
package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.iec.gui.common.IHighlightParam;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableCellData;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 *
 * This is the cell renderer for the GUI symbol table editor.
 *
 */
public class SymbolTableRenderer extends PilzGenericTableCellRenderer
{
    /**
     * This is overridden to colour comment and duplicate cells and to apply
     * any row highlighting of the symbol table view.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        Color foreGroundColor = null;

        Component component = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        // Cells that are selected but do not have focus keep the superclass selection colours. A
        // comment flag takes precedence over a duplicate flag.
        if ((!isSelected || hasFocus) &&  value instanceof SymbolTableCellData)
        {
            SymbolTableCellData data = ((SymbolTableCellData)value);
            if (data.isComment())
            {
                foreGroundColor = PGApplicationDefaults.getSoleInstance().getFontColorForComments();
            }
            else if (data.isDuplicate())
            {
                foreGroundColor = Color.RED;
            }
            else
            {
                foreGroundColor = PGApplicationDefaults.getSoleInstance().getFontColor();
            }
            component.setForeground(foreGroundColor);
        }
        //Check highlighting
        if (table instanceof SymbolTableView) {
            IHighlightParam param = ((SymbolTableView)table).fetchHighlighter(row);
            if (param != null) {
                component.setForeground(param.getForeground());
                component.setBackground(param.getBackground());
            }
        }
        return component;
    }
}
