package com.dravera.ie.pssup.gui.dockedwindows.view.filter;

import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * A filter which filters module items, which are embedded modules!
 */
public class EmbeddedModulesFilter extends ViewerFilter{

	public EmbeddedModulesFilter(){
		super();
	}
	
	/**
	 * Only tree nodes can pass. Type 4 nodes are hidden when their module is embedded, and every
	 * other type is shown.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (element instanceof TableTreeInfo) {
			TableTreeInfo node = (TableTreeInfo) element;

			if (node.getType() == 0) {
				return true;
			}
			else if (node.getType() == 1) {
				return true;
			}
			else if (node.getType() == 3) {
				return true;
			}
			// all modules but embedded modules
			else if (node.getType() == 4) {
				// check, if module is embedded
				if(node.getModule().getIsEmbeddedModule() == true)
					return false;
				else
					return true;
			}
			else {
				return true;
			}
		}

		// Elements that are not TableTreeInfo are always filtered out.
		return false;
	}	
}
