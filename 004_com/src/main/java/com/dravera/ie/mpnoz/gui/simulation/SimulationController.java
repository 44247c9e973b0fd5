/*
 * Connects one Simulator to the workspace view, the simulator watchlist and the workspace status
 * tab, and turns user actions into simulator calls. The constructor builds the simulator from the
 * hardware module's cycle time, attaches it to the main program and observes the DEBUG_MODE state.
 * startSimulator then registers the data listeners and the watchlist change listener, and
 * stopSimulator unregisters them, saves the speed preference and watchlists, and detaches the
 * simulator again, so start must come before stop. Forcing requests toggle forced IO values and
 * add the forced item to the watchlist. A simulation error stops the run, records a static
 * last-error warning and shows it in the problem window.
 */
package com.dravera.ie.mpnoz.gui.simulation;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.debugger.engine.IControllerShell.StatementException;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.hardware.module.CycleTimeProvider;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.output.problem.ProjectValidator;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Warning;
import com.dravera.ie.mpnoz.gui.simulation.watchlist.SimulatorWatchlistController;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The simulation controller acts as the intermediary to control the simulation
 * model.
 */
public final class SimulationController {
    private static final Logger logger = LoggerFactory.getLogger(SimulationController.class);
    /** The workspace manager. */
    private WorkspaceManager _workspaceManager;
    /** The simulator watchlist controller. */
    private SimulatorWatchlistController _watchListController;
    /** The simulator. */
    private Simulator _simulator;
    /** The listener to forward the worspace simulation data to. */
    private Consumer<SimulationDataModel> _workspaceSimDataListener;
    /** The listener to forward the watchlist simulation data to. */
    private Consumer<SimulationDataModel> _watchListSimDataListener;
    /** The listener to forward the status tab simulation data to. */
    private Consumer<SimulationDataModel> _statusTabListener;
    /** The listener to forward the watchlist data changes to. */
    private Consumer<WatchlistChangeEvent<BlockDescriptor>> _watchListDataChangeListener;
    /**
     * Upper bound of the cycle delay in milliseconds: a scale value of 1 maps to exactly this
     * delay in translateScaleValueToInterval.
     */
    public static final int MAXIMUM_CYCLE_TIME = 1000;
    /**
     * Speed percentage; it is replaced by the stored preference in the constructor and written
     * back to the preferences in stopSimulator.
     */
    private int scaleValue = 100;
    /**
     * Built from the hardware module's approximate cycle time, so the offered jump sizes depend on
     * the module type.
     */
    private final SimulationJumpIntervalModel jumpIntervalModel;
    /**
     * Currently selected jump size, used by jumpIntervals; it starts as the first entry of the
     * model's content.
     */
    private JumpInterval jumpInterval;
    /**
     * Observer on DEBUG_MODE that refreshes the cell cursors for forceable cells whenever the mode
     * changes; it is detached in stopSimulator.
     */
    private IBooleanObserver updateForceable;
    /**
     * Run on the UI thread as the last step of stopSimulatorWithError, so the caller can update
     * its own state after an automatic stop.
     */
    private Runnable onSimulationSelfStop;
    /**
     * Static, so it is shared by every controller instance; each new controller clears it, and an
     * error stop sets it.
     */
    private static AProblem lastError = null;

    /**
     * Instantiates a new simulation controller.
     *
     * @param workspacePageManager
     *            the workspace page manager
     * @param onSimulationSelfStop
     *            callback to execute code after simulation is stopped due to an
     *            error
     */
    public SimulationController(WorkspaceManager workspacePageManager, Runnable onSimulationSelfStop) {
        this._workspaceManager = workspacePageManager;
        // Integer.parseInt throws NumberFormatException if the stored preference is not an integer
        // string.
        scaleValue = Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("simulation_SpeedControl_Percentage"));

        // Precondition: the module type of the current program's hardware module must implement
        // CycleTimeProvider, or this cast throws ClassCastException.
        int hwModuleCycleTime = ((CycleTimeProvider) MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
                .getAssociatedHWModule().getModuleType()).getApproximateCycleTimeInMillisecs();

