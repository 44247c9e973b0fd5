package com.dravera.ie.mpnoz.middleware.macro;

import static org.junit.Assert.assertSame;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.macro.library.EmfRegistrar;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.util.ArrayList;

import org.junit.Test;

/**
 * An open macro as the macro editor hands it to the library, its blocks merged into its macro data.
 */
public class MacroBuilderTest {

    @Test
    public void anOpenMacroWhoseBlocksNeedNoMacroVersionKeepsItsBaseModule() throws Exception {
        UserSettingsFolder.make();
        new EmfRegistrar();
        HardwareConfiguration hardware = PnozFactory.INSTANCE.createHardwareConfiguration();
        MacroData macro = PnozFactory.INSTANCE.createMacroData();
        macro.setMacroType(SwitchState.OPEN);
        macro.setMinimumSupportedBaseModuleVersion(hardware);

        new MacroBuilder().addBlocksAndConnectionsToMacro(macro, new ArrayList<TableBlock2>());

        assertSame(hardware, macro.getMinimumSupportedBaseModuleVersion());
    }
}
