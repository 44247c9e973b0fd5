/*
 * Draws the status cell as a panel with two icon labels, force on the left and watch on the right,
 * separated by a 4-pixel strut. For each cell it first sets colours and border from selection and
 * focus. It then reads the table-wide forcing and watching flags from the VariableTableModel and
 * picks icons from the IconCellData. An inactive mode gets a disabled icon, active forcing on a
 * cell that is not forcing gets an error icon, and an empty address gets no icons. One instance
 * draws every cell, so the two flags are overwritten before each setValue. Repaint, revalidate and
 * most property-change calls are no-ops, as in DefaultTableCellRenderer.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class StatusIconRenderer extends JPanel implements IPilzTableCellRenderer
{

	 ImageIcon icon;
	 private JLabel _forceIconLabel;
	 private JLabel _watchIconLabel;

	 /**
	  * The 2-pixel empty border matches the 2-pixel line of cellBorder and the 1+1 compound error
	  * border, so the icons do not shift when focus moves.
	  */
	 protected static Border noFocusBorder = new EmptyBorder(2, 2, 2, 2);
	 protected static Border innerBorder = new EmptyBorder(1, 1, 1, 0);
     protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);
     protected static LineBorder errorBorder = new LineBorder(Color.red, 1);

	 /**
	  * Colours set explicitly through setForeground and setBackground; null means the table's own
	  * colours are used instead.
	  */
	 private Color unselectedForeground;
	 private Color unselectedBackground;
	 
	 
	private boolean _invalidValue;
	/**
	 * Grey used for even rows when the table's alternating-row option is on.
	 */
	private Color genericErrorStackColor = new Color(230,230,230);
	
	boolean _isWatching = false;
	boolean _isForcing = false;
	private Object  defaultValue = null; 
    


public static class UIResource extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource
   {
   
   }


	public StatusIconRenderer()
	{
		// The labels are transparent so the panel's own background, set per cell, shows behind the
		// icons.
		super();
		_forceIconLabel=new JLabel();
		_watchIconLabel = new JLabel();
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(_forceIconLabel);
		add(Box.createHorizontalStrut(4));
		add(_watchIconLabel);
		
		_forceIconLabel.setOpaque(false);
		_watchIconLabel.setOpaque(false);
		setOpaque(true);
	 
	}

	/**
	 * Records the colour as the unselected default; rendering code calls super.setForeground
	 * directly, so temporary selection colours are not recorded here.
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
    
    /**
     * Clears both stored colours, so after a look-and-feel change the table's colours are used.
     */
    public void updateUI() 
    {
        super.updateUI();
        setForeground(null);
        setBackground(null);
     }
    
    /**
     * Loads from images/ on the system class path on every call and keeps the result in the icon
     * field. If the resource is missing, ImageIcon throws on the null URL; the error is logged and
     * the icon the field last held is returned.
     */
    public ImageIcon getIcon(String file_name) {
		
		URL icon_location = ClassLoader.getSystemResource("images/"+ file_name);
			
		try{
		    icon = new ImageIcon(icon_location);
	}
	  catch(Exception e) {
	      e.printStackTrace();
	    ILogger.Singleton.getInstance().log(4,"Missing Resource Exception " + icon_location);
	    Application.instance().getLogger(StatusIconRenderer.class.getName()).error("Missing Resource Exception " + icon_location);
	  }
		return icon;
}

