package peltaZa.typeManagement;

import peltaZa.errorManagement.AcmeError;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmePropertyValue;

/**
 * Checks values against types and keeps the errors of the last typecheck.
 */
public class AcmeTypeManager {

	public static final TypecheckingErrorStack typecheckingErrorStack = new TypecheckingErrorStack();

	/**
	 * Whether the value is of the type; a property without a type or a value passes. A failure is
	 * pushed on the error stack.
	 */
	public static boolean typecheckProperty(AcmePropertyType type, AcmePropertyValue value) {
		if (type == null || value == null || value.isOfType(type)) {
			return true;
		}
		typecheckingErrorStack.push(new AcmeError(value, "The value " + value + " is not of type " + type.getTypeName()));
		return false;
	}
}
