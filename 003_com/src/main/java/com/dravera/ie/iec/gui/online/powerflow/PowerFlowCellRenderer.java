/*
 * Renders power-flow table cells as a right-aligned label in the code font, reformatting each
 * cell's text as signed decimal, hex or binary according to a display mode, with the foreground
 * color taken from the ColorPowerFlowModel. The same instance also listens for mouse events: each
 * render call records the table, and a later popup trigger shows a menu offering the two modes not
 * currently active. Picking a menu item only sends a command name to the main frame; the mode
 * itself changes only through setDisplayType. Repaint, validation and most property-change calls
 * are suppressed because one label is reused to paint every cell.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.powerflow.PowerFlowTableModel;
import com.dravera.ie.iec.gui.online.common.OnlineNumberFormatter;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class PowerFlowCellRenderer 
	extends JLabel
	implements
		TableCellRenderer, 
		MouseListener,
		ActionListener {

	public final static int DISPLAY_DEC=1;
    public final static int DISPLAY_HEX=2;
    public final static int DISPLAY_BINARY=3;
	
	/**
	 * The default is hex, so the constructor builds the menu with the decimal and binary items,
	 * the same set that setDisplayType builds for hex.
	 */
	private int _currentDisplay = DISPLAY_HEX;
	
	private JMenuItem _menuDispDec = new JMenuItem(
			PilzResourceManager.instance().getResourceString(
					"PG_PF_DISPLAY_DEC")); //$NON-NLS-1$
	private JMenuItem _menuDispHex = new JMenuItem(
			PilzResourceManager.instance().getResourceString(
					"PG_PF_DISPLAY_HEX")); //$NON-NLS-1$
	private JMenuItem _menuDispBin = new JMenuItem(
			PilzResourceManager.instance().getResourceString(
					"PG_PF_DISPLAY_BIN")); //$NON-NLS-1$
	private JPopupMenu _popMenu;
	
	/**
	 * Assigned on every render call and null before the first one, so popup triggers that arrive
	 * before any cell is painted are ignored.
	 */
	private JTable _table = null;
	private ColorPowerFlowModel _model;


	
	public PowerFlowCellRenderer(ColorPowerFlowModel model) {
		super("", JLabel.RIGHT); //$NON-NLS-1$
		super.setFont(
				PGApplicationDefaults.getSoleInstance()
					.getDefaultCodeFont());
		
		super.setBorder( new LineBorder(Color.lightGray, 0));

		_menuDispDec.addActionListener(this);
		_menuDispHex.addActionListener(this);
		_menuDispBin.addActionListener(this);

		_popMenu = new JPopupMenu();
		_popMenu.add(_menuDispDec);
		_popMenu.add(_menuDispBin);

		_model = model;
	}


	public void setText(String text) {
		super.setText(text);
	}
	
	/**
	 * Values from 32768 to 65535 are read as 16-bit two's complement, for example 65535 becomes -1
	 * and 32768 becomes -32768. Values of 32767 or less, or above 65535, are shown unchanged.
	 * Empty text gives an empty label.
	 */
	private void dispDec(String text) {
		try {
			if (text.length() > 0) {    
				int val = Integer.parseInt(text);
				// The range check is bounded on both sides, so only values that fit in 16 bits are
				// reinterpreted.
				if (val > 32767 && val <= 65535) {
					val = val - 65536;  
				}
				super.setText(val+""); //$NON-NLS-1$
			}
			else {
				super.setText(""); //$NON-NLS-1$   
			}
				
		} catch (Exception ex) {                        // catch all exceptions  
			// On a parse failure the raw text is shown first and the wrapped exception is then
			// thrown out of the render call.
			this.setText(text); // in this case no translation  
			throw new WarningRuntimeException(ex);
		}
	}	
	/**
	 * The value is parsed as a decimal integer, and the address string from column 0 is handed to
	 * the formatter together with it. A parse failure shows the raw text and rethrows, as in
	 * dispDec.
	 */
	private void dispHex(String text, String address) {
	    try {
	    	if (text.length() > 0) {
    			int value = Integer.parseInt(text);     
    			super.setText(OnlineNumberFormatter.GetHexString(value,address));   
	    	}
    		else {
    			super.setText(""); //$NON-NLS-1$
    		}
		} catch (Exception ex) {                        // catch all exceptions  
			this.setText(text); // in this case no translation
			throw new WarningRuntimeException(ex);
		}
	}
	/**
	 * This method mirrors dispHex but uses the binary formatter.
	 */
	private void dispBin(String text, String address) {
		try {
						
			if (text.length() > 0) {
				int value = Integer.parseInt(text);
				super.setText(OnlineNumberFormatter.GetBinaryString(value,address)); 
			}
			else {
				super.setText( ""); //$NON-NLS-1$
			}
		} catch (Exception ex) {                        // catch all exceptions  
			this.setText(text); // in this case no translation
			throw new WarningRuntimeException(ex);
		}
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
			
		_table = table;

		// The column is resolved through its header name rather than the view index, so columns
		// the user has reordered still map to the right model column.
		int col = _model.getColumnFromName( table.getColumnName( column ));
		
		Color colour = _model.getColor(row, col);
		
		// Because one label paints every cell, a null color leaves the foreground from the
		// previously rendered cell in place.
		if (colour != null) {
			super.setForeground(colour);
		}
		
		if (value != null) {
			String strAddress = ""; //$NON-NLS-1$
			// get Address
			if (_model instanceof PowerFlowTableModel ) {
				// The address is read from column 0 only when the model is also a
				// PowerFlowTableModel. Otherwise the formatters receive an empty string.
				strAddress = (String) ((PowerFlowTableModel) _model).getValueAt(row,0);
				
			}
			
			if (_currentDisplay == DISPLAY_DEC) {
				dispDec(value.toString());
			}
			if (_currentDisplay == DISPLAY_HEX) {
				dispHex(value.toString(), strAddress);
			}

			if (_currentDisplay == DISPLAY_BINARY) {
				dispBin(value.toString(), strAddress);	
			}

		
			// This fallback shows the raw text for any other mode value. setDisplayType, however,
			// only ever stores the three constants.
			if (_currentDisplay != DISPLAY_DEC
				&& _currentDisplay != DISPLAY_BINARY
				&& _currentDisplay != DISPLAY_HEX) {
				this.setText(value.toString());
			}
		}
		else {
			this.setText(""); //$NON-NLS-1$
		}

		return this;

	}

	/**
	 * Routines for PopUp
	 */
		
	public void mouseClicked(MouseEvent e) {
		// The menu is checked on click, press and release because Swing reports the popup trigger
		// on different events on different platforms.
		if (_table != null && e.isPopupTrigger()) {
			_popMenu.show(_table, e.getX(), e.getY());
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
	
		if (_table != null && e.isPopupTrigger()) {
			_popMenu.show(_table, e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (_table != null && e.isPopupTrigger()) {
			_popMenu.show(_table, e.getX(), e.getY());
		}

	}
	
	/**
	 * Type values other than the three constants are ignored. Each accepted type rebuilds the menu
	 * so that it lists only the other two modes.
	 */
	public void setDisplayType(int type) {
		if (type == DISPLAY_DEC) {
			_currentDisplay=DISPLAY_DEC;
			_popMenu.removeAll();
			_popMenu.add(_menuDispHex);
			_popMenu.add(_menuDispBin);			
		}
		else {
			if (type == DISPLAY_HEX) {
				_currentDisplay=DISPLAY_HEX;
				_popMenu.removeAll();
				_popMenu.add(_menuDispDec);
				_popMenu.add(_menuDispBin);
			}
			else {
				if (type == DISPLAY_BINARY) {
					_currentDisplay=DISPLAY_BINARY;
					_popMenu.removeAll();
					_popMenu.add(_menuDispDec);
					_popMenu.add(_menuDispHex);    			
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// A menu item's action command defaults to its label, which is the same resource string
		// used to create the item. Each branch forwards a command name to the main frame and
		// rebuilds the menu, but it leaves _currentDisplay unchanged.
		if (e.getActionCommand()
			== PilzResourceManager.instance().getResourceString(
				"PG_PF_DISPLAY_DEC")) { //$NON-NLS-1$
			((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayDec"); //$NON-NLS-1$
			_popMenu.removeAll();
			_popMenu.add(_menuDispHex);
			_popMenu.add(_menuDispBin);
		}
		else {
			if (e.getActionCommand()
				== PilzResourceManager.instance().getResourceString(
					"PG_PF_DISPLAY_HEX")) { //$NON-NLS-1$
				((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayHex"); //$NON-NLS-1$
				_popMenu.removeAll();
				_popMenu.add(_menuDispDec);
				_popMenu.add(_menuDispBin);

			}		
			else {
				if (e.getActionCommand()
					== PilzResourceManager.instance().getResourceString(
						"PG_PF_DISPLAY_BIN")) { //$NON-NLS-1$
					((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayBin"); //$NON-NLS-1$
					_popMenu.removeAll();
					_popMenu.add(_menuDispDec);
					_popMenu.add(_menuDispHex);    				
				}
	
			}
		}
	}
	
	/**
	* Overridden to do nothing while rendering table cells.
	* @see java.awt.Component#repaint(long, int, int, int, int)
	*/
	public void repaint(long tm, int x, int y, int width, int height) {
	}

	/**
	 * Overridden to do nothing while rendering table cells.
	 * @see java.awt.Component#repaint(java.awt.Rectangle)
	 */
	public void repaint(Rectangle r) {
	}
	
	/**
	 * Overridden to do nothing while rendering table cells. 
	 * @see java.awt.Component#validate()
	 */
	public void validate(){
	}

	/**
	 * Overridden to do nothing while rendering table cells.
	 * @see java.awt.Component#revalidate()
	 */
	public void revalidate() {
	}
	
	/**
	 * Overridden to do nothing while rendering table cells.
	 * @see javax.swing.JComponent#firePropertyChange(java.lang.String, boolean, boolean)
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue){
	}

	/**
	 * Overridden so that only changes of the text property are fired.
	 * @see java.awt.Component#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			// Only "text" changes are forwarded, so listeners still see label text updates while
			// every other property change is dropped.
			if (propertyName == "text") { //$NON-NLS-1$
				super.firePropertyChange(propertyName, oldValue, newValue);
			}
		} 

	
}
