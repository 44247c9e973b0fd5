/*
 * Lays out, resets, migrates and validates the configuration bytes of a two-axis speed monitor on
 * top of SpeedMonitorV2Configuration. With two-byte defaults, the image is a four-byte header
 * followed by two 27-byte axis blocks starting at offsets 4 and 31. Each block holds the module's
 * hardware ID, an axis number, a sensor type, a zero byte, nine two-byte frequency slots, an
 * AXIS_DEFAULT_BYTES_X pair and three zero bytes. createDefaultConfigurationData builds this
 * image, the reset methods rewrite one block in place, and setInactivation marks one slot per
 * axis. checkSpeedMonitorConsistency reads the image back through getConfigurationByteStream and
 * returns false at the first hard failure.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * MS3P configuration data.
 *
 */
public class SpeedMonitorMs3pConfigurationData extends SpeedMonitorV2Configuration {

    private static final long serialVersionUID = -6719566310151400512L;
    private static final Logger LOGGER = LoggerFactory.getLogger(SpeedMonitorMs3pConfigurationData.class);

    public SpeedMonitorMs3pConfigurationData(final HardwareConfigManager configurationManager,
                                             final byte[] moduleConfigurationData, final int modulePosition) {

        super(configurationManager, moduleConfigurationData, modulePosition);

    }

    @Override
    public byte[] createDefaultConfigurationData() {

        final ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();

        // Fetched once, so both axis blocks carry the same hardware ID.
        byte hardwareModuleIDFromPosition = getHardwareModuleIdFromPosition();

        // write(int) keeps only the low eight bits, so -103 is stored as 0x99; these four bytes
        // form the header before axis 1 at offset 4.
        byteArrOutputStream.write(-103);
        byteArrOutputStream.write(2);
        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0);

