package com.dravera.ie.pssup.labelPrint.model;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.model.project.C1LongBase;
import com.dravera.ie.pssup.model.project.LongBase;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ShortBase;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;

/**
 * Label for I/O modules
 * 
 */
public class InputOutputModuleLabel extends LabelModule {

  // variable to hold if the module is rugged
  private boolean _rugged;

  /**
   * This constructor is the only one with parameters. It accepts a <code>Unit</code> and a
   * <code>Module</code> to create a <code>LabelModule</code>.
   * 
   * @param unit The Unit Object
   * @param module The Module Object
   * @param rugged If it is true the coated part number is printed where available
   */
  public InputOutputModuleLabel(final Unit unit, final Module module, boolean rugged) {
    _unit = unit;
    _module = module;
    _rugged = rugged;
  }

  /**
   * This is inherited method it accepts an int printOption and two booleans. This method helps to
   * take print options from the user and creating label according to the user preferences.
   * 
   * @param printOption The different print options
   * @param includeClamps If it is true prints the clamps on the module
   * @param includeBorder If it is true prints borders around the label
   * @return Pdf cell for the label, or null on error
   * @throws DocumentException
   */
  public PdfPCell paint(final int printOption, final boolean includeClamps,
                        final boolean includeBorder) throws DocumentException {
    // outer table for the PdfPCell
    try {
      Module m;
      // A device id of 0 is looked up by an Integer key of id plus part number, any other id by a
      // Short key, so the map must hold both key types; a missing entry leaves m null and the
      // terminal branch below then fails into the catch.
      if (_module.getDeviceId() == 0)
        m = PSSU.getInstance().getLabelModulesById()
            .get(new Integer(_module.getDeviceId() + _module.getPartNumber()));
      else
        m = PSSU.getInstance().getLabelModulesById().get(new Short(_module.getDeviceId()));
      PdfPTable labelT;
      PdfPCell labelCell = new PdfPCell();
      int fontSize;
      final int WITH_BMK_COLUMN = 3;
      final int WITHOUT_BMK_COLUMN = 2;
      // BMK_ONLY gives two columns (slot/part number, BMK) totalling 110.25; any other option
      // gives three columns (9.5 + 47.75 + 53.0), also 110.25, so the overall label width stays
      // the same.
      if (printOption == BMK_ONLY) {
        fontSize = FONTSIZE_BMK_ONLY;
        labelT = new PdfPTable(WITHOUT_BMK_COLUMN);
        float[] widths = new float[] { 11F, 99.25F };
        labelT.setTotalWidth(widths);
      } else {
        fontSize = FONTSIZE_BMK_AND_TERMINALS;
        labelT = new PdfPTable(WITH_BMK_COLUMN);
        float[] widths = new float[] { 9.5F, 47.75F, 53.0F };
        labelT.setTotalWidth(widths);
      }

      // Locking makes the absolute widths above take effect instead of a page-relative width.
      labelT.setLockedWidth(true);
      String slotNumber = "";
      // get the slot number
      if (_module.getSlot() == -1)
        slotNumber = "PD";
      else if (_module.getDeviceId() == 11) {
        // Device id 11 is tested before the negative slot codes, so it always gets the "WR" suffix
        // whatever its slot value.
        slotNumber =
            _module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + " ("
                + "WR" + _module.getWirelessRemoteID() + ")";
      } else if (_module.getSlot() == -2)
        slotNumber =
            _module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + " ("
                + "WB" + ")";
      else if (_module.getSlot() == -7) {
        slotNumber = "XB";
      } else if (_module.getSlot() == -9)
        slotNumber = "SHT1";
      else if (_module.getSlot() >= 0)
        slotNumber = _module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + "";
      else
        slotNumber = "PS";

      // get the part number
      String partNumber = _module.getPartNumber() + "";
      // The coated part number is used only when rugged printing was asked for and the module
      // offers it; otherwise the plain part number stays.
      if (_rugged && _module.getAvailableAsRugged())
        partNumber = _module.getPartNumberCoated() + "";

      Paragraph p = new Paragraph(slotNumber + "\n" + partNumber,
          FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_PARTNO));
      PdfPCell partNo = new PdfPCell(p);
      partNo.setHorizontalAlignment(Element.ALIGN_CENTER);
      partNo.setBorder(Rectangle.NO_BORDER);
      partNo.setPadding(0.5f);
      partNo.setPaddingBottom(1.5f);
      // Rotated 90 degrees, the text runs along the 28.35 pt label height, which is why the cell
      // height is fixed to that value.
      partNo.setRotation(90);
      partNo.setFixedHeight(28.35f);
      // get the BMK field
      String bmkString = _module.getModuleBMK();
      // Only a BMK equal to the default prefix (ignoring case) gets the slot text appended, e.g.
      // prefix plus "3"; a user-edited BMK is left unchanged.
      if (_module.getModuleBMK().equalsIgnoreCase(
          PilzResourceManager.instance().getResourceString("LABEL_PRINT_BMK_DEFAULT_PREFIX"))) {
        bmkString += slotNumber;
      }
      labelT.addCell(partNo);
      PdfPCell bmk =
          new PdfPCell(new Paragraph(bmkString, FontFactory.getFont("Helvetica", "Cp1252", false,
              fontSize)));
      bmk.setBorder(Rectangle.NO_BORDER);
      bmk.setVerticalAlignment(Element.ALIGN_MIDDLE);
      labelT.addCell(bmk);
      // check for print options
      if (printOption == BMK_AND_TERMINALS) {
        PdfPTable ioD;
        PdfPCell gb = new PdfPCell();
        gb.setBorder(Rectangle.NO_BORDER);
        gb.setFixedHeight(28.35f);
        gb.setRotation(90);
        gb.setPadding(1f);
        // compact modules get their own terminal layout, the others are checked for
        // base module 2 or short base module
        if (_module.getDeviceId() == 560
            || _module.getDeviceId() == 1072
            || _module.getDeviceId() == 1584
            || _module.getDeviceId() == 11) {
          // These device ids use a fixed compact layout taken from the C-rail long base data,
          // regardless of the C-rail and base module flags.
          ioD =
              createCompactModuleTerminalLabel(_module.getDeviceId(), printOption, includeClamps,
                  m.getTerminalInfo().getTerminalWithCrail().getLongBase());
        } else {
          if (_module.getCRail()) {
            if (_module.getBaseModule2()) {
              // The C1 long base variant exists only for C-rail long bases; without C-rail no C1
              // check is made.
              if (_module.getC1Selected())
                ioD =
                    createLongC1BaseWithCrail(printOption, includeClamps, m.getTerminalInfo()
                        .getTerminalWithCrail().getC1LongBase());
              else
                ioD =
                    createLongBaseWithCrail(printOption, includeClamps, m.getTerminalInfo()
                        .getTerminalWithCrail().getLongBase());
            } else {
              ioD =
                  createShortBaseWithCrail(printOption, includeClamps, m.getTerminalInfo()
                      .getTerminalWithCrail().getShortBase());
            }
          } else {
            if (_module.getBaseModule2()) {
              ioD =
                  createLongBaseWithoutCrail(printOption, includeClamps, m.getTerminalInfo()
                      .getTerminalWithOutCrail().getLongBase());
            } else {
              ioD =
                  createShortBaseWithoutCrail(printOption, includeClamps, m.getTerminalInfo()
                      .getTerminalWithOutCrail().getShortBase());
            }
          }
        }

        // The terminal table is added as an element of the rotated cell, so it is laid out turned
        // by 90 degrees like the part number.
        gb.addElement(ioD);
        labelT.addCell(gb);

      }
      // fill all in the cell
      labelCell.setFixedHeight(28.35f);
      if (!includeBorder)
        labelCell.setBorder(Rectangle.NO_BORDER);
      labelCell.setPadding(0.5f);
      labelCell.setPaddingBottom(2f);
      labelCell.setPaddingTop(2f);
      labelCell.setPaddingLeft(3f);
      labelCell.addElement(labelT);
      return labelCell;
    } catch (Exception e) {
      // Any failure, including a missing catalogue entry, is logged and turns into a null result
      // that callers must handle.
      ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
          "paint: Error reading teh Catalogue", StackTraceUtil.getStackTrace(e));
      System.out.println("Error reading the catalogue");
      e.printStackTrace();
      return null;
    }

  }

  private PdfPTable createLongC1BaseWithCrail(int printOption, boolean includeClamp,
                                              C1LongBase baseInfo) {
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_CLAMPS);
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    // Row height spreads 51 pt across clampCount/2 rows, e.g. 20 clamps give 5.1 pt. The integer
    // division runs first, so an odd count drops a row and a count below 2 divides by zero.
    float height = 51f / ((float) (baseInfo.getClampCount() / 2));

    for (int i = 0; i < baseInfo.getClampCount(); i++) {
      // GRND and CGRND terminals are compared ignoring case and drawn as a ground symbol instead
      // of text.
      if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(GROUND_STRING)) {
        table.addCell(generateGroundCell(f, false));
      } else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(CGROUND_STRING)) {
        table.addCell(generateGroundCell(f, true));
      } else {
        PdfPCell p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setHorizontalAlignment(Element.ALIGN_CENTER);
        p.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Text longer than three characters loses its right padding so it fits the narrow
        // half-width cell.
        if (baseInfo.getClamp(i).getTerminalInfo().length() > 3) {
          p.setPaddingRight(0F);
        }

        p.setMinimumHeight(height);
        table.addCell(p);
      }
    }
    return table;
  }

  /**
   * Layout is two columns, X1 and X2, with three rows each; the clamp data must have at least 20
   * entries (indexes 0 to 19) or getClamp fails.
   */
  private PdfPTable createCompactModuleTerminalLabel(short deviceID, int printOption,
                                                     boolean includeClamp, LongBase baseInfo) {
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    float height = 12.75f;
    String direction = ">";
    String direction2 = ">";
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_TERMINALS);
    PdfPCell p = new PdfPCell(new Paragraph("X1", f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);

    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    p = new PdfPCell(new Paragraph("X2", f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);
    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Terminal text is 1.25 pt smaller than the X1/X2 headers.
    f = FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_TERMINALS - 1.25f);

    // First cell
    if (deviceID == 560 || deviceID == 1584 || deviceID == 11) {
      // Arrow direction for the X1 column: "<" for 560, 1584 and 11, ">" for 1072 and any other
      // id.
      direction = "<";
    }

    p =
        new PdfPCell(new Paragraph((includeClamp ? "01\n" : "") + direction + " "
            + baseInfo.getClamp(0).getTerminalInfo(), f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);

    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Second cell
    if (deviceID != 1072 && deviceID != 1584 && deviceID != 11) {
      // X2 column direction is the reverse rule: ">" only for 1072, 1584 and 11.
      direction2 = "<";
    }

    p =
        new PdfPCell(new Paragraph((includeClamp ? "01\n" : "") + direction2 + " "
            + baseInfo.getClamp(10).getTerminalInfo(), f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);

    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Third cell
    String terminalInfo =
        baseInfo.getClamp(1).getTerminalInfo() + ".." + baseInfo.getClamp(8).getTerminalInfo();
    p =
        new PdfPCell(new Paragraph((includeClamp ? "02..09\n" : "") + terminalInfo, f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);
    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Fourth cell

    terminalInfo =
        baseInfo.getClamp(11).getTerminalInfo() + ".." + baseInfo.getClamp(18).getTerminalInfo();
    p =
        new PdfPCell(new Paragraph((includeClamp ? "02..09\n" : "") + terminalInfo, f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);
    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Fifth Cell
    if (deviceID == 560 || deviceID == 1584 || deviceID == 11) {
      // Setting the direction again gives the same result as before, so the fifth cell repeats the
      // first cell's arrow.
      direction = "<";
    }

    p =
        new PdfPCell(new Paragraph((includeClamp ? "10\n" : "") + direction + " "
            + baseInfo.getClamp(9).getTerminalInfo(), f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);

    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    // Sixth cell
    if (deviceID != 1072 && deviceID != 1584 && deviceID != 11) {
      direction2 = "<";
    }

    p =
        new PdfPCell(new Paragraph((includeClamp ? "10\n" : "") + direction2 + " "
            + baseInfo.getClamp(19).getTerminalInfo(), f));
    p.setHorizontalAlignment(Element.ALIGN_LEFT);
    p.setVerticalAlignment(Element.ALIGN_MIDDLE);

    p.setMinimumHeight(height);
    p.setPaddingRight(0F);
    table.addCell(p);

    return table;
  }

  /**
   * This method helps to create table for long base with crail
   * 
   * @param printOption int value to decide different types of print options
   * @param includeClamp boolean value to check if the clamp has to be added
   * @param baseInfo LongBase base
   * 
   */
  private PdfPTable createLongBaseWithCrail(int printOption, boolean includeClamp,
                                            LongBase baseInfo) {
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_CLAMPS);
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    // Same 51 pt split as the C1 variant: 51 / (clampCount / 2) with integer division first.
    float height = 51F / (baseInfo.getClampCount() / 2);

    for (int i = 0; i < baseInfo.getClampCount(); i++) {
      if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(GROUND_STRING)) {
        table.addCell(generateGroundCell(f, false));
      } else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(CGROUND_STRING)) {
        table.addCell(generateGroundCell(f, true));
      } else {
        PdfPCell p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setHorizontalAlignment(Element.ALIGN_CENTER);
        p.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (baseInfo.getClamp(i).getTerminalInfo().length() > 3) {
          p.setPaddingRight(0F);
        }
        p.setMinimumHeight(height);
        table.addCell(p);
      }
    }
    return table;
  }

  /**
   * This method helps to create table for long base without crail
   * 
   * @param printOption int value to decide different types of print options
   * @param includeClamp boolean value to check if the clamp has to be added
   * @param baseInfo LongBase base
   * 
   */

  private PdfPTable createLongBaseWithoutCrail(final int printOption, final boolean includeClamp,
                                               final LongBase baseInfo) {
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, FONTSIZE_CLAMPS);
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    float height = 51F / (baseInfo.getClampCount() / 2);

    for (int i = 0; i < baseInfo.getClampCount(); i++) {
      if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(GROUND_STRING)) {
        table.addCell(generateGroundCell(f, false));
      } else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(CGROUND_STRING)) {
        table.addCell(generateGroundCell(f, true));
      } else {
        PdfPCell p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setHorizontalAlignment(Element.ALIGN_CENTER);
        p.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (baseInfo.getClamp(i).getTerminalInfo().length() > 3) {
          p.setPaddingRight(0F);
        }

        p.setMinimumHeight(height);
        table.addCell(p);
      }
    }
    return table;
  }

  /**
   * creates the Ground cell pdf representation
   * 
   * @param f Represents the Font Object
   * @param includeClamp Represents the clamps
   * @param clamp Represents the setclamp Cell
   * @param cgrnd Represents if the symbol is cgrnd or not
   * @return PdfPCell of actual ground element, or of its terminal text on error
   */
  private PdfPCell generateGroundCell(Font f, boolean includeClamp, String clamp, boolean cgrnd) {
    // Image paths are relative to the working directory and use a Windows separator; a missing
    // file is logged and the terminal text takes the symbol's place.
    try {
      Image groundImage;
      if (cgrnd)
        groundImage = Image.getInstance("images\\CGroundSymbol.jpg");
      else
        groundImage = Image.getInstance("images\\GroundSymbol.jpg");
      // The symbol is rotated to match the label's rotated terminal layout.
      groundImage.rotate();
      PdfPCell cell = new PdfPCell();

      cell.setPadding(0.5f);
      if (includeClamp) {

        Paragraph p = new Paragraph(clamp, f);
        p.setSpacingAfter(0.25f);
        cell.addElement(p);
      } else {
        // Without a clamp number the extra top and bottom padding takes the place of the text
        // line.
        cell.setPaddingTop(2f);
        cell.setPaddingBottom(2f);
      }
      cell.addElement(groundImage);
      return cell;
    } catch (Exception e) {
      ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
          "generateGroundCell", StackTraceUtil.getStackTrace(e));
      System.out.println(e.getMessage());
      // Without the image the terminal text is printed instead.
      return new PdfPCell(new Paragraph((includeClamp ? clamp + "\n" : "")
          + (cgrnd ? "CGRND" : "GRND"), f));
    }
  }

  /**
   * creates the Ground cell pdf representation
   * 
   * @param f Represents the Font Object
   * @param cgrnd Represents if the symbol is cgrnd or not
   * @return PdfPCell of actual ground element
   */
  private PdfPCell generateGroundCell(Font f, boolean cgrnd) {
    PdfPCell cell = new PdfPCell();
    Image groundImage = null;
    try {
      if (cgrnd)
        groundImage = Image.getInstance("images\\CGroundSymbol.jpg");
      else
        groundImage = Image.getInstance("images\\GroundSymbol.jpg");
      // Unlike the other overload, the image is scaled to 10 percent here; on failure an empty
      // cell is still returned so the table keeps its cell count.
      groundImage.scalePercent(10f);
      groundImage.rotate();
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setPadding(1f);
      cell.addElement(groundImage);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return cell;
  }

  /**
   * This method helps to create table for short base without crail
   * 
   * @param printOption int value to decide different types of print options
   * @param includeClamp boolean value to check if the clamp has to be added
   * @param baseInfo ShortBase base
   * 
   */
  private PdfPTable createShortBaseWithoutCrail(final int printOption,
                                                final boolean includeClamp, final ShortBase baseInfo) {
    int fontSize;
    // With clamp numbers each cell holds two lines, so the smaller clamp font is used.
    if (includeClamp) {
      fontSize = FONTSIZE_CLAMPS;
    } else {
      fontSize = FONTSIZE_TERMINALS;
    }
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, fontSize);
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    // Row height follows 51 / (clampCount / 2), e.g. 8 clamps give 12.75 pt rows.
    float height = 51F / (baseInfo.getClampCount() / 2);

    for (int i = 0; i < baseInfo.getClampCount(); i++) {
      if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(GROUND_STRING)) {
        table.addCell(generateGroundCell(f, includeClamp, baseInfo.getClamp(i).getClampNumber(),
            false));
      }

      else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(CGROUND_STRING)) {
        table.addCell(generateGroundCell(f, includeClamp, baseInfo.getClamp(i).getClampNumber(),
            true));
      }

      else if (includeClamp) {
        // Clamp number over terminal text; these cells keep default alignment unlike the text-only
        // cells.
        PdfPCell p =
            new PdfPCell(new Paragraph(baseInfo.getClamp(i).getClampNumber() + "\n"
                + baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setPaddingRight(0F);
        p.setMinimumHeight(height);
        table.addCell(p);
      } else {
        PdfPCell p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setHorizontalAlignment(Element.ALIGN_CENTER);
        p.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Long text also gets reduced left padding and extra vertical padding so it fits.
        if (baseInfo.getClamp(i).getTerminalInfo().length() > 3) {
          p.setPaddingRight(0F);
          p.setPaddingLeft(0.5f);
          p.setPaddingTop(2f);
          p.setPaddingBottom(2f);
        }

        p.setMinimumHeight(height);
        table.addCell(p);
      }
    }
    return table;
  }

  /**
   * This method helps to create table for short base with crail
   * 
   * @param printOption int value to decide different types of print options
   * @param includeClamp boolean value to check if the clamp has to be added
   * @param baseInfo ShortBase base
   * 
   */
  private PdfPTable createShortBaseWithCrail(final int printOption, final boolean includeClamp,
                                             final ShortBase baseInfo) {
    int fontSize;
    if (includeClamp) {
      fontSize = FONTSIZE_CLAMPS;
    } else {
      fontSize = FONTSIZE_TERMINALS;
    }
    Font f = FontFactory.getFont("Helvetica", "Cp1252", false, fontSize);
    PdfPTable table = new PdfPTable(2);
    table.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.setWidthPercentage(100F);
    table.setExtendLastRow(true);

    // Same integer row split as the version without C-rail; a clamp count below 2 divides by zero.
    float height = 51F / (baseInfo.getClampCount() / 2);

    for (int i = 0; i < baseInfo.getClampCount(); i++) {
      if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(GROUND_STRING)) {
        table.addCell(generateGroundCell(f, includeClamp, baseInfo.getClamp(i).getClampNumber(),
            false));
      }

      else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase(CGROUND_STRING)) {
        table.addCell(generateGroundCell(f, includeClamp, baseInfo.getClamp(i).getClampNumber(),
            true));
      }

      else if (includeClamp) {
        PdfPCell p =
            new PdfPCell(new Paragraph(baseInfo.getClamp(i).getClampNumber() + "\n"
                + baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setPaddingRight(0F);
        p.setMinimumHeight(height);
        table.addCell(p);
      } else {
        PdfPCell p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(), f));
        p.setHorizontalAlignment(Element.ALIGN_CENTER);
        p.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (baseInfo.getClamp(i).getTerminalInfo().length() > 3) {
          p.setPaddingRight(0F);
          p.setPaddingLeft(0.5f);
          p.setPaddingTop(2f);
          p.setPaddingBottom(2f);
        }

        p.setMinimumHeight(height);
        table.addCell(p);
      }
    }
    return table;
  }
}
