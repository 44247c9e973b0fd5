/*
 * Base for table cell values: keeps per-cell colours, an error flag and the column definition, and
 * applies them to a renderer or editor component through configureVisualProperties. Colours start
 * as black on white and are copied from the column definition on the first setColumnDefinition
 * call, unless a colour setter ran earlier. Styling applies, in order, the table font, normal or
 * highlight colours, text and icon, and finally any row highlighter from a PilzGenericTable.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.iec.gui.common.IHighlightParam;
import com.dravera.ie.iec.gui.common.table.VisualProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public abstract class PilzCellData implements IPilzCellData
{
	/**
	 * Read once when the class loads, so a later look-and-feel change does not update it.
	 */
	protected static Color FOCUSED_SELECTION_COLOUR     =
	UIManager.getColor("TextField.selectionBackground");
	protected static Color NOT_FOCUSED_SELECTION_COLOUR =
	new Color(159, 168, 168);

	protected ColumnDefinition _columnDef;
	protected boolean _invalidValue = false;
	private Color _backColor = Color.WHITE;
	private boolean _bColorSet = false;
	private Color _foreColor = Color.black;

	public ColumnDefinition getColumnDefinition()
	{
		return _columnDef;
	}

	public void setError(boolean error)
	{
		_invalidValue = error;

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.generictablemerge.IPilzCellData#isError()
	 */
	public boolean isError()
	{

		return _invalidValue;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.generictablemerge.IPilzCellData#getValue()
	 */
	abstract public Object getValue();

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.generictablemerge.IPilzCellData#toString()
	 */
	public String toString()
	{
		return getValue().toString();
	}


	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.generictablemerge.IPilzCellData#configureVisualProperties(com.dravera.ie.iec.gui.common.table.VisualProperties)
	 */
	public void configureVisualProperties(VisualProperties visprops)
	{
		Component comp = visprops.getVisualComponent();
		JTable table = visprops.getTable();
		comp.setFont(table.getFont());

		// In a temporary highlight the cell's background colour becomes the text colour, drawn
		// over a selection colour chosen by visprops.isFocused().
		if(!visprops.isTemporaryHighlight())
		{
			comp.setForeground(getForegroundColor());
			comp.setBackground(getBackgroundColor());
		}
		else
		{
			comp.setForeground(getBackgroundColor());
			if (visprops.isFocused())
			{
				comp.setBackground(FOCUSED_SELECTION_COLOUR);
			}
			else
			{
				comp.setBackground(NOT_FOCUSED_SELECTION_COLOUR);
			}
		}
		if(comp instanceof JLabel)
		{
			((JLabel)comp).setText(this.toString());

			// The icon comes from the column definition, so every cell of that column shows the
			// same one.
			if(this.getColumnDefinition() != null)
			{
				Icon icon = getColumnDefinition().getRowIcon();
				if( icon != null)
					((JLabel)comp).setIcon(icon);
			}

		}

		if(comp instanceof JTextComponent)
		{
			((JTextComponent)comp).setText(this.toString());

		}

		// The combo box is matched by the string form, not by the value object.
		if(comp instanceof JComboBox)
		{
			((JComboBox)comp).setSelectedItem(this.toString());
		}

		// Done last so a row highlighter overrides both the normal and the temporary-highlight
		// colours.
		int row = visprops.getRow();
		if(table instanceof PilzGenericTable)
		{
			PilzGenericTable gen = (PilzGenericTable) table;
			IHighlightParam highlightParam = gen.fetchHighlighter(row);
			if(highlightParam != null)
			{
			   comp.setForeground(highlightParam.getForeground());
			   comp.setBackground(highlightParam.getBackground());
			}
		}
	}

	public void setColumnDefinition(ColumnDefinition colDef)
	{
		  if( this instanceof PilzNumberCellData 
		  	 && !(colDef instanceof NumberColumnDefinition) )
			throw new SevereRuntimeException(
				"Invalid argument type for PilzNumberCellData class, expected NumberColumnDefinition received "
					+ colDef.getClass().toString());

		this._columnDef = colDef;

		// Either colour setter sets _bColorSet, so colours are copied only on the first call; a
		// later column definition leaves them unchanged.
		if(!_bColorSet)
		{
			this.setForegroundColour(colDef.getForegroundColor());
			this.setBackgroundColour(colDef.getBackgroundColor());
		}
	}

	/**
	 * Marks the colours as chosen, which stops setColumnDefinition from overwriting them.
	 */
	public void setBackgroundColour(Color col)
	{
		_backColor = col;
		_bColorSet = true;
	}

	public void setForegroundColour(Color col)
	{
		_foreColor = col;
		_bColorSet = true;
	}

	public Color getBackgroundColor()
	{
		return _backColor;
	}

	public Color getForegroundColor()
	{
		return _foreColor;
	}
}
