/*
 * Answers queries about analog input modules for a hardware configuration: which modules still
 * have a free input, whether an analog block fits for a receiver type, and which input channels to
 * hand out next. Modules come either from the superclass's complete module list or from the
 * left-hand-side modules of _listSupport. Each query filters them by type and reads the module's
 * config data as an AnalogInputConfig. The constructors pass the layout and byte tables straight
 * to the superclass.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

public class AnalogModuleConfiguration extends HardwareConfigurationManager {
    
    private static final long serialVersionUID = 2884792538073000385L;

    public AnalogModuleConfiguration(final ProgramTableManager layout) {
        super(layout);
    }
    
    public AnalogModuleConfiguration(final ProgramTableManager layout, final byte[] uStatusBlockIndex,
            final byte[] uStatusBlockPosition, final byte[] outiIoIndex, final byte[] outiIoPosition,
            final byte[][] wordTable, final byte[] softwareMarkerIndex, final byte[] softwareMarkerPosition,
            final byte[] hardwareTable) {
        super(layout, uStatusBlockIndex, uStatusBlockPosition, outiIoIndex, outiIoPosition, wordTable,
            softwareMarkerIndex, softwareMarkerPosition, hardwareTable);
    }

    @Override
    public BaseModuleConfiguration createBaseModuleConfigurationDataManager(final byte[] baseModuleConfig) {
        // The new base configuration receives this manager along with the raw config bytes.
        return new LhsModuleConfig(this, baseModuleConfig);
    }

    @Override
    public List<String> getAvailableAnalogModulesForAnalogBlocks() {
        List<HardwareModule2> completeModulesList = getCompleteModulesList();
        List<String> analogIO = new ArrayList<String>();
        for (HardwareModule2 module : completeModulesList) {
            if (module instanceof AnalogInputModule) {
                AnalogInputConfig analogInputModuleConfig = (AnalogInputConfig) module.getConfigData();
                // A module is listed when its config exists and not both inputs are used, so a
                // module with only one free input still counts.
                if ((analogInputModuleConfig != null) && !analogInputModuleConfig.areBothInputsUsed()) {
                    analogIO.add(module.getEquipmentId());
                }
            }
        }
        return analogIO;
    }

    @Override
    public int getMaximumAssignmentListSize() {
        return -1;
    }

    @Override
    public boolean containsUnlimitedAssignmentListSize() {
        // An empty list is passed to the hardware interface, and only the returned size is used.
        ArrayList<IAssignment> extendedIOModuleList = new ArrayList<IAssignment>();
        int assignmentListSize = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
            .getAssignmentListSize(extendedIOModuleList);
        // The limit is strict: a size of 50000 gives false and 50001 gives true.
        if (assignmentListSize > 50000) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAnalogInputAvailable(final byte receiverType) {
        // Only left-hand-side modules are searched; the first module with room for the receiver
        // type ends the loop with true, and an empty list gives false.
        for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
            if (module instanceof AnalogInputModule) {
                AnalogInputModule analogInputModule = (AnalogInputModule) module;
                AnalogInputConfig analogInputModuleConfig = (AnalogInputConfig) analogInputModule.getConfigData();
                if (analogInputModuleConfig.hasRoomToAddAnalogBlock(receiverType)) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public List<String> getNextAvailableAnalogInputs(final byte receiverType) {
        // The search stops at the first module that fits, so at most two names are returned. For
        // receiver type 1 and a first module with equipment id M whose input zero is used but
        // input one is free, the result is just M.i1.
        List<String> analogInputTypes = Lists.newArrayList();
        for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {

            if (module instanceof AnalogInputModule) {
                String virtxtIos = module.getEquipmentId();
                AnalogInputConfig analogInputModuleConfig = (AnalogInputConfig) module.getConfigData();
                // With receiver type 2, a module without both inputs free is skipped. A module
                // with both inputs used is skipped too, and the search goes on.
                if ((receiverType == 2)
                    && (analogInputModuleConfig.areBothInputsFree())) {
                    analogInputTypes.add(virtxtIos.concat(".i0"));
                    analogInputTypes.add(virtxtIos.concat(".i1"));
                    return analogInputTypes;
                } else if (receiverType == 2) {
                    continue;
                } else if (!analogInputModuleConfig.isInputZeroUsed()) {
                    analogInputTypes.add(virtxtIos.concat(".i0"));
                    return analogInputTypes;
                } else if (!analogInputModuleConfig.isInputOneUsed()) {
                    analogInputTypes.add(virtxtIos.concat(".i1"));
                    return analogInputTypes;
                }

            }
        }

        // Reached only when no module matched, so the list is empty.
        return analogInputTypes;
    }

    @Override
    public List<ReusableInputProvider> getAnalogModules() {
        List<ReusableInputProvider> analogInputModules = Lists.newArrayList();
        List<HardwareModule2> completeList = getCompleteModulesList();
        for (HardwareModule2 module : completeList) {
            // Filtering is by the ReusableInputProvider type rather than AnalogInputModule, so
            // every module implementing it is returned.
            if (module instanceof ReusableInputProvider) {
                analogInputModules.add((ReusableInputProvider) module);
            }
        }
        return analogInputModules;
    }
    
    
}
