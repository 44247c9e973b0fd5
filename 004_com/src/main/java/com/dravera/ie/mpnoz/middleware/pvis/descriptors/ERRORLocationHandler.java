package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORLocationHandler.
 */
@SuppressWarnings("all")
class ERRORLocationHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORLocationHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORLocationHandler(final ERRORDescriptor descriptor) {
		super();
		this.owner = descriptor;
	} //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.ERRORDescriptor

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getValue.
	 * 
	 * @param object
	 */
	public java.lang.Object getValue(
			final java.lang.Object object) {
		// A target that is not an ERROR throws ClassCastException here, because this cast is
		// outside any try block.
		final ERROR target = (ERROR) object;
		return target.getLOCATION();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Each LOCATION element gets a new LOCATION object, which is filled from the XML before
		// setValue stores it.
		return new com.dravera.ie.mpnoz.middleware.pvis.LOCATION();
	} //-- java.lang.Object newInstance(java.lang.Object) 

	/**
	 * Method setValue.
	 * 
	 * @param value
	 * @param object
	 */
	public void setValue(
			final java.lang.Object object,
			final java.lang.Object value) {
		try {
			final ERROR target = (ERROR) object;
			target.setLOCATION((com.dravera.ie.mpnoz.middleware.pvis.LOCATION) value);
		} catch (final java.lang.Exception ex) {
			// Wrong target or value types, and anything setLOCATION throws, surface as
			// IllegalStateException carrying ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
