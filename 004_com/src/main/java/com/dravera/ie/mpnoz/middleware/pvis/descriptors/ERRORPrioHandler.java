package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORPrioHandler.
 */
@SuppressWarnings("all")
class ERRORPrioHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORPrioHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORPrioHandler(final ERRORDescriptor descriptor) {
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
		// A target that is not an ERROR throws ClassCastException here, because this cast is not
		// wrapped.
		final ERROR target = (ERROR) object;
		return target.getPRIO();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Each PRIO element read gets its own new PRIO object, which is filled from the XML before
		// setValue receives it.
		return new com.dravera.ie.mpnoz.middleware.pvis.PRIO();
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
			target.setPRIO((com.dravera.ie.mpnoz.middleware.pvis.PRIO) value);
		} catch (final java.lang.Exception ex) {
			// Wrong target or value types, and anything setPRIO throws, reach the caller as
			// IllegalStateException with ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
