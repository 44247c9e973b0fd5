package com.dravera.ie.mpnoz.model.language2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * The project language save file (Project Data/svts.xml) as the project save writes it is read
 * back when the project is opened.
 */
public class ProjectLangSaveHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSavedLanguageFileIsReadBackOnOpen() throws Exception {
        File projectData = folder.newFolder("p1", "Project Data");
        Files.write(new File(projectData, "svts.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<mpnoz-project-lang-save is-project-immutable=\"false\"><active-language>de</active-language>"
                + "<projectname>p1</projectname></mpnoz-project-lang-save>").getBytes(StandardCharsets.UTF_8));

        MpnozProjectLangSave read = new ProjectLangSaveHandler(false).readXMLSaveFile(
                new File(projectData.getParentFile(), "p1.mpnoz2").getPath(), false);

        assertEquals("de", read.getActiveLanguage());
        assertEquals("p1", read.getProjectname());
    }
}
