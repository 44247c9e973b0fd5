/*
 * Extends the read-protected program table with choice table access, diagnostic point blocks and
 * editable diagnostic text, reading them from stored byte-streams and writing them back. The full
 * constructor parses each stored region in a fixed order: blocks exist before labels, block
 * instance IDs and speed monitor descriptions are matched against them, and diagnostic text is
 * parsed before block instances rebuild the per-diagnostic instance counters. Diagnostic text
 * lives in static-access objects: the diagnostic registry, the language data manager and the
 * scope, priority and responsibility factories. Parsing here therefore replaces state that other
 * code also reads. The backup methods work in pairs: setupDiagnosticTextBackup fills the backup
 * arrays that restoreDiagnosticByteStream later parses.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.exceptions.SpecificException;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Block manager that adds choice table, diagnostic point block and diagnostic text handling to the program table
 * operations.
 */

public class DiagnosticBlockManager extends ReadProtectedProgram {

    /**
     * Used only to log caught exceptions under the EXCEPTION_STACKTRACE marker; processing
     * continues after each one.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DiagnosticBlockManager.class);

    private static final long serialVersionUID = -3193104109216322764L;

    // Hold the choice table data for the block.
    private ChoiceTableHolder _choiceTableManager;

    /**
     * Created through createDiagnosticPointManager in both constructors, so it is never null after
     * construction until finalize clears it; position, data and virtual-block requests are all
     * delegated to it.
     */
    private DiagnosticPointTable _diagnosticPointManager;

    /**
     * Combined text-only stream of diagnostics plus global scope, priority and responsibility
     * entries; stays null until generateDiagnosticWordTextByteStreamWithTextOnly or
     * clearDiagnosticText first assigns it.
     */
    private byte[] _diagnosticWordTextByteStreamTextOnly;

    /**
     * Copy of the full diagnostic word text taken by setupDiagnosticTextBackup and parsed again by
     * restoreDiagnosticByteStream; null until the first backup.
     */
    private byte[] _diagnosticWordTextByteStreamBackUp;

    /**
     * Scope global stream saved by setupDiagnosticTextBackup for restoreDiagnosticByteStream; null
     * until the first backup.
     */
    private byte[] _scopeByteStreamBackUp;

    /**
     * Priority global stream saved alongside the scope backup and restored with it.
     */
    private byte[] _priorityByteStreamBackUp;

    /**
     * Responsibility global stream saved alongside the scope backup and restored with it.
     */
    private byte[] _responsibilityByteStreamBackUp;

    /**
     * Returned by getMaxNumDiagnosticPointOperandIdsToUse, so
     * containsMoreThanDiagnosticPointIdLimit reports true from 101 diagnostic point blocks upward.
     */
    public static final int MAX_DIAGNOSTIC_POINT_IDS = 100;

    /**
     * Builds an empty program: the choice table, diagnostic point and user-defined managers all
     * start from empty byte-streams instead of stored regions.
     */
    public DiagnosticBlockManager(ProgramTableManager tableManager) {

        super(tableManager);

        // The factory methods are package-private and overridable, so a subclass can supply its
        // own manager types for both constructors.
        _choiceTableManager = createChoiceTableManager();
        _diagnosticPointManager = createDiagnosticPointManager(ByteStreamUtils.EMPTY_BYTES, ByteStreamUtils.EMPTY_BYTES,
            ByteStreamUtils.EMPTY_BYTES);
        _userDefinedBlockDataManager = createUserDefinedBlockDataManager(ByteStreamUtils.EMPTY_BYTES, ByteStreamUtils.EMPTY_BYTES);
    }

