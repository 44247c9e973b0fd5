package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A block's tool tip built of composites: the block's tool tip text on top, to which subclasses
 * add their own contents; its shell is sized to the contents.
 */
public abstract class GUIBlockToolTip implements IToolTip {

	/** How the tool tip behaves: a passive one only shows and takes no input. */
	public enum Resource {
		PASSIVE
	}

	private final GUIBlock _block;

	private Composite _toolTipComposite;

	protected GUIBlockToolTip(GUIBlock block, Resource resource) {
		_block = block;
	}

	public void createToolTipMessage(Composite c) {
		new Label(c, SWT.WRAP).setText(String.valueOf(_block.getToolTipText()));
	}

	public Composite newContents(Composite parent) {
		_toolTipComposite = new Composite(parent, SWT.NONE);
		_toolTipComposite.setLayout(new FillLayout(SWT.VERTICAL));
		createToolTipMessage(_toolTipComposite);
		return _toolTipComposite;
	}

	public Point getToolTipSize() {
		return _toolTipComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}

	public boolean needsRelayout() {
		return true;
	}

	/** Updates the shown tool tip in place; nothing to do for the block's text alone. */
	public void doPartialRedrawAction() {
	}

	public Composite getToolTipComposite() {
		return _toolTipComposite;
	}

	/** @return the workspace page that holds the block */
	public Composite getWorkbenchPart() {
		return _block.getParent();
	}

	/** @return the block the tool tip belongs to */
	public GUIBlock getEditPart() {
		return _block;
	}

	@Override
	public boolean isValid() {
		return _block.isUsed();
	}

	@Override
	public Object getToolTipShell(Composite comp, Image backgroundImage) {
		Shell shell = new Shell(comp.getShell(), SWT.ON_TOP | SWT.TOOL);
		shell.setLayout(new FillLayout());
		newContents(shell);
		if (needsRelayout()) {
			shell.layout(true, true);
		}
		shell.setSize(getToolTipSize());
		return shell;
	}

	@Override
	public void onToolTipHide(Object toolTipShell) {
		((Shell) toolTipShell).dispose();
	}
}
