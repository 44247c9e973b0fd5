package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class LanguageEntriesHandler.
 * 
 */
class LanguageEntriesHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//----------------/
	//- Constructors -/
	//----------------/

	LanguageEntriesHandler(
			final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor descriptorClass) {
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LanguageEntriesHandler(com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor)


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
		// A null object fails here with NullPointerException, and a wrong type fails with
		// ClassCastException. Neither is wrapped.
		com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule target = (com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule) object;
		return target.getLanguageEntries();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param object
	 * @return a new instance creater for the field type
	 */
	public java.lang.Object newInstance(
			final java.lang.Object object) {
		// Returns a fresh, empty LanguageEntries on every call. The nested elements are filled
		// into it before setValue attaches it.
		return new com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries();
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
			target.setLanguageEntries( (com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries) value);
		} catch (java.lang.Exception ex) {
			// Casting errors and null targets alike become IllegalStateException. Only the message
			// text of the original exception is kept.
			throw new java.lang.IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

}
