/*
 * Renders the sheet's SRP widgets off screen into a list of AWT images for a report. paintControl
 * goes through draw to drawSRPs, which puts the SRPs into SWT images eleven at a time. For each
 * image it draws every SRP with the inherited drawSRP, overlays the text layout manager's texts
 * for that image index, and converts the result with ImageUtil. Each image has one GC and one Font
 * at a time, and both are disposed before the next image starts and again after the loop.
 * drawConnectingLines joins two neighbouring SRPs with a horizontal line and takes their wrap
 * flags into account.
 */
package com.dravera.ie.pascal.report.handler;

import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.report.impl.ReportWorkSheet;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Display;

public class ReportPaintHandler extends PAScalPaintHandler {

    static final int    IMAGE_WIDTH  = 825;

    static final int    IMAGE_HEIGHT = 90;

    public ReportPaintHandler(final ReportWorkSheet pSheet) {
        super(pSheet);
    }

    public List<BufferedImage> paintControl() {
        return draw();
    }

    protected List<BufferedImage> draw() {
        return drawSRPs(10);
    }

    /**
     * Has an empty body, so a call with a GC draws nothing; the report images come from
     * drawSRPs(int).
     */
    protected void drawSRPs(final int pXPos, final GC pGC) {

    }

    /**
     * Draws the SRPs into full size report images rather than the on-screen view.
     *
     * @return the report images.
     */
    protected List<BufferedImage> drawSRPs(int pXPos) {
        SRPWiget prevWiget = null;
        int imageIndex = 0;
        int srpCount = 0;
        int srpIndex = 0;
        ImageData data;
        BufferedImage awtImage;

        Image imageBuffer = null;

        GC gc = null;
        List<BufferedImage> images = new ArrayList<>();
        // Example: 25 SRPs give three images, which start at srpIndex 0, 11 and 22 and hold 11, 11
        // and 3 SRPs; with no SRPs the loop never runs and an empty list is returned.
        for (final SRPWiget wiget : _sheet.getSRPWigets()) {
            if (srpCount == 0) {
                Rectangle imageBounds = ((ReportWorkSheet) _sheet).getImageBounds(srpIndex);
                // The buffer is 10 pixels wider and taller than the bounds, and the transform
                // moves the bounds' top-left corner to (10, 10), so SRPs are drawn in sheet
                // coordinates with a 10-pixel margin at top and left.
                imageBuffer = new Image(Display.getCurrent(), imageBounds.width + 10,
                                        imageBounds.height + 10);
                gc = new GC(imageBuffer);
                Transform t = new Transform(Display.getCurrent());
                t.translate((imageBounds.x * -1) + 10,
                            (imageBounds.y * -1) + 10);
                gc.setTransform(t);
                t.dispose();
            }
            // Every 11 SRPs the current image is finished and a new one is started.
            if (srpCount == 11) {
                // Texts must be painted before getImageData copies the pixels, or they would be
                // missing from the finished image.
                paintTexts(imageIndex, gc);
                data = imageBuffer.getImageData();
                awtImage = ImageUtil.convertToAWT(data);
                images.add(awtImage);
                awtImage.flush();
                awtImage = null;
                // paintTexts set a new Font on this GC and kept no other reference to it, so the
                // font is disposed through the GC before the GC itself.
                if (gc.getFont() != null) {
                    gc.getFont().dispose();
                }
                gc.dispose();
                imageBuffer.dispose();
                imageIndex++;

                // srpIndex is now the index of the SRP that opens the new image, so the bounds are
                // looked up for that SRP.
                Rectangle imageBounds = ((ReportWorkSheet) _sheet).getImageBounds(srpIndex);
                imageBuffer = new Image(Display.getCurrent(), imageBounds.width + 10,
                                        imageBounds.height + 10);
                gc = new GC(imageBuffer);
                Transform t = new Transform(Display.getCurrent());
                t.translate((imageBounds.x * -1) + 10,
                            (imageBounds.y * -1) + 10);
                gc.setTransform(t);
                t.dispose();
                srpCount = 0;
                pXPos = 10;
            }
            // prevWiget holds the SRP drawn just before and is not reset at an image break, so the
            // first SRP of a new image still receives the last SRP of the previous one.
            drawSRP(gc, _sheet.getTextLayoutManager(), wiget, prevWiget);
            prevWiget = wiget;
            pXPos += wiget.getWidthInPixels();
            srpCount++;
            srpIndex++;
        }

        // Without this step the last, partly filled group would be lost; srpCount is zero here
        // only when no SRP was drawn.
        if (srpCount > 0) {
            // Finish the last image
            paintTexts(imageIndex, gc);
            data = imageBuffer.getImageData();
            awtImage = ImageUtil.convertToAWT(data);
            images.add(awtImage);
            awtImage.flush();
            awtImage = null;
        }

        // Frees the GC, font and buffer of the last image, which the loop does not dispose.
        if (gc != null) {
            if (gc.getFont() != null) {
                gc.getFont().dispose();
            }
            gc.dispose();
            gc = null;
        }
        if (imageBuffer != null) {
            imageBuffer.dispose();
            imageBuffer = null;
        }
        return images;
    }

