package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;

import peltaZa.elements.AcmeElement;

import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;

/**
 * The edit part of a port. Its figure sits in the system's figure on the border of its
 * component, which places it.
 */
public class PortEditPart extends ElementEditPart {

	protected IFigure createFigure() {
		if (getModel() == null)
			return null;
		AcmeVisElement f = (AcmeVisElement) ElementFigureFactory.createPortView();
		f.setModel((AcmeElement) getModel());
		f.setEditPart(this);
		return f;
	}

	protected java.util.List getModelChildren() {
		return new Vector();
	}

	/** The component places its ports, so the component's part is refreshed. */
	public void refreshVisuals() {
		if (getModel() == null)
			return;
		EditPart component = (EditPart) getViewer().getEditPartRegistry().get(((AcmeElement) getModel()).getParent());
		if (component instanceof ComponentEditPart)
			((ComponentEditPart) component).refreshVisuals();
	}
}
