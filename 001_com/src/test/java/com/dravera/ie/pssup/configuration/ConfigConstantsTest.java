package com.dravera.ie.pssup.configuration;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pssup.model.project.types.OutputFormatType;

import org.junit.Test;

/**
 * The SafetyBUS configuration sends a head module's output format as its parameter code and takes
 * it back from the code: the format's text must stand in both parameter tables.
 */
public class ConfigConstantsTest {

    @Test
    public void theDefaultOutputFormatIsSentAsACodeThatReadsBackAsTheFormat() {
        Integer code = ConfigConstants.setUpParamHashtable().get(ConfigConstants.DEFAULT_OUTPUT_FORMAT);

        assertEquals(OutputFormatType.INTEL,
                OutputFormatType.valueOf(ConfigConstants.setUpParamValuesHashtable().get(code)));
    }
}
