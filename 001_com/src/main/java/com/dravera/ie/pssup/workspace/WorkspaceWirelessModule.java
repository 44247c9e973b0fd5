/*
 * Builds and manages the workspace widget for one module shown in the wireless part of a unit: it
 * picks a top image and, for most types, a base-block image below it, places itself on the
 * workspace, and paints a slot label above the images. The constructor reads the shared Module
 * model, may replace its clamp and screw base sets, writes its C-rail and long-base flags, gives
 * it a slot-number marker, and draws input and output indices from counters held by
 * WorkspaceController. updateWorkspaceModule later redoes the image choice after a rail or base
 * change. Focus, drag and drop handlers update global selection flags in the state manager and
 * hand moves and inserts to undo/redo actions.
 */
package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddIP67WirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertLinkModulesAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoMoveModuleAction;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.EmbeddedModule;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.PSBase;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This object represents a wireless module displayed in the workspace
 */
public class WorkspaceWirelessModule extends WorkspaceTemplateModule implements IWorkspaceModule {

	/**
	 * The project model object this widget shows. The constructor and updateWorkspaceModule write
	 * to it (C-rail flag, long-base flag, clamp and screw base sets, remote ID), so those changes
	 * land in the project model, not only in the view.
	 */
	protected Module _module;

	/**
	 * Image drawn directly under _image. It stays null when the module type is wireless remote or
	 * IP67 wireless remote, which is why height and paint leave it out for those modules.
	 */
	protected Image _baseModuleImage;

	/**
	 * Clamp layout for the short base. It is filled in the constructor only on the path for device
	 * IDs other than 6 and 11, and by updateWorkspaceModule only for device 5; it stays null if
	 * never filled or if the lookup threw.
	 */
	protected Clamp _clampInfo[];
	
	/**
	 * Clamp layout for the wide base's right-hand side, filled at the same points and under the
	 * same conditions as _clampInfo.
	 */
	protected Clamp _wideBaseRHSClampInfo[];

	/**
	 * Set by completeModuleSelection and dragStart, cleared by focusLost; paint draws the
	 * highlighted label when this or _slotSelected is true.
	 */
	protected boolean _selected;
	
	/**
	 * Set from outside through setSelectedSlot. dragOver asks for a slot highlight only while it
	 * is false, drop inserts palette items only while it is true, and for devices 6 and 11 paint
	 * adds a dashed marker line.
	 */
	protected boolean _slotSelected;

	/**
	 * Unscaled width of the top image, multiplied by _scale to size the redraw areas in
	 * completeModuleSelection and focusLost.
	 */
	private int _width;

	/**
	 * Cached workspace scale, refreshed at the end of every paint and in completeModuleSelection,
	 * so focusLost redraws with the scale seen last.
	 */
	private double _scale;

	/**
	 * Indices taken from the global input counter by setInputs; stays null unless the module is of
	 * type FAILSAFE with an input block.
	 */
	private int _inputs[];

	/**
	 * Indices taken from the global output counter by setOutputs, under the same conditions as
	 * _inputs.
	 */
	private int _outputs[];
	
	/**
	 * The parent workspace, the same object paint reaches through getParent(); used for the head
	 * module, unit, focus state, scale and wireless module count.
	 */
	private Workspace _workspace;

	/**
	 * Creates the widget in a fixed order: context menu first, because the check marks set at the
	 * end need it; then location; then images; then size, slot marker, listeners, I/O indices and
	 * drop target. moduleType 0 selects the clamp base set and any other value the screw set;
	 * longBaseModule is only honoured for modules allowed a long base.
	 */
	public WorkspaceWirelessModule(Workspace parent, int style, Module module, boolean withCrail, int moduleType, boolean longBaseModule) {
		super(parent, style);
		super.setName(module.getName());
		
		super.setXDrawLoaction(50);
		
		Image image = null;
		_module = module;
		_workspace = parent;

		boolean canBeLongBaseModule = false;
		
		// The selected linked sub-unit chooses the row passed to getCurrentDrawLocation and the
		// case of the switch below.
		int currentSubUnitID = parent.getSelectedLinkedSubUnit();

		// The context menu is built only outside the SETUP state; the check-mark block at the end
		// of the constructor has the same guard, since _contextMenu exists only then.
		if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			createContextMenu();
		}

		_scale = parent.getScale();

