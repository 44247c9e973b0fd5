package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import java.util.Observable;
import java.util.Observer;

/**
 * An observer that runs a Runnable on each change of what it observes.
 */
public class ObserverFromLambda implements Observer {

	private final Runnable runnable;

	public ObserverFromLambda(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void update(Observable o, Object arg) {
		runnable.run();
	}
}
