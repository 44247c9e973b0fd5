/*
 * Castor field handler that maps the LocationDescKey attribute onto the locationDescKey String of
 * a DiagnosticPointBlock. DiagnosticPointBlockDescriptor creates it with itself as owner and uses
 * it for an immutable string attribute validated with whitespace preserved. Marshalling pulls the
 * key via getValue, and unmarshalling pushes the attribute text into the block via setValue.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class LocationDescKeyHandler.
 */
class LocationDescKeyHandler extends org.exolab.castor.xml.XMLFieldHandler {

	// ----------------/
	// - Constructors -/
	// ----------------/

	private final com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor owner;

	LocationDescKeyHandler(
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor owner) {
		super();
		this.owner = owner;
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.LocationDescKeyHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor)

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
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) object;
		// No conversion is applied, so a null key is returned as null.
		java.lang.String value = target.getLocationDescKey();
		return value;
	}// -- java.lang.Object getValue(java.lang.Object)

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(java.lang.Object parent) {
		// No instance is made for any parent. Because the attribute is an immutable String, the
		// text itself reaches setValue.
		return null;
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
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) object;
			// A non-String value makes this cast throw. The catch rethrows it as
			// IllegalStateException whose message is that exception's toString(), while null is
			// stored unchanged.
			target.setLocationDescKey((java.lang.String) value);
		} catch (java.lang.Exception ex) {
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void setValue(java.lang.Object, java.lang.Object)

}
