package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;

/**
 * Slider gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzSlider {
	
	/** The slider widget to back this class. */
	protected Slider _slider;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzSlider(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_slider = new Slider(parent, style);
	}

	public Control getControl() {
		return _slider;
	}

}
