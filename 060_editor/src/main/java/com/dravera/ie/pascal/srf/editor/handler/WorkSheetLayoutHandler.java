/*
 * Places the worksheet's SRP widgets in one row from left to right, each centred on a shared
 * horizontal line. It then positions each SRP's components channel by channel and queues their
 * names with the worksheet's text layout manager. doLayout starts the pass, and layOutSRPs calls
 * layoutComponent for each component and layoutComponentsNames for each SRP. After all SRPs it
 * runs the text layout once and sets the scrolled container's minimum size. maxHeight is reset at
 * the start of every pass.
 */
package com.dravera.ie.pascal.srf.editor.handler;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;
import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class WorkSheetLayoutHandler implements ILayoutHandler {

    protected final ScrolledComposite swtContainer;
    /**
     * Twice the centre position from the last pass, which is the tallest SRP height rounded down
     * to an even number; it feeds the container's minimum height.
     */
    protected int maxHeight = 0;
    protected WorkSheet workSheet;

    public WorkSheetLayoutHandler(WorkSheet pWorkSheet, ScrolledComposite pSwtContainer) {
        this.workSheet = pWorkSheet;
        this.swtContainer = pSwtContainer;
    }

    public WorkSheetLayoutHandler(WorkSheet pWorkSheet) {
        this.workSheet = pWorkSheet;
        this.swtContainer = null;
    }

    @Override
    public void doLayout() {
        // With no SRP list nothing is placed and the container's minimum size stays as it was.
        if (workSheet.getSRPWigets() != null) {
            layOutSRPs(workSheet);
        }
    }

    protected void layOutSRPs(WorkSheet workSheet) {
        int center = getCenterPosition();
        maxHeight = 0;

        int xPos = 10;

        for (SRPWiget srpW : workSheet.getSRPWigets()) {
            int height = srpW.getHeightInPixels();
            int width = srpW.getWidthInPixels();

            // Each SRP is centred on the line center + 70; heights 100 and 200 give center 100, so
            // the shorter one starts at y 120 and the taller at y 70.
            int YCoord = center + 70 - height / 2;

            // Set the position
            srpW.setPosition(new Point(xPos, YCoord));
            srpW.setSRPBounds(new Rectangle(xPos, YCoord, width, height));

            // The next SRP starts 15 pixels to the right; with widths 50 and 80 starting from x
            // 10, the second starts at 75 and xPos ends at 170.
            xPos = xPos + width + 15;

            maxHeight = Math.max(maxHeight, center * 2);

            Point channelSRPPosition = new Point(srpW.getPosition().x, srpW.getPosition().y);
            int subsystemHeight = srpW.getHeightInPixels();

            String[] channels = { "1", "2" };

            for (String currentChannel : channels) {
                ArrayList<ComponentWiget> componentsInChannel = srpW.getChannelComponents(currentChannel);

                for (int curComponentIndex = 0; curComponentIndex < componentsInChannel.size(); curComponentIndex++) {

                    ComponentWiget componentWiget = componentsInChannel.get(curComponentIndex);
                    layoutComponent(componentWiget, curComponentIndex);
                }

                // next channel
                channelSRPPosition.y += subsystemHeight + 20;

            }

            // Names are only queued here with image index -1; layoutText places every queued name
            // together once all SRPs are done.
            layoutComponentsNames(workSheet.getTextLayoutManager(), srpW, -1);

        }

        workSheet.getTextLayoutManager().layoutText(false);

        xPos = xPos + 0;
        int maxComponentNameHeight = 120;
        // set the minimum size
        int minWidth = (int) ((xPos) * workSheet.getZoom());
        // The 120 pixels leave room for component names below the SRPs; the example above gives a
        // minimum size of 170 by 320, times the zoom.
        int minHeight = (int) ((maxHeight + maxComponentNameHeight) * workSheet.getZoom());
        Point minSize = new Point(minWidth, minHeight);

        swtContainer.setMinSize(minSize);
    }

    /**
     * Layout the component of an srp widget
     * 
     * @param componentW
     *            component
     * @param channelIndex
     *            position in the channel
     */
    protected void layoutComponent(ComponentWiget componentW, int channelIndex) {
        // Holder bounds come from the parent SRP's bounds for this component's channel; parseInt
        // throws if the channel string is not an integer.
        Rectangle component_holder_space = PAScalPaintHandler.calculateHolderBounds(componentW, componentW
                .getParentSRP().getChannelBounds(Integer.parseInt(componentW.getChannel())), channelIndex);

        componentW.setComponentHolderBounds(component_holder_space);

    }

    protected int getCenterPosition() {

        // Starts at 1, so with no SRPs or only zero heights the centre is 0; halving rounds down,
        // so a tallest height of 201 gives 100.
        int maxheight = 1;
        for (SRPWiget wiget : workSheet.getSRPWigets()) {
            int height = wiget.getHeightInPixels();
            maxheight = Math.max(maxheight, height);
        }

        return maxheight / 2;
    }

    /**
     * Needs at least one element, because the first next() throws otherwise. The result is the
     * first component's parent SRP image height, plus the second's height and a 20-pixel gap when
     * there is a second; heights 80 and 60 give 160. A null first image gives 1, and each non-null
     * image fetched is disposed before returning.
     */
    protected int getSRPHeight(Iterator<ComponentWiget> iter) {
        ComponentWiget wiget = iter.next();
        Image image = wiget.getParentSRPImage();

        if (image == null) {
            return 1;
        }
        int height = image.getBounds().height;

        if (iter.hasNext()) {
            image.dispose();
            image = iter.next().getParentSRPImage();
            if (image != null) {
                height += image.getBounds().height + 20;
            }
        }

        if (image != null) {
            image.dispose();
            image = null;
        }

        return height;
    }

    protected static void layoutComponentsNames(TextLayoutManager textLayoutManager, SRPWiget wiget, int imageIndex) {
        for (ComponentWiget comp : wiget.getComponents()) {
            ConfiguredComponentType component = comp.getModel();

            // Components with no model or no device type get no label.
            if (component != null && component.getDeviceType() != null) {
                TextLayoutManager.Direction dir = getDirection(comp);

                int channeliYoffset = 0;
                int iChannel = 1;
                // Channel 1 names grow up from the top of channel 1; names for any other channel
                // grow down from the bottom of channel 2, which is its y plus its height.
                if (dir == TextLayoutManager.Direction.down) {
                    channeliYoffset += wiget.getChannelBounds(2).height;
                    iChannel = 2;
                }

                String componentName = component.getName(Locale.getDefault().getLanguage());

                Point pt_centresOn = new Point(comp.getComponenHolderBounds().x + comp.getComponenHolderBounds().width
                        / 2, wiget.getChannelBounds(iChannel).y + channeliYoffset);
                textLayoutManager.addText(pt_centresOn, componentName, dir, imageIndex);
            }
        }
    }

    protected static TextLayoutManager.Direction getDirection(ComponentWiget componentWidget) {
        // Only channel "1", in any letter case, maps to up; every other value maps to down.
        return componentWidget.getChannel().equalsIgnoreCase("1") ? TextLayoutManager.Direction.up
                : TextLayoutManager.Direction.down;
    }

}
