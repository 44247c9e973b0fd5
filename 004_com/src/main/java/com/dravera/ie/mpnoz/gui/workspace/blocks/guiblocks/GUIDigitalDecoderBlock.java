/*
 * Gives a digital decoder block its look and behaviour on the workspace, matching the coder with
 * the roles of inputs and outputs swapped. Inputs 0 to 2 get numbered tooltips and input 3 gets a
 * fixed set-input text, while every output gets a numbered one. Only the input connector layout is
 * set, the diagnostic module ID is painted near the lower-right corner, and a hover description is
 * built. Output availability reads the DigitalDecoderBlock's enabled-outputs set, input
 * availability is delegated to the controller, and the equipment-ID line depends on a PNOZOptions
 * preference read on each call.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DigitalDecoderBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * 
 * GUIDigitalDecoderBlock
 * 
 */
public class GUIDigitalDecoderBlock extends GUIBlockType implements IGUILogicType {

  @Override
  public void decorateConnectors(InputConnectorSet inputConnSet, OutputConnectorSet outputConnSet) {

    // Both loops re-read the connector count on each pass and attach one tooltip string per
    // connector, resolved from the resource manager at decoration time.
    for (int outer = 0; outer < inputConnSet.getNumConnectors(); outer++) {
      inputConnSet.getConnectorAt(outer).addConnectorMouseHoverListener(this
          .getTooltipTextForInput(outer), true);
    }
    
    for (int outer = 0; outer < outputConnSet.getNumConnectors(); outer++) {
      // Output tooltips are always numbered, so no output index yields a null text.
      outputConnSet.getConnectorAt(outer).addConnectorMouseHoverListener(this
          .getTooltipTextForOutput(outer), true);
    }
  }

  @Override
  public int getTypeCode() {
    // This code differs from the coder block's 56.
    return 57;
  }

  @Override
  public boolean supportsOpenMacro() {
    return false;
  }

  @Override
  public boolean supportsClosedMacro() {
    return false;
  }

