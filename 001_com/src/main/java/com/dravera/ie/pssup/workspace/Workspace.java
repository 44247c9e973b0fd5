package com.dravera.ie.pssup.workspace;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * The drawing area of one unit: its head module, the power module beside it (the unit's module at
 * position 0) and the module figures of the unit's other modules, in the order of their positions.
 * Modules of a wireless remote or of a link station are drawn on their own row, below the unit's
 * main row. Draw locations are kept unscaled; the figures are placed at draw location times scale.
 */
public class Workspace extends Composite implements PaintListener
{
	/** Where the head module is drawn. */
	private static final int X_START = 50;

	private static final int Y_START = 25;

	/** The smallest size of the workspace, as the main frame sizes its empty workspaces. */
	private static final int MIN_WIDTH = 4500;

	private static final int MIN_HEIGHT = 1200;

	private Unit _unit;

	private WorkspaceHeadModule _headModule;

	private WorkspacePowerModule _powerModule;

	/** The module figures; the figure at index i shows the module at position i + 1. */
	private final Vector<IWorkspaceModule> _modules = new Vector<IWorkspaceModule>();

	private double _scale = 1.0;

	private boolean _modulesLoaded;

	/** The wireless remote and the link station that new modules are drawn in. */
	private int _selectedSubUnit;

	private int _selectedLinkedSubUnit;

	private int _lastSelected = -1;

	private IWorkspaceModule _movingModule;

