/*
 * Castor field handler that lets the DeviceTexts descriptor read and write the single
 * DeviceComment child of a DeviceTexts object. DeviceTextsDescriptor creates one, passing itself
 * as owner, and attaches it to the non-multivalued "DeviceComment" element that follows "Pages" in
 * its sequence. When marshalling, Castor reads the child through getValue. When unmarshalling, it
 * asks newInstance for an empty DeviceComment, fills it from the element, and stores it on the
 * parent with setValue.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class DeviceCommentHandler.
 */
class DeviceCommentHandler extends org.exolab.castor.xml.XMLFieldHandler {

	// ----------------/
	// - Constructors -/
	// ----------------/

	private final com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor owner;

	DeviceCommentHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor owner) {
		super();
		this.owner = owner;
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceCommentHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor)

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
		// The cast sits outside any try, so an argument that is not a DeviceTexts escapes as a
		// plain ClassCastException rather than an IllegalStateException.
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts) object;
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment value = target.getDeviceComment();
		return value;
	}// -- java.lang.Object getValue(java.lang.Object)

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(java.lang.Object parent) {
		// The parent is ignored, and each call yields a new, empty DeviceComment for one element.
		return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment();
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
			target.setDeviceComment((com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment) value);
		} catch (java.lang.Exception ex) {
			// Any failure, including a wrong type for either argument, is rethrown as
			// IllegalStateException whose message is the original exception's toString().
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void setValue(java.lang.Object, java.lang.Object)

}
