package ValriLor.ui.views.providers;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The items of a list given as a viewer's input.
 */
public class ListContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object input) {
		return input instanceof List ? ((List) input).toArray() : new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
