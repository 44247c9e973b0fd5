package com.dravera.ie.iec.gui.editor.printing;

import static org.junit.Assert.assertEquals;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import org.junit.Test;

/**
 * The page format the editors print on keeps the header above and the footer below the drawing,
 * whichever way the page is turned.
 */
public class PageSettingsTest
{
    @Test
    public void landscapePagesKeepHeaderAboveAndFooterBelow()
    {
        int[] orientations = { PageFormat.PORTRAIT, PageFormat.LANDSCAPE, PageFormat.REVERSE_LANDSCAPE };
        for (int i = 0; i < orientations.length; i++)
        {
            PageFormat page = new PageFormat();
            Paper paper = page.getPaper();
            paper.setImageableArea(72, 72, paper.getWidth() - 144, paper.getHeight() - 144);
            page.setPaper(paper);
            page.setOrientation(orientations[i]);

            PageFormat imageable = PageSettings.getImageablePageFormat(page);

            assertEquals(page.getImageableY() + PageSettings.HEADER_HEIGHT, imageable.getImageableY(), 0.001);
            assertEquals(page.getImageableY() + page.getImageableHeight() - PageSettings.FOOTER_HEIGHT,
                    imageable.getImageableY() + imageable.getImageableHeight(), 0.001);
            assertEquals(page.getImageableX(), imageable.getImageableX(), 0.001);
            assertEquals(page.getImageableWidth(), imageable.getImageableWidth(), 0.001);
        }
    }
}
