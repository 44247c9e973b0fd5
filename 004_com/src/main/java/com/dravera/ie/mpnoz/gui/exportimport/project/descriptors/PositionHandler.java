package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class PositionHandler.
 * 
 */
class PositionHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	PositionHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.PositionHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getValue.
	 * 
	 * @param object
	 * @return the value of the field
	 */
	public java.lang.Object getValue(
			final java.lang.Object object) {
		// Fails with ClassCastException if object is not a HardwareModule. This getter does not
		// wrap the failure.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getPosition();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// No instance is built for a String field; its value is taken from the element text.
		return null;
	} //-- java.lang.Object newInstance(java.lang.Object) 

	/**
	 * Method setValue.
	 * 
	 * @param object
	 * @param value
	 */
	public void setValue(
			final java.lang.Object object, final java.lang.Object value)
					throws java.lang.IllegalStateException {
		try {
			com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
			target.setPosition( (java.lang.String) value);
		} catch (java.lang.Exception ex) {
			// Casting errors and null targets end up as IllegalStateException. Only the original
			// exception's text is kept, not its stack trace.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
