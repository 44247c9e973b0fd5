package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

/**
 * A widget bound to an observable attribute: it shows the attribute's value and state, and the
 * user's input sets the value.
 */
public interface LinkedWidget
{
	public ObservableAttribute<?> getLinkedAttribute();

	/** Shows the attribute's current value and enablement. */
	public void updateUI();
}
