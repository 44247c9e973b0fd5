package org.eclipse.team.bugs.model;

/**
 * Interface to be implemented by listeners on the changes of a bug provider.
 */
public interface IProviderListener {
	/**
	 * Defines method called when elements have been added
	 * @param parent the element under which the provided elements have been added
	 * @param added the elements that have been added
	 */
	void elementsAdded(IGenericModel parent, IGenericModel[] added);
	/**
	 * Defines method called when elements have been changed
	 * @param changed the elements that have been changed
	 */
	void elementsChanged(IGenericModel[] changed);
	/**
	 * Defines method called when elements have been deleted
	 * @param parent the elements' parent
	 * @param deleted the deleted elements
	 */
	void elementsRemoved(IGenericModel parent, IGenericModel[] deleted);
}
