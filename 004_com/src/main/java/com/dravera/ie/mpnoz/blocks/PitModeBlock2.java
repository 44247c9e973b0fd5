/*
 * Models a PITmode block in a safety program table. The block ties a pit mode reader module and a
 * pit mode touch module to one working area, exposes a set of operating modes as outputs, and has
 * up to two optional hardware inputs, acknowledge and lock. Settings come either from a
 * PitModeTouchBlockBuilder or from the copy constructor. getNumInputs, getInput and inputSlot map
 * logical input numbers onto a two-slot list whose slot 0 is acknowledge and slot 1 is lock.
 * Adding, removing and pasting the block keep the touch module's working-area list and the
 * fail-safe level 3 fixed-value registrations in step with the block, and consistency checks, test
 * pulse copy and paste, and temporary IO assignment reach modules through the block manager's
 * table manager.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.pittouch.PitTouchBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.HardwareInputOffsetProvider;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.PitModeTouchPasteChecker;
import com.dravera.ie.mpnoz.analog.blocks.PitModeTouchBlock;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.records.WorkingArea;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All of the implemented configuration interfaces share one set of fields. The operating-mode bit
 * set also acts as the output availability mask, so output n exists only when bit n is set.
 */
public class PitModeBlock2 extends AbstractIOBlock2
        implements HardwareInputOffsetProvider, BounceConfigurable, ChangeListener, Visitable, PitReaderConfig, PitTouchConfig {

    private static final long serialVersionUID = 1959498053290067750L;

    static final Logger LOGGER = LoggerFactory.getLogger(PitModeBlock2.class);

    /** the number of connections used to connect the pit mode touch. */
    private static final int PIT_CONNECTION_COUNT = 2;

    public static final int UNUSED_CONNECTION_INDEX = -1;

    /**
     * The maximal number of working areas of PITmode reader and touch.
     */
    public static final int MAX_NUM_WORKINGAREAS = 10;

    /**
     * the maximal number of operating modes per car
     */
    public static final int MAX_NUM_OPERATING_MODES = 8;

    /** The mimimum service mode of a pit mode touch car config or working area. */
    public static final int MIN_SERVICEMODE = 2;

    /** The default service mode value of a pit mode touch car config or working area. */
    public static final int DEFAULT_SERVICEMODE = 5;

    /** The maximal service mode of a pit mode touch car config or working area. */
    public static final int MAX_SERVICEMODE = 8;

    /** The value which represents 'No Key Removal' */
    public static final int NO_KEY_REMOVE_DELAY = 0;
    /** The mimimum key removal delay of a pit mode touch car config or working area. */
    public static final int MIN_KEY_REMOVE_DELAY = 0;

    /** The maximum key removal delay of a pit mode touch car config or working area. */
    public static final int MAX_KEY_REMOVE_DELAY = 60;

    /** The default key removal delay of a pit mode touch car config or working area. */
    public static final int DEFAULT_KEY_REMOVE_DELAY = 10;

    /** The default bounce duration */
    public static final short DEFAULT_BOUNCE_DURATION = 40;

    /**
     * Equipment ids of the reader and touch modules. notifyChange rewrites them when a module is
     * renamed, and the consistency checks throw if no module carries them.
     */
    private String _pitReader;
    private String _pitTouch;
    /**
     * Working area number. prepareToPaste may move it to the lowest free number from 1 to 10, and
     * prepareToAddBlock and remove claim and release it on the matching touch module.
     */
    private int _workingArea;
    /**
     * One bit per operating mode; isOutputAvailable reads only bits 0 to 7 of this set.
     */
    private BitSet _operatingModes;

    /**
     * These names are kept apart from _inputList so that a name survives while its input is
     * disabled; setInput writes both the list slot and the matching field.
     */
    private String _ackInput;
    private String _lockInput;

    private boolean _ackEnabled;
    private boolean _lockEnabled;

    private boolean _serviceModeEnabled;
    private TouchConfigKeyRemoveAction _configKeyRemoveAction;
    /**
     * Ids of registered level 3 fixed values. cleanUpL3Data treats 0 as no registration, and
     * prepareToPaste sets an id back to 0 when the id pool already marks it as used.
     */
    private int _configKeyRemoveActionL3Id = 0;
    private int _serviceMode;
    private int _serviceModeL3Id = 0;
    private int _configKeyRemoveFallbackDelay;
    private int _configKeyRemoveFallbackDelayL3Id = 0;

    private short _bounceDuration;

    /**
     * Create a new {@link PitModeTouchBlockBuilder}.
     *
     * @param blockType      the {@link SafetyBlockType} of this block
     * @param x              the x position of this block
     * @param y              the y position of this block
     * @param ackInput       the name of the acknowledge input
     * @param lockInput      the name of the lock input
     * @param bounceDuration the bounce duration
     * @return the {@link PitModeTouchBlockBuilder}
     */
    public static PitModeTouchBlockBuilder create(final SafetyBlockType blockType, final int x, final int y,
                                                  final String ackInput, final String lockInput,
                                                  final int bounceDuration) {
        return new PitModeTouchBlockBuilder(blockType, x, y, ackInput, lockInput, bounceDuration);
    }

    /**
     * Constructor using a {@link PitModeTouchBlockBuilder}.
     *
     * @param builder the builder
     */
    public PitModeBlock2(final PitModeTouchBlockBuilder builder) {
        this._blockType = builder._blockType;
        this._numOutputs = builder._numOutputs;
        this._pitReader = builder._pitReader;
        this._pitTouch = builder._pitTouch;
        this._workingArea = builder._workingArea;
        // The operating-mode set is cloned, so later changes to the builder's bit set do not reach
        // this block.
        this._operatingModes = (BitSet) builder._operatingModes.clone();
        this._ackEnabled = builder._ackEnabled;
        this._lockEnabled = builder._lockEnabled;
        this._serviceModeEnabled = builder._serviceModeEnabled;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._configKeyRemoveAction = builder._configKeyRemoveAction;
        this._serviceMode = builder._serviceMode;
        this._configKeyRemoveFallbackDelay = builder._fallBackDelay;
        this._bounceDuration = builder._bounceDuration;
        this._ackInput = builder._ackInput;
        this._lockInput = builder._lockInput;
        // Slot 0 is always acknowledge and slot 1 always lock, whether or not they are enabled.
        // _numInputs is 2 here, while getNumInputs counts only the enabled inputs.
        this._inputList = Lists.newArrayList(this._ackInput, this._lockInput);
        this._numInputs = this._inputList.size();

        setBlockManager(builder._blockManager);

        setDefaultIOData();

        // The paste checker is bound to this block, so each block instance gets its own checker.
        setPasteRule(new PitModeTouchPasteChecker(this));
    }

    /**
     * copy constructor.
     *
     * @param pitModeTouchBlock the pit mode touch block.
     */
    protected PitModeBlock2(final PitModeBlock2 pitModeTouchBlock) {
        // Copies every setting and clones the lists, arrays and bit set so the copy can be edited
        // apart from the source. The three level 3 ids stay 0 here; only cloneL3Keys copies them.
        this._blockType = pitModeTouchBlock._blockType;

        this._xPos = pitModeTouchBlock._xPos;
        this._yPos = pitModeTouchBlock._yPos;

        this.setEquipmentIdAndTranslationKey(pitModeTouchBlock.getEquipmentId(),
                pitModeTouchBlock.getEquipmentIdTranslationKey());
        this.setLocationDescription(pitModeTouchBlock.getLocationDescription());
        this.setLocationDescTranslationKey(pitModeTouchBlock.getLocationDescTranslationKey());

        this.setBlockManager(pitModeTouchBlock.getBlockManager());

        this.setDiagnosticModuleID(pitModeTouchBlock.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(pitModeTouchBlock.getDiagnosticInstanceIds());

        // The unique id is taken over from the source, not generated anew.
        this._uniqueId = pitModeTouchBlock._uniqueId;

        this._inputList = new ArrayList<>(pitModeTouchBlock._inputList);
        this._ackInput = pitModeTouchBlock._ackInput;
        this._lockInput = pitModeTouchBlock._lockInput;
        this._numInputs = pitModeTouchBlock._numInputs;

        this._numOutputs = pitModeTouchBlock._numOutputs;
        // Each output entry is passed through new Range2<>(...), so the copy holds its own Range2
        // objects in the same order.
        this._byteOutputList = pitModeTouchBlock._byteOutputList.stream()
                .map(outputConfig -> new Range2<>(outputConfig)).collect(Collectors.toList());
        this._intOutputList = pitModeTouchBlock._intOutputList.stream()
                .map(outputConfig -> new Range2<>(outputConfig)).collect(Collectors.toList());
        // The negation arrays are copied element by element at the source's length, so flipping a
        // negation on the copy leaves the source untouched.
        this.inputNegation = Arrays.copyOf(pitModeTouchBlock.inputNegation, pitModeTouchBlock.inputNegation.length);
        this.outputNegation = Arrays.copyOf(pitModeTouchBlock.outputNegation, pitModeTouchBlock.outputNegation.length);

        this._pitReader = pitModeTouchBlock._pitReader;
        this._pitTouch = pitModeTouchBlock._pitTouch;
        this._workingArea = pitModeTouchBlock._workingArea;
        this._operatingModes = (BitSet) pitModeTouchBlock._operatingModes.clone();

        this._ackEnabled = pitModeTouchBlock._ackEnabled;
        this._lockEnabled = pitModeTouchBlock._lockEnabled;

        this._serviceModeEnabled = pitModeTouchBlock._serviceModeEnabled;
        this._configKeyRemoveAction = pitModeTouchBlock._configKeyRemoveAction;
        this._serviceMode = pitModeTouchBlock._serviceMode;
        this._configKeyRemoveFallbackDelay = pitModeTouchBlock._configKeyRemoveFallbackDelay;

        this._bounceDuration = pitModeTouchBlock._bounceDuration;

        this.setCouplingType(pitModeTouchBlock.getCouplingType());

        setPasteRule(new PitModeTouchPasteChecker(this));
    }

    /**
     * Ignores the workspace and the flag and negation arrays and returns a copy made by the copy
     * constructor.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace referencedWorkspace, byte[] lastFlagOutputs,
                               byte[] lastInputListNegations) {
        return new PitModeBlock2(this);
    }

    /**
     * Returns the name stored at slot inputNr, but if that slot is empty it walks forward to the
     * next non-empty slot, stopping at the last slot. For example, with list ["", "L"] and input
     * 0, the loop moves to slot 1 and returns L. An input number below 0 or at or above
     * getNumInputs gives an empty string.
     */
    @Override
    public String getInput(byte inputNr) {
        if (inputNr >= 0 && inputNr < getNumInputs()) {
            int counter = inputNr;
            String inputName = _inputList.get(inputNr);
            while (counter + 1 < _inputList.size() && _inputList.get(counter).isEmpty()) {
                inputName = _inputList.get(++counter);
            }
            return inputName;
        }
        return "";
    }

    /**
     * Counts only enabled inputs: 2 when both acknowledge and lock are on, 1 when exactly one is,
     * 0 when neither is.
     */
    @Override
    public int getNumInputs() {
        int numInputs = 0;

        if (isAckEnabled() || isLockEnabled()) {
            if (isAckEnabled() && isLockEnabled()) {
                numInputs = 2;
            } else {
                numInputs = 1;
            }
        }
        return numInputs;
    }

    /**
     * The list slot of an input number: with acknowledge disabled, input 0 is the lock (slot 1).
     */
    private int inputSlot(byte inputNr) {
        // With acknowledge enabled, input numbers map straight through, so 0 stays 0 and 1 stays
        // 1.
        return inputNr == 0 && !isAckEnabled() ? 1 : inputNr;
    }

    @Override
    public void setInput(int inputNr, String inputName) {
        // update both - they would be lost if acknowledge is unchecked otherwise.
        _inputList.set(inputNr, inputName);
        // Slot 0 belongs to acknowledge and any other slot to lock, so callers pass a list slot
        // from inputSlot rather than a raw input number.
        if (inputNr == 0) {
            _ackInput = inputName;
        } else {
            _lockInput = inputName;
        }
    }

    @Override
    public PitModeTouchBlock getBlockForBSGenerator() {
        // On BlockCreationException the error is logged and null is returned, so callers of this
        // method must handle a missing block.
        final PitTouchBlockGenerator bsGenerator = new PitTouchBlockGenerator<>();
        try {
            return bsGenerator.generateBlockForBS(this);
        } catch (BlockCreationException bce) {
            LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", bce);
            return null;
        }
    }

    @Override
    public String getInternalBlockName() {
        return "GENERIC " + " " + _blockType + " " +  " " + this.getCouplingType();
    }

    @Override
    public String getPitReaderName() {
        return _pitReader;
    }

    @Override
    public String getPitTouchName() {
        return _pitTouch;
    }

    @Override
    public String getAckInput() {
        return _ackInput;
    }

    @Override
    public String getLockInput() {
        return _lockInput;
    }

    @Override
    public int getWorkingArea() {
        return _workingArea;
    }

    @Override
    public BitSet getOperatingModes() {
        // Returns the field itself rather than a clone, so a caller that changes it changes which
        // outputs are available.
        return _operatingModes;
    }

    @Override
    public boolean isAckEnabled() {
        return _ackEnabled;
    }

    @Override
    public boolean isLockEnabled() {
        return _lockEnabled;
    }

    @Override
    public boolean isServiceModeEnabled() {
        return _serviceModeEnabled;
    }

    @Override
    public TouchConfigKeyRemoveAction getConfigKeyRemoveAction() {
        return _configKeyRemoveAction;
    }

    @Override
    public int getServiceMode() {
        return _serviceMode;
    }

    /** the configured key removal delay */
    public int getConfigKeyRemoveDelay() {
        return _configKeyRemoveFallbackDelay;
    }

    /**
     * @return the configKeyRemoveActionL3Id
     */
    public int getConfigKeyRemoveActionL3Id() {
        return _configKeyRemoveActionL3Id;
    }

    /**
     * @param configKeyRemoveActionL3Id the configKeyRemoveActionL3Id to set
     */
    public void setConfigKeyRemoveActionL3Id(int configKeyRemoveActionL3Id) {
        this._configKeyRemoveActionL3Id = configKeyRemoveActionL3Id;
    }

    /**
     * @return the serviceModeL3Id
     */
    public int getServiceModeL3Id() {
        return _serviceModeL3Id;
    }

    /**
     * @param serviceModeL3Id the serviceModeL3Id to set
     */
    public void setServiceModeL3Id(int serviceModeL3Id) {
        this._serviceModeL3Id = serviceModeL3Id;
    }

    /**
     * @return the configKeyRemoveFallbackDelayL3Id
     */
    public int getConfigKeyRemoveFallbackDelayL3Id() {
        return _configKeyRemoveFallbackDelayL3Id;
    }

    /**
     * @param configKeyRemoveFallbackDelayL3Id the configKeyRemoveFallbackDelayL3Id to set
     */
    public void setConfigKeyRemoveFallbackDelayL3Id(int configKeyRemoveFallbackDelayL3Id) {
        this._configKeyRemoveFallbackDelayL3Id = configKeyRemoveFallbackDelayL3Id;
    }

    @Override
    public short getBounceDuration() {
        return _bounceDuration;
    }

    @Override
    public void notifyChange(ValueChange<?> valueChange) {
        // Handles an equipment id rename. Each name in _inputList has the old id swapped for the
        // new one via updateHWEquipIdOnIOString, and the ack and lock fields get the same swap, so
        // names of disabled inputs follow the rename too.
        String oldEquipmentId = (String) valueChange.getOldValue();
        String newEquipmentId = (String) valueChange.getNewValue();

        ListIterator<String> iterator = _inputList.listIterator();
        while (iterator.hasNext()) {
            iterator.set(updateHWEquipIdOnIOString(iterator.next(), oldEquipmentId, newEquipmentId));
            _ackInput = updateHWEquipIdOnIOString(_ackInput, oldEquipmentId, newEquipmentId);
            _lockInput = updateHWEquipIdOnIOString(_lockInput, oldEquipmentId, newEquipmentId);
        }

        // The reader and touch names are replaced only when they equal the old id exactly.
        if (oldEquipmentId.equals(_pitReader)) {
            _pitReader = newEquipmentId;
        }
        if (oldEquipmentId.equals(_pitTouch)) {
            _pitTouch = newEquipmentId;
        }
    }

    @Override
    public void accept(BlockVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean remove(boolean firePropertyChange) {
        // The touch module is looked up before super.remove runs. Its working area is released
        // only if the removal succeeded, so a refused removal leaves the module's working areas
        // unchanged.
        HardwareConfigManager hardwareModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
        Optional<PitModeTouchModule> optTouchMod = hardwareModuleManager.getPitModeTouchModules().stream()
                .filter(touchMod -> touchMod.getEquipmentId().equals(this.getPitTouchName()))
                .findFirst();

        boolean blockRemoved = super.remove(firePropertyChange);

        // only really remove the working area if the block could be removed
        if (blockRemoved) {
            optTouchMod.ifPresent(mod -> mod.removeWorkingArea(this._workingArea));
            cleanUpL3Data();
        }

        return blockRemoved;
    }

    /**
     * Unregisters each level 3 fixed value this block holds. An id of 0 means nothing was
     * registered for that setting, so that id is skipped.
     */
    protected void cleanUpL3Data() {
        final Level3FixValueAccess failSafeL3FixValueTableMgr = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        if (this._configKeyRemoveActionL3Id != 0) {
            failSafeL3FixValueTableMgr.unRegisterLevel3FixValue(this._configKeyRemoveActionL3Id);
        }
        if (this._serviceModeL3Id != 0) {
            failSafeL3FixValueTableMgr.unRegisterLevel3FixValue(this._serviceModeL3Id);
        }
        if (this._configKeyRemoveFallbackDelayL3Id != 0) {
            failSafeL3FixValueTableMgr.unRegisterLevel3FixValue(this._configKeyRemoveFallbackDelayL3Id);
        }
    }

    @Override
    protected void cloneL3Keys(TableBlock2 blockToClone) {
        // Copies the three level 3 ids from another PITmode block. For any other block type the
        // ids stay as they are.
        if (blockToClone instanceof PitModeBlock2) {
            PitModeBlock2 pitModeBlockToClone = (PitModeBlock2) blockToClone;
            this._configKeyRemoveActionL3Id = pitModeBlockToClone._configKeyRemoveActionL3Id;
            this._serviceModeL3Id = pitModeBlockToClone._serviceModeL3Id;
            this._configKeyRemoveFallbackDelayL3Id = pitModeBlockToClone._configKeyRemoveFallbackDelayL3Id;
        }
    }

    @Override
    protected boolean prepareToAddBlock() {
        // The working area is claimed on the matching touch module only after the base class
        // allows the add. If no touch module has this block's touch equipment id, nothing is
        // claimed and the result is still true.
        boolean canAddBlock = super.prepareToAddBlock();
        if (!canAddBlock) {
            return canAddBlock;
        }

        HardwareConfigManager hardwareModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
        hardwareModuleManager.getPitModeTouchModules().stream()
                .filter(touchMod -> touchMod.getEquipmentId().equals(this.getPitTouchName()))
                .findFirst()
                .ifPresent(mod -> mod.addWorkingArea(this._workingArea));

        return canAddBlock;
    }

    @Override
    protected boolean prepareForUpdate(int limit) {
        return super.prepareForUpdate(limit);
    }

    @Override
    public IPasteResult prepareToPaste(BlockPasteService bps, HardwareConfigManager hcm, int id) {
        // Assign a working area number which is not yet used by any PITmode touch module.
        final Level3FixValueAccess failSafeL3FixValueTableMgr = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        // Working area numbers are compared as strings. Every number held by any touch module is
        // struck from the list 1 to 10, which leaves the free numbers in ascending order.
        List<PitModeTouchModule> pmtModules = getBlockManager().getTableManager().getHardwareModuleManager()
                .getPitModeTouchModules();
        List<String> possibleWorkingAreas = Lists.newArrayList("1", "2", "3", "4", "5",
                "6", "7", "8", "9", "10");
        List<String> assignedWorkingAreas = new ArrayList<>();
        for (PitModeTouchModule pmtModule : pmtModules) {
            assignedWorkingAreas.addAll(pmtModule.getWorkingAreas()
                    .stream()
                    .map(m -> String.valueOf(m.getNumber()))
                    .collect(Collectors.toList()));
        }
        possibleWorkingAreas.removeAll(assignedWorkingAreas);
        final List<String> assignableWorkingAreas = possibleWorkingAreas;
        // The current number is kept if it is still free; otherwise the lowest free number is
        // taken. For example, with areas 1, 2 and 4 in use and _workingArea 2, the free list
        // starts with 3, 5, so the area becomes 3. If no number is free, the area is left as it
        // is.
        if (!assignableWorkingAreas.contains(Integer.toString(_workingArea))
                && assignableWorkingAreas.size() > 0) {
            _workingArea = Integer.parseInt(assignableWorkingAreas.get(0));
        }

        // reset the level 3 ids which are already in use
        if (failSafeL3FixValueTableMgr.getLevel3FixedValueIdPool().isIdUsed(_configKeyRemoveActionL3Id)) {
            _configKeyRemoveActionL3Id = 0;
        }
        if (failSafeL3FixValueTableMgr.getLevel3FixedValueIdPool().isIdUsed(_serviceModeL3Id)) {
            _serviceModeL3Id = 0;
        }
        if (failSafeL3FixValueTableMgr.getLevel3FixedValueIdPool().isIdUsed(_configKeyRemoveFallbackDelayL3Id)) {
            _configKeyRemoveFallbackDelayL3Id = 0;
        }

        // The base paste runs last, after the working area and the level 3 ids have been settled.
        return super.prepareToPaste(bps, hcm, id);
    }

    @Override
    public boolean limitsAllowPaste() {
        // Collects every working area number across all touch modules, counting duplicates. The
        // paste is refused once the count reaches MAX_NUM_WORKINGAREAS, so with ten areas already
        // assigned the result is false.
        final List<PitModeTouchModule> pmtModules = getBlockManager().getTableManager().getHardwareModuleManager()
                .getPitModeTouchModules();
        final List<Integer> assignedWorkingAreas = new ArrayList<>();
        for (final PitModeTouchModule pmtModule : pmtModules) {
            for (final WorkingArea workingArea : pmtModule.getWorkingAreas()) {
                assignedWorkingAreas.add(workingArea.getNumber());
            }
        }
        final boolean maxReached = assignedWorkingAreas.size() >= MAX_NUM_WORKINGAREAS;
        if (maxReached) {
            return false;
        }
        return true;
    }

    @Override
    public String getSpecificInfo() {
        return String.valueOf(getWorkingArea());
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    @Override
    public boolean verifyBlockConsistency(boolean showWarning, String page, boolean repair) {
        // After the base check passes, the reader lookup, the touch lookup and the working-area
        // check each throw FatalErrorException, unchecked through SneakyThrows, when their module
        // or area is missing. So a false result comes only from the base check, and true means all
        // three were found.
        if (!super.verifyBlockConsistency(showWarning, page, repair)) {
            return false;
        }
        this.verifyReaderConsistency();
        final PitModeTouchModule pitTouch = this.verifyTouchConsistency();

        verifyWorkingArea(pitTouch);
        return true;
    }

    @SneakyThrows
    private PitModeReader verifyReaderConsistency() {
        final List<PitModeReader> readerModules = getBlockManager().getTableManager().getHardwareModuleManager()
                .getPitModeReaderModules();
        // Finds the first reader module whose equipment id equals _pitReader. The error message
        // lists the modules that were searched.
        return readerModules.stream()
                .filter(reader -> reader.getEquipmentId().equals(this._pitReader))
                .findFirst()
                .orElseThrow(() -> new FatalErrorException(String.format("No pitreader module exists with the "
                        + "equipment id of %s in %s", this._pitReader, readerModules)));
    }

    @SneakyThrows
    private PitModeTouchModule verifyTouchConsistency() {
        final List<PitModeTouchModule> pmtModules = getBlockManager().getTableManager().getHardwareModuleManager()
                .getPitModeTouchModules();
        // Finds the first touch module whose equipment id equals _pitTouch; that module is handed
        // on to verifyWorkingArea.
        return pmtModules.stream()
                .filter(pmtModule -> pmtModule.getEquipmentId().equals(this._pitTouch))
                .findFirst()
                .orElseThrow(() -> new FatalErrorException(String.format("No pit touch module module exists with the "
                        + "equipment id of %s in %s", this._pitTouch, pmtModules)));

    }

    @SneakyThrows
    private void verifyWorkingArea(final PitModeTouchModule pmtModule) {
        final List<WorkingArea> workingareas = pmtModule.getWorkingAreas();
        // The touch module must list a working area whose number equals this block's working area;
        // otherwise the error is logged and thrown.
        if (!workingareas.stream().anyMatch(wa -> {
            return wa.getNumber() == this._workingArea;
        })) {
            final String errorMsg = String.format("Working Area consistency failure on %s, No working area %d is found for %s",
                    this, this._workingArea, workingareas);
            LOGGER.error(errorMsg);
            throw new FatalErrorException(errorMsg);
        }
    }

    @Override
    public boolean isOutputAvailable(byte outputNr) {
        // Outputs 0 to 7 map to operating-mode bits; any other number, negative ones included,
        // counts as unavailable.
        if (-1 < outputNr && outputNr < MAX_NUM_OPERATING_MODES) {
            return _operatingModes.get(outputNr);
        }
        return false;
    }

    @Override
    public boolean isOutputUsed(byte outputNr) {
        byte[] outputConfig = getByteOutput(outputNr);
        // A byte pair of (0, 0) marks an unused output and (0, 1) a reserved one; any other pair
        // counts as used.
        boolean unused = outputConfig[0] == 0 && outputConfig[1] == 0;
        boolean reserved = outputConfig[0] == 0 && outputConfig[1] == 1;
        return !unused && !reserved;
    }

    @Override
    public boolean isGUIOutputUsed(byte outputNr) {
        int[] outputConfig = getIntOutput(outputNr);
        // Applies the same unused and reserved test as isOutputUsed, but to the GUI int pair.
        boolean unused = outputConfig[0] == 0 && outputConfig[1] == 0;
        boolean reserved = outputConfig[0] == 0 && outputConfig[1] == 1;
        return !unused && !reserved;
    }

    @Override
    public boolean isDoubleBlock() {
        return true;
    }

    @Override
    protected boolean reduceOutputs(TableBlock2 blocktoReduce)
    {
        // Take the output configuration of the reduced block where the availability matches,
        // otherwise keep the configuration of this block.
        boolean isUsed = true;

        // The loop runs over the reduced block's output count. For each output it writes flag,
        // logical operation, timer and control values back into this block, and the method returns
        // true in every case.
        int numOfOuts = blocktoReduce.getNumOutputs();
        for (byte outputCounter = 0; outputCounter < numOfOuts; outputCounter++)
        {
            byte flagValue;
            byte logicalOP;
            int timerValue;
            int controlValue;
            int convertedFlagValue;

            // When the two blocks disagree on availability, this block keeps its own values. For
            // example, with output 3 available here but not in the reduced block, this block's
            // output 3 values are written back unchanged. When they agree, the reduced block's
            // values are taken.
            if (blocktoReduce.isOutputAvailable(outputCounter) != this.isOutputAvailable(outputCounter))
            {
                byte[] currentSourceFlag = getByteOutput(outputCounter);
                flagValue = currentSourceFlag[0];

                int[] currentSourceIntFlag = getIntOutput(outputCounter);
                logicalOP = currentSourceFlag[1];
                timerValue = currentSourceIntFlag[0];
                controlValue = currentSourceIntFlag[1];
            }
            else
            {
                byte[] currentStubFlag = blocktoReduce.getByteOutput(outputCounter);
                flagValue = currentStubFlag[0];
                logicalOP = currentStubFlag[1];

                int[] currentStubIntFlag = blocktoReduce.getIntOutput(outputCounter);
                timerValue = currentStubIntFlag[0];
                controlValue = currentStubIntFlag[1];
            }
            setByteOutput(outputCounter, flagValue, logicalOP);
            // Control values below 256 are combined with the timer through convertTwoIntFlagToInt.
            // A value of 256 or more is stored as it is.
            if (controlValue < 256)
            {
                convertedFlagValue = convertTwoIntFlagToInt(timerValue, controlValue);
            }
            else
            {
                convertedFlagValue = controlValue;
            }
            setIntOutput(outputCounter, timerValue, convertedFlagValue);

            // If the reduced block has a connection on this output number, its connector number is
            // set to that same output index.
            VirtualConnection lcbCon = blocktoReduce.findOutputLCBByConnectorNumber(outputCounter);
            if (lcbCon != null) {
                lcbCon.setConnectorNumber(outputCounter);
            }

        }
        return isUsed;
    }

    /**
     * Drops the reduced block's connection on each output that is available there but not here,
     * such as an operating mode that is cleared in this block. The result is always true.
     */
    @Override
    protected boolean updateConnections(TableBlock2 blockToReduce)
    {
        boolean isUsed = true;

        int numOfOuts = blockToReduce.getNumOutputs();
        for (byte outputCounter = 0; outputCounter < numOfOuts; outputCounter++)
        {
            if (blockToReduce.isOutputAvailable(outputCounter) && !this.isOutputAvailable(outputCounter))
            {
                blockToReduce.removeConnection(isUsed, outputCounter);
            }
        }
        return isUsed;
    }

    @Override
    public boolean isModuleWithStatus() {
        return true;
    }
    /**
     * Looks the touch module up through the middleware's main program rather than this block's own
     * manager. Returns the module's equipment id, which equals _pitTouch when a module is found,
     * or an empty string when none matches.
     */
    public String getAssociatedPITmodeTouchModuleEquipmentId() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram()
				.getTableManager().getHardwareModuleManager().getPitModeTouchModules().stream()
				.filter(pitMode -> pitMode.getEquipmentId().equals(this._pitTouch)).findFirst()
				.map(AbstractHardwareModule::getEquipmentId).orElse("");
	}

	/**
	 * Same lookup as for the touch module, applied to the reader modules and _pitReader.
	 */
	public String getAssociatedPITmodeReaderModuleEquipmentId() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram()
				.getTableManager().getHardwareModuleManager().getPitModeReaderModules().stream()
				.filter(pitModeReader -> pitModeReader.getEquipmentId().equals(this._pitReader)).findFirst()
				.map(AbstractHardwareModule::getEquipmentId).orElse("");
	}

    @Override
    public boolean usesHardwareModule(String equipmentId, HardwareConfigManager hardwareModuleManager) {
        // Besides the base check, matches the equipment id of the linked touch or reader module,
        // but only when that module exists in the main program.
        return super.usesHardwareModule(equipmentId, hardwareModuleManager) 
        		|| this.getAssociatedPITmodeTouchModuleEquipmentId().equals(equipmentId) 
        		|| this.getAssociatedPITmodeReaderModuleEquipmentId().equals(equipmentId);
    }

    @Override
    public boolean usesIO(String ioName) {
        // First compares the names returned by getInput for each enabled input, then compares the
        // stored ack and lock fields directly, each only while its input is enabled.
        int inputs = getNumInputs();
        for (byte inputIndex = 0; inputIndex < inputs; ++inputIndex) {
            if (this.getInput(inputIndex).equals(ioName)) {
                return true;
            }
        }

        // check ack and lock input, already checked above if activated => getInput
        return (this.isAckEnabled() && this._ackInput.equals(ioName))
                || (this.isLockEnabled() && this._lockInput.equals(ioName));
    }

    /**
     * PITmode is using two diagnostic IDs; one for the reader and one for the touch.
     */
    @Override
    public int getNumberOfDiagnosticIdsForThisBlock() {
        return 2;
    }

    @Override
    protected void initialiseDiagnosticInstanceIds() {
    	// PITmode is using two diagnostic IDs; one for the reader and one for the touch.
    	_diagnosticInstanceIds = new byte[]{0, 0};
    }
    
    @Override
    public int getStartPositionOfHardwareInputs() {
        // Hardware inputs start at position 9; getIndexOfIO and isConnectedToAStandardInput use 9
        // for acknowledge and 10 for lock.
        return 9;
    }

    /**
     * The 2 input pins on the pit mode touch are <em>always</em> safe or standard
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(final byte inputNr) {
        return ConnectionType2.SAFE_OR_STANDARD;
    }

    @Override
    public boolean isConnectedToAStandardInput(final byte inputNr) {
        // The normal inputs for the software block
        if (inputNr < PIT_CONNECTION_COUNT) {
            // Pit mode inputs are always connected to a safe or standard input
            // so here we don't really care
            return true;
        }

        // There might be an offset for the input on this module if the base hardware
        // supports both safe and standard inputs.
        // Can only check whether the hardware input - if the particulare input is being used
        // Ack
        if ( (inputNr == 9)
                && this._ackEnabled
                && supportsStandardInputAtInput((byte) 0)) {
            // Ack logical input 0 is at offset 0 on the physical inputs
            return getBlockManager().getTableManager().getHardwareModuleManager()
                    .isStandardInput(this._ackInput, true /* checkIfConfigured */ );
        } else if (inputNr == 10) {
            // LOCK
            if (this._ackEnabled && this._lockEnabled) {
                // With both inputs enabled, lock sits on physical input 1. With acknowledge off it
                // moves to physical input 0, which the else branch checks.
                if (supportsStandardInputAtInput((byte) 1)) {
                    return getBlockManager().getTableManager().getHardwareModuleManager()
                            .isStandardInput(this._lockInput, true /* checkIfConfigured */ );
                }
            } else {
                if (supportsStandardInputAtInput((byte) 0)) {
                    return getBlockManager().getTableManager().getHardwareModuleManager()
                            .isStandardInput(this._lockInput, true /* checkIfConfigured */ );
                }
            }
        }

        // Reached for input numbers of 2 and above other than 9 and 10, for 9 when acknowledge is
        // off or its slot lacks standard-input support, and for 10 when the chosen slot lacks that
        // support.
        return false;
    }

    @Override
    public int getIndexOfIO(String ioName) {
        // Acknowledge is checked first, so if both enabled inputs share a name the result is 9.
        // Disabled inputs never match, and no match gives -1.
        final String ack = getAckInput();
        final String lock = getLockInput();

        if (this.isAckEnabled() && ack.equals(ioName)) {
            return 9;
        } else if (this.isLockEnabled() && lock.equals(ioName)) {
            return 10;
        }

        return -1;
    }

    @Override
    public boolean removeTestPulsesFromBlock(TableBlock2 realBlock) {
        // Only enabled inputs are passed to the clock manager, and its result is returned as the
        // result of this method.
        boolean successful = true;
        final List<String> inputs = new ArrayList<>();
        if (this._ackEnabled) {
            inputs.add(this._ackInput);
        }
        if (this._lockEnabled) {
            inputs.add(this._lockInput);
        }

        successful = getBlockManager().getTableManager().getClockManager().removeTestPulsesFromInputs(inputs, true);
        return successful;
    }

    @Override
    public List<Object> getCopyData(TableBlock2 realBlock)
    {
        // The copy data holds one element, the test pulse list, which processCopyData reads back
        // at index 0.
        List<Object> lobjCopyData = new ArrayList<>();
        lobjCopyData.add(this.getTestpulses());
        return lobjCopyData;
    }
    /**
     * Builds one OutputConfig per enabled input, in input order. An interface module input takes
     * the child module's output type as its clock; any other input asks the clock manager.
     */
    private List<OutputConfig> getTestpulses()
    {
        List<OutputConfig> lobjOutputs = new ArrayList<>();
        int numInputs = getNumInputs();
        byte clock = 0;
        for (byte inputCount = 0; inputCount < numInputs; inputCount++)
        {
            String iostring = getInput(inputCount);
            boolean isIfMod = this.getBlockManager().getTableManager().getHardwareModuleManager().isInterfaceModuleInput(iostring);
            if (isIfMod)
            {
                int outputType = this.getBlockManager().getTableManager().getOutputTypeForChildModule(iostring);
                clock = (byte)outputType;
            }
            else
            {
                clock = this.getBlockManager().getTableManager().getClockManager().getClockForInput(iostring, true, true);
            }
            OutputConfig clockType = new OutputConfig(clock, iostring, isIfMod);
            lobjOutputs.add(clockType);
        }
        return lobjOutputs;
    }

    @Override
    public boolean processCopyData(List<Object> lobjCopyData, boolean userInteraction)
    {
        // A null copy list or a null test pulse list is skipped; in every case the result is true.
        if (lobjCopyData != null)
        {
            List<OutputConfig> candidateOutputData = (List<OutputConfig>) lobjCopyData.get(0); // testpulses

            ProgramTableManager ptm = this.getBlockManager().getTableManager();
            if(candidateOutputData != null)
            {
                int candidateSize = candidateOutputData.size();
                for (byte cnt = 0; cnt < candidateSize; ++cnt)
                {
                    // The loop index is passed as the input number, matching the order in which
                    // getTestpulses built the list.
                    addTestPulseOnPaste(ptm, candidateOutputData.get(cnt), cnt);
                }
            }
        }

        return true;
    }

    /**
     * Replaces input names that cannot be kept with TEMP_STRING. With assignTempIfMissing false,
     * every enabled input is replaced and true is returned. Otherwise an input is replaced when it
     * maps to no module or to a base-module IO, or when no equal name in existingInputs passes the
     * checks below; only the second case sets the true result.
     */
    @Override
    public boolean assignTempIOs(List<String> existingInputs, final boolean assignTempIfMissing)
    {
        final int numInputs = this.getNumInputs();
        boolean retVal = false;

        if (!assignTempIfMissing)
        {
            for (byte inputCounter = 0; inputCounter < numInputs; ++inputCounter)
            {
                // inputSlot turns input numbers into list slots, so with acknowledge off the
                // single input 0 writes the lock slot and the lock field.
                setInput(inputSlot(inputCounter), TEMP_STRING);
            }
            return true;
        }

        final ProgramTableManager ptm = this.getBlockManager().getTableManager();
        final HardwareConfigManager hcm = ptm.getHardwareModuleManager();

        this.updateIONameIfNecessary();

        // set for an interface module input at the last position with output type 0, kept for the following inputs
        boolean isOutputOnlyPitMode = false;

        for (byte inputCounter = 0; inputCounter < numInputs; ++inputCounter)
        {
            String currentInput = this.getInput(inputCounter);
            if (this.getBlockManager() != null)
            {
                // Only inputs on a module other than the base module go on to the scan of
                // existingInputs. Everything else becomes TEMP_STRING at once.
                if ( !(ptm.getModuleFromIOString(currentInput) != null && !ptm.isBaseModuleIO(currentInput)))
                {
                    setInput(inputSlot(inputCounter), TEMP_STRING);
                    // setInput already reset the ack or lock field for this index. Each field is
                    // still reset on its own if it has no module or is a base-module IO.
                    if (ptm.getModuleFromIOString(this._ackInput) == null || ptm.isBaseModuleIO(this._ackInput))
                    {
                        this._ackInput = TEMP_STRING;
                    }
                    if (ptm.getModuleFromIOString(this._lockInput) == null || ptm.isBaseModuleIO(this._lockInput))
                    {
                        this._lockInput = TEMP_STRING;
                    }
                    continue;
                }
            }
            boolean found = false;
            // found is reset for each candidate and the scan stops at the first accepted match, so
            // only that match decides the outcome for this input.
            for (String newInput : existingInputs)
            {
                found = false;
                if (newInput.equals(currentInput))
                {
                    // An output can only be assigned to an Input.
                    if ((!isModeSwitch() && ptm.isInput(newInput))
                            || (isModeSwitch() && !this.getBlockManager().isModeSwitchInput(newInput)))
                    {
                        // An input used only at startup or only as a deactivation input is
                        // rejected, unless it is the last input and the block has a reset or
                        // deactivation input.
                        boolean connectedToReset = (this.getResetInput() != null && !this.getResetInput().equals(""));
                        boolean connectedToDeactivationInput = (this.getDeactivationInput() != null
                                && !this.getDeactivationInput().equals(""));
                        boolean isPitMode = this.getBlockManager().getTableManager().isInterfaceModuleInput(currentInput);
                        boolean isUsed = getBlockManager().usesIO(currentInput);
                        boolean isStartupOnly = false;
                        boolean isDeactivationOnly = false;
                        if (isUsed)
                        {
                            isStartupOnly = !getBlockManager().usesIOAsNonStartupInput(currentInput);
                            isDeactivationOnly = getBlockManager().usesIOAsDeactivationInput(currentInput);
                        }
                        boolean isLastInputAndConnectedToResetOrDeactivation = inputCounter == (numInputs - 1) && (connectedToReset || connectedToDeactivationInput);

                        //identify if PIT mode block is output only
                        if (isLastInputAndConnectedToResetOrDeactivation && isPitMode)
                        {
                            // Output type 0 marks an output-only PITmode input. Only the last
                            // input can set this flag, and once true it blocks acceptance for the
                            // remaining candidates.
                            isOutputOnlyPitMode = hcm.getOutputTypeForChildModule(currentInput) == 0;
                        }

                        if (((!isStartupOnly && !isDeactivationOnly) || isLastInputAndConnectedToResetOrDeactivation)
                                && !isOutputOnlyPitMode)
                        {
                            found = true;
                            break;
                        }
                        if (isPitMode)
                        {
                            //Compare stored output with pit mode block with replacement output.
                            List<Object> existingCopyData = this.getStoredCopyData();
                            // Compares the stored test pulse data for this input with the module's
                            // current output type. A stored type 0 against a current type other
                            // than 2 leaves the input unmatched.
                            if (existingCopyData != null && existingCopyData.get(0) instanceof List)
                            {
                                List<OutputConfig> existingOutputConfigurations = (List<OutputConfig>)existingCopyData.get(0);
                                if (existingOutputConfigurations.size() > inputCounter
                                        && existingOutputConfigurations.get(inputCounter).getOutputType() == 0
                                        && hcm.getOutputTypeForChildModule(currentInput) != 2)
                                {
                                    found = false;
                                }
                            }
                        }
                    }
                }
            }
            // Unmatched inputs become TEMP_STRING and make the result true.
            if (found == false)
            {
                setInput(inputSlot(inputCounter), TEMP_STRING);
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Counts the outputs which are available but not yet connected in the GUI.
     */
    @Override
    public int getGUIMissingConnectorAmount()
    {
        // For example, with operating modes 0 and 2 set and only output 0 already connected in the
        // GUI, the count is 1.
        int connectorNum = 0;
        int outputCount = this.getNumOutputs();
        for (int i = 0; i < outputCount; i++)
        {
            if (this.isGUIOutputFree((byte)i) && this.isOutputAvailable((byte)i))
            {
                connectorNum += 1;
            }
        }
        return connectorNum;
    }

}