    /**
     * Rebuilds a saved program from its stored regions, one byte-stream per region; each region is
     * parsed by a dedicated method below in the order shown.
     */
    public DiagnosticBlockManager(ProgramTableManager tableManager, byte[] ptUnknownRegionByteStream, byte[] ptPositionRegionByteStream,
            byte[] ptLabelRegionByteStream, byte[] ptCellUserTextRegionByteStream, byte[] motionControlElementsRegionByteStream,
            byte[] connectedFormulaFieldsOnMotionControlBlockByteStream, byte[] standardBlockDataRegionByteStream,
            byte[] rLoBlockRegionByteStream, byte[] motionControlCamShaftFormulaRegionByteStream, byte[] ptReadProtectionRegionByteStream,
            byte[] ptUserDefinedRegionByteStream, byte[] ptUserDefinedTypesRegionByteStream, byte[] ptUnknown2IDRegionByteStream,
            byte[] gaRegionDataForDiagnosticPointBlockByteStream, byte[] diagnosticWordTextByteStream, byte[] diagPtPositionByteStream,
            byte[] diagPtDataByteStream, byte[] scopeByteStream, byte[] responsibilityByteStream, byte[] priorityByteStream,
            byte[] blockInstanceByteStream, byte[] speedMonitorLocationByteStream) {

        super(tableManager);

        // Blocks and their positions are parsed first, because later steps such as findBlock and
        // getBlockWithDiagnosticStatusNumber look blocks up among them.
        parseTableByteStreamAndPositionByteStream(ptUnknownRegionByteStream, ptPositionRegionByteStream);

        setupMotionControlManager(motionControlElementsRegionByteStream);

        setupFormulasOnMotionControlBlocks(connectedFormulaFieldsOnMotionControlBlockByteStream);

        // Diagnostic statuses come from the base hardware module's diagnostic ID stream, not from
        // one of the constructor's arguments.
        setDiagnosticStatuses(getTableManager().getHardwareModuleManager().getBaseModuleDiagnosticIDsByteStream());

        parseMotionControlCamshaftFormulaByteStream(motionControlCamShaftFormulaRegionByteStream);

        // The used-keys counters are reset only when an existing project is opened, before
        // diagnostic text parsing calls updateTranslationTable and counts keys again.
        if (LanguageDataManager.getInstance().isOpeningUpExistingProject()) {
            LanguageDataManager.getInstance().resetUserDefinedGlobalTranslationKeysInUsedKeysCounterMap();
        }

        // Scope, priority and responsibility entries are global, so parsing them here replaces the
        // factory contents for every program that shares the factories.
        ScopeFactory.instance().parseGlobalByteStream(scopeByteStream, this.mpnozTableManager);

        PrioFactory.instance().parseGlobalByteStream(priorityByteStream, this.mpnozTableManager);

        ResponsibilityFactory.instance().parseGlobalByteStream(responsibilityByteStream, this.mpnozTableManager);

        _choiceTableManager = createChoiceTableManager();

        parseReadProtectionByteStream(ptReadProtectionRegionByteStream);

        // Uses the inherited user-defined manager field, filled from the user-defined region and
        // its type region.
        _userDefinedBlockDataManager = createUserDefinedBlockDataManager(ptUserDefinedRegionByteStream, ptUserDefinedTypesRegionByteStream);

        // Diagnostic text is parsed before the diagnostic point manager is created and before
        // block instances are read at the end, since parseBlockInstanceByteStream increments
        // counters on the diagnostic instances registered here.
        parseDiagnosticWordEditableTextByteStream(diagnosticWordTextByteStream);

        _diagnosticPointManager = createDiagnosticPointManager(diagPtPositionByteStream, diagPtDataByteStream, gaRegionDataForDiagnosticPointBlockByteStream);

        _standardInputsManager = createStandardBlockDataManager(standardBlockDataRegionByteStream);

        _rLoBlockDataManager = createRLoBlockDataManager(rLoBlockRegionByteStream);

        // The table may have no connector manager; when one exists it needs a back-reference to
        // this block manager.
        DpConnectorManager deviceProgramConnectorsManager = tableManager.getDeviceProgramConnectorsManager();
        if (deviceProgramConnectorsManager != null) {
            deviceProgramConnectorsManager.setBlockManager(this);
        }

        // Check if the loaded project has any diagnostic bit blocks
        DiagnosticBitManager diagnosticBitBlockManager = tableManager.getDiagnosticBitBlockManager();

        // Diagnostic bit blocks already held by the table manager are attached to this block
        // manager; a null manager means there are none.
        if (diagnosticBitBlockManager != null) {
            for (GenericBlock g : diagnosticBitBlockManager.getDiagnosticBitElementList()) {
                g.addToBlockManager(this);
            }
        }

        // A label parse failure is logged and construction continues, so a program with bad labels
        // still loads without them.
        try {
            parseLabels(ptLabelRegionByteStream);
        } catch (SpecificException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        parseCellUserTextByteStream(ptCellUserTextRegionByteStream);

        // Block instances are read before speed monitor descriptions and shaft break status; those
        // two later steps only touch speed monitor blocks.
        parseBlockInstanceByteStream(blockInstanceByteStream);
        parseSpeedMonitorLocationDescriptionByteStream(speedMonitorLocationByteStream);
        updateSpeedMonitorShaftBreakStatus();

        setBlockManagerToFieldbusOutputElementList();

    }

    /**
     * Copies each speed monitor block's shaft break setting from the hardware module at its
     * position: axis 0 takes the first axis flag, axis 1 the second, and any other axis value gets
     * false. The module's configuration data must be an AxisConfiguration, otherwise the cast
     * throws ClassCastException.
     */
    private void updateSpeedMonitorShaftBreakStatus() {
        for (SpeedMonitorBlock sm : getSpeedMonitorBlocks()) {
            ModulePosition hwPos = sm.getHWPositionWrappper();
            AxisConfiguration config = (AxisConfiguration) this.getTableManager().getHardwareModuleFromPosition(hwPos).getConfigData();

            byte axis = sm.getAxis();
            boolean breakStatus;

            if (axis == (byte) 0) {
                breakStatus = config.wasAxisOneShaftBreakOriginallyEnabled();
            } else if (axis == (byte) 1) {
                breakStatus = config.wasAxisTwoShaftBreakOriginallyEnabled();
            } else {
                breakStatus = false;
            }

            sm.setShaftBreakMonitoring(breakStatus);

        }
    }

    /**
     * Each record holds one byte of instruction number, two bytes of diagnostic status number and
     * text closed by an 0xFF 0xFF pair. For a record at offset 0 with 4 text bytes, the text spans
     * offsets 3 to 6, the terminator is at 7 to 8, and the loop's i += 2 moves to the next record
     * at 9. A missing terminator makes the scan run past the array. A null stream is ignored.
     */
    private void parseSpeedMonitorLocationDescriptionByteStream(byte[] speedMonitorLocationByteStream) {
        if (speedMonitorLocationByteStream == null) {
            return;
        }
        for (int i = 0; i < speedMonitorLocationByteStream.length; i += 2) {
            byte instructionNumber = speedMonitorLocationByteStream[i++];
            int diagnosticStatusNumber = ByteStreamUtils.bytesToUnsignedShort(speedMonitorLocationByteStream[i++], speedMonitorLocationByteStream[i++]);
            int startIndex = i;
            // Scans one byte at a time until the two-byte terminator, leaving i on its first byte;
            // the outer loop's increment then skips both bytes.
            while (speedMonitorLocationByteStream[i] != (byte) 0xFF || speedMonitorLocationByteStream[i + 1] != (byte) 0xFF) {
                i++;
            }
            // Records whose block cannot be found are skipped, and a found block is cast to
            // SpeedMonitorBlock, so the instruction and status numbers must identify a speed
            // monitor.
            TableBlock2 block = findBlock(instructionNumber, diagnosticStatusNumber);
            if (block != null) {
                ((SpeedMonitorBlock) block).setLocationDescription(this.getTableManager().getTextConverter()
                        .convertBytesToString(speedMonitorLocationByteStream, i - startIndex, startIndex));
            }

        }

    }

    /**
     * Package-private factory so a subclass can substitute its own choice table holder; both
     * constructors use it.
     */
    ChoiceTableHolder createChoiceTableManager() {
        return new ChoiceTableDefaults(this);
    }

    /**
     * Package-private factory; the three streams are passed unchanged, so both constructors can
     * use it, the empty constructor with empty arrays.
     */
    DiagnosticPointTable createDiagnosticPointManager(byte[] positionByteStream, byte[] dataByteStream, byte[] idByteStream) {
        return new DiagnosticPointBlockList(this, positionByteStream, dataByteStream, idByteStream);
    }

    @Override
    public int getMaxNumDiagnosticPointOperandIdsToUse() {
        // Fixed limit of 100 operand IDs for this kind of program table.
        return MAX_DIAGNOSTIC_POINT_IDS;
    }

    /**
     * Returns the Choice Table byte-stream.
     * 
     * @see ChoiceTableHolder#getChoiceTableByteStream(boolean)
     * @param forceText
     *            passed on to the choice table manager.
     * @return An empty byte-stream if the project supports mB1 or device programs, otherwise the current program
     *         table's choice table byte-stream.
     */
    @Override
    public byte[] getChoiceTableByteStream(boolean forceText) {

        // Projects supporting mB1 or device programs have no choice table; we return an empty byte stream.
        if (this.getTableManager().supportsmB1OrDevicePrograms()) {
            // The shared empty array is returned as-is, so callers must not write into it.
            return ByteStreamUtils.EMPTY_BYTES;
        }

        // forceText is passed unchanged to the holder, which builds the stream.
        return this._choiceTableManager.getChoiceTableByteStream(forceText);
    }

    @Override
    public byte[] getDiagnosticPointBlockTableByteStream() {
        // Delegates to the diagnostic point manager, which builds the stream.
        return _diagnosticPointManager.getDiagnosticPointTableByteStream();
    }

    @Override
    public DiagnosticPointTable getDiagnosticPointBlockManager() {
        return _diagnosticPointManager;
    }

    /**
     * Returns the checksum (CRC) for the Choice Table byte-stream.
     * 
     * @see ChoiceTableHolder#getChoiceTableCRC()
     * @return The checksum of the choice table byte-stream.
     */
    @Override
    public int getChoiceTableCRC() {
        // Checksum comes from the holder without the empty-stream shortcut used by
        // getChoiceTableByteStream.
        return this._choiceTableManager.getChoiceTableCRC();
    }

    /* ------------------ Diagnostic text ------------------ */

    @Override
    public void parseDiagnosticWordEditableTextByteStream(byte diagnosticWordTextByteStream[]) {

        // Each record is a UTF-16 base type name closed by 0xFF 0xFF, then one diagnostic ID byte,
        // then pairs of language tag and description each closed by 0xFF 0xFF, an extra 0xFF 0xFF
        // ending the pairs, and finally the details that parseDiagnostics reads. A null stream
        // changes nothing; an empty one parses no records but still runs the translation key
        // population at the end.
        int y = 0;

        String s, s1 = null;
        String languageTag;
        BaseType3 baseType = null;
        boolean translationKeyExistsInPlx = false;
        String projectLanguageTag = null;

        if (diagnosticWordTextByteStream != null) {

            int len = diagnosticWordTextByteStream.length;

            // Existing non-default instances are cleared only when there is data to replace them,
            // so an empty stream keeps the current registry contents.
            if (len > 0) {
                DiagnosticRegistryAccess.getRegistry().clearAllNonDefaultDiagnosticInstances();
            }

            String key = null;
            byte diagnosticId = 0;
            DiagnosticInstance2 diagnosticInstance = null;

            languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            projectLanguageTag = languageTag;

            final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

            // During an upload the project language tag is kept only if its display name passes
            // the diagnostic language check; otherwise the diagnostics manager's diagnostic
            // language tag is used when populating keys at the end.
            if (languageDataManager.isProjectUploadFlagOn()) {

                final Locale locale = new Locale(languageTag);
                final String projLangDisplayName = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);

                if (!LanguageUtilities.getInstance().isProjectLanguageAPilzDiagnosticLanguage(projLangDisplayName)) {
                    projectLanguageTag = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
                }

            }

            // Backup data may be null, in which case baseTypeArr stays null and the lookup at each
            // record receives null.
            final MpnozProjectLangSave diagnosticTranslationKeyDataBackUp = languageDataManager.getDiagnosticTranslationKeyDataBackUp();
            BaseType[] baseTypeArr = null;

            if (diagnosticTranslationKeyDataBackUp != null) {
                baseTypeArr = diagnosticTranslationKeyDataBackUp.getBaseTypes().getBaseType();
            }

            while (y < len) {
                // Each record starts with the default key "-1", which is kept whenever the backup
                // already holds a translation key for this base type and ID.
                key = "-1";// -1 is the default key.

                int start = y;
                while ((diagnosticWordTextByteStream[y] != (byte) 0xFF) || (diagnosticWordTextByteStream[y + 1] != (byte) 0xFF)) {
                    y++;
                }

                try {
                    // Java guarantees UTF-16 support, so the catch branch is not reached in
                    // practice; y += 2 then skips the base type terminator.
                    s = new String(diagnosticWordTextByteStream, start, y - start, "UTF-16");
                    s1 = s;
                    y += 2;
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }

                // The diagnostic ID takes exactly one byte directly after the base type
                // terminator.
                diagnosticId = diagnosticWordTextByteStream[y++];
                baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(s1);

                // Decides for the whole record whether description keys come from the backup
                // (true) or from new translation table entries (false).
                translationKeyExistsInPlx = languageDataManager.getBaseTypeInProjLangSaveData(baseTypeArr, s1, diagnosticId) != null;
                diagnosticInstance = new DiagnosticInstance(baseType, false);

                // assign the diagnostic ID here so that all diagnostics
                // within a base type have unique diagnostic Ids.
                diagnosticInstance.setDiagnosticId(diagnosticId);

                // Loops over the language and description pairs until the extra terminator; a
                // record with no pairs goes straight to the skip below.
                while ((diagnosticWordTextByteStream[y] != (byte) 0xFF) || (diagnosticWordTextByteStream[y + 1] != (byte) 0xFF)) {

                    int diagnosticNameLangStart = y;

                    // The language tag is scanned byte by byte, so the scan stops on the first
                    // aligned or unaligned 0xFF 0xFF pair.
                    while ((diagnosticWordTextByteStream[y] != (byte) 0xFF) || (diagnosticWordTextByteStream[y + 1] != (byte) 0xFF)) {
                        y++;
                    }

                    try {
                        // The language of the description is read but not used.
                        new String(diagnosticWordTextByteStream, diagnosticNameLangStart, y - diagnosticNameLangStart, "UTF-16").toLowerCase();

                        y += 2;
                    } catch (UnsupportedEncodingException e) {
                        LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    }

                    int startPosition = y;
                    // Descriptions are scanned in two-byte steps, so only whole UTF-16 units are
                    // compared with the terminator.
                    while ((diagnosticWordTextByteStream[y] != (byte) 0xFF) || (diagnosticWordTextByteStream[y + 1] != (byte) 0xFF)) {
                        y += 2;
                    }

                    try {
                        s = new String(diagnosticWordTextByteStream, startPosition, y - startPosition, "UTF-16");

                        if (!translationKeyExistsInPlx) {

                            // Get the translation key for the description in the active project language
                            key = languageDataManager.updateTranslationTable(languageTag, s, "-1", "F");
                        }
                        // With several language pairs, each call overwrites the key, so the key
                        // from the last pair remains on the instance.
                        diagnosticInstance.setDiagnosticNameTranslationKey(key);

                        y += 2;
                    }

                    catch (UnsupportedEncodingException e) {

                        LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    }

                }

                // Skips the extra terminator ending the language pairs; parseDiagnostics then
                // reads from there and returns the offset of the next record.
                y += 2;
                y = diagnosticInstance.parseDiagnostics(diagnosticWordTextByteStream, y, translationKeyExistsInPlx);

                // Counters start from zero here and are rebuilt by parseBlockInstanceByteStream,
                // which the constructor calls after this method.
                diagnosticInstance.clearInstanceCounter();
                baseType.addDiagnosticTypeInstance(diagnosticInstance, true);

            }

            // Runs once after all records, using both the possibly replaced project language tag
            // and the active language tag.
            languageDataManager.populateDiagnosticDataWithTransationKeysForParsing(diagnosticTranslationKeyDataBackUp, projectLanguageTag,
                languageTag, this);
        }

    }

