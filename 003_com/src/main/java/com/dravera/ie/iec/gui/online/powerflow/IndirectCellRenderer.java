package com.dravera.ie.iec.gui.online.powerflow;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer used for a Table cell.
 * 
 * The rendered value is normally an address or identification of a variable. 
 *
 */
public class IndirectCellRenderer
extends PowerFlowCellRenderer {
	/**
	 * Kept here as well because the parent's model field is private.
	 */
	private ColorPowerFlowModel _model;

	/**
	 *  Constructor.
	 * 
	 * @param model <code>ColorPowerFlowModel</code> for the table to be rendered.
	 */
	public IndirectCellRenderer(ColorPowerFlowModel model) {
		super(model);
		_model = model;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		
		// By default this renderer is returned as it stands, so dotted values keep the font and
		// border set by the parent.
		Component cell = this;
		
		if (value != null) {
			String valueStr = value.toString();
			// Dotted values are shown as plain text, with no number conversion, because they name
			// an address rather than hold a value.
			if (valueStr.indexOf('.') != -1) {
				// this is an indirect Address which indirects 
				// the access of an DWORD, RWORD, DREAL, RREAL variable  
				// e.g.: DW[12].1
				// e.g.: TP1xx.3
				
				Color colour = _model.getColor(row, table.convertColumnIndexToModel(column));
				// A null colour leaves the previous foreground in place, since one renderer
				// instance paints every cell.
				if (colour != null) {
					super.setForeground(colour);
				}
				super.setText(valueStr);
			}
			else {
				cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		}
		else {
			cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		
		return cell;
	}	
	/**
	 * @see com.dravera.ie.iec.gui.online.powerflow.PowerFlowCellRenderer#setDisplayType(int)
	 */
	public void setDisplayType(int type){
		super.setDisplayType(type);
	}
}
