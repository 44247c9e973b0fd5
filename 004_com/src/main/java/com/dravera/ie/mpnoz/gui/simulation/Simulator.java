package com.dravera.ie.mpnoz.gui.simulation;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dravera.ie.common.debugger.engine.ControllerGroovyShell;
import com.dravera.ie.common.debugger.engine.IControllerShell;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.ContactState;
import com.dravera.ie.mpnoz.blocks.ContactType;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.dialogs.progressmonitor.SimulatorProgressMonitorDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.hardware.module.ConnectionExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Simulator component for whole mpnoz project Simulation.
 */
public class Simulator {
    public static final String IO_PREFIX = "m_";
    public static final String BLOCK_PREFIX = "b_";
    public static final String UNDERSCORE = "_";
    private static final int CYCLE_TIME_TO_SHOW_PROGRESSBAR = 2000;

    /**
     * Simulator instance logger
     */
    final Logger logger = LoggerFactory.getLogger(Simulator.class);

    /**
     * Data model holding the simulation results
     */
    public SimulationDataModel model = new SimulationDataModel(this);

    /**
     * The Service used to drive program Execution
     */
    public final IControllerShell plc;

    private final ThreadFactory threadFactoryWithName = new ThreadFactoryBuilder().setNameFormat("OfflinePowerflowThread").build();

    private ScheduledExecutorService debugModeContinuousExecutorService;

    private ScheduledFuture<?> futureTask;
    private int cycleExecutionTimeDelay;
    private TimeUnit cycleUnit;
    IProgressMonitor _progressMonitor;

    private int cycleTime;

    Consumer<Exception> stopOnErrorHandler;

    /**
     * Create a simulator with the given cycle time.
     */
    public Simulator(int cycleTime) {
        this.cycleTime = cycleTime;
        this.plc = new ControllerGroovyShell();
    }

    /**
     * @param name name of data point, either an new object, or FQIO/FQIO.pin if its an IO
     * @return true if the port has been forced
     */
    public boolean isForced(String name) {
        return plc.isForced(name);
    }

    /**
     * Unforce the given identifier
     *
     * @param name name of data point, either an new object, or FQIO/FQIO.pin if its an IO
     */
    public void unforce(String name) {
        logger.debug("unforcing " + name);
        plc.unforce(name);
        model.notifyListeners();
    }

    /**
     * Release all forced ports on the model
     */
    public void unforceAll() {
        plc.unforceAll();

        //reforce all IO Blocks
        String program = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().exportAsShellProg();
        Matcher matcher = IO_REF_REGEX.matcher(program);
        while (matcher.find()) {
            String ioName = matcher.group(1);
            logger.debug(ioName + ": default to false");
            force(ioName, false);
        }
        // Every IO reference has just been forced to false, so the defaults must come afterwards.
        // That lets module inputs and normally-closed contacts end up true.
        setInputsDefaultValues();
        model.notifyListeners();
    }

    /**
     * @param name  name of system point to force, either an new entry, or FQIO, replacing non word chars with underscores.
     * @param value value to force on it
     */
    public void force(String name, boolean value) {
        logger.debug("forcing " + name + " " + value);
        plc.force(name, value);
        model.notifyListeners();
    }
    /**
     * Initalise value on IO/BlockPin.
     *
     * @param name name of system point to force, either an new entry, or FQIO, replacing non word chars with underscores.
     * @param value value to force on it
     */
    public void init(String name, boolean value) {
        logger.debug("initialising " + name + " " + value);
        plc.setVariable(name, value);
    }

    /**
     * Group 1 is an "m_" name only when a comma or closing parenthesis follows it in the exported
     * program. A reference followed by anything else is not picked up for default forcing.
     */
    private static Pattern IO_REF_REGEX = Pattern.compile("(m_\\w*)[\\,\\)]");