    @Override
    public int getNextUnusedDiagnosticPointId() {
        // The operand ID pool is inherited; this manager only forwards to it.
        return getDiagnosticPointOperandIdPool().getNextFreeId();
    }

    @Override
    public void freeDiagnosticPointId(int id) {
        // Returns the ID to the inherited pool so getNextUnusedDiagnosticPointId can hand it out
        // again.
        getDiagnosticPointOperandIdPool().freeId(id);
    }

    @Override
    public byte[] getDiagnosticPointPositionByteStream() {
        // Delegates to the diagnostic point manager, which holds the block positions.
        return _diagnosticPointManager.getDiagnosticPointBlockPositionByteStream();
    }

    @Override
    public byte[] getDiagnosticPointDataByteStream() {
        // The data stream is generated anew by the manager on every call.
        return _diagnosticPointManager.generateDiagnosticPointDataByteStream();
    }

    @Override
    public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList() {
        // Virtual blocks are the diagnostic point blocks attached through virtual connections;
        // addVirtualDiagnosticPointBlocksToTable and removeVirtualDiagnosticPointBlocksFromTable
        // move them in and out of the table.
        return _diagnosticPointManager.getVirtualDiagnosticPointBlocksList();
    }

    @Override
    public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList() {
        // Returns the manager's list of diagnostic point blocks, which
        // getDiagnosticPointBlocksSortedByOperandID then orders by operand ID.
        return _diagnosticPointManager.getDiagnosticPointBlocksList();
    }

    @Override
    public boolean areDiagnosticPointBlocksSupported() {
        // A closed macro disables diagnostic point blocks; a macro manager with null macro data
        // keeps them enabled, and the mini multi base module family disables them in every case.
        boolean supported = true;
        // Check macro case
        if (isMacroBlockManager()) {
            MacroData macro = getMacroData();
            if (macro != null) {
                if (macro.getMacroType() == SwitchState.CLOSED) {
                    supported = false;
                }
            }
        }
        return !this.getTableManager().isMiniMultiBaseModuleFamily() && supported;
    }

    @Override
    public boolean addVirtualDiagnosticPointBlocksToTable() {
        // Paired with removeVirtualDiagnosticPointBlocksFromTable; getRidOfOtherConnection uses
        // the pair around its input resets.
        return _diagnosticPointManager.addVirtualDiagnosticPointBlocksToTable();
    }

