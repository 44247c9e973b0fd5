package ValriLor.ui.editors.diagram.figures;

/**
 * The figure of a connector, drawn by the visualization of its type.
 */
public class ConnectorView extends AcmeVisElement {
}
