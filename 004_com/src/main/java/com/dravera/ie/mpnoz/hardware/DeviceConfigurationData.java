/*
 * Builds, edits and checksums the raw byte image of a device configuration kept in the inherited
 * moduleConfigurationData array. createDefaultConfigurationData joins the ConfigurationDefaults
 * constants into a fresh stream. setConfigurationDataBS installs a copy of a stream and records
 * its length, and getConfigurationByteStream later returns a copy of that many bytes. Each field
 * setter overwrites a fixed offset of the live array in place and echoes the bytes through
 * ByteStreamUtils.printByteStream, so the array must already be long enough for that offset.
 * setCRC must run after the fields from offset 7 to 376 are final, because it hashes exactly that
 * range into offsets 377 and 378.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.common.util.CRC;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class DeviceConfigurationData extends AbstractModuleConfiguration implements ConfigurationDefaults {

    private static final long serialVersionUID = -3612668723976216299L;
    @SuppressWarnings("unused")
    Logger _logger = LoggerFactory.getLogger(DeviceConfigurationData.class);

    /**
     * Creates a new DeviceConfigurationData object.
     *
     * @param moduleConfigurationData
     *         Configuration data of module to be handled
     */
    protected DeviceConfigurationData(final HardwareConfigManager hwMgr, final byte[] moduleConfigurationData,
                                      final ModulePosition modulePosition) {

        super(hwMgr, moduleConfigurationData, modulePosition);

    }

    /**
     * Create Default Device Configuration Data
     *
     * @return byte stream
     */
    @Override
    public byte[] createDefaultConfigurationData() {

        // The order of the writes is the order of the bytes in the result; the literal zero writes
        // each add a single zero byte between constant groups.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(DEFAULT_DATA_LENGTH_BYTES);   // Data Length

            baos.write(DEFAULT_HW_VERSION_BYTES);
            baos.write(DEFAULT_FW_VERSION_BYTES);
            baos.write(0);

            baos.write(DEFAULT_PDOS_SIGNATURE_BYTES);
            baos.write(0);

            baos.write(DEFAULT_CYCLE_TIME_BYTES);
            baos.write(DEFAULT_BUSMASTER_CONFIG_BYTES);
            baos.write(DEFAULT_SID_LIST_BYTES);
            baos.write(DEFAULT_CONNECTION_MAP_BYTES);
            baos.write(DEFAULT_BIT_CHOICE_BYTES);
            baos.write(0);

            // The CRC is written here as a stored constant and is not computed from the bytes
            // before it.
            baos.write(DEFAULT_CONFIGURATION_CRC_BYTES);

        } catch (final IOException e) {

            // ByteArrayOutputStream.write(byte[]) is inherited from OutputStream, which declares
            // IOException, so this catch is required; on that path the caller receives the shared
            // empty array instead of a partial stream.
            e.printStackTrace();
            return ByteStreamUtils.EMPTY_BYTES;

        }

        return baos.toByteArray();

    }

    @Override
    public boolean verifyConfigurationConsistency(final HardwareModule2 correspondingHwModule) {

        // Accepts every module without inspecting it, so this class never reports a consistency
        // problem.
        return true;

    }


    /**
     * Sets this configuration to the byte stream given.
     *
     * @param configurationBS
     *         new configuration data, may be null
     */
    @Override
    public void setConfigurationDataBS(final byte[] configurationBS) {

        // A null stream becomes the empty array with a used length of zero, so
        // getConfigurationByteStream then returns EMPTY_BYTES.
        if (configurationBS == null) {

            this.moduleConfigurationData = ByteStreamUtils.EMPTY_BYTES;
            lengthOfConfigurationBytesUsed = 0;

        } else {

            // copy them locally
            this.moduleConfigurationData = Arrays.copyOf(configurationBS, configurationBS.length);
            // The used length matches the copied array exactly; for example, a 379-byte stream
            // gives 379.
            lengthOfConfigurationBytesUsed = configurationBS.length;

        }

    }

    /**
     * Gets the configuration data of this module as byte stream.
     *
     * @return configuration data. If no configuration data is available, an empty byte array is returned.
     */
    @Override
    public byte[] getConfigurationByteStream(final boolean correctSignature) {

        // The result is sized by lengthOfConfigurationBytesUsed, not by the array length, so only
        // the bytes last installed are copied; the enhanced for serves only to count that many
        // positions.
        final byte[] configurationData = new byte[lengthOfConfigurationBytesUsed];

        // copy data without corrupting module config data
        int byteIndex = 0;
        for (final byte configData : configurationData) {
            configurationData[byteIndex] = this.moduleConfigurationData[byteIndex];
            byteIndex++;

        }

        // A zero-length result is replaced by the shared EMPTY_BYTES instance, so every empty
        // configuration yields that same object.
        return configurationData.length != 0 ? configurationData : ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Copies the argument from offset 0 onward for its full length and always returns true; a
     * longer argument runs on into the following fields.
     */
    public boolean setDataLength(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("Data Length", wC);
        int byteIndex = 0;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
        return true;
    }

    /**
     * Same copy pattern starting at offset 2; for example, a two-byte argument fills offsets 2 and
     * 3.
     */
    public boolean setHWVersion(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("HW Version", wC);
        int byteIndex = 2;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
        return true;
    }

    /**
     * Same copy pattern starting at offset 4.
     */
    public boolean setFWVersion(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("FW Version", wC);
        int byteIndex = 4;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
        return true;
    }

    /**
     * Stores a single byte at offset 6.
     */
    public void setNumberOfDevices(final byte wP) {
        byte wC = wP;
        ByteStreamUtils.printByteStream("Number Of Devices", new byte[]{wC});

        int byteIndex = 6;
        this.moduleConfigurationData[byteIndex] = wC;
    }


    /**
     * Offset 7 is also where the setCRC range begins, so a change here leaves the stored CRC stale
     * until setCRC runs again.
     */
    public void setPdosSignature(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("PDOs Signitures", wC);
        int byteIndex = 7;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }

    /**
     * Stores a single byte at offset 39, which sits just before the cycle time.
     */
    public void setBusMaster(final byte wP) {
        byte wC = wP;
        ByteStreamUtils.printByteStream("Bus Master", new byte[]{wC});

        int byteIndex = 39;
        this.moduleConfigurationData[byteIndex] = wC;
    }

    /**
     * Copies starting at offset 40.
     */
    public void setCycleTime(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("cycleTime", wC);
        int byteIndex = 40;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }

    /**
     * Copies starting at offset 44.
     */
    public void setBusMasterConfig(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("busMasterConfig", wC);
        int byteIndex = 44;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }

    /**
     * Copies starting at offset 56.
     */
    public void setSidList(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("SID List", wC);
        int byteIndex = 56;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }

    /**
     * Copies starting at offset 120.
     */
    public void setBitChoice(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("bitChoice", wC);
        int byteIndex = 120;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }

    /**
     * Offset 376 is the last byte that setCRC includes in its checksum.
     */
    public void setOwnDeviceNumber(final byte wP) {
        byte wC = wP;
        ByteStreamUtils.printByteStream("Own Device Number", new byte[]{wC});

        int byteIndex = 376;
        this.moduleConfigurationData[byteIndex] = wC;
    }

    /**
     * Recomputes the checksum over offsets 7 to 376 and stores it at offsets 377 and 378; the
     * array must hold at least 379 bytes.
     */
    public void setCRC() {

        // The end index of copyOfRange is exclusive, so this takes offsets 7 through 376, which is
        // 370 bytes.
        byte[] wC = Arrays.copyOfRange(this.moduleConfigurationData, 7, 377);

        CRC crc = new CRC(wC, wC.length);
        wC = crc.generateCRC(wC, wC.length);
        // Keeps the first two bytes of the generated result; Arrays.copyOf would pad with zeros if
        // the result were shorter.
        wC = Arrays.copyOf(wC, 2);
        int crcIndex = 0;
        // The two bytes go to 377 and then 378, in the order the generator returned them.
        for (int byteIndex = 377; byteIndex <= 378; byteIndex++) {

            this.moduleConfigurationData[byteIndex] = wC[crcIndex];
            crcIndex++;

        }

        ByteStreamUtils.printByteStream("crc", wC);

    }

    public String getCRC() {
        byte[] crc = Arrays.copyOfRange(this.moduleConfigurationData, 377, 379);
        // Reads the stored pair as an unsigned 16-bit value and prints it in upper-case hex
        // without leading zeros; for example, 0x0ABC gives "ABC".
        return Integer.toHexString(ByteStreamUtils.bytesToUnsignedShort(crc[0], crc[1])).toUpperCase();
    }

    /**
     * Copies starting at offset 88, which lies between the SID list at 56 and the bit choice at
     * 120.
     */
    public void setConnectionMap(final byte[] wP) {
        byte[] wC = wP;
        ByteStreamUtils.printByteStream("parseConnectionMap", wC);
        int byteIndex = 88;
        for (final byte configData : wC) {
            this.moduleConfigurationData[byteIndex] = configData;
            byteIndex++;
        }
    }


}
