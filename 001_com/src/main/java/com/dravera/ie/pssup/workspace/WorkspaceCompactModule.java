/*
 * Shows one compact module as an SWT control in the workspace: it draws the module image with a
 * slot number above it and acts as a drag source and drop target. The constructor links the
 * control to its Module, fills in a missing connector and picks short-base or long-base clamp data
 * from terminal info. It then places itself at the workspace's current draw location and, for
 * non-embedded modules, registers focus, key and drag-and-drop listeners. Selection runs from
 * focus events into completeModuleSelection, which updates the workspace, the context menu and
 * named flags in the shared state manager. Failsafe modules reserve input and output indexes from
 * counters held by WorkspaceController, so the order of construction decides the numbering.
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
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.KompaktModuleConnector;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.NarrowConnector;
import com.dravera.ie.pssup.model.project.TerminalInfo;
import com.dravera.ie.pssup.model.project.WideConnector;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.util.ArrayList;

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

/**
 * Workspace compact module...
 */
public class WorkspaceCompactModule extends WorkspaceTemplateModule implements IWorkspaceModule
{
   /**
    * The model object this control shows; the remote-id and link-id getters and setters read and
    * write through it, so replacing it with setModule changes what they report.
    */
   protected Module _compactModule = null;

   /**
    * The parent passed to the constructor, kept typed as Workspace to reach its scale, head
    * module, unit and selection methods without a cast.
    */
   private Workspace _workspace;

   /** An array of clamp info from the xml */
   protected Clamp[] _clampInfo;

   /** An array of clamp info from the xml */
   protected Clamp[] _wideBaseRHSClampInfo;

   /** Is this module selected? */
   protected boolean _selected;

   /** Is the slot image selected */
   protected boolean _slotSelected;

   /**
    * Unscaled image width, or 0 for embedded modules; multiplied by _scale to bound the region
    * repainted for the selection mark.
    */
   private int _width;

   /** The applied scale */
   private double _scale;
   
   /** The array of outputs */
   private int[] _outputs;
   
   /** The array of inputs */
   private int[] _inputs;

   /**
   * Create a new workspace KompaktModule 
   * @param parent The parent unit
   * @param style The ui style
   * @param compactModule the base module object
   * @param isNarrowConnectorSelected whether the narrow connector is used
   */
  public WorkspaceCompactModule(Workspace parent, int style, Module  compactModule, boolean isNarrowConnectorSelected)
  {   
    super(parent, style);
    super.setName(compactModule.getName());
    _workspace = parent;
    this._compactModule = compactModule;
    // The scale is cached here and re-read only in completeModuleSelection; the focus redraws use
    // this cached value.
    _scale = parent.getScale();
    
    // In SETUP state no context menu is created here.
    if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
    {
      this.createContextMenu();
    }
    
    // A module without a connector gets one matching the caller's choice: a NarrowConnector when
    // narrow is selected, otherwise a WideConnector, and only one of the two is set.
    if(_compactModule.getKompaktModuleConnector() == null)
    {
      KompaktModuleConnector kModuleConnector = new KompaktModuleConnector();
      kModuleConnector.setIsNarrowConnectorSelected(isNarrowConnectorSelected);
      if(isNarrowConnectorSelected)
        kModuleConnector.setNarrowConnector(new NarrowConnector());
      else
        kModuleConnector.setWideConnector(new WideConnector());
      _compactModule.setKompaktModuleConnector(kModuleConnector);
    }
    
    // A connector type of -1 counts as unset and becomes 0 for narrow or 1 for wide; the connector
    // flag is forced to agree even when the connector already existed.
    if(compactModule.getCompactConnectorType() == -1)
    {
      _compactModule.getKompaktModuleConnector().setIsNarrowConnectorSelected(isNarrowConnectorSelected);
      _compactModule.setCompactConnectorType(isNarrowConnectorSelected ? 0 : 1);
    }

    Module clampModule = null;
    try {
    	// The label-module key depends on the device id: device id 0 uses an Integer built from
    	// device id and part number, any other id uses a Short of the device id. Boxed Integer and
    	// Short keys never compare equal, so the map needs keys of the matching type for each
    	// case.
    	if (_compactModule.getDeviceId() == 0 )
    		clampModule = PSSU.getInstance().getLabelModulesById().get(new Integer(_compactModule.getDeviceId() + _compactModule.getPartNumber()));
    	else
    		clampModule = PSSU.getInstance().getLabelModulesById().get(new Short(_compactModule.getDeviceId()));
      
    } catch (Exception e) {
	    // A failed lookup is logged with its stack trace and printed; construction is not aborted
	    // here.
	    ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "getBaseModuleImage", StackTraceUtil.getStackTrace(e));
	    e.printStackTrace();
    }
    
