/*
 * Deploys a program to a hardware module position by storing it in a DeviceProgramRepository and
 * then reading that position back. The constructor is private, so the static create method is the
 * only way to get an instance.
 */
package com.dravera.ie.mpnoz.middleware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the interface DeviceProgramDeployer
 */
public class DeviceProgramDeployerImpl implements DeviceProgramDeployer{
    
    private static final Logger LOG = LoggerFactory.getLogger(DeviceProgramDeployerImpl.class);
    private final DeviceProgramRepository deviceProgramManager;
    
    public static DeviceProgramDeployer create( DeviceProgramRepository deviceProgramRepository){
        return new DeviceProgramDeployerImpl(deviceProgramRepository);
    }
    
    private DeviceProgramDeployerImpl(DeviceProgramRepository deviceProgramManager){
        this.deviceProgramManager = deviceProgramManager;
    }

    @Override
    public boolean deployToHardwareModule(byte position, ProgramInterface program) {
        System.out.println("deployToHardwareModule...." + deviceProgramManager);
        deviceProgramManager.addDeviceProgram(position, program);
        try {
            // Success needs the very same instance back (reference equality), so a copy or null
            // gives false. A lookup exception is logged and also gives false.
            return deviceProgramManager.getDeviceProgram(position) == program;
        } catch (DeviceProgramException exception) {
            LOG.error("Failed to deploy deviceProgram to HW at position: " + position, exception);
            return false;
        }
    }
}
