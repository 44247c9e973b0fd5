/*
 * Sets the selection flag, and optionally the enabled flag, on every direct DiagnosticNode child
 * of the node given to applyPolicy. Only the two-argument constructor turns on copying of the
 * enabled state; the others leave it off, so the enabled value they hold is never applied.
 * setApplyToRoot makes the root node's selection match too, and this happens in the preprocessing
 * hook before the children are changed.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

class EnableAndSelectionApplier extends AbstractTreeTraversalPolicy {
	private boolean _isSelected;
	private boolean _isEnabled;

	private boolean _shouldApplyEnableState;
	private boolean _shouldApplyToRoot;

	public EnableAndSelectionApplier() {
		this(false);
	}

	public EnableAndSelectionApplier(boolean isSelected) {
		setSelectionState(isSelected);

		_shouldApplyEnableState = false;
		_shouldApplyToRoot = false;
	}

	public EnableAndSelectionApplier(boolean isSelected, boolean isEnabled) {
		_isSelected = isSelected;
		_isEnabled = isEnabled;

		_shouldApplyEnableState = true;
		_shouldApplyToRoot = false;
	}

	public void setSelectionState(boolean isSelected) {
		_isSelected = isSelected;
	}

	public void setApplyToRoot(boolean applyToRoot) {
		_shouldApplyToRoot = applyToRoot;
	}

	protected void preProcessForOperation() {
		if (shouldApplyToRoot()) {
			this.getNode().setSelected(isSelected());
		}
	}

	protected void applyOperation(DiagnosticNode node) {
		node.setSelected(this.isSelected());

		if (shouldApplyEnableState()) {
			node.setEnabled(this.isEnabled());
		}
	}

	protected boolean isSelected() {
		return _isSelected;
	}

	protected boolean isEnabled() {
		return _isEnabled;
	}

	protected boolean shouldApplyEnableState() {
		return _shouldApplyEnableState;
	}

	protected boolean shouldApplyToRoot() {
		return _shouldApplyToRoot;
	}
}
