package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class ModuleSettingHandler.
 * 
 */
class ModuleSettingHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	ModuleSettingHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.ModuleSettingHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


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
		// This field is optional, so null is a possible result. The cast fails with an unwrapped
		// ClassCastException for other types.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getModuleSetting();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// String values are read from element text, so null is returned rather than an instance.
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
			target.setModuleSetting( (java.lang.String) value);
		} catch (java.lang.Exception ex) {
			// A failed cast or a null target surfaces as IllegalStateException. It carries the
			// original exception's text, not the exception itself.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
