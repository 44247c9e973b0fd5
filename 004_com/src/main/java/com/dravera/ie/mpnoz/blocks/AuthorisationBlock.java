/*
 * Models an authorisation block that a pit-mode reader feeds, and wires its outputs to other
 * blocks through standard connector flags. Instances come from a builder or a copy constructor,
 * and both install a paste check tied to the block. addConnection takes a free id from the
 * workspace's standard pool, locks it and writes it as two flag bytes on this output and on the
 * destination input. A map from authorisation keys to fail-safe level-3 fixed-value ids is copied
 * on clone, reset to 0 before paste where the id is taken, and unregistered on removal.
 * Consistency checks and renames track the pit reader by its equipment id.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.authorisation.AuthorisationBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.PitModeReaderPasteCheck;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import lombok.SneakyThrows;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorisationBlock extends AbstractIOBlock2
        implements ChangeListener, Visitable, PitReaderConfig {

    protected static final Logger LOG = LoggerFactory.getLogger(AuthorisationBlock.class);
    private static final long serialVersionUID = -8279958439087231088L;
    private static final int MAX_AUTHORISATION_LEVEL = 64;
    public static final int UNUSED_CONNECTION_INDEX = -1;
    public static final int AUTHORISAION_LEVEL_1_DEFAULT = 1;
    /**
     * Level read back by getAuthorisationLevel and getAuthorisationValue, which return the same
     * number.
     */
    private int _authorisationLevel;
    private int _comMemoryAddress;
    private int _authorisationL3Id;
    private final AuthorisationMode _authorisationMode;
    private String _pitReader;
    /**
     * Maps each authorisation key to a level-3 fixed-value id in the fail-safe table; 0 marks a
     * key with no reserved id, as getL3Id and prepareToPaste use it.
     */
    private Map<AuthorisationValueKey, Integer> _authValuesL3Map;

    public static AuthorisationBlockBuilder builder(SafetyBlockType blockType,
                                                    final int x,
                                                    final int y,
                                                    final int authorisationLevel,
                                                    final List<String> inputs,
                                                    final String pitReader) {
        return new AuthorisationBlockBuilder(blockType, x, y, authorisationLevel, inputs, pitReader);
    }

    /**
     * Copies the builder's values straight into the fields; setDefaultIOData runs only after the
     * type and output count are set, so the I/O data is built for this block's shape.
     */
    public AuthorisationBlock(AuthorisationBlockBuilder builder) {
        _authValuesL3Map = new HashMap<AuthorisationValueKey, Integer>();

        _blockType = builder._blockType;
        _numOutputs = builder._numOutputs;
        _inputList = builder._inputs;
        _authorisationLevel = builder._authorisationLevel;
        _authorisationL3Id = builder._authorisationL3Id;
        _comMemoryAddress = builder._comMemoryAddress;
        _authorisationMode = builder._mode;
        _pitReader = builder._pitReader;
        _xPos = builder._x;
        _yPos = builder._y;

        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule(new PitModeReaderPasteCheck(this));

    }

    public int getAuthorisationLevel() {
        return _authorisationLevel;
    }

    public int getAuthorisationValue() {
        return getAuthorisationLevel();
    }

    /**
     * Copies the range lists element by element and the negation arrays, so editing the clone
     * leaves the source unchanged; the L3 map starts empty and cloneL3Keys fills it.
     */
    protected AuthorisationBlock(AuthorisationBlock source) {
        _authValuesL3Map = new HashMap<AuthorisationValueKey, Integer>();

        _blockType = source._blockType;
        _xPos = source._xPos;
        _yPos = source._yPos;
        setEquipmentIdAndTranslationKey(source.getEquipmentId(),
                source.getEquipmentIdTranslationKey());
        setLocationDescription(source.getLocationDescription());
        setLocationDescTranslationKey(source.getLocationDescTranslationKey());
        setBlockManager(source.getBlockManager());
        setDiagnosticModuleID(source.getDiagnosticModuleID());
        setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());
        _uniqueId = source._uniqueId;
        _inputList = new ArrayList<String>(source._inputList);
        _numOutputs = source._numOutputs;
        _byteOutputList = source._byteOutputList.stream().map(Range2::new)
                .collect(Collectors.toList());
        _intOutputList = source._intOutputList.stream().map(Range2::new)
                .collect(Collectors.toList());
        inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
        outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);
        _comMemoryAddress = source.getComMemoryAddress();
        _authorisationLevel = source._authorisationLevel;
        _authorisationMode = source._authorisationMode;
        _pitReader = source._pitReader;
        setCouplingType(source.getCouplingType());
        setPasteRule(new PitModeReaderPasteCheck(this));

    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        // The workspace argument is not used; the copy keeps the source's block manager.
        return new AuthorisationBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] colourRoutingScheme,
                               byte[] colourRoutingSchemeContent) {
        return new AuthorisationBlock(this);
    }

    /**
     * Handles a rename of hardware equipment: the old and new ids arrive as the change's old and
     * new values and must be Strings.
     */
    @Override
    public void notifyChange(ValueChange<?> change) {
        String equipmentId = (String) change.getOldValue();
        String newEquipmentId = (String) change.getNewValue();

        // ListIterator.set swaps each input string in place, so the list keeps its size and order
        // while every entry is rewritten for the new id.
        for (ListIterator<String> iterator = _inputList.listIterator(); iterator.hasNext();) {
            String ioSource = iterator.next();
            iterator.set(updateHWEquipIdOnIOString(ioSource, equipmentId, newEquipmentId));
        }

        // The pit reader reference moves only when it named the renamed equipment.
        if (equipmentId.equals(_pitReader)) {
            _pitReader = newEquipmentId;
        }
    }

    public int getAuthorisationL3Id() {
        return _authorisationL3Id;
    }

    public int getComMemoryAddress() {
        return _comMemoryAddress;
    }

    public AuthorisationMode getAuthorisationMode() {
        return _authorisationMode;
    }

    @Override
    public String getPitReaderName() {
        return _pitReader;
    }

    /**
     * This block has no deactivation input, so an empty string is returned.
     */
    @Override
    public String getDeactivationInput() {
        return "";
    }

    @Override
    public boolean canAddBlock(BlockWorkspace blockManager) throws BlockException {
        return super.canAddBlock(blockManager);
    }

    @Override
    public String getInternalBlockName() {
        // Adds a space after "GENERIC " and two spaces between type and coupling, so type T and
        // coupling C give "GENERIC  T  C".
        StringBuilder builder = new StringBuilder("GENERIC ").append(" ").append(_blockType)
                .append(" ").append(" ").append(getCouplingType());

        return builder.toString();
    }

    @Override
    public ConnectionType2 getConnectionTypeOnOutput(byte output) {
        return ConnectionType2.STANDARD_ONLY;
    }

    /**
     * Both arguments are ignored: every connector comes from the standard pool. The id is only
     * peeked here; addConnection locks it once it passes the limit check.
     */
    @Override
    public ConnectionInfo2 getNextConnectorToUseForThisBlock(final int index,
                                                            final boolean isSourceConnector) {
        int connectionId;
        ConnectionType2 connectionType;

        connectionId = getBlockManager().getStandardConnectorIdPool().getNextFreeId();
        connectionType = ConnectionType2.STANDARD_ONLY;

        return new ConnectionInfo2(connectionType, connectionId);
    }

    /**
     * Looks in the current project's pit-mode reader modules for one whose equipment id equals
     * this block's reader, and returns that id, or an empty string when none matches.
     */
    public String getAssociatedPITmodeReaderModuleEquipmentId() {
        return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager()
                .getHardwareModuleManager().getPitModeReaderModules().stream()
                .filter(module -> module.getEquipmentId().equals(_pitReader)).findFirst()
                .map(AbstractHardwareModule::getEquipmentId).orElse("");
    }

    @Override
    public boolean addConnection(TableBlock2 destBlock, byte sourceOutputIndex, byte destinationInputIndex) {
        // A used or invalid output index rejects the connection before any id is drawn.
        if (!isOutputAvailable(sourceOutputIndex)) {
            return false;
        } else if (destBlock instanceof MotionControlDummyBlock) {
            // Motion-control dummy destinations are refused; with assertions on, the assert throws
            // AssertionError before the return.
            System.out.println("Returning false#1");
            assert (false);
            return false;
        } else if (destBlock instanceof AbstractLabelBlock) {
            // Label blocks handle the link themselves, with the same index order.
            return destBlock.addConnection(this, sourceOutputIndex, destinationInputIndex);
        } else if (!destBlock.isInputTagElement() && !isOutputTagElement()) {

            // A flag is allocated only when the destination input is free; an occupied input
            // returns false and leaves nothing locked.
            if (destBlock.isInputFree(destinationInputIndex)) {
                if (isOutputFree(sourceOutputIndex)) {
                    ConnectionInfo2 connectionInfo = getNextConnectorToUseForThisBlock(
                            sourceOutputIndex, true);
                    byte highByteId;
                    int connectionId = connectionInfo.getConnectionId();
                    // The limit is checked before lockId, so an id past the flag count is reported
                    // to the table manager and never locked; with a limit of 512, id 512 is
                    // refused and 511 passes.
                    if (connectionId > getBlockManager().getMaxNumSTFlags() - 1) {
                        String errMsg = MPNOZResourceManager.instance()
                                .getResourceString("FLAGS_RUN_OUT_MSG");
                        getBlockManager().getTableManager().setMessage(errMsg);
                        return false;
                    }

                    LOG.trace("locking Standard Connector(" + connectionInfo.getConnectionId()
                            + ") for " + this + " -> " + destBlock);

                    getBlockManager().getStandardConnectorIdPool().lockId(connectionInfo.getConnectionId());

                    // ids above 255 are split into a high byte and the remaining low byte
                    if (connectionId > 255) {
                        // For id 300 this gives 1 iteration, a high byte from
                        // getHighByteForOver256Flags(300) and a low byte of 300 - 256 = 44.
                        byte numberOfIterations = (byte) (connectionId / 256);
                        highByteId = getHighByteForOver256Flags(connectionId);

                        connectionId = connectionId - (numberOfIterations * 256);
                    } else {
                        // Ids up to 255 use the source high byte of this block, and the cast keeps
                        // their low eight bits, so 200 is stored as byte -56.
                        highByteId = getHighByteForOutputFlagConnection(sourceOutputIndex, true);
                    }

                    // The same high and low byte go to this output and to the destination input,
                    // in both byte and int form, which links the two ends by one flag.
                    setByteOutput(sourceOutputIndex, highByteId, (byte) connectionId);
                    setIntOutput(sourceOutputIndex, highByteId,
                            convertTwoByteFlagToInt(highByteId, (byte) connectionId));
                    destBlock.setByteInput(destinationInputIndex, highByteId, (byte) connectionId);
                    destBlock.setIntInput(destinationInputIndex, highByteId,
                            convertTwoByteFlagToInt(highByteId, (byte) connectionId));
                } else {
                    convertTwoByteFlagToInt(getByteOutput(sourceOutputIndex)[0],
                            getByteOutput(sourceOutputIndex)[1]);
                    // The output already carries a flag, so the destination reuses its two bytes
                    // and no new id is taken, letting one output drive many inputs.
                    destBlock.setByteInput(destinationInputIndex,
                            getByteOutput(sourceOutputIndex)[0],
                            getByteOutput(sourceOutputIndex)[1]);
                    destBlock.setIntInput(destinationInputIndex,
                            getByteOutput(sourceOutputIndex)[0],
                            convertTwoByteFlagToInt(getByteOutput(sourceOutputIndex)[0],
                                    getByteOutput(sourceOutputIndex)[1]));
                }
                destBlock.cleanupAfterConnect();
            } else {
                return false;
            }
        } else {
            // When either side is a tag element the destination handles the link, with the two
            // index arguments passed in swapped positions.
            return destBlock.addConnection(this, destinationInputIndex, sourceOutputIndex);
        }

        return true;
    }

    @Override
    public byte getHighByteForOutputFlagConnection(int outputIndex, boolean isSource) {
        byte highByte = 0;

        if (isSource) {
            highByte = (byte) -64;
        }
        return highByte;
    }

    @Override
    public boolean remove(boolean removeLinesOnly) {
        // The L3 ids are released after the superclass removal, even when removeLinesOnly is set.
        boolean doRemove = super.remove(removeLinesOnly);
        cleanUpL3Data();
        return doRemove;
    }

    /**
     * Unregisters every level-3 id held in the map from the fail-safe fixed-value table; the map
     * itself is kept.
     */
    protected void cleanUpL3Data() {
        Level3FixValueAccess fsL3ManagerDataAccess = getBlockManager().getTableManager()
                .getFailSafeL3FixValueTableMgr();

        for (Integer l3ValueId: _authValuesL3Map.values()) {
            fsL3ManagerDataAccess.unRegisterLevel3FixValue(l3ValueId);
        }
    }

    @Override
    public IPasteResult prepareToPaste(
            BlockPasteService blockDeliveryService,
            HardwareConfigManager hardwareConfigManager,
            int inputBlockIDOffset) {

        Level3FixValueAccess fsL3ManagerDataAccess = getBlockManager().getTableManager()
                .getFailSafeL3FixValueTableMgr();

        // reset l3 value id to zero if it is already in use.
        for (AuthorisationValueKey key: _authValuesL3Map.keySet()) {
            int id = _authValuesL3Map.get(key);
            if (fsL3ManagerDataAccess.getLevel3FixedValueIdPool().isIdUsed(id)) {
                _authValuesL3Map.put(key, 0);
            }
        }
        return super.prepareToPaste(blockDeliveryService, hardwareConfigManager, inputBlockIDOffset);
    }

    @Override
    protected void cloneL3Keys(TableBlock2 sourceBlock) {
        _authValuesL3Map.clear();
        for (Map.Entry<AuthorisationValueKey, Integer> entry: ((AuthorisationBlock) sourceBlock)
                .getAuthorisationValuesL3Map()
                .entrySet()) {
            _authValuesL3Map.put(entry.getKey(), entry.getValue());
        }
    }

    public void putL3Id(AuthorisationValueKey key, int l3Id) {
        _authValuesL3Map.put(key, l3Id);
    }

    /**
     * A key that was never stored reads as 0, the same value prepareToPaste uses for a reset id.
     */
    public int getL3Id(AuthorisationValueKey key) {
        if (_authValuesL3Map.containsKey(key)) {
            return _authValuesL3Map.get(key);
        } else return 0;
    }
    /**
     * Returns the live map, so callers' changes reach cleanUpL3Data and prepareToPaste.
     */
    public Map<AuthorisationValueKey, Integer> getAuthorisationValuesL3Map() {
        return _authValuesL3Map;
    }

    @Override
    public boolean usesHardwareModule(String hardwareModuleEquipmetId,
            HardwareConfigManager hcm) {
        // True only when the given id equals the equipment id of the existing pit reader module
        // this block names.
        return getAssociatedPITmodeReaderModuleEquipmentId().equals(hardwareModuleEquipmetId);
    }

    @Override
    public boolean isConnectedToAStandardInput(byte block) {
        return true;
    }

    @Override
    public boolean isModuleWithStatus() {
        return true;
    }

    @Override
    public void accept(BlockVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean verifyBlockConsistency(boolean isDemo, String projectPath,
            boolean deleteInvalidElements) {
        // A superclass failure ends the check early; after that, the only other outcome is true or
        // the exception from the client-index lookup.
        if (!super.verifyBlockConsistency(isDemo, projectPath, deleteInvalidElements)) {
            return false;
        }
        verifyClientIndexConsistency();
        return true;
    }

    @SneakyThrows
    private void verifyClientIndexConsistency() {
        List<PitModeReader> pitReaders =
                getBlockManager().getTableManager().getHardwareModuleManager()
                        .getPitModeReaderModules();

        // Finds the first module whose equipment id matches the reader; if none does, the
        // exception message lists the reader name and all modules searched.
        int clientIndex = pitReaders.stream()
                .filter(m -> m.getEquipmentId().equals(_pitReader))
                .map(PitModeReader::getClientIndex)
                .findFirst()
                .orElseThrow(() -> {
                    String message = String.format(
                            "No pitreader module exists with the equipment id of %s in %s",
                            _pitReader, pitReaders);
                    return new FatalErrorException(message);
                });

        // The client index is only logged; reaching this line means the reader module exists.
        LOG.debug("Found PitReader with EquipId {} -> clientIndex {}", _pitReader, clientIndex);
    }

    @Override
    public int getNumInputs() {
        // Reports zero inputs, while _inputList still holds the source strings that notifyChange
        // rewrites.
        return 0;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

    @Override
    public void formatGUIIntStream() {
        // Outputs are formatted before inputs.
        formatIntOutputs();
        formatIntInputs();
    }

    @Override
    public com.dravera.ie.mpnoz.analog.blocks.AuthorisationBlock getBlockForBSGenerator() {
        // Builds a new generator per call to turn this block into its bytestream form.
        AuthorisationBlockGenerator generator = new AuthorisationBlockGenerator();
        com.dravera.ie.mpnoz.analog.blocks.AuthorisationBlock block = null;

        try {
            block = generator.generateBlockForBS(this);
            return block;
        } catch (BlockCreationException e) {
            // A creation failure is logged with its cause, and callers then receive null.
            LOG.error("Unable to create " + getClass() + " block for bytestream", e);
        }

        return null;
    }

}
