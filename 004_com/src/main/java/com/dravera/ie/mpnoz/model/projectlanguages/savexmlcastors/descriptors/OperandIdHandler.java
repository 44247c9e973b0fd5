/*
 * Castor field handler that maps the OperandId attribute onto the primitive int operandId of a
 * DiagnosticPointBlock. It uses the block's has and delete methods so that an absent attribute is
 * represented as null. DiagnosticPointBlockDescriptor registers it with an int validator covering
 * the whole int range, from -2147483648 to 2147483647.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class OperandIdHandler.
 */
class OperandIdHandler extends org.exolab.castor.xml.XMLFieldHandler {

	// ----------------/
	// - Constructors -/
	// ----------------/

	private final com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor owner;

	OperandIdHandler(
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor owner) {
		super();
		this.owner = owner;
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.OperandIdHandler(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor)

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
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) object;
		// A primitive int has no empty state, so this check decides presence. Returning null for
		// an unset operand lets the marshaller leave the attribute out instead of writing a
		// number.
		if (!target.hasOperandId()) {
			return null;
		}
		// Boxes the stored int, so an operandId of 42 comes back as Integer 42.
		return new java.lang.Integer(target.getOperandId());
	}// -- java.lang.Object getValue(java.lang.Object)

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(java.lang.Object parent) {
		return null;
	}// -- java.lang.Object newInstance(java.lang.Object)

	/**
	 * Method setValue.
	 * 
	 * @param object
	 * @param value
	 */
	public void setValue(java.lang.Object object, java.lang.Object value)
			throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) object;
			// a null value clears the operand id
			if (value == null) {
				target.deleteOperandId();
				return;
			}

			// Unboxes the value, so Integer 7 sets operandId to 7. A value that is not an Integer
			// throws ClassCastException, which the catch turns into IllegalStateException.
			target.setOperandId(((java.lang.Integer) value).intValue());
		} catch (java.lang.Exception ex) {
			throw new java.lang.IllegalStateException(ex.toString());
		}
	}// -- void setValue(java.lang.Object, java.lang.Object)

}
