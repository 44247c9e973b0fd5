package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class ProductCodeHandler.
 * 
 */
class ProductCodeHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	ProductCodeHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.ProductCodeHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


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
		// Throws ClassCastException if object is not a HardwareModule. Unlike setValue, this
		// method does not wrap the exception.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getProductCode();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// A String is built from the element text, so there is no instance to create.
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
			target.setProductCode( (java.lang.String) value);
		} catch (java.lang.Exception ex) {
			// Any failure, including a wrong type or a null target, is rethrown as
			// IllegalStateException. It carries only the original exception's text, not its stack
			// trace.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
