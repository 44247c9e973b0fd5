package com.dravera.ie.mpnoz.gui.controllers;

import static org.junit.Assert.assertEquals;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A changed SafetyNET configuration is announced to the user before it is applied to the project.
 */
public class SafetyNetControllerTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        ExportImportStubTest.userSettingsFolder();
    }

    @Test
    public void theChangeNotificationShowsItsThreeLines() throws Exception {
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null);
        middle.currentProject.getMainProgram().getTableManager().getHardwareModuleManager()
                .addHardwareModule((byte) -91, 2, ModulePosition.LEFT_HAND_SIDE_0, "a2", "");
        SafetyNetImportStore.getInstance().setPneProjectName("Line");
        String[] shown = new String[1];
        new AppController() {
            {
                _mainApp = this;
            }

            @Override
            public int openWarningDialog(String msg, int type) {
                shown[0] = msg;
                return OK_ONLY;
            }
        };

        new SafetyNetController(SafetyNetConfigData.builder(new TreeMap<>(), "Line", "").build()).doUpdate();

        MPNOZResourceManager texts = MPNOZResourceManager.instance();
        assertEquals(texts.getResourceString("GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_1").replace("{0}", "Line") + "\n"
                + texts.getResourceString("GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_2") + "\n"
                + texts.getResourceString("GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_3"), shown[0]);
    }
}
