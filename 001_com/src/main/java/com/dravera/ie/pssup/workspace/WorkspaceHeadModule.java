package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.controller.ContextMenuGenerator;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;

/**
 * This class represents a module head. All the paint code, methods required for changing the Head
 * module name and it's link with it's core model object are found here.
 */
public class WorkspaceHeadModule extends WorkspaceTemplateModule {

	/**
	 * Instantiates a new workspace head module.
	 * 
	 * @param parent
	 *            the parent workspace for this workspace head module
	 * @param style
	 *            the style for this workspace head module
	 * @param module
	 *            a head module for this workspace head module
	 */
	public WorkspaceHeadModule(Workspace parent, int style, HeadModule module) {
		// The control location and the draw location both start at 50, 25.
		super(parent, style);
		super.setName(module.getModule().getName());
		setLocation(50, 25);
		addPaintListener(this);
		_xDrawLoaction = 50;
		_yDrawLocation = 25;
		_headModule = module;
		_workspace = parent;
		// If the image lookup fails, both the normal and rugged image sets are reloaded and the
		// lookup is retried once. If it is still null, setSize below throws.
		_image = _imageController.getModuleImage(_headModule.getModule().getName(), isRugged());

		if (_image == null) {
			ModuleImageController.getInstance().loadImages();
			ModuleImageController.getInstance().loadRuggedImages();
			_image = _imageController.getModuleImage(_headModule.getModule().getName(), isRugged());
		}

		// No context menu is built in SETUP state, so _contextMenu may be unset in that state.
		if (!(PilzStateManager.getSoleInstance().getState("SETUP").getState()))
			createContextMenu();

		// The control is 30 pixels taller than the image to match the 30-pixel offset in
		// paintControl. For example, a 100x200 image gives a 100x230 control.
		this.setSize(_image.getBounds().width, _image.getBounds().height + 30);

		updateWorkspaceToolTip();
	}

	/**
	 * update module's tooltip
	 */
	public void updateWorkspaceToolTip()
	{
		boolean isRugged = this.isRugged();
		
		Module headModule = _headModule.getModule();

		String tooltip = PilzResourceManager.instance().getResourceString("UNIT_HEADNAME_ASSIST")
						+ " ";

		// Device 550 may output a half byte process image
		if (headModule.getDeviceId() == 550)
		{
			// The parent is always a Workspace, as set in the constructor.
			Workspace wp = (Workspace) this.getParent();
			Unit u = wp.getUnit();

			// Without a unit the tooltip keeps only the label prefix, with no name or part number.
			if (u != null)
			{
				// Use the module name and the half byte part number for the tooltip
				if (u.getIsHalfByteProcessImage() == true)
				{
					// In half-byte mode the plain name and a fixed part number are shown, even on
					// a rugged base.
					tooltip += _headModule.getModule().getName() + " ("
									+ 312043 + ")" ;
				}
				else /* Fall Through to the normal case */
				{
					tooltip += isRugged ? _headModule.getModule().getRuggedName() : _headModule
									.getModule().getName();
	
					tooltip += " ("
									+ (isRugged ? _headModule.getModule()
													.getPartNumberCoated()
													: _headModule.getModule()
																	.getPartNumber()) + ")";
				}
			}
		}
		else
		{
			// Devices other than 550 show the rugged or plain name and the matching part number.
			tooltip += isRugged ? _headModule.getModule().getRuggedName() : _headModule.getModule().getName();

			tooltip += " ("
							+ (isRugged ? _headModule.getModule().getPartNumberCoated() : _headModule
											.getModule().getPartNumber()) + ")";
		}

		setToolTipText(tooltip);
	}

	/**
	 * Check whether this module is on a rugged base
	 * 
	 * @return whether this module head is using rugged modules
	 */
	public boolean isRugged() {
		return _headModule.getModule().getRugged();
	}

	 /**
	 * Set the rugged status of this workspace module's head module.
	 * 
	 * @param rugged - what the rugged status should be
	 */
	@Override
	public void setRugged(boolean rugged)
	{
		this._headModule.getModule().setRugged(rugged);
	}

