package com.dravera.ie.pssup.labelPrint.model;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPCell;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

/**
 * Class representing a Label on each module
 * 
 */
public abstract class LabelModule {
  protected Unit _unit;

  protected Module _module;

  /**
   * Print option values passed to paint; only these two are checked by the labels.
   */
  public final static int BMK_ONLY = 1;

  public final static int BMK_AND_TERMINALS = 4;

  /**
   * Font sizes are in points; the BMK font is larger when it is the only text on the label.
   */
  public final static int FONTSIZE_BMK_ONLY = 16;

  public final static int FONTSIZE_BMK_AND_TERMINALS = 8;

  // Font Size for the Clamps on the base module terminals
  public final static int FONTSIZE_CLAMPS = 3;

  // Font Size for the terminals on the base module
  public final static int FONTSIZE_TERMINALS = 4;

  public final static int FONTSIZE_PARTNO = 3;

  /**
   * Terminal texts matching these (ignoring case) are drawn as ground symbols.
   */
  public final static String GROUND_STRING = "GRND";

  public final static String CGROUND_STRING = "CGRND";

  /** Paints the label of the module into a PDF cell. */
  abstract public PdfPCell paint(int printOption, boolean includeClamps, boolean includeBorder)
                                                                                              throws DocumentException;
}