    /**
     * Texts are drawn in an 8-point normal variant of the scaling friendly font; the Font stays on
     * the GC and the caller disposes it.
     */
    private void paintTexts(final int imageIndex, final GC gc) {
        gc.setAntialias(SWT.ON);
        final FontData fontData = getScalingFriendlyFont();
        fontData.setHeight(8);
        fontData.setStyle(SWT.NORMAL);

        final Font font = new Font(gc.getDevice(), fontData);
        gc.setFont(font);
        _sheet.getTextLayoutManager().draw(gc, imageIndex);
    }

    /**
     * Both iterables must be non-empty, because the first component of each is read to find its
     * parent SRP; an empty one makes iter.next() throw NoSuchElementException.
     */
    protected void drawConnectingLines(final GC gc, final Iterable<ComponentWiget> firstSRPComponents,
                                       final Iterable<ComponentWiget> secondSRPComponents) {

        PAScalPaintHandler.Result point1 = null;
        // Restored at the end, so the GC leaves this method with the foreground colour it had on
        // entry.
        final Color prev_gc = gc.getForeground();

        Iterator<ComponentWiget> iter = firstSRPComponents.iterator();
        SRPWiget srpWidget = iter.next().getParentSRP();
        if (!srpWidget.isWrapAtEnd()) {
            // When the first SRP is linked to the second SRP.
            point1 = drawSRPConnectingLines(gc, firstSRPComponents, ComponentWiget.DIRECTION.RIGHT);
        }

        PAScalPaintHandler.Result point2 = drawSRPConnectingLines(gc, secondSRPComponents,
                                                                  ComponentWiget.DIRECTION.LEFT);

        iter = secondSRPComponents.iterator();
        srpWidget = iter.next().getParentSRP();
        // A wrap at the end gets a 5-pixel stub to the right of the second SRP's right-side point;
        // a wrap at the start gets a 5-pixel stub to the left of point2.
        if (srpWidget.isWrapAtEnd()) {
            // When the second SRP is linked with the third SRP.
            PAScalPaintHandler.Result point3 = drawSRPConnectingLines(gc, secondSRPComponents,
                                                                      ComponentWiget.DIRECTION.RIGHT);
            gc.drawLine(point3.pt.x, point3.pt.y, point3.pt.x + 5, point3.pt.y);
        } else if (srpWidget.isWrapAtStart()) {
            gc.drawLine(point2.pt.x, point2.pt.y, point2.pt.x - 5, point2.pt.y);
        }

        // Draw the line from point1 to point2.
        if (point1 != null) {
            if (point1.pt.y == point2.pt.y) {
                gc.drawLine(point1.pt.x, point1.pt.y, point2.pt.x, point2.pt.y);
            } else {
                // When the end points differ in height, a single horizontal line is drawn at a
                // shared y: point1's y if useYCoord is set on it, else point2's, else halfway; for
                // y 40 and 61 that is 40 + 21 / 2 = 50.
                int midYPos = 0;
                if (point1.useYCoord) {
                    midYPos = point1.pt.y;
                } else if (point2.useYCoord) {
                    midYPos = point2.pt.y;
                } else {
                    midYPos = ((point2.pt.y - point1.pt.y) / 2) + point1.pt.y;
                }

                gc.drawLine(point1.pt.x, midYPos, point2.pt.x, midYPos);
            }
        }
        gc.setForeground(prev_gc);

    }

}
