/*
 * Lays out a worksheet's SRP widgets for a report in rows of 11. Each row is centred vertically on
 * half the height of its tallest widget, and widgets are placed left to right at a fixed step.
 * Wrap flags mark the first widget of each new row and the last widget of a full row that has more
 * after it. Each widget's channel "1" and "2" components go through the inherited layoutComponent,
 * and their names are added to a text layout manager set on the worksheet. The text is laid out
 * once, after every widget has been placed.
 */
package com.dravera.ie.pascal.report.handler;

import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.handler.ILayoutHandler;
import com.dravera.ie.pascal.srf.editor.handler.WorkSheetLayoutHandler;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ReportLayoutHandler extends WorkSheetLayoutHandler implements ILayoutHandler {

    public ReportLayoutHandler(WorkSheet pWorkSheet) {
        super(pWorkSheet);
    }

    @Override
    protected void layOutSRPs(WorkSheet pWorkSheet) {
        // A new text manager replaces any previous one on each layout pass, so names from an
        // earlier pass are not carried over.
        TextLayoutManager textLayoutManager = new TextLayoutManager(SRPWiget.WIDTH,
                20);
        pWorkSheet.setTextLayoutManager(textLayoutManager);

        int xPos = 10;
        int srpCounter = 0;
        int center = getCenterPosition(srpCounter);
        Iterator<SRPWiget> srpWigets = workSheet.getSRPWigets().iterator();
        int imageIndex = 0;

        while (srpWigets.hasNext()) {
            SRPWiget srpW = srpWigets.next();
            // wrap after every 11 SRPs
            if (srpCounter != 0 && srpCounter % 11 == 0) {
                srpW.setWrapAtStart(true);
                center = getCenterPosition(srpCounter);
                xPos = 10;
                imageIndex++;
            }
            int height = srpW.getHeightInPixels();
            // Centres the widget on the row's centre line; for example, centre 40 and height 30
            // give a y of 25.
            int YCoord = center + 0 - height / 2;
            srpW.setPosition(new Point(xPos, YCoord));
            // center*2 is the tallest height in the row, rounded down to an even number, and
            // maxHeight, an inherited field, keeps the largest such value across rows.
            srpW.setCentrePointForReport(center * 2);
            maxHeight = Math.max(maxHeight, center * 2);
            srpCounter++;
            // Marks the 11th, 22nd and later widgets, but only when another widget follows, so the
            // last widget gets no end wrap.
            if (srpCounter % 11 == 0 && srpWigets.hasNext())
                srpW.setWrapAtEnd(true);

            Point channelSRPPosition = new Point(srpW.getPosition().x, srpW.getPosition().y);

            int subsystemHeight = srpW.getHeightInPixels();
            for (String currentChannel : new String[] { "1", "2" }) {
                List<ComponentWiget> componentsInChannel = srpW.getChannelComponents(currentChannel);
                for (int curComponentIndex = 0; curComponentIndex < componentsInChannel.size(); curComponentIndex++) {
                    // The component's index within its own channel is passed so that
                    // layoutComponent can place it.
                    layoutComponent(componentsInChannel.get(curComponentIndex), curComponentIndex);
                }
                channelSRPPosition.y = channelSRPPosition.y + subsystemHeight + 20;
                srpW.setSRPBounds(new Rectangle(xPos, YCoord, srpW.getWidthInPixels(), srpW.getHeightInPixels()));
            }

            // imageIndex tells the text manager which row these component names belong to.
            layoutComponentsNames(pWorkSheet.getTextLayoutManager(), srpW, imageIndex);
            // Steps right by the fixed widget width plus a 15-pixel gap, so the first three
            // widgets in a row start at 10, 10+WIDTH+15 and 10+2*(WIDTH+15).
            xPos = xPos + SRPWiget.WIDTH + 15;
        }
        xPos = xPos + 10;

        // calculate text layout
        pWorkSheet.getTextLayoutManager().layoutText(true);
    }

    /*
     * Returns half the height of the tallest SRP among the 11 SRPs starting at srpIndex.
     */
    protected int getCenterPosition(int srpIndex) {
        // Starting at 1 makes a range with no widgets return 0. Widgets beyond the end of the list
        // simply fall outside the window, so a last row of 2 widgets with heights 30 and 51 gives
        // 25.
        int maxheight = 1;
        int loopCount = 0;
        for (SRPWiget wiget : workSheet.getSRPWigets()) {
            if (loopCount >= srpIndex && loopCount <= srpIndex + 11 - 1) {
                int height = wiget.getHeightInPixels();
                maxheight = Math.max(maxheight, height);
            }
            loopCount++;
        }
        return maxheight / 2;
    }
}
