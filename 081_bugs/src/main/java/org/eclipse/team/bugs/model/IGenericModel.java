package org.eclipse.team.bugs.model;

/**
 * Common contract for every element of a bug provider's model, including the provider itself.
 */
public interface IGenericModel {
	/**
	 * @return The provider containing this model element
	 */
	IBugProvider getProvider();
	/**
	 * @param isRefreshing Whether the model element is currently being refreshed
	 */
	public void setRefreshing(boolean isRefreshing);
	/**
	 * @return Whether the model element is currently being refreshed
	 */
	public boolean isRefreshing();
}