    // Clamp data comes from the label module found above, not from _compactModule itself.
    TerminalInfo info = clampModule.getTerminalInfo();

    
    // Narrow connector selects the short base clamps and wide selects the long base clamps, judged
    // by the compact module's connector flag.
    if(_compactModule.getKompaktModuleConnector().getIsNarrowConnectorSelected())
    {
      _clampInfo = info.getTerminalWithOutCrail().getShortBase().getClamp();
    }  
    else
    {
      _clampInfo = info.getTerminalWithOutCrail().getLongBase().getClamp();
    }
    
    // Compact modules carry no right-hand wide-base clamps, so callers of getWideBaseRHSClampInfo
    // get an empty array rather than null.
    _wideBaseRHSClampInfo = new Clamp[0];
    
    this.setPosition(compactModule.getPosition());
    this.setName(compactModule.getName());
    this.setDeviceId(compactModule.getDeviceId());
    this.setId(compactModule.getId());
    // These setters write back into the same Module the values were read from, so the model's link
    // and remote ids keep their values.
    this.setLinkId(compactModule.getLinkModuleStationId());
    this.setRemoteId(compactModule.getWirelessRemoteID()); 
     
    this.setType(compactModule.getType());
    
    // The position comes from the workspace's current draw location for the selected sub-unit and
    // linked sub-unit, so placement follows whatever sub-units are selected at construction time.
    int selectedSubUnit = parent.getSelectedSubUnit();
    int selectedLinkedSubUnit = parent.getSelectedLinkedSubUnit();
        
    _xDrawLoaction = parent.getCurrentDrawLocation(selectedSubUnit,selectedLinkedSubUnit);
    _yDrawLocation = parent.getCurrentYAxisDrawLocation();
    
    // Draw coordinates stay unscaled and only the control location is multiplied; x 100 at scale
    // 1.5 gives 150, truncated by the int cast.
    this.setLocation((int)(_xDrawLoaction*_scale),(int)(_yDrawLocation*_scale));
    
    // The image depends on the rugged flag, which isRugged reads through the workspace head
    // module.
    _image = _imageController.getModuleImage(compactModule, this.isRugged());
    
    int width = _image.getBounds().width;
    _width = width;
    // 30 unscaled pixels above the image hold the slot-number label; paintControl draws the image
    // at y 30 and getHeight adds the same 30.
    int height = _image.getBounds().height+30;
    
