/*
 * Wraps an SWT Label created in the given composite. Callers lay it out through getControl and
 * change its text through setText and getText, which pass straight to the label.
 */
package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PilzLabel {

	protected Label label;

	
	public PilzLabel(Shell parentShell, Composite parentComposite, int style, String imagePath, String imagePathDisabled) {
		label = new Label(parentComposite, style);

	}

	public Control getControl(){
		return (Control)label;
	}
	/**
	 * @see org.eclipse.swt.widgets.Label.setText()
	 */
	public void setText(String text){
		label.setText(text);
	}
	/**
	 * @see org.eclipse.swt.widgets.Label.getText()
	 */
	public String getText(){
		return label.getText();
	}

	
}