	/**
	 * Paints the head module image, scaled to the workspace.
	 */
	public void paintControl(PaintEvent evt) {
		SWTGraphics graphics = new SWTGraphics(evt.gc);
		ScaledGraphics scale = new ScaledGraphics(graphics);
		Workspace parent = (Workspace) this.getParent();

		// Scaling comes before drawing, so both the image and its 30-pixel offset follow the
		// workspace scale.
		scale.scale(parent.getScale());

		scale.drawImage(_image, 0, 30);

		// The graphics are disposed in reverse order of creation. Both wrap evt.gc, which is not
		// disposed here.
		scale.dispose();
		graphics.dispose();
	}

	/**
	 * update the image for this head module object.
	 * 
	 * @param module
	 *            the new head module
	 */
	public void updateHeadModule(HeadModule module) {
		// The module is replaced first, because isRugged below reads the new module's flag.
		_headModule = module;

		if (this.isRugged()) {
			_image = _imageController.getModuleImage(module.getModule().getName(), true);
		} else {
			_image = _imageController.getModuleImage(module.getModule().getName(), false);
		}

		// The tooltip is refreshed after the image, so both reflect the new module.
		redraw();
		
		updateWorkspaceToolTip();		
	}

	/**
	 * generate the right-click menu for this module. Different states allow for different actions.
	 */
	protected void createContextMenu() {

		_contextMenu = new ContextMenu();
		_contextMenu.createActions();
		_contextMenu.createHeadModuleContextMenu();

		// disable the 'open' action in the static view
		if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState()) {
			_contextMenu.disableOpenUnitAction();
		} else {
			_contextMenu.enableOpenUnitAction();
		}

		ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
		menu.generateHeadModuleContextMenu(_contextMenu, _headModule.getModule(), this);
		setMenu(_contextMenu.getHeadModuleContextMenu().createContextMenu(this));

	}

	/**
	 * change the tree view header to populate it with this head module's information.
	 */
	public void completeModuleSelection() {
		// Clearing every slot selection first leaves the head as the only selected item.
		Workspace parent = (Workspace) this.getParent();
		parent.deselectAllSlots();

		// set the selected state of this head module
		_selected = true;

		ContextMenuGenerator.getInstance();

		// only enable the 'open' action outside the setup and PROFINET safe states
		if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// This uses the same SETUP condition under which the constructor created the context
			// menu.
			_contextMenu.enableOpenUnitAction();
		}

		// The head-selected state is set and every other module-selection state is cleared, so
		// only one selection kind is active at a time.
		PilzStateManager.getSoleInstance().getState("HEADSELECTED").setState(true);
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("PD_MODULE_SELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
	}

	/** @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent) */
	public void focusGained(FocusEvent evt) {
		// Sub-unit selections are reset to 0 before the head is marked selected.
		_workspace.setSelectedSubUnit(0);
		_workspace.setSelectedLinkModuleSubUnit(0);
		completeModuleSelection();
		
		TableTreeController.setSelectionType(3);

		// The tree row is _position minus one, so position 1 selects row 0.
		TableTreeController.setTreeSelection(WorkspaceController.getInstance()
						.getCurrentWorkspace().getUnit(), _position - 1);		
	}

	/**
	 * method needed for Head Modules. This method sets the head module as selected and the unit items
	 * corresponding to the head module in the unit tree as selected
	 */
	public void mouseDown(MouseEvent e) {
		// A mouse press only syncs the tree selection. The selection states are set in
		// focusGained.
		_workspace.deselectAllSlots();
		TableTreeController.setSelectionType(3);

		TableTreeController.setTreeSelection(WorkspaceController.getInstance()
						.getCurrentWorkspace().getUnit(), _position - 1);
	}

	/** @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent) */
	public void focusLost(FocusEvent evt) {
		// While module properties are displayed, the head keeps its selected state after losing
		// focus.
		if (!(PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").getState()))
			setSelected(false);

		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
	}

	/**
	 * set this head module as selected
	 * 
	 * @param selected
	 *            the selected state (true/false)
	 */
	public void setSelected(boolean selected) {
		// Only the flag changes; no redraw is triggered here.
		_selected = selected;
	}

	protected boolean _selected;
	protected HeadModule _headModule;
	private Workspace _workspace;
}
