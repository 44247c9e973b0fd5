package com.dravera.ie.mpnoz.middleware.action;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.Encodings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The texts of a diagnostic's error and actions, as the stream with texts writes them and an
 * opened project or a pasted diagnostic reads them back.
 */
public class DiagnosticByteStreamsTest {

    @Test
    public void aTextEndingInACharacterWithLowByteFFIsReadWhole() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        ExportImportStubTest.middleStubWithoutStart();
        LanguageDataManager.getInstance().setOpeningExistingProject(true);
        byte[] bytes = DiagnosticByteStreams.buildLanguageTextBytes(Collections.singletonMap("en", "Langes Leben: 長寿"), true,
                Encodings.UNICODE_ENCODING, "en");

        Map<String, String> texts = new HashMap<>();
        int offset = DiagnosticByteStreams.parseTexts(texts, 0, bytes);

        assertEquals("[Langes Leben: 長寿]", texts.values().toString());
        assertEquals(bytes.length - 2, offset);
    }
}
