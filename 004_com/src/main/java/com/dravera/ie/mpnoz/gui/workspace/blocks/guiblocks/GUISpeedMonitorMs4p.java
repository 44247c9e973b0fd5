/*
 * Draws a speed monitor block in the SWT workspace and supplies its connectors, input index
 * mapping and tooltip. drawImageIcons paints the block face: the main icon, the encoder input
 * label (wrapped or shrunk to fit), an optional inactivation label, a separating line and an
 * optional reset icon. The index-mapping methods translate between GUI connector positions and
 * controller table indices, allowing for a reset input that exists only when the startup type is
 * not automatic reset. While powerflow runs, each tooltip starts a polling thread that posts to
 * the UI thread every 100 ms. That thread copies the controller's selected speed into
 * selectedSpeedForPowerflow and repaints, and a paint listener reads that field to highlight the
 * matching frequency line.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.BlockTooltips;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every method that needs the controller casts getController() to SpeedMonitorBlockController, so
 * this type only works with that controller class.
 */
public class GUISpeedMonitorMs4p extends GUIBlockType implements IGUILogicType {

  /**
   * Used only by the powerflow tooltip thread, to trace interrupts of its sleep.
   */
  static final Logger logger = LoggerFactory.getLogger(GUISpeedMonitorMs4p.class);
  
  @Override
  public int getTypeCode() {
    return 29;
  }

  /**
   * The block covers two rows in the workspace.
   */
  @Override
  public int getRowSpan() {
    return 2;
  }

  private static final int SENSOR_DESC_TEXT_LIMIT = 13;