		// If this is a wireless remote module position it in the correct location on the workspace.
		// Because WR Modules are not processed in the same way as standard modules it is easier
		// to place them on a 'best guess' basis at the current posiotn on the workspace
		if (_module.getDeviceId() == 6 | _module.getDeviceId() == 11) {
		
			// Devices 6 and 11 are placed by wireless module count: count n from 2 to 5 takes
			// column n-1 and sits 400 units below the current Y axis. Example: count 3, Y axis
			// 200, scale 0.5 gives setLocation(25, 300), _yDrawLocation 600 and column 2 for
			// _xDrawLoaction. The widget's x is always 50 scaled, while _xDrawLoaction keeps the
			// workspace column.
			if (_workspace.getWirelessModuleCount() == 2) {
				setLocation((int)(50 * _scale),(int)((parent.getCurrentYAxisDrawLocation() + 400) * _scale));
				this._xDrawLoaction = parent.getCurrentDrawLocation(1, currentSubUnitID);
				this._yDrawLocation = parent.getCurrentYAxisDrawLocation() + 400;
					
			} else if (_workspace.getWirelessModuleCount() == 3) {
				setLocation((int)(50 * _scale),(int)((parent.getCurrentYAxisDrawLocation() + 400) * _scale));
				this._xDrawLoaction = parent.getCurrentDrawLocation(2, currentSubUnitID);
				this._yDrawLocation = parent.getCurrentYAxisDrawLocation() + 400;
				
			} else if (_workspace.getWirelessModuleCount() == 4) {
				setLocation((int)(50 * _scale),(int)((parent.getCurrentYAxisDrawLocation() + 400) * _scale));
				this._xDrawLoaction = parent.getCurrentDrawLocation(3, currentSubUnitID);
				this._yDrawLocation = parent.getCurrentYAxisDrawLocation() + 400;
				
			} else if (_workspace.getWirelessModuleCount() == 5) {
				setLocation((int)(50 * _scale),(int)((parent.getCurrentYAxisDrawLocation() + 400) * _scale));
				this._xDrawLoaction = parent.getCurrentDrawLocation(4, currentSubUnitID);
				this._yDrawLocation = parent.getCurrentYAxisDrawLocation() + 400;
		
			} else {
				// With any other count the constructor ends here, so the widget gets no image,
				// size, slot number, tooltip, listeners, I/O indices or drop target; only the
				// context menu may already exist.
				return;
			}
			
		} else {
			// Otherwise just create the wireless base module and place it according to its slot number
			Module m;
			
			// Clamp layouts come from the label module map keyed by the device ID as a Short,
			// taken from the C-rail or non-C-rail terminal. On PSSUException the stack trace is
			// printed and construction goes on with the arrays unchanged.
			try {
				m = PSSU.getInstance().getLabelModulesById().get(new Short(
								_module.getDeviceId()));
				TerminalInfo ti = m.getTerminalInfo();
				if (withCrail) {
					_clampInfo = ti.getTerminalWithCrail().getShortBase()
							.getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
				} else {
					_clampInfo = ti.getTerminalWithOutCrail().getShortBase().getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithOutCrail().getWideBaseRHS().getClamp();
				}
			} catch (PSSUException e) {
				e.printStackTrace();
			}
			
			// The wireless remote ID serves as the column index, so these modules are laid out by
			// remote ID rather than by slot.
			int xLoc = getRemoteId();

			// Sub-units 0, 1 and 2 all take the current Y axis position; any other ID leaves
			// _yDrawLocation at its inherited value.
			switch (currentSubUnitID) {
			case 0 :
				_yDrawLocation = parent.getCurrentYAxisDrawLocation();
				break;
			case 1 :
				_yDrawLocation = parent.getCurrentYAxisDrawLocation();
								break;
			case 2 :
				_yDrawLocation = parent.getCurrentYAxisDrawLocation();
								break;

			}
			
			// Based on the current main workspace scale layout the device
			this.setLocation(
					(int) (parent.getCurrentDrawLocation(xLoc, currentSubUnitID) * _scale),
					(int) (_yDrawLocation * _scale));

			// The unscaled column position is kept for later layout while the widget location uses
			// the scaled one; for example a draw location of 120 at scale 1.5 puts the widget at x
			// 180.
			this._xDrawLoaction = parent.getCurrentDrawLocation(xLoc, currentSubUnitID);
		}

		// The top image is looked up by module name and by the head module's rugged flag, so the
		// workspace must already have a head module.
		_image = _imageController.getModuleImage(_module.getName(), isRugged());
		
