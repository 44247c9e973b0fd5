/*
 * A category node that can be emptied and keeps an expanded flag.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.generic;

public interface ITreeExpandableCategoryNode
{
	public void clearChildren();

	public void setExpanded(boolean expanded);

	public boolean isExpanded();
}
