package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.TerminalInfo;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Image;

/**
 * Represents a generic power module in the software 
 *
 */

public class WorkspacePowerModule extends WorkspaceTemplateModule
{
	/** Power module */
	protected Module _powerModule;
	/** Transactional data of clamp information when the module has short base */
	protected Clamp[] _clampInfo;
	/** Transactional data of clamp information when the module has wide base rhs */
	protected Clamp[] _wideBaseRHSClampInfo;
	/** Image of the base module */
	protected Image _baseModuleImage;
	
	private Workspace _workspace;
	
	/**
	 * Constructor 
	 * @param parent Workspace on which to draw the module.
	 * @param style Style of the parent.
	 * @param powerModule Power module data.
	 * @param withCrail False if the module has no upper rail and therefore isn't drawn on a rail
	 * @param moduleType Module type; 0 selects the clamp base module image, otherwise the screw one
	 */	
	public WorkspacePowerModule(Workspace parent, int style, Module powerModule, boolean withCrail, int moduleType)
	{
		super(parent, style);
		
		super.setName(powerModule.getName());
		
		_workspace = parent;
		
		_powerModule = powerModule;
		
		// The x position comes from the workspace's current draw location and y is fixed at 25;
		// the same pair is kept in the draw location fields.
		setLocation(parent.getCurrentDrawLocation(0, 0), 25);
		
		_xDrawLoaction = parent.getCurrentDrawLocation(0, 0);
		_yDrawLocation = 25;
		
		_image = _imageController.getModuleImage(powerModule.getName(), isRugged());
		// Set Id in base class
		setDeviceId(powerModule.getDeviceId());
		
		// Any moduleType other than 0 selects the screw base image.
		if(moduleType == 0) // Clamp base module
			_baseModuleImage = _imageController.getModuleImage(powerModule.getModuleChoice().getPower().getBModuleHeadClamp().getName(), isRugged());
		else
			_baseModuleImage = _imageController.getModuleImage(powerModule.getModuleChoice().getPower().getBModuleHeadScrew().getName(), isRugged());
		
		try
		{
	        // The clamp module is looked up by this module's device id. If no entry exists,
	        // clampModule is null and the following call throws a NullPointerException, which the
	        // PSSUException handler does not catch.
	        Module clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(powerModule.getDeviceId()));
	        TerminalInfo ti = clampModule.getTerminalInfo();
	        _clampInfo = ti.getTerminalWithCrail().getShortBase().getClamp();
	
	        // The wide base RHS clamps are read only when present. Otherwise the field keeps its
	        // previous value, which is null on construction.
	        if(ti.getTerminalWithCrail().getWideBaseRHS() != null)
	            _wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
		}
		catch (PSSUException e)
		{
			// On failure the clamp fields keep their prior values and construction continues, so
			// getClampInfo can return null.
			e.printStackTrace();
		}
		
		// Height stacks three bands: 30 pixels for the slot number, then the module image, then
		// the base module image. For a 100 px module image and a 40 px base image the control is
		// 170 px high; paintControl and getHeight must use the same 30 px offset.
		int width = _image.getBounds().width;
		int height = _image.getBounds().height
					+ _baseModuleImage.getBounds().height + 30;
		setSize(width, height); //	30 pixels above the module image for the slot number

		updateWorkspaceToolTip();
	}

	/**
	 * Gets the module data structure associated with this graphic.
	 * @return Module data.
	 */	
	public Module getModule()
	{
		return _powerModule;
	}

