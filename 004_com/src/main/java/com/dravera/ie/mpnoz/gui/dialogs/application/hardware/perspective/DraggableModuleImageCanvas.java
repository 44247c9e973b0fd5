/*
 * Shows one configured hardware module as a white canvas holding its image label, and builds
 * nested canvases of the same kind for the devices drawn with it. The constructor ends by calling
 * initImageLabel, which loads the image and wires mouse, key, context-menu and (for movable
 * modules) drag handling onto the label. It then picks one of three child layouts from the module
 * type and the state of the configured hardware model. Mouse-down and drag-start both mark the
 * canvas selected, pass the selection to the shared selection mediator and tell the controller
 * whose peripherals to show. updateSelection and dispose walk the child canvas list recursively,
 * so highlighting and image cleanup reach every nested canvas.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.PopupMenuListener;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.ShortcutKeyListener;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

/**
 * Canvas showing a module's image in the hardware preview, with drag support and the images of its attached devices.
 */

public class DraggableModuleImageCanvas extends Canvas implements DragSourceListener ,MouseListener{
	
	protected static final int	MAX_NO_OF_PIT_MODE_MODULES_ALLOWED =2;
	protected static final int	MAX_NO_OF_INTEGRATED_IO_INTERFACES_ALLOWED = 1;
	
	/**
	 * Hardware tree node of the displayed module
	 */
	protected IConfiguredHardwareTreeNode _configuredModule;
	
	/**
	 * The selected module's position index as in the table
	 */
	protected ModulePosition _modulePositionInTable;
	
	/** Stores the module's image to allow for it to be cleared at widget dispose */
	protected Image						_moduleImage;

	/**
	 * Preview pane containing this canvas
	 */
	protected final HardwareImagePreviewPaneComposite _hwPreviewParent;
	/**
	 * Controller of the hardware configuration dialog
	 */
	protected final HardwareConfigurationDlgController _controller;
	
	/**
	 * Only setModuleSelected changes this flag; the visible highlight is the background of the
	 * image label's parent composite.
	 */
	protected boolean _moduleSelected = false;
	protected Label	_imageLbl;
	
	/**
	 * Set from the tree node's child count in initImageLabel, or forced to 1 in the virtual
	 * fieldbus case. It can differ from the number of child canvases, because the normal case adds
	 * canvases only for optional children.
	 */
	protected int _numAttachedDevices = 0;
	
	/**
	 * Stays null when no branch of initImageLabel creates it, e.g. a plain module with no tree
	 * children, so readers check for null.
	 */
	protected List<DraggableModuleImageCanvas> _childImageCanvases;
	
	/**
	 * Supplies the status pane texts and the extended IO message for fieldbus modules.
	 */
	protected final IPilzResourceManager _resMgr;

	public DraggableModuleImageCanvas(Composite parent, int style, 
									  HardwareImagePreviewPaneComposite hwPreviewParent, IConfiguredHardwareTreeNode module) {
		super(parent, style);
		_hwPreviewParent = hwPreviewParent;
		// The controller comes from the preview pane, so the pane must already hold it before any
		// canvas is built.
		_controller = _hwPreviewParent.getHWController();
		_configuredModule = module;
		// Cached at construction; setModuleIndexInTable can replace it later, and the drag data is
		// read from this field.
		_modulePositionInTable = _configuredModule.getModuleData().getModulePositionWrapper();
		_resMgr = MPNOZResourceManager.instance();
		setBackground(ColorFactory.WHITE());

		// Tags the widget with a name built from the equipment ID of its tree node.
		setData("name", "GWT_HW_Perpective_Drag_Image_"+module.getEquipmentID());
		
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		setLayoutData( new GridData(GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING) );
		
		// Runs last because it reads the controller, resource manager, preview pane and tree node
		// assigned above; child canvases it creates pass through this same constructor.
		initImageLabel();
	}

