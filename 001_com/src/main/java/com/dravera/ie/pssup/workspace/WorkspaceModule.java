/*
 * Draws one module of a unit in the workspace as an SWT control, with the module image on top of
 * its base module image and a 30-pixel label strip above both. The constructor and
 * updateWorkspaceModule pick the base image and the clamp layout from the module's terminal info,
 * based on C-rail use, clamp or screw type (moduleType 0 or not), short or long base and C1
 * choice. The control listens for focus, keys and drops, and outside the SETUP state it is also a
 * drag source. Drops are turned into undo/redo actions through WorkspaceController, and focus
 * events keep the workspace, the tree and the global state flags in line with the selection.
 * Fail-safe modules take input and output indices from counters in WorkspaceController, so the
 * order in which modules are built sets their numbering.
 */
package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertLinkModulesAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoMoveModuleAction;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.controller.ContextMenuGenerator;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.PSBase;
import com.dravera.ie.pssup.model.project.TerminalInfo;
import com.dravera.ie.pssup.model.project.WithC1CRail;
import com.dravera.ie.pssup.model.project.WithCRail;
import com.dravera.ie.pssup.model.project.WithCRail2;
import com.dravera.ie.pssup.model.project.WithoutCRail;
import com.dravera.ie.pssup.model.project.WithoutCRail2;
import com.dravera.ie.pssup.standardConfiguration.StInterbusProperties;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

public class WorkspaceModule extends WorkspaceTemplateModule implements IWorkspaceModule 
{
	/**
	 * Model module shown by this control; identifiers, images and clamp layouts are all derived
	 * from it, and setModule swaps it without recomputing any of them.
	 */
	protected Module _module;		

	/**
	 * Image of the chosen base module, drawn directly below the module image; set in the
	 * constructor and again in updateWorkspaceModule.
	 */
	protected Image _baseModuleImage;

	/**
	 * Clamp layout of the chosen base (short, long or C1 long, with or without C-rail), taken from
	 * the terminal info; updateWorkspaceModule clears it before choosing again.
	 */
	protected Clamp[] _clampInfo;

	/**
	 * Clamp layout of the wide right-hand base; it is written only when the terminal info defines
	 * one and is never cleared, so it keeps an earlier value when a later layout has none.
	 */
	protected Clamp[] _wideBaseRHSClampInfo;
	
	/**
	 * True while the module itself is selected; paintControl then fills a highlight behind the
	 * slot label.
	 */
	protected boolean _selected;

	/**
	 * True while this module's slot is marked as a drop target; paintControl highlights the label
	 * for this flag as well.
	 */
	protected boolean _slotSelected;
		
	/**
	 * Unscaled width of the module image at construction; every setSize and redraw call multiplies
	 * it by the scale.
	 */
	private int _width;

	/**
	 * Workspace scale cached at construction and refreshed in completeModuleSelection;
	 * paintControl and updateWorkspaceModule read the scale from the workspace instead.
	 */
	private double _scale;
	
	/**
	 * Global input indices of a fail-safe module, filled by setInputs; stays null for other
	 * modules.
	 */
	private int[] _inputs;
	
	/**
	 * Global output indices of a fail-safe module, filled by setOutputs; stays null for other
	 * modules.
	 */
	private int[] _outputs;
	
	/**
	 * Parent workspace, also reached through getParent(); supplies scale, draw location, head
	 * module and selection state.
	 */
	private Workspace _workspace;

