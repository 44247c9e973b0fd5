package com.dravera.ie.swt.printing;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import org.junit.Test;

import sun.misc.Unsafe;

/**
 * The print preview's zoom list is filled from the pssup tool's bundle and each entry is checked
 * by the preview's own scale check (an entry it refuses ends in a loop of error boxes when the
 * preview opens, since it falls back to the 100% entry).
 */
public class PrintPreviewTest {

    @Test
    public void theZoomEntriesAreScalesThePreviewTakes() throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // the check reads no widget, so the preview is not built on a shell
        PrintPreview preview = (PrintPreview) ((Unsafe) theUnsafe.get(null)).allocateInstance(PrintPreview.class);
        Method isValidScale = PrintPreview.class.getDeclaredMethod("isValidScale", String.class);
        isValidScale.setAccessible(true);
        for (String key : new String[] { "400_PERCENT_ASSIST", "200_PERCENT_ASSIST", "150_PERCENT_ASSIST",
                "100_PERCENT_ASSIST", "75_PERCENT_ASSIST", "50_PERCENT_ASSIST" }) {
            String entry = ResourceBundle.getBundle("PilzI18NResources").getString(key);
            assertTrue(key + "=" + entry, (Boolean) isValidScale.invoke(preview, entry));
        }
    }
}