	public Workspace(Composite parent, int style)
	{
		super(parent, style);
		_scale = ZoomObserver.getInstance().getZoomScale();
		setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		addPaintListener(this);
		// the drawer puts a workspace that it no longer shows aside at size 0: its figures take no
		// focus there (a dialog that closed gave the focus back to a figure of another unit)
		addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e)
			{
				setEnabled(getSize().x > 0 && getSize().y > 0);
			}
		});
		// a disposed workspace leaves the drawer that shows it, which lays out its content
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e)
			{
				if (getParent() instanceof ScrolledComposite && ((ScrolledComposite) getParent()).getContent() == Workspace.this)
					((ScrolledComposite) getParent()).setContent(null);
			}
		});
	}

	/**
	 * Shows a unit: its head module and the power module beside it. Its other modules are added
	 * when the workspace is first shown (loadModules) or one by one (addModule).
	 */
	public void addUnit(Unit unit)
	{
		_unit = unit;
		_selectedSubUnit = 0;
		_selectedLinkedSubUnit = 0;
		_headModule = new WorkspaceHeadModule(this, SWT.NONE, unit.getHeadModule());
		Module power = getUnitPowerModule();
		if (power != null)
			_powerModule = new WorkspacePowerModule(this, SWT.NONE, power, unit.getCRail(), unit.getBaseModuleType());
		recalcModuleDrawLocations();
	}

	/** Shows the changed head, power module and base module settings of the unit. */
	public void updateUnit(Unit unit)
	{
		_unit = unit;
		if (_headModule != null)
			_headModule.dispose();
		_headModule = new WorkspaceHeadModule(this, SWT.NONE, unit.getHeadModule());
		Module power = getUnitPowerModule();
		if (power != null && _powerModule != null)
			_powerModule.updatePowerModule(power, unit.getCRail(), unit.getBaseModuleType());
		else if (power != null)
			_powerModule = new WorkspacePowerModule(this, SWT.NONE, power, unit.getCRail(), unit.getBaseModuleType());
		recalcModuleDrawLocations();
		repaintModules();
	}

	/** The unit's module at position 0, the power module beside the head module. */
	private Module getUnitPowerModule()
	{
		for (int i = 0; i < _unit.getModuleCount(); i++)
		{
			Module module = _unit.getModule(i);
			if (module.getPosition() == 0 && module.getModuleChoice() != null && module.getModuleChoice().getPower() != null)
				return module;
		}
		return null;
	}

	/**
	 * Adds the figures of the unit's modules, in the order of their positions; each module keeps
	 * its own rail and base module choice.
	 */
	public void loadModules()
	{
		Module[] modules = _unit.getModule().clone();
		Arrays.sort(modules, Comparator.comparingInt(Module::getPosition));
		for (Module module : modules)
		{
			if (module.getPosition() > 0)
				_modules.addElement(createWorkspaceModule(module, true));
		}
		_modulesLoaded = true;
		recalcModuleDrawLocations();
	}

	public boolean isLoaded()
	{
		return _modulesLoaded;
	}

	public void setModulesLoaded(boolean loaded)
	{
		_modulesLoaded = loaded;
	}

	/**
	 * Adds the figure of a module at the end of the unit, with the slot after the figures before
	 * it; the new figure is the one selected.
	 */
	public void addModule(Module module)
	{
		// a module of a project being opened or of a unit being pasted keeps its own rail and base
		// module choice; a new one takes the unit's
		boolean keepModuleBaseModuleProperties = WorkspaceController.getInstance().isOpenExistingProject()
				|| ModuleController.getInstance().getIsPasting();
		IWorkspaceModule figure = createWorkspaceModule(module, keepModuleBaseModuleProperties);
		_modules.addElement(figure);
		numberSlotsFrom(_modules.size() - 1);
		recalcModuleDrawLocations();
		select(figure);
	}

	/**
	 * Adds the figure of a module at a position of the unit (1 is the first module after the power
	 * module); it and the figures after it take the slots after the figures before them, and the
	 * new figure is the one selected. keepModuleBaseModuleProperties keeps the module's own rail
	 * and base module choice, else the unit's are taken.
	 */
	public void insertModule(Module module, int insertLocation, boolean keepModuleBaseModuleProperties)
	{
		int index = Math.max(0, Math.min(insertLocation - 1, _modules.size()));
		IWorkspaceModule figure = createWorkspaceModule(module, keepModuleBaseModuleProperties);
		_modules.insertElementAt(figure, index);
		numberSlotsFrom(index);
		recalcModuleDrawLocations();
		select(figure);
	}

	/**
	 * Makes a figure the only one selected. It takes the focus, as a click gives it, once the
	 * running event is done (a new module joins the project tree after its figure).
	 */
	private void select(final IWorkspaceModule figure)
	{
		deselectAll();
		figure.setSelected(true);
		figure.redraw();
		_lastSelected = figure.getPosition();
		getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				if (!((Control) figure).isDisposed())
					figure.setFocus();
			}
		});
	}

	/**
	 * Deletes the module whose figure stands at an index of the module figures: the modules after
	 * it move up a position (and a slot, unless it takes none), it leaves the project tree and the
	 * unit, the tree shows their new numbers, and its figure is disposed.
	 */
	public void deleteModule(int index)
	{
		if (index < 0 || index >= _modules.size())
			return;
		IWorkspaceModule figure = _modules.remove(index);
		if (figure == _movingModule)
			_movingModule = null;
		_lastSelected = -1;
		Module module = figure.getModule();
		WorkspaceController.getInstance().resetSlotNumbers(_unit, index, takesNoSlot(module.getType()));
		UnitTreeViewer tree = ((MainFrame) MainFrame.getInstance()).getTreeViewer();
		if (tree != null)
		{
			tree.deleteModule(new TableTreeInfo(0, index, module, null, null));
			// the tree numbers the modules after it anew once it has left the unit
			tree.getTreeViewer().refresh(true);
		}
		else
			PSSUPModel.getSingleton().deleteModule(_unit, module);
		WorkspaceController.getInstance().repositionModulesForDelete(index, figure);
	}

	/** Whether a module of a type takes no slot: other, link and wireless modules take none. */
	private static boolean takesNoSlot(String type)
	{
		return type.equals(IPSSUP.OTHER) || type.equals(IPSSUP.LINK_BASE) || type.equals(IPSSUP.LINK_REMOTE)
				|| type.equals(IPSSUP.WIRELESS_BASE) || type.equals(IPSSUP.WIRELESS_REMOTE) || type.equals(IPSSUP.WIRELESS_REMOTE_IP67);
	}

	/**
	 * Numbers the slots of the figures from an index on, as the unit numbers its modules: each
	 * figure that takes a slot takes the one after the figure before it (the first takes slot 1).
	 * A module placed at a figure's place takes that figure's slot.
	 */
	private void numberSlotsFrom(int index)
	{
		int slot = 0;
		for (int i = 0; i < _modules.size(); i++)
		{
			IWorkspaceModule figure = _modules.elementAt(i);
			if (takesNoSlot(figure.getType()))
				continue;
			if (i >= index)
				figure.setSlotNumber(slot + 1);
			slot = figure.getSlotNumber();
		}
	}

	/** Makes the figure of a module; which figure depends on the module's type. */
	private IWorkspaceModule createWorkspaceModule(Module module, boolean keepModuleBaseModuleProperties)
	{
		_selectedSubUnit = module.getWirelessRemoteID();
		_selectedLinkedSubUnit = module.getLinkModuleStationId();
		boolean withCrail = keepModuleBaseModuleProperties ? module.getCRail() : _unit.getCRail();
		boolean longBaseModule = keepModuleBaseModuleProperties ? module.getBaseModule2() : _unit.getBase2Module();
		int moduleType = _unit.getBaseModuleType();
		String type = module.getType();
		if (type.equals(IPSSUP.LINK_BASE) || type.equals(IPSSUP.LINK_REMOTE))
			return new WorkspaceLinkModule(this, SWT.NONE, module, withCrail, moduleType, longBaseModule);
		if (type.equals(IPSSUP.WIRELESS_BASE) || type.equals(IPSSUP.WIRELESS_REMOTE) || type.equals(IPSSUP.WIRELESS_REMOTE_IP67))
			return new WorkspaceWirelessModule(this, SWT.NONE, module, withCrail, moduleType, longBaseModule);
		if (module.getKompaktModuleConnector() != null)
			return new WorkspaceCompactModule(this, SWT.NONE, module, _unit.getCompactConnectorType() == IPSSUP.COMPACT_CONNECTOR_1_10_ID);
		return new WorkspaceModule(this, SWT.NONE, module, withCrail, moduleType, longBaseModule, module.getC1Selected());
	}

	public Unit getUnit()
	{
		return _unit;
	}

	public WorkspaceHeadModule getHeadModule()
	{
		return _headModule;
	}

	public WorkspacePowerModule getPowerModule()
	{
		return _powerModule;
	}

	/**
	 * The module figures. A unit's figures are loaded lazily: those of a workspace not yet shown
	 * are loaded here, as an opened project's tree is filled from them for every unit.
	 */
	public Vector<IWorkspaceModule> getModules()
	{
		if (_unit != null && !_modulesLoaded)
			loadModules();
		return _modules;
	}

	public IWorkspaceModule getModule(int index)
	{
		return _modules.elementAt(index);
	}

	public int getModuleCount()
	{
		return _modules.size();
	}

	public double getScale()
	{
		return _scale;
	}

	/** Draws the unit at another scale. */
	public void scale(double scale)
	{
		_scale = scale;
		if (_headModule != null)
			_headModule.setSize((int) (_headModule.getImage().getBounds().width * scale), (int) ((_headModule.getImage().getBounds().height + 30) * scale));
		if (_powerModule != null)
			_powerModule.setSize((int) (_powerModule.getImage().getBounds().width * scale), (int) (_powerModule.getHeight() * scale));
		for (IWorkspaceModule module : _modules)
		{
			if (module instanceof Control)
				((Control) module).setSize((int) (module.getWidth() * scale), (int) (module.getHeight() * scale));
		}
		recalcModuleDrawLocations();
		repaintModules();
	}

	// ---------------------------------------------------------------- rows and draw locations

	/** The y of the row of a wireless remote and link station. */
	private int getRowY(int subUnit, int linkedSubUnit)
	{
		return Y_START + subUnit * IPSSUP.INDURANET_MODULES_Y_OFFSET + linkedSubUnit * IPSSUP.LINK_MODULES_Y_OFFSET;
	}

	/** Where the first module of a row is drawn: on the main row after the head and power module. */
	private int getRowStart(int subUnit, int linkedSubUnit)
	{
		if (subUnit != 0 || linkedSubUnit != 0)
			return X_START;
		int x = X_START;
		if (_headModule != null)
			x += _headModule.getImage().getBounds().width;
		if (_powerModule != null)
			x += _powerModule.getImage().getBounds().width;
		return x;
	}

	/** Where the next module of a wireless remote and link station is drawn (unscaled). */
	public int getCurrentDrawLocation(int subUnit, int linkedSubUnit)
	{
		int x = getRowStart(subUnit, linkedSubUnit);
		for (IWorkspaceModule module : _modules)
		{
			if (module.getRemoteId() == subUnit && module.getLinkId() == linkedSubUnit)
				x += module.getWidth();
		}
		return x;
	}

	/** The y where the modules of the selected wireless remote and link station are drawn. */
	public int getCurrentYAxisDrawLocation()
	{
		return getRowY(_selectedSubUnit, _selectedLinkedSubUnit);
	}

	/**
	 * Places every figure after its row's figures before it, gives each figure its position (its
	 * index + 1) and sizes the workspace so that all of them are in it.
	 */
	public void recalcModuleDrawLocations()
	{
		int width = MIN_WIDTH;
		int height = MIN_HEIGHT;
		if (_headModule != null)
			_headModule.setLocation((int) (X_START * _scale), (int) (Y_START * _scale));
		if (_powerModule != null)
		{
			int x = X_START + _headModule.getImage().getBounds().width;
			_powerModule.setLocation((int) (x * _scale), (int) (Y_START * _scale));
		}
		Map<Point, Integer> rowEnds = new HashMap<Point, Integer>();
		for (int i = 0; i < _modules.size(); i++)
		{
			IWorkspaceModule module = _modules.elementAt(i);
			Point row = new Point(module.getRemoteId(), module.getLinkId());
			Integer end = rowEnds.get(row);
			int x = end != null ? end : getRowStart(row.x, row.y);
			int y = getRowY(row.x, row.y);
			module.setXDrawLoaction(x);
			module.setYDrawLocation(y);
			module.setLocation((int) (x * _scale), (int) (y * _scale));
			module.setPosition(i + 1);
			rowEnds.put(row, x + module.getWidth());
			width = Math.max(width, (int) ((x + module.getWidth() + X_START) * _scale));
			height = Math.max(height, (int) ((y + module.getHeight() + Y_START) * _scale));
		}
		setSize(width, height);
	}

	// ---------------------------------------------------------------- wireless remotes and link stations

	public int getSelectedSubUnit()
	{
		return _selectedSubUnit;
	}

	public void setSelectedSubUnit(int subUnit)
	{
		_selectedSubUnit = subUnit;
	}

	public int getSelectedLinkedSubUnit()
	{
		return _selectedLinkedSubUnit;
	}

	public void setSelectedLinkModuleSubUnit(int linkedSubUnit)
	{
		_selectedLinkedSubUnit = linkedSubUnit;
	}

	/** Selects the wireless remote and link station of the module at a position. */
	public void setSelectedSubUnitFromPos(int position)
	{
		if (position < 1 || position > _modules.size())
		{
			_selectedSubUnit = 0;
			_selectedLinkedSubUnit = 0;
			return;
		}
		IWorkspaceModule module = _modules.elementAt(position - 1);
		_selectedSubUnit = module.getRemoteId();
		_selectedLinkedSubUnit = module.getLinkId();
	}

	/** The number of link stations (link remote modules) of a wireless remote. */
	public int getLinkModuleCountPerSubUnit(int subUnit)
	{
		int count = 0;
		for (IWorkspaceModule module : _modules)
		{
			if (module.getRemoteId() == subUnit && module.getType().equals(IPSSUP.LINK_REMOTE))
				count++;
		}
		return count;
	}

	/**
	 * The wireless figures on the workspace, a figure in construction among them: a control is its
	 * parent's child from its construction on, and a wireless remote's figure places itself by
	 * this count (2 for the first remote).
	 */
	public int getWirelessModuleCount()
	{
		// the chip card writer asks from its own thread: the widgets answer on theirs
		if (Display.getCurrent() == null)
		{
			final int[] count = new int[1];
			getDisplay().syncExec(new Runnable() {
				public void run()
				{
					count[0] = getWirelessModuleCount();
				}
			});
			return count[0];
		}
		int count = 0;
		for (Control child : getChildren())
		{
			Module module = child instanceof IWorkspaceModule ? ((IWorkspaceModule) child).getModule() : null;
			String type = module != null ? module.getType() : "";
			if (type.equals(IPSSUP.WIRELESS_BASE) || type.equals(IPSSUP.WIRELESS_REMOTE) || type.equals(IPSSUP.WIRELESS_REMOTE_IP67))
				count++;
		}
		return count;
	}

	public boolean isWirelessInUnit()
	{
		return getWirelessModuleCount() > 0;
	}

	public int getAnalogCounter()
	{
		int count = 0;
		for (IWorkspaceModule module : _modules)
		{
			if (module.getModule().getIsAnalog())
				count++;
		}
		return count;
	}

	public boolean isPROFINETUnit()
	{
		return Unit.isPROFINETUnit(_unit);
	}

	/**
	 * The slot number shown for a module: its slot, or for a wireless base or remote the slot it
	 * takes in the row of slots. On a PROFINET unit every module counts in that row, a wireless
	 * remote with its slot weight, so the numbers are counted there.
	 */
	public int getSlotNumber(Module module, boolean isPROFINETUnit)
	{
		if (!isPROFINETUnit && module.getSlot() >= 0)
			return module.getSlot();
		// on a PROFINET unit the power module beside the head takes slot 1
		if (_powerModule != null && module == _powerModule.getModule())
			return 1;
		int slot = (isPROFINETUnit && _powerModule != null) ? 1 : 0;
		for (IWorkspaceModule wsModule : _modules)
		{
			Module m = wsModule.getModule();
			boolean counts = m.getSlot() >= 0 || m.getSlot() == -2 || m.getSlot() == -3 || m.getSlot() == -10;
			if (m == module)
				return slot + 1;
			if (counts)
				slot += (isPROFINETUnit && m.getSlotWeight() > 1) ? m.getSlotWeight() : 1;
		}
		return slot + 1;
	}

	/**
	 * Where a module of a wireless remote or link station goes: after the last module of that
	 * remote and station. -1 when it goes at the end of the unit.
	 */
	public int getWirlessModulePosition(Module module)
	{
		if (module.getWirelessRemoteID() == 0 && module.getLinkModuleStationId() == 0)
			return -1;
		int last = -1;
		for (int i = 0; i < _modules.size(); i++)
		{
			IWorkspaceModule wsModule = _modules.elementAt(i);
			if (wsModule.getRemoteId() == module.getWirelessRemoteID() && wsModule.getLinkId() == module.getLinkModuleStationId())
				last = i;
		}
		if (last == -1 || last == _modules.size() - 1)
			return -1;
		return last + 2;
	}

	/** Numbers the wireless remotes 1, 2, ... in the order they stand in the unit. */
	public void sortRemoteIds()
	{
		sortRemoteIds(-1);
	}

	/** Numbers the wireless remotes in the order they stand in the unit, leaving out a reserved number. */
	public void sortRemoteIds(int reservedId)
	{
		Map<Integer, Integer> newIds = new HashMap<Integer, Integer>();
		int next = 0;
		for (IWorkspaceModule module : _modules)
		{
			String type = module.getType();
			if (type.equals(IPSSUP.WIRELESS_REMOTE) || type.equals(IPSSUP.WIRELESS_REMOTE_IP67))
			{
				next++;
				if (next == reservedId)
					next++;
				newIds.put(module.getRemoteId(), next);
			}
		}
		for (IWorkspaceModule module : _modules)
		{
			Integer id = newIds.get(module.getRemoteId());
			if (module.getRemoteId() != 0 && id != null)
			{
				module.setRemoteId(id);
				module.getModule().setWirelessRemoteID(id);
			}
		}
		recalcModuleDrawLocations();
	}

	// ---------------------------------------------------------------- selection

	public IWorkspaceModule getCurrentWSModule()
	{
		int index = getSelectedModuleIndex();
		return index == -1 ? null : _modules.elementAt(index);
	}

	/** The index of the first selected figure, -1 when none is. */
	public int getSelectedModuleIndex()
	{
		for (int i = 0; i < _modules.size(); i++)
		{
			if (_modules.elementAt(i).isSelected())
				return i;
		}
		return -1;
	}

	/** The module of the first selected figure, null when none is. */
	public Module getSelectedModule()
	{
		IWorkspaceModule module = getCurrentWSModule();
		return module == null ? null : module.getModule();
	}

	/** The positions (index + 1) of the selected figures. */
	public int[] getSelectedModules()
	{
		Vector<Integer> selected = new Vector<Integer>();
		for (int i = 0; i < _modules.size(); i++)
		{
			if (_modules.elementAt(i).isSelected())
				selected.add(i + 1);
		}
		int[] positions = new int[selected.size()];
		for (int i = 0; i < positions.length; i++)
			positions[i] = selected.elementAt(i);
		return positions;
	}

	public void selectMultipleModulesFromPositions(int[] positions)
	{
		deselectAll();
		for (int position : positions)
		{
			if (position >= 1 && position <= _modules.size())
			{
				_modules.elementAt(position - 1).setSelected(true);
				_modules.elementAt(position - 1).redraw();
				_lastSelected = position;
			}
		}
	}

	/** Gives the selected figure another module. */
	public void setSelectedModulesValue(Module module)
	{
		IWorkspaceModule selected = getCurrentWSModule();
		if (selected != null)
		{
			selected.setModule(module);
			selected.redraw();
		}
	}

	public void deselectAll()
	{
		for (IWorkspaceModule module : _modules)
		{
			if (module.isSelected())
			{
				module.setSelected(false);
				module.redraw();
			}
		}
		_lastSelected = -1;
	}

	public void deselectAllSlots()
	{
		for (IWorkspaceModule module : _modules)
		{
			if (module.isSelectedSlot())
			{
				module.setSelectedSlot(false);
				module.redraw();
			}
		}
	}

	public void setLastSelected(int position)
	{
		_lastSelected = position;
	}

	/** Deselects the figure selected last. */
	public void deSelectLastSelected()
	{
		if (_lastSelected >= 1 && _lastSelected <= _modules.size())
		{
			_modules.elementAt(_lastSelected - 1).setSelected(false);
			_modules.elementAt(_lastSelected - 1).redraw();
		}
	}

	/** Clears the slot mark of the figure selected last. */
	public void deSelectLastSlotNumber()
	{
		if (_lastSelected >= 1 && _lastSelected <= _modules.size())
		{
			_modules.elementAt(_lastSelected - 1).setSelectedSlot(false);
			_modules.elementAt(_lastSelected - 1).redraw();
		}
	}

	/** Selects the figure at a position (it takes the focus). */
	public void highlightModule(int position)
	{
		if (position < 1 || position > _modules.size())
			return;
		select(_modules.elementAt(position - 1));
	}

	/** Marks the slot of the figure at an index: a new module goes there. */
	public void highlightSlot(int index)
	{
		if (index < 0 || index >= _modules.size())
			return;
		_modules.elementAt(index).setSelectedSlot(true);
		_modules.elementAt(index).redraw();
	}

	/** The position of the marked slot, where a module from the palette goes; -1 for the end of the unit. */
	public int getInsertLocation()
	{
		for (int i = 0; i < _modules.size(); i++)
		{
			if (_modules.elementAt(i).isSelectedSlot())
				return i + 1;
		}
		return -1;
	}

	public boolean inFocus()
	{
		if (isFocusControl())
			return true;
		for (Control child : getChildren())
		{
			if (child.isFocusControl())
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- moving modules

	public IWorkspaceModule getMovingModule()
	{
		return _movingModule;
	}

	public void setMovingModule(IWorkspaceModule module)
	{
		_movingModule = module;
	}

	/** Moves the dragged figure to the place of the figure it was dropped on. */
	public void moveModule(IWorkspaceModule dropLocationModule)
	{
		if (_movingModule == null || dropLocationModule == _movingModule)
			return;
		int target = _modules.indexOf(dropLocationModule);
		if (target == -1)
		{
			moveModule();
			return;
		}
		_modules.remove(_movingModule);
		_modules.insertElementAt(_movingModule, target);
		recalcModuleDrawLocations();
	}

	/** Moves the dragged figure to the end of the unit. */
	public void moveModule()
	{
		if (_movingModule == null)
			return;
		_modules.remove(_movingModule);
		_modules.addElement(_movingModule);
		recalcModuleDrawLocations();
	}

	// ---------------------------------------------------------------- drawing

	public void repaintAllSlots()
	{
		repaintSlots(0);
	}

	/** Redraws the figures from an index on. */
	public void repaintSlots(int fromIndex)
	{
		for (int i = Math.max(0, fromIndex); i < _modules.size(); i++)
			_modules.elementAt(i).redraw();
	}

	public void repaintModules()
	{
		if (_headModule != null)
			_headModule.redraw();
		if (_powerModule != null)
			_powerModule.redraw();
		repaintAllSlots();
		redraw();
	}

	public void updateWorkspaceTooltips()
	{
		if (_headModule != null)
			_headModule.updateWorkspaceToolTip();
		if (_powerModule != null)
			_powerModule.updateWorkspaceToolTip();
		for (IWorkspaceModule module : _modules)
			module.updateWorkspaceToolTip();
	}

	public void moveScrollbar(int x)
	{
		if (getParent() instanceof ScrolledComposite)
		{
			ScrolledComposite drawer = (ScrolledComposite) getParent();
			drawer.setOrigin(x, drawer.getOrigin().y);
		}
	}

	public void moveVerticalScrollbar(int y)
	{
		if (getParent() instanceof ScrolledComposite)
		{
			ScrolledComposite drawer = (ScrolledComposite) getParent();
			drawer.setOrigin(drawer.getOrigin().x, y);
		}
	}

	/** Removes every figure: the workspace shows no unit. */
	public void cleanup()
	{
		for (Control child : getChildren())
			child.dispose();
		_modules.removeAllElements();
		_headModule = null;
		_powerModule = null;
		_movingModule = null;
		_unit = null;
		_modulesLoaded = false;
		_lastSelected = -1;
	}

	/** Draws the rail that the modules of each row stand on. */
	public void paintControl(PaintEvent e)
	{
		if (_headModule == null)
			return;
		e.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_GRAY));
		Map<Point, Integer> rowEnds = new HashMap<Point, Integer>();
		rowEnds.put(new Point(0, 0), getCurrentDrawLocation(0, 0));
		for (IWorkspaceModule module : _modules)
		{
			Point row = new Point(module.getRemoteId(), module.getLinkId());
			rowEnds.put(row, Math.max(module.getXDrawLoaction() + module.getWidth(), rowEnds.getOrDefault(row, 0)));
		}
		int railY = _headModule.getImage().getBounds().height + 30;
		for (Map.Entry<Point, Integer> row : rowEnds.entrySet())
		{
			int start = row.getKey().equals(new Point(0, 0)) ? X_START : getRowStart(row.getKey().x, row.getKey().y);
			int y = getRowY(row.getKey().x, row.getKey().y) + railY;
			e.gc.drawLine((int) (start * _scale), (int) (y * _scale), (int) (row.getValue() * _scale), (int) (y * _scale));
		}
	}
}
