package com.dravera.ie.pssup.gui.viewers;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.WorkspacePowerModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

public class LogicalView extends Canvas implements SelectionListener, PaintListener {

	private Shell _parent;

	/** Holds the PSSUP Controller Object */
	private MainFrame _controller;

	/** Draw2d Graphics Object used to display the drawing.	 */
	private SWTGraphics _graphics;

	/** Holds whether to reset the Scroll bar or not	 */
	private boolean _resetScrollBar;

	/** Holds the image width */
	private int _imageWidth;

	/** Holds a Hashtable of the modules keyed by id.	 */
	Hashtable<Short, Module> _moduleIDs_HT = null;

	/** Thermo Image */
	private static Image _thermoImage;

	/** Holds a reference to the ModuleImageController object */
	protected static ModuleImageController _imageController = ModuleImageController.getInstance();

	/** Holds the Logical view height **/
	public final static int LOGICAL_VIEW_HEIGHT = 490;

	/** Holds the Logical view width buffer **/
	public final static int LOGICAL_VIEW_BUFFER = 50;

	static {
		// get the Thermo image
		_thermoImage = WorkspaceController.getInstance().getThermoImage();
	}

	/**
	 * Class Constructor. Creates a Logical View Editor object.<br><br>
	 * @param parent -	parent composite
	 * @param controller - Handles to the PSSU Controller Object
	 */
	public LogicalView(Composite parent, MainFrame controller) {

    	super(parent, SWT.NONE);

       //set some properties of CANVAS component
	    addPaintListener(this);
	    setBackground(IPSSUP.WHITE);
	    setEnabled(true);

		this._parent = parent.getShell();
		this._controller = controller;

		// load the modules by id
		try {
			_moduleIDs_HT = PSSU.getInstance().getModulesById();
		} catch (PSSUException e) {
			ILogger.Singleton.getInstance().logp(4,
				this.getClass().toString(), "LogicalView", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
	}

	/**
	 * Paint the control
	 * @param evt
	 */
	public void paintControl(PaintEvent evt) {

		SWTGraphics graphics = new SWTGraphics(evt.gc);


		if(WorkspaceController.getInstance().getCurrentWorkspace() != null) {
			// first we need the total size of the image
			computeImageSize();
			// Resizes the canvas to fit the modules on every paint; the height is fixed.
			if(_imageWidth > 0)
				setSize(_imageWidth, LOGICAL_VIEW_HEIGHT);
			createLogicalView(graphics);
		}
		graphics.dispose();
		graphics = null;
	}

	/**
	 * Overrides dispose with no action.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent evt) {
	}

	/**
	 * On selection of a tab item, re-size the logical view
	 */
	public void widgetSelected(SelectionEvent evt) {

		MainFrame mf = (MainFrame)MainFrame.getInstance();
		int indexSelected = ((TabFolder)evt.getSource()).getSelectionIndex();
		// In SETUP, tabs 2 and 3 switch to the static view and refresh it. Outside SETUP, tab 1
		// only sets the static view, tab 2 also refreshes it, and every other tab restores the
		// editable view.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState() &&
			    (indexSelected == 2 || indexSelected == 3)) {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(true);
			mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
			updateTabView();
		} else if (indexSelected == 1) {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(true);
			mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
		} else if (indexSelected == 2) {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(true);
			mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
			updateTabView();
		} else {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
			mf.getTreeViewer().getContextMenu().enableOpenUnitAction();
		}
	}

	/**
	 * Update the view according the tab selection
	 */
	public void updateTabView(){

		if(WorkspaceController.getInstance().getCurrentWorkspace() != null) {
			// first we need the total size of the image
			computeImageSize();
			if(_imageWidth > 0)
				setSize(_imageWidth, LOGICAL_VIEW_HEIGHT);

			redraw();
		}
	}

	/**
	 * Create the Logical View.<br><br>
	 */
	private void createLogicalView(SWTGraphics graphics) {

		Workspace workspace = WorkspaceController.getInstance().getCurrentWorkspace();
		if(workspace == null || workspace.getHeadModule() == null) {
			return;
		}

		Vector workspaceModules = workspace.getModules();
		int x = LOGICAL_VIEW_BUFFER;
		int y = 55;
		Image image = null;
		Image baseModuleImage = null;
		IWorkspaceModule eModule = null;
		int deviceId = 0;
		boolean rugged;

		rugged = workspace.getHeadModule().isRugged();
		if(rugged) {
			// The rugged image is drawn at x -5, left of the start buffer, so it sits before the
			// head module.
			graphics.drawImage(_thermoImage, -5, y);
	    }
		image = workspace.getHeadModule().getImage();
		graphics.drawImage(image, x, y);
		x += image.getBounds().width;

		// now the power module, with its base module drawn below it
		WorkspacePowerModule firstPowerModule = workspace.getPowerModule();
		image = firstPowerModule.getImage();
		graphics.drawImage(image, x, y);
		baseModuleImage = firstPowerModule.getBaseModuleImage();
		// The base module image is drawn directly below the power module, starting at that
		// module's bottom edge.
		graphics.drawImage(baseModuleImage, x, y + image.getBounds().height);
		x += image.getBounds().width;

	    // now for the remaining modules
	    for(int i = 0; i < workspaceModules.size(); i ++) {
	    	eModule = (IWorkspaceModule)workspaceModules.get(i);
	    	deviceId = eModule.getDeviceId();
			eModule.getModule();
			// Modules marked not to appear on the logical view take no horizontal space here.
			if(!eModule.getModule().getDisplayOnLogicalView())
	    		continue;
		    image = eModule.getImage();
		    graphics.drawImage(image, x, y);

		    // if there is part that represents the base module, then draw that
		    if(eModule.getBaseModuleImage() != null)
		    	graphics.drawImage(eModule.getBaseModuleImage(), x, y + image.getBounds().height);

		    // This adds to the width computed just before painting, so the width grows further on
		    // every paint; setSize uses the computed value.
		    _imageWidth += image.getBounds().width;
		    x += image.getBounds().width;
	    }
	    image = null;
	 }

	/**
	 * Calculate image size. total image = SUB(image width) + Head + Power<br><br>
	 */
	private void computeImageSize() {

		int imageSize = 0;
		_imageWidth = 0;

		// Bottom line
		Workspace workspace = WorkspaceController.getInstance().getCurrentWorkspace();

		Image image = null;

		if(workspace != null && workspace.getHeadModule() != null) {
		    Vector workspaceModules = workspace.getModules();
			IWorkspaceModule eModule = null;
			int deviceId = 0;

			image = workspace.getHeadModule().getImage();
			// The head module is counted after the left buffer, so the width is buffer + head +
			// power + counted modules + buffer. For example, 50 + 100 + 40 + 2×60 + 50 = 360.
			_imageWidth = LOGICAL_VIEW_BUFFER + image.getBounds().width;

			// power module
			image = workspace.getPowerModule().getImage();
			_imageWidth += image.getBounds().width;

			for(int i = 0; i < workspaceModules.size(); i ++) {
				eModule = (IWorkspaceModule)workspaceModules.get(i);
				deviceId = eModule.getDeviceId();
				// these device types are not counted in the width
				if(deviceId == 5 ||
					deviceId == 6 ||
					deviceId == 99 ||
					deviceId == 98 ||
					deviceId == 8 ||
					deviceId == 9 ||
					deviceId == 7 ||
					deviceId == 3 ||
					deviceId == 2049 ||
					deviceId == 2048 ||
					deviceId == 2050 ||
					eModule.getName().equals("PSSu E PD") ||
					eModule.getName().equals("PSSu E PD1")
					) {
					continue;
				}
				image = eModule.getImage();

				_imageWidth += image.getBounds().width;
			}
		}
		// add an extra offset to the end
		_imageWidth += LOGICAL_VIEW_BUFFER;

		image = null;
	}

}
