/*
 * Holds a reference-table entry (12 bytes by default) for one right-hand-side module and refreshes
 * its CRC fields from the module's device program whenever the entry is read. The constructor
 * builds the default entry. The setters patch single bytes or byte pairs of the same array at
 * fixed indices. getReferenceTableBS resolves the module from byte 0 through the
 * HardwareConfigManager before returning the array. Neither setReferenceTableBS nor
 * getReferenceTableBS copies the array, so callers and this object see each other's writes.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

public class ReferenceTable implements Serializable {

    private static final long serialVersionUID = 5414951131443031547L;
    public static final int DEVICE_POSITION_INDEX = 0;
    public static final int PROGRAM_TYPE_INDEX = 1;
    /**
     * The derived offsets are 3 for the byte written by setDeviceProgramIndex, 4 and 5 for the
     * safe CRC, 6 and 7 for the CRC without level 3, and 8 and 9 for the diagnostic word ids.
     */
    private static final int FORMAT_ID_LENGTH_INDEX = DEVICE_POSITION_INDEX + 3;
    private static final int SAFE_CRC_INDEX = DEVICE_POSITION_INDEX + 4;
    private static final int SAFE_CRC_WITHOUT_LEVEL3_INDEX = SAFE_CRC_INDEX + 2;
    private static final int DIAG_WORD_ID_INDEX = SAFE_CRC_WITHOUT_LEVEL3_INDEX + 2;
    public static final byte[] DEFAULT_CRC_BYTES = {0, 0};
    public static final byte[] DEFAULT_DIAG_WORD_BYTES = {4, 12};
    public static final byte DEFAULT_DEVICE_PROGRAM_INDEX = 0;
    private byte[] _referenceTableBS;
    /**
     * getReferenceTableBS needs this manager to find the module and its device program;
     * setHardwareModuleManager can replace it.
     */
    private HardwareConfigManager _hwMgr;

    public ReferenceTable(final byte referenceTableRHSModuleIndex, HardwareConfigManager hwMgr) {

        _hwMgr = hwMgr;

        // first create an empty stream for the reference table
        createDefaultReferenceTable(referenceTableRHSModuleIndex);

    }

    /**
     * Create default reference table entry
     */
    private void createDefaultReferenceTable(final byte referenceTableRHSModuleIndex) {

        final ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();

        // Byte 0 holds the index in the form produced by toRHSModuleIndex, and getReferenceTableBS
        // turns it back with fromRHSModuleIndex.
        byteArrOutputStream.write(MBXHardwareConfiguration.toRHSModuleIndex(referenceTableRHSModuleIndex));
        byteArrOutputStream.write(ConfigFormat.SMART_CONFIG.getFormatId());
        byteArrOutputStream.write(DEFAULT_DEVICE_PROGRAM_INDEX);
        byteArrOutputStream.write(0xFF);
        // Four zero pairs fill offsets 4 to 11, which gives the 12-byte default; each trailing
        // number marks the start offset of its pair.
        byteArrOutputStream.write(DEFAULT_CRC_BYTES, 0, DEFAULT_CRC_BYTES.length); // 4
        byteArrOutputStream.write(DEFAULT_CRC_BYTES, 0, DEFAULT_CRC_BYTES.length); // 6
        byteArrOutputStream.write(DEFAULT_CRC_BYTES, 0, DEFAULT_CRC_BYTES.length); // 8
        byteArrOutputStream.write(DEFAULT_CRC_BYTES, 0, DEFAULT_CRC_BYTES.length); // 10

        _referenceTableBS = byteArrOutputStream.toByteArray();

    }

    public void setReferenceTableBS(final byte[] referenceTableBS) {
        this._referenceTableBS = referenceTableBS;
    }

    public byte[] getReferenceTableBS(boolean includeSignature) {

        // Create actual Reference Table
        // RHSModuleIndex
        byte rhs = MBXHardwareConfiguration.fromRHSModuleIndex(_referenceTableBS[0]);
        // The CRC fields are rewritten on every read whenever a device program exists for the
        // module, so values set earlier through setSafeCRC or setSafeCRCWithoutLevel3 are
        // replaced.
        try {
            // get the hardware module at current position
            String hwEqID = _hwMgr.getHardwareModuleFromPosition(new ModulePosition(rhs, ModuleCategory.RIGHT_HAND_SIDE))
                    .getEquipmentId();

            // The refresh happens only if a device program is registered for the module's
            // equipment id and the repository also holds one for this position; otherwise the
            // stored bytes come back unchanged.
            if (_hwMgr.getTableManager().getDeviceProgramManager().getDeviceProgramMapWithEquipmentId()
                    .get(hwEqID) != null) {
                DeviceProgramRepository tmp = _hwMgr.getTableManager().getDeviceProgramManager();
                if (tmp != null && tmp.containsDeviceProgramForHardwareModule(rhs)) {
                    // get actual device program at current position
                    ProgramInterface deviceProgram = tmp.getDeviceProgram(rhs);
                    // Get SafeCRCIncludingLevel3
                    byte[] safeCRCIncludingLevel3bs = SubTable.TWO_ZERO_BYTES;
                    // The CRC that includes level 3 is filled only for the mB0 base module family
                    // and only when a signature is requested; in every other case two zero bytes
                    // are stored.
                    if (_hwMgr.getTableManager().is_mB0BaseModuleFamily() && includeSignature) {
                        // The output of shortToBytes is reversed, so the stored bytes are in the
                        // opposite order from what shortToBytes produces.
                        safeCRCIncludingLevel3bs =
                                ByteStreamUtils.reverseBytes(ByteStreamUtils.shortToBytes(deviceProgram.getSafeCRCIncludingLevel3()));
                    }
                    // Set SafeCRCIncludingLevel3
                    setSafeCRC(safeCRCIncludingLevel3bs);
                    // Set SafeCRCWithoutLevel3
                    setSafeCRCWithoutLevel3(ByteStreamUtils.reverseBytes(ByteStreamUtils.shortToBytes(deviceProgram.getSafeCRCExcludingLevel3())));
                }
            }
        } catch (DeviceProgramException e) {
            // The checked DeviceProgramException is rethrown unchecked, so this getter declares no
            // exceptions.
            throw new RuntimeException(e);
        }

        return _referenceTableBS;
    }

    public void setHardwareModuleManager(HardwareConfigManager hwMgr) {
        this._hwMgr = hwMgr;
    }

    public void setHardwarePosition(byte rhsModuleIndex) {
        // The index is passed through toRHSModuleIndex, so byte 0 keeps the same form that the
        // constructor wrote.
        setMBXHarewarePosition(MBXHardwareConfiguration.toRHSModuleIndex(rhsModuleIndex));
    }

    public void setProgramType(byte deviceProgramIndex) {
        // Overwrites byte 1, which the default entry fills with the SMART_CONFIG format id.
        this._referenceTableBS[PROGRAM_TYPE_INDEX] = deviceProgramIndex;
    }

    /**
     * sets the MBX position.
     *
     * @param hardwarePosition
     *         MBX hardware position
     */
    private void setMBXHarewarePosition(final byte hardwarePosition) {
        this._referenceTableBS[DEVICE_POSITION_INDEX] = hardwarePosition;
    }

    /**
     * gets the MBX hardware position.
     */

    public byte getMBXHarewarePosition() {

        return this._referenceTableBS[DEVICE_POSITION_INDEX];

    }

    /**
     * Sets the Safe CRC.
     *
     * @param safeCRCBS
     *         two bytes of the safe CRC
     */
    public void setSafeCRC(final byte[] safeCRCBS) {

        // Uses the first two bytes of the argument, which must hold at least two or an
        // ArrayIndexOutOfBoundsException is thrown.
        this._referenceTableBS[SAFE_CRC_INDEX] = safeCRCBS[0];
        this._referenceTableBS[SAFE_CRC_INDEX + 1] = safeCRCBS[1];

    }

    /**
     * Gets the Safe CRC.
     */
    public byte[] getSafeCRC() {

        return new byte[] { this._referenceTableBS[SAFE_CRC_INDEX], this._referenceTableBS[SAFE_CRC_INDEX + 1] };

    }

    /**
     * Sets the Safe CRC Without Level 3.
     *
     * @param safeCRCBS
     *         two bytes of the safe CRC without level 3
     */
    public void setSafeCRCWithoutLevel3(final byte[] safeCRCBS) {

        this._referenceTableBS[SAFE_CRC_WITHOUT_LEVEL3_INDEX] = safeCRCBS[0];
        this._referenceTableBS[SAFE_CRC_WITHOUT_LEVEL3_INDEX + 1] = safeCRCBS[1];

    }

    /**
     * Sets diagnostic word ids
     */
    public void setDiagWordIds(List<Integer> diagArray) {

        // Only the low eight bits of each of the first two ids are kept; for example, 300 is
        // stored as 44. The list must hold at least two entries.
        this._referenceTableBS[DIAG_WORD_ID_INDEX] = diagArray.get(0).byteValue();
        this._referenceTableBS[DIAG_WORD_ID_INDEX + 1] = diagArray.get(1).byteValue();

    }

    /**
     * Gets diagnostic word ids
     */
    public List<Integer> getDiagWordIds() {

        List<Integer> ids = Lists.newArrayList();
        // The byte is sign-extended, so a stored 0xF0 reads back as -16 rather than 240; only
        // values from 0 to 127 round-trip unchanged.
        ids.add((int) this._referenceTableBS[DIAG_WORD_ID_INDEX]);
        ids.add((int) this._referenceTableBS[DIAG_WORD_ID_INDEX + 1]);

        return ids;
    }

    /**
     * Sets the device program index.
     */
    public void setDeviceProgramIndex(byte deviceProgramTypeIndex) {

        // Writes byte 3, which holds 0xFF in the default entry; byte 2 keeps the
        // DEFAULT_DEVICE_PROGRAM_INDEX written by the constructor.
        this._referenceTableBS[FORMAT_ID_LENGTH_INDEX] = deviceProgramTypeIndex;

    }

}
