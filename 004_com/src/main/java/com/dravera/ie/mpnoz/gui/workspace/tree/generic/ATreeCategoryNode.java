package com.dravera.ie.mpnoz.gui.workspace.tree.generic;

import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;

/**
 * A category node of the workspace trees: it holds its children and remembers whether it is
 * expanded.
 */
public abstract class ATreeCategoryNode extends ProjectTreeElement implements ITreeExpandableCategoryNode {

	private boolean expanded;

	protected ATreeCategoryNode() {
		super(null);
	}

	@Override
	public void clearChildren() {
		clear();
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}
}
