package ValriLor.ui.editors.diagram.templates;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Makes the element that a palette entry drops into a system: a new component or connector of
 * the entry's type (or, for a class template, of no type), named after the type.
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
		} else if (_template == AcmeComponentType.class || _template == AcmeComponent.class) {
			element = new AcmeComponent("Component");
		} else if (_template == AcmeConnectorType.class || _template == AcmeConnector.class) {
			element = new AcmeConnector("Connector");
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
