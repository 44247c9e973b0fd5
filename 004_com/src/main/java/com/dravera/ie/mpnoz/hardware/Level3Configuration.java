/*
 * Contract for a module configuration store that checks its consistency against a hardware module
 * and exports only its level-3 parameters.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

public interface Level3Configuration extends ModuleConfigurationStore
{
    boolean verifyConfigurationConsistency(HardwareModule2 module1);
    byte[] getConfigurationByteStreamWithLevel3ParametersOnly();
}
