package ValriLor.ui.editors.diagram.styles;

/**
 * A dialog that shows a preview of the visualization it edits, drawn anew when a part of it (such
 * as a decoration) changes.
 */
public interface ImagePreviewer {

	void updatePreview();
}