public java.awt.Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) 
	{
        PilzGenericTable pgTable = (PilzGenericTable)table;
        
        // Selection colours apply only when the table has focus or reports a user selection;
        // otherwise a selected row is painted like an unselected one.
        if(isSelected && (
					pgTable.hasFocus() || pgTable.isTableSelectionUser()))
        {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        }
        else 
		   {
			super.setForeground(unselectedForeground != null ? 
						unselectedForeground : table.getForeground());
			// Example: with the alternating option on, rows 0, 2 and 4 get grey, while odd rows
			// use the stored or table background.
			if(row % 2 == 0 && pgTable.isLotusNotesRowLAF())
			{
				super.setBackground(genericErrorStackColor);
			}	 
			else
			{
				super.setBackground(unselectedBackground != null ?
							 unselectedBackground : table.getBackground());
			}	 
		 }        
            
        setFont(PilzGenericTable.NORMAL_TABLE_FONT);
        
        // A focused cell goes back to unselected colours even inside a selected row, so it stands
        // out from the rest of the row.
        if(hasFocus) 
        {
        	if(_invalidValue)
        	{
            	setBorder(BorderFactory.createCompoundBorder(
                        new LineBorder(Color.BLACK, 1),errorBorder));
        	}
        	else	
            	setBorder(cellBorder);
            
            super.setForeground(unselectedForeground != null ?
                        unselectedForeground : table.getForeground());
            if(row % 2 == 0 && pgTable.isLotusNotesRowLAF() )
                super.setBackground(genericErrorStackColor);
            else
                super.setBackground(unselectedBackground != null ?
                        unselectedBackground :  table.getBackground());
            
        } 
		else 
		{
        	setBorder(noFocusBorder);
        }
        
    	// Casts to VariableTable, so using this renderer on any other table throws
    	// ClassCastException.
    	_isWatching = ((VariableTable)table).getVarTableModel().isWatching();
		_isForcing = ((VariableTable)table).getVarTableModel().isForcing();

        setValue(value);
        return this;
	}

	/**
	 * Decision table: both modes on gives both live icons; only one mode on gives that mode's live
	 * icon and the other's disabled icon; neither mode on gives both disabled icons; an empty
	 * address clears both labels.
	 */
	public void setValue(Object value){
		if (value instanceof IconCellData) {
			IconCellData icell= (IconCellData)value;
			if(!icell.isEmptyAddress()){
				if(_isForcing && _isWatching ){
					setWatchIcon(icell);
					setForceIcon(icell);
				} else if(_isForcing){
					setForceIcon(icell);
					_watchIconLabel.setIcon(getIcon("disabledWatch.gif"));
					
				} else if(_isWatching){
					setWatchIcon(icell);
					_forceIconLabel.setIcon(getIcon("disabledForce.gif"));
				} else{
					_forceIconLabel.setIcon(getIcon("disabledForce.gif"));
					_watchIconLabel.setIcon(getIcon("disabledWatch.gif"));
						
				}
			}else{
				_forceIconLabel.setIcon(null);
				_watchIconLabel.setIcon(null);
			}
		}
	}

	public void setWatchIcon(IconCellData icell){
		
				_watchIconLabel.setIcon(getIcon("start_watch_variables.gif"));
	
	}
	
	/**
	 * Shows the error icon when the model is forcing but this cell does not report forcing.
	 */
	public void setForceIcon(IconCellData icell){
		if(!icell.isForcing())
			_forceIconLabel.setIcon(getIcon("force_error.gif"));
		
		else
			_forceIconLabel.setIcon(getIcon("start_force_list.gif"));
	   }
	
	 /**
	  * Reports not-opaque when its background equals that of the table (the renderer's
	  * grandparent) and the table is opaque, so that background need not be painted twice.
	  */
	 public boolean isOpaque() {
	     Color back = getBackground();
	     Component p = getParent();
		  if (p != null) {
            p = p.getParent();
         }
       boolean colorMatch =
				(back != null) && (p != null) && back.equals(p.getBackground()) &&p.isOpaque();
	     return !colorMatch && super.isOpaque();
		  }
	 
	 /**
	  * All property changes other than "text" are dropped.
	  */
	 protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
	 {
	        // Strings get interned...
	        if (propertyName=="text") 
	        {
	            super.firePropertyChange(propertyName, oldValue, newValue);
	       }
	 }

	    
	    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
	    
	    
	    public void repaint(long tm, int x, int y, int width, int height) {}
	    
	    public void repaint(Rectangle r) { }
	    
	    
	    public void revalidate() {}


	@Override
	public void setDefaultValue(Object defaultValue) {
	    this.defaultValue=defaultValue;
	    
	}


	@Override
	public Object getDefaultValue() {
	    return null;
	}
}
