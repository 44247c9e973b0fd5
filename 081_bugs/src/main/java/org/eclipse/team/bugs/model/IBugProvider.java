package org.eclipse.team.bugs.model;

/**
 * Root of a provider's model tree; owns the event handler that its elements use to report changes.
 */
public interface IBugProvider extends IGenericModel {
	/**
	 * @return An event handler to set on a new model element
	 */
	public EventHandler getEventHandler();
	/**
	 * @param handler The event handler to set
	 */
	public void setEventHandler(EventHandler handler);
	/**
	 * Notification that a child has been added
	 * @param child The child that was added
	 */
	void added(Object child);
	/**
	 * Notification that a child has been removed
	 * @param child The child that was removed
	 */
	void removed(Object child);
}
