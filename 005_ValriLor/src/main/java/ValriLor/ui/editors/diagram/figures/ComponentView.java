package ValriLor.ui.editors.diagram.figures;

/**
 * The figure of a component, drawn by the visualization of its type.
 */
public class ComponentView extends AcmeVisElement {
}
