/*
 * Variant of the report renderer that starts a new image at each SRP that wraps at its start
 * instead of after a fixed count. Each image is sized from the index of the component that opens
 * it. It also draws each component as a holder, the component image, its display number and a
 * fault exclusion marker. It places component names so that a name overlapping the previous one is
 * offset, and it picks a text direction from the channel. drawComponent stores the holder and SRP
 * bounds on the component widget and updates its connection points each time it runs.
 */
package com.dravera.ie.pascal.report.handler;

import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.report.Activator;
import com.dravera.ie.pascal.report.impl.ReportWorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentNameWiget;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Display;

public class ReportPaintHandler13849 extends ReportPaintHandler {
    public ReportPaintHandler13849(final ReportWorkSheet pSheet) {
        super(pSheet);
    }

    static final int IMAGE_HEIGHT_13849 = 150;

    @Override
    protected List<BufferedImage> drawSRPs(int xPos) {

        SRPWiget prevWiget = null;
        int imageIndex = 0;
        int srpCount = 0;
        int componentIndex = 0;
        ImageData data;
        BufferedImage awtImage;

        Image imageBuffer = null;

        GC gc = null;
        List<BufferedImage> images = new ArrayList<>();
        // componentIndex counts components, not SRPs: with maximum channel sizes 2, 1 and 2, the
        // SRPs start at component indices 0, 2 and 3, and these are the values passed to
        // getImageBoundsByComponent.
        for (final SRPWiget wiget : _sheet.getSRPWigets()) {
            if (srpCount == 0) {
                Rectangle imageBounds = ((ReportWorkSheet) _sheet).getImageBoundsByComponent(componentIndex);
                // The buffer adds 20 pixels in each direction while the transform shifts by 10,
                // which leaves a 10-pixel margin on all four sides of the bounds.
                imageBuffer = new Image(Display.getCurrent(),
                                        imageBounds.width + 20,
                                        imageBounds.height + 20);
                gc = new GC(imageBuffer);
                Transform t = new Transform(Display.getCurrent());
                t.translate((imageBounds.x * -1) + 10,
                            (imageBounds.y * -1) + 10);
                gc.setTransform(t);
                t.dispose();
            }
            // A wrapping SRP finishes the current image and starts a new one.
            if (wiget.isWrapAtStart()) {
                // The image closed here ends with the SRP before the wrapping one; the wrapping
                // SRP is then drawn as the first SRP of the new image.
                paintTexts(imageIndex, gc);
                data = imageBuffer.getImageData();
                awtImage = ImageUtil.convertToAWT(data);
                images.add(awtImage);
                awtImage.flush();
                awtImage = null;
                if (gc.getFont() != null) {
                    gc.getFont().dispose();
                }
                gc.dispose();
                imageBuffer.dispose();
                imageIndex++;

                // componentIndex still points at this SRP's first component, because it is
                // advanced only after drawing.
                Rectangle imageBounds = ((ReportWorkSheet) _sheet).getImageBoundsByComponent(componentIndex);
                imageBuffer = new Image(Display.getCurrent(),
                                        imageBounds.width + 20,
                                        imageBounds.height + 20);
                gc = new GC(imageBuffer);
                Transform t = new Transform(Display.getCurrent());
                t.translate((imageBounds.x * -1) + 10,
                            (imageBounds.y * -1) + 10);
                gc.setTransform(t);
                t.dispose();
                srpCount = 0;
                xPos = 10;
            }
            drawSRP(gc, _sheet.getTextLayoutManager(), wiget, prevWiget);
            // A grouping break at the end clears prevWiget, so drawSRP receives null as the
            // previous SRP when it draws the next one.
            if (wiget.isGroupingBreakAtEnd()) {
                prevWiget = null;
            } else {
                prevWiget = wiget;
            }
            xPos += wiget.getWidthInPixels();
            srpCount++;
            componentIndex += wiget.getMaxChannelSize();
        }

        if (srpCount > 0) {
            // Finish the last image
            paintTexts(imageIndex, gc);
            data = imageBuffer.getImageData();
            awtImage = ImageUtil.convertToAWT(data);
            images.add(awtImage);
            awtImage.flush();
            awtImage = null;
        }

        // The loop disposes only the GC and buffer it replaces, so the last image's resources are
        // freed here.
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
     * Same text pass as the parent's paintTexts, which is private and therefore not visible here;
     * the caller disposes the Font through the GC.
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
     * Channel "1" gives up and any other channel gives down; a null channel throws
     * NullPointerException because equalsIgnoreCase is called on it.
     */
    protected static TextLayoutManager.Direction getDirection(ComponentWiget componentWidget) {
        TextLayoutManager.Direction dir;
        if (componentWidget.getChannel().equalsIgnoreCase("1")) {
            dir = TextLayoutManager.Direction.up;
        } else {
            dir = TextLayoutManager.Direction.down;
        }
        return dir;
    }

    protected void drawComponent(final GC gc, final ComponentWiget componentW, int channelIndex,
                                 final Point position, int srpImageWidth, int srpImageHeight) {
        ConfiguredComponentType com = componentW.getModel();

        int srpChannelXPosition = position.x;
        int srpChannelYPosition = position.y;

        // drawing component holder base
        Image comHolderImage = componentW.getComponentHolderImage();
        int comHolderWidth = comHolderImage.getBounds().width;
        int comHolderHeight = comHolderImage.getBounds().height;

        // Channels sit 50 pixels apart after the left edge, and the holder is centred vertically
        // in the SRP and raised 3 pixels unless is1002; for an SRP 90 high and a holder 40 high
        // that is y + 25, or y + 22 when raised.
        int holderImageXCoord = srpChannelXPosition + SRPWiget.SRP_LEFT_EDGE_WIDTH + (channelIndex * 50);
        int holderImageYCoord = srpChannelYPosition + (componentW.is1002() ? 0 : -3)
                                + ((srpImageHeight - comHolderHeight) / 2);

        // Without a model, base component and name nothing is drawn, but the bounds and connection
        // points below are still updated.
        if (com != null && com.getBaseComponent() != null && com.getName() != null) {
            // draw the component base for each component
            gc.drawImage(comHolderImage, holderImageXCoord, holderImageYCoord);

            // drawing component image
            Image comImage = componentW.getComponentImage();

            if (comImage != null) {
                int comWidth = comImage.getBounds().width;
                int comHeight = comImage.getBounds().height;

                // The component image is centred on the holder: a 40-wide holder and a 24-wide
                // image give an offset of 8.
                int comImageXCoord = holderImageXCoord + ((comHolderWidth - comWidth) / 2);
                int comImageYCoord = holderImageYCoord + ((comHolderHeight - comHeight) / 2);
                gc.drawImage(comImage, comImageXCoord, comImageYCoord);

                comImage.dispose();
                comImage = null;
            }

            drawComponentNumber(gc, componentW, comHolderWidth, comHolderHeight, holderImageXCoord, holderImageYCoord);

            // marking fault exclusions
            if (com.getDeviceType().isFaultExclusion()) {
                // The marker icon is loaded and disposed on each call and drawn centred over the
                // holder, on top of the component image.
                ImageDescriptor imgDesc = Activator.getImageDescriptor("icons/editor/fault_exclusion.png");
                Image img = imgDesc.createImage();

                int width = img.getBounds().width;
                int height = img.getBounds().height;

                int exx = holderImageXCoord + ((comHolderWidth - width) / 2);
                int exy = holderImageYCoord + ((comHolderHeight - height) / 2);
                gc.drawImage(img, exx, exy);
                img.dispose();
            }
        }

        // setting component holder bounds
        componentW.setComponentHolderBounds(new Rectangle(holderImageXCoord, holderImageYCoord, comHolderWidth,
                                                          comHolderHeight));
        componentW.setParentSRPBounds(new Rectangle(srpChannelXPosition, srpChannelYPosition, srpImageWidth,
                                                    srpImageHeight));

        // The holder image is disposed even when nothing was drawn, after its size has been read.
        comHolderImage.dispose();
        comHolderImage = null;
        // Connection points are based on the SRP's x position and the holder's y, width and
        // height.
        updateConnectionPoints(componentW, srpChannelXPosition, holderImageYCoord, comHolderWidth, comHolderHeight,
                               srpImageWidth);
    }

    private void drawComponentNumber(GC gc, ComponentWiget componentW, int comHolderWidth, int comHolderHeight,
                                     int holderImageXCoord, int holderImageYCoord) {
        // Empty or null numbers are skipped. The width is measured with the bold font used to
        // draw.
        String componentNumber = componentW.getModel().getDisplayNumber();
        if (componentNumber == null || componentNumber.equals("")) {
            return;
        }

        // A default FontData is used here, not the scaling friendly one.
        FontData fontData = new FontData();
        fontData.setHeight(8);
        fontData.setStyle(SWT.BOLD);
        Font font = new Font(gc.getDevice(), fontData);
        gc.setFont(font);

        Point numberPoint = gc.textExtent(componentNumber);
        // The number is centred under the holder and placed 1 pixel below it: text 12 wide under a
        // 40-wide holder starts 14 pixels in.
        int xPos = holderImageXCoord + ((comHolderWidth - numberPoint.x) / 2);
        int yPos = holderImageYCoord + comHolderHeight + 1;
        gc.drawString(componentNumber, xPos, yPos, true);
        font.dispose();
        font = null;
    }

    /**
     * The font is set before the name widgets are built from the GC and is disposed once all names
     * are drawn.
     */
    protected void drawComponentsNames(final GC gc, final SRPWiget wiget) {
        FontData fontData = new FontData();
        fontData.setHeight(8);
        fontData.setStyle(SWT.NORMAL);
        Font font = new Font(gc.getDevice(), fontData);
        gc.setFont(font);
        ComponentNameWiget previousComponentName = null;
        for (ComponentWiget comp : wiget.getComponents()) {
            ConfiguredComponentType component = comp.getModel();
            if (component != null && component.getDeviceType() != null) {
                ComponentNameWiget componentName = new ComponentNameWiget(comp, gc);
                comp.setNameWiget(componentName);
                // Only the most recently drawn name is checked for overlap, so a name that
                // collides with one two places back is not offset; components without a model or
                // device type are skipped and leave previousComponentName unchanged.
                if (previousComponentName != null
                    && componentName.getBounds().intersects(previousComponentName.getBounds())) {
                    componentName.offSet();
                }
                componentName.draw(gc);
                previousComponentName = componentName;
            }
        }
        font.dispose();
        font = null;
    }
}
