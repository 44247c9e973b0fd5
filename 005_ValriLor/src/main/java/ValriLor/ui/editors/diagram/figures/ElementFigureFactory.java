/*
 * Static factory methods that each return a new, bare figure for one kind of diagram element;
 * callers set its model and edit part afterwards, as PortEditPart does.
 */
package ValriLor.ui.editors.diagram.figures;

import org.eclipse.draw2d.IFigure;

/**
 * Makes the figures of the diagram's elements.
 */
public class ElementFigureFactory {

	public static IFigure createSystemView() {
		return new SystemView();
	}

	public static IFigure createComponentView() {
		return new ComponentView();
	}

	public static IFigure createPortView() {
		return new PortView();
	}

	public static IFigure createConnectorView() {
		return new ConnectorView();
	}

	public static IFigure createBindingView() {
		return new BindingView();
	}

	public static IFigure createBindingPointView() {
		return new BindingPointView();
	}
}