	/**
	 * @param control
	 */
	protected void initContextMenu(Control control) {
		
		// The manager creates the menu on the control, and the listener added next fills it each
		// time it is about to show.
		MenuManager contextMenuMgr = new MenuManager();
		Menu contextMenu = contextMenuMgr.createContextMenu(control);
		contextMenuMgr.addMenuListener(getPopupMenuListener(contextMenuMgr));
		control.setMenu(contextMenu);
	}

	protected IMenuListener getPopupMenuListener(MenuManager contextMenuMgr) {
		// The listener receives this module's tree node, the literal 1, the manager and the
		// perspective parent.
		return new PopupMenuListener(_configuredModule,
		1,
									contextMenuMgr,
									_hwPreviewParent.getPerspectiveParent());
	}
	
	protected void initImageLabel() {
		
		HardwareModuleData module = _configuredModule.getModuleData();
		
		// Index 1 of the row data gives the label's tooltip and name suffix; index 3 holds the
		// equipment ID used elsewhere.
		String imageText = _configuredModule.getHWRowData()[1];
		String displayName = module.getModuleDisplayImage();
		
		if(module.isFieldbusModuleOrVirtualFieldBus()) {
			// For fieldbus or virtual fieldbus modules the text gets the extended IO message
			// appended.
			imageText = PNOZHWDisplayUtils.addSupportForExtendedIOsMsg(imageText, _resMgr,_configuredModule.getModuleData());
		}
		
		// The image is loaded through the system class loader from the display image path; this
		// canvas owns the new Image and frees it in dispose.
		_moduleImage = ImageDescriptor.createFromURL(ClassLoader.getSystemResource(displayName)).createImage();
		
		// The label gets its own composite so setModuleSelected can colour that composite; the
		// default GridLayout margins leave a band around the image that shows the highlight.
		Composite imageParent = new Composite(this, SWT.NONE);
		imageParent.setLayout(new GridLayout());
		imageParent.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
		imageParent.setBackground(ColorFactory.WHITE());
		
		_imageLbl = new Label(imageParent, SWT.NONE);
		_imageLbl.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
		_imageLbl.setBackground(ColorFactory.WHITE());
		
		
		_imageLbl.setAlignment(SWT.CENTER);
		_imageLbl.setImage(_moduleImage);
		// Clicks on the image reach mouseDown below, which selects this module.
		_imageLbl.addMouseListener(this);
		_imageLbl.setData("name", "CONFIG_HW_PREVIEW_IMAGE_PREFIX_" + imageText);
		_imageLbl.setToolTipText(imageText);
		_imageLbl.addKeyListener(new ShortcutKeyListener(false, _hwPreviewParent.getPerspectiveParent()));
		// May return without adding a drag source for modules that cannot be moved; the context
		// menu is set up either way.
		initDragSource(_imageLbl);

		
		/*
		 * Set up the context menu
		 */
		initContextMenu(_imageLbl);

		/*
		 * Create the images of the attached devices
		 */
		List<IConfiguredHardwareTreeNode> childNodes = _configuredModule.getChildren();
		// Child count taken from the tree node; the branches below may override or only partly use
		// it.
		_numAttachedDevices = childNodes.size();
		HardwareModuleInfo moduleInfo = module.getModule();
		
		// Three cases follow: an MB1 base module from version 0x6F on, while a virtual fieldbus or
		// a pit-mode reader or touch is configured, shows controller-supplied devices in two
		// columns; another base module with a virtual fieldbus shows one child; any other module
		// shows its optional tree children.
		int hwVersion = moduleInfo.getVersion();
		
		/*
		 * Support for PitModeTouch and Reader
		 */
		
		if(		BaseModuleType.getMb1BaseTypes().contains(moduleInfo.getModuleType()) && hwVersion >= 0x6F 
				&& (_controller.getConfiguredHardwareModel().isVirtualFieldbusConfigured() 
						|| _controller.getConfiguredHardwareModel().isPitModeReaderConfigured()
						|| _controller.getConfiguredHardwareModel().isPitModeTouchConfigured())) {
			
			// Two equal-width columns with no spacing or margins hold the devices.
			Composite devicesImageParent = new Composite(this, SWT.NONE);
			GridLayout horizontalLayout = new GridLayout();
			horizontalLayout.numColumns = 2;
			horizontalLayout.makeColumnsEqualWidth = true;
			horizontalLayout.horizontalSpacing = 0;
			horizontalLayout.marginWidth = 0;
			horizontalLayout.marginHeight = 0;
			devicesImageParent.setLayout(horizontalLayout);
			devicesImageParent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			devicesImageParent.setBackground(ColorFactory.WHITE());
			
			// The first column receives every device except pit-mode reader and touch modules,
			// which go into the second.
			Composite composite1 = new Composite(devicesImageParent, SWT.NONE);
			Composite composite2 = new Composite(devicesImageParent, SWT.NONE);
			GridData composite1LayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
			GridData composite2LayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
			
			GridLayout verticalLayoutData = new GridLayout();
			verticalLayoutData.numColumns = 1;
			verticalLayoutData.horizontalSpacing = 0;
			verticalLayoutData.verticalSpacing = 0;
			verticalLayoutData.marginWidth = 0;
			verticalLayoutData.marginHeight = 0;
			
			composite1.setLayout(verticalLayoutData);
			composite1.setLayoutData(composite1LayoutData);
			
			composite2.setLayout(verticalLayoutData);
			composite2.setLayoutData(composite2LayoutData);
			
			composite1.setBackground(ColorFactory.WHITE());
			composite2.setBackground(ColorFactory.WHITE());
			
			// The controller's client/server connection devices form the list, with the integrated
			// IO device appended when one exists.
			List<IConfiguredHardwareTreeNode> pitPlusModuleChildren = _controller.getClientServerConnectionDevice();

			IConfiguredHardwareTreeNode integratedIOsModule = _controller.getIntegratedIOsViaSerialInterfaceDevice();
			if(null != integratedIOsModule) {
				pitPlusModuleChildren.add(integratedIOsModule);
			}
			
			// Initial capacity only; the list grows if more devices are returned.
			_childImageCanvases = new ArrayList<DraggableModuleImageCanvas>(3);
			if(!pitPlusModuleChildren.isEmpty()) {
				DraggableModuleImageCanvas childImage = null;
				for(IConfiguredHardwareTreeNode node : pitPlusModuleChildren) {
					Composite currentParent;
					if(!node.getModuleData().isPitModeReaderModule() && !node.getModuleData().isPitModeTouchModule()) {// Anything other than PIT MODE (Touch and Reader modules in pit mode)
						currentParent = composite1;
					} else {
						currentParent = composite2;
					}
					
					// Each child uses the same preview pane, so its constructor repeats this whole
					// process for its own node.
					childImage = new DraggableModuleImageCanvas(currentParent, SWT.NONE, _hwPreviewParent, node);
					childImage.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
					_childImageCanvases.add(childImage);
				}
			}
		} else if(module.isBaseModule() && _controller.getConfiguredHardwareModel().isVirtualFieldbusConfigured()){
			IConfiguredHardwareTreeNode integratedIOsModule = _controller.getIntegratedIOsViaSerialInterfaceDevice();
			_childImageCanvases = new ArrayList<DraggableModuleImageCanvas>(1);
			List<? extends EquipmentModule> secDummyModules = _controller.getHWInterface().getSECDummyModules();
			// With SEC dummy modules present, the first is wrapped into module data and a new tree
			// node under this module and shown by SECAndVirtualFBImageCanvas together with the
			// integrated IO node; otherwise a plain canvas shows the integrated IO node.
			if(secDummyModules.size() >0) {
				EquipmentModule mockModule = secDummyModules.get(0);
				HardwareModuleData secModuleData = new HardwareModuleData(mockModule, null);
				_childImageCanvases.add(new SECAndVirtualFBImageCanvas(this, SWT.NONE,
																		_hwPreviewParent,
																		integratedIOsModule,
																		new ConfiguredHardwareTreeNode(_configuredModule, secModuleData)));
			} else {
				_childImageCanvases.add(new DraggableModuleImageCanvas(this, SWT.NONE,
						 														_hwPreviewParent,
																				integratedIOsModule));
			}
			// Either branch above adds exactly one canvas, so index 0 exists.
			_childImageCanvases.get(0).setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
			// Forced to 1 whatever the tree children are, so hasChildren reports true for this
			// case.
			_numAttachedDevices = 1;
		} else {
			/*
			 * Normal attached devices
			 */
			if(_numAttachedDevices > 0) {
				// Sized to the child count, but only optional children are added: with 3 children
				// of which 1 is optional, the list holds 1 canvas while the count stays 3.
				_childImageCanvases = new ArrayList<DraggableModuleImageCanvas>(_numAttachedDevices);
				DraggableModuleImageCanvas childImage = null;
				
				for(int i = 0; i < _numAttachedDevices; i++) {
					IConfiguredHardwareTreeNode childNode = childNodes.get(i);
					
					if(childNode.getModuleData().getModule().isOptional()){
						childImage = new DraggableModuleImageCanvas(this, SWT.NONE, _hwPreviewParent,childNode);
						childImage.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
						_childImageCanvases.add(childImage);
					}
				}
			}
		}
		
	}

