/*
 * Combo-box popup that widens itself to fit an estimate of the longest item, keeps the current
 * selection visible when opened, and uses a list with multi-line tooltips where Ctrl-clicks act
 * like plain clicks. show measures the items into _maxStringWidth before getPopupLocation reads
 * that width to size the scroller.
 */
package com.dravera.ie.iec.gui.common.combobox;

import com.dravera.ie.iec.gui.common.JMultiLineToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListModel;
import javax.swing.plaf.basic.BasicComboPopup;

public class PgComboBoxPopup extends BasicComboPopup {
	
	protected int _maxStringWidth = 0;
	
	public PgComboBoxPopup(JComboBox combo) {
		super(combo);
	}
	
	@Override
	public void show(){
		
        setListSelection( comboBox.getSelectedIndex() );
		
		// Widths are estimated as character count times the width of 'w'; for example, a
		// 12-character item with an 8-pixel 'w' needs 96 pixels.
		int charWidth = getFontMetrics( getFont() ).charWidth( 'w' );
		int sizeNeeded = 0;
		_maxStringWidth = 0;
		for ( int i = 0; i < comboBox.getItemCount(); i++ ){
			String objectTxt = comboBox.getItemAt( i ).toString();
			sizeNeeded = objectTxt.length()*charWidth;
			_maxStringWidth = Math.max( _maxStringWidth, sizeNeeded );
		}
		
        // This must follow the measuring loop, because the location step reads the freshly
        // computed _maxStringWidth.
        Point location = getPopupLocation();
		
        show(comboBox, location.x, location.y);
	}
	
    protected void setListSelection( int index ){
    	// An index of -1 means the combo box has no selection.
    	if( index == -1 ){
    		list.clearSelection();
    	}
    	else{
    		list.setSelectedIndex( index );
    		list.ensureIndexIsVisible( index );
    	}
    }
    
    protected Point getPopupLocation() {
    	Dimension popupSize = comboBox.getSize();
    	Insets insets = getInsets();
    	
    	// Width is the larger of the combo width and the item estimate, minus the popup's left and
    	// right insets; height fits the combo's maximum row count.
    	popupSize.setSize( Math.max(popupSize.width, _maxStringWidth) - (insets.right + insets.left),
    					  this.getPopupHeightForRowCount( comboBox.getMaximumRowCount()));
    	// Bounds start just below the combo box, at a y equal to its height.
    	Rectangle popupBounds = computePopupBounds( 0,comboBox.getBounds().height,
    												popupSize.width,popupSize.height );
    	Dimension scrollerSize = popupBounds.getSize();
    	Point popupLocation = popupBounds.getLocation();
    	// Pins the scroller to the computed size.
    	scroller.setMaximumSize(scrollerSize);
    	scroller.setPreferredSize(scrollerSize);
    	scroller.setMinimumSize(scrollerSize);
    	list.revalidate();
    	return  popupLocation;
    }
    
    protected JList createList(){
        return new JMultiLineToolTipList( comboBox.getModel() ) {
        	public void processMouseEvent( MouseEvent event ) {
            	// strip the Ctrl modifier so a Ctrl-click behaves like a plain click
            	if( event.isControlDown() ){
            		// XOR clears the CTRL_MASK bit, which is known to be set here, and keeps every
            		// other modifier.
            		event = new MouseEvent((Component)event.getSource(), event.getID(), event.getWhen(),
                    		event.getModifiers()^InputEvent.CTRL_MASK, event.getX(), event.getY(),
                    		event.getClickCount(), event.isPopupTrigger());
            	}
            	super.processMouseEvent(event);
        	}	
        };
    }
    
    private class JMultiLineToolTipList extends JList {

        public JMultiLineToolTipList( ListModel model ) {
            super( model );
        }

        public JToolTip createToolTip() {
            JMultiLineToolTip tip = new JMultiLineToolTip();
            tip.setComponent( this );
            return tip;
        }
        
    }
}
