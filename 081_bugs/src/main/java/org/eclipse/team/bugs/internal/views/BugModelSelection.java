package org.eclipse.team.bugs.internal.views;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;

/**
 * Encapsulates and categorizes a selection of viewed objects in the management
 * page. If only providers and no elements are selected, the selection is called
 * <em>canonical</em>. If all selected elements belong to exactly one
 * provider, the provider can be queried.
 */
public class BugModelSelection {

	/**
	 * Always treated as an IStructuredSelection; setSelection casts whatever it is given, so any
	 * other selection type fails there.
	 */
	private IStructuredSelection fSelection;

	/**
	 * Cached result of {@link #providersOnly()}, <code>null</code> until computed.
	 */
	private Boolean fProvidersOnly;

	/**
	 * Cached providers of the selected elements in selection order, null until computed;
	 * setSelection clears it together with fProvidersOnly.
	 */
	private LinkedHashSet fSelectedProviders;

	/**
	 * Initializes the selection to <em>empty</em>.
	 */
	public BugModelSelection() {
		setSelection(new StructuredSelection());
	}

	/**
	 * Every selected object must be an IGenericModel or the cast fails. Duplicates collapse, so
	 * three bugs of one provider yield a single entry; an empty selection yields an empty set.
	 */
	public Collection getSelectedProviders() {
		if (fSelectedProviders == null) {
			fSelectedProviders = new LinkedHashSet();
			Iterator iter = fSelection.iterator();
			while (iter.hasNext()) {
				IGenericModel element = (IGenericModel) iter.next();
				fSelectedProviders.add(element.getProvider());
			}
		}
		return fSelectedProviders;
	}

	/**
	 * Returns the provider of the selected elements or <code>null</code> if
	 * they do not belong to exactly one provider.
	 */
	public IBugProvider getSelectedProvider() {
		// An empty selection gives size 0 and so null, like a selection spanning two providers.
		return getSelectedProviders().size() == 1
			? (IBugProvider) getSelectedProviders().iterator().next()
			: null;
	}

	/**
	 * Returns true for an empty selection, since no element disproves it.
	 */
	public boolean providersOnly() {
		if (fProvidersOnly == null) {
			fProvidersOnly = Boolean.TRUE;
			Iterator iter = fSelection.iterator();
			while (iter.hasNext()) {
				if (!(iter.next() instanceof IBugProvider)) {
					fProvidersOnly = Boolean.FALSE;
					break;
				}
			}
		}
		return fProvidersOnly.booleanValue();
	}

	public boolean isEmpty() {
		return fSelection.isEmpty();
	}

	public boolean oneElementSelected() {
		if (fSelection.size() == 1) {
			return true;
		}
		return false;
	}

	public IGenericModel getSelectedElement() {
		return oneElementSelected() ? (IGenericModel) fSelection.getFirstElement() : null;
	}

	public Collection getSelectedElements() {
		return fSelection.toList();
	}

	/**
	 * Both caches are reset here so later queries are recomputed for the new selection.
	 */
	public void setSelection(ISelection selection) {
		fSelection = (IStructuredSelection) selection;
		fSelectedProviders = null;
		fProvidersOnly = null;
	}

	public IStructuredSelection getSelection() {
		return fSelection;
	}
}