	/**
	 * Relies on the count rather than the canvas list, so it can be true while the list holds
	 * fewer canvases.
	 */
	public boolean hasChildren() {
		return getNumAttachedDevices() > 0;
	}
	/**
	 * Makes the label a drag source unless the module cannot be moved.
	 * 
	 * @param swtLabel
	 */
	private void initDragSource(final Label swtLabel) {
		final ModulePosition modulePosition = getModulePositionInTable();
		// Base modules, fieldbus communication positions, safety network, MBX standard output and
		// pit-mode reader or touch modules get no drag source; they can still be clicked and
		// selected.
		if(modulePosition.getPositionCategory() == ModuleCategory.BASE_MODULE ||
		   modulePosition.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS ||
		   _configuredModule.getModuleData().isSafetyNetModule() ||
		   _configuredModule.getModuleData().isMBXStandardOutputModule() ||
		   _configuredModule.getModuleData().isPitModeReaderModule() ||
		   _configuredModule.getModuleData().isPitModeTouchModule()) {
			return;
		}
		
		// Plain text carries the payload, which is the table position as a string set in
		// dragSetData.
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		// The label becomes the drag source and allows both move and copy.
		DragSource dragSrc = new DragSource(swtLabel, DND.DROP_MOVE | DND.DROP_COPY);
		dragSrc.setTransfer(types);
		dragSrc.addDragListener(this);
	}
	
	
	
