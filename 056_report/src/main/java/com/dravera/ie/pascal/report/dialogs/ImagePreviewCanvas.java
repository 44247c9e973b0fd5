/*
 * Shows one image loaded from a file path, stretched to fill the canvas less a few pixels, and
 * owns that image so it is released when replaced or when the canvas is disposed. setImage
 * releases the previous image, loads the new one or makes a blank 100x35 image, then asks for a
 * repaint. paintControl is registered as the canvas's own paint listener and draws whatever image
 * is current. The constructor sets GridData as the canvas's layout data, which a parent using
 * GridLayout reads.
 */
package com.dravera.ie.pascal.report.dialogs;

import com.dravera.ie.pascal.common.util.StringUtil;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Image preview canvas
 * 
 * 
 */
public class ImagePreviewCanvas extends Canvas implements PaintListener {

    /**
     * Image currently shown. Only this canvas creates and disposes it. It is null before the first
     * setImage and after a failed load.
     */
    private Image _image;

    /**
     * Create new instance of preview canvas
     * 
     * @param parent
     *            parent composite
     * @param style
     *            default style
     */
    public ImagePreviewCanvas(Composite parent, int style) {
        // DOUBLE_BUFFERED is OR'd into whatever style the caller passes, so repaints triggered by
        // setImage draw off-screen first.
        super(parent, style | SWT.DOUBLE_BUFFERED);
        addPaintListener(this);
        GridLayout imagePreviewLayout = new GridLayout();
        // Right-aligned, vertically centred and grabbing extra height; the hints ask for a 100x35
        // area, the same size as the blank image made in setImage.
        GridData imagePreviewGD = new GridData(SWT.RIGHT,
                SWT.CENTER, false, true);
        //TODO define the size to ensure whole image visible
        imagePreviewGD.heightHint = 35;
        imagePreviewGD.widthHint = 100;
        // Zeroing every margin and spacing makes the layout add no border of its own around the
        // canvas's contents.
        imagePreviewLayout.marginBottom = 0;
        imagePreviewLayout.marginTop = 0;
        imagePreviewLayout.marginLeft = 0;
        imagePreviewLayout.marginRight = 0;
        imagePreviewLayout.marginWidth = 0;
        imagePreviewLayout.marginHeight = 0;
        imagePreviewLayout.verticalSpacing = 0;
        imagePreviewLayout.horizontalSpacing = 0;
        setLayout(imagePreviewLayout);
        setLayoutData(imagePreviewGD);

    }

    @Override
    public void paintControl(PaintEvent e) {

        GC gc = e.gc;
        int imageWidth;
        int imageHeight;

        // Scales the whole image into the area from 0,0 to width-4 by height-4, so a 100x35 canvas
        // gets a 96x31 target whatever the image's own proportions.
        if (_image != null) {
            imageWidth = _image.getBounds().width;
            imageHeight = _image.getBounds().height;
            gc.drawImage(_image, 0, 0, imageWidth, imageHeight, 0, 0, this.getBounds().width - 4,
                    this.getBounds().height - 4);
        }
    }

    public void setImage(String imgPath) {
        // The old native image must be freed before the field is overwritten; the isDisposed check
        // avoids disposing it twice.
        if (_image != null && !_image.isDisposed()) {
            _image.dispose();
        }
        _image = null;
        try {
            // A null, empty or nonexistent path gives a blank image instead of an error;
            // Display.getCurrent is null off the UI thread, so this must run on it.
            if (!StringUtil.isStringNullOrEmpty(imgPath) && isFileExisting(imgPath)) {
                _image = new Image(Display.getCurrent(), imgPath);
            } else {
                _image = new Image(Display.getCurrent(), 100, 35); // Create an empty image

            }

        } catch (SWTException e) {
            // A file that exists but cannot be decoded lands here, leaving _image null so nothing
            // is painted.
            e.printStackTrace();
        }
        // Every branch ends with a repaint, including the failed load, so any old picture is
        // cleared.
        redraw();
    }

    /**
     * Only checks that the path exists, so a directory passes here and then fails when decoded in
     * setImage.
     */
    public boolean isFileExisting(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Widget#dispose()
     */
    @Override
    public void dispose() {
        // Frees the owned image before the widget itself goes away; the caller never receives this
        // image, so it is released only here or in setImage.
        if (_image != null && !_image.isDisposed()) {
            _image.dispose();
        }
        super.dispose();
    }

    /**
     * Main for testing purposes
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Manual check only: opens a shell holding a label, sets two images loaded from fixed
        // local paths one after the other, and runs the event loop until the shell closes.
        Display d = new Display();
        Shell s = new Shell(d);
        s.setLayout(new FillLayout());
        Composite c = new Composite(s, SWT.NONE);
        c.setLayout(new FillLayout());

        Label l = new Label(c, SWT.NONE);
        try {
            // FIRST IMAGE
            Image image = new Image(d, "c:\\SAMPLELOGO 2.jpg");
            l.setImage(image);

        } catch (SWTError e) {
            e.printStackTrace();
        }
        System.out.println("1");
        // SECOND IMAGE
        Image image2 = new Image(d, "c:\\SAMPLELOGO 6.png");
        l.setImage(image2);

        s.pack();
        s.open();

        while (!s.isDisposed()) {
            if (!d.readAndDispatch())
                d.sleep();
        }

    }

}
