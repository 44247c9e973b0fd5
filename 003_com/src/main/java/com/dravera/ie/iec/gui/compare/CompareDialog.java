package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.PGBaseFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.PilzWindowsInternalFrameUI;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Main-frame for displaying comparison result data
 */

public class CompareDialog extends PGBaseFrame {
  private IPssProject _project;
  private Vector _printAdapters;
  private CompareManager _compareManager;
  
  /**
   * Constructor
   * @param title Title
   * @param panel CompareResultPanel
   * @param project Project
   * @param compareManager Compare manager supplying the print adapters.
   */
  public CompareDialog(String title, JPanel panel, IPssProject project,
      CompareManager compareManager) {

    // The frame is resizable, closable and maximizable but not iconifiable, assuming the usual
    // JInternalFrame argument order.
    super(title, true, true, true, false);
    this.setUI(new PilzWindowsInternalFrameUI(this));
    setReadOnly(true);
    setSelectable(false);
    _project = project;
    _compareManager = compareManager;
    init(panel);
    PGFrameFactory.getSoleInstance().openCompareManagerFrame(this);
    // Focus is set after the frame is registered with the frame factory.
    WindowFocusManager.get().setFocusedWindow(4);
  }

  
  /**
   * This method initializes the compare dialog
   * @param panel Compare result panel.
   */
  private void init(JPanel panel) {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, java.awt.BorderLayout.CENTER);
    getContentPane().add(createKey(), java.awt.BorderLayout.SOUTH);
  }

  
  /**
   * Creates a key for the different types of comparison results.
   * @return Key panel.
   */
  private JPanel createKey() {
    JPanel panel = new JPanel();

    // Display all labels in the proper language.
    JLabel label1 = new JLabel(getResStr("CMP_KEY_EQUAL"));
    JLabel label2 = new JLabel(getResStr("CMP_KEY_PARAMS_DIFF"));
    JLabel label3 = new JLabel(getResStr("CMP_KEY_BLOCK_DIFF"));
    JLabel label4 = new JLabel(getResStr("CMP_KEY_ERROR"));

    // Show the label texts also as tooltips, so that long texts can be read.
    label1.setToolTipText(label1.getText());
    label2.setToolTipText(label2.getText());
    label3.setToolTipText(label3.getText());
    label4.setToolTipText(label4.getText());
    JLabel[] labels = new JLabel[] {label1, label2, label3, label4};

    panel.setLayout(new GridLayout(1, labels.length));
    
    // Color codes for equal, parameters differ, block differs and error.
    short[] compareColorCodes = new short[] {1, 2, 3, 0};

    for (int i = 0; i < compareColorCodes.length; i++) {
      labels[i].setBorder(BorderFactory.createLoweredBevelBorder());
      labels[i].setOpaque(true);
      labels[i].setBackground(getCompareColor(compareColorCodes[i]));

      panel.add(labels[i]);
    }

    return panel;
  }

  
  /**
   * Returns the color associated with a comparison result.
   * @param colorCode Result of comparison.
   * @return Associated color.
   */
  private Color getCompareColor(short colorCode) {
    return PGApplicationDefaults.getSoleInstance().getCompareColor(colorCode);
  }


  /**
   * @see com.dravera.ie.iec.gui.editor.PGBaseFrame#handleCloseWindow(boolean)
   */
  public boolean handleCloseWindow(boolean close) {
    // Closes all comparison frames, releases the foreign project and clears the open flag before
    // disposing of this frame.
    PGFrameFactory.getSoleInstance().closeAllComparisonFrames();
    WaitCursor.get().stopTimer();
    ForeignBlockManager.instance().closeForeignProject();
    // Cleared here and set again in setVisible(true), so the flag follows whether the frame is
    // visible.
    PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").setState(false);
    this.dispose();
    PGMainFrame.getDesktop().closeComparePane();
    return true;
  }
  
  /**
   * Shows or hides the frame and marks the compare frame as open when shown.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if(visible) {
    PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").setState(true);
    }
  }

  
  /**
   * Returns the print adapters of the compare manager.
   */
  public Vector getPrintAdapters() {
    // Assumes a compare manager was given in the constructor; with null this throws
    // NullPointerException.
    return _compareManager.getPrintAdapters();
  }

  
  /**
   * Prints all displayed comparison result.
   */
  public void print() {
    Vector printadapters = this.getPrintAdapters();

    // With no adapters, an info message is shown instead of an empty print job.
    if (printadapters.size() > 0) {
      PilzPrintManager.getInstance().printBigObjects(printadapters, 
              ResUtils.getResString("CMD_NAME_INTELCOMPARE"));
    } else {
      String msg = ResUtils.getResString("NO_PRINT_DATA");
      DlgUtil.showInfoMsg((PGMainFrame) PGMainFrame.instance(), msg);
    }
  }

  
  /**
   * Shows a print preview of all displayed comparison results.
   */
  public void printPreview() {
    Vector printadapters = this.getPrintAdapters();

    if (printadapters.size() > 0) {
      PilzPrintManager.getInstance().previewBigObjects(printadapters, 
              ResUtils.getResString("CMD_NAME_INTELCOMPARE"));
    } else {
      String msg = ResUtils.getResString("NO_PREVIEW_DATA");
      DlgUtil.showInfoMsg((PGMainFrame) PGMainFrame.instance(), msg);
    }

  }
  
}
