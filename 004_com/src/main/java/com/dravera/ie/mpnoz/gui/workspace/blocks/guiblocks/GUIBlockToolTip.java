package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A block tooltip whose contents subclasses build: by default the block's tooltip text. While it
 * is shown, its block may ask it to redraw a part of it (doPartialRedrawAction) or to lay it out
 * again (needsRelayout).
 */
public class GUIBlockToolTip implements IToolTip {

	/** Whether the tooltip takes part in the user's work: a passive one only shows. */
	public enum Resource {
		PASSIVE, ACTIVE
	}

	private final GUIBlock block;

	private final Resource resource;

	private Composite toolTipComposite;

	public GUIBlockToolTip(GUIBlock block, Resource resource) {
		this.block = block;
		this.resource = resource;
	}

	@Override
	public boolean isValid() {
		return !block.isDisposed();
	}

	@Override
	public Object getToolTipShell(Composite comp, Image backgroundImage) {
		Shell shell = new Shell(comp.getShell(), SWT.ON_TOP | SWT.TOOL | (resource == Resource.ACTIVE ? SWT.NONE : SWT.NO_FOCUS));
		shell.setLayout(new FillLayout());
		newContents(shell);
		Point size = getToolTipSize();
		shell.setSize(size.x, size.y);
		return shell;
	}

	@Override
	public void onToolTipHide(Object toolTipShell) {
		((Shell) toolTipShell).dispose();
		toolTipComposite = null;
	}

	/** Builds the tooltip's contents on the parent. */
	public Composite newContents(Composite parent) {
		toolTipComposite = new Composite(parent, SWT.NONE);
		toolTipComposite.setLayout(new GridLayout());
		toolTipComposite.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		createToolTipMessage(toolTipComposite);
		return toolTipComposite;
	}

	/** Writes the block's tooltip text on the composite. */
	public void createToolTipMessage(Composite composite) {
		Label text = new Label(composite, SWT.WRAP);
		text.setBackground(composite.getBackground());
		text.setText(block.getType() instanceof GUIBlockType ? ((GUIBlockType) block.getType()).formatToolTipText() : "");
	}

	public Point getToolTipSize() {
		return toolTipComposite == null ? new Point(0, 0) : toolTipComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}

	/** Whether the shown tooltip is laid out again when its block changes. */
	public boolean needsRelayout() {
		return true;
	}

	/** Redraws the part of the shown tooltip that changes while it is shown; nothing here. */
	public void doPartialRedrawAction() {
	}

	public Composite getToolTipComposite() {
		return toolTipComposite;
	}

	/** The workspace composite that holds the block. */
	public Composite getWorkbenchPart() {
		return block.isDisposed() ? null : block.getParent();
	}

	/** The block the tooltip belongs to. */
	public GUIBlock getEditPart() {
		return block.isDisposed() ? null : block;
	}
}
