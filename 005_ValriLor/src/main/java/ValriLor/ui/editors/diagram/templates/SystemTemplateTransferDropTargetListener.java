package ValriLor.ui.editors.diagram.templates;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

/**
 * Drops a palette template into the diagram: the template is an element type or class, and its
 * factory makes the element.
 */
public class SystemTemplateTransferDropTargetListener extends TemplateTransferDropTargetListener {

	public SystemTemplateTransferDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}

	protected CreationFactory getFactory(Object template) {
		if (template instanceof CreationFactory)
			return (CreationFactory) template;
		return new SystemTemplateFactory(template);
	}
}