        jumpIntervalModel = new SimulationJumpIntervalModel(hwModuleCycleTime);
        jumpInterval = jumpIntervalModel.getContent()[0];
        this._simulator = new Simulator(hwModuleCycleTime);
        // The simulator goes on the main program, not the current one; startSimulator and
        // stopSimulator pick the watchlists to listen to by a non-null simulator, so this line
        // decides which program's watchlist is observed.
        MiddlewareHolder.getMiddleware().getProject().getMainProgram().setSimulator(_simulator);
        this._watchListController = new SimulatorWatchlistController(this, workspacePageManager.getProjectInterface());

        updateForceable = subject -> {
            _workspaceManager.updateCellCursorsForForceable();
        };
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE").attach(updateForceable);
        this.onSimulationSelfStop = onSimulationSelfStop;
        // Clears any warning left by an earlier simulation run.
        setLastError(null);
    }

    /**
     * Process add to watch list.
     *
     * @param ioConnector
     *            the io connector
     */
    public void processAddToWatchList(Connector ioConnector) {
        // Builds a BlockDescriptor for the connector and adds it to the current program's
        // watchlist, unless no debug URL can be found, the program has no watchlist manager, or
        // the same page, position and index is already watched.
        ProgramInterface program = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
        // Only output connectors take equipment ID, page, position, signature and type text from
        // the block; for input connectors these stay at their defaults below, with a null
        // position.
        boolean isOutputBlock = ioConnector instanceof OutputConnector;
        byte ioIndex = (byte) ioConnector.getIndex();

        TableBlock2 block = ioConnector.getGUICell().getType().getController().getBlock();
        // Both numeric flags are zero, so the descriptor is marked as non-numeric.
        byte[] isNumericFlagArray = new byte[] { 0b0, 0b0 };

        String equipmentID = "";
        int blockX = 0;
        int blockY = 0;

        String typeName = "";
        int pageNumber = 0;
        GridPosition pos = null;
        String blockSignature = "";

        if (isOutputBlock) {
            equipmentID = block.getEquipmentId();
            blockX = block.getX();
            blockY = block.getY();
            pageNumber = block.getPageNumber();
            pos = block.getBlockManager().getRelativeCoordinateFor(blockX, blockY);
            blockSignature = SimulatorWatchlistController.getBlockSignature(block);
            typeName = MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_SAFEBOOL_TYPE");
        }

        String debugURL = null;
        // A destination connection block only mirrors another signal, so the watched URL and
        // signature come from the block it is virtually connected to, not from the connector.
        if (block instanceof DestinationConnectionBlock) {
            ProgramTableManager tableManager = program.getTableManager();
            int currentPageNumber = _workspaceManager.getCurrentPageNumber();

            // Finds the label block drawn at the connector's cell on the current page, comparing
            // the GUI y coordinate and not the raw one; Optional.get throws NoSuchElementException
            // if no label block matches.
            DestinationConnectionBlock labelBlockOutput = (DestinationConnectionBlock) tableManager.getBlockManager().getLabelBlocks()
                    .stream()
                    .filter(lb -> lb.getX() == ioConnector.getGUICell().getGridX()
                            && tableManager.getGuiYcoord(lb.getX(), lb.getY()) == ioConnector.getGUICell().getGridY()
                            && lb.getPageNumber() == currentPageNumber)
                    .findFirst().get();

            // Without a virtual connection, debugURL stays null and the method returns without
            // adding anything.
            if (null != labelBlockOutput.getConnectionPointInputElement().getVirtualConnectedBlock()) {
                TableBlock2 trueConnectedBlock = labelBlockOutput.getConnectionPointInputElement().getVirtualConnectedBlock()
                        .getConnectedBlock();
                // Debounce input and fieldbus copy blocks are watched by the URL of their input
                // IO; any other source block is watched by its own block URL.
                if (trueConnectedBlock instanceof DebounceInputBlock) {
                    // Special treatment for DB input
                    debugURL = Simulator.debugURLFromIO(((DebounceInputBlock) trueConnectedBlock).getInput());
                } else if (trueConnectedBlock instanceof FieldbusCopyBlock) {
                    debugURL = Simulator.debugURLFromIO(((FieldbusCopyBlock) trueConnectedBlock).getInput());
                } else {
                    debugURL = Simulator.debugURLFromBlock(trueConnectedBlock);
                }
                blockSignature = SimulatorWatchlistController.getBlockSignature(trueConnectedBlock);
            }
        } else {
            // Any other block is watched through the connector's own debug URL.
            debugURL = ioConnector.getDebugURL();
        }

        // Nothing can be watched without a debug URL, so the call is a no-op.
        if (null == debugURL) {
            return;
        }

        GridPosition gridPosition = pos;
        BlockDescriptor blockDescriptor = BlockDescriptor.builder(equipmentID, pageNumber, gridPosition, ioIndex)
                .unit(typeName).numericFlag(isNumericFlagArray).debugURL(debugURL).blockSignature(blockSignature)
                .build();
        // A program without a watchlist manager silently ignores the request.
        WatchListManager watchlistManager = program.getWatchListManager();
        if (null == watchlistManager) {
            return;
        }
        // Duplicate check on page, position and connector index, so a second request for the same
        // connector adds nothing.
        if (watchlistManager.isWatched(pageNumber, pos, ioIndex)) {
            return;
        }
        watchlistManager.addToWatchList(blockDescriptor);
    }

    /**
     * Process add to watch list.
     *
     * @param guicell
     *            the guicell
     */
    public void processAddToWatchList(GUICell guicell) {
        // Only GUITag cells can be watched; any other cell is ignored. Tags are always watched at
        // index 0.
        if (guicell instanceof GUITag) {
            ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();

            String debugURL = ((GUITag) guicell).getDebugURL();
            String typeName = MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_SAFEBOOL_TYPE");
            String equipmentID;
            int pageNumber;
            GridPosition gridPosition;
            String blockSignature = "";

            // A tag with no block type is located by its own cell on the current page, and its
            // equipment ID is the hardware's short IO user text for the tag's name ID; the grid x
            // is narrowed to a byte for GridPosition.
            if (null == guicell.getType()) {
                String nameID = ((GUITag) guicell).getNameID();
                equipmentID = project.getHardwareInterface().getShortIOUserTextForIO(nameID);

                byte gridX = (byte) guicell.getGridX();
                int gridY = guicell.getGridY();

                pageNumber = _workspaceManager.getCurrentPageNumber();
                gridPosition = new GridPosition(gridX, gridY);
            } else {
                // A tag backed by a block takes its identity from that block, with a position
                // relative to the block manager.
                TableBlock2 block = guicell.getType().getController().getBlock();
                equipmentID = block.getEquipmentId();

                int blockX = block.getX();
                int blockY = block.getY();

                pageNumber = block.getPageNumber();
                gridPosition = block.getBlockManager().getRelativeCoordinateFor(blockX, blockY);
                blockSignature = SimulatorWatchlistController.getBlockSignature(block);

                // Standard blocks are labelled with the BOOL type text; all other blocks keep the
                // SAFEBOOL type text set above.
                if (block.isStandardBlock()) {
                    typeName = MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_BOOL_TYPE");
                }
            }

            BlockDescriptor blockDescriptor = BlockDescriptor.builder(equipmentID, pageNumber, gridPosition, (byte) 0)
                    .debugURL(debugURL).unit(typeName).blockSignature(blockSignature).build();
            WatchListManager watchlistManager = project.getCurrentProgram().getWatchListManager();
            if (null == watchlistManager) {
                return;
            }
            if (watchlistManager.isWatched(pageNumber, gridPosition, (byte) 0)) {
                return;
            }
            watchlistManager.addToWatchList(blockDescriptor);
        }
    }

    /**
     * Start simulator.
     */
    public void startSimulator() {
        // Registered before start, so an error in any cycle goes to stopSimulatorWithError.
        _simulator.registerStopOnErrorHandler(this::stopSimulatorWithError);
        _simulator.start();
        // Setting DEBUG_MODE also fires the updateForceable observer attached in the constructor.
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE").setState(true);
        PageDataModel model = (PageDataModel) _workspaceManager.getModelManager();
        // Page data is rebuilt before the cells are set up for simulation.
        model.buildPageData();

        _workspaceManager.initCellsForSimulation();
        // Stored watchlists are unpacked before the watchlist table opens, so the table shows
        // them.
        SimulatorWatchlistController.unpackProjectWatchlists(_workspaceManager.getProjectInterface());
        _watchListController.openWatchListTable();

        // Each listener is kept in a field because stopSimulator must unregister the same object,
        // and a new method reference would not be that object.
        _workspaceSimDataListener = _workspaceManager::simulationStateRedraw;
        _simulator.model.registerDataListener(_workspaceSimDataListener);

        _watchListSimDataListener = _watchListController::simDataChanged;
        _simulator.model.registerDataListener(_watchListSimDataListener);

        _statusTabListener = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab()::onSimulationStateChanged;
        _simulator.model.registerDataListener(_statusTabListener);
        // Only programs with a simulator get the change listener; given the constructor, this is
        // the main program.
        _watchListDataChangeListener = this::dataChanged;
        _workspaceManager.getProjectInterface().getAllPrograms().stream()
                .filter(program -> program.getSimulator() != null).forEach(program -> program.getWatchListManager()
                        .addChangeEventListener(_watchListDataChangeListener));
        // One cycle runs at once, so the model holds values before the watchlist is refreshed for
        // the current program.
        _simulator.cycle();
        _watchListController.watchedDataChanged(
                MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
    }

    /**
     * Handle data change from watchlist. Handle watchlist data changes depending on
     * the change type.
     *
     * Added or removed from watchlist.
     *
     * @param event
     *            is a {@link WatchlistChangeEvent} with type information
     */
    private void dataChanged(WatchlistChangeEvent<BlockDescriptor> event) {
        // Maps descriptors to page and grid position pairs, the form the workspace redraw needs.
        Function<List<BlockDescriptor>, Stream<PositionIncludingPage>> convertListTypes = list -> list.stream()
                .map(blockDescriptor -> new PositionIncludingPage(blockDescriptor.getPageNumber(),
                        blockDescriptor.getGridPosition()));

        Stream<PositionIncludingPage> toRedraw = null;

        // An ADDED event triggers a redraw only for a pure addition, with no old values and at
        // least one new value; other ADDED events leave toRedraw null.
        if (event.getEventType() == ChangeType.ADDED) {
            if (event.getOldValues() == null && !MPNOZUtil.isNullOrEmpty(event.getNewValues())) {
                logger.debug("refreshing workspace after addition of item in the watchlist");
                toRedraw = convertListTypes.apply(event.getNewValues());
            }
        } else if (event.getEventType() == ChangeType.DELETED && !MPNOZUtil.isNullOrEmpty(event.getOldValues())) {
            // Unforce removed address if not used by IO forcing
            event.getOldValues().stream().forEach(oldValue -> {
                // An address still held by IO forcing stays forced; the return skips only this
                // element.
                if ((null != getSimulator().activeFqioFromDebugURL(oldValue.getDebugURL()))) {
                    logger.debug("Not unforcing IO " + oldValue.getDebugURL() + " after removal from watchlist");
                    return; // using this as a "continue" for a lambda expression
                }

                logger.debug("Unforcing item " + oldValue.getDebugURL() + " after removal from watchlist");
                ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram()
                        .getTableManager();

                int pageNumber = oldValue.getPageNumber();

                // Example: a removed item on page 2 at position (3,5) stays forced if a label
                // block on page 2 has x 3 and GUI y 5. The label blocks are taken from the main
                // program's table manager.
                boolean isUsedByOutputBlock = tableManager.getBlockManager().getLabelBlocks().stream()
                        .filter(lb -> lb.getX() == oldValue.getGridPosition().getXPos()
                                && tableManager.getGuiYcoord(lb.getX(), lb.getY()) == oldValue
                                        .getGridPosition().getYPos()
                                && lb.getPageNumber() == pageNumber)
                        .count() != 0l;
                if (isUsedByOutputBlock) {
                    return;
                }
                // Only items held neither by IO forcing nor by a label block at the same cell are
                // released.
                unforce(oldValue.getDebugURL());
            });

            // Redraw removed addresses and added ones
            toRedraw = Stream.concat(convertListTypes.apply(event.getOldValues()),
                    convertListTypes.apply(event.getNewValues()));
        }

        // Null here means the event was neither a pure addition nor a deletion with old values, so
        // nothing is redrawn.
        if (null != toRedraw) {
            _workspaceManager.simulationStateForceRedraw(this._simulator.model,
                    toRedraw.collect(Collectors.toList()));
        }
    }

    /**
     * Stops the simulator on error. Callback for supplied error handler.
     *
     * @param e
     *            the exception generated
     */
    public void stopSimulatorWithError(Exception e) {
        // Only a StatementException can name a block: its left-hand-side variable name is looked
        // up as a debug URL to locate the failing block.
        TableBlock2 block = null;
        if (e instanceof StatementException) {
            StatementException statementException = (StatementException) e;
            String lhsVariableName = statementException.getLHSVarName();
            block = _simulator.blockFromDebugURL(lhsVariableName);
        }

        int x = 0;
        Integer y = null;

        String title = MPNOZResourceManager.instance()
                .getResourceString("GRP_SIMULATION_AUTOMATICALLY_STOPPED_TITLE");
        // String.valueOf turns a null exception message into the text "null" instead of failing.
        StringBuilder msg = new StringBuilder(String.valueOf(e.getMessage()));

        if (null != block) {
            x = block.getX();
            // The y position is the block manager's virtual row; it is shown 1-based, so x 4 and
            // virtual y 0 appear as "(4,1)", while the Warning below gets the 0-based y.
            y = block.getBlockManager().getVirtualYPosition(block.getX(), block.getY());

            Object[] messageArguments = { block.getPageNumber() };
            MessageFormat pageLabel = new MessageFormat(
                    MPNOZResourceManager.instance().getResourceString("Page_number"));
            String msgTemp = pageLabel.format(messageArguments) + "  " + block.getBlockType().getPhysicalBlockName()
                    + " (" + x + "," + (y + 1) + ")";
            msg.append("\n" + msgTemp);
        }
        // syncExec runs the dialog on the UI thread and waits until it is closed before the
        // problem is recorded.
        Display.getDefault().syncExec(() -> MessageDialog.openWarning(null, title, msg.toString()));

        String errorMessage = MPNOZResourceManager.instance()
                .getResourceString("GRP_SIMULATION_AUTOMATICALLY_STOPPED_MESSAGE") + e.getMessage();
        String programName = ProjectValidator.getProgramName(MiddlewareHolder.getMiddleware().getProject().getMainProgram());
        if (null != block) {
            setLastError(new Warning(errorMessage, block.getPageNumber(), x, y, programName));
        } else {
            // Without a located block, the warning points to page 0, position (0,0).
            setLastError(new Warning(errorMessage, 0, 0, 0, programName));
        }
        Display.getDefault()
                .syncExec(() -> IProblemController.SingleTon.getInstance().openProblemWindow());
        // Editing is allowed again after the automatic stop.
        _workspaceManager.setReadOnly(false);
        Display.getDefault().syncExec(() -> {
            // The self-stop callback runs on the UI thread as the very last step.
            onSimulationSelfStop.run();
        });
    }

    /**
     * Stop simulator.
     */
    public void stopSimulator() {
        // Muted forcing is stopped before the simulator itself is stopped.
        _watchListController.stopForcingMuted();
        // Persists the current speed, so the next controller's constructor reads it back.
        PNOZOptions.getInstance().setPreferencesValue("simulation_SpeedControl_Percentage", Integer.toString(scaleValue));
        PNOZOptions.getInstance().savePreferences();
        // Watchlists are packed before they are saved, the reverse of the unpack done in
        // startSimulator.
        SimulatorWatchlistController.packProjectWatchlists(_workspaceManager.getProjectInterface());
        SimulatorWatchlistController.saveProjectWatchlists(_workspaceManager.getProjectInterface());
        _simulator.stop();
        // Each listener is removed by the instance stored in startSimulator, then the field is
        // cleared.
        _simulator.model.unregisterDataListener(_workspaceSimDataListener);
        _workspaceSimDataListener = null;
        _simulator.model.unregisterDataListener(_watchListSimDataListener);
        _watchListSimDataListener = null;
        _simulator.model.unregisterDataListener(_statusTabListener);
        _statusTabListener = null;
        _workspaceManager.getProjectInterface().getAllPrograms().stream()
                .filter(program -> program.getSimulator() != null).forEach(program -> program.getWatchListManager()
                        .removeChangeEventListener(_watchListDataChangeListener));
        _watchListDataChangeListener = null;
        // DEBUG_MODE is reset while updateForceable is still attached, so the cursors are
        // refreshed once more before the observer is detached.
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE").setState(false);
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE").detach(updateForceable);
        updateForceable = null;
        // Clearing the simulator also excludes the main program from the simulator filter used for
        // the watchlist listeners.
        MiddlewareHolder.getMiddleware().getProject().getMainProgram().setSimulator(null);
    }

    /**
     * Runs (resumes) the simulator.
     */
    public void runSimulator() {
        // Example: at scale 100 the delay is (101 - 100) * 1000 / 100 = 10 ms per cycle.
        int interval = translateScaleValueToInterval(scaleValue);
        _simulator.runSimulator(interval, TimeUnit.MILLISECONDS);
    }

    /**
     * Suspends (pauses) the simulator.
     */
    public void suspendSimulator() {
        _simulator.suspendSimulator();
    }

    /**
     * Cycles the simulator.
     */
    public void cycleSimulator() {
        _simulator.cycle();
    }

    /**
     * Clears all forcings.
     */
    public void resetForcings() {
        _simulator.unforceAll();
    }

    /**
     * Gets the simulator.
     *
     * @return the simulator
     */
    public Simulator getSimulator() {
        return _simulator;
    }

    /**
     * Gets the watch list controller.
     *
     * @return the watch list controller
     */
    public SimulatorWatchlistController getWatchListController() {
        return _watchListController;
    }

    /**
     * Force the given boolean IO connector. Toggles the forced state. Also deals
     * with watchlisting of boolean inputs.
     *
     * @param ioConnector
     *            the (boolean) IO connector to be forced.
     */
    public void force(Connector ioConnector) {

        // The current value is read from the cell's debug URL, while forcing acts on the
        // connector's URL; blockOutputRawValue throws NullPointerException if neither the URL nor
        // its "_o0" output is in the namespace.
        String supportedDebugURL = ioConnector.getGUICell().getDebugURL();
        Object supportedOUTCoordsBoolVal = blockOutputRawValue(supportedDebugURL);
        String debugURL = ioConnector.getDebugURL();

        if (null == _simulator) {
            throw new RuntimeException("The _simulator instance should not be null");
        }

        // For a forced connector the state cycles: a current true is forced to false; a false is
        // released when the cell's URL is supported, otherwise forced to true. A connector that is
        // not forced is forced to true.
        if (_simulator.isForced(debugURL)) {
            Object a = supportedOUTCoordsBoolVal;
            Boolean booleanValue;
            // A list value holds one Boolean per output, picked by the connector index; a null
            // entry throws NullPointerException carrying the debug URL.
            if (List.class.isAssignableFrom(a.getClass())) {
                List<Boolean> val = (List<Boolean>) a;
                booleanValue = val.get(ioConnector.getIndex());
                if (null == booleanValue) {
                    throw new NullPointerException(debugURL);
                }
            } else {
                booleanValue = (Boolean) a;
            }
            logger.debug(debugURL + " currently forced to " + booleanValue);
            if (booleanValue == true) {
                // The item is added to the watchlist before the forced value changes; the release
                // branch adds nothing.
                processAddToWatchList(ioConnector);
                _simulator.force(debugURL, false);
            } else if (_simulator.isSupported(supportedDebugURL)) {
                _simulator.unforce(debugURL);
            } else {
                processAddToWatchList(ioConnector);
                _simulator.force(debugURL, true);
            }
        } else {
            processAddToWatchList(ioConnector);
            _simulator.force(debugURL, true);
            logger.debug(debugURL + " now forced to " + true);
        }
    }

    /**
     * Check whether the given input is forced.
     *
     * @param inputTag the given input
     * @return whether input is forced
     */
    public boolean isForced(InputTag inputTag) {
        // Looks the tag up by its debug URL, the same key that force(InputTag) uses.
        String debugURL = inputTag.getDebugURL();
        return _simulator.isForced(debugURL);
    }

    /**
     * Toggles the forced state of the given input.
     * Requires the input to be forced before.
     *
     * @param inputTag the given input
     */
    public void force(InputTag inputTag) {
        String debugURL = inputTag.getDebugURL();
        // Inputs that are not forced are left unchanged; a forced input is flipped to the opposite
        // of its current model value after it is added to the watchlist.
        if (_simulator.isForced(debugURL)) {
            Boolean value = _simulator.model.get(debugURL);
            processAddToWatchList(inputTag);
            _simulator.force(debugURL, !value);
        }
    }

    /**
     * Unforce the given debug url.
     *
     * @param debugURL the given debug url
     */
    public void unforce(String debugURL) {
        // The prefix is the text before the first underscore, or the whole URL if it has none.
        // Only the "b" prefix is released; any other prefix is forced to false instead.
        String addressType = debugURL.split("_")[0];
        if (addressType.equals("b")) {
            _simulator.unforce(debugURL);
        } else {
            _simulator.force(debugURL, false);
        }
    }

    /**
     * Returns the raw simulation value for the given debug url, falling back to
     * its first output ("_o0").
     *
     * @param debugURL
     *            the debug url for the block output
     * @return a boolean or a list boolean as the simulation value of the block
     */
    private Object blockOutputRawValue(String debugURL) {
        // Tries the exact URL first and then the URL with "_o0" appended, so "blk" falls back to
        // "blk_o0"; if both are missing, the exception message carries the suffixed URL.
        Optional<Object> optns = Optional.ofNullable(_simulator.model.getNamespace().get(debugURL));
        if (!optns.isPresent()) {
            debugURL += "_o0";
            optns = Optional.ofNullable(_simulator.model.getNamespace().get(debugURL));
        }
        if (!optns.isPresent()) {
            throw new NullPointerException(debugURL);
        }
        return optns.get();
    }

    /**
     * Process remove from watch list.
     *
     * @param guicell
     *            the guicell
     */
    public void processRemoveFromWatchList(GUICell guicell) {
        ProgramInterface program = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

        // Removes by the cell's position on the current page; the grid x is narrowed to a byte for
        // GridPosition.
        byte gridX = (byte) guicell.getGridX();
        int gridY = guicell.getGridY();

        int currentPageNumber = _workspaceManager.getCurrentPageNumber();
        GridPosition pos = new GridPosition(gridX, gridY);
        program.getWatchListManager().removeFromWatchList(currentPageNumber, pos);
    }

    public int getCycletimeScaleValue() {
        return scaleValue;
    }

    public void setCycletimeScaleValue(int scaleValue) {
        // Only a changed value is logged and applied, and the new delay takes effect at once
        // through the simulator.
        if (this.scaleValue != scaleValue) {
            logger.debug("Setting Simulation Controller scale value to " + scaleValue);
            this.scaleValue = scaleValue;
            int interval = translateScaleValueToInterval(scaleValue);
            _simulator.setSimulatorCycleExecutionTimeDelay(interval, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Translates the given scale value to the respective interval time in
     * milliseconds.
     *
     * @param scaleValue
     *            the scale value
     * @return the interval value
     */
    private int translateScaleValueToInterval(int scaleValue) {
        // Examples: scale 100 gives 10 ms, 50 gives (51 * 1000) / 100 = 510 ms, and 1 gives 1000
        // ms; 101 or more gives 0 or less and is clamped to 1 ms.
        int interval = (101 - scaleValue) * MAXIMUM_CYCLE_TIME / 100;
        if (interval <= 0) {
            interval = 1;
        }
        return interval;
    }

    public SimulationJumpIntervalModel getJumpIntervalModel() {
        return jumpIntervalModel;
    }

    public JumpInterval getJumpInterval() {
        return jumpInterval;
    }

    public void setJumpInterval(JumpInterval jumpInterval) {
        this.jumpInterval = jumpInterval;
    }

    public void jumpIntervals() {
        // Steps the simulator forward by the cycle count of the selected jump interval.
        logger.debug("Jump the simulator forward by " + jumpInterval.getNumCycles() + " cycles");
        _simulator.stepForward(jumpInterval.getNumCycles());
    }

    /**
     * Read across controller instances, because the field is static.
     */
    public static AProblem getLastError() {
        return lastError;
    }

    /**
     * Called with null by each constructor and with a Warning by stopSimulatorWithError.
     */
    public static void setLastError(AProblem lastError) {
        SimulationController.lastError = lastError;
    }

    /**
     * A cell position on a workspace page, as the workspace redraws the cells whose simulation
     * state changed.
     */
    public static final class PositionIncludingPage {
        /**
         * Both fields are final, so an instance cannot change after construction; toString gives a
         * short form for log output.
         */
        public final int pageNum;
        public final GridPosition xyPos;

        public PositionIncludingPage(int pageNum, GridPosition xyPos) {
            this.pageNum = pageNum;
            this.xyPos = xyPos;
        }

        @Override
        public String toString() {
            return "page " + pageNum + " " + xyPos;
        }
    }
}
