package org.eclipse.team.bugs.extension;

import org.eclipse.team.bugs.model.IBugProvider;

/**
 * Creates bug providers and supplies their view extension; getId is recorded for each added
 * provider.
 */
public abstract class BugProviderFactory {
	/**
	 * Returns the id associated with this provider.
	 * 
	 * @return the id
	 */
	public abstract String getId();

	/**
	 * Returns an extension for the bug view customizing its behaviour.
	 */
	public abstract BugViewExtension getExtension();

	/**
	 * Returns an array of BugProviders stored from the last workbench
	 * session.
	 * 
	 * @return a possible empty array of IBugProviders
	 */
	public abstract IBugProvider[] getStoredProviders();
}