		// Power supplies and device 3074 take their base image from the PS base of the clamp set
		// (moduleType 0) or the screw set.
		if (_module.getType().equals(IPSSUP.POWER_SUPPLY) |_module.getDeviceId() == 3074) {
			if (moduleType == 0) {
				image = _imageController.getModuleImage(_module.getBModuleClamp()
						.getPSBase().getName(), isRugged());
			} else {
				image = _imageController.getModuleImage(_module.getBModuleScrew()
						.getPSBase().getName(), isRugged());
			}
			
		} else if (_module.getType().equals(IPSSUP.WIRELESS_REMOTE) | _module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
			
			// Wireless remote modules have no base module
			
		} else {
			// If the clamp data is incomplete, take the base modules of device 3075
			if (_module.getBModuleClamp().getWithoutCRail() == null
					|| _module.getBModuleClamp().getWithCRail() == null) {
				// If the clamp set lacks either the C-rail or the non-C-rail variant, both the
				// clamp and screw sets of the shared model are replaced by those of device 3075,
				// so that the lookups below find both variants.
				try {
					Module m = PSSU.getInstance()
							.getModulesById()
							.get(new Short(new Integer(
									3075)
									.shortValue()));
					_module.setBModuleClamp(m.getBModuleClamp());
					_module.setBModuleScrew(m.getBModuleScrew());
				} catch (PSSUException e) {
					e.printStackTrace();
				}
			}
			

			// Check if module is able to be a large baseblock
			if (_module.getModuleChoice().getPower() == null
					&& !_module.getName().equals(
							"PSSu E PD1")
					&& _module.getDeviceId() != 3075
					&& _module.getDeviceId() != 3074
					&& _module.getDeviceId() != 5
					&& _module.getDeviceId() != 801
					&& _module.getDeviceId() != 802) {

				// Can be large base module
				canBeLongBaseModule = true;

				// If no long base module is set, take the base modules of device 769
				if (_module.getBModuleClamp().getWithCRail2() == null) {
					// A module allowed a long base whose clamp set has no WithCRail2 variant gets
					// device 769's clamp and screw sets; only the clamp set is tested, but both
					// are replaced.
					try {
						Module m = PSSU.getInstance().getModulesById().get(
								new Short(new Integer(769).shortValue()));
							_module.setBModuleClamp(m.getBModuleClamp());
							_module.setBModuleScrew(m.getBModuleScrew());
					} catch (PSSUException e) {
						e.printStackTrace();
					}
					
				}

			} 
	
			// Four variants are chosen from C-rail × clamp/screw; the long variant is used only
			// when the module is allowed one and longBaseModule is true. Example: withCrail false,
			// moduleType 1, allowed, longBaseModule true gives the screw WithoutCRail2 image,
			// CRail false, BaseModule2 true. For modules not allowed a long base, BaseModule2 is
			// left as it was.
			if (withCrail) {
				if (moduleType == 0) {
					BModuleClamp bModule = module.getBModuleClamp();
	
					if (canBeLongBaseModule) {
						module.setBaseModule2(longBaseModule);
						if (module.getBaseModule2()) {
							image = _imageController.getModuleImage(
									bModule.getWithCRail2().getName(), isRugged());
							_module.setCRail(true);
							_module.setBaseModule2(true);
		
						} else {
							image = _imageController.getModuleImage(
									bModule.getWithCRail().getName(), isRugged());
							_module.setCRail(true);
		
						}
					} else {
						image = _imageController.getModuleImage(bModule.getWithCRail()
								.getName(), isRugged());
						_module.setCRail(true);
	
					}
				} else {
					BModuleScrew bModule = module.getBModuleScrew();
	
					if (canBeLongBaseModule) {
						module.setBaseModule2(longBaseModule);
						if (module.getBaseModule2()) {
							image = _imageController.getModuleImage(
									bModule.getWithCRail2().getName(), isRugged());
							_module.setCRail(true);
							_module.setBaseModule2(true);
		
						} else {
							image = _imageController.getModuleImage(
									bModule.getWithCRail().getName(), isRugged());
							_module.setCRail(true);
		
						}
					} else {
						image = _imageController.getModuleImage(bModule.getWithCRail()
								.getName(), isRugged());
						_module.setCRail(true);
	
					}
				}
			} else {
				if (moduleType == 0) {
					BModuleClamp bModule = _module.getBModuleClamp();
	
					if (canBeLongBaseModule) {
						module.setBaseModule2(longBaseModule);
						if (module.getBaseModule2()) {
							image = _imageController.getModuleImage(
									bModule.getWithoutCRail2().getName(), isRugged());
							_module.setCRail(false);
							_module.setBaseModule2(true);
	
						} else {
							image = _imageController.getModuleImage(
									bModule.getWithoutCRail().getName(), isRugged());
							_module.setCRail(false);
	
						}
					} else {
						bModule = _module.getBModuleClamp();
						image = _imageController.getModuleImage(
								bModule.getWithoutCRail().getName(), isRugged());
						_module.setCRail(false);
	
					}
				} else {
					BModuleScrew bModule = _module.getBModuleScrew();
	
					if (canBeLongBaseModule) {
						module.setBaseModule2(longBaseModule);
						if (module.getBaseModule2()) {
							image = _imageController.getModuleImage(
									bModule.getWithoutCRail2().getName(), isRugged());
							_module.setCRail(false);
							_module.setBaseModule2(true);
	
						} else {
							image = _imageController.getModuleImage(
									bModule.getWithoutCRail().getName(), isRugged());
							_module.setCRail(false);
	
						}
					} else {
						bModule = _module.getBModuleScrew();
						image = _imageController.getModuleImage(
								bModule.getWithoutCRail().getName(), isRugged());
						_module.setCRail(false);
	
					}
				}
			}
		}
		
		// Stays null for wireless remote types, since no branch above set image for them.
		_baseModuleImage = image;

		// Height is the top image plus a 30-unit label strip, plus the base image except for
		// wireless remotes. Example: 120 + 60 + 30 = 210 units, which is 168 pixels at scale 0.8.
		int height = 0;
		int width = _image.getBounds().width;
		if (_module.getType().equals(IPSSUP.WIRELESS_REMOTE) | _module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
			height = _image.getBounds().height + 30;
		} else {
			height = _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
		}
		_width = width;

		setPosition(module.getPosition());
		setName(module.getName());
		setDeviceId(module.getDeviceId());
		setId(module.getId());
		setRemoteId(module.getWirelessRemoteID());
		setType(module.getType());

		// Negative markers replace the slot: -2 wireless base, -3 wireless remote, -10 IP67
		// wireless remote, -1 OTHER; every other type keeps the model slot. paint tests these
		// markers to pick its label.
		if (getType().equals(IPSSUP.OTHER) | getType().equals(IPSSUP.WIRELESS_BASE) | getType().equals(IPSSUP.WIRELESS_REMOTE) | getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
			if (getType().equals(IPSSUP.WIRELESS_BASE)) {
				setSlotNumber(-2);
			} else if (getType().equals(IPSSUP.WIRELESS_REMOTE)) {
				setSlotNumber(-3);	
			}  else if (getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
				setSlotNumber(-10);	
			} else {
				setSlotNumber(-1);	
			}
		} else {
			setSlotNumber(module.getSlot());
		}

