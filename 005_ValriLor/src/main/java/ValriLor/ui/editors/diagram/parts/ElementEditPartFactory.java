package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.IElementFactory;

import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the edit part of each element of the diagram: the system, its components, connectors,
 * ports, roles and attachments, the binding points and bindings of a representation, and the
 * models that the element factories of other plug-ins contribute.
 */
public class ElementEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof AcmeSystem)
			part = new SystemEditPart();
		else if (model instanceof AcmeComponent)
			part = new ComponentEditPart();
		else if (model instanceof AcmeConnector)
			part = new ConnectorEditPart();
		else if (model instanceof AcmePort)
			part = new PortEditPart();
		else if (model instanceof AcmeRole)
			part = new RoleEditPart();
		else if (model instanceof AcmeAttachment)
			part = new AttachmentEditPart();
		else if (model instanceof SystemEditPart.BindingPoint)
			part = new BindingPointEditPart();
		else if (model instanceof SystemEditPart.Binding)
			part = new BindingEditPart();
		else if (SystemEditPart.factories != null) {
			Iterator i = SystemEditPart.factories.iterator();
			while (part == null && i.hasNext())
				part = ((IElementFactory) i.next()).getEditPart(model);
		}
		if (part != null)
			part.setModel(model);
		return part;
	}
}
