package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class IosHandler.
 * 
 */
class IosHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	IosHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.IosHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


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
		// Returns the collection as held by the target, after a cast that fails with
		// ClassCastException for other types.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getIos();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// A new, empty Ios is created for each ios element read. The same instance is never reused
		// across elements.
		return new com.dravera.ie.mpnoz.gui.exportimport.project.Ios();
	} //-- java.lang.Object newInstance(java.lang.Object) 

	/**
	 * Method resetValue.
	 * 
	 * @param object
	 */
	public void resetValue(
			final java.lang.Object object)
					throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
		try {
			com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
			// Clears every entry, so a following run of setValue calls rebuilds the list from
			// scratch rather than adding to old entries.
			target.removeAllIos();
		} catch (java.lang.Exception ex) {
			// Wraps any failure as IllegalStateException, keeping only the original exception's
			// text.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void resetValue(java.lang.Object) 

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
			// Appends rather than replaces. Each ios element triggers one call, so calling it
			// twice adds the same value twice.
			target.addIos( (com.dravera.ie.mpnoz.gui.exportimport.project.Ios) value);
		} catch (java.lang.Exception ex) {
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