    @Override
    public boolean removeVirtualDiagnosticPointBlocksFromTable() {
        return _diagnosticPointManager.removeVirtualDiagnosticPointBlocksFromTable();
    }

    /**
     * Checks the RLo connections in this program, including the virtual diagnostic point blocks.
     * 
     * @return true if the RLo connections are consistent, false otherwise.
     */
    @Override
    protected boolean checkRLoBlocksConsistency() {

        // The fieldbus output check runs first and has a separate variant for each base module
        // family; a failure ends the check before any RLo connection is examined.
        if (this.getTableManager().is_mBXBaseModuleFamily()) {
            if (!this.checkFieldbusOutputRLoConsistency_mBX()) {
                System.out.println(this + ": returned a checkFieldbusOutputRLoConsistency of false!");
                return false;
            }
        } else {
            if (!this.checkFieldbusOutputRLoConsistency_non_mBX()) {
                System.out.println(this + ": returned a checkFieldbusOutputRLoConsistency of false!");
                return false;
            }
        }

        // Loop variables are shared between the block scan and the virtual block scan; numInputs
        // is reused as the virtual list size.
        boolean rloFound = false, affirm = false;
        TableBlock2 block, next;
        int numInputs, blocksSize;
        byte flag, valueBytes[];
        List<VirtualConnection> outerList, innerList;
        VirtualConnection ovc, ivc;
        int oSize, iSize, i, k, m;
        String message;

        List<RLoBlock> rLoBlocksList = this.getRLoBlocks();

        // For every connection held by every RLo block, looks for a block input flagged RLO_0 or
        // RLO_1 whose RLo list has an entry with the same connector number, connected block and
        // virtual block. rloFound records such a match; affirm records that the entry is the same
        // object as the RLo block's connection.
        for (RLoBlock rLo : rLoBlocksList) {
            outerList = rLo.getRLoConnectedBlocks();
            oSize = outerList.size();

            for (m = 0; m < oSize; m++) {
                ovc = outerList.get(m);

                rloFound = false;
                affirm = false;
                next = ovc.getConnectedBlock();

                // Check if anything in our normal list of blocks is affected.
                blocksSize = _blocks.size();

                for (i = 0; i < blocksSize; i++) {
                    block = _blocks.get(i);

                    // Input elements and input tags are skipped because they are not RLo
                    // connection targets.
                    if (block.isInputBlockElement() || block.isInputTagElement()) {
                        continue;
                    }

                    numInputs = block.getNumInputs();
                    for (k = 0; k < numInputs; k++) {
                        if (!block.isInputConnected((byte) k)) {
                            continue;
                        }

                        valueBytes = block.getByteInput((byte) k);
                        // Byte 1 of an input value holds its connection flag, compared against the
                        // RLO_0 and RLO_1 flag values.
                        flag = valueBytes[1];

                        if (flag == RloType.RLO_0.getFlagValue() || flag == RloType.RLO_1.getFlagValue()) {
                            innerList = block.getRLoConnectedBlocks();

                            iSize = innerList.size();

                            if (iSize > 0) {
                                for (int j = 0; j < iSize; j++) {

                                    ivc = innerList.get(j);

                                    if (ivc.getConnectorNumber() == ovc.getConnectorNumber() && ivc.getConnectedBlock() == next &&

                                    ivc.getVirtualBlock() == ovc.getVirtualBlock()) {

                                        // Setting i, k and j to their limits ends all three loops
                                        // at once after the identical object is found, since each
                                        // loop's increment pushes its index past the limit.
                                        rloFound = true;
                                        if (ivc == ovc) {
                                            affirm = true;
                                            i = blocksSize;
                                            k = numInputs;
                                            j = iSize;
                                        }
                                    }
                                }

                            }

                        }
                    }
                }

                // Virtual diagnostic point blocks are not in _blocks, so their input 0 is searched
                // separately when the normal blocks did not hold the identical connection.
                if (!affirm) {
                    // check in the virtual list of diagnostic point blocks too

                    List<DiagnosticPointBlockImpl> virtualBlocksList = getVirtualDiagnosticPointBlocksList();
                    numInputs = virtualBlocksList.size();
                    for (i = 0; i < numInputs; i++) {
                        block = virtualBlocksList.get(i);

                        if (block.isInputConnected((byte) 0)) {
                            valueBytes = block.getByteInput((byte) 0);
                            flag = valueBytes[1];

                            if (flag == RloType.RLO_1.getFlagValue() || flag == RloType.RLO_0.getFlagValue()) {
                                innerList = block.getRLoConnectedBlocks();

                                iSize = innerList.size();

                                if (iSize > 0) {
                                    for (int j = 0; j < iSize; j++) {

                                        ivc = innerList.get(j);

                                        if (ivc.getConnectorNumber() == ovc.getConnectorNumber() && ivc.getConnectedBlock() == next &&

                                        ivc.getVirtualBlock() == ovc.getVirtualBlock()) {

                                            rloFound = true;
                                            if (ivc == ovc) {

                                                affirm = true;
                                                // Sets i and j to their limits to leave both loops
                                                // once the identical connection is found.
                                                i = numInputs;
                                                j = iSize;
                                            }
                                        }
                                    }

                                }

                            }

                        }
                    }
                }

                // Without the identical connection object the check fails (#11), unless the target
                // is a FieldbusCopyBlock2 (the fieldbus output block).
                if (!affirm && !(ovc.getConnectedBlock() instanceof FieldbusCopyBlock2)) {
                    // Example: a connection to a FieldbusCopyBlock2 with no matching entry passes
                    // this test and moves on to the #17 test, which passes only if the superclass
                    // finds its virtual block connected to the fieldbus output.
                    message = this + ": returned a RLo consistency of false#11";
                    System.out.println(message);
                    return false;
                }
                // With no matching entry at all, the connection must lead to the fieldbus output,
                // otherwise the check fails with #17.
                if (!rloFound) {
                    if (!super.isRLoVirtualBlockConnectedToFieldbusOutput(ovc)) {
                        message = this + ": returned a RLo consistency of false#17";
                        System.out.println(message);
                        return false;
                    }
                }

            }
        }

        // Reached only when every RLo connection passed both tests; with no RLo blocks, only the
        // fieldbus output check decides.
        return true;
    }

    @Override
    public void clearChoiceTableBytes() {
        // Delegates to the choice table holder.
        _choiceTableManager.clearChoiceTableBytes();
    }

    @Override
    public boolean prepareNewSwitchTypesWithBounceForDowngrading() {
        // Switch blocks with a bounce duration of exactly 40 get -1 instead; all other blocks and
        // durations are left unchanged, and the method always returns true.
        for (TableBlock2 b : _blocks) {

            if (b instanceof SwitchBlock) {

                SwitchBlock sw = (SwitchBlock) b;

                if (sw.getBounceDuration() == 40) {

                    sw.setBounceDuration((short) -1);
                }

            }
        }

        return true;

    }

    @Override
    public void setChoiceTableFlag(byte flag) {
        // The flag goes to the holder's diagnostic point bit setter.
        _choiceTableManager.setDiagnosticPointBitForFlag(flag);

    }

    @Override
    public byte[] getRawChoiceTableByteStream() {
        // Returns the holder's raw stream without the empty-stream shortcut used by
        // getChoiceTableByteStream.
        return _choiceTableManager.getRawChoiceTableByteStream();
    }

