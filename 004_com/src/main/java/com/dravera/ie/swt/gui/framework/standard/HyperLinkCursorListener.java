/*
 * Gives a hyperlink label its hover look: when the pointer enters or hovers over the owner's
 * label, the label shows the hand cursor and blue text; when it leaves, the arrow cursor and black
 * text return.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.common.gui.ColorFactory;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;

/**
 * Hand curser listener class
 */
class HyperLinkCursorListener implements MouseTrackListener {
    private final HyperLinkLabel owner;
    
    HyperLinkCursorListener(HyperLinkLabel owner) 
    {
		super();
		this.owner = owner;
	}
    
	
    //Changes the HyperLinkLabel mouse cursor appearance to indicate
    //hand movement (controlled by the Display)
	public void mouseEnter(MouseEvent event) {
		owner._label.setCursor(HyperLinkLabel.HAND_CURSOR);
		owner._label.setForeground(ColorFactory.BLUE());
	}
	
	/**
	 * Undoes what mouseEnter and mouseHover set, so the label looks like plain text again once the
	 * pointer is gone.
	 */
	public void mouseExit(MouseEvent event) {
		owner._label.setCursor(HyperLinkLabel.ARROW_CURSOR);
		owner._label.setForeground(ColorFactory.BLACK());
	}
	
	public void mouseHover(MouseEvent event) {
		 owner._label.setCursor(HyperLinkLabel.HAND_CURSOR);
		 owner._label.setForeground(ColorFactory.BLUE());
	}
	
}
