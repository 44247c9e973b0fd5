package com.dravera.ie.pssup.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;

import java.util.Map;

import org.junit.Test;

/**
 * Taking over a STEP 7 parameters file maps its modules to the modules already configured: a
 * module of the file that is new stands before one that is already there.
 */
public class ModuleMapperTest {

    @Test
    public void aNewModuleBeforeAConfiguredOneLeavesThePairAsItIs() {
        Module configured = module(5);
        Module added = module(4);
        Module same = module(5);

        ModuleMapper mapper = new ModuleMapper(new Module[] { configured }, new Module[] { added, same });
        Map<Module, Module> mappings = mapper.map();

        assertEquals(configured, mappings.get(same));
        assertFalse(mappings.containsKey(added));
        assertEquals(1, mapper.getNewModules().size());
        assertEquals(added, mapper.getNewModules().iterator().next());
    }

    private static Module module(int deviceId) {
        Module module = new Module();
        module.setName("module " + deviceId);
        module.setDeviceId((short) deviceId);
        module.setModuleChoice(new ModuleChoice());
        return module;
    }
}
