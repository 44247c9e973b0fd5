package com.dravera.ie.common.palette;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.options.PNOZOptions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A palette row shows its element's text, also inside the palette's tab folder, whose text colour
 * is white (under GTK a label takes its parents' text colour).
 */
public class PaletteButtonTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rowTextIsDrawnInsideAWhiteTextTabFolder() throws Exception {
        // the preferences (icon style) take only a Windows path, one with a "\" in it
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.newFolder("run\\folder").getPath());
        try {
            PNOZOptions.getInstance();
        } finally {
            System.setProperty("user.dir", userDir);
        }
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        CTabFolder folder = new CTabFolder(shell, SWT.NONE);
        folder.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
        PaletteButton button = new PaletteButton(folder, SWT.NONE, "PALETTE_TEXT_E_STOP", "1", "1",
                "images/newPalette_EStop_32.gif", "images/newPalette_EStop_32.gif", "images/newPalette_EStop_24.gif",
                "images/newPalette_EStop_24.gif");
        shell.setSize(300, 100);
        shell.open();
        button.getButtonComposite().setSize(button.getButtonComposite().computeSize(SWT.DEFAULT, SWT.DEFAULT));
        button.getButtonComposite().layout();
        while (display.readAndDispatch()) {
        }
        Control text = button.getButtonComposite().getChildren()[1];
        Point size = text.getSize();
        Image image = new Image(display, size.x, size.y);
        GC gc = new GC(image);
        text.print(gc);
        gc.dispose();
        ImageData data = image.getImageData();
        image.dispose();
        shell.dispose();
        int drawn = 0;
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                RGB rgb = data.palette.getRGB(data.getPixel(x, y));
                if (rgb.red + rgb.green + rgb.blue < 600) {
                    drawn++;
                }
            }
        }
        assertTrue("no text drawn", drawn > 0);
    }
}
