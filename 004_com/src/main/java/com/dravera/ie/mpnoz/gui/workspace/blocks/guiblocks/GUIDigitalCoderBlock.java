/*
 * Gives a digital coder block its look and behaviour on the workspace. It adds a hover tooltip to
 * each input and output connector and sets the output connector layout. It also paints the
 * diagnostic module ID near the block's lower-right corner and builds the multi-line hover
 * description. Queries return either a constant or data read from getController(), which
 * isInputAvailable and formatToolTipText cast to DigitalCoderBlock, so the controller must be of
 * that type. Text comes from the MPNOZResourceManager singleton, and the equipment-ID line follows
 * a preference read from PNOZOptions on each call.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DigitalCoderBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * GUIDigitalCoderBlock
 * 
 */
public class GUIDigitalCoderBlock extends GUIBlockType implements IGUILogicType {

  @Override
  public void decorateConnectors(InputConnectorSet inputConnSet,
      OutputConnectorSet outputConnSet) {
    // The input count is read once before the loop, while the output loop re-reads its count on
    // each pass. Both loops walk connectors 0 to count-1 and register one tooltip string per
    // connector, resolved at decoration time, so an empty set gets none.
    int limitI = inputConnSet.getNumConnectors();
    for (int outer = 0; outer < limitI; outer++) {
      inputConnSet.getConnectorAt(outer).addConnectorMouseHoverListener(
          this.getTooltipTextForInput(outer), true);
    }

    for (int outer = 0; outer < outputConnSet.getNumConnectors(); outer++) {
      // Output tooltips come from getTooltipTextForOutput, which returns null for an index of 4 or
      // more, and that null is what gets passed here.
      outputConnSet.getConnectorAt(outer).addConnectorMouseHoverListener(
          this.getTooltipTextForOutput(outer), true);
    }
  }

  @Override
  public void setConnectorsLayout(ConnectionsLayout connLayout) {
    // Only the output side receives a layout type here, given as the literal value.
    connLayout
        .setOutputLayoutType(26);
    // Currently inputs use the default layout, so nothing is to be
    // done for the input part.
  }

  @Override
  public void drawModuleNumber(GC gc, GUIBlock guiBlock, double scalingFactor) {

    // Painting needs a module with status and, checked next, an ID other than 0 and -1.
    if (!getController().isModuleWithStatus()) {
      return;
    }
    
    final int moduleID = getController().getDiagnosticModuleID();

    // Conditions not to draw anything.
    if (moduleID == 0 || moduleID == -1) {
      return;
    }

    // The display string, not the numeric ID, is what gets drawn and what picks one of the two
    // styles below.
    final String iconText = getController().getModuleIDDisplayStr();

    final Font originalFont = gc.getFont();
    // A "?" is drawn bold at 12 scaled points in red, 8 pixels in from the right edge. Any other
    // string is drawn at 7 scaled points, 14 pixels in. With scalingFactor 1.5 the int cast gives
    // 18 and 10 points (10.5 truncated).
    if (iconText.equalsIgnoreCase("?")) {
      // A new Font is made on each paint and disposed after drawing, since SWT fonts hold native
      // resources until disposed.
      final Font diagnosticModuleFont =
          new Font(null, "Andale Mono", (int) (12 * scalingFactor),
              SWT.BOLD);

      gc.setFont(diagnosticModuleFont);
      gc.setForeground(ColorFactory.RED());
      gc.setBackground(ColorFactory.BLACK());
      final Point iconWidthAndHeight = gc.textExtent(iconText);
      // Subtracting the measured extent plus a margin from the block size places the text at the
      // bottom-right. A 100x60 block with a 10x14 extent draws at (82, 38). The true argument
      // draws transparently, so the black background is not filled behind the text.
      gc.drawString(iconText,
          guiBlock.getWidth() - (iconWidthAndHeight.x + 8),
          guiBlock.getHeight() - (iconWidthAndHeight.y + 8), true);

      // The original font goes back on the GC before the temporary one is disposed. The foreground
      // is reset to black rather than to its earlier value, and the background stays as set above.
      gc.setFont(originalFont);
      gc.setForeground(ColorFactory.BLACK());
      diagnosticModuleFont.dispose();
    } else {
      final Font diagnosticModuleFont =
          new Font(null, "Andale Mono", (int) (7 * scalingFactor),
              SWT.NORMAL);

      gc.setFont(diagnosticModuleFont);
      // This branch changes only the font, so the text uses the foreground already on the GC.
      final Point iconWidthAndHeight = gc.textExtent(iconText);
      gc.drawString(iconText,
          guiBlock.getWidth() - (iconWidthAndHeight.x + 14),
          guiBlock.getHeight() - (iconWidthAndHeight.y + 8), true);

      gc.setFont(originalFont);
      gc.setForeground(ColorFactory.BLACK());
      diagnosticModuleFont.dispose();
    }

  }

