package ValriLor.ui.views.providers;

import ValriLor.util.Constants;

import peltaZa.designRules.DesignAnalysis;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ParameterContentProvider implements IStructuredContentProvider {

	/**
	 * @return the input for the list, if the input is a design analysis, returns
	 * formal params, else returns the contents of the vector passed in.
	 */
	public Object[] getElements(Object inputElement) {
		// Null input, null formal params and unsupported types all give Constants.EMPTY_ELEMENTS,
		// so the viewer never receives null.
		if (inputElement == null) {
			return Constants.EMPTY_ELEMENTS;
		} else if (inputElement instanceof DesignAnalysis) {
			DesignAnalysis analysis = (DesignAnalysis) inputElement;
			Vector params = analysis.getFormalParams();
			if (params != null) {
				return params.toArray();
			} else {
				return Constants.EMPTY_ELEMENTS;
			}
		} else if (inputElement instanceof Vector){
			// The Vector's toArray result is returned, so the viewer does not hold the Vector
			// itself.
			return ((Vector)inputElement).toArray();
		} else {
			return Constants.EMPTY_ELEMENTS;
		}
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