/**
 * This method updates the workspace tool tip i.e. module tool tip 
 * for the power module.
 *
 */
	public void updateWorkspaceToolTip()
	{
  	setToolTipText(getToolTipText(_workspace.getUnit(), _powerModule, true, false));
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pssup.workspace.WorkspaceTemplateModule#isRugged()
	 */
	@Override
	public boolean isRugged()
	{
		// Ruggedness is held by the workspace's head module, so every power module on the same
		// workspace shares it and setRugged changes it for all of them.
		return _workspace.getHeadModule().isRugged();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pssup.workspace.WorkspaceTemplateModule#setRugged()
	 */
	@Override
	public void setRugged(boolean rugged)
	{
		_workspace.getHeadModule().setRugged(rugged);
	}

/**
 * This method updates the power module for a power module on 
 * the Workspace.
 */
	public void updatePowerModule(Module powerModule, boolean withCrail, int moduleType)
	{
		_powerModule = powerModule;
		
		_image = _imageController.getModuleImage(powerModule.getName(), isRugged());
	
		if(moduleType == 0) // Clamp base module
			_baseModuleImage = _imageController.getModuleImage(powerModule.getModuleChoice().getPower().getBModuleHeadClamp().getName(), isRugged());
		else
			_baseModuleImage = _imageController.getModuleImage(powerModule.getModuleChoice().getPower().getBModuleHeadScrew().getName(), isRugged());
		
		// Set Id in base class
		setDeviceId(powerModule.getDeviceId());

		try
		{
        Module clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(powerModule.getDeviceId()));
        TerminalInfo ti = clampModule.getTerminalInfo();
        _clampInfo = ti.getTerminalWithCrail().getShortBase().getClamp();

        if(ti.getTerminalWithCrail().getWideBaseRHS() != null)
            _wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
        else
            _wideBaseRHSClampInfo = null;
        }
		catch (PSSUException e)
		{
			e.printStackTrace();
		}
		int width = _image.getBounds().width;
		int height = _image.getBounds().height
					+ _baseModuleImage.getBounds().height + 30;
		setSize(width, height); //	30 pixels above the module image for the slot number
		
		// Images and size change here, so a redraw is needed to show the new module; the tooltip
		// is then rebuilt from the new data.
		redraw();
		updateWorkspaceToolTip();
	}	

/**
 * Gets the image of the base module.
 * @return Base module image.
 */	
	public Image getBaseModuleImage()
	{
		return _baseModuleImage;
	}

/**
 * Gets an array of information regarding the clamp
 * associated with this power module. 
 * @return Clamp array.
 */	
	public Clamp[] getClampInfo()
	{
		return _clampInfo;
	}
	
/**
 * Gets an array of information regarding the wide base rhs clamp
 * associated with this power module.
 * @return Clamp array.
 */
	public Clamp[] getWideBaseRHSClampInfo()
	{
	  return _wideBaseRHSClampInfo;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pssup.workspace.WorkspaceTemplateModule#createContextMenu()
	 */
	protected void createContextMenu()
	{
		_contextMenu = new ContextMenu();

		_contextMenu.createActions();
		_contextMenu.createHeadModuleContextMenu();

		// Is the view open in static state?
		if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
		{
			// Disable the Open Unit action
			_contextMenu.disableOpenUnitAction();
		}
		else
		{
			// Enable the Open Unit action
			_contextMenu.enableOpenUnitAction();
		}

		setMenu(_contextMenu.getHeadModuleContextMenu().createContextMenu(this));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent evt)
	{
	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public void mouseDown(MouseEvent e)
	{
		_workspace.deselectAllSlots();
		TableTreeController.setSelectionType(3);
		// mouseDown selects the tree entry at _position - 1, whereas focusGained uses _position,
		// so the two events select different indices for the same module.
		TableTreeController.setTreeSelection(
                WorkspaceController.getInstance().getCurrentWorkspace().getUnit(),
                (this._position-1));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent evt)
	{
		// Clearing both sub-unit selections before deselecting the slots leaves no sub-unit
		// highlighted when this module takes focus.
		_workspace.setSelectedSubUnit(0);
		_workspace.setSelectedLinkModuleSubUnit(0);
		
		Workspace workspace = (Workspace)this.getParent();
		
		workspace.deselectAllSlots();
		
		TableTreeController.setSelectionType(3);
		TableTreeController.setTreeSelection(
                WorkspaceController.getInstance().getCurrentWorkspace().getUnit(),
                this._position);

	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	public void paintControl(PaintEvent evt)
	{
		SWTGraphics graphics = new SWTGraphics(evt.gc);
		ScaledGraphics scale = new ScaledGraphics(graphics);
		Workspace workspace = (Workspace)getParent();
		scale.scale(workspace.getScale());
		scale.drawImage(_image, 0, 30);
		
		scale.drawImage(_baseModuleImage, 0, _image.getBounds().height+30);
		// Integer division happens before the cast to double, so the center is whole pixels: a 57
		// px wide image gives 28 - 4 = 24. The 4 px shift moves the slot number text left toward
		// the middle.
		double imageCenter = _image.getBounds().width/2 - 4;
		// The slot number is derived from the workspace on each paint, so it follows reordering
		// without a stored value.
		int slotNumber = ((Workspace)getParent()).getSlotNumber(_powerModule, ((Workspace)getParent()).isPROFINETUnit());
		scale.setFont(IPSSUP.PSSU_FONT);
		scale.drawString(slotNumber+"", (int)imageCenter, 0);
		
		// Both graphics wrappers are created per paint and disposed here; the scaled wrapper is
		// disposed before the SWT one it wraps.
		scale.dispose();
		
		graphics.dispose();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pssup.workspace.WorkspaceTemplateModule#getHeight()
	 */
	@Override
	public int getHeight()
	{
		return _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
	}	
}
