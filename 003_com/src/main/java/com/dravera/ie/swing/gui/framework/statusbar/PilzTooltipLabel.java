/*
 * Status-bar label that listens to the action manager and shows the trimmed new value of each
 * "status_command" property change, leaving its text as is when the value is null.
 */
package com.dravera.ie.swing.gui.framework.statusbar;

import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class PilzTooltipLabel extends JLabel implements PropertyChangeListener {

	public PilzTooltipLabel() {
		this(" ");
	}
	
	public PilzTooltipLabel(String msg) {
		super(msg);
		// Registers with the action manager as soon as the label exists, so status commands reach
		// it without any further setup.
		PilzActionManager.instance().addPropertyChangeListener(this);		
		setHorizontalAlignment(JLabel.LEFT);
	}


	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();
		if(propName.equals("status_command")) { 
			// The new value is cast to String, so any other type raises ClassCastException.
			String value = (String )evt.getNewValue();
			if(value!=null) setText(value.trim());
		}
	}
}
