/*
 * Shared base for workspace block types: it draws block decorations, builds the block context menu
 * and tooltip, manages a block's annotation note, and adds or removes watch list entries. Every
 * method reads its model data from the block controller returned by getController. Drawing methods
 * take an SWT GC, the GUIBlock being painted and a zoom factor, and scale fixed base sizes by that
 * zoom. The annotation methods work on the noteView and noteViewer pair that createNoteViewer
 * builds. Connector methods turn GUI connector indices into model table indices through
 * overridable hooks before they change connections.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.GetDiagnosticInfoAction;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateDeleteAnnotationAction;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateShowHideAnnotationAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.EastAsianWorkspaceSizing;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.notes.INoteView;
import com.dravera.ie.mpnoz.gui.workspace.notes.NoteView;
import com.dravera.ie.mpnoz.gui.workspace.notes.NoteViewer;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.BlockDescriptorBuilder;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogScalingBlockModel;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.model.blocks.FwdBkwdCounterBlock;
import com.dravera.ie.mpnoz.model.blocks.InitValueBlockModel;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.model.blocks.OPCMappingBlock;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Subclasses supply getController and override the empty or identity hooks (index mapping, tooltip
 * extras, connector decoration) where their block differs from the defaults.
 */
public abstract class GUIBlockType extends GUICellType implements IGUIBlockType {

    // GUI indices of the block connectors
    public static final int FIRST_CONNECTOR_GUI_INDEX = 0;
    public static final int SECOND_CONNECTOR_GUI_INDEX = 1;
    public static final int THIRD_CONNECTOR_GUI_INDEX = 2;
    public static final int FOURTH_CONNECTOR_GUI_INDEX = 3;
    public static final int FIFTH_CONNECTOR_GUI_INDEX = 4;

    /**
     * Set only by createNoteViewer, and only when the controller reports an annotation; whether it
     * is non-null is what hasAnnotation tests.
     */
    private NoteViewer noteViewer;
    /**
     * The note control shown by noteViewer, kept so createAnnotation can put it into edit mode and
     * disposeAnnotationNote can dispose its SWT control.
     */
    private INoteView noteView;

    public String getLogicalName() {
        // Reads the name from the model block behind the controller, not from any GUI state.
        return getController().getBlock().getPhysicalBlockName();
    }

    @Override
    public int getRowSpan() {
        // The default block takes a single grid row; taller block types override this.
        return 1;
    }

    @Override
    public boolean[] getEditOptionsSettings() {
        // A new array is built on each call with all three options enabled, so a caller that
        // changes it does not affect other blocks.
        boolean[] eOptSettings = new boolean[3];
        eOptSettings[0] = true;
        eOptSettings[1] = true;
        eOptSettings[2] = true;
        return eOptSettings;
    }

