package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;

import peltaZa.elements.AcmeElement;

/**
 * A figure of the diagram that shows an Acme element, drawn as its visualization says.
 */
public interface ElementView {

	AcmeElement getModel();

	ElementVisualization getVisualization();
}
