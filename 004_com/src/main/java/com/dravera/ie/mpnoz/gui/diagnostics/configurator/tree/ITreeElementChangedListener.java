/*
 * Callbacks telling a listener that a diagnostic tree element was updated, given a new child, or
 * deleted.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

public interface ITreeElementChangedListener
{
	public void onUpdate(IDiagnosticTreeElement node);

	public void onAddChild(IDiagnosticTreeElement parent, IDiagnosticTreeElement child);

	public void onDelete(IDiagnosticTreeElement child);
}