    @Override
    public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomValue) {
        // Only the controller's main image is drawn and zoomValue is not used; types that show
        // extra icons override this.
        guiBlock.drawMainIcon(gc, getController().getMainImage());
    }

    @Override
    public void populatePopupMenu(IMenuManager parent, AWorkspaceManager workspaceManager) {
        // Menu order is cut, copy, delete, a separator, the workspace's entries for an occupied
        // cell, then properties; diagnostic and debug entries follow only when their conditions
        // hold.
        parent.add(workspaceManager.getModelManager().getActionFactory().getCutAction());
        parent.add(workspaceManager.getModelManager().getActionFactory().getCopyAction());
        parent.add(workspaceManager.getModelManager().getActionFactory().getDeleteAction());
        parent.add(new Separator());
        workspaceManager.populatePopMenuForUsedCell(parent);
        parent.add(workspaceManager.getModelManager().getActionFactory().getPropertiesAction());

        // Diagnostic Elements Crossreference Actions

        if (getController().isModuleWithStatus()) {
            int id = getController().getDiagnosticModuleID();
            // The cross-reference entry needs a positive diagnostic ID. The diagnostic info entry
            // below depends only on a running powerflow, so it is added with whatever ID the
            // controller returned.
            if (id > 0) {
                parent.add(
                        new CrossReferenceAction(CrossReferenceType.ELEMENT_ID, new Integer(id), workspaceManager
                                .getProjectInterface().getCurrentProgram()));
            }
            if (PowerflowManager.instance().isProjectPowerflowRunning()) {
                parent.add(new GetDiagnosticInfoAction(id));
            }

        }

        // adding popup items for debug mode if necessary
        if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
            MenuManager debugMenu =
                    new MenuManager(MPNOZResourceManager.instance().getResourceString("NAME_DEBUGGER"));

            parent.add(new Separator());

            debugMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeRunAction());
            debugMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeSuspendAction());
            debugMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeRunOneCycleAction());
            debugMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeResetAllForcings());

            parent.add(debugMenu);

        }

    }

    /**
     * Draws the controller's specific info text in blue, starting at the sizing strategy's data
     * coordinates with x replaced by the centred start. Text with a line break is drawn as two
     * rows 10 units apart. At zoom 1 with data y of 20, the rows land at 30 and 40.
     */
    public void drawSpecificInfoText(GC gc, GUIBlock guiBlock, double zoomValue) {
        String strToDraw = null;
        if (getController() != null) {
            strToDraw = getController().getSpecificInfo();
        } else {
            // A placeholder is used when there is no controller, so the drawing code below still
            // has a string.
            strToDraw = "No text availible";
        }

        if (null != strToDraw) {
            // Coordinates are in unzoomed units; every drawString call multiplies them by
            // zoomValue.
            Point dataCoords = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager()
                    .getSizingStrategy().getLogicBlockDataCoords();

            dataCoords.x = getCentreAlignedXStartPos(strToDraw);

            // The current font is saved so the GC is left with its original font after drawing.
            Font actFont = gc.getFont();

            Font specificFont = getSpecificTextFont(zoomValue);

            gc.setFont(specificFont);
            gc.setForeground(ColorFactory.BLUE());

            if (strToDraw.contains("\n")) // more then one text row
            {
                // The first row is the text before the first line break. The second row is
                // everything after that break, trimmed.
                gc.drawString(strToDraw.substring(0, strToDraw.indexOf("\n")).trim(),
                              (int) (dataCoords.x * zoomValue),
                              (int) (dataCoords.y * zoomValue) + (int) (10 * zoomValue), true);
                gc.drawString(strToDraw.substring(strToDraw.indexOf("\n")).trim(),
                              (int) (dataCoords.x * zoomValue),
                              (int) ((dataCoords.y + 10) * zoomValue) + (int) (10 * zoomValue), true);
            } else {
                gc.drawString(strToDraw, (int) (dataCoords.x * zoomValue), (int) (dataCoords.y * zoomValue)
                        + (int) (10 * zoomValue), true);
            }
            // The foreground is reset to black, and the temporary font is disposed only after the
            // GC has been switched back to the saved font.
            gc.setForeground(ColorFactory.BLACK());
            gc.setFont(actFont);
            specificFont.dispose();
        }
    }

    /**
     * @return - centered X start position for specific info text
     */
    protected int getCentreAlignedXStartPos(String text) {
        IWorkspaceSizingStrategy sizingStrategy =
                IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
        int blockLength = 75;
        // The East Asian sizing strategy has wider blocks, so the block length grows by 35 and the
        // centring term by 17.
        if (sizingStrategy instanceof EastAsianWorkspaceSizing) {
            blockLength += 35;
        }
        int numOfChars = text.length();
        int subtractLength = 2;
        // Only the first matching instanceof branch runs, so the order of this chain decides which
        // tuning a controller gets.
        if (getController() instanceof AnalogMBxFunctionModel) {
            subtractLength = 10;
        } else if (getController() instanceof AnalogPlausibilityBlock) {
            subtractLength = 3;
            // For two-row plausibility text the longer of the first two rows counts, and a
            // subtractLength of -2 moves the text further left. With rows "1.0" and "10.5",
            // numOfChars is 4 and the shift is 5 * (4 + 2) = 30.
            String[] substrings = text.split("\n");
            if (substrings.length > 1) {
                numOfChars =
                        substrings[0].length() > substrings[1].length() ?
                                substrings[0].length() :
                                substrings[1].length();
                subtractLength = -2;
            }
        } else if (getController() instanceof AnalogScalingBlockModel) {
            // Scaling blocks use the longer of the first two rows. Above 5 characters one more is
            // subtracted: a 6-character row shifts by 5 * (6 - 4) = 10 instead of 20.
            String[] substrings = text.split("\n");
            if (substrings.length > 1) {
                numOfChars =
                        substrings[0].length() > substrings[1].length() ?
                                substrings[0].length() :
                                substrings[1].length();
            }
            if (numOfChars > 5) {
                subtractLength = 4;
            } else {
                subtractLength = 2;
            }
        } else if (getController() instanceof AnalogLimitBlock) {
            String[] substrings = text.split("\n");
            if (substrings.length > 1) {
                numOfChars =
                        substrings[0].length() > substrings[1].length() ?
                                substrings[0].length() :
                                substrings[1].length();
            }
            if (numOfChars > 5) {
                subtractLength = 4;
            } else {
                subtractLength = 2;
            }
        } else if (getController() instanceof AnalogConstantBlock) {
            // Here the whole text length counts, including any line break, not the longest row.
            if (text.length() > 5) {
                subtractLength = 5;
            }
        } else if (getController() instanceof ActuatorOutputBlock) {
            if (numOfChars > 5) {
                subtractLength = 3;
            }
        } else if (getController() instanceof OPCMappingBlock) {
            if (numOfChars > 5) {
                subtractLength = 5;
            }
        } else if (getController() instanceof AnalogMathBlock) {
            if (numOfChars > 5) {
                subtractLength = 5;
            }
        } else if (getController() instanceof EventCounterBlock2) {
            // Counter text longer than 2 characters widens the block length by 10, which moves the
            // start 5 units right through the halved term.
            subtractLength = 1;
            if (numOfChars > 2) {
                blockLength += 10;
            }
        } else if (getController() instanceof DelayTimerBlock ||
                getController() instanceof InitValueBlockModel ||
                getController() instanceof AnalogLimitBlock ||
                getController() instanceof LogicBlockModel) {
            // These blocks subtract 3 characters, or 4 when the text has more than 7 characters.
            subtractLength = 3;
            if (numOfChars > 7) {
                subtractLength++;
            }
        } else if (getController() instanceof FwdBkwdCounterBlock) {
            String[] substrings = text.split("\n");
            // Only the longer of the first two rows counts; subtractLength keeps its default of 2.
            numOfChars =
                    substrings[0].length() > substrings[1].length() ?
                            substrings[0].length() :
                            substrings[1].length();
        }

        // The result is not scaled here; drawSpecificInfoText multiplies it by the zoom.
        int offset = (blockLength - sizingStrategy.getUserTextCoords().x) / 2;
        offset -= 5 * (numOfChars - subtractLength);
        return offset;
    }

    /**
     * Provides the text font
     * 
     * @param zoomValue
     * @return
     */
    public Font getSpecificTextFont(double zoomValue) {
        // The strategy's font scaling factor applies only when zoomValue is not exactly 1. At zoom
        // 1 the size is 8. With a factor of 0.9 at zoom 1.5 the size is (int) (8 * 1.35) = 10.
        double zoom_factor;
        IWorkspaceSizingStrategy stategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();

        if (zoomValue == 1) {
            zoom_factor = zoomValue;
        } else {
            zoom_factor = stategy.getFontScalingFactor() * zoomValue;
        }
        Font actionFont = null;

        // When wide characters are required, the font comes from FontHelper and the zoom is
        // ignored. Otherwise a new Font is created on each call, and the caller must dispose it,
        // as drawSpecificInfoText does.
        if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            actionFont = FontHelper.getWideCharacterUserTextFont();
        } else {
            actionFont = new Font(null, "Arial Unicode MS", (int) (8 * zoom_factor), SWT.NONE);
        }

        return actionFont;
    }

    /**
     * Draws the module ID number for diagnostic modules
     */
    public void drawModuleNumber(GC gc, GUIBlock guiBlock, double zoomValue) {
        if (!getController().isModuleWithStatus()) {
            return;
        }

        int moduleNo = getController().getDiagnosticModuleID();

        // IDs 0 and -1 are skipped along with blocks that have no status, so only real module
        // numbers are drawn.
        if (moduleNo == 0 || moduleNo == -1) {
            return;
        }

        // get the module number string
        String moduleNumberStr = getController().getModuleIDDisplayStr();

        Font oldGCFont = gc.getFont();

        Font fontNumberId = null;
        // A "?" display string is drawn larger, bold and red. At zoom 1, a block 100 wide and a
        // text width of 9 give x = 100 - 9 - 10 = 81.
        if (moduleNumberStr.equalsIgnoreCase("?")) {
            fontNumberId = new Font(null, "Andale Mono", (int) (12 * zoomValue), SWT.BOLD);
            gc.setFont(fontNumberId); // set bigger font
            gc.setForeground(ColorFactory.RED());
            gc.setBackground(ColorFactory.BLACK());
            Point point = gc.textExtent(moduleNumberStr);
            int length = point.x;
            int height = point.y;
            gc.drawString(moduleNumberStr, guiBlock.getWidth() - length - (int) (10 * zoomValue),
                          guiBlock.getHeight() - height - (int) (8 * zoomValue), true);
            gc.setFont(oldGCFont);
            gc.setForeground(ColorFactory.BLACK());
            fontNumberId.dispose();
        } else {
            // Normal numbers use 8 * zoom, sit 8 * zoom from the right edge and a fixed 2 pixels
            // from the bottom. The temporary font is disposed after the GC font is restored.
            Double smallFont = 8 * zoomValue;
            Font fontNumberId2 = new Font(null, "Andale Mono", smallFont.intValue(), SWT.NORMAL);
            gc.setFont(fontNumberId2);
            Point point = gc.textExtent(moduleNumberStr);
            int length = point.x;
            int height = point.y;
            gc.drawString(moduleNumberStr, guiBlock.getWidth() - length - (int) (8 * zoomValue),
                          guiBlock.getHeight() - height - 2, true);
            gc.setFont(oldGCFont);
            gc.setForeground(ColorFactory.BLACK());
            fontNumberId2.dispose();
        }
    }

    /**
     * Creates the formatted ToolTip text string
     */
    public String formatToolTipText() {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        StringBuilder buff = new StringBuilder();

        AbstractBlockController blockController = getController();
        // Equipment ID and location are read up front but are used only in the optional section at
        // the end.
        String equipementID = blockController.getEquipmentId();
        String locationDescription = blockController.getLocationDescription();

        // elementId
        buff.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"),
                                         blockController.getModuleIDDisplayStr()));

        buff.append("\n");
        // Category of block
        buff.append(getCategoryOfBlockStr());
        buff.append("\n");
        // Type of block
        buff.append(MessageFormat.format(resourceManager.getResourceString("TYPE_FOR_DECRIPTION"), getDisplayName()));
        buff.append("\n");
        // Addition info about the block
        addSpecificBlockConfigTooltipInfo(buff);
        // number of inputs
        buff.append(new MessageFormat(resourceManager.getResourceString("Inputs")).format(new Object[] { Integer
                .valueOf(getController().getNumInputs()) }));
        buff.append("\n");
        // number of outputs
        buff.append(new MessageFormat(resourceManager.getResourceString("Outputs")).format(new Object[] { Integer
                .valueOf(getController().getNumOutputs()) }));
        buff.append("\n");
        String gridPosition =
                Integer.toString(getController().getGridXPosition()) + ","
                        + Integer.toString(getController().getGridYPosition());
        buff.append(MessageFormat.format(resourceManager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"),
                                         gridPosition));

        // adding new entries only if option is set
        PNOZOptions o = PNOZOptions.getInstance();
        // parseBoolean gives false for a missing preference or any value other than "true" (case
        // ignored), so the optional lines are then left out.
        Boolean showProps = Boolean.parseBoolean(o.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"));

        if (showProps != null && showProps) {

            // equipment ID
            buff.append("\n");
            buff.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
                                             equipementID));

            buff.append("\n");
            buff.append(MessageFormat.format(resourceManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
                                             locationDescription));

        }

        return buff.toString();
    }

    /**
     * Empty by default; subclasses append extra tooltip lines, each ending in a line break.
     */
    protected void addSpecificBlockConfigTooltipInfo(StringBuilder buff) {

    }

    /**
     * The input-element check comes first, so a block that reports itself as both input and output
     * is labelled a function element; anything else is a logic element.
     */
    protected String getCategoryOfBlockStr() {
        String string = null;
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        TableBlock2 block = getController().getBlock();
        if (block.isInputBlockElement()) {
            // "Function Elements"
            string = resourceManager.getResourceString("PALETTE_FUNCTION_ELEMENTS");
        } else if (block.isOutputBlockElement()) {
            // "Output Elements"
            string = resourceManager.getResourceString("PALETTE_OUTPUT_ELEMENTS");
        } else {
            // "Logic Elements"
            string = resourceManager.getResourceString("PALETTE_LOGIC_ELEMENTS");
        }

        return string;
    }

    /**
     * Maps a GUI input index to the corresponding model table index.
     */
    public byte getTableIndexForGUIInputIndex(byte guiInputIndex) {
        return guiInputIndex;
    }

    /**
     * Maps a GUI output index to the corresponding model table index.
     */
    public byte getTableIndexForGUIOutputIndex(byte guiOutputIndex) {
        return guiOutputIndex;
    }

    /**
     * Every input and output index counts as available unless a subclass restricts it.
     */
    public boolean isInputAvailable(byte indexToCheck) {
        return true;
    }

    public boolean isOutputAvailable(byte outputIndex) {
        return true;
    }

    @Override
    public void deleteConnection(Connector connector) {

        byte tableIndex = 0;
        boolean outputElement = connector instanceof OutputConnector;

        if (outputElement) {
            tableIndex = getTableIndexForGUIOutputIndex((byte) connector.getIndex());
        } else {
            tableIndex = getTableIndexForGUIInputIndex((byte) connector.getIndex());
        }

        getController().removeConnection(outputElement, tableIndex);
    }

    /**
     * Draws the Icon for Block Startup Mode
     * 
     * @param gc
     *            GC of block
     * @param iconPath
     *            Image Path of Icon
     */
    protected void drawResetIcon(GC gc, String iconPath, GUIBlock guiBlock, double zoomValue) {

        int index = getController().getNumInputs() - 1; // last input
        // The reset counts as standard if the controller says so, if the last input is a standard
        // input, or if the block is connected to a standard input there.
        boolean bIsStandardReset =
                getController().hasStandardReset()
                        || getController().isStandardInput((byte) index)
                        || getController().getBlock().isConnectedToAStandardInput((byte) index);

        if (bIsStandardReset) {// standard connection: fill the standard area of the block
            drawFillRectangleStandardArea(gc, guiBlock, zoomValue);
        }

        if (null == iconPath) {
            // A default icon is used when the caller passes a null path.
            iconPath = "images/FB_STARTUP_MODE_MS_23.png"; //$NON-NLS-1$
        }

        Image resetImage = IconManager.getInstance().getImageIcon(iconPath);
        int iconSize = 16;
        IWorkspaceSizingStrategy sizingStrategy =
                IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
        int tagHeight = (int) (sizingStrategy.getTagHeight() * zoomValue);
        // The icon is 16 * zoom and is centred vertically in the tag strip. With a bounds height
        // of 80, a tag height of 20 and zoom 1: 60 + (20 - 16) / 2 = 62.
        int tagYcoord = (guiBlock.getBounds().height - tagHeight) + (tagHeight - (int) (iconSize * zoomValue)) / 2;

        // A missing image skips the icon, but the divider line is still drawn.
        if (resetImage != null) {
            gc.drawImage(resetImage, resetImage.getBounds().x, resetImage.getBounds().y, resetImage.getBounds().width,
                         resetImage.getBounds().height, (int) (sizingStrategy.getStartupTypeIconXCoord() * zoomValue),
                         tagYcoord, (int) (iconSize * zoomValue), (int) (iconSize * zoomValue));
        }

        // A black line across the full block width marks the top of the tag strip; the previous
        // foreground is restored afterwards.
        int xLineStart = 0;
        int yLineStart = guiBlock.getBounds().height - tagHeight;
        int xLineEnd = xLineStart + guiBlock.getWidth();
        int yLineEnd = yLineStart;
        Color oldCol = gc.getForeground();
        gc.setForeground(ColorFactory.BLACK());
        gc.drawLine(xLineStart, yLineStart, xLineEnd, yLineEnd);
        gc.setForeground(oldCol);
    }

    /**
     * Empty hook for block types that need the connector layout.
     */
    public void setConnectorsLayout(ConnectionsLayout connectionsLayout) {

    }

    /**
     * Called once the block has built its connector sets; types that mark connectors override it.
     */
    public void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet outputSet) {

    }

    /**
     * Fills the lower area of the block with the standard area color
     * 
     * @param gc
     *            GC of block
     */
    protected void drawFillTriangleStandardArea(GC gc, GUIBlock guiBlock, double zoomValue) {

        // The fractional insets keep the path just inside the block's right and bottom edges.
        float width = guiBlock.getWidth() - 0.4f;
        float height = guiBlock.getHeight() - 0.2f;
        float w = (float) (14 * zoomValue);
        float h = (float) (14 * zoomValue);

        gc.setForeground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
        Path path = new Path(Display.getCurrent());
        path.moveTo(width, h / 2);
        path.lineTo(width, height - h);
        path.addArc(width - w, height - h, w, h, 0, -90);
        path.lineTo(w, height);
        path.addArc(0, height - h, w, h, -90, -90);
        path.close();

        gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
        gc.fillPath(path);
        path.dispose();

    }

    /**
     * Draws the Standard Reset filling the rectangle from p to width, height with the standard area
     * color
     * 
     * @param gc
     *            GC of block
     */
    protected void drawFillRoundRectangleStandardArea(GC gc, GUIBlock guiBlock, double zoomValue, Point p) {

        float px = p.x;
        float py = p.y + 2;
        float width = guiBlock.getWidth() - 0.4f;
        float height = guiBlock.getHeight() - 0.2f;
        float w = (float) (14 * zoomValue);
        float h = (float) (14 * zoomValue);

        gc.setForeground(ColorFactory.STANDARD_BLOCK_BACKGROUND());

        Path path = new Path(Display.getCurrent());
        // start point = left edge point
        path.moveTo(px, py);
        // top right point
        path.lineTo(px + width, py);
        path.lineTo(px + width, height - h);
        // rounded bottom right corner
        path.addArc(px + width - w, (height - h), w, h, 0, -90);
        path.lineTo((px + w), height);
        // rounded bottom left corner
        path.addArc(px, (height - h), w, h, -90, -90);
        path.close();

        gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
        gc.fillPath(path);
        path.dispose();

    }

    /**
     * Starts the filled area at the top of the tag strip, as given by getPointStartStandardArea.
     */
    protected void drawFillRoundRectangleStandardArea(GC gc, GUIBlock guiBlock, double zoomValue) {

        Point p = getPointStartStandardArea(guiBlock, zoomValue);

        drawFillRoundRectangleStandardArea(gc, guiBlock, zoomValue, p);
    }

    /*
     * Point to start from
     * @param guiBlock
     * @param zoomValue
     * @return
     */
    protected Point getPointStartStandardArea(GUIBlock guiBlock, double zoomValue) {

        IWorkspaceSizingStrategy sizingStrategy =
                IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
        int tagHeight = sizingStrategy.getTagHeight();

        int hba = (int) Math.ceil(zoomValue * tagHeight);
        return new Point(0, guiBlock.getHeight() - hba);
    }

    /**
     * Fills the rectangle with the standard area color
     * 
     * @param gc
     *            GC of block
     */
    protected void drawFillRectangleStandardArea(GC gc, GUIBlock guiBlock, double zoomValue) {

        Point p = getPointStartStandardArea(guiBlock, zoomValue);

        gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
        gc.fillRectangle(p.x, p.y, guiBlock.getWidth(), guiBlock.getHeight());

    }

    /**
     * Draws the annotation in the top right corner of the block
     * 
     * @param gc
     *            GC of block
     */
    protected void drawRoundHintAnnotationInBlock(GC gc, GUIBlock guiBlock, double zoomValue) {

        float width = guiBlock.getWidth() - 0.4f;
        float height = guiBlock.getHeight() - 0.2f;
        float w = (float) (14 * zoomValue);
        float h = (float) (14 * zoomValue);

        Path path = new Path(Display.getCurrent());
        gc.setForeground(ColorFactory.BLACK());
        // first fill the triangle
        path.moveTo((width - w), -0.20f);
        // straight line till corner
        path.lineTo((width - w / 2f), -0.20f);
        path.addArc(width - w, -0.20f, w, h, 0, 90);
        // straight line down
        path.lineTo(width, h / 2f);
        // straight line down
        path.lineTo(width, h);
        path.close();

        gc.setBackground(ColorFactory.COLOUR_ANNOTATION_BACKGROUND());
        gc.fillPath(path);

        // correction of the arc position at zoom 1.2
        int scalingCorr = zoomValue == 1.2 ? 1 : 0;

        // now draw the border line
        gc.setForeground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
        gc.setLineWidth(1);
        gc.drawLine((int) (width - w), 0, (int) (width - w / 2f), 0);
        gc.drawArc((int) (width - w) + scalingCorr, 0, (int) w, (int) h, 0, 90);
        gc.drawLine((int) (width), (int) h / 2, (int) width, (int) (h));
        // hypotenuse
        gc.drawLine((int) (width), (int) (h), (int) (width - w), 0);

        // The path is disposed only after it has been filled.
        path.dispose();
    }

    /**
     * Draws the annotation in the top right corner of the block
     * 
     * @param gc
     *            GC of block
     */
    protected void drawTriangleHintAnnotationInBlock(GC gc, GUIBlock guiBlock, double zoomValue) {
        float width = guiBlock.getWidth() - 0.4f;
        float w = (float) (14 * zoomValue);
        float h = (float) (14 * zoomValue);
        Path path = new Path(Display.getCurrent());
        gc.setForeground(ColorFactory.BLACK());
        // first fill the triangle
        path.moveTo((width - w), 0f);
        // straight line till corner
        path.lineTo((width), 0f);
        // straight line down
        path.lineTo(width, h);
        path.close();

        gc.setBackground(ColorFactory.COLOUR_ANNOTATION_BACKGROUND());
        gc.fillPath(path);

        gc.setForeground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
        gc.setLineWidth(1);
        // line to left
        gc.drawLine((int) (width - w), 0, (int) width, 0);
        // line down
        gc.drawLine((int) width, 0, (int) width, (int) h);
        // hypotenuse
        gc.drawLine((int) width, (int) h, (int) (width - w), 0);
        path.dispose();
    }

    /**
     * Returns null when the controller does not create a note. Otherwise the offsets are stored on
     * the note model before the viewer is built, and the new note opens in edit mode.
     */
    public NoteViewer createAnnotation(Composite parent, Point pos, int offSetX, int offSetY, double zoomValue) {
        if (getController().createNote()) {
            getController().getBlock().getNoteModel().setOffSetX(offSetX);
            getController().getBlock().getNoteModel().setOffSetY(offSetY);
            createNoteViewer(parent, pos, zoomValue);
            this.noteView.edit();
            return getNoteViewer();
        } else {
            return null;
        }

    }

    /**
     * Does nothing when the controller has no annotation, which leaves any earlier view and viewer
     * in place. The show/hide and delete actions are added to the note's popup menu before the
     * viewer displays it.
     */
    protected void createNoteViewer(Composite parent, Point pos, double zoomValue) {
        if (getController().hasAnnotation()) {
            noteView = new NoteView(parent, getController());
            noteView.getPopUpMenuManager().add(new CreateShowHideAnnotationAction(this));
            noteView.getPopUpMenuManager().add(new CreateDeleteAnnotationAction(this));
            noteViewer = new NoteViewer(noteView, getController());
            noteViewer.displayNote(pos, zoomValue);
        }
    }

    /**
     * Becomes true once a viewer has been built; disposeAnnotationNote does not clear it.
     */
    public boolean hasAnnotation() {
        return (this.noteViewer != null);
    }

    public void showAnnotation(boolean show) {
        if (hasAnnotation()) {
            noteViewer.showNote(show);
        }
    }

    /**
     * Reads the hidden flag from the model's note, not from the viewer, and is false when there is
     * no annotation.
     */
    public boolean isAnnotationModelHidden() {
        if (getController().hasAnnotation()) {
            return getController().getNote().isHidden();
        }
        return false;

    }

    /**
     * Requires a viewer to have been built, since noteViewer is dereferenced without a check.
     */
    public boolean isAnnotationVisible() {
        return !noteViewer.isNoteHidden();
    }

    public void updateNoteViewer(double zoomFactor, Point mousePosition) {

        // Without a viewer a zoom change is ignored.
        if (hasAnnotation()) {
            noteViewer.updateZoomChange(mousePosition, zoomFactor);
        }

    }

    public void disposeAnnotationNote() {
        // The control is disposed only if it exists and is not already disposed, so repeated calls
        // have no further effect.
        if (hasAnnotation() && null != noteView && !noteView.getControl().isDisposed()) {
            noteView.getControl().dispose();
        }
    }

    public NoteViewer getNoteViewer() {
        return noteViewer;
    }

    @Override
    public boolean addConnectionToAnalogWatchList(Connector connector) {

        AbstractBlockController controller = getController();
        ProgramInterface programInterface = controller.getLnkMiddle().getProject().getCurrentProgram();

        boolean isOutput = connector instanceof OutputConnector;
        // Both variables hold the same connector index: index is used for outputs and inputIndex
        // for inputs.
        byte index = (byte) connector.getIndex();
        byte inputIndex = (byte) connector.getIndex();
        byte sourceInputIndex = 0;
        TableBlock2 block = controller.getBlock();
        // These defaults stay in the entry when no range provider supplies byte indices or a unit.
        byte[] targetIndices = { 0, 0 };
        String equipmentId = "";

        int xPos = 0;
        int pageNumber = 0;
        String unit = ""; // NOI18N
        GridPosition relativePos = null;
        if (isOutput) {

            // For an output, equipment ID, page and position always come from this block, even
            // when the byte indices and unit below come from the block that feeds a connection
            // point.
            equipmentId = block.getEquipmentId();

            xPos = block.getX();
            int yPos = block.getY();
            pageNumber = block.getPageNumber();

            relativePos = block.getBlockManager().getRelativeCoordinateFor(xPos, yPos);

            // a destination connection point takes the data of the block connected to it
            if (block instanceof DestinationConnectionBlock) {

                BlockConnection nextTarget =
                        ((DestinationConnectionBlock) block).getConnectionPointInputElement().getPreviousGUIBlockConnected((byte) 0);

                if (nextTarget == null) {
                    return false;
                }
                block = nextTarget.getTargetBlock();
            }
            // A block without an active range still gets an entry, with a null unit and zero
            // indices.
            if (block instanceof ActiveRangeProvider) {

                targetIndices = block.getByteOutput(index);
                unit = ((ActiveRangeProvider) block).getActiveRange().unit();
            } else {
                unit = null;
            }

        } else {
            // Equipment ID is the short I/O text for the block's first input name. xPos stays 0
            // and the row is turned into y * 6 + 3 before conversion, so row 2 gives 15.
            if (block instanceof AnalogRangeFunctionBlock) {

                targetIndices = block.getByteInput(inputIndex);
                String equimentId = ((AnalogRangeFunctionBlock) block).getInputs().get(0);
                equipmentId = programInterface.getTableManager().getShortIOUserTextForIO(equimentId);

                int yPos = block.getY();
                yPos = yPos * 6;
                yPos += 3;

                unit = ((ActiveRangeProvider) block).getActiveRange().unit();
                pageNumber = block.getPageNumber();
                relativePos = block.getBlockManager().getRelativeCoordinateFor(xPos, yPos);

            } else if (block instanceof InputLabelBlock) {
                // An input label reads its equipment, coordinates, unit and indices from the
                // connected source block, but converts the position with the label's own block
                // manager and page.
                BlockConnection nextTarget =
                        ((InputLabelBlock) block).getPreviousGUIBlockConnected((byte) 0);
                if (nextTarget == null) {

                    return false;
                }
                TableBlock2 targetBlock = nextTarget.getTargetBlock();
                if (!(targetBlock instanceof ActiveRangeProvider)) {
                    return false;
                }
                equipmentId = targetBlock.getEquipmentId();

                xPos = targetBlock.getX();
                int yPos = targetBlock.getY();

                unit = ((ActiveRangeProvider) targetBlock).getActiveRange().unit();

                targetIndices = targetBlock.getByteOutput(inputIndex);

                pageNumber = block.getPageNumber();
                relativePos = block.getBlockManager().getRelativeCoordinateFor(xPos, yPos);
            } else {

                // With no connection on this input the defaults are kept: empty equipment ID, page
                // 0, null position and zero indices, and the entry is still built.
                BlockConnection blockConnection = block.getPreviousGUIBlockConnected(inputIndex);
                if (blockConnection != null) {
                    TableBlock2 sourceBlock = blockConnection.getTargetBlock();

                    xPos = sourceBlock.getX();
                    int yPos = sourceBlock.getY();

                    equipmentId = sourceBlock.getEquipmentId();
                    pageNumber = sourceBlock.getPageNumber();
                    relativePos = sourceBlock.getBlockManager().getRelativeCoordinateFor(xPos, yPos);
                    sourceInputIndex = blockConnection.getTargetBlockConnectorPos();

                    // A source that is a connection point is followed one step back. If nothing is
                    // connected there, the zero indices and empty unit remain.
                    if (sourceBlock instanceof DestinationConnectionBlock) {
                        BlockConnection nextTarget =
                                ((DestinationConnectionBlock) sourceBlock).getConnectionPointInputElement().getPreviousGUIBlockConnected((byte) 0);
                        if (nextTarget != null) {
                            sourceBlock = nextTarget.getTargetBlock();
                            if (!(sourceBlock instanceof ActiveRangeProvider)) {
                                return false;
                            }
                            targetIndices = sourceBlock.getByteOutput(sourceInputIndex);
                            unit = ((ActiveRangeProvider) sourceBlock).getActiveRange().unit();
                        }
                    } else {
                        if (sourceBlock instanceof ActiveRangeProvider) {
                            targetIndices = sourceBlock.getByteOutput(sourceInputIndex);
                            unit = ((ActiveRangeProvider) sourceBlock).getActiveRange().unit();
                        } else {
                            return false;
                        }
                    }

                }

            }

        }

        // init WatchListEntry
        BlockDescriptorBuilder watchListEntryBuilder =
                BlockDescriptor.builder(equipmentId, pageNumber, relativePos, sourceInputIndex)
                        .unit(unit);

        // In debug mode the entry carries the connector's debug URL instead of the byte indices.
        if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {

            watchListEntryBuilder.debugURL(connector.getDebugURL());
        } else {
            watchListEntryBuilder.numericFlag(targetIndices);
        }

        BlockDescriptor watchListEntry = watchListEntryBuilder.build();

        // Without a watch list manager nothing is added, but the method still reports success.
        WatchListManager watchListManager = programInterface.getWatchListManager();

        if (null != watchListManager) {

            // The duplicate check keys on page, relative position and sourceInputIndex, the same
            // index the entry itself is built with.
            boolean performAdd = !watchListManager.isWatched(pageNumber, relativePos, sourceInputIndex);

            if (performAdd) {
                watchListManager.addToWatchList(watchListEntry);
            }

        }
        return true;
    }

    @Override
    public boolean removeConnectionFromAnalogWatchList(int pageNumber, GridPosition relativePos) {

        AbstractBlockController controller = getController();
        ProgramInterface programInterface = controller.getLnkMiddle().getProject().getCurrentProgram();
        WatchListManager watchListManager = programInterface.getWatchListManager();

        watchListManager.removeFromWatchList(pageNumber, relativePos);

        return true;
    }

    @Override
    public boolean removeConnectionFromWatchList(int pageNumber, GridPosition relativePos, byte index) {

        AbstractBlockController controller = getController();
        ProgramInterface programInterface = controller.getLnkMiddle().getProject().getCurrentProgram();
        WatchListManager watchListManager = programInterface.getWatchListManager();

        watchListManager.removeFromWatchList(pageNumber, relativePos, index);

        return true;
    }

}
