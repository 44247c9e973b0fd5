package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.table.VisualProperties;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

// this exists to over-ride the method in PilzStringCellData
// and thereby show the plain text in the table's default colours and font.
//
public class NonPrimaryNameCellData 
	extends PilzStringCellData
{

	public NonPrimaryNameCellData(String name)
	{
		super(name);
		
	}
	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData#configureVisualProperties(VisualProperties)
	 */
	public void configureVisualProperties(VisualProperties properties) 

	{
		// The table's own colours and font are copied onto the renderer component, so this cell
		// looks like plain table text.
		Component visualComponent = properties.getVisualComponent();
		JTable table = properties.getTable();

		visualComponent.setForeground(table.getForeground());
		visualComponent.setBackground(table.getBackground());
		visualComponent.setFont(table.getFont());

		// Only a label can show text; any other component keeps its colours and font but gets no
		// text.
		if (visualComponent instanceof JLabel) {
			((JLabel)visualComponent).setText(super.getText());
		}
	}
	
}
