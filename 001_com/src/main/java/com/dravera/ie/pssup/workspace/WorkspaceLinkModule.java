package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoMoveModuleAction;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.TerminalInfo;
import com.dravera.ie.pssup.model.project.WithCRail;
import com.dravera.ie.pssup.model.project.WithCRail2;
import com.dravera.ie.pssup.model.project.WithoutCRail;
import com.dravera.ie.pssup.model.project.WithoutCRail2;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Workspace widget for a link base or link remote module.
 */
public class WorkspaceLinkModule extends WorkspaceTemplateModule implements IWorkspaceModule
{
	protected Module _module; //the module associated with this WorkspaceModule
	protected Image _baseModuleImage; //the base module assoicated with the module - null is there is no base
	protected Clamp[] _clampInfo;
	protected Clamp[] _wideBaseRHSClampInfo;
	protected boolean _selected; //the module has been selected
	protected boolean _slotSelected; //the module has a slot to the left of it selected
	private int _width; //width of the module - typically the width is the same as the module image width
	private double _scale; //scale of the workspace widget
	private int[] _inputs; //module inputs
	private int[] _outputs; //module outputs
	private Workspace _workspace; //object representation of the workspace view widget
	
	
	/**
	 * Builds the widget for a link base or link remote module. Order matters: the draw location
	 * and scale are read before setLocation, the base image is chosen before the height is
	 * computed, and setSize follows the height. The base image stays null only for a link remote,
	 * which is why the height and the context menu checks handle that type separately.
	 */
	public WorkspaceLinkModule(Workspace parent, int style, Module module,
        boolean withCrail, final int moduleType, boolean longBaseModule)
    {
		super(parent, style); //the workspace is this widgets parent - super is needed
		super.setName(module.getName()); //the name of the widget is linked to that of the module
		super.setXDrawLoaction(50); //start x-location of the module
		Image image = null; //base module image will be constructed from this
		int height;
		_module = module; //this widget holds the module
		_workspace = parent; //set the workspace object
		boolean canBeLongBaseModule = false; //flag to indicated if this module to be drawn can be long or short base
		
		
		//if not in setup state - this is most standard setup  
		if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			createContextMenu(); //create the context menu
		}
		
		_scale = parent.getScale(); //get the current scale that the workspace is in
		// Both cabinet flags are forced to true on every construction, whatever the real layout
		// is.
		PilzStateManager.getSoleInstance().getState("OVER_CABINET_WIDTH").setState(true); //set the flag that we are above the maximum cabinet width
		PilzStateManager.getSoleInstance().getState("OVER_CABINET_HEIGHT").setState(true); //set the flag that we are above the max cabinet height
		
		final int selectedSubUnit = parent.getSelectedSubUnit(); //grab the selected subunit from the workspace
		final int selectedLinkedSubUnit = parent.getSelectedLinkedSubUnit(); //grab the selected linked subunit from the workspace
		// The x-location comes from the workspace's selected subunit and linked subunit, so those
		// selections must be set before a module is created.
		_xDrawLoaction = parent.getCurrentDrawLocation(selectedSubUnit, selectedLinkedSubUnit); //get the x-location from the subunit
		_yDrawLocation = parent.getCurrentYAxisDrawLocation(); //determine the y-location of the module - just below the widget at 0,0
		