  /**
   * Fills the input tooltip pattern with the one-based connector number, so index 0 shows 1.
   */
  private String getTooltipTextForInput(int index) {
    final IPilzResourceManager rman =
        MPNOZResourceManager.instance();
    final MessageFormat formatter =
        new MessageFormat(
            rman.getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_INPUT"));
    final String tooltip = formatter.format(new Object[] {
        (index + 1)
    });
    return tooltip;
  }

  /**
   * Output connectors 0 to 2 use the numbered pattern one-based (index 2 shows 3), and connector 3
   * gets a fixed error-output text. Any other index matches no case and returns null.
   */
  private String getTooltipTextForOutput(int index) {
    String toolTip = null;
    final IPilzResourceManager rman =
        MPNOZResourceManager.instance();
    MessageFormat formatter = null;

    switch (index) {
      case 0:
      case 1:
      case 2:
        formatter =
            new MessageFormat(
                rman.getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_OUTPUT"));
        toolTip = formatter.format(new Object[] {
            (index + 1)
        });
        break;
      case 3:
        toolTip =
            rman.getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_ERROR_OUTPUT");
        break;
    }
    return toolTip;
  }

  @Override
  public boolean isVirtualIO(byte id) {
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#
   * inputExistsInTable(byte)
   */
  @Override
  public boolean inputExistsInTable(byte id) {
    return true;
  }

  @Override
  public int getTypeCode() {
    return 56;
  }

  @Override
  public boolean supportsOpenMacro() {
    return false;
  }

  @Override
  public boolean supportsClosedMacro() {
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getRowSpan()
   */
  @Override
  public int getRowSpan() {
    return 2;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#
   * isOutputAvailable(byte)
   */
  @Override
  public boolean isOutputAvailable(byte outputId) {
    // Output availability is delegated to the controller, while input availability below reads the
    // coder's enabled-inputs set.
    return getController().isOutputAvailable(
        outputId);
  }

  /**
   * Check to see if an Input is available for the Digital Coder block.
   * 
   * @param inputId
   *          The input associated with the Digital Coder block
   */
  @Override
  public boolean isInputAvailable(byte inputId) {
    // The cast fails if the controller is not a DigitalCoderBlock. The result is whether the bit
    // for inputId is set in the enabled-inputs set.
    final DigitalCoderBlock coderBlock =
        (DigitalCoderBlock) this.getController();
    if (coderBlock.getInputsEnabledBitSet().get(
        inputId)) {
      return true;
    }
    return false;
  }

  /**
   * String that describes information regarding this element/block that is
   * displayed when the mouse cursor rests over the element in the network
   * environment window of the UI.
   */
  @Override
  public String formatToolTipText() {
    final IPilzResourceManager rman =
        MPNOZResourceManager.instance();

    // Lines are joined with "\n" in this order: category, type, any lines added by
    // addSpecificBlockConfigTooltipInfo, input count, output count and grid position. The grid
    // line has no trailing newline, so the optional equipment line adds its own.
    final StringBuilder description = new StringBuilder();
    final DigitalCoderBlock digitalCoderBlock =
        (DigitalCoderBlock) this.getController();
    // The equipment ID is read even when the preference below hides it.
    String equipmentId = digitalCoderBlock.getEquipmentId();

    // Write out the appropriate text

    // Category
    description.append(this.getCategoryOfBlockStr());
    description.append("\n");

    // Type
    description.append(MessageFormat.format(
        rman.getResourceString("TYPE_FOR_DECRIPTION"),
        this.getDisplayName()));
    description.append("\n");

    this.addSpecificBlockConfigTooltipInfo(description);

    // the inputs and outputs;
    final MessageFormat numInputsFormatter =
        new MessageFormat(rman.getResourceString("Inputs"));
    description.append(numInputsFormatter
        .format(new Object[] {
            ((Integer) this.getController().getNumInputs())
        }));
    description.append("\n");

    final MessageFormat numOutputsFormatter =
        new MessageFormat(rman.getResourceString("Outputs"));
    description.append(numOutputsFormatter
        .format(new Object[] {
            ((Integer) this.getController().getNumOutputs())
        }));
    description.append("\n");

    // Coordinates are joined into "x,y" before formatting, so column 3 and row 5 give "3,5" as
    // plain text.
    String gridPos =
        Integer
            .toString(this.getController().getGridXPosition())
            + ","
            + Integer.toString(this.getController()
                .getGridYPosition());
    description.append(MessageFormat.format(
        rman.getResourceString("GRID_POSITION_FOR_DESCRIPTION"),
        gridPos));

    // equipment id and location
    boolean displayEquipIdandLocation =
        Boolean.valueOf(Boolean.parseBoolean(PNOZOptions
            .getInstance().getPreferenceValue(
                "GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
    // Boolean.parseBoolean yields false for null or any text other than a case-insensitive "true",
    // so a missing preference hides the equipment line.
    if (displayEquipIdandLocation) {
      description.append("\n");
      description.append(MessageFormat.format(rman
          .getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
          equipmentId));
    }
    return description.toString();
  }
}
