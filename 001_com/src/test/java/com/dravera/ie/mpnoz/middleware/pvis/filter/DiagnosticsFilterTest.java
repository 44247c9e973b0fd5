package com.dravera.ie.mpnoz.middleware.pvis.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.iec.gui.diagnostics.filter.DiagnosticsFilterManager;
import com.dravera.ie.pvis.filepaths.types.FileTypes;
import com.dravera.ie.pvis.versioning.DiagnosticFileInfo;
import com.dravera.ie.pvis.versioning.FileVersionInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.exolab.castor.xml.Marshaller;
import org.junit.Test;

/**
 * The project-language diagnostics download's filter, as the PMImicro configurator reaches it, on a
 * PVIS folder as the diagnostics export leaves it, its version files as the iec tool's link writes them.
 */
public class DiagnosticsFilterTest {

    @Test
    public void theDiagnosticsKeepTheTwoLanguagesChosen() throws Exception {
        File pvis = Files.createTempDirectory("pvis").toFile();
        File filtered = new File(pvis.getParentFile(), pvis.getName() + "-filtered");
        write(pvis, "ProjectDiagVersion.xml", "UserText.xml", FileTypes.USER);
        write(pvis, "SystemDiagVersion.xml", "SysErrorText.xml", FileTypes.SYSTEM);
        text(pvis, "UserText.xml", "<DE_TEXT>Tuer</DE_TEXT><FR_TEXT>Porte</FR_TEXT><IT_TEXT>Porta</IT_TEXT>");
        text(pvis, "SysErrorText.xml", "<DE_TEXT>Fehler</DE_TEXT><EN_TEXT>Error</EN_TEXT>");
        text(pvis, "IntegrityInfo.xml", "");
        text(pvis, "SysErrorConfig.xml", "");
        // the project's languages de and fr; fr has no system texts and takes the English ones
        Map<String, String> languages = new LinkedHashMap<>();
        languages.put("de", "de");
        languages.put("fr", "en");

        assertTrue(DiagnosticsFilterManager.getInstance().getDiagnosticsFilter()
                .filterPvis(languages, pvis.getPath(), filtered.getPath()));

        String user = read(filtered, "UserText.xml");
        assertTrue(user, user.contains("Porte") && user.contains("Tuer"));
        assertFalse(user, user.contains("Porta"));
        assertTrue(read(filtered, "SysErrorText.xml").replaceAll("\\s", "").contains("<FR_TEXT>Error</FR_TEXT>"));
        assertTrue(read(filtered, "DiagnosticLanguages.xml").contains("<RefName>fr</RefName>"));
        assertTrue(new File(filtered, "IntegrityInfo.xml").exists());
        // the download takes each file's type from the filtered version file
        try (Reader in = new FileReader(new File(filtered, "ProjectDiagVersion.xml"))) {
            assertEquals(com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes.USER,
                    com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo.unmarshal(in).getFileVersionInfo(0).getFileType());
        }
    }

    @Test
    public void aListFileChangedSinceTheLastDownloadIsCopiedAgain() throws Exception {
        File pvis = Files.createTempDirectory("pvis").toFile();
        File filtered = new File(pvis.getParentFile(), pvis.getName() + "-filtered");
        write(pvis, "ProjectDiagVersion.xml", "ScopeList.xml", FileTypes.USER);
        write(pvis, "SystemDiagVersion.xml", "SysErrorText.xml", FileTypes.SYSTEM);
        text(pvis, "SysErrorText.xml", "<EN_TEXT>Error</EN_TEXT>");
        text(pvis, "IntegrityInfo.xml", "");
        text(pvis, "SysErrorConfig.xml", "");
        Map<String, String> languages = Collections.singletonMap("en", "en");
        text(pvis, "ScopeList.xml", "<EN_TEXT>Door</EN_TEXT>");
        DiagnosticsFilterManager.getInstance().getDiagnosticsFilter().filterPvis(languages, pvis.getPath(), filtered.getPath());
        text(pvis, "ScopeList.xml", "<EN_TEXT>Gate</EN_TEXT>");

        DiagnosticsFilterManager.getInstance().getDiagnosticsFilter().filterPvis(languages, pvis.getPath(), filtered.getPath());

        assertTrue(read(filtered, "ScopeList.xml").contains("Gate"));
    }

    private static void write(File dir, String name, String listed, FileTypes type) throws Exception {
        DiagnosticFileInfo version = new DiagnosticFileInfo();
        FileVersionInfo file = new FileVersionInfo();
        file.setFileName(listed);
        file.setVersion("1.0");
        file.setFileType(type);
        file.setModifiedDate(new Date(0));
        version.addFileVersionInfo(file);
        try (Writer out = new FileWriter(new File(dir, name))) {
            new Marshaller(out).marshal(version);
        }
    }

    private static void text(File dir, String name, String texts) throws Exception {
        Files.write(new File(dir, name).toPath(),
                ("<TEXTS><TEXT id=\"1\">" + texts + "</TEXT></TEXTS>").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }
}
