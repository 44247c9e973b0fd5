/*
 * Renders power-flow table cells as right-aligned text fields colored by cell state.
 * getTableCellRendererComponent fetches the cell's color from the ColorPowerFlowModel and hands
 * text and color to setText(String, Color), which picks the final border, text and background
 * colors. One component is reused for every cell.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class RloCellRenderer extends JTextField implements TableCellRenderer { 
    private ColorPowerFlowModel _model;
    public RloCellRenderer( ColorPowerFlowModel model) {
        super.setFont( PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		super.setBorder( new LineBorder( Color.lightGray, 0));
        setHorizontalAlignment( RIGHT);
        _model = model;
    }

    public void setText( String text, Color cellColor) {
        if (text.length() > 0) {
            // set colors by the grayed state or the leading signal value
            if (cellColor != null && cellColor == PowerFlowController.GREYED_COLOR) {
                super.setBorder( new LineBorder( cellColor));
                super.setForeground( cellColor);
                super.setText( text);
            } else if (text.charAt( 0) == '1') {
                super.setBorder( new LineBorder( Color.CYAN));
                super.setForeground( Color.CYAN.darker());
                super.setText( text);
            } else if (text.charAt( 0) == '0') {
                super.setBorder( new LineBorder( Color.MAGENTA));
                super.setForeground( Color.MAGENTA);
                super.setText( text);
            } else {
				// Only this branch and the empty case reset the background to white; the branches
				// above keep whatever background the reused component last had.
				super.setBorder( new LineBorder( Color.lightGray,0));
                super.setBackground( Color.white);
                super.setForeground( Color.green);
                super.setText( text);
            }
        } else {
			super.setBorder( new LineBorder( Color.lightGray,0));
            super.setBackground( Color.white);
            super.setForeground( Color.black);
            super.setText( text);
        }
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
        if (value != null) {
            // set border and foreground colors
            Color cellColor = _model.getColor( row, _model.getColumnFromName( table.getColumnName( column)));
            setBorder( new LineBorder( cellColor));
            setForeground( cellColor);
            setText( value.toString(), cellColor);
        } else {
            setText( "", null);
        }
        return this;
    }
}
