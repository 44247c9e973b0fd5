/*
 * Draws each PilzGenericTable cell as a centred check box, reusing this one JCheckBox for every
 * cell it paints, so each call resets colours, border and checked state before returning itself. A
 * value wrapped in IPilzCellData is unwrapped for display, and its error flag selects a red error
 * border. The check box is ticked from a Boolean or from the exact string "true".
 */
package com.dravera.ie.swing.gui.generictable.renderers;

import com.dravera.ie.swing.gui.generictable.IPilzCellData;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * This Renderer is used to set the Boolean Values using CheckBox.
 */
public class PilzGenericTableBooleanRenderer extends JCheckBox implements
        TableCellRenderer {

    /**
     * The Constant noFocusBorder.
     */
    protected static Border noFocusBorder = new EmptyBorder(2, 2, 2, 2);

    /**
     * The Constant innerBorder.
     */
    protected static Border innerBorder = new EmptyBorder(1, 1, 1, 0);

    /**
     * The Constant cellBorder.
     */
    protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);

    /**
     * The Constant errorBorder.
     */
    protected static LineBorder errorBorder = new LineBorder(Color.red, 1);

    /** The _invalid value. */
    private boolean _invalidValue = false;

    /**
     * The Color genericErrorStackColor.
     */
    private Color    genericErrorStackColor = new Color(230, 230, 230);

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        setHorizontalAlignment(SwingConstants.CENTER);
        // The cast means this renderer works only in a PilzGenericTable; any other JTable throws
        // ClassCastException here.
        PilzGenericTable pilzTable = (PilzGenericTable) table;
        // Selection colours apply only while the table has focus or isTableSelectionUser is true,
        // so an unfocused table draws selected rows like unselected ones.
        if (isSelected && (pilzTable.hasFocus() || pilzTable.isTableSelectionUser())) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else {
            setForeground(table.getForeground());

            // Striping alternates by row: with isLotusNotesRowLAF on, rows 0, 2 and 4 get
            // genericErrorStackColor (230, 230, 230), while rows 1, 3 and 5 keep the table
            // background.
            if (row % 2 == 0 && pilzTable.isLotusNotesRowLAF()) {
                setBackground(genericErrorStackColor);
            }
            else {
                setBackground(table.getBackground());
            }
        }

        Object displayValue = value;
        IPilzCellData cellData = null;
        // The flag must be reset on every call because this instance is shared; otherwise one
        // cell's error border would carry over to the next cell painted.
        _invalidValue = false;
        if (value instanceof IPilzCellData) {
            cellData = (IPilzCellData) value;
            displayValue = cellData.getValue();
            // Only IPilzCellData values can carry the error state; plain values are never errors.
            _invalidValue = cellData.isError();
        }

        setBorderPainted(true);

        // A focused cell that is not editable is drawn with the unfocused border.
        if (hasFocus) {
            // A focused editable cell drops the selection colours and is drawn on its plain or
            // striped background. It gets the 2-pixel black cellBorder, or a 1-pixel black line
            // around the red error line when the value is in error.
            if (table.isCellEditable(row, column)) {
                setForeground(table.getForeground());

                if (row % 2 == 0 && pilzTable.isLotusNotesRowLAF()) {
                    setBackground(genericErrorStackColor);
                }
                else {
                    setBackground(table.getBackground());
                }
                if (_invalidValue) {
                super.setBorder(BorderFactory.createCompoundBorder(new LineBorder(
                                    Color.BLACK, 1), errorBorder));
                }
                else {
                    super.setBorder(cellBorder);
                }
            }
            else {
                super.setBorder(_invalidValue ? BorderFactory.createCompoundBorder(errorBorder, innerBorder) : noFocusBorder);
            }
        }
        else {
            if (_invalidValue) {
                super.setBorder(BorderFactory.createCompoundBorder(errorBorder,
                        innerBorder));
            }
            else {
                super.setBorder(noFocusBorder);
            }
        }

        // Boolean values are used as they are, and strings match only the exact, case-sensitive
        // "true", so "TRUE", null and other types all leave the box unticked.
        boolean selected = false;
        if (displayValue instanceof Boolean) {
            selected = ((Boolean) displayValue).booleanValue();
        }
        else if (displayValue instanceof String) {
            selected = displayValue.equals("true");
        }
        setSelected(selected);

        return this;
    }

}
