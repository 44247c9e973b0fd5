package com.dravera.ie.swing.gui.zoom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * Print preview's zoom: the iec tool's zoom entries and their scales are read from its bundle,
 * one scale for each entry, the fourth (the tool bar's first choice) at full size.
 */
public class PilzZoomCollectionTest
{
    @Test
    public void theToolsZoomEntriesEachTakeTheirScale()
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        PilzZoomCollection zoom = new PilzZoomCollection();
        assertEquals(zoom.getZoomDetails().size(), zoom.getZoomDictionary().size());
        assertEquals("100%", zoom.getZoomDetails().get(3));
        assertEquals(1.0f, (Float) zoom.getZoomDictionary().get("100%"), 0f);
        assertEquals(0.5f, (Float) zoom.getZoomDictionary().get("50%"), 0f);
    }
}
