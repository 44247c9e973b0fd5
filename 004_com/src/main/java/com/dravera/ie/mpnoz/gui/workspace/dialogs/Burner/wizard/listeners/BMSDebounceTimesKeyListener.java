/*
 * Marks the wizard's reconfigure as having changed the configuration on every key release in the
 * field it is attached to. Key presses do nothing.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSWizardMediator;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

public class BMSDebounceTimesKeyListener implements KeyListener
{
	BMSWizardMediator _mediator;

	public BMSDebounceTimesKeyListener(BMSWizardMediator mediator)
	{
		_mediator = mediator;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{

	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		// Set for any key, even one that leaves the text unchanged.
		_mediator.setHasReconfigureChangedConfig(true);
	}

}
