package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class PilzButton {
    protected Button _button;
    
    public PilzButton(Shell parent, Composite composite, int style, String key, String name)
    {
    	//Create my button
    	this._button = new Button(composite ,style);
    	// This fixed starting size can be overridden by the layout data set later.
    	this._button.setSize(100, 27);
    } 

    public Control getControl()
    {
    	return _button;
    }
    
	/**
	 * Sets the text of the button
	 * 
	 * @param text
	 */
    public void setText( String text){
		this._button.setText(text);
    }

    /** 
     *	Get the text from the button
     */
    public String getText(){
		return _button.getText();
    }

    /**
     * Set Button Layout data
     * @param layoutData
     */
	public void setLayoutData( Object layoutData) {
		_button.setLayoutData( layoutData);
	}
	
    /**
     * Register a Listener to the button
     * @param event
     * @param listener
     */
	public void addListener( int event, Listener listener) {
		_button.addListener( event, listener);
	}
	
	/**
	 * Sizes the button to at least the minimum button width and height.
	 */
	public static void setupButton( Button button)
	{
		int minButtonHeight = 23;
		int minButtonWidth = 85;
		Point minSize = button.computeSize(minButtonWidth, minButtonHeight);
		// Both sides are kept at least 85 by 23. If computeSize gives 80x20 the button becomes
		// 85x23, and if it gives 90x25 it stays 90x25.
		button.setSize(Math.max(minSize.x, minButtonWidth), Math.max(minSize.y, minButtonHeight));
				
	}
	
}
