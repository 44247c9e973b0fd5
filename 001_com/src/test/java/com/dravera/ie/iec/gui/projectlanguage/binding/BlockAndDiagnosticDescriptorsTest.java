package com.dravera.ie.iec.gui.projectlanguage.binding;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;

/**
 * Translation export and import: code blocks, data blocks and diagnostic types, marshalled as the
 * export writes them, are read back as the import reads them, with their section and type.
 */
public class BlockAndDiagnosticDescriptorsTest
{
    @Test
    public void blocksKeepTheirSectionAndDiagnosticsTheirType() throws Exception
    {
        CodeBlock code = new CodeBlock();
        code.setType(BlockType.valueOf("OB"));
        code.setSection(BlockSection.FS);
        code.setNumber(1);
        CodeComments codeComments = new CodeComments();
        codeComments.addCodeBlock(code);
        DWBlock data = new DWBlock();
        data.setType(BlockType.valueOf("DB"));
        data.setSection(BlockSection.FS);
        data.setNumber(2);
        DataWordComments dataComments = new DataWordComments();
        dataComments.addDWBlock(data);
        UserDiag diagnostic = new UserDiag();
        diagnostic.setType(DiagType.WORD);

        assertEquals(BlockSection.FS, ((CodeComments) readBack(codeComments)).getCodeBlock(0).getSection());
        assertEquals(BlockSection.FS, ((DataWordComments) readBack(dataComments)).getDWBlock(0).getSection());
        assertEquals(DiagType.WORD, ((UserDiag) readBack(diagnostic)).getType());
    }

    private static Object readBack(Object exported) throws Exception
    {
        StringWriter file = new StringWriter();
        Marshaller marshaller = new Marshaller(file);
        marshaller.setValidation(false);
        marshaller.marshal(exported);
        Unmarshaller unmarshaller = new Unmarshaller(exported.getClass());
        unmarshaller.setValidation(false);
        unmarshaller.setWhitespacePreserve(true);
        return unmarshaller.unmarshal(new StringReader(file.toString()));
    }
}
