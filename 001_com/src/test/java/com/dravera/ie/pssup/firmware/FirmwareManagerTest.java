package com.dravera.ie.pssup.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.BooleanSubject;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.Test;

/**
 * The PROFINET configurator's online and chip card jobs check the connection before they open it:
 * one without a PROFIsafe address is refused with the text that says so.
 */
public class FirmwareManagerTest {

    @Test
    public void aConnectionWithoutProfisafeAddressIsRefusedWithItsText() throws Exception {
        // the state manager with the states the dialog title reads: its constructor checks the
        // licence, whose library the tests do not have
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        PilzStateManager states = (PilzStateManager) ((sun.misc.Unsafe) unsafeField.get(null))
                .allocateInstance(PilzStateManager.class);
        Field subjects = PilzStateManager.class.getDeclaredField("_subjects");
        subjects.setAccessible(true);
        subjects.set(states, new Hashtable<String, IBooleanSubject>());
        for (String state : new String[] { "PROFINET_SAFE", "PROFINET_SAFE_FS_IO_MAPPING", "PROFINET_SAFE_PROPERTIES_DLG", "CONFIG", "SETUP" }) {
            states.registerState(state, new BooleanSubject(state));
        }
        states.getState("PROFINET_SAFE").setState(true);
        PilzStateManager.setTestingInstance(states);
        // the texts, as the tool's start names them
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        IModelToViewMessageMap.SingleTon.get().setLocale(Locale.ENGLISH);
        // the tool reads its catalogue (the PROFINET heads) from the folder modules of its run folder
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            PSSU.getInstance().getModulesReset(true);

            new FirmwareManager((IOnlineCommunication) null)
                    .validateEthernetConnection(new Connection("pssu-1", 312040, 0, "127.0.0.1", 18080));
            fail("the connection has no PROFIsafe address");
        } catch (InvalidEthernetConnectionException e) {
            assertEquals(Connection.PROFISAFE_ADDRESS_MISSING, e.getId());
            assertEquals("The connection has no PROFIsafe address.", e.getMessage());
        } finally {
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
    }
}
