package com.dravera.ie.iec.gui.projectlanguage.exports;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.iec.gui.projectlanguage.AbstractTransformationBuilder;
import com.dravera.ie.iec.gui.projectlanguage.XMLTransformManager;
import com.dravera.ie.iec.gui.projectlanguage.binding.Alloc;
import com.dravera.ie.iec.gui.projectlanguage.binding.PssApp;
import com.dravera.ie.iec.gui.projectlanguage.binding.RefText;
import com.dravera.ie.iec.gui.projectlanguage.binding.SymbolComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.TextMapping;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.exolab.castor.xml.Marshaller;
import org.junit.Test;

/**
 * Translation export: a meta file written in ISO-8859-1, as the export writes it, gives the PTF
 * file its texts with their accented letters; the export builder's transformer writes the PTF file
 * with the values set on the builder.
 */
public class ExportToPTFFormatTest
{
    private static final File RUN = new File("target/ptf-export").getAbsoluteFile();

    static {
        // the style sheet is read from <user dir>\projectlanguage\XML2PTFFormat.xsl
        System.setProperty("user.dir", RUN.getPath());
    }

    @Test
    public void theExportedTextsKeepTheirLatin1Letters() throws Exception
    {
        RUN.mkdirs();
        Files.copy(new File("../iec-host/install/projectlanguage/XML2PTFFormat.xsl").toPath(),
                new File(RUN.getPath() + "\\projectlanguage\\XML2PTFFormat.xsl").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        RefText text = new RefText();
        text.setContent("Schalter gr\u00fcn");
        text.setSeq(1);
        Alloc alloc = new Alloc();
        alloc.setSection(BlockSection.ST);
        alloc.setOperand("I0.0");
        alloc.setRefText(text);
        SymbolComments symbols = new SymbolComments();
        symbols.addAlloc(alloc);
        TextMapping texts = new TextMapping();
        texts.setSymbolComments(symbols);
        PssApp app = new PssApp();
        app.setTextMapping(texts);
        OutputStreamWriter meta = new OutputStreamWriter(new FileOutputStream(new File(RUN, "m.meta")), "ISO-8859-1");
        Marshaller marshaller = new Marshaller(meta);
        marshaller.setEncoding("ISO-8859-1");
        marshaller.setValidation(false);
        marshaller.marshal(app);
        meta.close();

        XMLTransformManager.getInstance().exportTranslationFile(2, RUN.getPath() + File.separator, "en", "de",
                "p1", "010136", "20261219", "m.meta", "1.0");

        String ptf = new String(Files.readAllBytes(new File(RUN, "de20261219_010136.ptf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(ptf, ptf.contains("SEQ_1=Schalter gr\u00fcn<END_KEY>"));
    }

    @Test
    public void theExportBuildersTransformerWritesThePTFFile() throws Exception
    {
        RUN.mkdirs();
        Files.copy(new File("../iec-host/install/projectlanguage/XML2PTFFormat.xsl").toPath(),
                new File(RUN.getPath() + "\\projectlanguage\\XML2PTFFormat.xsl").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(RUN, "p.meta").toPath(), "<pss-app project-name=\"p1\"/>".getBytes(StandardCharsets.ISO_8859_1));
        AbstractTransformationBuilder builder = AbstractTransformationBuilder.getInstance(0, 2);
        builder.setFilePath(RUN.getPath() + File.separator);
        builder.setRefLang("en");
        builder.setTargetLang("de");
        builder.setProjectName("p1");
        builder.setTimeStamp("20261220", "020000");
        builder.setMetaData("p.meta");
        builder.setApplicationVersion("1.0");

        builder.getTransformer().transform();

        String ptf = new String(Files.readAllBytes(new File(RUN, "de20261220_020000.ptf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(ptf, ptf.contains("<TARGET_LANG de>"));
    }
}
