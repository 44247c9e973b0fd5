/*
 * A bordered ViewForm holding one dockable panel: a title bar row above a white main panel that
 * fills the remaining space, both inside an inner composite set as the form's content. It
 * remembers its dock side and its own shown flag. Whenever its visibility changes, it asks the
 * frame that DockingManager holds for that side to work out again whether the side should be
 * shown.
 */
package com.dravera.ie.swt.docking;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DockedWindow extends ViewForm {
	protected TitleBar _titleBar;
	private int _dockPosition;
	protected String _title;
	protected Composite _tempControl;
	protected Composite _mainPanel;
	protected boolean _shown;
	protected String _toolbar;
	protected boolean _showToolbar = false;
	
	/**
	 * Calls setVisible(true) before layout, which also sets _shown; the toolbar constructor does
	 * not, so there _shown starts false.
	 */
	public DockedWindow (Composite parent, String titleKey, int dockPosition) {
		super(parent, SWT.FLAT |SWT.BORDER);
		_dockPosition = dockPosition;
		_title= titleKey;
		setSize(300, 300);
		setVisible(true);
		layoutWindow ();
	}
	/**
	 * _showToolbar is set before layoutWindow so the title bar is built with the named toolbar.
	 */
	public DockedWindow (Composite parent, String titleKey, String toolbarName, int dockPosition) {
		super(parent, SWT.FLAT |SWT.BORDER);
		_dockPosition = dockPosition;
		_title= titleKey;
		setSize(300, 300);
		_toolbar = toolbarName;
		_showToolbar = true;
		layoutWindow ();
	}
	/**
	 * Creates the title bar first so it takes the top grid row, with the main panel below it;
	 * getMainPanel returns that panel.
	 */
	protected void layoutWindow () {
		_tempControl = new Composite(this, SWT.NONE);
		this.setContent(_tempControl); 
		GridLayout gridLayout = new GridLayout ();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		_tempControl.setLayout(gridLayout);
		if (_showToolbar) {
			_titleBar = new TitleBar(_tempControl, this, _toolbar, _title);
		} else {
			_titleBar = new TitleBar(_tempControl, this, _title);
		}
		GridData gdTitleBar = new GridData ();
		// The title row has a fixed height of 28 pixels, and only the main panel grabs vertical
		// space, so resizing changes only the panel's height.
		gdTitleBar.heightHint = 28;
		gdTitleBar.horizontalAlignment = GridData.FILL;
		gdTitleBar.verticalAlignment = GridData.BEGINNING;
		gdTitleBar.grabExcessHorizontalSpace = true;
		_titleBar.setLayoutData(gdTitleBar);
		_mainPanel = new Composite (_tempControl, SWT.NONE);
		GridData gdMainPanel = new GridData ();
		
		gdMainPanel.horizontalAlignment = GridData.FILL;
		gdMainPanel.verticalAlignment = GridData.FILL;
		gdMainPanel.grabExcessHorizontalSpace = true;
		gdMainPanel.grabExcessVerticalSpace= true;
		_mainPanel.setLayoutData(gdMainPanel);
		_mainPanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.layout();
	}
	/**
	 * Sets both the absolute bounds and FormData offsets from the parent's top-left corner; the
	 * FormData has effect only when the parent uses a FormLayout.
	 */
	public void positionWindow (int positionX, int positionY, int width, int height) {
		
		Rectangle bounds = new Rectangle (positionX, positionY, width,height);
		FormData data = new FormData (); 
		data.width = width;
		data.height = height;
		data.left = new FormAttachment (0, positionX);
		data.top = new FormAttachment (0, positionY);
		
		this.setBounds(bounds);
		this.setLayoutData(data);
		this.layout();
	}
	public Composite getMainPanel() {
		return _mainPanel;
	}
	public void setMainPanel(Composite mainPanel) {
		_mainPanel = mainPanel;
	}
	public int getDockedPosition () {
		return _dockPosition;
	}
	/**
	 * Reports the stored flag instead of SWT's visibility, which also looks at ancestors, so the
	 * window counts as visible even while its parent is hidden.
	 */
	public boolean isVisible () {
		return _shown;
	}

	public boolean isShown () {
		return _shown;
	}

	/**
	 * The flag is stored before the frame refreshes, so the frame sees the new value when it
	 * checks each window's isShown; the lookup returns null while no frame exists for this side,
	 * for example during the first constructor.
	 */
	public void setVisible (boolean shown) {
		super.setVisible (shown);
		_shown = shown;
		IDockable dockable = null;
		dockable = DockingManager.getInstance().getWindowAtDockedPosition(_dockPosition);
		if (dockable!=null) {
			dockable.refreshVisibility();
		}
	}
}
