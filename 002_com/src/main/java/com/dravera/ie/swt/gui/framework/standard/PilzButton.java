package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Thin wrapper that owns one SWT Button; the shell and both image path arguments are accepted but
 * never used by the constructor.
 */
public class PilzButton  {

	protected Button button;
	
	public PilzButton(Shell parentShell, Composite parentComposite, int style, String imagePath, String imagePathDisabled) {
		button = new Button(parentComposite, style);
		
		// Initial size only; a layout manager on the parent will override it once layout runs.
		button.setSize(100, 27);

	}
	
	/**
	 * Exposes the underlying widget so callers can set layout data, enable it or cast it back to
	 * Button.
	 */
	public Control getControl(){
		return (Control) button;
	}

	/**
	 * Sets the button text.
	 * @param text the button text
	 */
	public void setText(String text) {
		button.setText(text);
	}
	
	/**
	 * Gets the button text.
	 *
	 * @return the button text
	 */
	public String getText() {
		return button.getText();
	}
	
	/**
	 * Sets the layout data of the button.
	 */
	public void setLayoutData(Object layoutData) {
		button.setLayoutData(layoutData);
	}
	
	/**
	 * Adds a listener for events of the specified type.
	 * 
	 * @param type the type of event to listen for
	 * 
	 * @param listener the listener which should be notified when the event occurs
	 */
	public void addListener(int type, Listener listener) {
		button.addListener(type, listener);
	}

	/**
	 * Sizes the buttons with a hardcoded width and height.  Hardcoding
	 * these sizes avoids SWT sizing the buttons based on the button
	 * text.
	 */
	
	public static void setupButton(Button button) {
		int widthHint = 75;
		int heightHint = 23;

		Point minSize = button.computeSize(widthHint, heightHint);
		button.setSize(Math.max(minSize.x,widthHint), Math.max(minSize.y,heightHint));
	}
	
}