		//device 99 is drawn lower and has no clamp info
		if(_module.getDeviceId() == 99)
		{
			// Device 99 sits 400 units below the normal row and skips the terminal lookup, so
			// _clampInfo and _wideBaseRHSClampInfo stay null for it.
			_yDrawLocation = parent.getCurrentYAxisDrawLocation()+400; //draw the images 400 pixels lower than the normal location
		}
		else
		{
			//get the terminal info for this module
			try
			{
			    // If the lookup throws PSSUException, the trace is printed and the clamp arrays
			    // stay null; construction carries on.
			    Module clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(module.getDeviceId())); //gets the terminal info from the find modules
			    TerminalInfo ti =  clampModule.getTerminalInfo(); //gets the terminal info from the found module info
				if(withCrail)
				{
					_clampInfo = ti.getTerminalWithCrail().getShortBase().getClamp(); //get the clamp list for long and short base
					_wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
				}
				else
				{
					_clampInfo = ti.getTerminalWithOutCrail().getShortBase().getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithOutCrail().getWideBaseRHS().getClamp();
				}
			} 
			catch (PSSUException e)
			{
				e.printStackTrace();
			}
		}
		
		// The location is the stored draw location times the workspace scale, e.g. x 50 at scale
		// 0.5 gives 25 pixels.
		setLocation((int)(_xDrawLoaction*_scale), (int)(_yDrawLocation*_scale)); //sets the location that the widget will physically be located. This is the focusable spot of the widget so the x-location is at the very left. This is necessary for setting the scrollbar
		_image = _imageController.getModuleImage(_module.getName(), this.isRugged());
		
		//every module except a link remote has a base module
		if(_module.getType().equals(IPSSUP.LINK_REMOTE) == false)
		{
			//ensure that the module has the a valid withCRail and withoutCRail
		    if(_module.getBModuleClamp().getWithoutCRail() == null || _module.getBModuleClamp().getWithCRail() == null)
		    {
				try
				{
				    Module m = PSSU.getInstance().getModulesById().get(new Short(new Integer(3075).shortValue()));
				    _module.setBModuleClamp(m.getBModuleClamp());
				    _module.setBModuleScrew(m.getBModuleScrew());
				} 
				catch(PSSUException e)
				{
					e.printStackTrace();
				}
		    }
		    //is this not a power supply (either from the module choice or then special names)?
		    if(_module.getModuleChoice().getPower()==null && !_module.getName().equals("PSSu E PD1") && _module.getDeviceId() != 3075 
		    		&& _module.getDeviceId() != 3074
		    		&& _module.getDeviceId() != 5 
		    		&& _module.getDeviceId() != 98
		    		&& _module.getDeviceId() != 801
		    		&& _module.getDeviceId() != 802)
		    {
				canBeLongBaseModule = true;
		    	//ensure that the module has the a valid withCRail2
		        if(_module.getBModuleClamp().getWithCRail2() == null)
		        {
					try
					{
					    Module m = PSSU.getInstance().getModulesById().get(new Short(new Integer(769).shortValue()));
					    _module.setBModuleClamp(m.getBModuleClamp());
					    _module.setBModuleScrew(m.getBModuleScrew());
					} 
					catch(PSSUException e)
					{
						e.printStackTrace();
					}
		        }
		    }
			
		    
		    //with crail vs without crail
		    if(withCrail)
		    {
		    	//cage clamp base type
		    	if(moduleType == 0)
				{
					BModuleClamp bModule = module.getBModuleClamp();
					
					//is this a valid base module?
					if(canBeLongBaseModule)
					{
						// The requested long or short choice is written into the module first, and
						// the image is then picked from the stored value.
						module.setBaseModule2(longBaseModule); //set if this base module is long or short
						
						if(module.getBaseModule2())
						{
							image = _imageController.getModuleImage(bModule.getWithCRail2().getName(), this.isRugged());
							_module.setCRail(true);
							_module.setBaseModule2(true);
						}
						else
						{
							image = _imageController.getModuleImage(bModule.getWithCRail().getName(), this.isRugged());
							_module.setCRail(true);
						}
					}
					else
					{
						image = _imageController.getModuleImage(bModule.getWithCRail().getName(), this.isRugged());
						_module.setCRail(true);
					}
				}
		    	else //screw type
				{
					BModuleScrew bModule = module.getBModuleScrew();
					
					//is this a valid base module?
					if(canBeLongBaseModule)
					{
						module.setBaseModule2(longBaseModule); //set if this base module is long or short
						
						if(module.getBaseModule2())
						{
							image = _imageController.getModuleImage(bModule.getWithCRail2().getName(), this.isRugged());
							_module.setCRail(true);
							_module.setBaseModule2(true);
						}
						else
						{
							image = _imageController.getModuleImage(bModule.getWithCRail().getName(), this.isRugged());
							_module.setCRail(true);
						}
					}
					else
					{
						image = _imageController.getModuleImage(bModule.getWithCRail().getName(), this.isRugged());
						_module.setCRail(true);
					}
				}
		    }
		    else
		    {
		    	//withoutCrail
		    	//cage clamp base type
		    	if(moduleType == 0)
				{
					BModuleClamp bModule = _module.getBModuleClamp();
					
					//is this a valid base module?
					if(canBeLongBaseModule)
					{
						module.setBaseModule2(longBaseModule); //set if this base module is long or short
						
					    if(module.getBaseModule2())
					    {
					        image = _imageController.getModuleImage(bModule.getWithoutCRail2().getName(), this.isRugged());
					        _module.setCRail(false);
					        _module.setBaseModule2(true);
					    }
					    else
					    {
					        image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), this.isRugged());
					        _module.setCRail(false);
					    }						
					}
					else
					{
						bModule = _module.getBModuleClamp();
						image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), this.isRugged());
						_module.setCRail(false);
					}
				}
		    	else //screw type
				{
					BModuleScrew bModule = _module.getBModuleScrew();
					
					//is this a valid base module?
					if(canBeLongBaseModule)
					{
						module.setBaseModule2(longBaseModule); //set if this base module is long or short
						
					    if(module.getBaseModule2())
					    {
					        image = _imageController.getModuleImage(bModule.getWithoutCRail2().getName(), this.isRugged());
					        _module.setCRail(false);
					        _module.setBaseModule2(true);
					    }
					    else
					    {
					        image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), this.isRugged());
					        _module.setCRail(false);
					    }						
					}
					else
					{
						bModule = _module.getBModuleScrew();
						image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), this.isRugged());
						_module.setCRail(false);
					}									
				}
		    }
		}
		
		// From here on, _baseModuleImage must be non-null for every type except link remote; the
		// height, painting and point list code dereference it.
		_baseModuleImage = image; //base module image, null for a link remote
		int width = _image.getBounds().width;
		
		//a link remote has no base module image - the height of the widget as a module is:
		if(_module.getType().equals(IPSSUP.LINK_REMOTE))
		{
			// The 30 units above the module image are the strip where the slot label is drawn.
			height = (_image.getBounds().height) + 30 + 0;
		}
		else
		{
			//this is the height of the widget as a module is:
			height = (_image.getBounds().height + _baseModuleImage.getBounds().height) + 30 + 0;
		}
		_width = width;
		
		//set the modules positions, name, so forth
		setPosition(module.getPosition());
		setName(module.getName());
		setDeviceId(module.getDeviceId());
		setId(module.getId());
		setRemoteId(module.getWirelessRemoteID());
		setLinkId(module.getLinkModuleStationId());
		setType(module.getType());
		
		if(this.getType().equals(IPSSUP.LINK_BASE))
		{
			// Slot numbers -7 and -8 mark link base and link remote; paintControl draws "XB" or
			// "XR" from them.
			this.setSlotNumber(-7);
		}
		else if(this.getType().equals(IPSSUP.LINK_REMOTE))
		{
			this.setSlotNumber(-8);
		}
		
		setSize((int)(width*_scale), (int)(height*_scale)); //sets the size of this widget to fit the actual module
		setEnabled(true);
		addFocusListener(this); //add the modules listeners
		addKeyListener(this);
		setInputs(); //set the module inputs
		setOutputs(); // set the module outputs
		updateWorkspaceToolTip(); //update the tooltip when the moduleconfig has changed
		
	    Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
	    int operations = DND.DROP_MOVE | DND.DROP_COPY;
	    
	    //only device 5 accepts drops
	    if(getDeviceId() == 5)
	    {
	       DropTarget target = new DropTarget(this,operations);
	       target.setTransfer(types);
	       target.addDropListener(this);
        }
		
        // During setup no context menu is created, so it must return here before any _contextMenu
        // access.
        if(PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
        	return; //when we are creating modules on setup we don't want to check 
        }
        
        if(_module.getType().equals(IPSSUP.LINK_REMOTE))
        {
        	return;
        }
		
		//this is where we have the base module and we will set if it is with CRail or without CRail
		if(withCrail)
        {
        	// Modules that can only take a 1-wide base get the plain with/without checkboxes. The
        	// others get the four analog checkboxes, with exactly one checked according to rail
        	// and base width.
        	if(_module.getBModuleClamp().getWithCRail2() == null && (_module.getModuleChoice().getPower() != null || _module.getName().equals("PSSu E PD1") || _module.getDeviceId() == 3075 
		    		|| _module.getDeviceId() == 3074
		    		|| _module.getDeviceId() == 98
		    		|| _module.getDeviceId() == 5
		    		|| _module.getDeviceId() == 801
		    		|| _module.getDeviceId() == 802))
            {
        		_contextMenu.getWithCRailAction().setChecked(true);
        		_contextMenu.getWithoutCRailAction().setChecked(false);
            }
        	else if(module.getBaseModule2() == false) //this is a 1 wide base module
            {
        		_contextMenu.getAnalogWithCRailAction().setChecked(true);
        		_contextMenu.getAnalogWithCRail2Action().setChecked(false);
        		_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
            }
        	else //2 wide base module
            {
        		_contextMenu.getAnalogWithCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithCRail2Action().setChecked(true);
        		_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
            }
        }
        else
        {
        	//withoutCRail
        	if(_module.getBModuleClamp().getWithCRail2() == null && (_module.getModuleChoice().getPower() != null || _module.getName().equals("PSSu E PD1") || _module.getDeviceId() == 3075 
		    		|| _module.getDeviceId() == 3074
		    		|| _module.getDeviceId() == 98
		    		|| _module.getDeviceId() == 5
		    		|| _module.getDeviceId() == 801
		    		|| _module.getDeviceId() == 802))
            {
        		_contextMenu.getWithoutCRailAction().setChecked(true);
        		_contextMenu.getWithCRailAction().setChecked(false);
            }
        	else if(module.getBaseModule2() == false) //this is a 1 wide base module
            {
        		_contextMenu.getAnalogWithCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithCRail2Action().setChecked(false);
        		_contextMenu.getAnalogWithoutCRailAction().setChecked(true);
        		_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);
            }
        	else //2 wide base module
            {
        		_contextMenu.getAnalogWithCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithCRail2Action().setChecked(false);
        		_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
        		_contextMenu.getAnalogWithoutCRail2Action().setChecked(true);
            }
        }
	}
	
	@Override
	public void updateWorkspaceToolTip()
	{
        setToolTipText(getToolTipText(_workspace.getUnit(), _module, false, false)); //update the tooltip when the moduleconfig has changed
	}
	
	@Override
	public boolean isRugged()
	{
		return _workspace.getHeadModule().isRugged();
	}
	
	@Override
	public void setRugged(boolean rugged)
	{
		_workspace.getHeadModule().setRugged(rugged);
	}

	@Override
	public int getRemoteId()
	{
		return _module.getWirelessRemoteID();
	}

	@Override
	public void setRemoteId(int remoteId)
	{
		_module.setWirelessRemoteID(remoteId);
	}
	
	@Override
	public int getLinkId()
	{
		return _module.getLinkModuleStationId();
	}
	
	@Override
	public void setLinkId(int linkId)
	{
		_module.setLinkModuleStationId(linkId);
	}

	@Override
	public void setYDrawLocation(int yLocation)
	{
		super.setYDrawLocation(yLocation);
	}

	@Override
	public void paintControl(PaintEvent evt)
	{
		final SWTGraphics graphics = new SWTGraphics(evt.gc);
		final ScaledGraphics scale = new ScaledGraphics(graphics);
		
		Workspace workspace = (Workspace)this.getParent(); //get the workspace
		scale.scale(workspace.getScale());
		
		// Label x-offset is half the image width minus 4, e.g. a width of 60 gives 26.
		final double imageCenter = (_image.getBounds().width/2) - 4;
		final int imageVerticalMiddle = (_image.getBounds().height/2) - 4;
		
		scale.setFont(IPSSUP.PSSU_FONT);
		
		//is the workspace in debug mode?
		if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
		{
			scale.drawString("" + getRemoteId() + " " + getLinkId(), (int)imageCenter, 15);
		}
        
        // Device 99 has no base image, so only the module image is drawn. This branch disposes the
        // graphics itself and returns before the shared code after it.
        if(_deviceId == 99)
        {
        	//not selected
            if((_selected == false) && (_slotSelected == false))
            {
            	scale.drawImage(_image, 0, 30);
                if(_slotNumber == -7)
                {
                	scale.drawString("XB", (int)imageCenter, 0);
                }
                else if(_slotNumber == -8)
                {
                	scale.drawString("XR", (int)imageCenter, 0);
                }
            }
            else //selected
            {
            	scale.drawImage(_image, 0, 30);
                
                if(_workspace.inFocus()) //is the workspace in focus
                {
                    scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
                    scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));
                }
                else//not in focus
                {
                    scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
                    scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
                }
                
                //get the small slot string
                GC forExtent = new GC(workspace);
                org.eclipse.swt.graphics.Point stringDimensions = forExtent.stringExtent("XR");
                forExtent.dispose();
                
                //highlight the selected slot
                scale.fillRectangle((int)imageCenter-3, 0, stringDimensions.x + (int)(5 * _scale), stringDimensions.y + (int)(2 * _scale));
                if(_slotNumber == -7)
                {
                	scale.drawString("XB", (int)imageCenter, 0);
                }
                else if(_slotNumber == -8)
                {
                	scale.drawString("XR", (int)imageCenter, 0);
                }
                   
                scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
                scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
            }
            
            //is a slot selected to the left of this module?
            if(_slotSelected)
            {
            	scale.setLineStyle(2);
            	scale.setLineWidth(1);
            	// A dashed vertical line at x 0 marks the slot selected to the left of this
            	// module.
            	scale.drawLine(0, 0, 0, 1400);
            }
            
            //get the scale from the workspace
            _scale = ((Workspace)this.getParent()).getScale(); //resets the scale from the workspace
            
            //dispose scale and graphics
            scale.dispose();
            graphics.dispose();
            return;
        }
        else
        {
	        //not selected
	        if((_selected == false) && (_slotSelected == false))
	        {
	        	scale.drawImage(_image, 0, 30);
	        	scale.drawImage(_baseModuleImage, 0, _image.getBounds().height+30);
	            if(_slotNumber == -7)
	            {
	            	scale.drawString("XB", (int)imageCenter, 0);
	            }
	            else if(_slotNumber == -8)
	            {
	            	scale.drawString("XR", (int)imageCenter, 0);
	            }	            
	        }
	        else //selected
	        {
	        	scale.drawImage(_image, 0, 30);
	        	scale.drawImage(_baseModuleImage, 0, _image.getBounds().height+30);
	            
	            if(_workspace.inFocus()) //is the workspace in focus
	            {
	                scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	                scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));
	            }
	            else//not in focus
	            {
	                scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
	                scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
	            }
	            
	            //get the small slot string
	            GC forExtent = new GC(workspace);
	            org.eclipse.swt.graphics.Point stringDimensions = forExtent.stringExtent("XB");
	            forExtent.dispose();
	            
	            //highlight the selected slot
	            scale.fillRectangle((int)imageCenter-3, 0, stringDimensions.x + (int)(5 * _scale), stringDimensions.y + (int)(2 * _scale));
	            if(_slotNumber == -7)
	            {
	            	scale.drawString("XB", (int)imageCenter, 0);
	            }
	            else if(_slotNumber == -8)
	            {
	            	scale.drawString("XR", (int)imageCenter, 0);
	            }	            
	                       
	            scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	            scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
	        }
        }
        
        //is a slot selected to the left of this module?
        if(_slotSelected)
        {
        	scale.setLineStyle(2);
        	scale.setLineWidth(1);
        	scale.drawLine(0, 0, 0, 1400);
        }
        
        //get the scale from the workspace
        _scale = ((Workspace)this.getParent()).getScale(); //resets the scale from the workspace
        
        //dispose scale and graphics
        scale.dispose();
        graphics.dispose();
	}

	@Override
	public PointList getPointList()
    {
	    // The connector runs right from the module image, down below the base image, across to x
	    // 35, down to 425 below the current row and then right to x 50. The order of the points
	    // defines the route. The base image must be non-null.
	    PointList points = new PointList(6); //the connection line passes through 6 points
	    Point p1 = new Point(getXDrawLoaction()+getImage().getBounds().width, getYDrawLocation()+getImage().getBounds().height+5); //the start point at the right of the module image
	    Point p2 = new Point(getXDrawLoaction()+getImage().getBounds().width+30, getYDrawLocation()+getImage().getBounds().height+5); //the next point along the line
	    Point p3 = new Point(getXDrawLoaction()+getImage().getBounds().width+30, getYDrawLocation()+getImage().getBounds().height+_baseModuleImage.getBounds().height+100); //the next point along the line
	    Point p4 = new Point(35,getYDrawLocation()+getImage().getBounds().height+_baseModuleImage.getBounds().height+100); //the next point along the line
	    Point p5 = new Point(35,getYDrawLocation()+425+getImage().getBounds().height-5); //the next point along the line
	    Point p6 = new Point(50,getYDrawLocation()+425+getImage().getBounds().height-5); //the end point of the line
	    
	    //add the points to the pointlist, order is important
	    points.addPoint(p1);
	    points.addPoint(p2);
	    points.addPoint(p3);
	    points.addPoint(p4);
	    points.addPoint(p5);
	    points.addPoint(p6);
	    
	    return points;
    }

	@Override
	public void updateWorkspaceModule(boolean withCrail, final int moduleType, int crailNum, boolean c1Selected)
	{
		//get the module image
		_image = _imageController.getModuleImage(_module.getName(), this.isRugged());
		_module.setCRail(withCrail);
		_module.setBaseModule2(false);
		_module.setC1Selected(c1Selected);
		
		if(_module.getDeviceId() == 99)
    	{
    		return;
    	}
		
		// For the 1-wide-only list, the clamp info is reloaded and the base-2 flag stays false.
		if(_module.getBModuleClamp().getWithCRail2() == null && (_module.getModuleChoice().getPower() != null || _module.getName().equals("PSSu E PD1") || _module.getDeviceId() == 3075 
		    		|| _module.getDeviceId() == 3074
		    		|| _module.getDeviceId() == 98
					|| _module.getDeviceId() == 5 
					|| _module.getDeviceId() == 801
		    		|| _module.getDeviceId() == 802))
		{
			
			//ensure that the clampInfo and wideBaseRHSClampInfo are getting set properly
			try
			{
			    Module clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(_module.getDeviceId())); //gets the terminal info from the find modules
			    TerminalInfo ti =  clampModule.getTerminalInfo(); //gets the terminal info from the found module info
				if(withCrail)
				{
					_clampInfo = ti.getTerminalWithCrail().getShortBase().getClamp(); //get the clamp list for long and short base
					_wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
				}
				else
				{
					_clampInfo = ti.getTerminalWithOutCrail().getShortBase().getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithOutCrail().getWideBaseRHS().getClamp();
				}
			} 
			catch (PSSUException e)
			{
				e.printStackTrace();
			}

			//ensure that the module has the a valid withCRail and withoutCRail
		    if(_module.getBModuleClamp().getWithoutCRail() == null || _module.getBModuleClamp().getWithCRail() == null)
		    {
				try
				{
				    Module m = PSSU.getInstance().getModulesById().get(new Short(new Integer(3075).shortValue()));
				    _module.setBModuleClamp(m.getBModuleClamp());
				    _module.setBModuleScrew(m.getBModuleScrew());
				} 
				catch(PSSUException e)
				{
					e.printStackTrace();
				}
		    }
		    
			BModuleClamp bModuleC = _module.getBModuleClamp();
			BModuleScrew bModuleS = _module.getBModuleScrew();
			//this is the base module image
			if(withCrail)
			{
				if(moduleType == 0)
				{
					WithCRail with = bModuleC.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(),this.isRugged());
				}
				else
				{
					WithCRail with = bModuleS.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(),this.isRugged());				
				}
			}
			else
			{
				if(moduleType == 0)
				{
					BModuleClamp bModule = _module.getBModuleClamp();
					WithoutCRail without = bModule.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(),this.isRugged());
				}
				else
				{
					BModuleScrew bModule = _module.getBModuleScrew();
					WithoutCRail without = bModule.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(),this.isRugged());				
				}
			}
			
		}
		else
		{
			// Any crailNum other than 1 marks a 2-wide base. A crailNum other than 1 or 2 leaves
			// the old base image in place.
			_module.setBaseModule2((crailNum != 1));
			//ensure that the module has the a valid withCRail2
		    if(_module.getBModuleClamp().getWithCRail2() == null)
		    {
				try
				{
				    // A missing WithCRail2 is filled from module 769 before any *2 getter is used.
				    Module m = PSSU.getInstance().getModulesById().get(new Short(new Integer(769).shortValue()));
				    _module.setBModuleClamp(m.getBModuleClamp());
				    _module.setBModuleScrew(m.getBModuleScrew());
				} 
				catch(PSSUException e)
				{
					e.printStackTrace();
				}
		    }
		    
			BModuleClamp bModuleC = _module.getBModuleClamp();
			BModuleScrew bModuleS =_module.getBModuleScrew();
					
			//this is the base module image
			if(withCrail && (crailNum == 1))
			{
				if(moduleType == 0)
				{
					WithCRail with = bModuleC.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(),this.isRugged());
				}
				else
				{
					WithCRail with = bModuleS.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(),this.isRugged());				
				}
			}
			else if(!withCrail && (crailNum == 1))
			{
				if(moduleType == 0)
				{
					WithoutCRail without = bModuleC.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(),this.isRugged());
				}
				else
				{
					WithoutCRail without = bModuleS.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(),this.isRugged());				
				}
			}
			else if(withCrail && (crailNum == 2))
			{
				if(moduleType == 0)
				{
					WithCRail2 with2 = bModuleC.getWithCRail2();
					_baseModuleImage = _imageController.getModuleImage(with2.getName(),this.isRugged());
				}
				else
				{
					WithCRail2 with2 = bModuleS.getWithCRail2();
					_baseModuleImage = _imageController.getModuleImage(with2.getName(),this.isRugged());				
				}
			}
			else if(!withCrail && (crailNum == 2))
			{
				if(moduleType == 0)
				{
					WithoutCRail2 without2 = bModuleC.getWithoutCRail2();
					_baseModuleImage = _imageController.getModuleImage(without2.getName(),this.isRugged());
				}
				else
				{
					WithoutCRail2 without2 = bModuleS.getWithoutCRail2();
					_baseModuleImage = _imageController.getModuleImage(without2.getName(),this.isRugged());				
				}
			}
		}
        updateWorkspaceToolTip();//update the tooltip when the moduleconfig has changed
	}
	
	@Override
	public void focusGained(FocusEvent evt)
	{
        // Selecting the widget pushes its remote and link ids into the workspace as the selected
        // subunit, then mirrors the selection into the tree with selection type 4.
        _workspace.setSelectedSubUnit(this.getRemoteId()); //grab the selected subunit from the widget
        _workspace.setSelectedLinkModuleSubUnit(getLinkId()); //grab the selected subunit from the widget
        completeModuleSelection();
        TableTreeController.setSelectionType(4);
        TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), this._position);
	}

	/**
	 * Creates the appropriate context menu for the link base/remote module
	 */
	protected void createContextMenu()
	{
		_contextMenu = new ContextMenu();//create the context menu 
		_contextMenu.createActions();//create the context menu actions for the module context menu
		
		// Device 98 gets the wireless base menu; every other device gets the wireless remote menu.
		if(_module.getDeviceId() == 98) //this will create the base menu
		{
			_contextMenu.createWirelessBaseModuleContextMenu();
            this.setMenu(_contextMenu.getWirelessBaseModuleContextMenu().createContextMenu(this)); //set this as the parent
		}
		else
		{
			_contextMenu.createWirelessRemoteModuleContextMenu();
	        this.setMenu(_contextMenu.getWirelessRemoteModuleContextMenu().createContextMenu(this)); //set this as the parent
		}
	}

	@Override
	public ContextMenu getContextMenu()
	{
		return _contextMenu;
	}
	
	@Override
	public Image getBaseModuleImage()
	{
		return _baseModuleImage;
	}
	
	@Override
	public Clamp[] getClampInfo()
	{
		return _clampInfo;
	}
	
	@Override
	public Clamp[] getWideBaseRHSClampInfo()
	{
		return _wideBaseRHSClampInfo;
	}

	@Override
	public void completeModuleSelection()
	{
    	Workspace workspace = (Workspace)this.getParent();
	    workspace.deselectAllSlots();//deselect all slots in the workspace
	    workspace.setSelectedSubUnitFromPos(getPosition());
	    _selected = true;
        _scale = _workspace.getScale();//resets the scale from the workspace
        // Only the top 20 scaled units, the label strip, are repainted to show the highlight.
        redraw(0, 0, (int)(_width*_scale), (int)(20*_scale), false);
        if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
	        // Clipboard types 4 and 44 enable paste here; any other type disables it.
	        if(TableTreeController.getLastTypeSentToClipBoard() == 4)
	        {
	        	PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
	        	this._contextMenu.enablePasteAction();
	        }
	        else if(TableTreeController.getLastTypeSentToClipBoard() == 44)
	        {
	        	PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
	        	this._contextMenu.enablePasteAction();
	        }
	        else
	        {
	        	PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
	        	this._contextMenu.disablePasteAction();
	        }
	        
        }
        PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(true);
        PilzStateManager.getSoleInstance().getState("PD_MODULE_SELECTED").setState(true);
        PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
        PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
		
		if(getModule().getType().equals(IPSSUP.LINK_REMOTE))
		{
			PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(true);
		}
        
        // This overwrites the with/without rail checkboxes on every selection, based on the
        // module's current CRail flag.
        if(_module.getCRail()==true)
        {
        	_contextMenu.getWithCRailAction().setChecked(true);
        	_contextMenu.getWithoutCRailAction().setChecked(false);
        }
        else
        {
        	_contextMenu.getWithoutCRailAction().setChecked(true);
        	_contextMenu.getWithCRailAction().setChecked(false);
        }
	}

	@Override
	public void focusLost(FocusEvent evt)
	{
		// While the module properties dialog is open, the selection highlight is kept.
		if(PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").getState() == false) //has the module properties dialog been brought up?
		{
		    _selected = false;
            redraw(0, 0, (int)(_width*_scale), (int)(40*_scale), false);
		}
        PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
       	PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
	}

	@Override
	public void dragOver(DropTargetEvent evt)
	{
		if(this.isSelectedSlot() == false)
		{
			WorkspaceController.getInstance().highlightSlot(this.getPosition());
		}
	}

	@Override
	public void dragStart(DragSourceEvent event)
	{
		WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSelected();
		setSelected(true);
		WorkspaceController.getInstance().setMovingModule(this);
		WorkspaceController.getInstance().setIsDraggingAModule(true);
	}
	
	/**
	 * Implements DragSourceListener for IWorkspaceModule
	 */
	@Override
	public void dragSetData(DragSourceEvent event)
	{
		if (TextTransfer.getInstance().isSupportedType(event.dataType))
		{
		       event.data = getName();
		}		
	}
	
	/**
	 * Implements DragSourceListener for IWorkspaceModule
	 */
	@Override
    public void dragFinished(DragSourceEvent event)
	{
		WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSlotNumber();
	}

	@Override
	public void drop(DropTargetEvent evt)
	{
		MainFrame app = (MainFrame)MainFrame.getInstance(); //get the main view
		
		//are we dragging a module in the workspace or from the palette?
		if(WorkspaceController.getInstance().IsDraggingAModule() == true)
		{
			UndoRedoMoveModuleAction moveModuleAction = new UndoRedoMoveModuleAction(this); //create the move action
			UndoRedoController.getInstance().addAction(moveModuleAction); //add the action to the undoRedoController
			moveModuleAction.execute(); //execute the undoRedo move action
		}
		else if(this.isSelectedSlot())
		{
			TreeItem[] selection = (app.getDevicePalette().getPaletteTree().getSelection()); //get the selected item
			if(selection.length == 0)
			{
				return; //nothing selected in the palette
			}
			// Inserts the first selected palette entry at this position.
			UndoRedoInsertModuleAction addModuleAction = new UndoRedoInsertModuleAction(selection[0].getText(), _position); //create the insert action
			addModuleAction.execute(); //execute the undoRedo insert action
			redraw(); //update the workspace view
		}
	}
	
	@Override
	public boolean isSelected()
	{
		return _selected;
	}
	
	@Override
	public void setSelected(boolean selected)
	{
		_selected = selected;
	}
	
	@Override
	public boolean isSelectedSlot()
	{
		return _slotSelected;
	}

	@Override
	public void setSelectedSlot(boolean slotSelected)
	{
		_slotSelected = slotSelected;
	}

	@Override
	public Module getModule()
	{
		return _module;
	}

	@Override
	public void setModule(Module module)
	{
		_module = module;
	}

	@Override
	public int getHeight()
	{
		// Device 99 has no base image, so its height is the module image plus the 30-unit label
		// strip.
		if(getDeviceId() == 99)
		{
    		return (_image.getBounds().height + 30);
		}
		else
		{
			return _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
		}

	}

	@Override
	public int getXLocation()
	{
		return _image.getBounds().x;
	}
	
	@Override
	public void setInputs()
	{
		//link modules have no inputs
		this._inputs = new int[0];
	}
	
	@Override
	public int getInput(int index)
	{
		// The index must be within getInputCount. That count stays 0 until getInputs has run, and
		// is 0 after it too.
		return _inputs[index];
	}

	@Override
	public int[] getInputs()
	{
	    // Each call replaces _inputs with an empty array; link modules have no inputs.
	    this._inputs = new int[0];
		return _inputs;
	}

	@Override
	public void setOutputs()
	{
	    // Link modules have no outputs, so every output index is out of range.
	    this._outputs = new int[0];
	}

	@Override
	public int[] getOutputs()
	{
		return _outputs;
	}
	
	@Override
	public int getOutput(int index)
	{
		return _outputs[index];
	}
	
	@Override
	public int getInputCount()
	{
		return _inputs.length;
	}

	@Override
	public int getOutputCount()
	{
		return _outputs.length;
	}
	
	@Override
    public void paint(ScaledGraphics graphics)
	{
		//not valid for this class
    }

	
}