	/**
	 * @return <code>true</code> if this module is selected, <code>false</code> otherwise
	 */
	public boolean isModuleSelected() {
		return _moduleSelected;
	}
	
	/**
	 * @param moduleSelected Flag indicating whether this module is selected or not (is set to <code>true</code> when this modules drag
	 * 						 operation is initiated).
	 */
	public void setModuleSelected(boolean moduleSelected) {
		_moduleSelected = moduleSelected;
		
		// The flag is stored before this check, so isModuleSelected reflects the request even once
		// the label is gone.
		if(_imageLbl == null || _imageLbl.isDisposed()) {
			return ;
		}
		
		if(moduleSelected) {
			// Selecting also scrolls the preview so this canvas comes into view.
			_imageLbl.getParent().setBackground(ColorFactory.COLOUR_SELECTION());
			positionScroll();
		} else {
			_imageLbl.getParent().setBackground(ColorFactory.WHITE());
		}
	}
	
	/**
	 * Adjusts the scrolling of the parent composite to display the full module.
	 */
	private void positionScroll() {
		// getBounds is relative to this canvas's parent and is compared directly with the scroller
		// origin and client area.
		Rectangle fixedSize = getBounds();
		ScrolledComposite scroller = _hwPreviewParent.getScroller();
		Rectangle scrollBounds = scroller.getClientArea();
		Point scrollOrigin = scroller.getOrigin();


		// If the view starts right of or below the canvas's left or top edge, the origin moves
		// back to that edge, clamped at 0.
		if (scrollOrigin.x > fixedSize.x) {
			scrollOrigin.x = Math.max(0, fixedSize.x);
		}
		if (scrollOrigin.y > fixedSize.y) {
			scrollOrigin.y = Math.max(0, fixedSize.y);
		}

		// If the canvas's right edge lies beyond the view, the origin shifts so that edge aligns:
		// x 500, width 120, view width 400, origin 0 gives 0 + 400 < 620, so origin.x becomes 220.
		if (scrollOrigin.x + scrollBounds.width < fixedSize.x + fixedSize.width) {
			scrollOrigin.x = Math.max(0, fixedSize.x + fixedSize.width - scrollBounds.width);
		}
		// Only the first 100 pixels of height count for the test, but the shift shows the whole
		// bottom: y 350, height 250, view height 400, origin 0 gives 400 < 450, so origin.y
		// becomes 200.
		if (scrollOrigin.y + scrollBounds.height < fixedSize.y + Math.min(100, fixedSize.height)) {
			scrollOrigin.y = Math.max(0, fixedSize.y + fixedSize.height - scrollBounds.height);
		}
		// The later checks run after the first ones, so for a canvas larger than the view the
		// right or bottom alignment decides.
		scroller.setOrigin(scrollOrigin);
	}

