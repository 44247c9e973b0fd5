/*
 * Lays out a report's SRP widgets left to right in rows of eleven component slots, and splits any
 * widget whose channels would cross a row boundary into model copies that each hold one slice of
 * its components. layOutSRPs walks the sheet's widgets, keeping a running slot count and an x
 * position. It takes each row's vertical centre from getCenterPositionByComponent and places each
 * widget's components through layoutSRP. It queues component names in a fresh TextLayoutManager,
 * then swaps the sheet's widget list for the placed widgets, copies included. processSRPModel
 * trims each copy to its slice, and getImagesBaseFolder gives the copy the project folder for its
 * images.
 */
package com.dravera.ie.pascal.report.handler;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.report.impl.ReportWorkSheet;
import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Each row holds eleven component slots, and a widget takes as many slots as its longest channel.
 */
public class ReportLayoutHandler13849 extends ReportLayoutHandler {

    public ReportLayoutHandler13849(ReportWorkSheet sheet) {
        super(sheet);
    }

    private static final boolean DEBUG = false;

    /**
     * Next free x pixel on the current row; it is reset to 0 each time a new row starts.
     */
    private int xPos = 0;

    /**
     * Widgets read from the sheet at the start of the pass, still unsplit.
     */
    private List<SRPWiget> wigets;

    /**
     * Output of the pass: placed widgets in order, with split widgets present only as their
     * trimmed copies.
     */
    private ArrayList<SRPWiget> newWigets;