		setSize((int) (width * _scale), (int) (height * _scale));
		this.setEnabled(true);
		this.addFocusListener(this);
		this.addKeyListener(this);

		// Both calls advance counters shared by all modules through WorkspaceController, so the
		// order in which widgets are created decides which indices each one gets.
		setInputs();
		setOutputs();

		updateWorkspaceToolTip();

		// Only device 5 registers as a drop target, accepting text with move or copy, so dragOver
		// and drop only fire on that widget.
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_MOVE | DND.DROP_COPY;
		if (this.getDeviceId() == 5) {
			DropTarget target = new DropTarget(this, operations);
			target.setTransfer(types);
			target.addDropListener(this);
		}
		// Modules with no long clamp variant that match the same exclusion list used for long-base
		// eligibility get only the plain with/without C-rail pair checked. All others get the
		// four-way analog group, with exactly one action checked to match the C-rail flag and
		// BaseModule2.
		if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			if (_module.getType().equals(IPSSUP.WIRELESS_REMOTE) | _module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
			} else {
				if (withCrail) {
					if (_module.getBModuleClamp().getWithCRail2() == null &&
							(_module.getModuleChoice().getPower() != null
							|| _module.getName().equals("PSSu E PD1")
							|| _module.getDeviceId() == 3075
							|| _module.getDeviceId() == 3074
							|| _module.getDeviceId() == 5
							|| _module.getDeviceId() == 801
							|| _module.getDeviceId() == 802)) {
						_contextMenu.getWithCRailAction().setChecked(true);
						_contextMenu.getWithoutCRailAction().setChecked(false);
		
					} else if (!module.getBaseModule2()) {
						_contextMenu.getAnalogWithCRailAction().setChecked(true);
						_contextMenu.getAnalogWithCRail2Action().setChecked(false);
						_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
						_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);

					} else {
						_contextMenu.getAnalogWithCRailAction().setChecked(false);
						_contextMenu.getAnalogWithCRail2Action().setChecked(true);
						_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
						_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);

					}
				} else {
					if (_module.getBModuleClamp().getWithCRail2() == null &&
							(_module.getModuleChoice().getPower() != null
							|| _module.getName().equals("PSSu E PD1")
							|| _module.getDeviceId() == 3075
							|| _module.getDeviceId() == 3074
							|| _module.getDeviceId() == 5
							|| _module.getDeviceId() == 801
							|| _module.getDeviceId() == 802)) {
						_contextMenu.getWithoutCRailAction().setChecked(true);
						_contextMenu.getWithCRailAction().setChecked(false);
		
					} else {
						if (!module.getBaseModule2()) {
							_contextMenu.getAnalogWithCRailAction().setChecked(false);
							_contextMenu.getAnalogWithCRail2Action().setChecked(false);
							_contextMenu.getAnalogWithoutCRailAction().setChecked(true);
							_contextMenu.getAnalogWithoutCRail2Action().setChecked(false);

						} else {
							_contextMenu.getAnalogWithCRailAction().setChecked(false);
							_contextMenu.getAnalogWithCRail2Action().setChecked(false);
							_contextMenu.getAnalogWithoutCRailAction().setChecked(false);
							_contextMenu.getAnalogWithoutCRail2Action().setChecked(true);
						}
					}
				}
			}
		}
	}

	@Override
	public void updateWorkspaceToolTip() {
		// Rebuilt from the unit and the model, so it runs after each image or flag change.
		setToolTipText(getToolTipText(_workspace.getUnit(), _module, false, false));
	}

	@Override
	public PointList getPointList() {
		return null;
	}

	@Override
	public boolean isRugged() {
		// The rugged flag lives on the head module, so reading or setting it here affects every
		// module image in the workspace.
		return _workspace.getHeadModule().isRugged();
	}

	@Override
	public void setRugged(boolean rugged) {
		_workspace.getHeadModule().setRugged(rugged);
	}
	
	@Override
	public int getRemoteId() {
		// Read from the model; the constructor's setRemoteId writes the same value back.
		return _module.getWirelessRemoteID();
	}

	@Override
	public void setRemoteId(int remoteId) {
		_module.setWirelessRemoteID(remoteId);
	}
	
	@Override
	public int getLinkId() {
		// The link station ID is stored on the model, like the remote ID.
		return _module.getLinkModuleStationId();	
	}
	
	@Override
	public void setLinkId(int linkId) {
		_module.setLinkModuleStationId(linkId);		
	}
	
	@Override
	public void setYDrawLocation(int loc) {
		super.setYDrawLocation(loc);
	}
	
	/**
	 * This is called each time the workspace needs to refresh it's
	 * display of a wireless module
	 */
	public void paintControl(PaintEvent evt) {	
		SWTGraphics g1 = new SWTGraphics(evt.gc);
		ScaledGraphics g = new ScaledGraphics(g1);
		Workspace ws = (Workspace) this.getParent();
		
		g.scale(ws.getScale());
		// Integer division before the subtraction: a 75-wide image gives 37 - 4 = 33.
		double xPos = _image.getBounds().width / 2 - 4;
		
		g.setFont(IPSSUP.PSSU_FONT);
		
		// For devices 6 and 11 the label lists each slot the module occupies, plus the remote ID
		// for markers -3 and -10. Example: start slot 4, slot weight 3, marker -3, remote 2 gives
		// "4/5/6 (WR2)".
		if (_module.getDeviceId() == 6 | _module.getDeviceId() == 11) {
			if (!_selected && !_slotSelected) {
				g.drawImage(_image, 0, 30);
				int startSlot = ws.getSlotNumber(_module,ws.isPROFINETUnit());
				String slots = startSlot + "";
				if (_module.getSlotWeight()>1){
					for(int i=1; i<_module.getSlotWeight(); i++){
						slots = slots + "/" + (startSlot + i);
					}
				}
				if (_slotNumber == -3 | _slotNumber == -10) {
					slots = slots + " (WR" + getRemoteId() + ")";
				}
				g.drawString(slots, (int) xPos, 0);
				
			} else {
				g.drawImage(_image, 0, 30);

				// Highlight is white on the selection colour when the workspace has focus,
				// otherwise black on gray; both colours are reset to black on white afterwards.
				if (_workspace.inFocus()) {
					g.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
					g.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));
				} else {
					g.setForegroundColor(Display.getCurrent()
							.getSystemColor(SWT.COLOR_BLACK));
					g.setBackgroundColor(Display.getCurrent()
							.getSystemColor(SWT.COLOR_GRAY));
				}
				int startSlot = ws.getSlotNumber(_module,ws.isPROFINETUnit());
				String slots = startSlot + "";
				if (_module.getSlotWeight()>1){
					for(int i=1; i<_module.getSlotWeight(); i++){
						slots = slots + "/" + (startSlot + i);
					}
				}
				if (_slotNumber == -3 | _slotNumber == -10) {
					slots = slots + " (WR" + getRemoteId() + ")";
				}
				// The text extent is measured with a temporary GC on the workspace, disposed at
				// once; the box starts 3 units left of the text and is the extent plus 5×scale
				// wide and 2×scale high.
				GC gc = new GC(ws);
				Point psWSSize = gc.stringExtent(slots);
				gc.dispose();
				g.fillRectangle((int) xPos - 3, 0, (int) (psWSSize.x + (5 * _scale)),(int) (psWSSize.y + (2 * _scale)));
				g.drawString(slots, (int)xPos, 0);
				g.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
				g.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
				
			}
			if (_slotSelected) {
				g.setLineStyle(SWT.LINE_DASH);
				g.setLineWidth(1);
				g.drawLine(0, 0, 0, 1400);
			}
			// Execution continues to the debug block and the dispose calls at the end of the
			// method, which release the graphics once.
			_scale = (((Workspace) (this.getParent()))).getScale();
		} else {
			// Other modules put the label at a third of the image width, the top image at y 30 and
			// the base image right under it.
			if (!_selected && !_slotSelected) {
				xPos = _image.getBounds().width / 3 - 4;
				g.drawImage(_image, 0, 30);
				g.drawImage(_baseModuleImage, 0, _image.getBounds().height+30);
				
				// Marker -2 shows the workspace slot number with "(WB)"; any other value prints
				// the raw slot number.
				if (_slotNumber == -2) {
					String slots = ws.getSlotNumber(_module,ws.isPROFINETUnit()) + " (" + "WB" + ")";
					g.drawString(slots, (int) xPos, 0);		
				} else {
					g.drawString(_slotNumber + "", (int) xPos, 0);
				}
			} else {
				xPos = _image.getBounds().width / 3 - 4;
				g.drawImage(_image, 0, 30);
				g.drawImage(_baseModuleImage, 0, _image.getBounds().height+30);
				
				if (_workspace.inFocus()) {
					g.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
					g.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));
				} else {
					g.setForegroundColor(Display.getCurrent()
							.getSystemColor(SWT.COLOR_BLACK));
					g.setBackgroundColor(Display.getCurrent()
							.getSystemColor(SWT.COLOR_GRAY));
				}
				GC gc = new GC(ws);
				// The box is sized from a fixed sample string, so it keeps the same size whatever
				// label follows.
				Point psWSSize = gc.stringExtent("22 (WB)");
				gc.dispose();
				g.fillRectangle((int) xPos - 3, 0, (int) (psWSSize.x + (5 * _scale)),(int) (psWSSize.y + (2 * _scale)));
				if (_slotNumber == -2) {
					String slots = ws.getSlotNumber(_module,ws.isPROFINETUnit()) + " (" + "WB" + ")";
					g.drawString(slots, (int) xPos, 0);		
				} else {
					g.drawString(_slotNumber + "", (int) xPos, 0);
				}
				g.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
				g.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
				
			}
		}
		
		// In debug mode the remote and link IDs, position, selection, slot values, model and each
		// embedded module's device ID (20 units apart) are drawn over the widget.
		if (PilzStateManager.getSoleInstance().getState("WORKSPACE_DEBUG_MODE").getState() == true) {

			g.drawString(getRemoteId() + " " + getLinkId(), 40, 15);
			g.drawString(getPosition() + " ", 50, 100);
			g.drawString(isSelected() + " ", 5, 130);
			g.drawString(getSlotNumber() + " " + _slotNumber, 5, 120);
			g.drawString(_module + " ", 5, 140);

			if (_module.getContainsEmbeddedModules() &&	_module.getEmbeddedModules().getEmbeddedModuleCount() > 0) {
				int count = 0;
				int spacer = 20;
				for (EmbeddedModule embedMod : _module.getEmbeddedModules().getEmbeddedModule()) {
					g.drawString("Embedded [" + count + "] DevID=" + embedMod.getDeviceId(), 160, 60 + (spacer * count));
					count++;
				}		
			}
		}
		
		// Keeps _scale current for the redraw areas used by focus handling.
		_scale = (((Workspace) (this.getParent()))).getScale();

		g.dispose();
		g1.dispose();	
	}

	/**
	 * Update the displayed workspace module and clamp information
	 */
	public void updateWorkspaceModule(boolean withCrail, int moduleType, int crailNum, boolean c1Selected) {
		// Redoes the image choice after a rail or base change: crailNum 1 means the short base and
		// 2 the long one, moduleType 0 the clamp set. BaseModule2 is reset to false first and set
		// again only in the long-base branch.
		BModuleClamp bModuleC;
		BModuleScrew bModuleS;
		_image = _imageController.getModuleImage(_module.getName(), isRugged());
		
		// Only device 5 reloads its clamp layouts, from the terminal that matches withCrail.
		if (_module.getDeviceId() == 5) {
			Module m;
			try {
				m = PSSU.getInstance().getLabelModulesById().get(new Short(
								_module.getDeviceId()));
				TerminalInfo ti = m.getTerminalInfo();
				if (withCrail) {
					_clampInfo = ti.getTerminalWithCrail().getShortBase()
							.getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithCrail().getWideBaseRHS().getClamp();
				} else {
					_clampInfo = ti.getTerminalWithOutCrail().getShortBase().getClamp();
					_wideBaseRHSClampInfo = ti.getTerminalWithOutCrail().getWideBaseRHS().getClamp();
				}
			} catch (PSSUException e) {
				e.printStackTrace();
			}
		}
		
		_module.setCRail(withCrail);
		_module.setBaseModule2(false);
		_module.setC1Selected(c1Selected);

		// Do not update the image for WR Remotes
		if (_module.getDeviceId() == 6 | _module.getDeviceId() == 11) {
			// Devices 6 and 11 stop after the model flags and tooltip; their images are not
			// rebuilt.
			updateWorkspaceToolTip();
			return;
		}
		
		if (_module.getBModuleClamp().getWithCRail2() == null &&
				(_module.getModuleChoice().getPower() != null
						|| _module.getName().equals("PSSu E PD1")
						|| _module.getDeviceId() == 3075
						|| _module.getDeviceId() == 3074
						|| _module.getDeviceId() == 5
						|| _module.getDeviceId() == 801
						|| _module.getDeviceId() == 802)) {
		
			// Modules with no long clamp variant in the exclusion list ignore crailNum: power
			// supplies and 3074 use the PS base; the rest use the 3075 fallback and the plain
			// variants.
			if (_module.getType().equals(IPSSUP.POWER_SUPPLY) |_module.getDeviceId() == 3074) {
				
				PSBase pbModule;
	
				if (moduleType == 0) {
					pbModule = _module.getBModuleClamp().getPSBase();
	
				} else {
					pbModule = _module.getBModuleScrew().getPSBase();
				}
				_baseModuleImage = _imageController.getModuleImage(pbModule.getName(), isRugged());
			} else {
	
				if (_module.getBModuleClamp().getWithoutCRail() == null
						|| _module.getBModuleClamp().getWithCRail() == null) {
					try {
						Module m = PSSU.getInstance()
								.getModulesById()
								.get(new Short(new Integer(
										3075)
										.shortValue()));
						_module.setBModuleClamp(m.getBModuleClamp());
						_module.setBModuleScrew(m.getBModuleScrew());
					} catch (PSSUException e) {
						e.printStackTrace();
					}
				}
	
				bModuleC = _module.getBModuleClamp();
				bModuleS = _module.getBModuleScrew();
	
				if (withCrail) {
					if (moduleType == 0) {
						WithCRail with = bModuleC.getWithCRail();
						_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
	
					} else {
						WithCRail with = bModuleS.getWithCRail();
						_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
					}
				} else {
					if (moduleType == 0) {
						BModuleClamp bModule = _module.getBModuleClamp();
						WithoutCRail without = bModule.getWithoutCRail();
						_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
	
					} else {
						BModuleScrew bModule = _module.getBModuleScrew();
						WithoutCRail without = bModule.getWithoutCRail();
						_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
					}
				}
			}
		} else {
			// Any crailNum other than 1 sets the long-base flag, but images exist only for 1 and
			// 2; with 3 the flag is set and _baseModuleImage is left unchanged.
			if (crailNum != 1) {
				_module.setBaseModule2(true);
			} else {
				_module.setBaseModule2(false);
			}
	
			// Same device 769 fallback as in the constructor, applied before any long variant is
			// read.
			if (_module.getBModuleClamp().getWithCRail2() == null) {
				try {
					Module m = PSSU.getInstance()
							.getModulesById()
							.get(new Short(new Integer(
									769)
									.shortValue()));
					_module.setBModuleClamp(m.getBModuleClamp());
					_module.setBModuleScrew(m.getBModuleScrew());
				} catch (PSSUException e) {
					e.printStackTrace();
				}
				
			}
			
			bModuleC = _module.getBModuleClamp();
			bModuleS = _module.getBModuleScrew();
	
			// Each withCrail/crailNum pair maps to one base variant, taken from the clamp set for
			// moduleType 0 and from the screw set otherwise.
			if (withCrail && crailNum == 1) {
				if (moduleType == 0) {
					WithCRail with = bModuleC.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
				} else {
					WithCRail with = bModuleS.getWithCRail();
					_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
				}
			} else if (!withCrail && crailNum == 1) {
				if (moduleType == 0) {
					WithoutCRail without = bModuleC.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
				} else {
					WithoutCRail without = bModuleS.getWithoutCRail();
					_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
				}
			} else if (withCrail && crailNum == 2) {
				if (moduleType == 0) {
					WithCRail2 with = bModuleC.getWithCRail2();
					_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
				} else {
					WithCRail2 with = bModuleS.getWithCRail2();
					_baseModuleImage = _imageController.getModuleImage(with.getName(), isRugged());
				}
			} else if (!withCrail && crailNum == 2) {
				if (moduleType == 0) {
					WithoutCRail2 without = bModuleC.getWithoutCRail2();
					_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
				} else {
					WithoutCRail2 without = bModuleS.getWithoutCRail2();
					_baseModuleImage = _imageController.getModuleImage(without.getName(), isRugged());
				}
			}
		}
		
		updateWorkspaceToolTip();
	}

	/**
	 * When the module is selected perform certain actions
	 */
	public void focusGained(FocusEvent evt) {
		// Selects the sub-units by remote and link ID, then the module, then moves the tree
		// selection (type 4) to this position in the current unit.
		_workspace.setSelectedSubUnit(getRemoteId());
		_workspace.setSelectedLinkModuleSubUnit(getLinkId());
		completeModuleSelection();
		TableTreeController.setSelectionType(4);
		TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), this._position);

	}

	/**
	 * Device 5 gets the wireless base menu; every other device gets the wireless remote menu.
	 */
	protected void createContextMenu() {
		_contextMenu = new ContextMenu();

		_contextMenu.createActions();

		if (_module.getDeviceId() == 5) {
			_contextMenu.createWirelessBaseModuleContextMenu();
			setMenu(_contextMenu.getWirelessBaseModuleContextMenu()
					.createContextMenu(this));
		} else {
			_contextMenu.createWirelessRemoteModuleContextMenu();
			setMenu(_contextMenu.getWirelessRemoteModuleContextMenu()
					.createContextMenu(this));
		}
	}

	public ContextMenu getContextMenu() {
		return _contextMenu;
	}


	public void completeModuleSelection() {
		Workspace ws = (Workspace) this.getParent();
		// Deselects all slots before marking this module selected, then redraws only the 20-unit
		// label strip.
		ws.deselectAllSlots();
		_selected = true;
		_scale = _workspace.getScale();
		_workspace.setSelectedSubUnit(getRemoteId());

		this.redraw(0, 0, (int) (_width * _scale),
				(int) (20 * _scale), false);
		
		// Clears the link flags and sets the module and wireless flags; the remote flag follows
		// whether this is a wireless remote type.
		PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);

		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
		PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(true);
		if (getModule().getType().equals(IPSSUP.WIRELESS_REMOTE) | getModule().getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
			PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(true);			
		} else {
			PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
		}
		

		if (!PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			// Clipboard types 4 and 44 enable paste; anything else disables it. The C-rail check
			// marks are synced to the model.
			if (TableTreeController.getLastTypeSentToClipBoard() == 4) {
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_contextMenu.enablePasteAction();
			} else if (TableTreeController.getLastTypeSentToClipBoard() == 44) {
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_contextMenu.enablePasteAction();			
			} else {
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
				_contextMenu.disablePasteAction();
			}
			if (_module.getCRail()) {
				_contextMenu.getWithCRailAction().setChecked(true);
				_contextMenu.getWithoutCRailAction().setChecked(false);
	
			} else {
				_contextMenu.getWithoutCRailAction().setChecked(true);
				_contextMenu.getWithCRailAction().setChecked(false);
			}
		}
		StatusbarSizeComp.getSoleInstance().recalc();	
	}

	public void focusLost(FocusEvent evt) {
		// The highlight stays while module properties are displayed, but the selection flags are
		// cleared in every case.
		if (!(PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").getState())) {
			_selected = false;
			this.redraw(0, 0, (int) (_width * _scale),
					(int) (40 * _scale), false);
		}
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
		PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		// Asks the controller to highlight this position only while it is not already the selected
		// slot.
		if (!isSelectedSlot())
			WorkspaceController.getInstance().highlightSlot(this.getPosition());
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		// Clears the previous selection and registers this widget as the module being dragged,
		// which drop checks.
		WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSelected();
		setSelected(true);
		WorkspaceController.getInstance().setMovingModule(this);
		WorkspaceController.getInstance().setIsDraggingAModule(true);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// Sends the module name as the drag data when text transfer is requested.
		if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
			event.data = this.getName();
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		WorkspaceController.getInstance().getCurrentWorkspace().deSelectLastSlotNumber();
	}

	@Override
	public void drop(DropTargetEvent event) {
		// A module drag becomes a move action, registered with UndoRedoController before it runs;
		// inserts from the palette run directly and are not registered here.
		MainFrame mainFrame = (MainFrame) MainFrame.getInstance();
		if (WorkspaceController.getInstance().IsDraggingAModule()) {
			// alter the positions of the modules on the workspace
			UndoRedoMoveModuleAction moveModuleAction = new UndoRedoMoveModuleAction(this);

			UndoRedoController.getInstance().addAction(moveModuleAction);

			moveModuleAction.execute();
		} else if (isSelectedSlot()) {
			// Only the first selected palette item is used. An empty selection inserts nothing.
			TreeItem selected[] = mainFrame.getDevicePalette().getPaletteTree().getSelection();
			if (selected.length == 0) {
				return;
			}

			// The two link names both insert a link pair under the first name; the two wireless
			// remote names get their own add actions; any other name is inserted at this position.
			if ((selected[0].getText().equalsIgnoreCase("PSSu XB F"))
					|| (selected[0].getText().equalsIgnoreCase("PSSu XR F"))) {					
				UndoRedoInsertLinkModulesAction addModuleAction = new UndoRedoInsertLinkModulesAction("PSSu XB F", _position);
				addModuleAction.execute();
			} else if (selected[0].getText().equalsIgnoreCase("PSSu WR S IDN")) {
				UndoRedoAddWirelessRemoteModuleAction addModuleAction = new UndoRedoAddWirelessRemoteModuleAction(true,  selected[0].getText());
				addModuleAction.execute();
			} else if (selected[0].getText().equalsIgnoreCase("PDP67 WR S 8DI 8DO 0.5 IDN")) {
				UndoRedoAddIP67WirelessRemoteModuleAction addModuleAction = new UndoRedoAddIP67WirelessRemoteModuleAction(true,  selected[0].getText());
				addModuleAction.execute();		
			} else {
				UndoRedoInsertModuleAction addModuleAction = new UndoRedoInsertModuleAction(selected[0].getText(), _position);
				addModuleAction.execute();
			}
			redraw();
		}
	}

	public boolean isSelected() {
		return _selected;
	}

	public void setSelected(boolean selected) {
		_selected = selected;
	}
	
	public boolean isSelectedSlot() {
		return _slotSelected;
	}

	public void setSelectedSlot(boolean selected) {
		_slotSelected = selected;
	}

	public Module getModule() {
		return _module;
	}
	
	public Image getBaseModuleImage() {
		return _baseModuleImage;
	}
	
	public Clamp[] getClampInfo() {
		return _clampInfo;
	}

	public Clamp[] getWideBaseRHSClampInfo() {
		return _wideBaseRHSClampInfo;
	}

	public void setModule(Module module) {
		_module = module;
	}

	/**
	 * Uses device IDs 6 and 11, not the type, to drop the base image. Example: 120 + 60 + 30 =
	 * 210.
	 */
	public int getHeight() {
		if (getDeviceId() == 6 | getDeviceId() == 11) {
			return _image.getBounds().height + 30;	
		} else {
			return _image.getBounds().height + _baseModuleImage.getBounds().height + 30;
		}
	}

	public int getXLocation() {
		// Returns the x of the image's own bounds, not the widget's position on the workspace.
		return _image.getBounds().x;
	}

	/**
	 * Draws nothing; all drawing happens in paintControl.
	 */
	public void paint(ScaledGraphics graphics) {

	}

	/**
	 * For FAILSAFE modules, takes one index per input from the shared counter. Example: counter
	 * 10, three inputs gives 10, 11, 12 and leaves the counter at 13.
	 */
	public void setInputs() {
		if (_module.getType().equals(IPSSUP.FAILSAFE)) {
			Io io;

			if (_module.getModuleChoice().getBlockSwitching() != null) {
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			} else {
				io = _module.getModuleChoice().getIo();
			}

			if (io != null) {
				if (io.getInput() != null) {
					int numInputs = io.getInput().getNumInputs();
					int currentInputCount;
					int inputIndex;
					_inputs = new int[numInputs];
					for (int i = 0; i < numInputs; i++) {
						currentInputCount = WorkspaceController.getInstance()
								.getCurrentInputCount();
						WorkspaceController.getInstance().setCurrentInputCount(
								++currentInputCount);
						inputIndex = currentInputCount - 1;
						_inputs[i] = inputIndex;
					}
				}
			}
		}
	}

	/**
	 * Throws if _inputs is null or the index is out of range.
	 */
	public int getInput(int index) {
		return _inputs[index];
	}

	public int[] getInputs() {
		return _inputs;
	}

	/**
	 * Uses the same scheme as setInputs with the shared output counter.
	 */
	public void setOutputs() {
		if (_module.getType().equals(IPSSUP.FAILSAFE)) {
			Io io;

			if (_module.getModuleChoice().getBlockSwitching() != null) {
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			} else {
				io = _module.getModuleChoice().getIo();
			}

			if (io != null) {
				if (io.getOutput() != null) {
					int numOutputs = io.getOutput().getNumOutputs();
					int currentOutputCount;
					int outputIndex;
					_outputs = new int[numOutputs];
					for (int i = 0; i < numOutputs; i++) {
						currentOutputCount = WorkspaceController.getInstance()
								.getCurrentOutputCount();
						WorkspaceController.getInstance().setCurrentOutputCount(
								++currentOutputCount);
						outputIndex = currentOutputCount - 1;
						_outputs[i] = outputIndex;
					}
				}
			}
		}
	}

	public int[] getOutputs() {
		return _outputs;
	}

	public int getOutput(int index) {
		return _outputs[index];
	}

	/**
	 * Throws NullPointerException when setInputs did not allocate _inputs.
	 */
	public int getInputCount() {
		return _inputs.length;
	}

	/**
	 * Throws NullPointerException when setOutputs did not allocate _outputs.
	 */
	public int getOutputCount() {
		return _outputs.length;
	}
}
