/*
 * Castor field handler for the repeated DiagnosticPointBlock child elements of a DiagnosticPoints
 * object. DiagnosticPointsDescriptor creates it with itself as owner and registers it on a
 * multivalued "list" field with minOccurs 0, so having no blocks is valid. On unmarshalling,
 * Castor asks newInstance for an empty block and fills it, then setValue appends it, while
 * resetValue empties the whole collection. On marshalling, getValue hands back everything the
 * getter returns in one value.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class DiagnosticPointBlockHandler.
 */
class DiagnosticPointBlockHandler extends org.exolab.castor.xml.XMLFieldHandler {

	// ----------------/
	// - Constructors -/
	// ----------------/

	private final com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointsDescriptor owner;

	DiagnosticPointBlockHandler(
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointsDescriptor owner) {
		super();
		this.owner = owner;
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointsDescriptor)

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
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints) object;
		// Kept as Object and returned in one piece. Because the descriptor is multivalued, Castor
		// treats this value as the set of blocks rather than a single block.
		java.lang.Object value = target.getDiagnosticPointBlock();
		return value;
	}// -- java.lang.Object getValue(java.lang.Object)

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(java.lang.Object parent) {
		// The parent is ignored, and each call gives a fresh block to be filled from one
		// DiagnosticPointBlock element.
		return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock();
	}// -- java.lang.Object newInstance(java.lang.Object)

	/**
	 * Method resetValue.
	 * 
	 * @param object
	 */
	public void resetValue(java.lang.Object object)
			throws IllegalStateException, IllegalArgumentException {
		try {
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints) object;
			// Removes every block, not just one, so later setValue calls start from an empty
			// collection.
			target.removeAllDiagnosticPointBlock();
		} catch (java.lang.Exception ex) {
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void resetValue(java.lang.Object)

	/**
	 * Method setValue.
	 * 
	 * @param object
	 * @param value
	 */
	public void setValue(java.lang.Object object, java.lang.Object value)
			throws IllegalStateException, IllegalArgumentException {
		try {
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints) object;
			// Adds one block per call. For example, three DiagnosticPointBlock elements in the
			// input lead to three calls and three added blocks. A value of another type fails the
			// cast and is wrapped below.
			target.addDiagnosticPointBlock((com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) value);
		} catch (java.lang.Exception ex) {
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void setValue(java.lang.Object, java.lang.Object)

}