    /**
     * get all wigets, define max number of components to be displayed per page and fill this list accordingly
     */
    @Override
    protected void layOutSRPs(WorkSheet pWorkSheet) {
        TextLayoutManager textLayoutManager = new TextLayoutManager(SRPWiget.WIDTH,
                20);
        // The new manager is installed before any names are laid out, so every name from this pass
        // goes into it.
        pWorkSheet.setTextLayoutManager(textLayoutManager);
        wigets = workSheet.getSRPWigets();
        newWigets = new ArrayList<SRPWiget>();
        SRPWiget previousSrp = null;
        SRPTypePL srpModel = null;
        xPos = 0;
        int componentCounter = 0;
        int imageIndex = 0;
        // Centre of the first row, from the widgets starting in slots 0 to 10.
        int center = getCenterPositionByComponent(0);
        int maxChannelSize = 0;
        for (int i = 0; i < wigets.size(); i++) {

            // set all SRP positions, same y coordinate, specified x coordinate
            SRPWiget srp = wigets.get(i);
            // A non-zero count that is a multiple of eleven means the previous widget filled its
            // row exactly, so this widget opens a new row.
            if (componentCounter != 0 && componentCounter % 11 == 0) {

                srp.setWrapAtStart(true);
                center = getCenterPositionByComponent(componentCounter);
                xPos = 0;
                imageIndex++;
            }
            srpModel = (SRPTypePL) srp.getModel();
            // Number of slots this widget needs, taken from its longest channel.
            maxChannelSize = srp.getMaxChannelSize();
            // The widget fits if its slots end within the row; for example, 8 used plus 3 needed
            // is 11, which fits, while 8 plus 4 does not.
            if ((componentCounter % 11) + maxChannelSize <= 11) {
                int height = srp.getHeightInPixels();
                // Centres the widget vertically on the row's centre line.
                int YCoord = center + 0 - height / 2;
                srp.setPosition(new Point(xPos, YCoord));
                // Twice the row centre, which is about the height of the row's tallest widget.
                srp.setCentrePointForReport(center * 2);
                layoutSRP(srp);
                // Leaves a 15-pixel gap before the next widget.
                xPos = xPos + srp.getWidthInPixels() + 15;
                layoutComponentsNames(pWorkSheet.getTextLayoutManager(), srp, imageIndex);
                newWigets.add(srp);
                componentCounter += maxChannelSize;
                // Marks a row that is now exactly full, but only when more widgets follow.
                if (componentCounter != 0 && componentCounter % 11 == 0 && i < wigets.size() - 1) {
                    srp.setWrapAtEnd(true);
                }
                previousSrp = srp;
            } else {
                // channel break
                if (maxChannelSize > 1) {
                    // Places the widget slice by slice, each slice taking all the space left in
                    // the current row.
                    int componentsInTheChannel = maxChannelSize;
                    int componentSplitIndex = 0;
                    while (componentsInTheChannel > 0) {
                        int remainingSpace = 11 - (componentCounter) % 11;
                        boolean wrapAtStart = false;
                        // With slots already used, a remaining space of eleven means the last
                        // slice filled the row, so a new row starts here.
                        if (componentCounter != 0 && remainingSpace == 11) {
                            center = getCenterPositionByComponent(componentCounter);
                            xPos = 0;
                            imageIndex++;
                            wrapAtStart = true;
                        }

                        if (remainingSpace < componentsInTheChannel) {
                            // Each slice trims its own copy, so srpModel keeps every component for
                            // the slices that follow.
                            SRPTypePL srpModelCopy = EcoreUtil.copy(srpModel);
                            // Worked example: with 9 slots used and 4 components, remainingSpace
                            // is 2, so this slice keeps components 1 to 2 and the count reaches
                            // 11.
                            componentSplitIndex = componentSplitIndex + remainingSpace;
                            processSRPModel(srpModelCopy, componentSplitIndex, remainingSpace);
                            SRPWiget newGroupingSrpWiget = new SRPWiget(srpModelCopy);
                            newGroupingSrpWiget.setWrapAtStart(wrapAtStart);
                            newGroupingSrpWiget.setGroupingBreakAtStart(wrapAtStart);
                            // Only a slice that runs into the row end is marked with a grouping
                            // break at its end.
                            newGroupingSrpWiget.setGroupingBreakAtEnd(true);
                            newGroupingSrpWiget.setComponentImagesRootFolder(getImagesBaseFolder(srpModel));
                            newGroupingSrpWiget.reSyncWithModel();
                            // The slice is centred using the height of the unsplit widget.
                            int height = srp.getHeightInPixels();
                            int YCoord = center + 0 - height / 2;
                            newGroupingSrpWiget.setPosition(new Point(xPos, YCoord));
                            layoutSRP(newGroupingSrpWiget);
                            xPos = xPos + newGroupingSrpWiget.getWidthInPixels() + 15;
                            layoutComponentsNames(pWorkSheet.getTextLayoutManager(), newGroupingSrpWiget, imageIndex);
                            newWigets.add(newGroupingSrpWiget);
                            componentCounter += remainingSpace;

                            // Continuing the example, 2 components remain, and the next pass
                            // starts a new row with 11 free slots.
                            componentsInTheChannel = componentsInTheChannel - remainingSpace;
                        } else if (remainingSpace >= componentsInTheChannel) {
                            SRPTypePL srpModelCopy = EcoreUtil.copy(srpModel);
                            // keep the components that follow the ones already laid out
                            processSRPModel(srpModelCopy, componentSplitIndex + componentsInTheChannel,
                                    componentsInTheChannel);
                            SRPWiget newGroupingSrpWiget = new SRPWiget(srpModelCopy);
                            newGroupingSrpWiget.setWrapAtStart(wrapAtStart);
                            newGroupingSrpWiget.setGroupingBreakAtStart(wrapAtStart);
                            newGroupingSrpWiget.setComponentImagesRootFolder(getImagesBaseFolder(srpModel));
                            newGroupingSrpWiget.reSyncWithModel();
                            int height = srp.getHeightInPixels();
                            int YCoord = center + 0 - height / 2;
                            newGroupingSrpWiget.setPosition(new Point(xPos, YCoord));
                            layoutSRP(newGroupingSrpWiget);
                            xPos = xPos + newGroupingSrpWiget.getWidthInPixels() + 15;
                            layoutComponentsNames(pWorkSheet.getTextLayoutManager(), newGroupingSrpWiget, imageIndex);
                            newWigets.add(newGroupingSrpWiget);
                            componentCounter += componentsInTheChannel;
                            // Since remainingSpace is at least the number left, this makes the
                            // count zero or less and ends the loop.
                            componentsInTheChannel = componentsInTheChannel - remainingSpace;
                            previousSrp = newGroupingSrpWiget;
                        }
                    }
                } else {
                    // Starts a new row at x = 0, centred for the widgets that start at the current
                    // slot count.
                    center = getCenterPositionByComponent(componentCounter);
                    xPos = 0;

                    // These need to be marked to draw line
                    srp.setWrapAtStart(true);
                    if (previousSrp != null)
                        previousSrp.setWrapAtEnd(true);
                    int height = srp.getHeightInPixels();
                    int YCoord = center + 0 - height / 2;
                    srp.setPosition(new Point(xPos, YCoord));
                    layoutSRP(srp);
                    xPos = xPos + srp.getWidthInPixels() + 15;
                    layoutComponentsNames(pWorkSheet.getTextLayoutManager(), srp, imageIndex);
                    newWigets.add(srp);
                    componentCounter += maxChannelSize;
                    previousSrp = srp;
                }
            }
        }
        // Lays out the names queued by every layoutComponentsNames call above, so it must run
        // after the loop.
        pWorkSheet.getTextLayoutManager().layoutText(true);

        // Replace wigets with new ones
        ((ReportWorkSheet) workSheet).setSRPWigets(newWigets);

    }

