package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A scrolled pane of the hardware configuration perspective (the available modules, the
 * configured modules, the image preview). Its content is built in a composite of one grid
 * column while the pane is created, then scrolled; editing in it is switched on and off with the
 * perspective's.
 */
public abstract class HWPerspectiveScrolledComp extends ScrolledComposite
{
	private final ConfigureHWPerspectiveComposite _perspectiveParent;

	protected HWPerspectiveScrolledComp(ConfigureHWPerspectiveComposite perspectiveParent, Composite parent, int style)
	{
		super(parent, style);
		_perspectiveParent = perspectiveParent;
		Composite content = new Composite(this, SWT.NONE);
		content.setLayout(new GridLayout());
		initContent(content);
		initScrolling(content);
	}

	public ConfigureHWPerspectiveComposite getPerspectiveParent()
	{
		return _perspectiveParent;
	}

	/** Builds the pane's content in the given composite. */
	public abstract void initContent(Composite parent);

	/** Scrolls the content, filling the pane. */
	protected void initScrolling(Composite content)
	{
		setContent(content);
		setExpandHorizontal(true);
		setExpandVertical(true);
	}

	protected abstract void enableEditingOperations(boolean enable);
}
