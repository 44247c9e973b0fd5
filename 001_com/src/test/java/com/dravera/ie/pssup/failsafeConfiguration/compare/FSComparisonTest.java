package com.dravera.ie.pssup.failsafeConfiguration.compare;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Comparing a unit's fail-safe configuration with the one read from the device (PROFINET
 * properties and compare dialogs) lists each difference once, under the right input.
 */
public class FSComparisonTest {

    @BeforeClass
    public static void theToolsTexts() {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
    }

    @Test
    public void aFeedbackLoopOnlyOnTheDeviceIsListedOnce() {
        Unit offline = unitWithLoops(loop(1));
        Unit online = unitWithLoops(loop(0), loop(1));

        Vector<Object[]> rows = FSComparison.getUnitFSConfigurationDiscrepancies(offline, online)
                .get11FeedbackloopDiscrepancies();

        assertEquals(1, rows.size());
        assertEquals("", rows.get(0)[0]);
        assertEquals(FSComparison.createFeedbackloopDiscrep(online.getUnitFSConfig().getFeedback11()[0]),
                rows.get(0)[1]);
    }

    @Test
    public void inputsAreNumberedAcrossTheUnitsFailSafeModules() {
        // a 4DI (inputs 0 to 3) and a two-input module whose second input, unit input 5, has
        // another test pulse on the device
        Unit offline = unitWithModules(fourDI(), twoInputs("T0", "T0"));
        Unit online = unitWithModules(fourDI(), twoInputs("T0", "T1"));

        Vector<CompareModule> modules = FSComparison.getModuleDiscrepancies(offline, online);

        assertEquals(1, modules.size());
        Vector<Object[]> rows = modules.get(0).getDiscrepancies();
        assertEquals(1, rows.size());
        assertEquals(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + 5, rows.get(0)[0]);
    }

    private static Feedback11 loop(int input) {
        Feedback11 loop = new Feedback11();
        loop.setInput(input);
        loop.setOutput1(4);
        loop.setTimeout((short) 100);
        return loop;
    }

    private static Unit unitWithLoops(Feedback11... loops) {
        UnitFSConfig config = new UnitFSConfig();
        config.setFeedback11(loops);
        Unit unit = new Unit();
        unit.setUnitFSConfig(config);
        return unit;
    }

    private static Unit unitWithModules(Module... modules) {
        Unit unit = new Unit();
        for (int i = 0; i < modules.length; i++) {
            modules[i].setSlot(i + 1);
            unit.addModule(modules[i]);
        }
        return unit;
    }

    private static Module fourDI() {
        return fsModule("PSSu E F 4DI", "1oo1", "T0", "T1", "T0", "T1");
    }

    private static Module twoInputs(String testPulse0, String testPulse1) {
        return fsModule("PSSu E F 2DI", "1oo1", testPulse0, testPulse1);
    }

    private static Module fsModule(String name, String evaluation, String... testPulses) {
        InputFSConfig[] configs = new InputFSConfig[testPulses.length];
        for (int i = 0; i < testPulses.length; i++) {
            configs[i] = new InputFSConfig();
            configs[i].setSensorEvaluation(evaluation);
            configs[i].setTestPulse(testPulses[i]);
        }
        Input input = new Input();
        input.setNumInputs(testPulses.length);
        input.setInputFSConfig(configs);
        Io io = new Io();
        io.setInput(input);
        ModuleChoice choice = new ModuleChoice();
        choice.setIo(io);
        Module module = new Module();
        module.setName(name);
        module.setType("FS");
        module.setModuleChoice(choice);
        return module;
    }
}
