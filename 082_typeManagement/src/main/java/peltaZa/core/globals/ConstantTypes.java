/*
 * Holds one shared instance of each type that needs no declaration. Code recognizes these types by
 * object identity, as isBaseType does, so each constant must remain the single object created
 * here. NamedType supplies the element, type-reference and any types as a plain AcmeType that
 * carries only a name.
 */
package peltaZa.core.globals;

import peltaZa.AcmeType;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;
import peltaZa.properties.BooleanType;
import peltaZa.properties.RecordType;
import peltaZa.properties.SequenceType;
import peltaZa.properties.SetType;

/**
 * The types that Armani knows without a declaration: the base type of each kind of element, the
 * basic property types, and the any types of design rule parameters.
 */
public class ConstantTypes {

	public static final AcmeComponentType COMPONENT_BASE_TYPE = new AcmeComponentType("Component");

	public static final AcmeConnectorType CONNECTOR_BASE_TYPE = new AcmeConnectorType("Connector");

	public static final AcmePortType PORT_BASE_TYPE = new AcmePortType("Port");

	public static final AcmeRoleType ROLE_BASE_TYPE = new AcmeRoleType("Role");

	public static final AcmeFamily SYSTEM_BASE_TYPE = new AcmeFamily("System");

	public static final AcmeType ELEMENT_BASE_TYPE = new NamedType("Element");

	public static final AcmeType TYPE_REFERENCE_TYPE = new NamedType("Type");

	public static final AcmeType EXPLICIT_ANY_TYPE = new NamedType("any");

	public static final BooleanType BOOLEAN_TYPE = new BooleanType("boolean");

	public static final SetType ANY_SET_TYPE = new SetType("set{}");

	public static final SequenceType ANY_SEQUENCE_TYPE = new SequenceType("sequence<>");

	public static final RecordType ANY_RECORD_TYPE = new RecordType("record[]");

	/** Whether the type is one of the base types above. */
	public static boolean isBaseType(Object type) {
		// Compares by reference, not by name, so a separately built type named Component is not a
		// base type. The type-reference, any, boolean, set, sequence and record constants are left
		// out, so NoBaseClassesEnumFilter still accepts them.
		return type == COMPONENT_BASE_TYPE || type == CONNECTOR_BASE_TYPE || type == PORT_BASE_TYPE || type == ROLE_BASE_TYPE
				|| type == SYSTEM_BASE_TYPE || type == ELEMENT_BASE_TYPE;
	}

	/**
	 * Minimal AcmeType for the constants that have no element class of their own. toString returns
	 * the current name, so printing such a constant shows its type name.
	 */
	private static class NamedType implements AcmeType {
		private String name;

		NamedType(String name) {
			this.name = name;
		}

		public String getTypeName() {
			return name;
		}

		public void setTypeName(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}
}