	public ModulePosition getModulePositionInTable() {
		return _modulePositionInTable;
	}
	
	public void setModuleIndexInTable(ModulePosition modulePosition) {
		// Changes only the stored position used for drag data; the drag source decision made at
		// construction is not redone.
		_modulePositionInTable = modulePosition;
	}
	
	@Override
	public void dragFinished(DragSourceEvent event) {
		// Returns early once the canvas is disposed, since the steps below use its preview pane.
		if(isDisposed()) {
			return;
		}
		// Observers are refreshed, then the status pane returns from the move texts set in
		// dragStart to the selection texts.
		_controller.updateObservers();
		_hwPreviewParent.getStatusPane().setTitle(_resMgr.getResourceString("PREVIEW_MODULES_SELECTION_TITLE"));
		_hwPreviewParent.getStatusPane().updateDialogStatus(_resMgr.getResourceString("PREVIEW_MODULES_SELECTION_MSG"), 1);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// The drop side receives the module's table position as a decimal string.
		event.data = String.valueOf(getModulePositionInTable().getPosition());
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		setModuleSelected(true);
        event.data = String.valueOf(getModulePositionInTable().getPosition());
        // The selection mediator gets the tree node and its equipment ID, with -1 as the last
        // argument.
        IHardwareSelectionMediator.SingleTon.getInstance().setConfiguredModuleSelection(_configuredModule, _configuredModule.getHWRowData()[3], -1);
        
        /*
         * RE-position the available peripheral modules in the table so that they are only shown at their parent's position
         */
        
        if(_configuredModule.getModuleData().isInterfaceModule()) {
        	// Only interface modules are passed here; mouseDown also covers peripheral modules.
        	_controller.setAvailablePeripheralModulesParent(_configuredModule);
        }
        // The cast holds because initDragSource creates drag sources only on the image label.
        Label sourceImage = (Label)((DragSource)event.getSource()).getControl();
        
        // The module image becomes the drag image, and the label is then cleared so its slot looks
        // empty while dragging; the Image itself stays held in _moduleImage.
        event.image = sourceImage.getImage();
        
        sourceImage.setImage(null);
        sourceImage.setBackground(ColorFactory.WHITE());
        // Overwrites the highlight that setModuleSelected(true) applied at the start of this
        // method.
        sourceImage.getParent().setBackground(ColorFactory.WHITE());
        sourceImage.redraw();
        
        
        // These move texts are replaced by the selection texts in dragFinished.
        _hwPreviewParent.getStatusPane().setTitle(_resMgr.getResourceString("MOVE_MODULES_OPERATION_TITLE"));
        _hwPreviewParent.getStatusPane().updateDialogStatus(_resMgr.getResourceString("MOVE_MODULES_OPERATION_MSG"), 1);
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		
	}

