package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORSysJudgementHandler.
 */
@SuppressWarnings("all")
class ERRORSysJudgementHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORSysJudgementHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORSysJudgementHandler(final ERRORDescriptor descriptor) {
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
		// The cast is unguarded, so passing anything but an ERROR throws ClassCastException
		// directly.
		final ERROR target = (ERROR) object;
		return target.getSYS_JUDGEMENT();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Supplies a new SYS_JUDGEMENT per element read; the XML content fills it before it
		// reaches setValue.
		return new com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT();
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
			target.setSYS_JUDGEMENT((com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT) value);
		} catch (final java.lang.Exception ex) {
			// A value that is not a SYS_JUDGEMENT, or a target that is not an ERROR, is rethrown
			// as IllegalStateException with ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