    /**
     * Setup the necessary classes to run the simulation
     */
    public void start() {
        ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
        // A project with loops is rejected before any script is loaded into the controller.
        if (LoopDetector.hasLoop(currentProgram.getTableManager()))
            throw new SimulationException(MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_ERROR_PROJECT_CONTAINS_LOOPS"));

        String program = currentProgram.exportAsShellProg();
        logger.debug("SIMULATOR PROGRAM:\n" + program);
        plc.setScript(program, cycleTime);
        // The provider reads the live PLC state on every query, so the model never holds a copy.
        model.setProvider(() -> {
            return plc.getState();
        });

        //add any other variables to be initalized
        MiddlewareHolder.getMiddleware().getProject().getAllBlocks().stream()
                .filter(block -> block instanceof InputBlock2)
                .filter(block -> (BlockPredicates.isContact.test(block) || block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE))
                .map(block -> ((InputBlock2)block).getInput())
                .forEach(io -> this.init(debugURLFromIO(io), false));

        // Order matters: contact inputs are set to false first, then the defaults, and only then
        // are the remaining references forced. The check below skips names the PLC state already
        // holds, so values set above are not overwritten.
        setInputsDefaultValues();

        Matcher matcher = IO_REF_REGEX.matcher(program);
        while (matcher.find()) {
            String ioName = matcher.group(1);
            if (null == model.get(ioName)) {
                logger.debug(ioName + ": default to false");
                force(ioName, false);
            }
        }

        logger.debug("State BEFORE scan");
        ((ControllerGroovyShell)plc).logGshState();

        plc.scanForUnsupportedFunctions();
        logger.debug("State AFTER scan");
        ((ControllerGroovyShell)plc).logGshState();
    }


    /**
     * sets functional block and hardware module inputs
     */
    public void setInputsDefaultValues() {
        HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

        //set inputs of connection, interface and network modules
        hardwareInterface.getHWModulesEquipmentIdList().stream().filter(equipmentId -> {
            logger.trace(equipmentId);
            HardwareModuleInfo hardwareModuleFromEquipmentId = hardwareInterface.getHardwareModuleFromEquipmentId(equipmentId);
            if (null == hardwareModuleFromEquipmentId) {
                return false;
            }
            // Only connection expansion, interface, safety network and child modules get a true
            // input. Equipment IDs with no module info are skipped.
            return Arrays.asList(ConnectionExpansionModule.class, InterfaceModule.class, SafetyNetModule.class, SecChildModule.class).stream()
                    .anyMatch(c -> {
                        return c.isAssignableFrom(hardwareModuleFromEquipmentId.getClass());
                    });
        }).forEach(equipmentId -> {
            this.force(debugURLFromIO(equipmentId), true);
        });


        //add function block input values
        MiddlewareHolder.getMiddleware().getProject().getAllBlocks().stream()
                .filter(block -> (block instanceof FunctionBlockBase))
                .forEach(block -> {
                    FunctionBlockBase functionBlock = (FunctionBlockBase) block;
                    ContactType contactType = ContactType.fromByteValue(functionBlock.getSwitchType());
                    if (null != contactType) {
                        logger.debug(functionBlock + ":  " + contactType.normal_contact_states);
                        // The counter pairs the i-th normal contact state with the i-th input. The
                        // block needs at least as many inputs as there are states. A lambda cannot
                        // change a plain local int, hence the counter object.
                        AtomicInteger integer = new AtomicInteger(0);
                        contactType.normal_contact_states.stream().forEach(contactState -> {
                            String url = this.debugURLFromIO(functionBlock.getInputs().get(integer.getAndIncrement()));
                            logger.debug(url + ": Setting function block input per contact normality " + contactState);
                            // A normally-closed contact rests as true; every other state rests as
                            // false.
                            this.force(url, contactState == ContactState.NC);
                        });
                    }
                });
    }

    /**
     * Cycle the simulation
     */
    public void cycle() {
        logger.debug("before cycle");
        // On failure the handler gets the last error and listeners are not notified. The handler
        // must be registered before any cycle runs.
        if (!plc.cycle()) {
            stopOnErrorHandler.accept(plc.getLastError());
            return;
        }
        logger.debug("before notify");
        model.notifyListeners();
        logger.debug("after notify");
    }

    /**
     * Step forward n cycles all at once
     *
     * @param cycles cycles to step forward
     */
    public void stepForward(int cycles) {
        logger.debug("before steping forward " + cycles + " cycles");
        IPilzResourceManager manager = MPNOZResourceManager.instance();
        long start = System.currentTimeMillis();
        // This first cycle is run alone to time it, so the loop below starts at 1. Even for cycles
        // of 0 or 1, exactly one cycle runs. A failure here throws, while later failures go to the
        // stop-on-error handler.
        if (!plc.cycle()) {
            throw new RuntimeException(plc.getLastError());
        }
        final long oneCycleRunTime = (System.currentTimeMillis() - start);

        // The total time is estimated from the one timed cycle. For example, 40 ms times 100
        // cycles is 4000 ms, which is over the 2000 ms limit, so the cancelable progress dialog is
        // used.
        if (oneCycleRunTime * cycles > CYCLE_TIME_TO_SHOW_PROGRESSBAR){
            Simulator$CycleTask cycleTask = new Simulator$CycleTask(this, cycles, oneCycleRunTime);

            SimulatorProgressMonitorDialog progressMonitorDialog = new SimulatorProgressMonitorDialog(MPNOZFrame.getInstance().getShell(), MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"));
            progressMonitorDialog.setCancelButtonText(manager.getResourceString("GRP_SIMULATION_PROGRESSBAR_STOP_BUTTON_TEXT"));
            progressMonitorDialog.setCancelable(true);

            try {
                // Runs the task forked and cancelable. Any exception from the dialog is only
                // logged and never reaches the caller.
                progressMonitorDialog.run(true, true, cycleTask);
            } catch (Exception e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        } else {
            for (int i = 1; i < cycles; i++) {
                if (!plc.cycle()) {
                    stopOnErrorHandler.accept(plc.getLastError());
                    return;
                }
            }

            logger.debug("before notify");
            model.notifyListeners();
            logger.debug("after notify");
        }
    }

    public void stop() {

    }

    public void runSimulator(int cycleExecutionTimeDelay, TimeUnit unit) {
        this.cycleExecutionTimeDelay = cycleExecutionTimeDelay;
        this.cycleUnit = unit;
        startExecutor();
    }

    public void setSimulatorCycleExecutionTimeDelay(int executionCycleTimeDelay, TimeUnit unit) {
        logger.debug("setting simulator cycle time to " + executionCycleTimeDelay);
        this.cycleUnit = unit;

        // The executor is rescheduled only when the delay value changes. A new unit alone is
        // stored and takes effect at the next reschedule or start.
        if (this.cycleExecutionTimeDelay != executionCycleTimeDelay) {
            this.cycleExecutionTimeDelay = executionCycleTimeDelay;
            updateExecutorService();
        }
    }

    private synchronized void updateExecutorService() {
        // A null task means the simulator is suspended, so only the stored values change.
        // cancel(true) may interrupt a cycle in progress. The new schedule waits one full delay
        // before its first cycle, whereas start runs the first cycle at once.
        if (futureTask != null) {
            futureTask.cancel(true);
            logger.debug(">>> Updating executor cycle time to " + this.cycleExecutionTimeDelay + this.cycleUnit + " <<<");
            futureTask = debugModeContinuousExecutorService.scheduleWithFixedDelay(() -> {
                cycle();
            }, cycleExecutionTimeDelay, cycleExecutionTimeDelay, cycleUnit);
        }
    }

    public void suspendSimulator() {
        logger.debug("Suspending Simulator");
        shutdownExecutor();
    }

    private synchronized void startExecutor() {
        logger.debug("Starting Offline Powerflow Thread");
        this.debugModeContinuousExecutorService = Executors.newSingleThreadScheduledExecutor(threadFactoryWithName);

        logger.debug(">>> Starting Executor at " + cycleExecutionTimeDelay + " " + cycleUnit);
        // A single thread with a fixed delay means cycles never overlap. The delay counts from the
        // end of one cycle to the start of the next.
        futureTask = this.debugModeContinuousExecutorService.scheduleWithFixedDelay(() -> {
            cycle();
        }, 0, cycleExecutionTimeDelay, cycleUnit);
    }

    private synchronized void shutdownExecutor() {
        // Suspending requires a running executor; otherwise this throws with the given message.
        Objects.requireNonNull(debugModeContinuousExecutorService, "The Executor should be running before you shutdown");

        debugModeContinuousExecutorService.shutdown();
        try {
            // Waits up to twice the cycle delay for a running cycle to finish, for example 1000 ms
            // for a 500 ms delay. After that, shutdownNow interrupts whatever is left.
            debugModeContinuousExecutorService.awaitTermination(2 * cycleExecutionTimeDelay, cycleUnit);
        } catch (InterruptedException e) {
            logger.warn("debugModeContinuousExecutorService interupted");
        } finally {
            if (!debugModeContinuousExecutorService.isTerminated()) {
                logger.warn("still pending task");
            }
            debugModeContinuousExecutorService.shutdownNow();
            logger.debug("debugModeContinuousExecutorService shutdown");
        }
        // Clearing both fields marks the simulator as stopped, which makes updateExecutorService
        // do nothing.
        debugModeContinuousExecutorService = null;
        futureTask = null;

    }

    /**
     * @param name IO or Port or block name
     * @return true is supported by MPNOZ
     */
    public boolean isSupported(String name) {
        return plc.isSupported(name);
    }

    /**
     * return edit fields debug URL
     *
     * @param block block
     * @return URL for block in edit field
     */
    public static String debugURLFromBlock(TableBlock2 block) {
        if (block != null) {
            // The URL has the form b_page_x_y, where y is relative to the block manager. Page 2, x
            // 3, relative y 5 gives "b_2_3_5". A null block gives an empty string.
            return BLOCK_PREFIX + block.getPageNumber() + "_" + block.getX() + "_" + block.getBlockManager().getRelativeCoordinateFor(block.getX(), block.getY()).getYPos();
        }
        return "";
    }

    public static final Pattern BLOCK_URL_REGEX = Pattern.compile("b_(\\d*)_(\\d*)_(\\d*)");

    /**
     * Resolve Block from debugURL
     *
     * @param debugUrl url of block
     * @return block
     */
    public TableBlock2 blockFromDebugURL(String debugUrl) {
        Matcher matcher = BLOCK_URL_REGEX.matcher(debugUrl);
        // find() accepts the pattern anywhere in the string and uses the first match. With no
        // match the result is null.
        if (!matcher.find()) {
            return null;
        }

        Integer pageNo = Integer.valueOf(matcher.group(1));
        // The x part is narrowed to a byte for GridPosition, while y stays an int.
        GridPosition gridPos = new GridPosition(Integer.valueOf(matcher.group(2)).byteValue(), Integer.valueOf(matcher.group(3)).intValue());
        return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().findBlock(pageNo, gridPos);
    }

    /**
     * Returns the IO fqio object IO that matches the debugURL passed in
     * @param debugUrl identifying string of an IO
     * @return the IO that matches the URL or null if there isn't one
     */
    public String activeFqioFromDebugURL(String debugUrl) {
        ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

        List<String> outputIoList = currentProgram.getBlockInterface().getProgramConnectors(true).stream().map(AbstractCopyBlock::getIOString).collect(Collectors.toList());

        HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
        // Candidates are project inputs, project outputs and output program connectors, in that
        // order. Because URLs can collide, the first IO that maps to the URL and is used in some
        // program wins.
        return ImmutableList.<String>builder().addAll(hardwareInterface.getAllInputsInProject()).addAll(hardwareInterface.getAllOutputsInProject()).addAll(outputIoList).build().stream()
                        .filter(io ->
                                debugURLFromIO(io).equals(debugUrl) && currentProgram.getTableManager().isIOUsedInAnyProgram(io)
                        ).findFirst().orElse(null);
    }

    /**
     * Return debugURL from Boolean expression
     *
     * @param io ioName of object
     * @return URL for io in byte form
     */
    public static String debugURLFromIO(String io) {
        // Every character outside [A-Za-z0-9_] becomes an underscore, so "I1.A" gives "m_I1_A".
        // Distinct IO names can map to the same URL ("I1.A" and "I1_A" both give "m_I1_A").
        return IO_PREFIX + io.replaceAll("[^\\w]", UNDERSCORE);
    }

    /**
     * @param io    ioName of object
     * @param phase line of contact
     * @return the URL for an IO in byte form
     */
    public static String debugURLFromIO(String io, String phase) {
        // The dot becomes an underscore, so ("I1", "A") gives "m_I1_A".
        return debugURLFromIO(io + "." + phase);
    }

    /**
     * @return next cycle record number
     */
    public Integer getNextCycle(){
        return plc.getCycleNo();
    }

    /**
     * Registers the handler that is called with the last error when a cycle fails
     * @param stopOnErrorHandler the implementation of the error handler
     */
    public void registerStopOnErrorHandler(Consumer<Exception> stopOnErrorHandler){
        this.stopOnErrorHandler = stopOnErrorHandler;
    }


}
