package com.dravera.ie.mpnoz.gui.output.crossreference;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * When the cross reference tab is disposed, its controller stops following the project's
 * changes.
 */
class CrossReferenceCompDisposeListener implements DisposeListener
{
	private final CrossReferenceController _controller;

	CrossReferenceCompDisposeListener(CrossReferenceController controller)
	{
		_controller = controller;
	}

	@Override
	public void widgetDisposed(DisposeEvent e)
	{
		_controller.removeModelListener();
	}
}
