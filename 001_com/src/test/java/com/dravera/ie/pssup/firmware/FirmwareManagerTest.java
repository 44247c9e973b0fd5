package com.dravera.ie.pssup.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Test;

/**
 * The PROFINET configurator's online and chip card jobs check the connection before they open it:
 * one without a PROFIsafe address is refused with the text that says so.
 */
public class FirmwareManagerTest {

    @Test
    public void aConnectionWithoutProfisafeAddressIsRefusedWithItsText() throws Exception {
        // the texts and states, as the tool's start names them
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        IModelToViewMessageMap.SingleTon.get().setLocale(Locale.ENGLISH);
        // the state manager as the start builds it: its constructor reads the launcher settings of the
        // tool's folder (user.dir, the run folder laid from src/main/pssup) and checks the licence,
        // which the licensing stand-in refuses (DEMO)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager states = PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        // the PROFINET configurator, whose state the dialog title reads
        states.getState("PROFINET_SAFE").setState(true);
        // the tool reads its catalogue (the PROFINET heads) from the folder modules of its run folder
        Path modules = Paths.get("modules");
        try {
            Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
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

    @Test
    public void aConnectionCheckTheDeviceRefusesLetsTheNextUploadStart() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        // the unit answers the device table read with an error code
        ReadDeviceTableResultObject refused = new ReadDeviceTableResultObject();
        refused.setResult((short) 5);
        IOnlineCommunication unit = (IOnlineCommunication) Proxy.newProxyInstance(
                IOnlineCommunication.class.getClassLoader(), new Class<?>[] { IOnlineCommunication.class },
                (proxy, method, args) -> method.getName().equals("readDeviceTable") ? refused : null);
        try {
            new FirmwareManager(unit).checkPSSUConnection();
            fail("the unit refused the read");
        } catch (FirmwareException e) {
            // uploads wait while a connection check is polling
            assertFalse(FirmwareManager.isPolling());
        } finally {
            FirmwareManager.setPolling(false);
        }
    }
}