  /**
   * Draws the main icon, the encoder input text, the inactivation text (if enabled),
   * the separating line and the reset icon (if a startup type is set).
   */
  public void drawImageIcons(GC gc, GUIBlock block, double scaleFactor, InputConnectorSet inputConnectors) {
    IPNOZImages images = PNOZImages.instance();
    String startupImage = null;
    Image sensorImage = null;
    String sensorTypeText = null;
    String sensorDescription = null;
    int sensorTextPosX = -1;
    int textPosX = 0;
    int textPosY = 0;
    int textLineDiff = 0;
    // The controller and its sensor type are read once here and reused for the inactivation check
    // below.
    SpeedMonitorBlockController speedMonBlock = (SpeedMonitorBlockController)getController();
    byte sensorType = speedMonBlock.getSensorType();
    IFrameWorkAccessor frameWorkAccessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
    IPilzResourceManager resMgr = MPNOZResourceManager.instance();
    //Display main block icon
    String mainIconName = getController().getMainImage();
    IWorkspaceSizingStrategy sizingStrategy = frameWorkAccessor.getWorkspaceManager().getSizingStrategy();
    block.drawMainIcon(gc, mainIconName);
    Color originalColor = gc.getForeground();
    // Despite the name, this holds the full block width; the separating line ends two pixels short
    // of it.
    int halfBlockWidth = block.getWidth();
    String encoderInputStr = resMgr.getResourceString("ENCODER_INPUT");
    Font oldFont = gc.getFont();
    Font font = oldFont;
    // The starting font is the shared wide-character font when the language needs it, otherwise a
    // new 7 pt Arial Unicode MS scaled by the zoom; at scale 1.5 that is (int) 10.5 = 10 pt.
    if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
      font = FontHelper.getWideCharacterUserTextFont();
         } else {
        font  = new Font( null, "Arial Unicode MS", (int) (7 * scaleFactor), SWT.NORMAL);
    }
    gc.setFont(font);
    if(encoderInputStr != null) {
        // x is 11.5 scaled and truncated; y is the top of input connector 6, the same index that
        // isVirtualIO reports as virtual, so the label sits beside that connector.
        textPosX = (int)(11.5 * scaleFactor);
        textPosY = inputConnectors.getInputConnector(6).getBounds().y;
        // Labels over 13 characters are split into two lines at word boundaries and drawn in a
        // smaller font.
        if (encoderInputStr.length() > 13) {
            StringBuilder line1 = new StringBuilder();
            String line2 = null;
            String token = null;
            // Whole words are taken greedily while the word plus the current line fits in 13; for
            // "Encoder input signal" the first line becomes "Encoder input" (7 + 5 = 12) and
            // "signal" (6 + 13 > 13) stops it.
            StringTokenizer tokenizer = new StringTokenizer(encoderInputStr, " ");
            boolean doLine1 = true;
            while (tokenizer.hasMoreTokens() && doLine1) {
              token = tokenizer.nextToken();
              // The test counts the word but not the joining space, so the first line can reach 14
              // characters, e.g. "Encoder" + "inputs" gives 6 + 7 = 13, accepted as "Encoder
              // inputs".
              if (token.length() + line1.length() <= 13) {
                if ((line1 != null) && (line1.length() != 0)
                    && (line1.charAt(0) != ' ')) {
                  line1.append(" ");
                }
                line1.append(token);
              } else {
                // The first word that does not fit ends line one, even if a later, shorter word
                // would fit.
                doLine1 = false;
              }

            }
            // The rest is cut at line1's length, which matches the source text when words are
            // separated by single spaces; if the first word alone exceeds 13, line1 is empty and
            // the whole string goes to line two.
            line2 = encoderInputStr.substring(line1.length(), encoderInputStr.length()).trim();
            // The smaller size is 5 × scale truncated, raised to 6 when scale is at least 1.0:
            // scale 1.0 gives 5 → 6, scale 1.5 gives 7, scale 0.8 stays 4.
            int intDPI = (int)(5 * scaleFactor);
            // The previous font is disposed before a new one replaces it on the GC.
            font.dispose();
            if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
                font = FontHelper.getWideCharacterUserTextFont();
                gc.setFont(font);
            } else {
                if ((scaleFactor >= 1.0) && (intDPI < 6)) {
                  intDPI = 6; //limit minimum size
                }
                font = new Font(null, "Arial Unicode MS", intDPI, SWT.NORMAL);
                gc.setFont(font);
            }

            gc.drawString(line1.toString(), textPosX, textPosY, true);
            // The second line is offset by (size + 1) × scale, e.g. 7 px at scale 1.0 with size 6;
            // in the wide-character branch the size stays 5 × scale.
            gc.drawString(line2, textPosX, textPosY + (int)(((intDPI + 1)* scaleFactor)), true);
          } else {
            // Labels of 12 or 13 characters stay on one line but use the same reduced font;
            // shorter ones keep the starting font.
            if (encoderInputStr.length() >= 12) {
              int intDPI = (int)(5 * scaleFactor);
              font.dispose();
              if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
                  font = FontHelper.getWideCharacterUserTextFont();
                  gc.setFont(font);
              } else {
                  if ((scaleFactor >= 1.0) && (intDPI < 6)) {
                    intDPI = 6// limit minimum size
                    ;
                  }
                  font = new Font(null, "Arial Unicode MS", intDPI, SWT.NORMAL);
                  gc.setFont(font);
              }
            }
            gc.drawString(encoderInputStr, textPosX, textPosY, true);
          }
    }
 
    // The inactivation label appears only for sensor type 0 on an MS3P/MS4P module with the
    // inactivation check selected; it is placed 10 × scale above input connector 5, whose tooltip
    // is the same INACTIVATION text.
    if((sensorType == 0) && (speedMonBlock.isMs3pOrMs4pModule()) &&
       (speedMonBlock.isInactivationCheckSelected())) {
      //Draw separately
      Point position = new Point((int)(3 * scaleFactor), inputConnectors.getInputConnector(5).getBounds().y - (int)(10 * scaleFactor));
      gc.drawString(resMgr.getResourceString("INACTIVATION"), position.x, position.y, true);
    }

    // The original font is restored before the temporary one is disposed, so the GC never holds a
    // disposed font.
    gc.setFont(oldFont);
    font.dispose();
    //Draw horizontal line
    int horizontalLineY = (int)(sizingStrategy.getTagHeight() * scaleFactor * 8);
    gc.setForeground(ColorFactory.BLACK());
    gc.drawLine(0, horizontalLineY, halfBlockWidth - 2, horizontalLineY);
    MonitorMode levelStartupMode = speedMonBlock.getStartupType();
    // The reset icon is drawn only when the startup mode is not NONE; its image depends on that
    // mode.
    if (!levelStartupMode.equals(MonitorMode.NONE)) {
      // Draw reset inputs
      startupImage = images.getImageFBStartupMode(levelStartupMode);
      drawResetIcon(gc, startupImage, block, scaleFactor);
    }
    //Revert to original color
    gc.setForeground(originalColor);
  }
  /**
   * Sets the layout type of the input and output connectors.
   */
  @Override
  public void setConnectorsLayout(ConnectionsLayout connectorsLayout) {
    connectorsLayout.setInputLayoutType(8);
    connectorsLayout.setOutputLayoutType(8);
  }

  /**
   * Inputs 0–3 get numbered images with hover labels 1, 2, 4 and 8; inputs 4 and 5 get empty text
   * plus resource tooltips; outputs 0–3 get standstill, overspeed, clockwise and counterclockwise
   * images.
   */
  @Override
  public void decorateConnectors(InputConnectorSet inputConnectorSet, OutputConnectorSet outputConnectorSet) {
    BlockTooltips blockTooltips = BlockTooltips.getInstance(); 
    Image closedImage = IconManager.getInstance()
    .getImageIcon("images/STCAM_connector1.png");
    Image openImage = IconManager.getInstance().getImageIcon(
        "images/STCAM_connector1_notConnected.png");

    // Each decorate call takes two image variants of the same connector, the plain file and its
    // "notConnected" file.
    InputConnector inputConnector0 = inputConnectorSet.getInputConnector(0);
    inputConnector0.decorate(closedImage, openImage);
    inputConnector0.addConnectorMouseHoverListener("1", true);
    closedImage = IconManager.getInstance().getImageIcon(
        "images/STCAM_connector2.png");
    openImage = IconManager.getInstance().getImageIcon(
        "images/STCAM_connector2_notConnected.png");
    InputConnector inputConnector1 = inputConnectorSet.getInputConnector(1);
    inputConnector1.decorate(closedImage, openImage);
    inputConnector1.addConnectorMouseHoverListener("2", true);

    closedImage = IconManager.getInstance().getImageIcon(
    "images/STCAM_connector4.png");
    openImage = IconManager.getInstance().getImageIcon(
    "images/STCAM_connector4_notConnected.png");
    InputConnector inputConnector2 = inputConnectorSet.getInputConnector(2);
    inputConnector2.decorate(closedImage, openImage);
    inputConnector2.addConnectorMouseHoverListener("4", true);

    closedImage = IconManager.getInstance().getImageIcon(
    "images/STCAM_connector8.png");
    openImage = IconManager.getInstance().getImageIcon(
    "images/STCAM_connector8_notConnected.png");
    InputConnector inputConnector3 = inputConnectorSet.getInputConnector(3);
    inputConnector3.decorate(closedImage, openImage);
    inputConnector3.addConnectorMouseHoverListener("8", true);

    // Extra text
    InputConnector inputConnector4 = inputConnectorSet.getInputConnector(4);
    inputConnector4.decorate("");
    inputConnector4.addConnectorMouseHoverListener(MPNOZResourceManager.instance().getResourceString("MS4P_SET"), true);
    // Extra text
    InputConnector inputConnector5 = inputConnectorSet.getInputConnector(5);
    inputConnector5.decorate("");
    inputConnector5.addConnectorMouseHoverListener(MPNOZResourceManager.instance().getResourceString("INACTIVATION"), true);
    // ----------------------------------------
    // Init reset connector (optionally)
    Connector resetInputConnector = null;
    // The reset connector is the last one in the set and is decorated only when the startup type
    // is not automatic reset, the same condition hasResetConnector uses.
    if (!(((SpeedMonitorBlockController) getController()).isStartupTypeAutomaticReset())) {
      resetInputConnector = inputConnectorSet.getConnectorAt(inputConnectorSet
      .getNumConnectors() - 1);
      resetInputConnector.decorate("");
      resetInputConnector.addConnectorMouseHoverListener(MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset"),true);
    }
    // ----------------------------------------

    OutputConnector outputConnector = (OutputConnector) outputConnectorSet.getConnectorAt(0);
    outputConnector.decorate(IconManager.getInstance().getImageIcon("images/standstill_connected.png"), 
       IconManager.getInstance().getImageIcon("images/standstill_disconnected.gif"));
    
    // Output tooltips come from BlockTooltips by output index, so connector n shows tooltip n.
    outputConnector.addConnectorMouseHoverListener(blockTooltips.getOutputTooltip(0), true);
    outputConnector = (OutputConnector) outputConnectorSet.getConnectorAt(1);
    outputConnector.decorate(IconManager.getInstance().getImageIcon("images/overspeed_connected.png"), 
       IconManager.getInstance().getImageIcon("images/overspeed_disconnected.gif"));
    outputConnector.addConnectorMouseHoverListener(blockTooltips.getOutputTooltip(1), true);
    outputConnector = (OutputConnector) outputConnectorSet.getConnectorAt(2);
    outputConnector.addConnectorMouseHoverListener(blockTooltips.getOutputTooltip(2), true);
    outputConnector.decorate(IconManager.getInstance().getImageIcon("images/clockwise_connected.png"), 
                 IconManager.getInstance().getImageIcon("images/clockwise_disconnected.gif"));
    outputConnector = (OutputConnector) outputConnectorSet.getConnectorAt(3);
    outputConnector.decorate(IconManager.getInstance().getImageIcon("images/counterclockwise_connected.png"), 
     IconManager.getInstance().getImageIcon("images/counterclockwise_disconnected.gif"));
    outputConnector.addConnectorMouseHoverListener(blockTooltips.getOutputTooltip(3), true);
  }

  @Override
   public boolean isInputAvailable(byte index) {
    return getController().isInputAvailable(index);
  }

  /**
   * GUI input 6 is the virtual connector that the encoder label is drawn beside.
   */
  private final byte MS4P_VIRTUAL_CONNECTOR_INDEX = 6;

  @Override
  public boolean inputExistsInTable(byte guiIndex) {
    // Only the last GUI input can map to -1 (when the startup type is automatic reset), so that is
    // the only input reported as absent from the table.
    return getTableIndexForGUIInputIndex(guiIndex) != -1 ? true : false;
  }

  @Override
  public boolean isOutputAvailable(byte index) {
    return getController().isOutputAvailable(index);
  }

  // ------------ Functions which controls the mapping over block inputs ----------------------------------
  /**
   * Gets the GUI index given a block data table index
   */
  @Override
  public byte getGUIIndexForTableInputIndex(byte tableIndexRequired) {
    // Identity mapping unless a reset input exists; then the controller's last table index moves
    // to the last GUI slot and any index at or beyond the controller count shifts down one.
    SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
    byte gui = tableIndexRequired;
    boolean startupTypeAutomaticReset = block.isStartupTypeAutomaticReset();
    int controllerInputs = getController().getNumInputs();
    // With 7 controller inputs, sensor type 0 and no automatic reset there are 8 GUI inputs, so
    // table index 6 maps to GUI index 7.
    if(tableIndexRequired == (controllerInputs - 1) && !startupTypeAutomaticReset) {
      //Reset input 
      gui = (byte)(getNumGUIInputs() - 1);
    } else if((tableIndexRequired >= controllerInputs)  && !startupTypeAutomaticReset){
      gui = (byte)(tableIndexRequired - 1);
    } 
    return gui;
  }

  @Override
  public byte getTableIndexForGUIInputIndex(byte guiIndex) {
    // Inverse mapping: only the last GUI index is remapped, to the controller's last table index
    // or to -1 under automatic reset; with 8 GUI and 7 controller inputs, GUI 7 gives table 6.
    SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
    byte table = guiIndex;
    if(guiIndex == (getNumGUIInputs() - 1)) {
      //Check if is the reset input
      if(!block.isStartupTypeAutomaticReset()) {
        table = (byte)(getController().getNumInputs() - 1);
      } else {
        table = -1;
      }
    }
    return table;
  }

  @Override
  public int getNumGUIInputs() {
    // Controller inputs plus 1 for sensor type 0 or 2 for any other type, plus 1 more under
    // automatic reset; 6 inputs, sensor type 2 and automatic reset give 6 + 2 + 1 = 9.
    int inputs = 0;
    inputs = getController().getNumInputs();
    SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
    byte sensorType = block.getSensorType();
    inputs += (sensorType == 0 ?1:2);
    if (block.isStartupTypeAutomaticReset()) {
        inputs += 1;
    }
    return inputs;
  }

  @Override
  public int getNumGUIOutputs() {
    // Two extra GUI outputs are added only for sensor type 1.
    return getController().getNumOutputs() + (getSensorType() ==1? 2:0); 
  }
  
  public byte getSensorType() {
    return ((SpeedMonitorBlockController) getController()).getSensorType(); 
  }

  @Override
  public boolean isVirtualIO(byte connectorIndex) {
    if(connectorIndex == MS4P_VIRTUAL_CONNECTOR_INDEX) {
      return true;
    } else {
      return false;
    }
  }
  

  /**
   * Formats the tool tip text
   * 
   * @return - Text for the Tool Tip.
   */
  @Override
  public String formatToolTipText() {
    return getToolTipText();
  }

  /**
   * Returns the Tool tip Text for the block.
   */
  
  public String getToolTipText() {
    // Builds the tooltip lines in order: element id, logic element label, type, enabled input
    // count, grid position, then the configured frequencies.
    StringBuilder grid;
    String gridRefPosX, gridRefPosY;

    String elementId = null;
    String logicalName = getLogicalName();
    String numInputs = GUILogicBlock.formatNumInputsAsString(getController().getNumEnabledInputs());
    String logicType = " " + logicalName;
    SpeedMonitorBlockController block = (SpeedMonitorBlockController)getController();
    //Grid reference
    gridRefPosX = java.lang.Integer.toString(block.getBlockX());
    // The row is shown one-based while the column is shown as stored, so column 3 and GUI row 0
    // appear as "3,1".
    int block_Y = getController().getGuiY() + 1;
    gridRefPosY = (new Integer(block_Y)).toString();
    grid = new StringBuilder(gridRefPosX);
    grid.append("," + gridRefPosY);
    String blockGridReference = grid.toString();
    elementId = block.getModuleIDDisplayStr();
    // Module id "0" is shown as an empty element id.
    if (elementId.equals("0"))
      elementId = ""; //$NON-NLS-1$	
    IPilzResourceManager resMgr = MPNOZResourceManager.instance();

    StringBuilder text = new StringBuilder(MessageFormat.format(resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), elementId));
    text.append("\n"); //$NON-NLS-1$
    text.append(resMgr.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION")); //$NON-NLS-1$
    text.append("\n");
    text.append(MessageFormat.format(resMgr.getResourceString("TYPE_FOR_DECRIPTION"), logicType));//$NON-NLS-1$
    text.append("\n"); //$NON-NLS-1$
    text.append(numInputs);
    text.append("\n"); //$NON-NLS-1$
    text.append(MessageFormat.format(resMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), blockGridReference));
    // The frequencies are appended only while powerflow is not running.
    if (!PowerflowManager.instance().isProjectPowerflowRunning()) {
   // If powerflow not running, display the configured freqs
     text.append("\n");
     text.append(getFreqs());
    }

    return text.toString();
  }
  
  private boolean isStandstillOnlyMonitoring(com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock block) {
    return block.isStandStillOutputEnabled();
  }
 
  /**
   * Returns a string with the frecuencies in Hz.
   */
  public String getFreqs() {
    // Frequencies are stored in tenths of a hertz; index 0 is the standstill threshold and the
    // remaining indices are the input speeds.
    IPilzResourceManager resMgr = MPNOZResourceManager.instance();
    SpeedMonitorBlockController speedBlock = (SpeedMonitorBlockController) getController();
    int [] freqsAsInts = speedBlock.getFrequencies();
    double inputFreqs[] = new double[freqsAsInts.length];

    // The loop starts at 1, so inputFreqs[0] stays 0.0; standstill is formatted separately below.
    for (int inpIndex = 1; inpIndex < freqsAsInts.length; inpIndex++) {
      // A zero value is turned into -1, which divides to -0.1, the marker the print loop skips, so
      // zero speeds are not listed.
      if(freqsAsInts[inpIndex] == 0) { //If freq is zero, adapt speed to be -1.
        freqsAsInts[inpIndex] = -1;
      }
      
      // 65535 is stored as -1 rather than -0.1, so such inputs are still listed, with -1 as their
      // value; other values are divided by 10, e.g. 125 gives 12.5.
      if (freqsAsInts[inpIndex] == 65535 ) {
        inputFreqs[inpIndex] = -1;
      } else {
        inputFreqs[inpIndex] = (Integer.valueOf(freqsAsInts[inpIndex]).doubleValue() / 10);
      }

    }
    // Cut input freqs based on monitoring mode
    // Standstill only?
    double inputspeeds[];
    // In standstill-only mode the array has a single element, so the input loop below, which
    // starts at 1, prints no speeds.
    if (isStandstillOnlyMonitoring((com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock) speedBlock.getBlock())) {
      inputspeeds = new double[1];
      inputspeeds[0] = inputFreqs[0];
    } else {
      inputspeeds = inputFreqs;
    }
    // ----------------------------------------------------------------------------------------------------------------
    // Standstill is displayed always, so leave this threshold outside the loop
    double standStillFreq = Integer
        .valueOf(freqsAsInts[0])
        .doubleValue() / 10;

    StringBuilder text = new StringBuilder();
    text.append("\r\n"); //$NON-NLS-1$
    MessageFormat msgForm = new MessageFormat(resMgr
        .getResourceString("STANDSTILL_TOOLTIP")); //$NON-NLS-1$
    final DecimalFormat decimalFormat = SpeedMonitorBlockController
        .getOneDecimalFormat();
    text.append(msgForm
        .format(new String[] { decimalFormat.format(standStillFreq) }));
    double freq;

    for (int i = 1; i < inputspeeds.length; i++) {
      // Exact comparison works because -1 / 10.0 rounds to the same double as the literal -0.1.
      if (inputspeeds[i] != -0.1) {
        freq = inputspeeds[i];
        text.append("\r\n");
        msgForm = new MessageFormat(resMgr.getResourceString("INPUT_TOOLTIP"));
        Object[] formatArgs = new Object[2];
        // The input label takes the one-based array position, so the speed at index 2 is labelled
        // as input 2.
        formatArgs[0] = new MessageFormat(resMgr
            .getResourceString("INPUT_N")).format(new Object[] { i })
            .toString();

        formatArgs[1] = decimalFormat.format(freq);
        text.append(msgForm.format(formatArgs));
      }
    }
    // Sensor type 2 adds two proximity standstill lines, the second formatted with the proximity
    // standstill value.
    if (speedBlock.getSensorType() == 2) {
      double standstill = speedBlock.getProximityStandStill();
      text.append("\r\n");
      String[] data = new String[1];
      data[0] = decimalFormat.format(standstill);
      String prox = resMgr.getResourceString("PROXY_STANDSTILL_TOOLTIP_1")
          + "\n"
          + new MessageFormat(resMgr
              .getResourceString("PROXY_STANDSTILL_TOOLTIP_2")).format(data);
      text.append(prox);

    }

    return text.toString();
  }

  public void initTooltip(GUIBlock parent) {
    // Replaces the block's default tooltip with the powerflow-aware one below.
    parent.setCustomTooltip(new MyToolTip(parent));
  }
  
  /**
   * Class that handles the tool tip.
   */
  class MyToolTip extends GUIBlockToolTip {
    /**
     * freqs and inputsComp are passed to the updater thread, which repaints inputsComp and
     * highlights one entry of freqs.
     */
    private String[] freqs;
    private Composite container;
    /* ToolTip Composite */
    private Composite inputsComp;

    MyToolTip(GUIBlock block) {
      super(block, Resource.PASSIVE);
    }

    
    public void createToolTipMessage(Composite c) {
      super.createToolTipMessage(c);
      // The composite is kept so getToolTipSize can use its bounds during powerflow; this call
      // must run first, or container is still null there.
      container = c;
    }    
    
    public Composite newContents(Composite parent) {
     
      Composite c = super.newContents(parent);
      // No updater thread is started unless powerflow is running.
      if (!PowerflowManager.instance().isProjectPowerflowRunning()) {
       return c;
      }
      // Notify pflow selected input Thread
      Runnable powerFlowTooltipUpdater = new PowerflowTooltipUpdater(GUISpeedMonitorMs4p.this, inputsComp, freqs);
      Thread monitorThread = new Thread(powerFlowTooltipUpdater);
      monitorThread.start();
      
      return c;
    }
    

    public Point getToolTipSize() {
      // Custom size calculation
      if (!PowerflowManager.instance().isProjectPowerflowRunning()) {
        return super.getToolTipSize();
      } else {
        Rectangle bounds = container.getBounds();
        return new Point(bounds.width, bounds.height);
      }

      
    }

    @Override
    public boolean needsRelayout ( ) {
     // During powerflow the tooltip keeps its layout and is only partially redrawn.
     if (PowerflowManager.instance().isProjectPowerflowRunning()) {
      return false;
     } else {
       return true;
     }
    }
    @Override
    public void doPartialRedrawAction() {
      // Not refresh if powerflow is paused
      if (PowerflowManager.instance().isProjectPowerflowPaused()) {
        // While powerflow is paused, the displayed values are left as they are.
        return;
      }
      
      // The refresh is skipped when there is no inputs composite.
      if(inputsComp != null) {
      
        if(getToolTipComposite() != null) {
          getToolTipComposite().update();
        }

        inputsComp.update();
        if (null != getWorkbenchPart()) {
          getWorkbenchPart().redraw();
        }
        if (null != getEditPart()) {
          getEditPart().refreshDisplay();
        }
      }        
    }
  };
  
  public boolean hasResetConnector() {
    // A reset connector exists exactly when the startup type is not automatic reset, matching
    // decorateConnectors and the index mapping.
    return !(((SpeedMonitorBlockController) getController()).isStartupTypeAutomaticReset());
  }

  public boolean hasSpecificFindDlg() {
    return false;
  }
  /**
   * Thread that updates the input which is powerflowed in the tooltip
   */
  class PowerflowTooltipUpdater implements Runnable {


    /**
     * The composite to repaint and the block whose controller is polled for the selected speed.
     */
    final Composite inputsComp;
    final GUISpeedMonitorMs4p ms4p;
    public PowerflowTooltipUpdater (GUISpeedMonitorMs4p ms4p, Composite inputsComposite, String[] freqs) {
      this.ms4p = ms4p;
      this.inputsComp = inputsComposite;      
      // Highlight the frequency line of the input selected by powerflow
      if (inputsComp != null && !inputsComp.isDisposed()) {
        inputsComp.addPaintListener(new PaintListener() {

          public void paintControl(PaintEvent e) {
            // Save actual font
            Font oldFont = e.gc.getFont();
        
            // A bold copy of the current font is built on every paint and disposed at the end of
            // the same paint.
            FontData old = oldFont.getFontData()[0];
            FontData bold = new FontData(old.getName(), old.getHeight(), SWT.BOLD);
            Font boldFont = new Font(Display.getCurrent(), bold);
            
            // Lines start at (5, 5) and step down 15 px each.
            int y = 5;
            int x = 5;
            for (int i = 0; i < freqs.length; i++) {
   
    // freqs[0] is standstill, so freqs[i] belongs to speed i - 1: a selected speed of 0 highlights
    // freqs[1], and -1 highlights nothing.
    if (i -1 == selectedSpeedForPowerflow && selectedSpeedForPowerflow != -1) { // Need to subtract one position beacuse, the first
              // frequency is standstill
              e.gc.drawRectangle( 0, y -1, inputsComp.getBounds().width - 3, e.gc.getFontMetrics().getHeight() + 2);
              
              e.gc.setForeground(ColorFactory.COLOUR_MS4P_GREEN());
              e.gc.setFont(boldFont);
              e.gc.drawString(freqs[i], x, y, true);
              
              // The foreground is reset to black, not to its previous color, after the highlighted
              // line.
              e.gc.setForeground(ColorFactory.BLACK());
              // Restore original font
              e.gc.setFont(oldFont);

            } else {
              e.gc.drawString(freqs[i], x, y, true);
            
            }
            y += 15;
          }
          boldFont.dispose();
          }
        
        });
      }
    }
    
    /**
     * Polls every 100 ms from a background thread; widget access is posted with asyncExec because
     * SWT widgets may only be touched on the UI thread.
     */
    public void run() {
      
      while(inputsComp != null && !inputsComp.isDisposed()) {
        Display.getDefault().asyncExec(new Runnable() {

          public void run() {
            if(inputsComp != null && !inputsComp.isDisposed()) {
              int selectedSpeed = ((SpeedMonitorBlockController) ms4p.getController()).getSelectedSpeedForPowerflow();
              // Repaint if there was a change
              if (ms4p.selectedSpeedForPowerflow != selectedSpeed) {
                ms4p.selectedSpeedForPowerflow = selectedSpeed; 
                
                inputsComp.redraw();
              }
            }
          }
          
        });
        try {
          Thread.sleep(100);
        } catch (InterruptedException ie) {
          // An interrupt is only logged; the loop continues while the composite lives.
          logger.trace("Interrupting Forward backward couter thread for powerflow");
        }
      }
    }

  }


    /**
     * Do not support Macros
     */
    @Override
    public boolean supportsOpenMacro () {
     // Both macro kinds are answered by NoSupportMacroType.
     return new NoSupportMacroType().supportsMacro();
    }

    @Override
    public boolean supportsClosedMacro () {
        return new NoSupportMacroType().supportsMacro();
    }
    /**
     * Written by the updater's UI runnable and read by the paint listener, both on the UI thread;
     * it starts at 0, and -1 means no line is highlighted.
     */
    int selectedSpeedForPowerflow;
}