        // The axis 1 block starts here at offset 4, with the hardware ID followed by axis number
        // 0, sensor type 0xFF and a zero.
        byteArrOutputStream.write(hardwareModuleIDFromPosition);

        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0xFF);    //Sensor type axis -1
        byteArrOutputStream.write(0);

        // The nine slots occupy offsets 8 to 25; later code reads n1 at 8 and 9, the inactivation
        // marker at 22 and 23, and standstill at 24 and 25.
        for (int i = 1; i <= 9; i++) {
            byteArrOutputStream.write(AXIS_DEFAULT_BYTES_A,0,AXIS_DEFAULT_BYTES_A.length); // frequencies
        }

        // Fills offsets 26 and 27, and the three zeros after it fill 28 to 30, which ends axis 1
        // so that axis 2 starts at 31 (4 + 4 + 18 + 2 + 3).
        byteArrOutputStream.write(AXIS_DEFAULT_BYTES_X,0,AXIS_DEFAULT_BYTES_X.length);
        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0);

        // The axis 2 block repeats the layout at offset 31, with axis number 1 at 32 and the
        // sensor type at 33.
        byteArrOutputStream.write(hardwareModuleIDFromPosition);

        byteArrOutputStream.write(1);  // Axis Number 2
        byteArrOutputStream.write(0xFF); //Sensor type axis -1
        byteArrOutputStream.write(0);


        // The axis 2 frequency slots occupy offsets 35 to 52.
        for (int i = 1; i <= 9; i++) {
            byteArrOutputStream.write(AXIS_DEFAULT_BYTES_A,0,AXIS_DEFAULT_BYTES_A.length); // frequencies
        }
        byteArrOutputStream.write(AXIS_DEFAULT_BYTES_X,0,AXIS_DEFAULT_BYTES_X.length);

        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0);
        byteArrOutputStream.write(0);

        // With two-byte defaults the result is 58 bytes, which is 4 + 27 + 27.
        return byteArrOutputStream.toByteArray();

    }

    @Override
    public AxisConfiguration convertToVersion(final HardwareConfigManager configurationManager, final int toversion,
                                              final byte moduleSlotId) {

        // The slot id is widened to int here and narrowed back to a byte for the ModulePosition.
        final int modulePosition = moduleSlotId;
        // Asks the module at this slot which speed-monitor family the target version belongs to.
        // For MS3P the existing bytes are kept and only the hardware IDs are refreshed; for any
        // other family the parent conversion applies.
        if (((AbstractVersionManager) configurationManager
                .getHardwareModuleFromPosition(new ModulePosition((byte) modulePosition, ModuleCategory.RIGHT_HAND_SIDE))
                .getVersionInformationManager().getVersionManagerForVersion(toversion))
                .getSpeedMonitorType() == ModuleFamily.MS3P_FAMILY) {
            setMs3pSpecificConfigurationData();
            return this;
        }

        // if not , follow default behavior
        return super.convertToVersion(configurationManager, toversion, moduleSlotId);
    }

    @Override
    public void setInactivation(byte axisNr) {

        // Only axis numbers 0 and 1 are handled, and any other value changes nothing; the marker
        // goes into the eighth frequency slot of the axis (8 + 7 × 2 = 22, and 35 + 7 × 2 = 49).
        if (axisNr == 0) {
            // inactivation ring of (index: 22)
        	getConfigurationData()[22] = AXIS_DEFAULT_BYTES_BB[0]; 
        	getConfigurationData()[23] = AXIS_DEFAULT_BYTES_BB[1]; 
        } else if (axisNr == 1) {
            // inactivation ring of (index: 49)
        	getConfigurationData()[49] = AXIS_DEFAULT_BYTES_BB[0]; 
        	getConfigurationData()[50] = AXIS_DEFAULT_BYTES_BB[1];
        }

    }

    @Override
    public boolean getInactivation(byte axisNr) {

        // Returns true only when both marker bytes of the requested axis match
        // AXIS_DEFAULT_BYTES_BB; a single matching byte, or an axis other than 0 or 1, gives
        // false.
        if (axisNr == 0 && getConfigurationData()[22] == AXIS_DEFAULT_BYTES_BB[0] && 
        		getConfigurationData()[23] == AXIS_DEFAULT_BYTES_BB[1]) {

            return true;

        } else if (axisNr == 1 && getConfigurationData()[49] == AXIS_DEFAULT_BYTES_BB[0] && 
        		getConfigurationData()[50] == AXIS_DEFAULT_BYTES_BB[1]) {

            return true;

        }
        return false;
    }

    @Override
    public void resetAxisOneData() {
    	
        // Rewrites offsets 4 to 30 in place with the values that createDefaultConfigurationData
        // uses. This also replaces an inactivation marker at 22 and 23 with AXIS_DEFAULT_BYTES_A,
        // and the post-increments leave index at 31.
        int index = 4;
        
    	byte[] wData = getConfigurationData(); 
    	
    	wData[index++] = getHardwareModuleIdFromPosition();
    	wData[index++] = 0;
        wData[index++] = (byte) 0xFF;
        wData[index++] = 0;
        
        for (int i = 1; i <= 9; i++) {
        	wData[index++] = AXIS_DEFAULT_BYTES_A[0]; // frequencies
        	wData[index++] = AXIS_DEFAULT_BYTES_A[1]; // frequencies
        }

        wData[index++] = AXIS_DEFAULT_BYTES_X[0];
        wData[index++] = AXIS_DEFAULT_BYTES_X[1];

        wData[index++] = 0;
        wData[index++] = 0;
        wData[index++] = 0;

    }

    @Override
    public void resetAxisTwoData() {
        
    	// Does the same rewrite for axis 2 over offsets 31 to 57, which clears the marker at 49
    	// and 50; the array must hold at least 58 bytes.
    	int index = 31;
    	
    	byte[] wData = getConfigurationData(); 
    	
    	wData[index++] = getHardwareModuleIdFromPosition();
    	wData[index++] = 1;
        wData[index++] = (byte) 0xFF;
        wData[index++] = 0;

        for (int i = 1; i <=9; i++) {
        	wData[index++] = AXIS_DEFAULT_BYTES_A[0];
        	wData[index++] = AXIS_DEFAULT_BYTES_A[1];
        }

        wData[index++] = AXIS_DEFAULT_BYTES_X[0];
        wData[index++] = AXIS_DEFAULT_BYTES_X[1];

        wData[index++] = 0;
        wData[index++] = 0;
        wData[index++] = 0;

    }

    @Override
    public byte getConfigurationDataVersion() {

        return 3;

    }

    /**
     * Sets MS3P specific configuration data.
     */
    public void setMs3pSpecificConfigurationData() {
    	
    	byte[] wData = getConfigurationData();
    	
        // Only the two hardware-ID bytes change; frequencies, sensor types and inactivation
        // markers keep their current values.
        byte hardwareModuleIDFromPosition = getHardwareModuleIdFromPosition();

        wData[4] = hardwareModuleIDFromPosition; // value is same for axis 1 and 2
        wData[31] = hardwareModuleIDFromPosition; // value is same for axis 1 and 2

    }

    @Override
    public byte[] getRealConfigDataByteArray() {
        // Returns the field itself, so writes through the result change this configuration.
        return this.moduleConfigurationData;
    }

    /**
     * Checks if Ms3p Configuration is consistent.
     */
    @Override
    public boolean checkSpeedMonitorConsistency() {
        // The checks here run only after the parent checks pass; if the parent fails, this method
        // returns false without adding a message of its own.
        if (super.checkSpeedMonitorConsistency()) {
            String logString = new String("[SpeedMonitorMs3pConfigurationDataManager:checkSpeedMonitorConsistency] " +
                    "Ms3p HW at position: " + this.getModulePositionWrapper() + ". Problem :");
            // get Configuration Data
            byte[] wConfigurationData = this.getConfigurationByteStream(true);

            // check the consistency between reality and actual configuration
            // check that the hardware IDs of axis 1 and 2 are valid
            if (!(wConfigurationData[4] == (byte) 104 || wConfigurationData[4] == (byte) 100)) {
                // Both 104 and 100 are accepted at offset 4; any other value fails with this
                // message.
                String wMessage = logString + " Axis 1 hardwareID should be : 104 but the value at index : 4" +
                        " is: " + wConfigurationData[4];

                // Each hard failure follows the same pattern: it passes the message to the table
                // manager, logs it as an error with a marker, prints it and returns false.
                this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                System.out.println("Failure 1 : " + wMessage);
                return false;
            }else if (!(wConfigurationData[31] == (byte) 104 || wConfigurationData[31] == (byte) 100)) {
                String wMessage = logString + " Axis 2 hardwareID should be : 104 but the value at index : 31" +
                        " is: " + wConfigurationData[31];

                this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                System.out.println("Failure 2 : " + wMessage);
                return false;
            } else if (this.isAxisOneConfigured()) { // handling for axis 1
                // sensor type should be 0 i.e incremental encoder
                if (!(wConfigurationData[6] == 0)) {
                    // A configured axis 1 must use sensor type 0, the incremental encoder.
                    String wMessage = logString
                            + " Axis 1 sensor type should be incremental encoder, but it's not. Value at index : 6"
                            + " is: " + wConfigurationData[6];
                    this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                    System.out.println("Failure 3 : " + wMessage);
                    return false;
                } else if (ByteStreamUtils.bytesEqualNullSafe(new byte[]{wConfigurationData[8], wConfigurationData[9]},
                        AXIS_DEFAULT_BYTES_A)) {
                    // n1 should not be default
                    logString = logString + " Axis 1 is configured so n1 should not be default but it is."
                            + " " + "Value at index : 8 is: " + wConfigurationData[8] + " " + "and at index: " + 9 + " is: " 
                            + wConfigurationData[9];
                    // A default n1 pair at 8 and 9 is only reported. The text is appended to
                    // logString and false is not returned, so checking continues, and any later
                    // message in this call that is built from logString starts with this warning.
                    this.hardwareModuleManager.getTableManager().setMessage(logString);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), logString);
                    System.out.println("Failure 4 : " + logString);
                }
                // A default standstill pair at 24 and 25 is reported in the same non-fatal way and
                // also adds to logString.
                if (ByteStreamUtils.bytesEqualNullSafe(
                        new byte[]{wConfigurationData[24], wConfigurationData[25]}, AXIS_DEFAULT_BYTES_A)) {
                    logString += " Axis 1 is configured so standstill should not be default but it is."
                            + " Value at index : 24 is: " + wConfigurationData[24] + " and at index: "
                            + 25 + " is: " + wConfigurationData[25];
                    this.hardwareModuleManager.getTableManager().setMessage(logString);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), logString);
                    System.out.println("Failure 5 : " + logString);
                }
                // inactivation
                if (this.getInactivation((byte) 0)) {
                    if (!(wConfigurationData[22] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] && 
                    		wConfigurationData[23] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1])) {
                        String wMessage = logString + " Axis 1, has been inactivated so values at index: "
                                + "22 and : 23 should be : " + AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] + " " + 
                                "but the values are: " + wConfigurationData[22] + " " +
                                "and " + wConfigurationData[23];

                        this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                        LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                        System.out.println("Failure 5 : " + wMessage);
                        return false;
                    }
                } else {

                    // When the axis is not inactivated, a single marker byte equal to its
                    // AXIS_DEFAULT_BYTES_BB counterpart is already a failure; for example, 22
                    // matching while 23 differs still fails.
                    if (wConfigurationData[22] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] || 
                    		wConfigurationData[23] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {
                        String wMessage = logString + " Axis 1, has not been inactivated so "
                                + "values at index: 22 and : 23 should not be :" + AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
                                + " but the values are: " + wConfigurationData[22] + " and "
                                + wConfigurationData[23];
                        this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                        LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                        System.out.println("Failure 6 : " + wMessage);
                        return false;
                    }
                }
            } else { // axis 1 is inactive
                // An unconfigured axis 1 must keep sensor type 0xFF and default frequencies.
                if (!(wConfigurationData[6] == (byte) 0xFF)) {
                    String wMessage = logString
                            + " Axis 1 is not configured so sensor type should be default,"
                            + " but it's not. Value at index : 6" + " is: " + wConfigurationData[6];
                    this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                    System.out.println("Failure 7 : " + wMessage);
                    return false;
                } else {

                    // Checks the pairs starting at 8, 10 and so on up to 22, which is eight pairs
                    // covering offsets 8 to 23; the standstill pair at 24 and 25 is not checked
                    // here.
                    for (int wFreqStartIndex = 8; wFreqStartIndex < 8 + 16; wFreqStartIndex += 2) {

                        if (!ByteStreamUtils.bytesEqualNullSafe(
                                new byte[]{wConfigurationData[wFreqStartIndex],
                                        wConfigurationData[wFreqStartIndex + 1]}, AXIS_DEFAULT_BYTES_A)) {
                            String wMessage = logString
                                    + " Axis 1 is not configured so frequencies should be default,"
                                    + " but they are not. Value at index : " + wFreqStartIndex
                                    + " is: " + wConfigurationData[wFreqStartIndex] + " and " + "at index: "
                                    + (wFreqStartIndex + 1) + " is: "
                                    + wConfigurationData[wFreqStartIndex + 1];

                            this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                            System.out.println("Failure 8 : " + wMessage);
                            return false;
                        }

                    }

                }

            }
            // handling for axis 2
            if (this.isAxisTwoConfigured()) {

                // sensor type should be 0 i.e incremental encoder
                if (!(wConfigurationData[33] == 0)) {
                    // The axis 2 rules mirror those of axis 1 shifted by 27: sensor type at 33, n1
                    // at 35 and 36, the marker at 49 and 50, and standstill at 51 and 52.
                    String wMessage = logString
                            + " Axis 2 sensor type should be incremental encoder, but it's not."
                            + " Value at index : 33" + " is: " + wConfigurationData[33];

                    this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                    System.out.println("Failure 9 : " + wMessage);
                    return false;
                } else if (ByteStreamUtils.bytesEqualNullSafe(
                        new byte[]{wConfigurationData[35], wConfigurationData[36]}, AXIS_DEFAULT_BYTES_A)) {

                    // This warning is non-fatal like those for axis 1, and logString may already
                    // carry axis 1 warnings at this point.
                    logString += " Axis 2 is configured so n1 should not be default but it is."
                            + " Value at index : 35 is: " + wConfigurationData[35] + " and at index: "
                            + 36 + " is: " + wConfigurationData[36];
                    this.hardwareModuleManager.getTableManager().setMessage(logString);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), logString);
                    System.out.println("Failure 10 : " + logString);
                }
                if (ByteStreamUtils.bytesEqualNullSafe(
                        new byte[]{wConfigurationData[51], wConfigurationData[52]}, AXIS_DEFAULT_BYTES_A)) {
                    logString += " Axis 2 is configured so standstill should not be default but it is."
                            + " Value at index : 51 is: " + wConfigurationData[51] + " and at index: "
                            + 52 + " is: " + wConfigurationData[52];
                    // As with axis 1, this warning is appended and checking continues to the
                    // inactivation test.
                    this.hardwareModuleManager.getTableManager().setMessage(logString);
                    LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), logString);
                    System.out.println("Failure 11 : " + logString);
                }
                if (this.getInactivation((byte) 1)) {
                    if (!(wConfigurationData[49] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] && 
                    wConfigurationData[50] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1])) {

                        String wMessage = logString + " Axis 2, has been inactivated so values at index:"
                                + " 49 and : 50 should be : " + AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] + " but the values are:"
                                + " " + wConfigurationData[49] + " and " + wConfigurationData[50];

                        this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                        LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                        System.out.println("Failure 12 : " + wMessage);
                        return false;
                    }
                } else {
                    if (wConfigurationData[49] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] || 
                    		wConfigurationData[50] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {
                        // Fails as soon as either marker byte of axis 2 equals its
                        // AXIS_DEFAULT_BYTES_BB counterpart.
                        String wMessage = logString + " Axis 2, has not been inactivated so values "
                                + "at index: 49 and : 50 should not be :" 
                                + AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0] + " but the values are: "
                                + wConfigurationData[49] + " and " + wConfigurationData[50];
                        this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                        LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), wMessage);
                        System.out.println("Failure 13 : " + wMessage);
                        return false;
                    }

                }

            } else { // axis 2 is not configured
                // An unconfigured axis 2 needs the same defaults as axis 1; its failures are
                // logged under a different marker from the rest of the method.
                if (!(wConfigurationData[33] == (byte) 0xFF)) {
                    String wMessage = logString
                            + " Axis 2 is not configured so sensor type should be default,"
                            + " but it's not. Value at index : 33" + " is: " + wConfigurationData[33];

                    this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                    LOGGER.error(MarkerFactory.getMarker("FATAL"), wMessage);
                    System.out.println("Failure 14 : " + wMessage);
                    return false;
                } else {

                    // The pairs start at 35, 37 and so on up to 49, covering offsets 35 to 50.
                    for (int wFreqStartIndex = 35; wFreqStartIndex < 35 + 16; wFreqStartIndex += 2) {

                        if (!ByteStreamUtils.bytesEqualNullSafe(
                                new byte[]{wConfigurationData[wFreqStartIndex],
                                        wConfigurationData[wFreqStartIndex + 1]}, AXIS_DEFAULT_BYTES_A)) {
                            String wMessage = logString + " Axis 2 is not configured"
                                    + " so frequencies should be default, but they are not."
                                    + " Value at index : " + wFreqStartIndex + " is: "
                                    + wConfigurationData[wFreqStartIndex] + " and " + "at index: "
                                    + (wFreqStartIndex + 1) + " is: "
                                    + wConfigurationData[wFreqStartIndex + 1];

                            this.hardwareModuleManager.getTableManager().setMessage(wMessage);
                            LOGGER.error(MarkerFactory.getMarker("FATAL"), wMessage);
                            System.out.println("Failure 15 : " + wMessage);
                            return false;
                        }

                    }
                }

            }

            // Reached when no hard failure occurred, even if n1 or standstill warnings were
            // recorded above.
            return true;

        }

        return false;

    }

    /**
     * Returns the ID that the manager reports for this module's position; it is written to offsets
     * 4 and 31 by the default builder, the resets and setMs3pSpecificConfigurationData.
     */
    byte getHardwareModuleIdFromPosition() {
        return this.getHardwareModuleManager().getHardwareIDFromPosition(this.getModulePositionWrapper());
    }
}