	/**
	 * Builds the control in a fixed order: position from the workspace, label-module terminal
	 * info, module image, fail-safe ST read settings, base image and clamp layout, size,
	 * identifiers, slot code, I/O indices, tooltip and drag-and-drop. moduleType 0 selects the
	 * clamp base descriptions and any other value the screw ones; longBaseModule and c1Selected
	 * apply only to modules that may take a long base.
	 */
	public WorkspaceModule(Workspace parent, int style, Module module, boolean withCrail, int moduleType, boolean longBaseModule, boolean c1Selected) 
	{
		super(parent, style);
		super.setName(module.getName());
		Image image = null;
		_module = module; 
		_workspace = parent; 
		boolean canBeLongBaseModule = false;
		
		// No context menu is built in the SETUP state; mouseDown returns early in that state, so
		// the menu is not used there.
		if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
			createContextMenu();
		
		_scale = parent.getScale();
		
		int selectedSubUnit = parent.getSelectedSubUnit();
		int selectedLinkedSubUnit = parent.getSelectedLinkedSubUnit();

		// The draw location is kept unscaled and only the control position is scaled, e.g. x 120
		// at scale 1.5 places the control at 180.
		_xDrawLoaction = parent.getCurrentDrawLocation(selectedSubUnit, selectedLinkedSubUnit);
		 
		_yDrawLocation = parent.getCurrentYAxisDrawLocation();
		setLocation((int) (_xDrawLoaction * _scale), (int) (_yDrawLocation * _scale));

		Module clampModule = null; 
		try
		{
			// Device id 0 looks the label module up by part number as an Integer key; all other
			// ids use the device id as a Short key, so the boxed key type differs between the two
			// cases.
			if (_module.getDeviceId() == 0)
				clampModule = PSSU.getInstance().getLabelModulesById().get(new Integer(_module.getDeviceId()+_module.getPartNumber()));
			else
				clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(_module.getDeviceId()));
		}
		catch(Exception e)
		{
			// A failed lookup is logged at level 4 and printed, and construction goes on with
			// whatever clampModule holds.
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "getBaseModuleImage", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
		// The terminal info holds every clamp layout chosen below; it comes from the label module,
		// not from _module.
		TerminalInfo tInfo = clampModule.getTerminalInfo();
		
		// The module image is looked up by module name and the head module's rugged flag.
		_image = _imageController.getModuleImage(_module.getName(), isRugged()); 
		// When no image matches the name, the module is renamed after the catalogue module with
		// the same device id, the project is marked unsaved, and the lookup is tried once more.
		if (_image == null)
		{
			System.out.println("ERROR: Image is null, for module name: " + _module.getName());
			
			Module cleanModule = null;
			try 
			{
				cleanModule = PSSU.getInstance().getModulesById().get(_module.getDeviceId());
			} 
			catch (PSSUException e) 
			{
				e.printStackTrace();
			}
			
			if(cleanModule != null && !_module.getName().equals(cleanModule.getName()))
			{				
				_module.setName(cleanModule.getName());
				_module.setRuggedName(cleanModule.getRuggedName());
				MainFrame.setSavedStatic(false);
			}
			
			_image = _imageController.getModuleImage(_module.getName(), isRugged());	
		}

		// Fail-safe modules under an INTERBUS head, outside SETUP, copy their ST read setting from
		// the unit's INTERBUS properties.
		if (_module.getType().equals(IPSSUP.FAILSAFE)) 
		{
			int headDeviceId = parent.getHeadModule().getDeviceId();
			
			if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState() && !PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
			{	
				Io io = _module.getModuleChoice().getIo();
				
				InterbusProperties props = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getInterbusProperties();
				if(props == null)
				{
					// fall back to the standard properties of the head module
					props = StInterbusProperties.getPropertiesOnDevice(headDeviceId);				
				}
	
	
				// The I/O block is taken from block switching only when the module choice has no
				// direct one.
				if((io == null) && (_module.getModuleChoice().getBlockSwitching() != null)){
					io = _module.getModuleChoice().getBlockSwitching().getIo();
				}
				
				if(io.getModuleSTConfig() == null) {
					io.setModuleSTConfig(new ModuleSTConfig());
				}
				
				// A module with both outputs and inputs ends up with the input value, because the
				// input assignment runs second and overwrites the output one.
				if(io.getOutput() != null) {
					io.getModuleSTConfig().setSTRead(props.getReadFSOut());							
				}
				
				if(io.getInput() != null) {
					io.getModuleSTConfig().setSTRead(props.getReadFSIn());				
				}
			}
		}
		
		// Every module except power supplies and device 3074 gets the C-rail or plain base image
		// below; those two take the PS base branch further down.
		if (((!(_module.getType().equals(IPSSUP.POWER_SUPPLY))) && !(_module.getDeviceId() == 3074))) 
		{
			// When either the with-C-rail or the without-C-rail clamp description is missing, both
			// the clamp and screw descriptions are copied from catalogue module 0xC03.
			if ((_module.getBModuleClamp().getWithoutCRail() == null) || (_module.getBModuleClamp().getWithCRail() == null)) 
			{
				try 
				{ 
					Module m = PSSU.getInstance().getModulesById().get(Short.valueOf(new Integer(0xC03).shortValue()));
					_module.setBModuleClamp(m.getBModuleClamp());
					_module.setBModuleScrew(m.getBModuleScrew());             
			   }
			   catch (PSSUException e) 
			   {   
					e.printStackTrace();
			   }
			}
	
		  // Modules with no power choice and not in the excluded name and device-id list may use a
		  // long base; device 771 is always forced to the long base.
		  if (_module.getModuleChoice().getPower() == null) 
		  {
				if( (!_module.getName().equals("PSSu E PD1")) 
						&& _module.getDeviceId()!=3075
						&& (_module.getDeviceId()!=3074)
						&& (_module.getDeviceId()!=5)
						&& (_module.getDeviceId()!=801)
						&& (_module.getDeviceId()!=802)
						&& (_module.getDeviceId()!=1027)
						&& (_module.getDeviceId()!=772)) 
				{
								if(_module.getDeviceId()==8) {
								} else if(_module.getDeviceId()==9){
								} else if(_module.getDeviceId()==7){
								}
									
									if(module.getDeviceId() == 771)
									{
										longBaseModule = true;
									}
									
									canBeLongBaseModule = true;
								// A module that may take a long base needs the long C-rail
								// variant; when it is missing, the descriptions are copied from
								// catalogue module 0x301.
								if ((_module.getBModuleClamp().getWithCRail2() == null)) 
								{
									try 
									{ 
										Module m = PSSU.getInstance().getModulesById().get(Short.valueOf(new Integer(0x301).shortValue()));
										_module.setBModuleClamp(m.getBModuleClamp());
										_module.setBModuleScrew(m.getBModuleScrew());             
									}
									catch (PSSUException e) 
									{   
										e.printStackTrace();
									}
								}
						}
			   }
		  
		  // module 772 is always placed with a C-rail
		  if(module.getDeviceId() == 772){
			  // Device 772 always takes the without-C-rail branch, whatever withCrail was passed.
			  withCrail = false;
		  }
		  
		  // Choice matrix: C-rail or not, clamp or screw, long or short base, and with C-rail also
		  // C1 or not. Example: withCrail true, moduleType 0, long base allowed, longBaseModule
		  // true, c1Selected false gives the WithCRail2 image and the long-base clamp layout with
		  // C-rail.
		  if (withCrail) 
		   	{  
					if (moduleType == 0) 
				  	{
							BModuleClamp bModule = module.getBModuleClamp();
									if(canBeLongBaseModule){
											// module and _module refer to the same object, so this
											// flag and the ones set on _module below belong to one
											// model.
											module.setBaseModule2(longBaseModule); 
											_module.setC1Selected(c1Selected);
											if (module.getBaseModule2()) {   	
												image = _imageController.getModuleImage(bModule.getWithCRail2().getName(), isRugged());
												_module.setCRail(true);
												_module.setBaseModule2(true);
												if(c1Selected){
													_clampInfo = tInfo.getTerminalWithCrail().getC1LongBase().getClamp();
												}else{
													_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
												}
											}
											else {
												image = _imageController.getModuleImage(bModule.getWithCRail().getName(), isRugged());
												_module.setCRail(true);
												_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp();
											}
							   } else {
										image = _imageController.getModuleImage(bModule.getWithCRail().getName(), isRugged());
										_module.setCRail(true);
										_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp();
							   }	
					} 
					else 
					{   
							BModuleScrew bModule = module.getBModuleScrew();
									if(canBeLongBaseModule){
											module.setBaseModule2(longBaseModule); 
											module.setC1Selected(c1Selected);
											if (module.getBaseModule2()) {   	
													image = _imageController.getModuleImage(bModule.getWithCRail2().getName(), isRugged());
													_module.setCRail(true);
													_module.setBaseModule2(true);
													if(c1Selected){
														_clampInfo = tInfo.getTerminalWithCrail().getC1LongBase().getClamp();
													}else{
														_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
													}
											} else {  
													image = _imageController.getModuleImage(bModule.getWithCRail().getName(), isRugged());
													_module.setCRail(true);
													_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp();
											} 
									}  else { 
											   image = _imageController.getModuleImage(bModule.getWithCRail().getName(), isRugged());
											   _module.setCRail(true);
											   _clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp();
									} 
					}	
					// The wide right-hand layout is recorded only when the terminal info defines
					// one.
					if(tInfo.getTerminalWithCrail().getWideBaseRHS() != null){
						_wideBaseRHSClampInfo = tInfo.getTerminalWithCrail().getWideBaseRHS().getClamp(); 
					}					
	    	}else {   
							// Without a C-rail there is no C1 variant, so c1Selected is only
							// stored on the model and the long base always uses the plain long
							// layout.
							if (moduleType == 0) 
							{
								BModuleClamp bModule = _module.getBModuleClamp();
								if(canBeLongBaseModule) {
										module.setBaseModule2(longBaseModule); 
										_module.setC1Selected(c1Selected);
										if (module.getBaseModule2()) {   
											image = _imageController.getModuleImage(bModule.getWithoutCRail2().getName(), isRugged());
											_module.setCRail(false);
											_module.setBaseModule2(true);
											_clampInfo = tInfo.getTerminalWithOutCrail().getLongBase().getClamp();
										}
										else {
											image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), isRugged());
											_module.setCRail(false);
											_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp();
										}
								} else { 
										bModule = _module.getBModuleClamp();
										image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), isRugged());
										_module.setCRail(false);
										_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp();
								}
							} else
							{
								BModuleScrew bModule = _module.getBModuleScrew();
	 
								if(canBeLongBaseModule) {
	
										module.setBaseModule2(longBaseModule); 
										_module.setC1Selected(c1Selected);
										if (module.getBaseModule2()) {   
												image = _imageController.getModuleImage(bModule.getWithoutCRail2().getName(), isRugged());
												_module.setCRail(false);
												_module.setBaseModule2(true);
												_clampInfo = tInfo.getTerminalWithOutCrail().getLongBase().getClamp();
										} else {
												image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), isRugged());
												_module.setCRail(false);
												_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp();
										}
								} else {
										bModule = _module.getBModuleScrew();
										image = _imageController.getModuleImage(bModule.getWithoutCRail().getName(), isRugged());
										_module.setCRail(false);  
										_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp();
								} 
							}	
	
							if(tInfo.getTerminalWithOutCrail().getWideBaseRHS() != null){
								_wideBaseRHSClampInfo = tInfo.getTerminalWithOutCrail().getWideBaseRHS().getClamp(); 
							}
	
	   		}
	 } else {
				// Power supplies and device 3074 never use a long base; the PS base image is used,
				// and the clamp layout is the short base with C-rail even when withCrail is false.
				_module.setBaseModule2(false);

		 		if (moduleType == 0)  
		 		{
		        	image = _imageController.getModuleImage(_module.getBModuleClamp().getPSBase().getName(), isRugged());
				}
				else
				{
		        	image = _imageController.getModuleImage(_module.getBModuleScrew().getPSBase().getName(), isRugged());
				}
		_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp();
	}
	_baseModuleImage = image;
		 
	if(_image == null) System.out.println("MOd: " + _module.getName());
	// The control height is the module image height plus the base image height plus the 30-pixel
	// label strip, e.g. 200 + 80 + 30 = 310, which is 155 at scale 0.5.
	int width = _image.getBounds().width;
	int height = _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
	_width = width;
    setPosition(module.getPosition());   
    setName(module.getName()); 
   	setDeviceId(module.getDeviceId());    
   	setId(module.getId());
   	// The link and remote ids are read from the module and written straight back into it, since
   	// these setters delegate to _module.
   	setLinkId(module.getLinkModuleStationId()); //linkId
   	setRemoteId(module.getWirelessRemoteID()); //remoteId
   	setType(module.getType());
	// Special module types get negative slot codes that paintControl turns into labels: -4, -5 and
	// -6 show PS, -9 shows SHT1 and -1 shows PD. All other modules keep their model slot.
	if(getType().equals(IPSSUP.OTHER) || getType().equals(IPSSUP.WIRELESS_BASE) || 
			getType().equals(IPSSUP.WIRELESS_REMOTE) || getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
		if(getDeviceId() == 7) {
			setSlotNumber(-4);
		} else if(getDeviceId() == 8) {
			setSlotNumber(-5);
		} else if(getDeviceId() == 9) {
			setSlotNumber(-6);
		} else if(getDeviceId() == 3) {
			setSlotNumber(-9);
		} else {
			setSlotNumber(-1);
		}		
	} else {
		setSlotNumber(module.getSlot());
	}
	setSize((int)(width * _scale), (int)(height * _scale));
	setEnabled(true);
	this.addFocusListener(this);
	this.addKeyListener(this);
	// Each call advances the global counters in WorkspaceController, so fail-safe numbering
	// follows the order in which modules are constructed.
	setInputs();
	setOutputs();
	updateWorkspaceToolTip();
	   	
	// The control accepts text drops for move, copy and link; in the SETUP state it is not made a
	// drag source, so modules can still be dropped onto but not dragged.
	int operations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;
	Transfer[] types = new Transfer[] {TextTransfer.getInstance()};
	
	DropTarget target = new DropTarget(this, operations);
	target.setTransfer(types); 
	target.addDropListener(this); 
	
	if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
	{
		DragSource source = new DragSource(this, operations);  
		source.setTransfer(types); 
		source.addDragListener(this); 
	}
}

	/**
	 * The rugged flag lives on the head module, so it is shared by every module in the workspace
	 * and affects all image lookups.
	 */
	public boolean isRugged() 
	{
		return _workspace.getHeadModule().isRugged();
	}

	public void setRugged(boolean rugged) 
	{
		_workspace.getHeadModule().setRugged(rugged);
	}
	
	public int getRemoteId() 
	{
		return _module.getWirelessRemoteID();
	}

	public void setRemoteId(int remoteId) 
	{
		_module.setWirelessRemoteID(remoteId);
	}

	public int getLinkId() 
	{
		return _module.getLinkModuleStationId();
	}

	public void setLinkId(int linkId) 
	{
		_module.setLinkModuleStationId(linkId);
	}

	/**
	 * Paints at the workspace scale: the label strip covers unscaled y 0 to 30, the module image
	 * starts at y 30 and the base image follows right below it. Nothing is painted until the
	 * workspace reports that it is loaded.
	 */
	public void paintControl(PaintEvent evt)
	{

		if ( !((Workspace) getParent()).isLoaded())
			return;

		SWTGraphics graphics = new SWTGraphics(evt.gc);
		ScaledGraphics scale = new ScaledGraphics(graphics);
		Workspace workspace = (Workspace) getParent();
		scale.scale(workspace.getScale());

		// Integer division: a 45-pixel-wide image gives 22 - 4 = 18 as the label x.
		double imageCenter = (_image.getBounds().width / 2) - 4;

		// The number shown comes from the workspace, which may count differently for PROFINET
		// units; _slotNumber only selects the fixed labels below.
		int slotNumber = ((Workspace) getParent()).getSlotNumber(_module, ((Workspace) getParent()).isPROFINETUnit());
		scale.drawImage(_image, 0, 30);		

		scale.drawImage(_baseModuleImage, 0, _image.getBounds().height + 30);

		if (_selected||_slotSelected) 
        {	
			// The highlight uses selection colours while the workspace has focus and grey
			// otherwise.
			if(_workspace.inFocus())
			{
				scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
				scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));         
			}
			else
			{
				scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
				scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY)); 	
			}
			// A temporary GC on the workspace measures the label text so the highlight matches its
			// extent; it is disposed straight away.
			GC forExtent = new GC(workspace);   
			Point stringDimensions = forExtent.stringExtent(""+slotNumber);
			// Labels of OTHER-type modules are measured as SHT1 for device 3 and as PD for every
			// other device.
			if(getType().equals(IPSSUP.OTHER)) {
				if(_module.getDeviceId()==3){//SHT
					stringDimensions = forExtent.stringExtent("SHT1");
				}	
				else{
					stringDimensions = forExtent.stringExtent("PD");
				}
			}
			forExtent.dispose();

			// Device 3 shifts the highlight 11 pixels left instead of 3, matching its label drawn
			// at imageCenter - 8.
			if(_module.getDeviceId()==3){//SHT
				scale.fillRectangle((int) imageCenter - (11), 0, stringDimensions.x + (int) (5 * _scale), stringDimensions.y + (int) (2 * _scale));
			}	
			else{
				scale.fillRectangle((int) imageCenter - (3), 0, stringDimensions.x + (int) (5 * _scale), stringDimensions.y + (int) (2 * _scale));
			}
		} 

		scale.setFont(IPSSUP.PSSU_FONT); //set the font each time

		// A negative slot code from the constructor picks a fixed label; any other value draws the
		// workspace slot number.
		if(_slotNumber == -1){
			scale.drawString("PD", (int) imageCenter, 0);
		} else if(_slotNumber == -4){
			scale.drawString("PS", (int) imageCenter, 0);
		} else if(_slotNumber == -5){
			scale.drawString("PS", (int) imageCenter, 0);
		} else if(_slotNumber == -6){
			scale.drawString("PS", (int) imageCenter, 0);
		} else if(_slotNumber == -9){
			scale.drawString("SHT1", (int) imageCenter - 8, 0);
		} else{
			scale.drawString(""+slotNumber, (int) imageCenter, 0);
		}

    	scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
    	scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK)); 	
    	// Debug mode adds remote and link ids, position, slot values and selection state at fixed
    	// offsets.
    	if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
		{
        	scale.drawString(getRemoteId() + " " + getLinkId(), (int) imageCenter, 15);
			scale.drawString(getPosition() + " ",  (int) imageCenter - 5, 100);
			scale.drawString(getSlotNumber() + " " + getModule().getSlot(),  (int) imageCenter - 5, 120);
			scale.drawString(isSelected() + " ",  5, 130);
		}
		if(_slotSelected)
		{
			scale.setLineStyle(SWT.LINE_DASH);
			scale.setLineWidth(5);
		}
		// Only the wrappers created here are disposed; the GC belongs to the paint event.
		scale.dispose();
		graphics.dispose();
		}

	public PointList getPointList()
	{
		return null;
	}
		
	/**
	 * Recomputes the module image, base image and clamp layout after the base choice changes.
	 * crailNum 1 requests the short base and 2 the long one. The base-module-2 flag is reset first
	 * and the C1 flag is taken from the argument, and the control height is adjusted at the end.
	 */
	public void updateWorkspaceModule(boolean withCrail, int moduleType, int crailNum, boolean c1Selected)
	{
		_image = _imageController.getModuleImage(_module.getName(), isRugged());
		_module.setCRail(withCrail);
		   	_module.setBaseModule2(false);

		   	_module.setC1Selected(c1Selected);
		// Clearing first means that when no branch below picks a layout, _clampInfo stays null.
		_clampInfo = null;
		Module clampModule = null; 
		try
		{
			if (_module.getDeviceId() == 0)
				clampModule = PSSU.getInstance().getLabelModulesById().get(new Integer(_module.getDeviceId()+_module.getPartNumber()));
			else
				clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(_module.getDeviceId()));
		}
		catch(Exception e)
		{
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "getBaseModuleImage", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
		TerminalInfo tInfo = clampModule.getTerminalInfo();

				// Modules without a long C-rail variant that are power modules or in the fixed
				// name and id list only get short bases; all others use crailNum.
				if ((_module.getBModuleClamp().getWithCRail2() == null) 
						&& ((_module.getModuleChoice().getPower() != null) 
						|| (_module.getName().equals("PSSu E PD1")) 
						|| (_module.getDeviceId()==3075)
						|| (_module.getDeviceId()==3074) 
						|| (_module.getDeviceId()==801) 
						|| (_module.getDeviceId()==802)
						|| (_module.getDeviceId()==1027)) ) {   
				   
				   // Power supplies and device 3074 use the PS base image with the short-base
				   // clamp layout with C-rail, whatever withCrail says.
				   if ((_module.getType().equals(IPSSUP.POWER_SUPPLY)) || (_module.getDeviceId()==3074) ) 
				   {
					   
					   PSBase pbModule;
					   if (moduleType == 0) 
					   {
						   pbModule = _module.getBModuleClamp().getPSBase();	
					   }
					   else 
					   {
						   pbModule =  _module.getBModuleScrew().getPSBase();
					   }
	
					   _baseModuleImage = _imageController.getModuleImage(pbModule.getName(), isRugged()); 
					   _clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp(); 
								   
				   }
				   else
				   {
						   // Missing short-base descriptions are filled in from catalogue module
						   // 0xC03, as in the constructor.
						   if ((_module.getBModuleClamp().getWithoutCRail() == null) || (_module.getBModuleClamp().getWithCRail() == null)) 
						   {
							   try 
							   {
								   Module m = PSSU.getInstance().getModulesById().get(Short.valueOf(new Integer(0xC03).shortValue()));
								   _module.setBModuleClamp(m.getBModuleClamp());
								   _module.setBModuleScrew(m.getBModuleScrew());             
							   }
							   catch (PSSUException e) 
							   {   
								   e.printStackTrace();
							   }
						   }
					   	   
					   BModuleClamp bModuleC = _module.getBModuleClamp(); 
					   BModuleScrew bModuleS = _module.getBModuleScrew();  
					   if (withCrail) 
					   {
							if (moduleType == 0) 
							{
								WithCRail with = bModuleC.getWithCRail();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
							} 
							else 
							{
								WithCRail with = bModuleS.getWithCRail();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
							} 
							_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp(); 
							// As in the constructor, the wide right-hand layout is only set when
							// the terminal info defines one.
							if(tInfo.getTerminalWithCrail().getWideBaseRHS() != null)
								_wideBaseRHSClampInfo = tInfo.getTerminalWithCrail().getWideBaseRHS().getClamp(); 
						 }
					   else 
					   {   
							if (moduleType == 0) 
							{
								BModuleClamp bModule = _module.getBModuleClamp();
								WithoutCRail without = bModule.getWithoutCRail();
								_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());  
							}
							else 
							{
								BModuleScrew bModule = _module.getBModuleScrew();
								WithoutCRail without = bModule.getWithoutCRail(); 
								_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());  
							}
							_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp(); 
							if(tInfo.getTerminalWithOutCrail().getWideBaseRHS() != null)
								_wideBaseRHSClampInfo = tInfo.getTerminalWithOutCrail().getWideBaseRHS().getClamp(); 
					   }
					   
					}
					   
				}	
				else 	
				{    
					   // Any crailNum other than 1 sets the long-base flag; values other than 1 or
					   // 2 then match no branch below, which keeps the previous base image and
					   // leaves _clampInfo null.
					   if (crailNum == 1) 
					   {
					   	   _module.setBaseModule2(false);
					   } 
					   else 
					   {
						   _module.setBaseModule2(true);
					   }
					   
					   // A missing long C-rail variant is copied from catalogue module 0x301
					   // before the long base is chosen.
					   if (_module.getBModuleClamp().getWithCRail2() == null) 
					   {
						   try 
						   { 
							   Module m = PSSU.getInstance().getModulesById().get(Short.valueOf(new Integer(0x301).shortValue()));
							   _module.setBModuleClamp(m.getBModuleClamp());
							   _module.setBModuleScrew(m.getBModuleScrew());             
					   }
					   catch (PSSUException e) 
					   {   
							e.printStackTrace();
					   }
					}
			
				   BModuleClamp bModuleC = _module.getBModuleClamp(); 
				   BModuleScrew bModuleS = _module.getBModuleScrew(); 
				   
				   if (withCrail && (crailNum == 1)) 
				   { 
						if (moduleType == 0) 
						{
							WithCRail with = bModuleC.getWithCRail();
							_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
						} 
						else 
						{
							WithCRail with = bModuleS.getWithCRail();
							_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
						} 
						_clampInfo = tInfo.getTerminalWithCrail().getShortBase().getClamp(); 
				} 
				else if (!withCrail && (crailNum == 1)) 
				{   
						if (moduleType == 0) 
						{
							WithoutCRail without = bModuleC.getWithoutCRail();
							_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());  
						}
						else 
						{
							WithoutCRail without = bModuleS.getWithoutCRail();
							_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());  
						}
						_clampInfo = tInfo.getTerminalWithOutCrail().getShortBase().getClamp(); 
				} 
				else if (withCrail && (crailNum == 2)) 
				{   	
					// With the recommended-base option on, the C1 variant is used only when it
					// exists and is marked recommended, and then the C1 flag is set; otherwise the
					// plain long base is used. With the option off, the C1 flag stored from the
					// argument decides.
					if (WorkspaceController.getInstance().getUseRecommendedbaseModule()) 
					{ 
						if(moduleType == 0) {
							if(bModuleC.getWithC1CRail() != null) { 
								if (bModuleC.getWithC1CRail().getRecommended() == true) {
									WithC1CRail with = bModuleC.getWithC1CRail();	
									_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged()); 			
									_module.setC1Selected(true);
									_clampInfo = tInfo.getTerminalWithCrail().getC1LongBase().getClamp();	
								} else {
									WithCRail2 with = bModuleC.getWithCRail2();
									_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
									_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
								} 
							} else {
								WithCRail2 with = bModuleC.getWithCRail2();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
								_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
							}
						} else {
							if(bModuleS.getWithC1CRail() != null) {
								if (bModuleS.getWithC1CRail().getRecommended() == true) {
									WithC1CRail with = bModuleS.getWithC1CRail();	
									_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
									_module.setC1Selected(true);
									_clampInfo = tInfo.getTerminalWithCrail().getC1LongBase().getClamp();
								} else {
									WithCRail2 with = bModuleS.getWithCRail2();
									_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
									_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
								}
							} else {
								WithCRail2 with = bModuleS.getWithCRail2();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
								_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
							}
						}
					} else {
						if(_module.getC1Selected()) 
						{
							if (moduleType == 0) 
							{
								WithC1CRail with = bModuleC.getWithC1CRail();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged()); 
							}
							else 
							{
								WithC1CRail with = bModuleS.getWithC1CRail();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
							} 
							_clampInfo = tInfo.getTerminalWithCrail().getC1LongBase().getClamp();
						}
						else 
						{
							if (moduleType == 0) 
							{
								WithCRail2 with = bModuleC.getWithCRail2();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
							} 
							else 
							{
								WithCRail2 with = bModuleS.getWithCRail2();
								_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
							} 
							_clampInfo = tInfo.getTerminalWithCrail().getLongBase().getClamp();
						}
					}
				} 
				else if (!withCrail && (crailNum == 2)) 
				{   
					// A long base without C-rail has no C1 form and always uses the long-base
					// clamp layout without C-rail.
					if (moduleType == 0) 
					{
						WithoutCRail2 without = bModuleC.getWithoutCRail2();
						_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
					}
					else 
					{
						WithoutCRail2 without = bModuleS.getWithoutCRail2();
						_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
						
					}
					_clampInfo = tInfo.getTerminalWithOutCrail().getLongBase().getClamp(); 
				} 
		   }	
	   	// Only the height is recomputed; the width stays at the value from construction, and both
	   	// are scaled with the current workspace scale.
	   	int height = _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
		setSize((int)(_width * _workspace.getScale()), (int)(height * _workspace.getScale()));
		updateWorkspaceToolTip();		
	}
		
	public void setYDrawLocation(int yLocation)
	{
		super.setYDrawLocation(yLocation);
	}
	
	/**
	 * Left clicks clear CTRL_HELD and SHIFT_HELD unless the state mask equals the given value
	 * exactly, so a mask that combines several modifiers also clears them. Other buttons open a
	 * context menu, but only outside SETUP.
	 */
	public void mouseDown(MouseEvent e)
	{
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
		{
			if (e.button == 1) 
			{  
				if (e.stateMask != 262144) 
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
				if (e.stateMask != 131072) 
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
			}
			return;
		}
		else
		{
			if (e.button == 1) 
			{  
				if (e.stateMask != 262144) 
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);

				if (e.stateMask != 131072) 
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
			}
			else 
			{
				if (isSelected()) 
				{
					// With more than one module selected, the multi-module menu is built instead
					// of this module's menu.
					if (((WorkspaceController.getInstance().getCurrentWorkspace()).getSelectedModules()).length > 1)
						ContextMenuGenerator.getInstance().generateModulesContextMenu(_contextMenu, this);
					else
					{
						ContextMenuGenerator.getInstance().generateModuleContextMenu(_contextMenu, _module, this);
						forceFocus();
					}
				}
				else 
				{
					// An unselected module takes focus first, so focusGained selects it before the
					// menu is filled.
					forceFocus();
					if (((WorkspaceController.getInstance().getCurrentWorkspace()).getSelectedModules()).length > 1)
						ContextMenuGenerator.getInstance().generateModulesContextMenu(_contextMenu, this);
					else
						ContextMenuGenerator.getInstance().generateModuleContextMenu(_contextMenu, _module, this);
				}
			}
		}
	}
	
	/**
	 * Ctrl plus focus on an already selected module deselects it and hands focus to the workspace.
	 * Any other focus gain makes this module the selection, and both paths then mirror the
	 * workspace selection into the tree.
	 */
	public void focusGained(FocusEvent evt)
	{		
		if (PilzStateManager.getSoleInstance().getState("CTRL_HELD").getState() && isSelected()) 
		{
			setSelected(false);
			if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
			{
				redraw(0, 0, (int) (_width * _scale), (int) (this.getHeight() * _scale), true);
			}
			else
			{
				// Only the label strip, the top 30 unscaled pixels, is redrawn; debug mode redraws
				// the whole control because it draws overlays further down.
				redraw(0, 0, (int) (_width * _scale), (int) (30 * _scale), false);
			}
			_workspace.forceFocus();
			// After deselection the sub units follow the workspace's selected module, not this
			// one.
			_workspace.setSelectedSubUnit(_workspace.getSelectedModule().getWirelessRemoteID());
			_workspace.setSelectedLinkModuleSubUnit(_workspace.getSelectedModule().getLinkModuleStationId());
		    
			TableTreeController.setSelectionType(4);
		    TableTreeController.setTreeSelection(
		    		WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), 
		    		_workspace.getSelectedModules());
		} 
		else 
		{
			 _workspace.setSelectedSubUnit(this.getRemoteId());
			 _workspace.setSelectedLinkModuleSubUnit(this.getLinkId());
			 
		     completeModuleSelection();
		     TableTreeController.setSelectionType(4);
		     TableTreeController.setTreeSelection(
		    		 WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), 
		    		 _workspace.getSelectedModules());
		}
	} 
	 
	/**
	 * Creates the menu and all its tree variants, then fills it for this single module.
	 */
	protected void createContextMenu()
	{
		_contextMenu = new ContextMenu();
		_contextMenu.createActions();
		_contextMenu.createTreeModuleContextMenu();
		_contextMenu.createTreeModulesContextMenu();
		_contextMenu.createTreeExtraBaseModuleContextMenu();
		_contextMenu.createTreeKompaktModuleContextMenu();
		ContextMenuGenerator.getInstance().generateModuleContextMenu(_contextMenu, _module, this);
	}	
	
	public ContextMenu getContextMenu()
	{
		return _contextMenu;
	}
	
	public Image getBaseModuleImage()
	{
		return _baseModuleImage;
	}
	
	public Clamp[] getClampInfo()
	{
		return _clampInfo;
	}

	public Clamp[] getWideBaseRHSClampInfo() 
	{
		return _wideBaseRHSClampInfo;
	}
	
	/**
	 * Makes this module the single selection. It clears slot highlights, sets the workspace sub
	 * unit from the position, marks the module selected, refreshes the context menu and base
	 * selections, sets the module state flags and recalculates the status bar.
	 */
	public void completeModuleSelection()
	{
		Workspace workspace = (Workspace) getParent();
		boolean multiSelect = false;
		if ( !multiSelect )
		{
			// The menu is not regenerated in SETUP, where none was created.
			if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
				ContextMenuGenerator.getInstance().generateModuleContextMenu(_contextMenu, _module, this);
			 
			workspace.deselectAllSlots();
			workspace.setSelectedSubUnitFromPos(this.getPosition());
		}
		else
		{
			_workspace.forceFocus();
		}	
		
		_scale = _workspace.getScale();
		_selected = true;
		if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
		{
			redraw(0, 0, (int) (_width * _scale), (int) (this.getHeight() * _scale), false);
		}
		else
		{
			// This redraw covers 20 unscaled pixels of the strip, while the deselect paths redraw
			// 30.
			redraw(0, 0, (int) (_width * _scale), (int) (20 * _scale), false);
		} 

		ContextMenuGenerator.getInstance().setTheBaseSelections(_contextMenu, _module);
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
		
		// PD_MODULE_SELECTED is set only for a fixed list of module names and cleared for all
		// others; the link and wireless selection flags are always cleared here.
		if(_module.getName().equals("PSSu E PD") || _module.getName().equals("PSSu E PD1") || _module.getName().equals("PSSu E AI SHT1") || _module.getName().equals("PSSu E PS-P +/-10V") || _module.getName().equals("PSSu E PS-P +/- 15V") || _module.getName().equals("PSSu E PS-P 5V"))
		{
			PilzStateManager.getSoleInstance().getState("PD_MODULE_SELECTED").setState(true);
		}
		else
		{
			PilzStateManager.getSoleInstance().getState("PD_MODULE_SELECTED").setState(false);
		}
		
		PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);

		StatusbarSizeComp.getSoleInstance().recalc();
	}
	
	/**
	 * The selection is kept while module properties are displayed, but MODULESELECTED and
	 * FSMODULESELECTED are cleared on every focus loss.
	 */
	public void focusLost(FocusEvent evt)
	{	  
		if(!PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").getState())
		{
			this.setSelected(false);
			if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
			{
				redraw(0, 0, (int) (_width * _scale), (int) (this.getHeight() * _scale), true);
			}
			else
			{
				redraw(0, 0, (int) (_width * _scale), (int) (30 * _scale), false);
			}
		}
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
	}
	
	public void dragOver(DropTargetEvent evt)
	{
		// The slot is highlighted only once per drag, while it is not yet marked.
		if (!isSelectedSlot()) 
		{
		  WorkspaceController.getInstance().highlightSlot(this.getPosition());
		}
		// A dashed line at x 0 reaching 1400 unscaled pixels down marks the insertion point; a new
		// GC is made and disposed on every dragOver event.
		GC gc = new GC(this);
		SWTGraphics graphics = new SWTGraphics(gc);
		ScaledGraphics scale = new ScaledGraphics(graphics);
		scale.scale(_scale);
		scale.setLineStyle(SWT.LINE_DASH);
		scale.setLineWidth(1);
		scale.drawLine(0,0,0,1400);
		scale.dispose();
		graphics.dispose();
		gc.dispose();
	}
	
	public void dragEnter(DropTargetEvent event)
	{
		
	}
	
	public void dragLeave(DropTargetEvent event)
	{
		
	}
	
	/**
	 * Registers this control as the moving module and sets the dragging flag that drop uses to
	 * tell a move from a palette insert.
	 */
	public void dragStart(DragSourceEvent event)
	{
		 WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSelected(); 
		 setSelected(true); 
		 WorkspaceController.getInstance().setMovingModule(this);
		 WorkspaceController.getInstance().setIsDraggingAModule(true);
	}
	
	public void dragSetData(DragSourceEvent event)
	{
		if (TextTransfer.getInstance().isSupportedType(event.dataType)) 
		{
			// The dragged data is the module name as text.
			event.data = getName();
		}
	} 

	public void dragFinished(DragSourceEvent event)
	{
		WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSlotNumber();  
	}	
	
	public void drop(DropTargetEvent evt)
	{
 
		// The sub unit is set from this module's remote id before any action runs, so the action
		// works on this module's sub unit.
		_workspace.setSelectedSubUnit(this.getRemoteId());
		MainFrame app = (MainFrame)MainFrame.getInstance();
		if(WorkspaceController.getInstance().IsDraggingAModule())
		{
			//move the module
			UndoRedoMoveModuleAction moveModuleAction = new UndoRedoMoveModuleAction(this);
			UndoRedoController.getInstance().addAction(moveModuleAction);
			moveModuleAction.execute();
			redraw();
		}
		else
		{
			// Palette drops are handled only when this slot is highlighted; selection[0] requires
			// at least one selected item in the palette tree.
			if(isSelectedSlot()) 
			{
				TreeItem selection[] = app.getDevicePalette().getPaletteTree().getSelection();
				
				// The palette item name picks the action: wireless base, wireless remote, link
				// pair, or a plain insert at this module's position.
				if(selection[0].getText().equalsIgnoreCase("PSSu WB S IDN"))
				{				 
					UndoRedoAddWirelessBaseModuleAction addModuleAction = 
						new UndoRedoAddWirelessBaseModuleAction(selection[0].getText());
					addModuleAction.execute();
					WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
				    TableTreeController.setTreeSelection(
				    		WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), 
				    		-1);  
				} 
				else if(selection[0].getText().equalsIgnoreCase("PSSu WR S IDN"))
				{
					UndoRedoAddWirelessRemoteModuleAction addModuleAction = 
						new UndoRedoAddWirelessRemoteModuleAction(true, selection[0].getText());
					addModuleAction.execute();
					WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
				    TableTreeController.setTreeSelection(
				    		WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), 
				    		-1);  
				}
				else if(selection[0].getText().equalsIgnoreCase("PSSu XB F") || selection[0].getText().equalsIgnoreCase("PSSu XR F"))
				{
					UndoRedoInsertLinkModulesAction insertModuleAction = 
						new UndoRedoInsertLinkModulesAction("PSSu XB F", _position);
					insertModuleAction.execute();
					WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
				    TableTreeController.setTreeSelection(
				    		WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), 
				    		-1);  				
				}
				else 
				{
					UndoRedoInsertModuleAction addModuleAction = 
						new UndoRedoInsertModuleAction(selection[0].getText(), _position);
					addModuleAction.execute();
					redraw();
				}
				redraw();
			}
			redraw();
		}
	}
	public void dropAccept(DropTargetEvent event)
	{
			
	}
	
	public boolean isSelected()
	{
		return _selected;
	}
	
	public void setSelected(boolean selected)
	{
		_selected = selected;
	}

	public boolean isSelectedSlot()
	{
		return _slotSelected;
	}

	public void setSelectedSlot(boolean slotSelected)
	{
		_slotSelected = slotSelected;
	}
	
	public Module getModule()
	{
		return _module;
	}
	
	public void setModule(Module module)
	{
		_module = module;
	}
	
	/**
	 * Unscaled height, using the same formula as the constructor; callers multiply it by the scale
	 * for redraws.
	 */
	public int getHeight()
	{
		return _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
	}
		
	public int getXLocation()
	{
		return _image.getBounds().x;
	}
	
	/**
	 * Only fail-safe modules get input indices, and here block switching I/O is preferred over the
	 * direct I/O. Each input takes the next global index: with the counter at 5, a module with 3
	 * inputs gets {5, 6, 7} and leaves the counter at 8. Calling the method again reallocates the
	 * array and advances the counter further.
	 */
	public void setInputs()
	{ 
		if (_module.getType().equals(IPSSUP.FAILSAFE)) 
		{
			Io io;
			 
			if(_module.getModuleChoice().getBlockSwitching() != null) {
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			} else { 
				io = _module.getModuleChoice().getIo();
			}
		 
			if((io != null) && (io.getInput() != null)) 
			{
				int numInputs = io.getInput().getNumInputs();
				_inputs = new int[numInputs];
				for (int i = 0; i < numInputs; i++) 
				{
					int inputCount = WorkspaceController.getInstance().getCurrentInputCount();  
					WorkspaceController.getInstance().setCurrentInputCount(++inputCount);		 
					int inputIndex = inputCount -1;
					_inputs[i] = inputIndex;
				}
			}
		}	
	}
	
	/**
	 * Requires a fail-safe module with inputs, since _inputs is otherwise null.
	 */
	public int getInput(int index)
	{
		return _inputs[index];
	}
	
	public int[] getInputs()
	{
		return _inputs;
	}
	
	/**
	 * Works the same way as setInputs with the global output counter.
	 */
	public void setOutputs()
	{
		if (_module.getType().equals(IPSSUP.FAILSAFE)) 
		{ 
			Io io = null;
			
			if(_module.getModuleChoice().getBlockSwitching() != null) {
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			} else { 
				io =  _module.getModuleChoice().getIo();
			}
			
			if((io != null) && (io.getOutput() != null)) 
			{
				int numOutputs = io.getOutput().getNumOutputs();
				_outputs = new int[numOutputs];
				for (int i = 0; i < numOutputs; i++) 
				{
					int outputCount = WorkspaceController.getInstance().getCurrentOutputCount();
					WorkspaceController.getInstance().setCurrentOutputCount(++outputCount);		 
					int outputIndex = outputCount -1;
					_outputs[i] = outputIndex;
				}
			}
		}
	}
	
	public int[] getOutputs()
	{
		return _outputs;
	}
	
	public int getOutput(int index)
	{
		return _outputs[index];
	}
	
	/**
	 * Both count methods require the matching array to have been created by setInputs or
	 * setOutputs.
	 */
	public int getInputCount()
	{
		return _inputs.length;
	}
	
	public int getOutputCount()
	{
		return _outputs.length;
	}
	
	public void paint(ScaledGraphics graphics)		
    {		
    	
    }
	
	/**
	 * The two tooltip methods differ only in the last flag passed to getToolTipText.
	 */
	public void updateWorkspaceToolTip()
	{
		setToolTipText(getToolTipText(_workspace.getUnit(), _module, false, false));
	}
	
	public void updateWorkspaceToolTipForXRPS()
	{
		setToolTipText(getToolTipText(_workspace.getUnit(), _module, false, true));
	}
}
