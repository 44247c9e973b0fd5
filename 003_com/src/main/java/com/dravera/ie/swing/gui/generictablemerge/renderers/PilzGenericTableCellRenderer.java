package com.dravera.ie.swing.gui.generictablemerge.renderers;

import com.dravera.ie.iec.gui.common.table.VisualProperties;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Label renderer shared by all cells of its columns; all state must be set on each call.
 */
public class PilzGenericTableCellRenderer extends JLabel implements IPilzTableCellRenderer, Serializable
{
	private static final long serialVersionUID = -4789572620872599706L;

    protected static Border noFocusBorder    = new EmptyBorder(2, 2, 2, 2);
    protected static Border innerBorder    = new EmptyBorder(1, 1, 1, 0);
    protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);  
    protected static LineBorder errorBorder = new LineBorder(Color.RED, 1);    

    protected Color unselectedForeground;
    protected Color unselectedBackground;

    protected boolean _invalidValue = false;
	protected Color genericErrorStackColor = new Color(230,230,230);
    
	public Object value = ""; 
	
    public PilzGenericTableCellRenderer() 
    {
        super();
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    /**
     * The overrides remember colours set from outside so they come back after selection; calls
     * inside the renderer go to super to skip this.
     */
    public void setForeground(Color c) 
    {
        super.setForeground(c);
        unselectedForeground = c;
    }

    public void setBackground(Color c) 
    {
        super.setBackground(c);
        unselectedBackground = c;
    }

    public void updateUI() 
    {
        super.updateUI();
        // Clearing the remembered colours makes the renderer fall back to the table colours after
        // a look-and-feel change.
        setForeground(null);
        setBackground(null);
    }
    
    private JTable table = null;
    
	
	/**
	 * @return the table
	 */
	public JTable getTable() 
	{
		return table;
	}
	


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
        this.table = table;

        // Cast throws ClassCastException if this is used outside PilzGenericTable.
        PilzGenericTable pTable = (PilzGenericTable)table;
        
        // Set colors -> for selected color is needed only this focus or user selections is set
        if ( isSelected&&(pTable.hasFocus()||pTable.isTableSelectionUser()))
        {
            // Set color when the cell is selected
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground()); 
        }
        else
        {
            // Set foreground/background color for not selected cell
            super.setForeground((unselectedForeground != null) ? unselectedForeground                                                    : table.getForeground());
            
            // Test for Lotus Notes LAF
            if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
            {
                super.setBackground(genericErrorStackColor);
            }
            else
            {
                super.setBackground((unselectedBackground != null)? unselectedBackground                                                : table.getBackground()); 
            }
        }

        // Reset each call, because an error cell earlier may have left the bold font.
        setFont(PilzGenericTable.NORMAL_TABLE_FONT);

        // Static properties of the cell
        _invalidValue = false;
        if(value instanceof PilzCellData)
        {
        	PilzCellData pValue = (PilzCellData)value;
            // Only cell data objects set the flag; other values leave it cleared.
            _invalidValue = pValue.isError();


            // Visual properties of the cell
            VisualProperties tVisProp = new VisualProperties();	    
            // The cell data may change colours, font or border of this component here; later steps
            // can override them.
            tVisProp.setCol(column);
            tVisProp.setRow(row);
            tVisProp.setTable(table);

            // Temporary highlight = is set when the cell is selected otherwise not
            tVisProp.setTemporaryHighlight((isSelected&&!hasFocus));

            // Set the renderer component to visual properties so is there
            // possibility to customize everything from a checkbox to a jobjectcombobox
            // if necessary 
            tVisProp.setVisualComponent(this);


            // lets the DataClass set the visual customization call to it will simulate and overriding
            // without really overriding anything
            pValue.configureVisualProperties(tVisProp);
        }

        // Value has focus when the cell is selected and focus status is true
        if (hasFocus)
        {

            // cell has an error
            if(_invalidValue)
            {
                // Focused error cell: black outer line with red inner line, 2 pixels in total like
                // the normal focus border.
                setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.BLACK, 1),PilzGenericTableCellRenderer.errorBorder));    
            }
            else
            {
                setBorder(PilzGenericTableCellRenderer.cellBorder);
            }

            // hold color when the cell has focus
            super.setForeground((unselectedForeground != null) ? unselectedForeground                                                    : table.getForeground());
            
            // Test for lotusnotes like table
            if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
            {
                super.setBackground(genericErrorStackColor);
            }
            else
            {
                super.setBackground((unselectedBackground != null)? unselectedBackground                                                : table.getBackground()); 
            }      
        }
        else
        {
            // Value has not focus = is not selected

            // cell has an error
            if (_invalidValue)
            {        
                // Red 1 pixel line plus 1,1,1,0 padding keeps almost the same inset as the 2 pixel
                // empty border.
                setBorder(BorderFactory.createCompoundBorder(PilzGenericTableCellRenderer.errorBorder,PilzGenericTableCellRenderer.innerBorder));
            }
            else
            {
                setBorder(PilzGenericTableCellRenderer.noFocusBorder);
            } 
        }

        if(_invalidValue)
        {
            setFont(PilzGenericTable.BOLD_TABLE_FONT);
        }
        
        // The whole cell data object is passed, so the shown text is its toString, not the
        // unwrapped value.
        setValue(value);
        
        return this;
    }

    /**
     * Skips painting the background when it equals the opaque table's background; the parent of
     * the parent is the table when painted by a cell renderer pane.
     */
    public boolean isOpaque() 
    {
        Color back = getBackground();
        Component p = getParent(); 
        if (p != null) 
        {
            p = p.getParent(); 
        }

        // p should now be the JTable. 
        boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
        return !colorMatch && super.isOpaque();
    }

        
    /**
     * Layout and repaint calls are ignored because the renderer is only stamped, never shown as a
     * live child.
     */
    @Override
    public void validate() {}
    @Override
    public void revalidate() {}
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {}
    @Override
    public void repaint(Rectangle r) { }

    
    @Override    
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
    {
        // Strings get interned...
        if (propertyName=="text")
        {
            super.firePropertyChange(propertyName, oldValue, newValue);
    }
    }

    /**
     * Boolean property changes are never fired.
     */
    @Override    
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) { }

    /**
     * A subclass of DefaultTableCellRenderer that implements UIResource.
     */
    public static class UIResource extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource {
		private static final long serialVersionUID = -4791763113051152600L;
    }
    
    protected void setValue(Object value) 
    {
        // Null is shown as empty text.
        setText((value == null) ? "" : value.toString());
    }

	
	@Override
	public void setDefaultValue(Object _defaultVale) 
	{
		this.value = _defaultVale;
	}

	
	@Override
	public Object getDefaultValue() 
	{
		return this.value;
	}

}
