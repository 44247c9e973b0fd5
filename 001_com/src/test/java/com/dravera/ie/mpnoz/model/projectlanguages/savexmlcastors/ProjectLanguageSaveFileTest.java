/*
 * Builds a Castor-mapped project language save file by hand, with an active language, one German
 * language entry, one page with name and comment keys, a project comment key and one annotation.
 * It marshals the file to a string and unmarshals it with the same XMLContext, then compares the
 * read fields. A second test writes only a Pages element to check that an unset page number stays
 * unset after reading.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.junit.Test;

/**
 * The translation keys of a project written to the project language save file and read back
 * through the save file's Castor descriptors.
 */
public class ProjectLanguageSaveFileTest {

    @Test
    public void theLanguagesAndProjectTextKeysSurviveWritingAndReading() throws Exception {
        PageElement page = new PageElement();
        page.setPageNumber(2);
        page.setPageNameKey("page.name.2");
        page.setPageCommentKey("page.comment.2");
        Pages pages = new Pages();
        pages.addPageElement(page);
        SaveTextEntry commentKey = new SaveTextEntry();
        commentKey.setId("project.comment");
        commentKey.setType("projectcomment");
        ProjectComment comment = new ProjectComment();
        comment.setSaveTextEntry(commentKey);
        ProjectTexts texts = new ProjectTexts();
        texts.setPages(pages);
        texts.setProjectComment(comment);
        Project project = new Project();
        project.setProjectTexts(texts);
        Annotation note = new Annotation();
        note.setCommentIdKey("note.1");
        note.setGridPositionX((byte) 4);
        note.setGridPositionY(18);
        note.setProgramId(1);
        Annotations notes = new Annotations();
        notes.addAnnotation(note);
        project.setAnnotations(notes);
        Language german = new Language();
        german.setProjectLanguage("de");
        german.setDiagnosticLanguage("de_DE");
        LanguageSet languages = new LanguageSet();
        // Inserts at index 0 of the empty set, which is where the reading side looks for it.
        languages.addLanguage(0, german);
        MpnozProjectLangSave saveFile = new MpnozProjectLangSave();
        saveFile.setActiveLanguage("de");
        saveFile.setLanguageSet(languages);
        saveFile.setProject(project);

        // addClass registers the root class with the context, and the marshaller and unmarshaller
        // created from it share that setup.
        XMLContext context = new XMLContext();
        context.addClass(MpnozProjectLangSave.class);
        StringWriter xml = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setWriter(xml);
        // Written to memory only, so no file is involved and the round trip rests on the
        // descriptors alone.
        marshaller.marshal(saveFile);

        Unmarshaller unmarshaller = context.createUnmarshaller();
        // setClass tells the unmarshaller which class the root element maps to, so the cast below
        // is to the expected type.
        unmarshaller.setClass(MpnozProjectLangSave.class);
        MpnozProjectLangSave read = (MpnozProjectLangSave) unmarshaller.unmarshal(new StringReader(xml.toString()));

        assertEquals("de", read.getActiveLanguage());
        assertEquals("de_DE", read.getLanguageSet().getLanguage().get(0).getDiagnosticLanguage());
        ProjectTexts readTexts = read.getProject().getProjectTexts();
        // Pages and annotations come back as arrays while languages come back as a list, so they
        // are indexed differently.
        PageElement readPage = readTexts.getPages().getPageElement()[0];
        assertEquals(2, readPage.getPageNumber());
        assertEquals("page.name.2", readPage.getPageNameKey());
        assertEquals("page.comment.2", readPage.getPageCommentKey());
        assertEquals("project.comment", readTexts.getProjectComment().getSaveTextEntry().getId());
        Annotation readNote = read.getProject().getAnnotations().getAnnotation()[0];
        assertEquals("note.1", readNote.getCommentIdKey());
        assertEquals(4, readNote.getGridPositionX());
        assertEquals(18, readNote.getGridPositionY());
        assertEquals(1, readNote.getProgramId());
    }

    @Test
    public void aPageWithoutNumberIsReadWithoutOne() throws Exception {
        // The page number is never set, and the test expects hasPageNumber to report it absent
        // after the round trip instead of a default zero.
        PageElement page = new PageElement();
        page.setPageNameKey("page.name");
        Pages pages = new Pages();
        pages.addPageElement(page);

        XMLContext context = new XMLContext();
        // Only Pages is registered, which is enough because the fragment written has Pages as its
        // root.
        context.addClass(Pages.class);
        StringWriter xml = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setWriter(xml);
        marshaller.marshal(pages);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setClass(Pages.class);
        Pages read = (Pages) unmarshaller.unmarshal(new StringReader(xml.toString()));

        assertFalse(read.getPageElement()[0].hasPageNumber());
        assertEquals("page.name", read.getPageElement()[0].getPageNameKey());
    }
}
