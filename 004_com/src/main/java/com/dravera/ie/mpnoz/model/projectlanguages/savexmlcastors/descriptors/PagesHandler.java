/*
 * Castor field handler that reads and writes the single Pages child of a DeviceTexts object.
 * DeviceTextsDescriptor registers it, with itself as owner, on the non-multivalued "Pages" element
 * that comes first in its sequence, ahead of DeviceComment. Marshalling reads the child through
 * getValue. Unmarshalling takes an empty Pages from newInstance, fills it, and stores it with
 * setValue.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class PagesHandler.
 */
class PagesHandler extends org.exolab.castor.xml.XMLFieldHandler {

	// ----------------/
	// - Constructors -/
	// ----------------/

	private final com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor owner;

	PagesHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor owner) {
		super();
		this.owner = owner;
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.PagesHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor)

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getValue.
	 * 
	 * @param object
	 */
	public java.lang.Object getValue(java.lang.Object object)
			throws IllegalStateException {
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts) object;
		// Whatever getPages returns, null included, is passed straight through.
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages value = target.getPages();
		return value;
	}// -- java.lang.Object getValue(java.lang.Object)

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(java.lang.Object parent) {
		// Each call creates a new, empty Pages, and the parent argument is not consulted.
		return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages();
	}// -- java.lang.Object newInstance(java.lang.Object)

	/**
	 * Method setValue.
	 * 
	 * @param object
	 * @param value
	 */
	public void setValue(java.lang.Object object, java.lang.Object value)
			throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts) object;
			target.setPages((com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages) value);
		} catch (java.lang.Exception ex) {
			// Wraps any failure, such as a target that is not a DeviceTexts or a value that is not
			// a Pages, in IllegalStateException whose message is the original exception's
			// toString().
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void setValue(java.lang.Object, java.lang.Object)

}
