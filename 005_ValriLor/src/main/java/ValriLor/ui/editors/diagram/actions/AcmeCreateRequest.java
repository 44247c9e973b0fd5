/*
 * Builds the model element for a GEF create request from either an Acme element type or a Java
 * class. For a type, getNewObject names the element after the type name plus "0". It then
 * constructs the matching component, connector, port or role, records the type on it and
 * instantiates its elements. For a class, it picks the element kind by the class name's suffix and
 * uses a fixed default name. The last element built is kept in _element and returned.
 */
package ValriLor.ui.editors.diagram.actions;

import peltaZa.AcmeType;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;

import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;

public class AcmeCreateRequest extends CreateRequest {
	/**
	 * Holds either an AcmeElementType or a Class, depending on which constructor was used;
	 * getNewObject branches on which one it is.
	 */
	private Object _type;
	private AcmeElement _element;

	public AcmeCreateRequest(AcmeElementType type) {
		_type = type;
	}

	public AcmeCreateRequest(Class clazz) {
		_type = clazz;
	}

	public Object getNewObjectType() {
		return _type;
	}

	public Object getObjectType() {
		return _type;
	}

	public Object getNewObject() {
		if (_type instanceof AcmeElementType) {
			AcmeElementType newType = (AcmeElementType) _type;
			// The name is the type name with "0" appended, so a type named "Client" gives
			// "Client0".
			String name = new StringBuffer(String.valueOf(((AcmeType) newType)
					.getTypeName())).append("0").toString();
			if (newType instanceof AcmeComponentType) {
				_element = new AcmeComponent(name,
											 (AcmeComponentType) newType);
			} else if (newType instanceof AcmeConnectorType) {
				_element = new AcmeConnector(name,
											 (AcmeConnectorType) newType);
			} else if (newType instanceof AcmePortType) {
				_element = new AcmePort(name, (AcmePortType) newType);
			} else if (newType instanceof AcmeRoleType) {
				_element = new AcmeRole(name, (AcmeRoleType) newType);
			}
			// Both calls run after the element exists, so the new element carries its declared
			// type and gets the members that type defines.
			_element.addInstantiatedType(newType);
			_element.instantiateElements();
		} else {
			Class objType = (Class) _type;
			String className = objType.getName();
			// The match is by suffix of the fully qualified name, so any class whose name ends in,
			// for example, "AcmePort" gets a plain port named "port0" with no type.
			if (className.endsWith("AcmeComponent")) {
				_element = new AcmeComponent("comp0");
			} else if (className.endsWith("AcmeConnector")) {
				_element = new AcmeConnector("conn0");
			} else if (className.endsWith("AcmePort")) {
				_element = new AcmePort("port0");
			} else if (className.endsWith("AcmeRole")) {
				_element = new AcmeRole("role0");
			}
		}
		return _element;
	}

	public CreationFactory getFactory() {
		return super.getFactory();
	}
}