    /**
     * Finds the folder that holds the project file, going from the SRP model to its SRFType
     * container and then to that container's parent.
     */
    private File getImagesBaseFolder(SRPTypePL srpModel) {

        if (srpModel != null) {
            // Returns null when the model is null, when it does not sit directly in an SRFType, or
            // when the folder does not exist.
            EObject eContainer = srpModel.eContainer();

            if (eContainer instanceof SRFType) {
                SRFType srf = (SRFType) eContainer;
                EObject rootContainer = srf.eContainer();
                // The SRF's container must be a ProjectType or null; any other type makes this
                // cast throw.
                ProjectType currentProject = (ProjectType) rootContainer;
                if (currentProject != null) {
                    Resource prjResource = currentProject.eResource();
                    // Converts the resource's URI to a local file path to find the folder that
                    // holds the project file.
                    File prjFile = new File(prjResource.getURI().toFileString());
                    File prjFolder = prjFile.getParentFile();
                    if (prjFolder.exists())
                        return prjFolder;

                }
            }
        }

        return null;
    }

    /**
     * Lays out the components of both channels of the given SRP and sets its bounds
     * 
     * @param srp
     */
    private void layoutSRP(SRPWiget srp) {
        // Components are laid out for channel "1" and then channel "2", each numbered from 0
        // within its channel.
        Point channelSRPPosition = new Point(srp.getPosition().x, srp.getPosition().y);
        int subsystemHeight = srp.getHeightInPixels();

        for (String currentChannel : new String[] { "1", "2" }) {
            ArrayList<ComponentWiget> componentsInChannel = srp.getChannelComponents(currentChannel);
            for (int curComponentIndex = 0; curComponentIndex < componentsInChannel.size(); curComponentIndex++) {
                // Each component's placement is worked out by layoutComponent from the widget's
                // components and its index within the channel.
                layoutComponent(componentsInChannel.get(curComponentIndex), curComponentIndex);
            }
            channelSRPPosition.y = channelSRPPosition.y + subsystemHeight + 20;
            // The bounds come from the widget's own position and size, so both channels give the
            // same rectangle.
            srp.setSRPBounds(new Rectangle(srp.getPosition().x, srp.getPosition().y, srp.getWidthInPixels(), srp.getHeightInPixels()));
        }
    }

    /**
     * Limit the subsystem that is being created to the components that are visible (starting index). i.e last index - no. of components needed
     * 
     * @param model
     * @param endIndex
     * @param amount
     * 
     */
    private void processSRPModel(SRPTypePL model, int endIndex, int amount) {
        // Keeps, in every channel, the components at 1-based positions startIndex + 1 through
        // endIndex. For example, endIndex 4 and amount 2 keep the third and fourth, and a shorter
        // channel keeps fewer or none.
        int startIndex = endIndex - amount;
        int count = 0;
        Iterator<Channel> iterator = model.getChannel().iterator();
        Channel channel = null;
        Iterator<ConfiguredComponentType> components = null;
        ConfiguredComponentType component = null;
        while (iterator.hasNext()) {
            channel = iterator.next();
            components = channel.getConfiguredComponent().iterator();
            BasicEList<ConfiguredComponentType> newList = new BasicEList<ConfiguredComponentType>();
            count = 0;
            while (components.hasNext()) {
                component = components.next();
                // The count is incremented before the test, so it holds the 1-based position of
                // the current component.
                if (++count > startIndex && count <= endIndex) {
                    newList.add(component);
                }
                if (count > endIndex) {
                    break;
                }
            }
            // The channel's list is changed in place, so callers pass a copy whenever the original
            // must stay whole.
            channel.getConfiguredComponent().clear();
            channel.getConfiguredComponent().addAll(newList);
        }
    }

    protected int getCenterPosition(ArrayList<SRPWiget> centreSRPs) {
        // Starting from 1 means an empty list gives 1 / 2 = 0.
        int maxheight = 1;
        for (SRPWiget wiget : centreSRPs) {
            int height = wiget.getHeightInPixels();
            maxheight = Math.max(maxheight, height);
        }
        return maxheight / 2;
    }

    /*
     * This is a duplicate for getCenterPosition(ArrayList) with different signature.
     * */
    public int getCenterPositionByComponent(int componentIndex) {
        int maxheight = 1;

        // if components size is 0 then ignore. 
        if (workSheet.getSRPWigets().size() > 0) {
            int upperLimit = componentIndex + 11;

            int srpIndex = 0;
            int componentCount = 0;
            // The walk stops once the running slot count reaches the range end or the widgets run
            // out.
            while (componentCount < upperLimit && srpIndex <= workSheet.getSRPWigets().size() - 1) {
                SRPWiget srp = workSheet.getSRPWigets().get(srpIndex);
                srpIndex = srpIndex + 1;
                // A widget counts only if the running slot count before it is at or past
                // componentIndex. For example, with sizes 4, 4, 4 and index 4, the widgets
                // starting at slots 4 and 8 count, and the one at slot 0 does not.
                if (componentCount >= componentIndex) {
                    int height = srp.getHeightInPixels();
                    maxheight = Math.max(maxheight, height);
                }
                componentCount = componentCount + srp.getMaxChannelSize();
            }
        }
        return maxheight / 2;
    }
}
