package com.dravera.ie.mpnoz.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Symbolic data import writes the imported texts into the project's table as the other
 * table writers do, so that the next change to the table finds it valid.
 */
public class ExportImportStubTest {

    /**
     * The user's settings and the preferences, which take only a user dir with a "\\" in it, in a
     * folder of their own; the configurator's bundles, which name the states, and the Windows
     * registry's stand-in, as its start sets them.
     */
    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        System.setProperty("java.util.prefs.PreferencesFactory", "stubs.windowsregistry.WindowsRegistryPreferencesFactory");
    }

    /**
     * The middleware's stubs as the middle stub sets them up, without its start (the PVIS files,
     * the Windows libraries) and with no serial ports or problem window.
     */
    public static MiddleStub middleStubWithoutStart() throws Exception {
        ProgramTableManager.setMultiLiteActive(true);
        MiddleStub middle = (MiddleStub) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(MiddleStub.class, Object.class.getDeclaredConstructor()).newInstance();
        middle.setupStubs();
        MiddlewareHolder.setMiddleware(middle);
        Field problems = IProblemController.SingleTon.class.getDeclaredField("_instance");
        problems.setAccessible(true);
        problems.set(null, Proxy.newProxyInstance(ExportImportStubTest.class.getClassLoader(), new Class<?>[] { IProblemController.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        return middle;
    }

    @Test
    public void importedTextsLeaveTheTableValidForTheNextEdit() throws Exception {
        MiddleStub middle = middleStubWithoutStart();
        ProjectManager project = middle.currentProject;
        assertTrue(project.getHardwareInterface().addBaseModule(87, "a1", "", null));

        StringWriter export = new StringWriter();
        middle.getExportImportInterface().exportSymbData(export);
        File file = File.createTempFile("symbols", ".txt");
        Files.write(file.toPath(), export.toString().replace("PROJECT_EDITOR=", "PROJECT_EDITOR=Ann").getBytes(StandardCharsets.UTF_8));

        assertEquals(0, middle.getExportImportInterface().importSymbData(file.getPath()));
        assertTrue(project.performPreprocessing());
    }
}
