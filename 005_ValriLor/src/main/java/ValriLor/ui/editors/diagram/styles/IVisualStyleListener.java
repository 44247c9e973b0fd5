package ValriLor.ui.editors.diagram.styles;

/**
 * Notified when a visual style changes. Java picks the overload at compile time from the static
 * type of the visualization argument.
 */
public interface IVisualStyleListener {

    /**
     * A change has been made to the visual style, update the diagram to match.
     * 
     * @param vs
     *            The style that was changed.
     * @param visr
     *            The ElementVisualization that was changed.
     */
    void changeVisualStyle ( VisualStyle vs, ElementVisualization visr );

    /**
     * A change has been made to the visual style, update the diagram to match.
     * 
     * @param vs
     *            The style that was changed.
     * @param visr
     *            The SystemVisualization that was changed.
     */
    void changeVisualStyle ( VisualStyle vs, SystemVisualization visr );
}
