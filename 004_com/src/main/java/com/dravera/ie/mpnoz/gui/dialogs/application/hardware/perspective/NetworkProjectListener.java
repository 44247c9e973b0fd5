package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Class that notes a change in the network project status and updates the background image
 * of the available hardware display accordingly.
 */
class NetworkProjectListener implements IBooleanObserver {
	private final Image networkBackground;
	final AvailableModulesComposite owner;

	/** Package scope. Instances created and controlled from within {@link AvailableModulesComposite} */
	NetworkProjectListener(final AvailableModulesComposite owner) {

		this.owner = owner;
		// Loaded once per listener and reused for every true state.
		networkBackground = IconManager.getInstance().getImageIcon("images/nwProjectBackground.png");
		// Attaching here means that constructing the listener also registers it for later changes.
		PilzStateManager.getSoleInstance().getState("NETWORK_PROJECT").attach(this);
	}

	/**
	 * Called when the network project state changes.
	 * 
	 * @param subject
	 *            the subject
	 */
	@Override
	public void update(IBooleanSubject subject) {
		final boolean state = subject.getState();
		// A false state passes null, which clears the background image.
		Image regBackground = state ? networkBackground : null;
		AvailableModulesComposite.logger.trace("Setting background image of HWConfiguration Modules tree to " + (state ? "nwProjectBackround" + regBackground : regBackground));
		// Checked once before queuing and again inside asyncExec, because the control can be
		// disposed in between. asyncExec runs the change on the UI thread whatever thread the
		// update comes from.
		if (!owner._viewer.getControl().isDisposed()) {
			Display.getDefault().asyncExec(() -> {
				if (!owner._viewer.getControl().isDisposed()) {
					//this can be called asynchronously with a dispose
					owner._viewer.getControl().setBackgroundImage(regBackground);
				}
			});
		}
	}

}
