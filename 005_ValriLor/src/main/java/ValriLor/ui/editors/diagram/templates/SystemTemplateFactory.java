package ValriLor.ui.editors.diagram.templates;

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

import org.eclipse.gef.requests.CreationFactory;

/**
 * Makes the element that a palette entry drops into a system: a new component or connector, or a
 * port or role for the element it is dropped on, of the entry's type (or, for a class template, of
 * no type), named after the type.
 */
public class SystemTemplateFactory implements CreationFactory {

	private final Object _template;

	public SystemTemplateFactory(Object template) {
		_template = template;
	}

	public Object getNewObject() {
		AcmeElement element = null;
		if (_template instanceof AcmeComponentType) {
			AcmeComponentType type = (AcmeComponentType) _template;
			element = new AcmeComponent(type.getTypeName(), type);
		} else if (_template instanceof AcmeConnectorType) {
			AcmeConnectorType type = (AcmeConnectorType) _template;
			element = new AcmeConnector(type.getTypeName(), type);
		} else if (_template instanceof AcmePortType) {
			AcmePortType type = (AcmePortType) _template;
			element = new AcmePort(type.getTypeName(), type);
		} else if (_template instanceof AcmeRoleType) {
			AcmeRoleType type = (AcmeRoleType) _template;
			element = new AcmeRole(type.getTypeName(), type);
		} else if (_template == AcmeComponentType.class || _template == AcmeComponent.class) {
			element = new AcmeComponent("Component");
		} else if (_template == AcmeConnectorType.class || _template == AcmeConnector.class) {
			element = new AcmeConnector("Connector");
		} else if (_template == AcmePortType.class || _template == AcmePort.class) {
			element = new AcmePort("Port");
		} else if (_template == AcmeRoleType.class || _template == AcmeRole.class) {
			element = new AcmeRole("Role");
		}
		if (element != null && _template instanceof AcmeElementType) {
			// the new element gets what its type declares (ports, roles, properties)
			element.instantiateElements();
		}
		return element;
	}

	public Object getObjectType() {
		return _template;
	}
}
