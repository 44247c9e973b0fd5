package com.dravera.ie.iec.gui.editor.codeblock.il;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.common.text.JEditTextArea;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.middletiermodel.IAppModel;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.awt.Canvas;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ILLineParserTest
{
    /** the symbol token of an IL line is its part behind the '.', as the tooltip looks it up */
    @Test
    public void theSymbolIsThePartBehindTheDot()
    {
        ILLineParser parser = ILLineParser.instance(new Canvas());
        String line = "U E 0.0 ab.Motor";
        assertEquals(ILLineParser.SYMBOL, parser.getTypeAtChar(line, line.indexOf("Motor") + 1));
        assertEquals("Motor", parser.getStoredSymbol());
    }

    /** a caret listener of the text area over an instruction list hears where the caret moves to */
    @Test
    public void aCaretListenerHearsTheCaretMove() throws Exception
    {
        IAppModel app = new IAppModel();
        app.GetInstance();
        IPssProject project = app.GetProjectInstance();
        assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "caret.pss").getPath()));
        ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB001"));
        block.SetProgLang((short) 1);
        block.Open();
        ICompositeIL lines = (ICompositeIL) block.getComposite(0);
        lines.InsertChars(0, 0, "U I0.0\n= Q0.0", false);
        TextModel model = new TextModel(lines, block, null, 0);
        JEditTextArea area = new JEditTextArea(model);
        final int[] dotAndMark = {-1, -1};
        area.addCaretListener(e -> {
            dotAndMark[0] = e.getDot();
            dotAndMark[1] = e.getMark();
        });

        area.select(new ModelCoord(4, 1, model), new ModelCoord(2, 0, model));

        assertEquals(2, dotAndMark[0]);
        assertEquals(11, dotAndMark[1]);
    }
}
