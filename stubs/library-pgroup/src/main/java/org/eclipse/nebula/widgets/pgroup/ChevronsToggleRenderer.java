/*
 * Stand-in for the Nebula PGroup widget's chevrons toggle (see PGroup): the
 * title bar shows a chevron that points down when the group is open.
 */
package org.eclipse.nebula.widgets.pgroup;

public class ChevronsToggleRenderer {

	String toggleText(boolean expanded) {
		return expanded ? "\u02c5 " : "\u00bb "; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