    @Override
    public void setChoiceTableDiagnosticWord(int index, int bit) {
        // index is narrowed to byte and bit to short, so values outside their ranges wrap, for
        // example index 200 becomes -56.
        _choiceTableManager.setDiagnosticWordBitForId((byte) index, (short) bit);

    }

    /**
     * Returns a list of integers representing diagnostic point operand IDs not currently in use in the
     * program.
     * 
     * @return A list of integers representing unused diagnostic point operand IDs.
     */

    @Override
    public List<Integer> getListOfUnusedDiagnosticPointIds() {
        // Lists every free ID in the inherited operand ID pool.
        return getDiagnosticPointOperandIdPool().getAllFreeIds();
    }

    @Override
    MotionControlManager createSpeedMonitorManager(SpeedMonitorBlockManager blockManager, byte[] data) {
        // Builds the speed monitor manager from stored data; the overload below builds one without
        // data.
        return new MotionControlManager(blockManager, data);
    }

    @Override
    MotionControlManager createSpeedMonitorManager(SpeedMonitorBlockManager blockManager) {
        // Creates an empty speed monitor manager for the given block manager.
        return new MotionControlManager(blockManager);
    }

    /**
     * Writes the diagnostic module ID and the diagnostic instance IDs of all PVIS-activated blocks into a
     * {@link ByteArrayOutputStream} and returns its backing byte array.
     * 
     * @return A byte-array holding module IDs and block instances.
     */

    @Override
    public byte[] getBlockInstanceByteStream() {
        // Writes one pair per diagnostic instance: module ID, then instance ID, with the module ID
        // counting up for each further instance unless it is 0. A block with module ID 10 and
        // instances {3, 4} gives 10, 3, 11, 4. ByteArrayOutputStream.write keeps only the low 8
        // bits, so larger IDs wrap.
        boolean isExistingProject = LanguageDataManager.getInstance().isOpeningUpExistingProject();
        boolean pvisCond = false;
        int moduleID = 0, blockInstance;
        TableBlock2 b;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        List<TableBlock2> blocksList = this.getInterestingModulesWithStatus();

        for (int i = 0, size = blocksList.size(); i < size; i++) {
            b = blocksList.get(i);

            // For an existing project only the activation flag counts; for a new project the
            // module ID must also lie between 1 and getMaxNumDiagIDs.
            if (isExistingProject) {
                pvisCond = b.isPVISActivated();
            } else {
                pvisCond = (b.getDiagnosticModuleID() > 0 && b.getDiagnosticModuleID() <= this.getMaxNumDiagIDs())
                    && b.isPVISActivated();
            }

            if (pvisCond) {
                moduleID = b.getDiagnosticModuleID();
                byte[] instances = b.getDiagnosticInstanceIds();

                for (int j = 0; j < instances.length; j++) {
                    blockInstance = instances[j];
                    stream.write(moduleID);
                    if ((moduleID != 0)) {
                        moduleID++;
                    }
                    stream.write(blockInstance);
                }

            }

        }

        return stream.toByteArray();
    }

