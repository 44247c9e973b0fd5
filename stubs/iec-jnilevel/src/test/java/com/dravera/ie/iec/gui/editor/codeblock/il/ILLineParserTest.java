package com.dravera.ie.iec.gui.editor.codeblock.il;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;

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
}
