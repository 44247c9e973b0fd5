/*
 * Shows the simulation watch list as a tab in the output window and saves project watch lists to a
 * JSON file. openWatchListTable builds the tab and registers three things: model listeners that
 * rename watched items from the simulator, change listeners on each program's watch list manager
 * that refresh the table for the current program, and a debug-mode observer; closeWatchListTable
 * removes them and disposes the tab. The static methods share the project's stored definitions.
 * packProjectWatchlists fills them from the running simulators and saveProjectWatchlists writes
 * them to disk. loadProjectWatchlists reads them back and unpackProjectWatchlists restores watched
 * items and forcing into each simulator, so each pair runs in that order.
 */
package com.dravera.ie.mpnoz.gui.simulation.watchlist;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.j.a.events.ChangedEvent;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;
import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.WatchlistDefinitions;
import com.dravera.ie.mpnoz.middleware.VariableWatchList;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model.RunnableModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.DisOutputComposite;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimulatorWatchlistController implements IWatchListOutputController {

	private static final Logger logger = LoggerFactory.getLogger(SimulatorWatchlistController.class);

	/**
	 * Looked up from the frame's workspace tab. close sets it back to null, so the next open looks
	 * it up again.
	 */
	private IOutputWindow _outputWindow;
	private Composite _outputWindowComposite;
	
	@SuppressWarnings("unused")
	private SimulationWatchListComposite _currentWatchListComp;
	
	IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	/**
	 * Also cleared by the dispose listener on the tab composite, so it turns false even when the
	 * tab is closed from outside this class.
	 */
	private boolean _displayingWatchList;

	/*
	 * When the watchlist manager adds an item, a changeEvent is fired.
	 * We only need to refresh the table if the event is relevant (i.e. was added to current program and not some other program)
	 */
    //Create variable for listener
    private Consumer<WatchlistChangeEvent<BlockDescriptor>> _changeEventListener;

	private ProjectInterface project;
	private final SimulationController _simulationController;
	
	private SimulatorWatchlistController() {
		_simulationController = null;
		project = null;
	}
	
	public SimulatorWatchlistController(SimulationController simulationController, ProjectInterface project) {
	  this.project = project;
	  _simulationController = simulationController;
		
		if (_outputWindow == null) {
			_outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
		}
	}

	private void setDisplayingWatchlist(final boolean displaying) {
		_displayingWatchList = displaying;
	}

	@Override
	public boolean isDisplayingWatchList() {
		return _displayingWatchList;
	}

	@Override
	public void closeWatchListTable() {
	  
	  logger.debug(">>> Close Watch List");
	  
	  // Remove the change event listeners from the watchlist manager.
      project.getAllPrograms().forEach(p -> p.getWatchListManager().removeChangeEventListener(_changeEventListener));
      			
		modelListenersForUpdatingWatchlists.forEach(modelListener -> {
	    project.removeModelListener(modelListener);
		});
		_changeEventListener = null;

		// Disposal runs only when both the window and the composite are known. The flag is cleared
		// here and again by the composite's dispose listener.
		if (null != _outputWindow && null != _outputWindowComposite) {
			_outputWindow.disposeComposite(_outputWindowComposite);
			_outputWindow = null;
			_outputWindowComposite = null;
			setDisplayingWatchlist(false);
		}
		
		// Detaches the observer instance that open stored, so debug-mode changes stop reaching a
		// closed table.
		PilzStateManager.getSoleInstance().getState("DEBUG_MODE").detach(closeDebugModeObserver);
	}

	/*
	 * A list of model listeners which update the watchlist in response to program changes
	 */
	private List<ModelListener> modelListenersForUpdatingWatchlists = new ArrayList<>();
	
	@Override
	public void openWatchListTable() {
  
	  logger.debug(">>> Open Watch List");

		if (_outputWindow == null) {
			_outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
		}

		// The existing tab composite is reused unless it is absent or already disposed. Only a new
		// composite is added as a tab, with its title plus a trailing space.
		if (_outputWindowComposite == null || _outputWindowComposite.isDisposed()) {
			_outputWindowComposite = createOutputWindowComposite(_outputWindow);
			_outputWindow.addCustomComposite(MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_WATCHLIST-TABLE_TAB_NAME") + " ", new DisOutputComposite(_outputWindowComposite), false);
		}
		
		// A single method reference is stored so the identical object can be registered with every
		// manager here and removed from every manager in close.
		_changeEventListener = this::dataChanged;

		// Add change listeners to the project's programs' watchlist managers
		project.getAllPrograms().forEach(p -> {
			    
		  // On each model change, this recomputes the display name of every watched item. If the
		  // debug URL maps to an active IO, the hardware short IO text is used; otherwise the
		  // simulator block's equipment id is used. If neither is found, the name stays empty and
		  // an error is logged.
		  ModelListener modelListener = new RunnableModelListener(() -> {
		    WatchListManager mgr = (p.getWatchListManager());
		    List<BlockDescriptor> changedBlockDescriptors = new ArrayList<>();

		    mgr.getWatchedItems().forEach(blockDescriptor -> {
		      String newName = "";
		      String debugURLToWatch = blockDescriptor.getDebugURL();

		      String fqio = _simulationController.getSimulator().activeFqioFromDebugURL(debugURLToWatch);
		      if (null != fqio) {
		        newName = project.getHardwareInterface().getShortIOUserTextForIO(fqio);
		      } else {
		        TableBlock2 tb = _simulationController.getSimulator().blockFromDebugURL(debugURLToWatch);
		        if(tb != null) {
		          newName = tb.getEquipmentId();
		        }
		        else {
		          logger.error("block from debug URL {} is not found", debugURLToWatch);
		        }
		      }

		      // Only items whose computed name differs from the stored one are renamed and
		      // collected. For example, a block whose equipment id changed from K1 to K2 is
		      // renamed and included in the single event fired below.
		      if (!newName.equals(blockDescriptor.getEquipmentId())) {
		        blockDescriptor.updateEquipmentId(newName);
		        changedBlockDescriptors.add(blockDescriptor);
		      }
		    });
		    
		    // Fire one change event with each block descriptor where the assoc. name has been updated.
		    mgr.notifyChangeEventListeners(new ChangedEvent(mgr, changedBlockDescriptors));
		    
		  });
		  
		  modelListenersForUpdatingWatchlists.add(modelListener);
		  project.addModelListener(modelListener);
			p.getWatchListManager().addChangeEventListener(_changeEventListener);
			// Running the listener once right away syncs the names when the table opens, instead
			// of waiting for the next model change.
			modelListener.modelChanged();

    });

		_outputWindow.showComposite(_outputWindowComposite);
		// The table composite is built inside the tab only after the tab is shown.
		_currentWatchListComp = new SimulationWatchListComposite(_simulationController, _outputWindowComposite, SWT.NONE);
		
		MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(50);
		_outputWindowComposite.layout();

		// A new observer is made on every open and kept in the field, so close detaches exactly
		// this instance.
		closeDebugModeObserver = new DebugModeObserver();
		PilzStateManager.getSoleInstance().getState("DEBUG_MODE").attach(closeDebugModeObserver);
		setDisplayingWatchlist(true);
	}

	/**
	 * Returns null when the project name holds no path separator. Otherwise it replaces the first
	 * ".mpnoz" and everything after it with ".watch"; for example, /p/plant.mpnoz becomes
	 * /p/plant.watch.
	 */
	private static File projectWatchlistFile(ProjectInterface project) {
        if (false == project.getProjectName().contains(File.separator)) {
            return null;
        }
        return new File(project.getProjectName().replaceFirst("\\.mpnoz.*", ".watch"));
	}
	
    @SneakyThrows
    public static void loadProjectWatchlists(ProjectInterface project) {
        // The definitions are reset to empty first, so a missing, null or unreadable file leaves
        // empty definitions rather than ones from an earlier project.
        project.setProjectWatchlistDefinitions(new WatchlistDefinitions());
        File file = projectWatchlistFile(project);
        if (null == file) {
            return;
        }
        if (!file.exists()) {
            logger.info(file + " not found: no simulation forcing/watchlist settings loaded");
            return;
        }
        try {
            // Jackson returns null for content such as a bare JSON null, which is handled
            // separately from parse errors.
            final WatchlistDefinitions projectWatchlistDefinitions = new ObjectMapper().readValue(file, WatchlistDefinitions.class);
            if (null == projectWatchlistDefinitions) {
                logger.error("Null content found while trying to load simulation forcing/watching settings from " + file);
                return;
            }            
            project.setProjectWatchlistDefinitions(projectWatchlistDefinitions);

        } catch (JsonParseException | JsonMappingException e) {
            // JsonParseException and JsonMappingException are subclasses of IOException, so they
            // must be caught before the general handler. The file's text is appended to the log
            // message; any IOException from rereading it escapes undeclared because of
            // SneakyThrows.
            String errMsg = String.format("Could not load simulation forcing/watching settings from %s%n", file);
            try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
                errMsg += reader.lines().collect(Collectors.joining(System.lineSeparator()));
            }
            logger.error(errMsg, e);
        } catch (IOException e) {
            logger.error("Could not load simulation forcing/watching settings from " + file, e);
        }
    }
    
    /**
     * Synchronized on the class, like packProjectWatchlists, so packing and unpacking the shared
     * definitions never interleave. Entries whose equipment id has no hardware module, or whose
     * program has no simulator, are skipped and left unchanged.
     */
    public synchronized static void unpackProjectWatchlists(ProjectInterface project) {
        project.getProjectWatchlistDefinitions().forEach((equipmentId,watchlistdefs) -> {
            if (null == project.getHardwareInterface().getHardwareModuleFromEquipmentId(equipmentId)) {
                return;
            }
            ProgramInterface p = project.getProgram(equipmentId);
            if(p.getSimulator() == null) {
            	return;
            }
            // The watch list is cleared before restoring, so a restore replaces the current items
            // instead of adding duplicates.
            p.getWatchListManager().removeAllFromWatchList();
            initialiseSimulationAndWatchlistWithWatchlistDef(watchlistdefs, p.getSimulator().model, p.getWatchListManager());
        });
    }
    
    public synchronized static void packProjectWatchlists(ProjectInterface project) {
        WatchlistDefinitions watchlists = project.getProjectWatchlistDefinitions();
        watchlists.clear();
        // Each definition is keyed by the program's associated hardware module equipment id, the
        // same key unpack passes to getProject().getProgram. Programs without a simulator are left
        // out.
        project.getAllPrograms().stream().filter(v -> (v.getSimulator() != null)).forEach(p -> watchlists.put(p.getAssociatedHWModuleEquipmentID(), packWatchlist(p)));
    }
    
    public static void saveProjectWatchlists(ProjectInterface project) {
        File file = projectWatchlistFile(project);
        if (null == file) {
            return;
        }
        try {
            new ObjectMapper()
            .writerWithDefaultPrettyPrinter()
            .writeValue(file, project.getProjectWatchlistDefinitions());
            // The guard avoids walking the definitions when info logging is off.
            if (logger.isInfoEnabled()) {
                logger.info("Saved " + file + ", includes modules:");
                project.getProjectWatchlistDefinitions().forEach((mName,vwl) -> logger.info(" " + mName));
            }
        } catch (IOException e) {
            logger.error("Could not save simulation forcing/watching settings to " + file, e);
        }
    }
    
	// Table Methods
	
	@Override
	public void refresh() {
		if(_currentWatchListComp != null) {
			_currentWatchListComp.refresh();
		}
	}
	
	
	
	/**
	 * Events from any manager other than the current program's are ignored, because the table
	 * shows only that program. ADDED refreshes only when there are no old values and the new
	 * values are non-empty. DELETED refreshes when the old values are non-empty. CHANGED refreshes
	 * when the new values are non-empty, so an empty rename event does nothing.
	 */
	private void dataChanged(WatchlistChangeEvent<BlockDescriptor> event) {
		logger.trace("oldValue: " + event.getOldValues() + ",   newValue: " + event.getNewValues());
		
		// Only do something if an item in the current program's watchlist manager changed
		WatchListManager mgr = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getWatchListManager();    
		if (event.getWatchlistManager() != mgr) {
			logger.debug("Ignoring event for watchlist mgr " + event.getWatchlistManager() + ", current watchlist manager is "+ mgr);
			return;
		}
		
		if(event.getEventType() == ChangeType.ADDED) {
			if((event.getOldValues() == null) && !MPNOZUtil.isNullOrEmpty(event.getNewValues())) {
				logger.debug("refreshing watchlist after addition of item : " + event.getNewValues());	
				watchedDataChanged(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
			}
		}
		else if(event.getEventType() == ChangeType.DELETED) {
			if(!MPNOZUtil.isNullOrEmpty(event.getOldValues())) {
				logger.debug("refreshing watchlist after deletion of item : " + event.getOldValues());
				watchedDataChanged(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
			}
		}
		else if(event.getEventType() == ChangeType.CHANGED) {
			logger.debug("refreshing watchlist after change of items : " + event.getNewValues());
			if(!MPNOZUtil.isNullOrEmpty(event.getNewValues())) {
				watchedDataChanged(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
			}
		}
	}

	private Composite createOutputWindowComposite(IOutputWindow outputWindow) {
		Composite outputWindowComposite = new Composite(outputWindow.getComposite(), SWT.NONE);
		// Clears the displaying flag however the composite ends up disposed.
		outputWindowComposite.addDisposeListener(e -> setDisplayingWatchlist(false));
		// Zero spacing and margins let the table fill the tab.
		final GridLayout vlayout = new GridLayout();
		vlayout.horizontalSpacing = 0;
		vlayout.verticalSpacing = 0;
		vlayout.marginWidth = 0;
		vlayout.marginHeight = 0;
		outputWindowComposite.setLayout(vlayout);
		return outputWindowComposite;
	}

	public void setData(ProgramInterface p) {
		if(_currentWatchListComp != null) {
			_currentWatchListComp.getContentProvider().setData(p);
		}
	}
	
	public void simDataChanged(SimulationDataModel model) {
		logger.debug("simDataChanged, updating table");
		updateTableView(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
	}

  /**
   * The data is set on the calling thread, while the widget refresh is posted to the UI thread
   * with asyncExec, because SWT widgets may only be touched there.
   */
  private void updateTableView(ProgramInterface p) {
		logger.trace(">>> updateTableView");
		setData(p);
		Display.getDefault().asyncExec(() -> {
			refresh();
		});
		logger.trace("<<< updateTableView");
	}

	/**
	 * Observer interface trigger 
	 * 
	 * @param p the program whose watched items changed
	 */
	public void watchedDataChanged(ProgramInterface p) {
		logger.debug("watchedDataChanged, updating table -> " + p.getWatchListManager().getWatchedItems());

		// Update state flag so debug menu stays in sync
    PilzStateManager.getSoleInstance().getState("DEBUG_MODE_WATCHLIST_POPULATED").setState(!p.getWatchListManager().getWatchedItems().isEmpty());

		updateTableView(p);
	}

	
	// method to returns the table. 
	public TableViewer getTable() {
		return _currentWatchListComp._tableViewer;
	}

	private IBooleanObserver closeDebugModeObserver ;

	/**
	 * Closes the watch list once the debug mode (the simulation) ends.
	 */
	class DebugModeObserver implements IBooleanObserver {
		@Override
		public void update(IBooleanSubject subject) {
			// Only the transition to false closes the table. The close is posted with asyncExec,
			// so widget disposal runs on the UI thread after this notification returns.
			if (!subject.getState()) {
				Display.getDefault().asyncExec(() -> closeWatchListTable());
			}
		}
	}
		
	public void toggleForcing() {
		_currentWatchListComp.toggleForcingButton();
	}
	
  public void stopForcingMuted() {
    // Acts only when forcing is currently not allowed: it re-enables the button state and then
    // toggles forcing through the composite.
    if(null != _currentWatchListComp && !_currentWatchListComp.isForcingAllowed()) {
      _currentWatchListComp.setForcingAllowedButtonState(true);
      toggleForcing();
    }
  }
  
  public static String getBlockSignature(TableBlock2 block) {
      // Counts the available outputs out of all outputs. For example, a block of type ADD with
      // outputs 0 and 2 available out of 3 gives ADD_2availableOutputs; a block with no type gives
      // an empty string.
      int nAvailableOutputs = (int) IntStream.range(0, block.getNumOutputs()).filter(output -> {
          boolean avail = block.isOutputAvailable((byte) output);
          logger.debug("  output" + output + " available: " + avail);
          return avail;
      }).count();
      return (null != block.getBlockType())
              ? (block.getBlockType().name()+"_"+nAvailableOutputs+"availableOutputs")
              : "";
  }
  
  public static VariableWatchList packWatchlist(ProgramInterface runningProgram) {
      SimulationDataModel simDataModel = runningProgram.getSimulator().model;
      List<BlockDescriptor> watchedList = runningProgram.getWatchListManager().getWatchedItems();
      VariableWatchList vwl = new VariableWatchList();
      // Definition ids start at 1 and follow the order of the watched items.
      int id=0;
      for(BlockDescriptor wi:watchedList) {
          final String debugURL = wi.getDebugURL();
          // Brackets are stripped so the namespace key comes first: x[3] becomes x 3, and parts[0]
          // is x.
          final String[] parts = debugURL.replace("[", " ").replace("]", "").split(" ");
          Object latestValue = simDataModel.getNamespace().get(parts[0]);
          logger.debug("latest value of watched var " + parts[0] + ": " + latestValue);
          // For list-valued variables, the item's output index selects the element. For example, x
          // holding [a, b, c] with index 1 stores b.
          if (List.class.isAssignableFrom(latestValue.getClass())) {
              latestValue = ((List<?>)latestValue).get(wi.getIndex());
          }
          vwl.add(VariableWatchDef.builder(id+1,
                  wi.getEquipmentId(),
                  wi.getPageNumber(),
                  wi.getGridPosition())
                  .outputIndex(wi.getIndex())
                  .unit(wi.getUnit())
                  .value(latestValue.toString())
                  .forced(simDataModel.getSimulator().isForced(debugURL))
                  .debugURL(wi.getDebugURL())
                  .blockSignature(wi.getBlockSignature())
                  .build());
          id++;
      }
      return vwl;
  }
  
  /*
   * Restores the watched items (and forcing) from the given watch definitions.
   * 
   * Variables that no longer exist in the simulation are skipped.
   * 
   * If the block signature for a block has changed, its outputs are no longer being watched,
   * so its watchlist entries are discarded.
   */
  public static void initialiseSimulationAndWatchlistWithWatchlistDef(VariableWatchList vwl, SimulationDataModel simulationDataModel, WatchListManager watchListManager) {
      Pattern bindingAndIndexPattern = Pattern.compile("(\\w+)\\[(\\d+)\\]");
      for (VariableWatchDef def : vwl) {
          final String debugURL = def.getDebugURL();
          // The entry is dropped when the debug URL resolves to neither a simulator block nor an
          // active IO.
          final TableBlock2 blockWithOutputThen = simulationDataModel.getSimulator().blockFromDebugURL(debugURL);
          if (null==blockWithOutputThen && null==simulationDataModel.getSimulator().activeFqioFromDebugURL(debugURL)) {
              logger.debug("Stopped watching non-existent/no-longer-existent var " + debugURL);
              continue;
          }
          // Only block entries are checked against their saved signature. IO entries are restored
          // as they are.
          if (null!=blockWithOutputThen) {
              final String otherBlockSignature = getBlockSignature(blockWithOutputThen);
              // A different type or number of available outputs means the saved output may no
              // longer mean the same thing, so the entry is not restored.
              if (!def.getBlockSignature().equals(otherBlockSignature)) {
                  logger.debug("Stopped watching output on changed block " + debugURL);
                  logger.debug("THEN: " + def.getBlockSignature() + "   NOW:" + otherBlockSignature);
                  continue;
              }
              logger.debug("Keep watching output N: " + debugURL);
          }
          watchListManager.addToWatchList(BlockDescriptor.builder(
                  def.getSymbolicName(), 
                  def.getPageNumber(), 
                  def.getGridPosition(), 
                  def.getOutputIndex())
                  .unit(def.getUnit())
                  .numericFlag(new byte[]{0,0})
                  .debugURL(debugURL)
                  .blockSignature(def.getBlockSignature())
                  .build());
          if (def.isForced()) {
              // Forcing is restored by parsing the stored value as a boolean, so "true" forces
              // true and any other text forces false.
              simulationDataModel.getSimulator().force(debugURL, Boolean.parseBoolean(def.getNumericValue()));
          }
      }
  }
  
}