    // Embedded modules take no space and register no listeners, but still call setInputs and
    // setOutputs, so they consume indexes from the shared counters.
    if(this.getEmbedded())
    {
      _width=0;
      this.setSize(0,0);
      this.setInputs(); 
      this.setOutputs();   	
      
    }
    else
    {
      // A 40 by 120 image at scale 0.5 gives a 20 by 75 control, since the height includes the
      // 30-pixel label band.
      this.setSize((int) (width *_scale), (int) (height *_scale));
      this.setEnabled(true);
      this.addFocusListener(this);
      this.addKeyListener(this);
      
      this.setInputs(); 
      this.setOutputs();
      
      this.updateWorkspaceToolTip();
                
      // Text is the only transfer type; the drag payload is the module name supplied by
      // dragSetData.
      Transfer[] types = new Transfer[] { TextTransfer.getInstance()};
      int operations = DND.DROP_MOVE| DND.DROP_COPY | DND.DROP_LINK;
      DropTarget target = new DropTarget(this, operations);
      target.setTransfer(types);
      target.addDropListener(this);
      
      // Dragging is disabled in SETUP state by not creating a DragSource at all, while the drop
      // target stays active.
      if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
      {
        DragSource source = new DragSource(this, operations);
        // Provide data in Text format
        source.setTransfer(types);
        source.addDragListener(this);
      }
    }
  }
  
  /**
   * This method will create the context menu actions
   */
  private void createContextMenu()
  {
    // Embedded modules never get a context menu.
    if(this.getEmbedded())
      return;
     
    _contextMenu = new ContextMenu();
    
    // The menu is built in stages: actions first, then the generic and compact-module tree menus,
    // and last the generator fits it to this module's model and control.
    _contextMenu.createActions();
    _contextMenu.createTreeModulesContextMenu();
    _contextMenu.createTreeKompaktModuleContextMenu();
    ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
    menu.generateModuleContextMenu(_contextMenu, _compactModule, this);
  }
  
  /**
   * {@inheritDoc}
   * getter for rugged mode from workspace module
   */
  public boolean isRugged()
  {
    // Rugged state lives on the workspace head module, so this getter and setRugged share that
    // flag rather than keeping one per compact module.
    return _workspace.getHeadModule().isRugged();
  }
  
  /**
   * {@inheritDoc}
   * setter for rugged mode in the module logic
   */
  public void setRugged(boolean rugged)
  {
    _workspace.getHeadModule().setRugged(rugged);
  }
  
  /**
   * Used to update the KompaktModule.
   */
  public void updateCompactModule()
  {
    // Rebuilds image, connector, clamps and size after the model changed; unlike the constructor
    // it takes the connector kind from the unit when none exists and reads terminal info from the
    // module itself.
    _image = _imageController.getModuleImage(_compactModule, this.isRugged());
    
    if(_compactModule.getKompaktModuleConnector() == null)
    {
      // Unit connector type 0 means narrow; any other value, such as 1, gives a WideConnector.
      boolean isNarrowConnectorSelected = (_workspace.getUnit().getCompactConnectorType() == 0) ? true : false;
      KompaktModuleConnector connector = new KompaktModuleConnector();
      connector.setIsNarrowConnectorSelected(isNarrowConnectorSelected);
      if(isNarrowConnectorSelected)
        connector.setNarrowConnector(new NarrowConnector());
      else
        connector.setWideConnector(new WideConnector());
      _compactModule.setKompaktModuleConnector(connector);
    }
    
    TerminalInfo info = _compactModule.getTerminalInfo();  
    
    if(_compactModule.getKompaktModuleConnector().getIsNarrowConnectorSelected())
      _clampInfo = info.getTerminalWithOutCrail().getShortBase().getClamp();
    else
      _clampInfo = info.getTerminalWithOutCrail().getLongBase().getClamp();
    
    int width = _image.getBounds().width;
    int height = _image.getBounds().height + 30;
    
    // The size here is multiplied by the workspace scale, like the constructor and
    // updateWorkspaceModule.
    this.setSize((int) (width * _workspace.getScale()), (int) (height * _workspace.getScale()));
    
    this.redraw();
  }
  
  /**
   * Complete the selection logic after a mousedown
   */
  public void completeModuleSelection()
  {
    Workspace workspace = (Workspace) this.getParent();
    boolean multiSelect = false;
    
    // Embedded modules take a short path: the workspace clears slot selection and picks the
    // sub-unit from this module's position, then the status bar is refreshed. setSelected leaves
    // _selected false for them, and no redraw, menu update or state flag change happens.
    if(this.getEmbedded())
    {
    if(!multiSelect)
    {
      workspace.deselectAllSlots();
      workspace.setSelectedSubUnitFromPos(getPosition());
    }
    else
    {
      _workspace.forceFocus();
    }

    _scale = _workspace.getScale();
    this.setSelected(true);
    
    // update statusbar to show what's selected
    StatusbarSizeComp.getSoleInstance().recalc();
    return;
    }
  
    if(!multiSelect)
    {
      // The context menu is regenerated only outside SETUP state, matching the constructor, which
      // builds it only then.
      if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
      {
        ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
      
        // this will generate the correct context menu based on the module type
        menu.generateModuleContextMenu(_contextMenu, _compactModule, this);
      }
      
      // Other slot highlights are cleared before the workspace chooses the sub-unit from this
      // module's position.
      workspace.deselectAllSlots();
      workspace.setSelectedSubUnitFromPos(this.getPosition());
    }
    else
    {
      _workspace.forceFocus();    
    }
    
    // The scale is re-read so the redraw below and later focus redraws use the workspace's current
    // zoom.
    _scale = _workspace.getScale();

    // This will give the module selection mark along the topedge
    this.setSelected(true);
    // Normally only the 20-pixel top band holding the selection mark is repainted, and in debug
    // mode the whole height so the debug text updates; width 40 at scale 2 gives an 80 by 40
    // region.
    if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
    {
      this.redraw(0,0,(int)(_width*_scale),(int)(this.getHeight()*_scale), false);
    }
    else
    {
      this.redraw(0,0,(int)(_width*_scale),(int)(20*_scale), false);
    }
    
    ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
    
    // this will set the ismovable etc flags for the module
    menu.setTheBaseSelections(_contextMenu, _compactModule);
    
    if(!PilzStateManager.getSoleInstance().getState("SETUP").getState())
    {
      _contextMenu.disableConfigureProcessImageAction();
    }
    
    // Of these six module-kind flags only the plain module flag ends up true, so code reading them
    // sees an ordinary module selection, not a PD, link, link remote, wireless or wireless remote
    // one.
    PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
    PilzStateManager.getSoleInstance().getState("PD_MODULE_SELECTED").setState(false);
    PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
    PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);
    PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
    PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
    
    // update statusbar to show what's selected
    StatusbarSizeComp.getSoleInstance().recalc();
  }
  
  /**
   * {@inheritDoc}
   */
  public void focusLost(FocusEvent evt)
  {
    // While the module property display is open the module keeps its selected look; otherwise the
    // mark is cleared and the top 30 pixels are repainted, or the whole height in debug mode. Both
    // selection flags below are cleared in either case.
    if(!PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").getState())
    {
      this.setSelected(false);
      if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
      {
        this.redraw(0,0,(int)(_width*_scale),(int)(this.getHeight()*_scale), true);
      }
      else
      {
        this.redraw(0,0,(int)(_width*_scale),(int)(30*_scale), false);
      }
    }
    
    PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
    PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
  }
  
  /**
   * {@inheritDoc}
   */
  public void mouseDown(MouseEvent e)
  {
    // In SETUP state a click only resets modifier flags and never selects or moves focus. A flag
    // is cleared when stateMask is not exactly that key, so CTRL and SHIFT held together clear
    // both.
    if(PilzStateManager.getSoleInstance().getState("SETUP").getState() == true)
    {
      if(e.button == 1)
      {
        if(e.stateMask != SWT.CTRL)
          PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
        
        if(e.stateMask != SWT.SHIFT)
          PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
      }

      
      return;
    }
    
    // Outside SETUP a left click resets both flags only when neither CTRL alone nor SHIFT alone is
    // held, so CTRL alone leaves them set; this branch does not call forceFocus itself.
    if(e.button == 1 )
    {
      if(e.stateMask != SWT.CTRL && e.stateMask != SWT.SHIFT)
      {
        PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
    	PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
      }
    }
    else if(this.isSelected())
    {
    	 if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
  	    {
    		 ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
    		
    		 ArrayList selections = new ArrayList();
    		 selections.add(this);
    		// this will generate the correct context menu based on the module type
    		 menu.generateModulesContextMenu(_contextMenu, this);
    		
  	    }
    	 else
    	    this.forceFocus();
    }
    else
        this.forceFocus();

  }
  
  /**
   * {@inheritDoc}
   */
  public void focusGained(FocusEvent evt)
  {
    // A CTRL click on an already selected module toggles it off: the mark is cleared, focus goes
    // to the workspace, the sub-units follow the workspace's selected module and the tree
    // selection is resynced. Any other focus gain takes the sub-units from this module and runs
    // completeModuleSelection.
    if(PilzStateManager.getSoleInstance().getState("CTRL_HELD").getState() && this.isSelected())
    {
      this.setSelected(false);
      if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
      {
        this.redraw(0,0,(int)(_width*_scale),(int)(this.getHeight()*_scale), true);
      }
      else
      {
        this.redraw(0,0,(int)(_width*_scale),(int)(30*_scale), false);
      }
      _workspace.forceFocus();
      _workspace.setSelectedSubUnit(_workspace.getSelectedModule().getWirelessRemoteID());
      _workspace.setSelectedLinkModuleSubUnit(_workspace.getSelectedModule().getLinkModuleStationId());
    
      TableTreeController.setSelectionType(4);
      TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit() , _workspace.getSelectedModules());
    
    }
    else
    {
      _workspace.setSelectedSubUnit(this.getRemoteId());
      _workspace.setSelectedLinkModuleSubUnit(this.getLinkId());
      this.completeModuleSelection();
      TableTreeController.setSelectionType(4);
      TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit() , _workspace.getSelectedModules());
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void dragOver(DropTargetEvent evt)
  {
    // Embedded modules give no drop feedback.
    if(this.getEmbedded())
    	return;
    
    // Highlighting is requested only while this slot is not already marked as the selected slot.
    if(!this.isSelectedSlot())
      WorkspaceController.getInstance().highlightSlot(this.getPosition());
    
    // A dashed vertical line at the left edge marks where a drop lands, drawn 1400 unscaled pixels
    // down from the top and scaled like the image; the GC clips anything beyond this control.
    GC gc = new GC(this);
    SWTGraphics graphics = new SWTGraphics(gc);
    ScaledGraphics scale = new ScaledGraphics(graphics);
    
    scale.scale(_scale);
    scale.setLineStyle(SWT.LINE_DASH);
    scale.setLineWidth(1);
    
    scale.drawLine(0,0,0,1400);
      
    // Cleanup
    scale.dispose();
    // The SWTGraphics is disposed before the GC that it wraps.
    graphics.dispose();
    gc.dispose();
  }
  
  /**
   * {@inheritDoc}
   */
  public void dragEnter(DropTargetEvent event)
  {
  }

  /**
   * {@inheritDoc}
   */
  public void dragLeave(DropTargetEvent event)
  {
  }
  
  /**
   * {@inheritDoc}
   */
  public void dragStart(DragSourceEvent event)
  {
    // Dragging starts by clearing the previous selection and recording this control as the moving
    // module; drop then sees IsDraggingAModule and performs a move.
    WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSelected();
    this.setSelected(true);
    WorkspaceController.getInstance().setMovingModule(this);
    WorkspaceController.getInstance().setIsDraggingAModule(true);
  }

  /**
   * {@inheritDoc}
   */
  public void dragSetData(DragSourceEvent event)
  {
    // Provide the data of the requested type.
    if (TextTransfer.getInstance().isSupportedType(event.dataType))
    {
      // drop does not read the event data; a move relies on the controller state set in dragStart.
      event.data = this.getName();
    }
  }

  /**
   * {@inheritDoc}
   */
  public void dragFinished(DragSourceEvent event)
  {
    // Clears the last selected slot number once the drag ends, whether or not a drop happened.
    WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSlotNumber();
  }

  /**
   * {@inheritDoc}
   */
  public void drop(DropTargetEvent evt)
  {
    // The sub-unit is switched to this module's remote id before any action runs, so every action
    // below executes with that sub-unit selected.
    _workspace.setSelectedSubUnit(this.getRemoteId());
    // get app and from there the palette tree
    MainFrame app  = (MainFrame)MainFrame.getInstance();
    
    // A drag that began on a workspace module becomes a move with this module as the target,
    // registered with the undo controller before it executes.
    if(WorkspaceController.getInstance().IsDraggingAModule())
    {
      UndoRedoMoveModuleAction moveModuleAction = new UndoRedoMoveModuleAction(this);
      
      UndoRedoController.getInstance().addAction(moveModuleAction);
        
      moveModuleAction.execute();
      
      this.redraw();
    }
    else
    {
      // A palette drop acts only when this slot is marked selected; the first selected palette
      // item decides the action by its text, compared ignoring case.
      if(this.isSelectedSlot()) //we must have dropped over a slot
      {
        TreeItem[] selection = app.getDevicePalette().getPaletteTree().getSelection();
            
        if(selection[0].getText().equalsIgnoreCase("PSSu WB S IDN"))
        {
          UndoRedoAddWirelessBaseModuleAction addModuleAction = new UndoRedoAddWirelessBaseModuleAction(selection[0].getText());
          addModuleAction.execute();
          WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
          TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(),  -1);
        }
        else if(selection[0].getText().equalsIgnoreCase("PSSu WR S IDN"))
        {
          UndoRedoAddWirelessRemoteModuleAction addModuleAction = new UndoRedoAddWirelessRemoteModuleAction(true, selection[0].getText());
          addModuleAction.execute();
          WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
          TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), -1);
        }
        else if(selection[0].getText().equalsIgnoreCase("PSSu XB F") || selection[0].getText().equalsIgnoreCase("PSSu XR F"))
        {
        	// Either of the two link labels inserts the link modules, always passing the first
        	// label and this module's position.
        	UndoRedoInsertLinkModulesAction insertModuleAction = new UndoRedoInsertLinkModulesAction("PSSu XB F", _position);
        	insertModuleAction.execute();
          WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
          TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), -1);
        }
        else
        {
          // Any other palette item is inserted by its name at this module's position.
          UndoRedoInsertModuleAction addModuleAction = new UndoRedoInsertModuleAction(selection[0].getText(), _position);
          addModuleAction.execute();
          this.redraw();
        }
        
        this.redraw();
      }
      
      this.redraw();
    }
  }

  /**
   * {@inheritDoc}
   */
  public void dropAccept(DropTargetEvent event)
  {
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isSelected()
  {
    return _selected;
  }
    
  /**
   * {@inheritDoc}
   */
  public void setSelected(boolean selected)
  {
    // Embedded modules can never appear selected: any request stores false.
    if(this.getEmbedded())
    	_selected= false;
    else
    	_selected = selected;
  }
  
  /**
  * {@inheritDoc}
  */
  public boolean isSelectedSlot()
  {
    return _slotSelected;
  }
    
  /**
   * {@inheritDoc}
   */
  public void setSelectedSlot(boolean slotSelected)
  {
    _slotSelected = slotSelected;
  }
  
  /**
   * Get the base module
   * @return the base module
   */
  public Module getModule()
  {
     return _compactModule;
  }
  
  /**
   * Set the base module
   * @param module the base module
   */
  public void setModule(Module module)
  {
	  this._compactModule = module;
  }
  
  /**
   * {@inheritDoc}
   */
  public int getHeight()
  {
    // Unscaled height: image height plus the 30-pixel label band, the same value the constructor
    // scales into the control size.
    return _image.getBounds().height + 30;
  }
  
  public int getXLocation()
  {
	  // Embedded modules report 0 without reading the image.
	  if(this.getEmbedded())
		  return 0;
	 
	  return _image.getBounds().x;
  }
  
	 /**
	   * {@inheritDoc}
	   */
	public void setInputs() 
	{
		Io io;		
		
		// Only failsafe modules get inputs; for others _inputs is left unchanged.
		if(_compactModule.getType().equals(IPSSUP.FAILSAFE))
		{
			// The IO comes from the block-switching choice when present, else from the module
			// choice itself; no IO or no input leaves _inputs unchanged.
			if(_compactModule.getModuleChoice().getBlockSwitching() 
				!= null )
			{
				io = _compactModule.getModuleChoice().getBlockSwitching().getIo();
			}
			else
			{
				io = _compactModule.getModuleChoice().getIo();
			}
			
			if((io != null) && (io.getInput() != null))
			{
					int numInputs = io.getInput().getNumInputs();
					
					_inputs = new int[numInputs];
					// Each input takes the next value of the controller's shared counter: with the
					// counter at 3 and two inputs the array becomes {3, 4} and the counter ends at
					// 5. Each call reserves fresh indexes and nothing here returns them.
					for(int i=0;i<numInputs;i++)
					{
						int inputCount = WorkspaceController.getInstance().getCurrentInputCount();
						WorkspaceController.getInstance().setCurrentInputCount(++inputCount);
						
						int inputIndex = inputCount - 1;
						_inputs[i] = inputIndex;  //make an array out of all inputs 
						
					}
				}
			}
	}
	
	/**
	   * {@inheritDoc}
	   */
	public int getInput(int index) {
		// index must be below the count reserved by the last setInputs call.
		return _inputs[index];
	}
	
	public int[] getInputs()
	{
		return _inputs;
	}
	
	/**
	   * {@inheritDoc}
	   */
	public void setOutputs() 
	{
		Io io;
		
		// Mirrors setInputs with the output counter: only failsafe modules with an output IO get
		// an array, and other modules leave _outputs unchanged.
		if(_compactModule.getType().equals(IPSSUP.FAILSAFE))
		{
			if(_compactModule.getModuleChoice().getBlockSwitching() 
				!= null )
			{
				io = _compactModule.getModuleChoice().getBlockSwitching().getIo();
			}
			else
			{
				io = _compactModule.getModuleChoice().getIo();
			}
			
			if((io != null) && (io.getOutput() != null))
			{
					int numOutputs = io.getOutput().getNumOutputs();
					
					_outputs = new int[numOutputs];
					// With the output counter at 0 and three outputs the array becomes {0, 1, 2}
					// and the counter ends at 3.
					for(int i=0;i<numOutputs;i++)
					{
						int outputCount = WorkspaceController.getInstance().getCurrentOutputCount();
						WorkspaceController.getInstance().setCurrentOutputCount(++outputCount);
						
						int outputIndex = outputCount - 1;
						_outputs[i] = outputIndex;    //make an array out of all outputs
					}
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int[] getOutputs()
	{
		return _outputs;
	}
  
	/**
	   * {@inheritDoc}
	   */
	public int getOutput(int index) {
		// index must be below the count reserved by the last setOutputs call.
		return _outputs[index];
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getInputCount()
	{
		// Length of the array reserved by setInputs.
		return _inputs.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getOutputCount()
	{
		// Length of the array reserved by setOutputs.
		return _outputs.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void paint(ScaledGraphics graphics) {
	}
  
  /**
  * {@inheritDoc}
  */
  public void paintControl(PaintEvent evt)
  {
	  if(this.getEmbedded())
	  {
		  // embedded module: only debug information is painted
		  if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
		  {
			  SWTGraphics  graphics  = new SWTGraphics(evt.gc);
			  ScaledGraphics scale  = new ScaledGraphics(graphics);
			  
			  Workspace workspace = (Workspace) this.getParent();
			  scale.scale(workspace.getScale());

			  scale.setFont(IPSSUP.PSSU_FONT);

			  // x of the slot label: half the unscaled image width minus 4, so width 40 gives 16.
			  double imageCenter = ((_image.getBounds().width/2) - 4);
			  
			  // The workspace computes the slot number from the model and from whether the unit is
			  // a PROFINET unit.
			  int slotNumber = ((Workspace)this.getParent()).getSlotNumber(_compactModule, ((Workspace)this.getParent()).isPROFINETUnit());
			  
			  scale.drawString(""+slotNumber, (int)imageCenter, 00);
			  scale.drawString(this.getRemoteId() + " "+this.getLinkId(), (int)imageCenter, 15);
			  scale.drawString(this.getPosition() + " ", (int)(imageCenter-5), 100);
			  scale.drawString(this.getSlotNumber() + " "+this.getModule().getSlot(), (int)(imageCenter-5), 120);
			  scale.drawString(this.isSelected() + " ", 5, 130);
			  
			  scale.dispose();
			  graphics.dispose();
		  }
		  
		  return;
	  }
	  
    // nothing is painted until the workspace is loaded
    if(!((Workspace)this.getParent()).isLoaded())
      return;
  
    /* Get a graphics context for this control: */
    SWTGraphics  graphics  = new SWTGraphics(evt.gc);
    ScaledGraphics scale  = new ScaledGraphics(graphics);
    Workspace workspace = (Workspace) this.getParent();
    scale.scale(workspace.getScale());
    
    double imageCenter = ((_image.getBounds().width/2) - 4);
    
    scale.setFont(IPSSUP.PSSU_FONT);
        
    int slotNumber = ((Workspace)this.getParent()).getSlotNumber(_compactModule, ((Workspace)this.getParent()).isPROFINETUnit());

    // Selected or slot-highlighted modules draw the slot number on a filled badge, in selection
    // colours while the workspace has focus and black on gray otherwise.
    if(_selected || _slotSelected) 
    {
      if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
      {
        scale.drawString(this.getRemoteId() + " "+this.getLinkId(), (int)imageCenter, 15);
      }


      scale.drawImage(_image, 0, 30);
        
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
    
      // A temporary GC on the workspace measures "22" to size the badge for a two-digit number,
      // and is disposed at once.
      GC forExtent = new GC(workspace);
      Point stringDimensions =  forExtent.stringExtent("22");
      forExtent.dispose();
      
      // The badge starts 3 left of the label, with width text width plus 5 times _scale and height
      // text height plus 2 times _scale; these pass through ScaledGraphics and are scaled again
      // when drawn.
      scale.fillRectangle((int)(imageCenter-3), 0, (int)(stringDimensions.x+(5*_scale)), (int)(stringDimensions.y+(2*_scale)));

      scale.drawString(""+slotNumber, (int)imageCenter, 0);
      
      // Colours go back to black on white before the debug text below.
      scale.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
      scale.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
    }
    else
    {
      scale.drawImage(_image, 0, 30);
      
      scale.drawString(""+slotNumber, (int)imageCenter, 0);   
    }
    
    if(_slotSelected)
        {
          scale.setLineStyle(SWT.LINE_DASH);
          scale.setLineWidth(1);
        }
    
    // Debug mode adds remote and link ids, position and the selected flag as text over the image.
    if(PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState())
    {
      scale.drawString(this.getRemoteId() + " "+this.getLinkId(), (int)imageCenter, 15);
      scale.drawString(this.getPosition() + " ", (int)(imageCenter-5), 100);
      scale.drawString(this.isSelected() + " ", 5, 130);
    }
    
    // Cleanup
    scale.dispose();
    graphics.dispose();
  }

  /**
   * {@inheritDoc}
   */
  public void updateWorkspaceToolTip()
  {
    // The tooltip text is built by getToolTipText from the unit and this module.
    this.setToolTipText(this.getToolTipText( _workspace.getUnit(), _compactModule, false, false));
  }

  /**
   * {@inheritDoc}
   */
  public PointList getPointList()
  {
    return null;
  }
  
  /**
   * {@inheritDoc}
   */
  public int getRemoteId()
  {
    // The remote id lives in the model, not in this control.
    return _compactModule.getWirelessRemoteID();
  }
  
  /**
   * {@inheritDoc}
   */
  public void setLinkId(int linkId)
  {
    _compactModule.setLinkModuleStationId(linkId);
  }
  
  /**
   * {@inheritDoc}
   */
  public void setRemoteId(int remoteId)
  {
    _compactModule.setWirelessRemoteID(remoteId);
  }

  /**
   * {@inheritDoc}
   */
  public void updateWorkspaceModule(boolean withCrail, int moduleType, int crailNum, boolean selected)
  {
    // Refreshes only the image, size and tooltip; connector and clamp data stay as they were.
    _image = _imageController.getModuleImage(_compactModule, this.isRugged());
    
    int width = _image.getBounds().width;
    int height = _image.getBounds().height+30;
    
    this.setSize((int) (width * _workspace.getScale()), (int) (height * _workspace.getScale()));
    this.redraw();
  
    this.updateWorkspaceToolTip();
  }
  
  /**
  * {@inheritDoc}
  */
  public Image getBaseModuleImage()
  {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Clamp[] getClampInfo()
  {
    return _clampInfo;
  }

  /**
   * {@inheritDoc}
   */
  public Clamp[] getWideBaseRHSClampInfo()
  {
    return _wideBaseRHSClampInfo;
  }
  
  /**
   * {@inheritDoc}
   */
  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }
  
  /**
   * {@inheritDoc}
   */
  public int getLinkId()
  {
    return _compactModule.getLinkModuleStationId();
  }

	/**
	 * {@inheritDoc}
	 */
  public void setYDrawLocation(int yLocation)
  {
	  super.setYDrawLocation(yLocation);
  }
  
  /**
   * This method will return if this module is an embediddedmodule or a normal NGE module.
   * @return if this module is a embedded module.
   */
  public boolean getEmbedded()
  {
	  // Read from the current model each time, so after setModule it follows the new module.
	  return this.getModule().getIsEmbeddedModule();
  }
  
  /**
   * {@inheritDoc}
   */
  public int getWidth()
  {
	// Embedded modules report width 0 regardless of the superclass width.
	if(this.getEmbedded())
	    return 0;
	    
    return super.getWidth();
  }
}
