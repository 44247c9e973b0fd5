package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.connectedDevice;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

import java.util.Objects;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareEquipmentIDListManager;
import com.dravera.ie.mpnoz.gui.output.problem.ProjectValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.equipment.EquipmentConfig;
import com.dravera.ie.mpnoz.middleware.equipment.EquipmentUpdateTask;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backs the pit mode reader configuration dialog. Edits go into _readerGuiData and reach the
 * project's reader module only when process() runs an EquipmentUpdateTask.
 */
public class PitModeReaderConfigurationDialogController {
    private static final Logger logger = LoggerFactory
            .getLogger(PitModeReaderConfigurationDialogController.class);
    private HardwareConfiguration _hwInterface;

    /** the configured reader module of the project */
    private final PitModeReader _reader;

    /**
     * Editable copy of the reader's data shown in the dialog.
     */
    private final EquipmentConfig _readerGuiData;

    private PitModeReaderConfigurationDialogController() {
        _reader = null;
        _readerGuiData = null;
    }

    @SuppressWarnings("resource")
    public PitModeReaderConfigurationDialogController(final String equipmentId) {
        _hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
        HardwareModuleInfo hardwareModuleFromEquipmentId = _hwInterface
                .getHardwareModuleFromEquipmentId(equipmentId);
        // A module that is not a PitModeReader aborts construction with a ClassCastException whose
        // message names the actual class.
        if (hardwareModuleFromEquipmentId instanceof PitModeReader) {
            _reader = (PitModeReader) _hwInterface.getHardwareModuleFromEquipmentId(equipmentId);
        } else {
            String message = String.format(
                    "Module with equipment id=%s is not a PitModeReader but is %s", equipmentId,
                    hardwareModuleFromEquipmentId.getClass());
            throw new ClassCastException(message);
        }
        _readerGuiData = new EquipmentConfig(_reader.getEquipmentId(),
                _reader.getLocationDescription(), _reader.getModbusMasterConnection());
    }

    public String getEquipmentId() {
        return _readerGuiData.getEquipmentId();
    }

    public void setEquipmentId(String equipmentId) {
        _readerGuiData.setEquipmentId(equipmentId);
    }

    public String getLocationDescription() {
        return _readerGuiData.getLocationDescription();
    }

    public void setLocationDescription(final String locationDescription) {
        // The translation of the new text is updated by the EquipmentUpdateTask that process() runs.
        _readerGuiData.setLocationDescription(locationDescription);
    }

    public String getIPAddress() {
        return _readerGuiData.getIPAddress();
    }

    public int getTCPPort() {
        return _readerGuiData.getModbusMasterConnection().getTcpPort();
    }

    public void setIPAddress(final String ipAddress) {
        _readerGuiData.setIPAddress(ipAddress);
    }

    public void setTCPPort(int tcpPort) {
        _readerGuiData.getModbusMasterConnection().setTcpPort(tcpPort);
    }

    /**
     * Only the first data segment is read, and it must be a ModbusDataSegment. An empty segment
     * list makes get(0) throw.
     */
    public int getRemoteSource() {
        return (_readerGuiData.getModbusMasterConnection().getDataSegments()
                .get(0)).getRemoteSource();
    }

    public int getLocalDestination() {
        return (_readerGuiData.getModbusMasterConnection().getDataSegments()
                .get(0)).getLocalDestination();
    }

    public int getReadSize() {
        return (_readerGuiData.getModbusMasterConnection().getDataSegments()
                .get(0)).getReadSize();
    }

    @SuppressWarnings("resource")
    public boolean process() {
        logger.debug("Processing change of PitmodeReaderConfiguration controller data: "
                + _readerGuiData);
        // The command gets a new EquipmentConfig built from the edited data, not the instance
        // this controller keeps editing.
        final EquipmentUpdateTask updateTask = new EquipmentUpdateTask(_reader,
                new EquipmentConfig(_readerGuiData));

        // Returns whatever executeCommand reports, so the caller learns whether the update was
        // applied.
        return _hwInterface.executeCommand(updateTask);
    }

    /**
     * Ensure that the IP address of the reader is different to all other IP
     * addresses in the project
     */
    public ValidationError isIPAddressUnique(String ipAddress) {
        for (final HardwareModule2 module : _hwInterface
                .getModulesWithIPAddress()) {
            // The reader's own entry is skipped by comparing against the reader's stored equipment
            // id. Objects.equals lets a null id match only another null.
            if (!Objects.equals(module.getEquipmentId(), _reader.getEquipmentId())) {

                // Returns on the first module with the same address. A null result means no other
                // module uses it.
                if (((EthernetHardwareModule) module).getIPAddress().equals(ipAddress)) {
                    return new ValidationError(MPNOZResourceManager.instance()
                            .getResourceString("GRP_PIT-MODE-FEATURE_DUPLICATE_IP_ADDRESS"));
                }
            }
        }
        return null;
    }

    /**
     * Reject the broadcast and the all-zero IP address
     */
    public ValidationError isIPAddressBroadcastOrAllZeroAddress(String address) {
        // This is an exact text match, so only these two literal strings are rejected.
        if ("255.255.255.255".equals(address) || "0.0.0.0".equals(address)) {
            return new ValidationError(
                    MPNOZResourceManager.instance().getResourceString(
                            "GRP_PIT-MODE-FEATURE_CANNOT_USE_THIS_ADDRESS"));
        }
        return null;
    }

    /**
     * Ensure that the IP address of the reader belongs to the same subnet as
     * the base module
     */
    public ValidationError isIPAddressSubnetDifferentFromBaseModule(String ipAddress) {
        if (!ProjectValidator.validatePitModeReaderSubnet(ipAddress)) {
            return new ValidationError(ProjectValidator.getIncorrectSubnetMessage(ipAddress,
                    getEquipmentId(),
                    "GRP_PIT-MODE-FEATURE_CONFIGURATION_DIALOG_IP_ADDRESS_SUBNET_IS_DIFFERENT_TO_BASE_MODULES_SUBNET"));
        }
        return null;
    }

    public ValidationError isEquipmentIDUnique(String equipmentID) {
        return HardwareEquipmentIDListManager.getInstance().validateEquipmentIDTextEntered(
                equipmentID, false);
    }

    /**
     * Check that the TCP port text is not empty.
     */
    public ValidationError isTCPPort(String tcpPort) {
        // A null text passes, and only the empty string is rejected. Nothing here checks that the
        // text is numeric or in port range.
        if (tcpPort != null) {
            if (tcpPort.length() == 0) {
                return new ValidationError(MPNOZResourceManager.instance()
                        .getResourceString("GRP_PIT-MODE-FEATURE_TCP_PORT_MUST_HAVE_A_VALUE"));
            }
        }
        return null;
    }
}
