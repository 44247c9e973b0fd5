package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Thin wrapper around an SWT Text; the shell and image path arguments are ignored.
 */
public class PilzText {

	protected Text text;
	
	
	public PilzText(Shell parentShell, Composite parentComposite, int style, String imagePath, String imagePathDisabled) {
		text = new Text(parentComposite, style);

		// For multi-line text, listen for tab-presses and switch to the next control in the Tab order
		// regardless of the tab behavior specified for the wizard itself
		if((style & SWT.MULTI) != 0)
			text.addVerifyListener(new PilzText$TextVerifyListener(this));
		
	}
	
	public Control getControl(){
		return text;
	}
	
	/**
	 * @see org.eclipse.swt.widgets.Text.getText()
	 */
	public String getText(){
		return text.getText();
	}
	/**
	 * @see org.eclipse.swt.widgets.Text.setText()
	 */
	public void setText(String val){
		text.setText(val);
	}
	
	/**
	 * @see org.eclipse.swt.widgets.Text.setTextLimit()
	 */
	public void setTextLimit(int size){
		text.setTextLimit(size);
	}
	
}