  @Override
  public boolean isVirtualIO(byte id) {
    return false;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#inputExistsInTable(byte)
   */
  @Override
  public boolean inputExistsInTable(byte id) {
    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#setConnectorsLayout(com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout)
   */
  @Override
  public void setConnectorsLayout(ConnectionsLayout connLayout) {
    // Only the input side receives a layout type here, given as the literal value.
    connLayout
        .setInputLayoutType(27);
    // Currently outputs use the default layout, so nothing is to be
    // done for output side
  }
  
  /**
   * Indexes 0 to 2 go into the numbered pattern one-based (index 0 shows 1), and index 3 gets a
   * fixed set-input text. A higher index matches no case and returns null, which
   * decorateConnectors passes on as the tooltip.
   */
  private String getTooltipTextForInput(int index) {
    String toolTip = null;
    final IPilzResourceManager rman = MPNOZResourceManager.instance();
    MessageFormat formatter = null;

    switch (index) {
      case 0:
      case 1:
      case 2:
        formatter =
            new MessageFormat(
                rman
                    .getResourceString("GRP_DIGITAL-DECODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_INPUT"));
        toolTip = formatter.format(new Object[] { (index + 1) });
        break;
      case 3:
        toolTip =
            rman.getResourceString("GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_INPUT_SET");
        break;
    }
    return toolTip;
  }
  
  /**
   * Every index, however large, is formatted one-based into the same pattern, so index 7 shows 8.
   */
  private String getTooltipTextForOutput(int index) {
    String toolTip = null;
    final IPilzResourceManager rman = MPNOZResourceManager.instance();
    final MessageFormat formatter =
        new MessageFormat(
            rman
                .getResourceString("GRP_DIGITAL-DECODER-ELEMENT-FEATURE_CONNECTOR_TOOLTIP_OUTPUT"));
    toolTip = formatter.format(new Object[] { (index + 1) });
    return toolTip;
  }
  @Override
  public void drawModuleNumber(GC gc, GUIBlock guiBlock, double scalingFactor) {

    // Painting is skipped for modules without status and, just below, for IDs 0 and -1.
    if (!getController().isModuleWithStatus()) {
      return;
    }
    
    int moduleID = getController().getDiagnosticModuleID();

    // Conditions not to draw anything.
    if (moduleID == 0 || moduleID == -1) {
      return;
    }

    String iconText = getController().getModuleIDDisplayStr();

    Font originalFont = gc.getFont();
    // A "?" is drawn bold at 12 scaled points in red, 8 pixels from the right. Other strings are
    // drawn at 7 scaled points, 14 pixels from the right. The int cast truncates, so scalingFactor
    // 0.5 gives 6 and 3 points.
    if (iconText.equalsIgnoreCase("?")) {
      // The font is created per paint and disposed afterwards, since SWT fonts keep native
      // resources until disposed.
      Font diagnosticModuleFont =
          new Font(null, "Andale Mono", (int) (12 * scalingFactor), SWT.BOLD);

      gc.setFont(diagnosticModuleFont);
      gc.setForeground(ColorFactory.RED());
      gc.setBackground(ColorFactory.BLACK());
      Point iconWidthAndHeight = gc.textExtent(iconText);
      // Subtracting the extent plus a margin from the block size anchors the text at the
      // bottom-right. A 120x80 block with a 20x15 extent draws at (92, 57). The true argument
      // draws transparently, so the black background is not painted behind the text.
      gc.drawString(iconText, guiBlock.getWidth()
          - (iconWidthAndHeight.x + 8), guiBlock.getHeight()
          - (iconWidthAndHeight.y + 8), true);

      // The original font is put back before disposal. The foreground becomes black whatever it
      // was before, and the background stays as set above.
      gc.setFont(originalFont);
      gc.setForeground(ColorFactory.BLACK());
      diagnosticModuleFont.dispose();
    } else {
      Font diagnosticModuleFont =
          new Font(null, "Andale Mono", (int) (7 * scalingFactor), SWT.NORMAL);

      gc.setFont(diagnosticModuleFont);
      // Only the font changes in this branch, so the GC's current foreground is used.
      Point iconWidthAndHeight = gc.textExtent(iconText);
      gc.drawString(iconText, guiBlock.getWidth()
          - (iconWidthAndHeight.x + 14), guiBlock.getHeight()
          - (iconWidthAndHeight.y + 8), true);

      gc.setFont(originalFont);
      gc.setForeground(ColorFactory.BLACK());
      diagnosticModuleFont.dispose();
    }

  }
   
  /**
   * Check to see if an Input is available for the Digital Decoder block.
   * 
   * @param inputId
   *          The input associated with the Digital Decoder block
   */
  @Override
  public boolean isInputAvailable(byte inputId) {
    // Input availability is delegated to the controller, while output availability below reads the
    // decoder's enabled-outputs set.
    return getController().isInputAvailable(
        inputId);
  }
  
  /**
   * Check to see if an Output is available for the Digital Decoder block.
   * 
   * @param outputId
   *          The output associated with the Digital Decoder block
   */
  @Override
  public boolean isOutputAvailable(byte outputId) {
    // The cast fails if the controller is not a DigitalDecoderBlock. The result is whether the bit
    // for outputId is set in the enabled-outputs set.
    final DigitalDecoderBlock decoderBlock = (DigitalDecoderBlock) this.getController();
    if (decoderBlock.getOutputsEnabled().get(
        outputId)) {
      return true;
    }
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getRowSpan()
   */
  @Override
  public int getRowSpan() {
    return 2;
  }

  /**
   * String that describes information regarding this element/block that is
   * displayed when the mouse cursor rests over the element in the network
   * environment window of the UI.
   */
  @Override
  public String formatToolTipText() {
    final IPilzResourceManager rman = MPNOZResourceManager.instance();
    // Lines are joined with "\n" in this order: category, type, any block-specific lines, input
    // count, output count and grid position. The grid line has no trailing newline, so the
    // optional equipment line adds one first.
    StringBuilder description = new StringBuilder();
    DigitalDecoderBlock digitalDecoderBlock = (DigitalDecoderBlock) this.getController();
    String equipmentId = digitalDecoderBlock.getEquipmentId();
    

    // Write out the appropriate text

    // Category
    description.append(this.getCategoryOfBlockStr());
    description.append("\n");

    // Type
    description.append(MessageFormat.format(rman
        .getResourceString("TYPE_FOR_DECRIPTION"), this.getDisplayName()));
    description.append("\n");

    addSpecificBlockConfigTooltipInfo(description);

    // the inputs and outputs;
    MessageFormat numInputsFormatter =
        new MessageFormat(rman.getResourceString("Inputs"));
    // The int count is autoboxed here, giving the same result as the explicit Integer cast in the
    // coder block.
    description.append(numInputsFormatter.format(new Object[] { this
        .getController().getNumInputs() }));
    description.append("\n");

    MessageFormat numOutputsFormatter =
        new MessageFormat(rman.getResourceString("Outputs"));
    description.append(numOutputsFormatter.format(new Object[] { this
        .getController().getNumOutputs() }));
    description.append("\n");

    // Coordinates are joined into "x,y" before formatting, so column 2 and row 4 give "2,4" as
    // plain text.
    String gridPos =
        Integer.toString(this.getController().getGridXPosition()) + ","
            + Integer.toString(this.getController().getGridYPosition());

    description
        .append(MessageFormat.format(rman
            .getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos));

    // equipment id and location
    boolean displayEquipIdandLocation =
        Boolean
            .valueOf(Boolean
                .parseBoolean(PNOZOptions
                    .getInstance()
                    .getPreferenceValue(
                        "GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
    // The preference is read again on every call, and anything other than a case-insensitive
    // "true", including null, hides the equipment line.
    if (displayEquipIdandLocation) {
      description.append("\n");
      description.append(MessageFormat.format(rman
          .getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
          equipmentId));
    }

    return description.toString();
  }
}