	@Override
	public void mouseDown(MouseEvent e) {
		// Ends any active cell editing in the configured modules table before the selection
		// changes.
		PNOZHWDisplayUtils.deactivateCellEditors(_hwPreviewParent.getPerspectiveParent().getConfiguredModulesComp().getConfiguredModulesTable().getViewer());
		setModuleSelected(true);
		IHardwareSelectionMediator.SingleTon.getInstance().setConfiguredModuleSelection(_configuredModule, _configuredModule.getHWRowData()[3], -1);
        
		HardwareModuleData module = _configuredModule.getModuleData();
		
        /*
         * RE-position the available peripheral modules in the table so that they are only shown at their parent's position
         */
        if(_configuredModule.getModuleData().isInterfaceModule()) {
        	_controller.setAvailablePeripheralModulesParent(_configuredModule);
        } else if(module.isPeripheralModule()) {
        	_controller.setAvailablePeripheralModulesParent(_configuredModule.getParent());
        }
        // The status pane then displays this module's details.
        _hwPreviewParent.getStatusPane().setModule(module, 1);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		
	}

	public String getEquipmentID() {
		// Index 3 of the row data is the equipment ID, also passed to the selection mediator.
		return _configuredModule.getHWRowData()[3];
	}

	public int getNumAttachedDevices() {
		return _numAttachedDevices;
	}
	
	public IConfiguredHardwareTreeNode getHardwareNode() {
		return _configuredModule;
	}
	
	/**
	 * @return the image canvases of the attached devices (may be <code>null</code>)
	 */
	public List<DraggableModuleImageCanvas> getChildModuleImages() {
		return _childImageCanvases;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#dispose()
	 */
	@Override
	public void dispose() {
		// Child canvases are disposed first, recursively, so each frees its own image, including
		// those placed in the nested column composites.
		if(getChildModuleImages() != null && getChildModuleImages().size() > 0) {
			DraggableModuleImageCanvas childModule;
			for(Iterator<DraggableModuleImageCanvas> itr = getChildModuleImages().iterator(); itr.hasNext();) {
				childModule = itr.next();
				if(childModule != null) {
					childModule.dispose();
				}
			}
		}
		
		if(_moduleImage != null && !_moduleImage.isDisposed()) {
			// The label still points at this image but is disposed by super.dispose right after,
			// so it is not drawn again.
			_moduleImage.dispose();
			_moduleImage = null;
		}
		
		super.dispose();
	}

	
	/**
	 * @param equipmentID
	 * @return <code>true</code> if this canvas shows the module with the given equipment ID
	 */
	public boolean supportsEquipmentID(String equipmentID) {
		// Plain string equality against the equipment ID from index 3 of the row data.
		return getEquipmentID().equals(equipmentID);
	}

	
	/**
	 * Selects this canvas and its children if they show the module with the given equipment ID, deselects them otherwise.
	 * 
	 * @param equipmentID
	 */
	public void updateSelection(String equipmentID) {
		// Clearing first and then reselecting only on a match leaves one definite state, and a
		// match also scrolls the preview to this canvas.
		setModuleSelected(false);

		if(supportsEquipmentID(equipmentID)) {
			setModuleSelected(true);
		}
		
		if(getChildModuleImages() != null && getChildModuleImages().size() > 0) {
			DraggableModuleImageCanvas childModule;
			for(Iterator<DraggableModuleImageCanvas> itr = getChildModuleImages().iterator(); itr.hasNext();) {
				childModule = itr.next();
				if(childModule != null) {
					// Every nested canvas whose equipment ID matches is highlighted, so more than
					// one can show selection if IDs repeat.
					childModule.updateSelection(equipmentID);
				}
			}
		}
	}
}
