package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class IpAddressHandler.
 * 
 */
class IpAddressHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	IpAddressHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.IpAddressHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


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
		// The value is returned exactly as stored, with no format check. A non-HardwareModule
		// object fails with ClassCastException.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getIpAddress();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// A String field has no instance to create; its value is the element text.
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
			target.setIpAddress( (java.lang.String) value);
		} catch (java.lang.Exception ex) {
			// Failures from the casts or from a null target are rethrown as IllegalStateException,
			// keeping only the message text.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
