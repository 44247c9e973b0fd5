package com.dravera.ie.iec.gui.online.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Left aligned table cell renderer for character values.
 */
public class CharacterValueRenderer extends JLabel
		implements TableCellRenderer
{
	private Color _stCol = Color.black;
	/**
	 * CharacterValueRenderer default constructor.
	 */
	public CharacterValueRenderer()
	{
		super("", JLabel.LEFT);
		setOpaque(true);
	}
	
	/**
	 * this gets called when a table cell is rendered.
	 */
	public Component getTableCellRendererComponent(JTable table,
	                                   Object value,
	                                   boolean isSelected,
	                                   boolean hasFocus,
	                                   int row, int column)
	{
		Color fg = _stCol;	
		// Selected cells without focus get a dark blue background with white text; a focused cell
		// keeps the configured color and gets a yellow border.
		if (isSelected && !hasFocus)
		{
			super.setBackground(Color.blue.darker().darker());
			fg = Color.white;
		}
		else
			super.setBackground(Color.white);
		super.setForeground(fg);
		
		if (hasFocus)
			super.setBorder(new LineBorder(Color.yellow));
		else
			super.setBorder(new LineBorder(Color.lightGray, 0));

		if (value!=null)
			super.setText(value.toString());	
		else
			super.setText("");
		return this;
	}
	  
    /**
	 * this makes sure that firePropertyChange() is implemented only for "text" property
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, 
									  Object newValue)
	{
		// Identity comparison works because Swing passes the interned literal "text"; other
		// property changes are dropped to save work while rendering.
		if (propertyName == "text")
			super.firePropertyChange(propertyName, oldValue, newValue);
	}
	  /**
	   * overridden for performance, does nothing
	   */	  
	public void firePropertyChange(String propertyName, boolean oldValue, 
							boolean newValue) {}
	/**
	 * no need to implement validate() either
	 */
	public void validate()
	{
	}
	  /**
	   * no need to implement revalidate() either
	   */	  
	public void	revalidate()
	{
	}
	/**
	 * overridden for performance, does nothing
	 */	  
	public void repaint(long tm, int x, int y, int width, int height)
	{
	}

	/**
	 * overridden for performance, does nothing
	 */	  
	public void repaint(Rectangle r)
	{
	}
	  
	/**
	 * resets the colors when the look and feel changes
	 */	  
	public void updateUI()
	{
		super.updateUI();
		// Clearing the colors lets the new look and feel apply its defaults; the next render sets
		// them again.
		setForeground(null);
		setBackground(null);
	}
	
	/**
	 * sets the color of the character value renderer
	 */
	public void setRendererColor(Color c)
	{
		// Takes effect at the next render of a cell that is not selected.
		_stCol = c;
	}
}