    /**
     * Rebuilds instance IDs from the pairs written by getBlockInstanceByteStream. Counters of
     * every base type except "DIAG_PT" are reset first, then incremented once per non-null
     * diagnostic of each matched block. Only the first module byte of a block's pairs is used to
     * find the block; the block then consumes as many pairs as it has diagnostic IDs. For 10, 3,
     * 11, 4 and a two-ID block at 10, the instances become {3, 4}. The stream must hold whole
     * pairs, because the loop ends only when i equals the length exactly.
     */
    public void parseBlockInstanceByteStream(byte[] blockInstanceByteStream) {
        if (blockInstanceByteStream != null) {
            TableBlock2 b;
            int i = 0, len = blockInstanceByteStream.length;
            int diagStatusNum;
            byte module;

            List<BaseType3> baseTypesList = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();

            for (BaseType3 bt : baseTypesList) {
                if (bt != null) {

                    // Counters for "DIAG_PT" instances are not reset here.
                    if (!bt.getBaseTypeString().equals("DIAG_PT")) {
                        List<DiagnosticInstance2> diagList = bt.getBaseDiagnosticTypeInstanceList();
                        for (DiagnosticInstance2 dt : diagList) {
                            dt.clearInstanceCounter();
                        }
                    }
                }

            }

            while (i != len) {
                module = blockInstanceByteStream[i];
                b = getBlockWithDiagnosticStatusNumber(module);
                if (b != null) {

                    // The pair count comes from the block, so the stream layout must match what
                    // the block reports.
                    diagStatusNum = b.getNumberOfDiagnosticIdsForThisBlock();
                    byte[] modules_diagnosticStatusNumbers = new byte[diagStatusNum];
                    byte[] instances = new byte[diagStatusNum];

                    for (int j = 0; j < diagStatusNum; j++) {
                        modules_diagnosticStatusNumbers[j] = blockInstanceByteStream[i++];
                        instances[j] = blockInstanceByteStream[i++];
                    }

                    b.setDiagnosticInstanceIds(instances);

                    for (DiagnosticInstance2 diagnostic : b.getDiagnostics()) {
                        if (diagnostic != null) {
                            diagnostic.addToInstanceCounter();

                        }
                    }

                    b.activatePVIS(true);

                } else {
                    // A pair whose module byte matches no block is skipped whole.
                    i += 2;
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {

        // Drops the references to both managers before the superclass finalizer runs; the finally
        // block makes sure super.finalize is called.
        try {
            // Set to null all objects used in this class
            _choiceTableManager = null;
            _diagnosticPointManager = null;
        } finally {
            super.finalize();
        }
    }

    @Override
    public byte[] getCellUserTextByteStream() {
        // Appends the diagnostic point manager's BPP cell user text after the superclass bytes.
        // With 12 inherited bytes and 5 BPP bytes, the result has 17 bytes, the BPP bytes at
        // offsets 12 to 16.
        byte[] bytes = super.getCellUserTextByteStream();

        int initialSize = bytes.length;

        // Append the BPP cell user text
        final DiagnosticPointTable dpManager = getDiagnosticPointBlockManager();
        final byte[] ppCellUser = dpManager.getBPPCellUserTextByteStream();

        final byte[] returnVal = new byte[bytes.length + ppCellUser.length];

        // Place the original contents into the return value.
        for (int j = 0; j < bytes.length; j++) {
            returnVal[j] = bytes[j];
        }

        // Place the BPP cell data into the array
        for (int i = 0; i < ppCellUser.length; i++) {
            returnVal[i + initialSize] = ppCellUser[i];
        }

        return returnVal;
    }

    /**
     * Return a list of the PVIS-activated Block objects sorted by module ID.
     * Excluded are all DiagnosticPointBlocks.
     * 
     * @return a sorted List of Block objects
     */
    @Override
    public List<TableBlock2> getPVISBlocksSortedByModuleID() {
        // Diagnostic point blocks are excluded even when activated; the rest are sorted with
        // BlockOrderings.byDiagnosticModuleId.
        List<TableBlock2> l = new ArrayList<TableBlock2>();
        for (TableBlock2 b : getBlocks()) {
            if (b.isPVISActivated()) {
                if (b instanceof DiagnosticPointBlockImpl)
                    continue;
                l.add(b);
            }
        }
        Collections.sort(l, BlockOrderings.byDiagnosticModuleId());

        return l;
    }

    /**
     * Return a list of DiagnosticPointBlockImpl objects sorted by operand ID.
     * 
     * @return a sorted List of DiagnosticPointBlockImpl objects
     */

    @Override
    public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID() {

        // Insertion sort: each block is inserted at the first position whose operand ID is not
        // smaller than its own, or is 0, or at the end. With sorted IDs [3, 7], a block with ID 5
        // passes 3, stops at 7 and is inserted at index 1, giving [3, 5, 7]. A new block is placed
        // before an existing block with an equal ID.
        List<DiagnosticPointBlockImpl> unsorted = _diagnosticPointManager.getDiagnosticPointBlocksList();
        List<DiagnosticPointBlockImpl> sorted = new ArrayList<DiagnosticPointBlockImpl>();
        DiagnosticPointBlockImpl db, s;
        int id, j;

        for (int i = 0, size = unsorted.size(); i < size; i++) {
            db = unsorted.get(i);

            id = db.getOperandId();

            j = 0;
            s = sorted.size() == 0 ? null : sorted.get(j);
            int moduleInstance = s == null ? 0 : s.getOperandId();

            // A missing element (s null) gives moduleInstance 0, which ends the scan at the end of
            // the list.
            while ((id > moduleInstance && moduleInstance != 0) && j <= sorted.size()) {
                s = (++j >= sorted.size()) ? null : sorted.get(j);
                moduleInstance = s == null ? 0 : s.getOperandId();

            }

            sorted.add(j, unsorted.get(i));

        }

        return sorted;
    }

    /* --------Diagnostic Strings -------------------- */

    /**
     * Retrieve the editable diagnostic text byte-stream from this diagnostic block manager.
     *
     * @param includeDiagnosticText
     *            if true then the diagnostic instance editable text byte-stream is returned,
     *            otherwise an empty byte array is returned.
     * @return The editable text byte-stream for the diagnostic instances, or an empty byte array
     *         if <code>includeDiagnosticText</code> is false.
     */

    @Override
    public byte[] getDiagnosticWordTextByteStream(boolean includeDiagnosticText) {

        // A false argument returns the shared empty array and leaves the language backup data
        // unchanged.
        if (!includeDiagnosticText) {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        // Every entry must be a DiagnosticInstance, because each one is cast below.
        List<?> allNonDefaultDiagnostics = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        byte tmpByteStream[][];
        byte byteStream[];
        List<?> nodeList = null;

        int i, j, w;
        int allDiagnosticsSize = 0;
        nodeList = allNonDefaultDiagnostics;

        final boolean registryEnabled = DiagnosticRegistryAccess.isRegistryEnabled();

        // Calling this refreshes the diagnostic translation key backup held by
        // LanguageDataManager, which the text parser reads through
        // getDiagnosticTranslationKeyDataBackUp.
        final ProjectLangSaveHandler handler = new ProjectLangSaveHandler(true);
        final MpnozProjectLangSave diagnosticDataBackUp = handler.getDiagnosticDataBackUp();

        LanguageDataManager.getInstance().setDiagnosticTranslationKeyBackUpData(diagnosticDataBackUp);

        int size = nodeList.size();
        tmpByteStream = new byte[size][];

        String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        // First pass generates each instance's stream and sums the lengths, so the second pass can
        // copy them into one array of exact size.
        for (i = 0; i < size; i++) {
            tmpByteStream[i] = ((DiagnosticInstance) nodeList.get(i)).generateNonDefaultDiagnosticInstanceByteStream(
                this.getTableManager().getTextConverter(), registryEnabled, languageTag);
            allDiagnosticsSize += tmpByteStream[i].length;

        }

        byteStream = new byte[allDiagnosticsSize];
        w = 0;

        for (i = 0; i < size; i++) {
            for (j = 0; j < tmpByteStream[i].length; j++) {

                byteStream[w++] = tmpByteStream[i][j];

            }
        }

        return byteStream;

    }

    /**
     * Creates the text-only diagnostic word byte-stream, followed by the global scope, priority and
     * responsibility entries, and stores it in this diagnostic block manager.
     */

    @Override
    public void generateDiagnosticWordTextByteStreamWithTextOnly(boolean includeDiagnosticText, String languageTag) {

        // Generates text-only streams for every non-default diagnostic in registry order, then
        // appends the scope, priority and responsibility global entries in that order. With 40
        // diagnostic bytes and 6, 4 and 2 global bytes, the stored array has 52 bytes, with
        // priority at offsets 46 to 49.
        int allDiagnosticsSize = 0;
        List<?> allNonDefaultDiagnostics = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        int size = allNonDefaultDiagnostics.size();
        byte[] byteStream;
        byte tmpByteStream[][] = new byte[size][];
        List<?> nodeList = null;

        int i, j, w;

        nodeList = allNonDefaultDiagnostics;

        for (i = 0; i < size; i++) {
            tmpByteStream[i] = ((DiagnosticInstance) nodeList.get(i)).generateNonDefaultDiagnosticInstanceByteStreamTextOnly(
                this.getTableManager().getTextConverter(), includeDiagnosticText, languageTag);
            allDiagnosticsSize += tmpByteStream[i].length;

        }
        byteStream = new byte[allDiagnosticsSize];
        w = 0;

        for (i = 0; i < size; i++) {
            for (j = 0; j < tmpByteStream[i].length; j++) {

                byteStream[w++] = tmpByteStream[i][j];

            }
        }

        // Add the global entries too

        byte[] scopeByteStreamTextOnly = ScopeFactory.instance().getGlobalByteStreamTextOnly(getTableManager().getTextConverter(),
            languageTag); // For Scope

        byte[] priorityByteStreamTextOnly = PrioFactory.instance().getGlobalByteStreamTextOnly(getTableManager().getTextConverter(),
            languageTag); // For Priority

        byte[] responsibilityByteStreamTextOnly = ResponsibilityFactory.instance().getGlobalByteStreamTextOnly(getTableManager().getTextConverter(),
            languageTag); // For Responsibility

        // Allocated at the total of all four parts; the counter i carries on across the four copy
        // loops so each part follows the previous one.
        this._diagnosticWordTextByteStreamTextOnly = new byte[byteStream.length + scopeByteStreamTextOnly.length
            + priorityByteStreamTextOnly.length + responsibilityByteStreamTextOnly.length];

        // Placing the diagnostic Byte Stream into the complete stream
        i = 0;
        j = 0;
        for (j = 0; j < byteStream.length; j++) {
            this._diagnosticWordTextByteStreamTextOnly[i++] = byteStream[j];
        }

        // Placing the Scope Byte Stream into the complete stream
        for (j = 0; j < scopeByteStreamTextOnly.length; j++) {
            this._diagnosticWordTextByteStreamTextOnly[i++] = scopeByteStreamTextOnly[j];
        }

        // Placing the Priority Byte Stream into the complete stream
        for (j = 0; j < priorityByteStreamTextOnly.length; j++) {
            this._diagnosticWordTextByteStreamTextOnly[i++] = priorityByteStreamTextOnly[j];
        }

        // Placing the Responsibility Byte Stream into the complete stream
        for (j = 0; j < responsibilityByteStreamTextOnly.length; j++) {
            this._diagnosticWordTextByteStreamTextOnly[i++] = responsibilityByteStreamTextOnly[j];
        }
    }

    /**
     * Returns the stored byte array for the Diagnostic Word Bytestream with text only.
     * 
     * @return The Diagnostic Word Byte Stream.
     */

    @Override
    public byte[] getDiagnosticWordTextByteStreamWithTextOnly() {
        // Null until one of the methods that fill this field has run.
        return this._diagnosticWordTextByteStreamTextOnly;
    }

    /**
     * Clear the diagnostic text byte-stream from this diagnostic block manager. This method marks
     * the DiagnosticRegistryAccess as not enabled and sets the internal text-only byte-array
     * to a default empty array.
     * 
     * @return Always returns true.
     */

    @Override
    public boolean clearDiagnosticText() {
        // Only disables the registry and empties the text-only stream; restoreDiagnosticText
        // reverses both.
        DiagnosticRegistryAccess.setRegistryEnabled(false);
        this._diagnosticWordTextByteStreamTextOnly = ByteStreamUtils.EMPTY_BYTES;
        return true;
    }

    /**
     * Restore the internal byte-stream for diagnostic text for this diagnostic block manager.
     * This method marks the DiagnosticRegistryAccess as enabled and then updates the internal
     * text-only byte-stream representation.
     * 
     * @return Always returns true.
     */

    @Override
    public boolean restoreDiagnosticText() {
        DiagnosticRegistryAccess.setRegistryEnabled(true);
        // Passes false for includeDiagnosticText while rebuilding the text-only stream in the
        // active project language.
        generateDiagnosticWordTextByteStreamWithTextOnly(false, DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        return true;
    }

    /**
     * Backup the diagnostic text in this block manager's internal byte-arrays so that it
     * can be restored later via {@link #restoreDiagnosticByteStream()}. Includes scope, priority and responsibility.
     * 
     * @return Always returns true.
     */
    @Override
    public boolean setupDiagnosticTextBackup() {

        // Generate diagnostic text with content for readback
        byte[] bytes = getDiagnosticWordTextByteStream(true);
        // Generating with text included also refreshes the language manager's translation key
        // backup.
        this._diagnosticWordTextByteStreamBackUp = new byte[bytes.length];
        for (int i = 0, size = this._diagnosticWordTextByteStreamBackUp.length; i < size; i++) {
            this._diagnosticWordTextByteStreamBackUp[i] = bytes[i];
        }

        // Also backup global diagnostic properties.
        bytes = ScopeFactory.instance().getGlobalByteStream(getTableManager().getTextConverter(), true);
        // Each global stream is copied into its own array before the next factory call reuses the
        // local bytes variable.
        this._scopeByteStreamBackUp = new byte[bytes.length];
        for (int i = 0, size = this._scopeByteStreamBackUp.length; i < size; i++) {
            this._scopeByteStreamBackUp[i] = bytes[i];
        }

        bytes = PrioFactory.instance().getGlobalByteStream(getTableManager().getTextConverter(), true);
        this._priorityByteStreamBackUp = new byte[bytes.length];
        for (int i = 0, size = this._priorityByteStreamBackUp.length; i < size; i++) {
            this._priorityByteStreamBackUp[i] = bytes[i];
        }

        bytes = ResponsibilityFactory.instance().getGlobalByteStream(getTableManager().getTextConverter(), true);
        this._responsibilityByteStreamBackUp = new byte[bytes.length];
        for (int i = 0, size = this._responsibilityByteStreamBackUp.length; i < size; i++) {
            this._responsibilityByteStreamBackUp[i] = bytes[i];
        }

        return true;
    }

    /**
     * Restore the diagnostic text and the global diagnostic property elements from the internal backed-up data.
     * 
     * @return Always returns true.
     */
    @Override
    public boolean restoreDiagnosticByteStream() {

        // Diagnostic text is parsed first; a non-empty backup clears and replaces the registry's
        // non-default instances. Before setupDiagnosticTextBackup has run, all four backups are
        // null, and the text parser skips a null stream.
        parseDiagnosticWordEditableTextByteStream(this._diagnosticWordTextByteStreamBackUp);

        ScopeFactory.instance().parseGlobalByteStream(this._scopeByteStreamBackUp, this.mpnozTableManager);
        PrioFactory.instance().parseGlobalByteStream(this._priorityByteStreamBackUp, this.mpnozTableManager);
        ResponsibilityFactory.instance().parseGlobalByteStream(this._responsibilityByteStreamBackUp, this.mpnozTableManager);

        return true;
    }

    @Override
    public void getRidOfOtherConnection(TableBlock2 b, byte numInputs, byte connectorNumber) {

        // Virtual diagnostic point blocks are added to the table for the duration of the reset so
        // their inputs are reset too, then removed again at the end.
        getDiagnosticPointBlockManager().addVirtualDiagnosticPointBlocksToTable();

        TableBlock2 blockGettingDeletd = b;
        for (TableBlock2 block : _blocks) {
            if (canResetInputWithConnectorNumber(blockGettingDeletd, block, numInputs, connectorNumber)) {
                block.resetInputWithConnectorNumber(numInputs, connectorNumber);
            }
        }

        // Fieldbus connections are removed after the block inputs are reset and before the
        // connector ID is freed.
        removeFieldbusConnection(b, numInputs, connectorNumber);

        // free up the connector Id.
        this.getFailSafeConnectorIdPool().freeId(connectorNumber & 0xFF);

        // Undoes the temporary addition made at the start so the table holds only its normal
        // blocks again.
        getDiagnosticPointBlockManager().removeVirtualDiagnosticPointBlocksFromTable();
    }

    @Override
    public void deactivatePVISBlocks() {

        // Clears the activation flag on the same blocks that getBlockInstanceByteStream checks.
        List<TableBlock2> blocksList = this.getInterestingModulesWithStatus();

        for (TableBlock2 b : blocksList) {
            b.activatePVIS(false);
        }

    }

    @Override
    public int getOperandIdAssociatedWithDiagnosticInstance(byte diagnosticInstance) {
        // Delegates the lookup to the diagnostic point manager.
        return getDiagnosticPointBlockManager().getOperandIdAssociatedWithDiagnosticInstance(diagnosticInstance);
    }

    /**
     * Determine if the number of diagnostic point blocks defined in the program table exceeds the maximum
     * allowable number for this type of program table.
     * 
     * @return True if the number of diagnostic point blocks exceeds the maximum number of operand Ids allowed
     *         for this type of program table.
     */

    public boolean containsMoreThanDiagnosticPointIdLimit() {
        // A null list gives false. With the default limit of 100, a list of 100 blocks gives false
        // and 101 gives true.
        boolean result = false;

        List<DiagnosticPointBlockImpl> diagBlocksList = this.getDiagnosticPointBlocksList();
        int maxDiagIds = this.getMaxNumDiagnosticPointOperandIdsToUse();

        if (diagBlocksList != null && diagBlocksList.size() <= maxDiagIds) {
            return false;
        } else if (diagBlocksList != null && diagBlocksList.size() > maxDiagIds) {
            return true;
        }

        return result;
    }

    /**
     * Removes every DiagnosticPointBlock except the first one connected to the same block output, RLo block
     * or output label.
     * 
     * @return Always returns true.
     */

    @Override
    public boolean removeExtraDiagnosticPointBlocksConnectedToSameInput() {

        // Scans three places where several diagnostic point blocks can share one source: block
        // outputs, RLo block connections and destination labels. At each source the first
        // diagnostic point block is kept and every further one is removed, so three on one output
        // leave one. The counter is reset per output, per RLo block and per connection point, so
        // all destination labels of one connection point share a single count.
        int sameInputDiagnosticPointBlocksCount = 0;
        List<VirtualConnection> rLoVirtualBlocks = null;
        List<TableBlock2> blockList = this.getBlocks();
        VirtualConnection vb;
        List<BlockConnection> bc;
        int s = blockList.size();
        BlockConnection cns;
        TableBlock2 blck, ppBlock;
        int numOuts;
        byte k;
        int i, m, connectedCount;
        List<VirtualConnection> virtualDiagsList;
        List<RLoBlock> rLoBlocksList;
        AbstractLabelBlock lbl;

        for (int p = 0; p < s; p++) {
            blck = blockList.get(p);

            // Output elements and I/O blocks are not checked for connected diagnostic point blocks.
            if (blck instanceof AbstractBlock4 || blck instanceof AbstractIOBlock) {

                continue;
            }

            numOuts = blck.getNumOutputs();
            for (k = 0; k < numOuts; k++) {

                bc = blck.getNextBlockConnected(k);
                i = bc.size();

                for (int ss = 0; ss < i; ss++) {

                    cns = bc.get(ss);
                    if (cns != null) {
                        ppBlock = cns.getTargetBlock();
                        if (ppBlock instanceof DiagnosticPointBlockImpl) {
                            sameInputDiagnosticPointBlocksCount++;
                            if (sameInputDiagnosticPointBlocksCount <= 1)
                                continue;
                            // The block is removed as soon as it is counted past the first one.
                            removeSingleBlock(ppBlock, false, 0, true);
                        }
                    }

                }

                sameInputDiagnosticPointBlocksCount = 0;

            }

        }

        // RLo blocks are checked separately because their diagnostic point blocks are attached
        // through virtual connections, not block outputs.
        rLoBlocksList = this.getRLoBlocks();
        i = rLoBlocksList.size();

        for (m = 0; m < i; m++) {
            rLoVirtualBlocks = rLoBlocksList.get(m).getRLoConnectedBlocks();

            connectedCount = rLoVirtualBlocks.size();

            for (int ss = 0; ss < connectedCount; ss++) {

                vb = rLoVirtualBlocks.get(ss);

                if (vb != null) {

                    TableBlock2 block = vb.getConnectedBlock();

                    if (block instanceof DiagnosticPointBlockImpl) {

                        sameInputDiagnosticPointBlocksCount++;
                        if (sameInputDiagnosticPointBlocksCount <= 1)
                            continue;

                        removeSingleBlock(block, false, 0, true);
                    }

                }

            }
            sameInputDiagnosticPointBlocksCount = 0;

        }

        // Only DestinationConnectionBlock labels are checked; other label types are skipped.
        List<ConnectionPoint> blockAssociatedLabel = this.getConnectionPointIDObjectList();
        List<AbstractLabelBlock> labelsList;
        int labelBlocksCount = 0;

        i = blockAssociatedLabel.size();
        for (int q = 0; q < i; q++) {
            labelsList = blockAssociatedLabel.get(q).getAllAssociatedLabelsWithUniqueIdFromList();
            labelBlocksCount = labelsList.size();
            for (int j = 0; j < labelBlocksCount; j++) {
                lbl = labelsList.get(j);

                if (lbl instanceof DestinationConnectionBlock) {

                    virtualDiagsList = lbl.getVirtualConnectedBlocks();
                    connectedCount = virtualDiagsList.size();

                    for (int ss = 0; ss < connectedCount; ss++) {

                        vb = virtualDiagsList.get(ss);

                        if (vb != null) {

                            ppBlock = vb.getConnectedBlock();

                            if (ppBlock instanceof DiagnosticPointBlockImpl) {

                                sameInputDiagnosticPointBlocksCount++;
                                if (sameInputDiagnosticPointBlocksCount <= 1)
                                    continue;

                                removeSingleBlock(ppBlock, false, 0, true);
                            }

                        }

                    }

                }

            }

            // Resetting here, outside the label loop, makes the count span every label of the
            // connection point.
            sameInputDiagnosticPointBlocksCount = 0;
        }

        // Always true, whether or not any block was removed.
        return true;
    }

    /**
     * Returns true if more than one DiagnosticPointBlock is connected to the same block output, RLo block or
     * output label.
     */
    @Override
    public boolean areDiagnosticPointBlocksRemovedForUpgrade() {

        // Uses the same traversal and counting as
        // removeExtraDiagnosticPointBlocksConnectedToSameInput but removes nothing. It returns
        // true at the second diagnostic point block found on one source and false when none has
        // more than one.
        int rloBPPBlocksSize = 0;
        List<VirtualConnection> rLoVirtualBlocks = null;
        List<TableBlock2> blockList = this.getBlocks();
        VirtualConnection vb;
        List<BlockConnection> bc;
        BlockConnection cns;
        TableBlock2 blck, target;
        int numOuts;
        byte k;
        int s = blockList.size();
        List<VirtualConnection> virtualBlocksList;

        List<RLoBlock> rloBlocksList;

        AbstractLabelBlock lbl;

        for (int p = 0; p < s; p++) {
            blck = blockList.get(p);

            // Same exclusions as in the removal method, so both methods agree on which sources are
            // counted.
            if (blck instanceof AbstractBlock4 || blck instanceof AbstractIOBlock) {

                continue;
            }

            numOuts = blck.getNumOutputs();
            for (k = 0; k < numOuts; k++) {

                bc = blck.getNextBlockConnected(k);

                for (BlockConnection blkCns : bc) {

                    cns = blkCns;
                    if (cns != null) {
                        target = cns.getTargetBlock();
                        if (target instanceof DiagnosticPointBlockImpl) {
                            rloBPPBlocksSize++;
                            if (rloBPPBlocksSize <= 1)
                                continue;
                            return true;
                        }
                    }

                }

                rloBPPBlocksSize = 0;

            }

        }

        // RLo virtual connections are counted per RLo block, with the counter reset after each
        // one.
        rloBlocksList = this.getRLoBlocks();
        for (RLoBlock rloBlock : rloBlocksList) {
            rLoVirtualBlocks = rloBlock.getRLoConnectedBlocks();
            for (VirtualConnection virtualBlock : rLoVirtualBlocks) {

                vb = virtualBlock;

                if (vb != null) {

                    TableBlock2 block = vb.getConnectedBlock();

                    if (block instanceof DiagnosticPointBlockImpl) {

                        rloBPPBlocksSize++;
                        if (rloBPPBlocksSize <= 1)
                            continue;

                        return true;

                    }

                }

            }
            rloBPPBlocksSize = 0;

        }

        // As in the removal method, the counter is reset per connection point, so all destination
        // labels of one point share a single count.
        List<ConnectionPoint> blockAssociatedLabel = this.getConnectionPointIDObjectList();
        List<AbstractLabelBlock> labelsList;

        for (ConnectionPoint blockAssociatedLabel1 : blockAssociatedLabel) {
            labelsList = blockAssociatedLabel1.getAllAssociatedLabelsWithUniqueIdFromList();
            for (AbstractLabelBlock labelsList1 : labelsList) {
                lbl = labelsList1;

                if (lbl instanceof DestinationConnectionBlock) {

                    virtualBlocksList = lbl.getVirtualConnectedBlocks();

                    for (VirtualConnection virtualBlocksList1 : virtualBlocksList) {

                        vb = virtualBlocksList1;

                        if (vb != null) {

                            blck = vb.getConnectedBlock();

                            if (blck instanceof DiagnosticPointBlockImpl) {

                                rloBPPBlocksSize++;
                                if (rloBPPBlocksSize <= 1)
                                    continue;

                                return true;

                            }

                        }

                    }

                }

            }

            rloBPPBlocksSize = 0;

        }

        // Reached only when no output, RLo block or connection point has more than one diagnostic
        // point block.
        return false;
    }

}
