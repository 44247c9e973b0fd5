/*
 * Draws a full-width section heading bar with a caption and, when built with an IExpandable, a
 * button that switches that component between maximized and restored. The canvas listens to its
 * own paint and resize events: each resize stores the new width, and each paint fills a rectangle
 * of that width and a fixed height, then draws the caption. The button passes the current
 * _viewMaximized flag to expandCollapseViewState, which calls setRestored or setMaximized, swaps
 * the icon and flips the flag.
 */
package com.dravera.ie.common.gui;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SectionSeparator extends Canvas implements ControlListener, PaintListener {
		
	private static final int BUTTON_HEIGHT_WIDTH = 18;
	private static final int SPACING = 6;
	
	private int _height;
	private int _width;	
	
	private final int _textXPos = 6;
	private final int _textYPos = 10;
	
	private String _caption = "";
	
	boolean _viewMaximized = false;
	private Button _maximizeRestoreBtn;
	private final Image _expandImage = IconManager.getInstance().getImageIcon("images/toolbar_maximize_icon.png");
	private final Image _collapseImage = IconManager.getInstance().getImageIcon("images/toolbar_restore_icon2.png");
	private IExpandable  _expandableComp;
	
	public SectionSeparator(Composite parent, int style) {
		super(parent, style);
		initLayoutAndListeners(parent);
	}
	
	public SectionSeparator(IExpandable expandableComp, Composite parent, int style) {
		super(parent, style);
		_expandableComp = expandableComp;
		initLayoutAndListeners(parent);
		addViewExpandButton();
	}

	private void initLayoutAndListeners(Composite parent) {
		this.addPaintListener(this);
		this.addControlListener(this);
		
		// set the layout data		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// The fixed bar height is 2*6+18 = 30 pixels; it is also stored in _height for painting.
		gd.heightHint = 2*SPACING+BUTTON_HEIGHT_WIDTH;
		
		// The parent's layout must be a GridLayout, or this cast throws; spanning every column
		// keeps the bar across the whole row.
		gd.horizontalSpan = ((GridLayout)parent.getLayout()).numColumns;
		
		this.setLayout(new GridLayout());
		this.setLayoutData(gd);
	
		
		_height = gd.heightHint;
		// This is only a starting width; controlResized replaces it with the canvas's own width
		// once it is laid out.
		_width = parent.getBounds().width;		
	}
	
	private void addViewExpandButton() {
		this._maximizeRestoreBtn = new Button(this, SWT.NONE);
		
		this._maximizeRestoreBtn.setAlignment(SWT.CENTER);
		
		final GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
	    
		// The 16-pixel size hints are applied only when the icon loaded; otherwise the button
		// keeps its default size.
		if(_expandImage != null){
			gd.widthHint = 16;
			gd.heightHint = 16;
			gd.minimumHeight = 16;
			gd.minimumWidth = 16;
			
			this._maximizeRestoreBtn.setImage(_expandImage);
		}
		
		this._maximizeRestoreBtn.setLayoutData(gd);
		
		_maximizeRestoreBtn.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);				
			}
			
			public void widgetSelected(SelectionEvent e) {
				// The current flag decides the direction: false maximizes, true restores.
				expandCollapseViewState(_viewMaximized);				
			}
		});		
	}
	
	final void expandCollapseViewState(boolean maximized){
		if (maximized){
			
			if(_expandImage != null){
				_maximizeRestoreBtn.setImage(_expandImage);
			}
			
			// Only the second constructor sets _expandableComp and creates the button, so this is
			// reached only with a component to act on.
			_expandableComp.setRestored();
		} else { 
			
			if(_collapseImage != null){
				_maximizeRestoreBtn.setImage(_collapseImage);
			}
			
			_expandableComp.setMaximized();
		}
		
		// The flag is flipped after the call, so the next click goes the other way.
		this._viewMaximized = !maximized;
	}
	
	
	public void paintControl(PaintEvent e) {		
		GC gc = e.gc;
		
		gc.setBackground(ColorFactory.COLOUR_INACTIVE_TAB());
		gc.setForeground(ColorFactory.WHITE());
		
		gc.fillRectangle(0, 0, _width, _height);
		
		gc.setFont(FontHelper.getSectionHeadingFont());		
		// The transparent flag leaves the filled bar showing behind the text.
		gc.drawString(_caption, _textXPos, _textYPos, true); 
	}

	public void controlMoved(ControlEvent e) {
		// do nothing
	}

	public void controlResized(ControlEvent e) {
		_width = this.getBounds().width;
	}
	
	/**
	 * Set the caption text
	 * 
	 * @param caption
	 */
	public void setCaption(String caption) {
		_caption = caption;
		// Without a redraw the old caption stays painted until the next repaint.
		this.redraw();
	}
	
	/**
	 * Returns an estimate of how much space the caption text will
	 * need in the canvas.
	 * 
	 * @return estimated space needed in pixels
	 */
	public int getSpaceNeededForCaptionText() {
		int estimatedSize = PNOZGUIUtil.getStringSize(_caption, FontHelper.getSectionHeadingFont()).x;
		// Padding is five text offsets, 5*6 = 30 pixels, so a 100-pixel caption needs 130.
		estimatedSize +=_textXPos*5;
		return estimatedSize;
	}
	
	@Override
	public void dispose() {
		// Each image is checked for isDisposed first, so a second dispose call skips images
		// already released.
		if(_expandImage != null && !_expandImage.isDisposed()){
			_expandImage.dispose();
		}
		
		if(_collapseImage != null && !_collapseImage.isDisposed()){
			_collapseImage.dispose();
		}
		
		super.dispose();
	}
		
}
