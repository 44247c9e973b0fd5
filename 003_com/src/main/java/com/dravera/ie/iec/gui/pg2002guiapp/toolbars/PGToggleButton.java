package com.dravera.ie.iec.gui.pg2002guiapp.toolbars;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * PGToggleButton extends a JToggleButton, an ordinary button which supports a two-state selection model. Several such
 * buttons can be grouped together, allowing only one to be selected at a time, like a group of radio buttons.
 * 
 * 
 */
@SuppressWarnings("serial")
public class PGToggleButton extends JToggleButton implements IBooleanObserver{

	/**
	 * Constructor
	 * 
	 * @param action
	 *            action
	 * @param name
	 *            name
	 * @param code
	 *            code
	 */
	public PGToggleButton(Action action, String name, String code) {
		// Only the action configures the button; the name and code arguments are ignored.
		super(action);
	}

	@Override
	public void update(IBooleanSubject subject) {
		// Called by an observed boolean state, so the selection mirrors that state without firing
		// the button's action.
		this.setSelected(subject.getState()); 
	}
}
