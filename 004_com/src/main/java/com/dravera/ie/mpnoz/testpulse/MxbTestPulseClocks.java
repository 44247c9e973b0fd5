/*
 * Assigns test pulse clocks to inputs on hardware where IO modules hold their own input
 * configuration. For an IO module input, the clock is stored in and read from the module's
 * InputModuleConfiguration, keyed by the second byte of the input's address; other modules fall
 * back to the reconfigurable-IO behaviour of the superclass. Clock lookups can first consult
 * safety mat blocks and, for outputs or device-program inputs, the immutable project settings.
 * Test pulse queries on the mBX base module family also gather inputs from right-hand-side
 * modules.
 */
package com.dravera.ie.mpnoz.testpulse;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.IoModule;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InputModuleConfiguration;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MxbTestPulseClocks extends ReconfigurableIoTestPulses {
    private static final Logger logger = LoggerFactory.getLogger(MxbTestPulseClocks.class);
    private static final long serialVersionUID = 7483597253797646968L;

    public MxbTestPulseClocks(final ProgramTableManager tableManager, final byte[] clockByteStream) {
        super(tableManager);
        setClockByteStream(clockByteStream);
    }

    public MxbTestPulseClocks(final ProgramTableManager tableManager) {
        super(tableManager);
        clearClocks();
    }

    @Override
    public boolean addClockInput(String input, byte clock) {

        // An input string with no module cannot take a clock, so false is returned.
        HardwareModuleInfo module = getTableManager().getHardwareModuleManager().getModuleFromIOString(input);
        if (module == null) return false;

        if (module instanceof IoModule) {
            if (module.isInput(input)) {
                byte[] iOBytes = module.getBytesFromIOString(input, false);
                // input configuration
                InputModuleConfiguration inConfig = (InputModuleConfiguration) (module.getConfigData());
                // The second address byte is the key the input configuration uses for this input,
                // and the configuration decides whether the assignment succeeds.
                return inConfig.addTestPulse(iOBytes[1], clock);
            } else {// output, not configured via clock
                return false;
            }
        } else { // not an IO module, needs to be handled differently
            return super.addClockInput(input, clock);
        }
    }

    @Override
    public byte getClockForInput(String input, boolean checkImmutableIo,
                                 boolean checkBlocks) {
        // Each early return of -1 means the input has no clock: the input is null, is the block
        // placeholder string, lacks test pulse support, or has no owning module.
        if (null == input)
            return -1;
        if (input.equals(TableBlock2.TEMP_STRING))
            return -1;
        if (!supportsTestPulses(input))
            return -1;
        HardwareModuleInfo module = getTableManager().getHardwareModuleManager().getModuleFromIOString(input);
        if (module == null) return -1;
        if (module instanceof IoModule) {
            // Safety mat assignments win over the module configuration; each safety mat is taken
            // to list at least two inputs, the first tied to clock 1 and the second to clock 2.
            if (checkBlocks) {
                // try to find a safety mat with the given input
                for (SafetyMatBlock sm : BlockPredicates.filterByType(getTableManager().getBlocks(), SafetyMatBlock.class)) {
                    List<String> blocksIO = sm.getInputs();
                    String in1 = blocksIO.get(0);
                    String in2 = blocksIO.get(1);
                    if (in1.equals(input)) return sm.getClock1();
                    if (in2.equals(input)) return sm.getClock2();
                }
            }

            boolean isInput = module.isInput(input);

            byte[] iOBytes = module.getBytesFromIOString(input, false);
            // Only inputs of non-device programs read the module configuration; an input in a
            // device program, for example, falls through to the immutable settings check.
            if (isInput && !getTableManager().isDeviceProgram()) {
                InputModuleConfiguration inConfig = (InputModuleConfiguration) module.getConfigData();
                byte clock = inConfig.getTestPulseForInput(iOBytes[1]);
                return clock;
            } else {// output or device program input, not configured via clock
                if (checkImmutableIo) {
                    ProjectSettings ps = ProjectSettings.getInstance();
                    // Immutable settings are consulted only when asked for and only when the
                    // project is immutable; otherwise -1 is returned.
                    if (ps.isProjectImmutable())
                        return ps.getTestPulseForImmutableInput(input);
                }
                return -1;
            }
        } else {
            return super.getClockForInput(input, checkImmutableIo, checkBlocks);
        }
    }

    @Override
    public List<String> getNonSafetyMatInputsForTestPulse(final byte testPulse) {
        List<String> inputs = new ArrayList<String>();
        // Right-hand-side matches are appended to the superclass result without removing
        // duplicates.
        inputs.addAll(super.getNonSafetyMatInputsForTestPulse(testPulse));

        HardwareConfigManager hardware_config_manager = getTableManager().getHardwareModuleManager();
        // Outside the mBX base module family, and for test pulse 8, only the superclass result is
        // returned.
        if (!hardware_config_manager.is_mBXBaseModuleFamily()) return inputs;
        if (testPulse == 8) return inputs;

        //get TP for rhs
        List<HardwareModule2> rhs_modules = hardware_config_manager.getRightHandSideModules();
        for (HardwareModule2 next_module : rhs_modules) {
            // Only right-hand-side modules whose config data is an InputModuleConfiguration
            // contribute inputs.
            if (next_module.getConfigData() instanceof InputModuleConfiguration) {
                InputModuleConfiguration input_config = (InputModuleConfiguration) next_module.getConfigData();
                inputs.addAll(input_config.getInputsForTestPulse(testPulse));
            }
        }
        return inputs;

    }

    @Override
    public List<String> getInputsIncludingSafetyMatsForTestPulse(final byte testPulse) {
        List<String> inputs = new ArrayList<String>();
        // Same gathering as the method above, but starting from the superclass list that includes
        // safety mat inputs.
        inputs.addAll(super.getInputsIncludingSafetyMatsForTestPulse(testPulse));

        HardwareConfigManager hardware_config_manager = getTableManager().getHardwareModuleManager();
        if (!hardware_config_manager.is_mBXBaseModuleFamily()) return inputs;
        if (testPulse == 8) return inputs;

        //get TP for rhs
        List<HardwareModule2> rhs_modules = hardware_config_manager.getRightHandSideModules();
        for (HardwareModule2 next_module : rhs_modules) {
            if (next_module.getConfigData() instanceof InputModuleConfiguration) {
                InputModuleConfiguration input_config = (InputModuleConfiguration) next_module.getConfigData();
                inputs.addAll(input_config.getInputsForTestPulse(testPulse));
            }
        }
        return inputs;
    }

    @Override
    public boolean removeClockInput(OutputConfig input) {
        HardwareModuleInfo module = getTableManager().getHardwareModuleManager().getModuleFromIOString(input.getInput());
        HardwareConfigManager hw_manager = getTableManager().getHardwareModuleManager();
        // Inputs with no module, or on a non-IO module, are handled by the superclass.
        if (module == null || !(module instanceof IoModule)) return super.removeClockInput(input);
        byte[] address = getTableManager().ioToByte(input.getInput());
        byte ioAddress = address[1];
        // Only right-hand-side modules, identified by the first address byte, hold a test pulse to
        // remove; an input on any other IO module reports success without change.
        if (MBXHardwareConfiguration.isRHSModuleByte(address[0], hw_manager)) { // configured via TP in RHS module
            // The module's position is found from its symbolic address name and used to fetch its
            // input configuration as a right-hand-side module.
            byte modulePosition = hw_manager.getPositionByHardwareModuleName(hw_manager.getSymbolicAddressFromIO(input.getInput()));
            InputModuleConfiguration inConfig = ((InputModuleConfiguration) hw_manager
                    .getConfigDataForModuleAtPos(new ModulePosition(modulePosition, ModuleCategory.RIGHT_HAND_SIDE)));
            // A test pulse of -1 means none is assigned, so there is nothing to clear and true is
            // returned.
            if (inConfig.getTestPulseForInput(ioAddress) != -1) {
                return inConfig.clearTestPulseForInput(ioAddress);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
