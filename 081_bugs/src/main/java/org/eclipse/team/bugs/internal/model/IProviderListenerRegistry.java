package org.eclipse.team.bugs.internal.model;

import org.eclipse.team.bugs.model.IProviderListener;

/**
 * Registry where listeners subscribe to the events of all bug providers.
 */
public interface IProviderListenerRegistry {

	public void addProviderListener(IProviderListener listener);

	public void removeProviderListener(IProviderListener listener);
}
