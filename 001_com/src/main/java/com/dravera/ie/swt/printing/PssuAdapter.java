/*
 * Prints the project report. buildPages runs on the SWT UI thread through syncExec and first
 * writes a title block with the project name, plus the comment wrapped to the printable width. It
 * then writes a section per unit, listing each non-embedded module under a slot heading built from
 * its type, device id and slot numbers. When the PROFINET_SAFE state is set, only the unit
 * selected in the table tree is reported, headed as unit 1; otherwise every project unit is
 * reported in order. getPage supplies the current PssuPage and files full pages into the shared
 * print book, and buildPages files the last page.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.TextUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;

import java.util.StringTokenizer;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Adapter printing the project data with its units and modules.
 */
public class PssuAdapter extends GenericAdapter {
    /**
     * Comment text to print. It starts empty and is replaced by the project comment when one
     * exists. buildPages rewrites it in place while converting escaped line breaks.
     */
    private String       _comment = "";
    /**
     * Filled from the model singleton by getProjectData, or lazily by getProjectComment.
     */
    private Project      _project;
    /**
     * Page currently being filled. It is null until the first getPage call.
     */
    private PssuPage     _page;
    /**
     * Static, so the name is shared by every PssuAdapter instance and holds whatever
     * getProjectData read last.
     */
    private static String _name;

    /**
     * Creates a new PssuAdapter object.
     */
    public PssuAdapter() {
    }

    /**
     * @see com.dravera.ie.swt.printing.GenericAdapter#buildPages()
     */
    public void buildPages() {
        // syncExec blocks the caller until the runnable has finished on the display's UI thread.
        // The GC created below and Display.getCurrent both need that thread; getCurrent returns
        // null on any other thread.
        MainFrame.getInstance().getShell().getDisplay().syncExec(new Runnable() {
                                                                     public void run() {

                                                                         // Must run first. It loads _project, _name and
                                                                         // _comment, which every later step reads.
                                                                         getProjectData();

                                                                         // Title block: a blank row, the document title, then
                                                                         // another blank row. Each is a two-column row with
                                                                         // an empty value.
                                                                         addData("", "");
                                                                         addData(PilzResourceManager
                                                                                 .instance()
                                                                                 .getResourceString("DOC_TITLE_ASSIST"),
                                                                                "");
                                                                         addData("", "");

                                                                         // Names longer than 40 characters go through
                                                                         // handleLargeString with the unit-name label;
                                                                         // shorter names take a single label/value row. For
                                                                         // example, a 41-character name takes the first path
                                                                         // and a 40-character name the second.
                                                                         if (_name != null) {
                                                                             if (_name.length() > 40) {
                                                                                 handleLargeString(PilzResourceManager
                                                                                         .instance()
                                                                                         .getResourceString("UNIT_NAME_ASSIST"),
                                                                                                   _name);
                                                                             } else {
                                                                                 addData(PilzResourceManager
                                                                                         .instance()
                                                                                         .getResourceString("UNIT_NAME_ASSIST"),
                                                                                         _name);

                                                                             }
                                                                         }

                                                                         // Prints the comment heading, then the comment
                                                                         // broken into lines. Each line is wrapped so that
                                                                         // every piece fits the printable width measured in
                                                                         // the print font.
                                                                         if (_comment != null) {

                                                                             /* there is a comment to print */
                                                                             Point dpi = Display
                                                                                     .getCurrent()
                                                                                     .getDPI();
                                                                             /* get the dpi of the primary monitor. */
                                                                             

                                                                             addData(PilzResourceManager
                                                                                     .instance()
                                                                                     .getResourceString("PROJECT_COMMENT_ASSIST"),
                                                                                     "");

                                                                             // Each two-character sequence of backslash and n
                                                                             // becomes a real line break. So a stored text of
                                                                             // first, backslash, n, second prints as two lines.
                                                                             // The converted text is written back into _comment.
                                                                             while (_comment.indexOf("\\n") >= 0) {
                                                                                 _comment = _comment
                                                                                         .replace("\\n",
                                                                                                  "\n");
                                                                             }

                                                                             // StringTokenizer treats a run of line breaks as one
                                                                             // separator and returns no empty tokens, so blank
                                                                             // lines inside the comment are not printed.
                                                                             StringTokenizer tokens = new StringTokenizer(_comment,
                                                                                                                          "\n");
                                                                             // GC on the display, used only to measure text
                                                                             // extents for wrapping. It is disposed once the last
                                                                             // comment line has been wrapped.
                                                                             GC forExtent = new GC(MainFrame
                                                                                     .getInstance()
                                                                                     .getShell()
                                                                                     .getDisplay());
                                                                             // Measuring with the same font used for printing
                                                                             // keeps the wrap widths matched to the printed text.
                                                                             forExtent.setFont(PrintManager.getPrintFont());

                                                                             // The screen's horizontal dpi, one inch in pixels,
                                                                             // is the left margin, and the same amount is kept on
                                                                             // the right. Example: at 96 dpi with a page width of
                                                                             // 794 pixels, the right edge is 794 - 96 = 698. The
                                                                             // maximum line width is then 698 - 96 - 20 = 582
                                                                             // pixels.
                                                                             int leftMargin = dpi.x;
                                                                             // Holds the full on-screen page length chosen below.
                                                                             // It stays 0 when the orientation or paper code
                                                                             // matches none of the listed cases.
                                                                             double actualWidth = 0;
                                                                                                                                                          
                                                                                                                                              
                                                                             /*
                                                                              * get the length of the complete line
                                                                              * based on the orientation and
                                                                              * media which is set
                                                                              */
                                                                             if (PrintManager
                                                                                     .getInstance()
                                                                                     .getOrientation() == 1) {
                                                                                 // With orientation 1, the line length is the page's
                                                                                 // on-screen pixel width: paper code 9 takes the A4
                                                                                 // width, 8 the A3 width and 1 the Letter width.
                                                                                 if (PrintManager.getInstance().getPaper() == 9) {
                                                                                     actualWidth = PrintManager
                                                                                             .getInstance()
                                                                                             .getA4PixelWidthOnScreen();
                                                                                 } else if (PrintManager.getInstance().getPaper() == 8) {
                                                                                     actualWidth = PrintManager
                                                                                             .getInstance()
                                                                                             .getA3PixelWidthOnScreen();
                                                                                 } else if (PrintManager.getInstance().getPaper() == 1) {
                                                                                	 actualWidth = PrintManager.getInstance().getLetterPixelWidthOnScreen();
                                                                                 }
                                                                             } else if (PrintManager
                                                                                     .getInstance()
                                                                                     .getOrientation() == 2) {
                                                                                 // With orientation 2, the on-screen page height
                                                                                 // serves as the line length instead, for the same
                                                                                 // three paper codes.
                                                                                 if (PrintManager.getInstance().getPaper() == 9) {
                                                                                     actualWidth = PrintManager
                                                                                             .getInstance()
                                                                                             .getA4PixelHeightOnScreen();
                                                                                 } else if (PrintManager.getInstance().getPaper() == 8) {
                                                                                     actualWidth = PrintManager
                                                                                             .getInstance()
                                                                                             .getA3PixelHeightOnScreen();
                                                                                 	} else if (PrintManager.getInstance().getPaper() == 1) {
                                                                                 		actualWidth = PrintManager.getInstance().getLetterPixelHeightOnScreen();
                                                                                 	}
                                                                             }

                                                                             // account for the left margin
                                                                             int rightMargin = (int) (actualWidth - leftMargin);

                                                                             // take into account we want the right margin to
                                                                             // match the left
                                                                             int maximumLineWidth = rightMargin
                                                                                                    - leftMargin - 20;

                                                                             // Each comment line is wrapped on its own, so a line
                                                                             // break in the comment always starts a new printed
                                                                             // row.
                                                                             while (tokens.hasMoreTokens()) {
                                                                                 String token = tokens.nextToken();
                                                                                 // wrap measures with forExtent against
                                                                                 // maximumLineWidth. Each returned piece becomes its
                                                                                 // own row spanning the page.
                                                                                 String[] text = TextUtil
                                                                                         .wrap(forExtent,
                                                                                               token,
                                                                                               maximumLineWidth);

                                                                                 // When wrapping yields no pieces, the line is
                                                                                 // printed unwrapped, so no comment line is dropped.
                                                                                 if (text.length == 0) {
                                                                                     addDataAcrossPage(token);
                                                                                 } else {
                                                                                     // Pieces are added in the order returned, keeping
                                                                                     // the reading order of the original line.
                                                                                     for (int i = 0; i < text.length; i++) {
                                                                                         addDataAcrossPage(text[i]);
                                                                                     }
                                                                                 }
                                                                             }

                                                                             // Releases the GC's native resources; SWT graphics
                                                                             // contexts are not freed by garbage collection.
                                                                             forExtent.dispose();
                                                                         } else {
                                                                             // On this path only the comment heading is printed,
                                                                             // with no comment text.
                                                                             addData(PilzResourceManager
                                                                                     .instance()
                                                                                     .getResourceString("PROJECT_COMMENT_ASSIST"),
                                                                                     "");

                                                                         }

                                                                         // The PROFINET_SAFE state chooses between reporting
                                                                         // only the table-tree selection and reporting every
                                                                         // unit of the project.
                                                                         if (PilzStateManager
                                                                                 .getSoleInstance()
                                                                                 .getState("PROFINET_SAFE")
                                                                                 .getState()) {
                                                                             // PROFINET_Safe: report only the unit
                                                                             // selected in the table tree
                                                                             PrintableSeperatorLine sep;
                                                                             PrintableLine line;

                                                                             // A separator and a line object open the unit
                                                                             // section. They go onto whatever page getPage
                                                                             // returns, which may be a fresh one if the previous
                                                                             // page was full.
                                                                             sep = new PrintableSeperatorLine();
                                                                             line = new PrintableLine();
                                                                             getPage().getContent()
                                                                                     .addPrintableObject(sep);
                                                                             getPage().getContent()
                                                                                     .addPrintableObject(line);

                                                                             // The blank rows around the heading separate it from
                                                                             // the separator above and the unit rows below.
                                                                             addData("", "");
                                                                             // The single reported unit is always headed as unit
                                                                             // 1, whatever its position in the project.
                                                                             addData(PilzResourceManager
                                                                                     .instance()
                                                                                     .getResourceString("UNIT_HEADING_ASSIST")
                                                                                             + " " + 1,
                                                                                     true);
                                                                             addData("", "");

                                                                             // Holds the slot heading of the current module.
                                                                             // Every branch of the type chain below assigns it
                                                                             // before it is printed.
                                                                             String connectionHeadingLabel = null;

                                                                             // The unit comes from the table-tree selection, not
                                                                             // from _project.
                                                                             Unit unit = TableTreeController
                                                                                     .getSelectedUnit()
                                                                                     .getUnit();

                                                                             // Unit-level rows are printed before any module
                                                                             // section.
                                                                             addUnitInfo(unit);

                                                                             // Tells addModuleInfo whether the module printed
                                                                             // just before this one had type LINK_REMOTE. It
                                                                             // starts false for the first module.
                                                                             boolean isPreviousModuleXR = false;

                                                                             // Modules are visited in the unit's index order,
                                                                             // which is also the order in which their sections
                                                                             // print.
                                                                             for (int j = 0; j < unit
                                                                                     .getModuleCount(); j++) {
                                                                                 Module module = unit
                                                                                         .getModule(j);

                                                                                 // Embedded modules get no heading and no rows. They
                                                                                 // also leave isPreviousModuleXR unchanged, so an
                                                                                 // embedded module sitting between a LINK_REMOTE
                                                                                 // module and the next one does not clear the flag.
                                                                                 if (module.getIsEmbeddedModule() == false) {
                                                                                     if (module.getType()
                                                                                             .equals(IPSSUP.OTHER)) {
                                                                                         // For OTHER modules the heading suffix depends only
                                                                                         // on the device id: 7, 8 or 9 gives PS, 3 gives
                                                                                         // SHT1, and any other id gives PD. No slot number is
                                                                                         // shown.
                                                                                         if ((module
                                                                                                 .getDeviceId() == 7)
                                                                                                 || (module
                                                                                                         .getDeviceId() == 8)
                                                                                                 || (module
                                                                                                         .getDeviceId() == 9)) {
                                                                                             // Every heading starts with the MESSAGE_SLOT
                                                                                             // resource string, followed by a space and the
                                                                                             // suffix chosen here.
                                                                                             connectionHeadingLabel = PilzResourceManager
                                                                                                     .instance()
                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                     + " "
                                                                                                     + "PS";
                                                                                         } else if (module
                                                                                                 .getDeviceId() == 3) {
                                                                                             connectionHeadingLabel = PilzResourceManager
                                                                                                     .instance()
                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                     + " "
                                                                                                     + "SHT1";
                                                                                         } else {
                                                                                             connectionHeadingLabel = PilzResourceManager
                                                                                                     .instance()
                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                     + " "
                                                                                                     + "PD";

                                                                                         }
                                                                                     } else if (module
                                                                                             .getType()
                                                                                             .equals(IPSSUP.LINK_BASE)) {
                                                                                         // Link base modules get the fixed suffix XB, with no
                                                                                         // slot number.
                                                                                         connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                     .instance()
                                                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                                             + " "
                                                                                                                             + "XB");
                                                                                     } else if (module
                                                                                             .getType()
                                                                                             .equals(IPSSUP.LINK_REMOTE)) {
                                                                                         // Link remote modules get the fixed suffix XR, with
                                                                                         // no slot number.
                                                                                         connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                     .instance()
                                                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                                             + " "
                                                                                                                             + "XR");
                                                                                     } else if (module
                                                                                             .getType()
                                                                                             .equals(IPSSUP.WIRELESS_REMOTE)
                                                                                             | module.getType()
                                                                                                     .equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
                                                                                         // Wireless remote modules, standard or IP67, list
                                                                                         // every slot they occupy plus their wireless remote
                                                                                         // id. The start slot is worked out from the unit's
                                                                                         // module collection and whether the unit is a
                                                                                         // PROFINET unit.
                                                                                         int startSlot = module
                                                                                                 .getSlotNumber(unit.getModule(),
                                                                                                                Unit.isPROFINETUnit(unit));
                                                                                         // Built from the start slot, with one extra number
                                                                                         // for each additional unit of slot weight.
                                                                                         String slots = startSlot
                                                                                                        + "";

                                                                                         // A slot weight of 1 or less leaves just the start
                                                                                         // slot, e.g. "4".
                                                                                         if (module
                                                                                                 .getSlotWeight() > 1) {
                                                                                             // Example: start slot 4 with slot weight 3 runs the
                                                                                             // loop for indexes 1 and 2, giving "4/5/6".
                                                                                             for (int extraSlotIndex = 1; extraSlotIndex < module
                                                                                                     .getSlotWeight(); extraSlotIndex++) {
                                                                                                 slots += "/"
                                                                                                          + (startSlot + extraSlotIndex);
                                                                                             }
                                                                                         }

                                                                                         // Appends the remote id, so "4/5/6" with remote id 2
                                                                                         // becomes "4/5/6 (WR2)".
                                                                                         String slotStr = slots
                                                                                                          + " ("
                                                                                                          + "WR"
                                                                                                          + module.getWirelessRemoteID()
                                                                                                          + ")";

                                                                                         connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                     .instance()
                                                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                                             + " "
                                                                                                                             + slotStr);
                                                                                     } else if (module
                                                                                             .getType()
                                                                                             .equals(IPSSUP.WIRELESS_BASE)) {
                                                                                         // Wireless base modules show their start slot
                                                                                         // followed by "(WB)", e.g. "5 (WB)". Their slot
                                                                                         // weight is not used.
                                                                                         String slot = module
                                                                                                               .getSlotNumber(unit.getModule(),
                                                                                                                              Unit.isPROFINETUnit(unit))
                                                                                                       + " ("
                                                                                                       + "WB"
                                                                                                       + ")";

                                                                                         connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                     .instance()
                                                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                                             + " "
                                                                                                                             + slot);
                                                                                     } else {
                                                                                         // Every other module type shows only its start slot
                                                                                         // number after the slot label.
                                                                                         int slot = module
                                                                                                 .getSlotNumber(unit.getModule(),
                                                                                                                Unit.isPROFINETUnit(unit));
                                                                                         connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                     .instance()
                                                                                                                                     .getResourceString("MESSAGE_SLOT")
                                                                                                                             + " "
                                                                                                                             + slot);
                                                                                     }

                                                                                     // Each module section opens with a blank row,
                                                                                     // followed by its slot heading passed through the
                                                                                     // boolean form of addData.
                                                                                     addData("", "");
                                                                                     addData(connectionHeadingLabel,
                                                                                             true);

                                                                                     // Prints the module's own rows. The flag passed in
                                                                                     // still describes the previous non-embedded module,
                                                                                     // because it is updated only after this call.
                                                                                     addModuleInfo(module,
                                                                                                   unit,
                                                                                                   isPreviousModuleXR);

                                                                                     // The flag for the next module is set when this
                                                                                     // module's type matches LINK_REMOTE ignoring case,
                                                                                     // and cleared for any other non-embedded type.
                                                                                     if (module
                                                                                             .getType()
                                                                                             .equalsIgnoreCase(IPSSUP.LINK_REMOTE)) {
                                                                                         isPreviousModuleXR = true;
                                                                                     } else {
                                                                                         isPreviousModuleXR = false;
                                                                                     }
                                                                                 }
                                                                             }
                                                                         } else {

                                                                             // One separator and one line object per project
                                                                             // unit, held in arrays sized to the unit count. With
                                                                             // zero units, nothing follows the comment except the
                                                                             // closing blank row.
                                                                             PrintableSeperatorLine[] sep = new PrintableSeperatorLine[_project
                                                                                     .getUnitCount()];
                                                                             PrintableLine[] line = new PrintableLine[_project
                                                                                     .getUnitCount()];

                                                                             // Units are reported in project order and numbered
                                                                             // from 1, so index 0 prints as unit 1.
                                                                             for (int i = 0; i < _project
                                                                                     .getUnitCount(); i++) {
                                                                                 // Like the single-unit path, each unit section opens
                                                                                 // with a separator and a line object on the current
                                                                                 // page.
                                                                                 sep[i] = new PrintableSeperatorLine();
                                                                                 line[i] = new PrintableLine();
                                                                                 getPage().getContent()
                                                                                         .addPrintableObject(sep[i]);
                                                                                 getPage().getContent()
                                                                                         .addPrintableObject(line[i]);

                                                                                 // The heading ends with a space after the number.
                                                                                 // For example, the third unit (index 2) gets the
                                                                                 // unit label followed by " 3 ".
                                                                                 String unitHeadingLabel = new String(PilzResourceManager
                                                                                                                              .instance()
                                                                                                                              .getResourceString("UNIT_HEADING_ASSIST")
                                                                                                                      + " "
                                                                                                                      + (i + 1)
                                                                                                                      + " ");

                                                                                 // Blank rows frame the unit heading, as in the
                                                                                 // single-unit path.
                                                                                 addData("", "");
                                                                                 addData(unitHeadingLabel,
                                                                                         true);
                                                                                 addData("", "");

                                                                                 // Reset for each unit, so no slot heading carries
                                                                                 // over from the previous unit.
                                                                                 String connectionHeadingLabel = null;
                                                                                 // Here the unit is taken from the project by index,
                                                                                 // not from the table tree.
                                                                                 Unit unit = _project
                                                                                         .getUnit(i);
                                                                                 // Unit-level rows come before the unit's module
                                                                                 // sections.
                                                                                 addUnitInfo(unit);

                                                                                 // Reset for each unit, so the first module of a unit
                                                                                 // never counts as following a LINK_REMOTE module.
                                                                                 boolean isPreviousModuleXR = false;

                                                                                 // Same module handling as the single-unit path:
                                                                                 // embedded modules are skipped, and each other
                                                                                 // module gets a slot heading and its rows.
                                                                                 for (int j = 0; j < unit
                                                                                         .getModuleCount(); j++) {
                                                                                     Module module = unit
                                                                                             .getModule(j);

                                                                                     // Embedded modules print nothing here and leave
                                                                                     // isPreviousModuleXR as it was.
                                                                                     if (module.getIsEmbeddedModule() == false) {
                                                                                         if (module
                                                                                                 .getType()
                                                                                                 .equals(IPSSUP.OTHER)) {
                                                                                             // Same device-id mapping as above: 7, 8 or 9 gives
                                                                                             // PS, 3 gives SHT1, and anything else gives PD.
                                                                                             if ((module
                                                                                                     .getDeviceId() == 7)
                                                                                                     || (module
                                                                                                             .getDeviceId() == 8)
                                                                                                     || (module
                                                                                                             .getDeviceId() == 9)) {
                                                                                                 connectionHeadingLabel = new String(PilzResourceManager
                                                                                                         .instance()
                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                         + " "
                                                                                                         + "PS");
                                                                                             } else if (module
                                                                                                     .getDeviceId() == 3) {
                                                                                                 connectionHeadingLabel = PilzResourceManager
                                                                                                         .instance()
                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                         + " "
                                                                                                         + "SHT1";
                                                                                             } else {

                                                                                                 connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                             .instance()
                                                                                                                                             .getResourceString("MESSAGE_SLOT")
                                                                                                                                     + " "
                                                                                                                                     + "PD");
                                                                                             }
                                                                                         } else if (module
                                                                                                 .getType()
                                                                                                 .equals(IPSSUP.LINK_BASE)) {
                                                                                             // Fixed XB suffix for link base modules, as in the
                                                                                             // single-unit path.
                                                                                             connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                         .instance()
                                                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                                                 + " "
                                                                                                                                 + "XB");
                                                                                         } else if (module
                                                                                                 .getType()
                                                                                                 .equals(IPSSUP.LINK_REMOTE)) {
                                                                                             // Fixed XR suffix for link remote modules, as in the
                                                                                             // single-unit path.
                                                                                             connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                         .instance()
                                                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                                                 + " "
                                                                                                                                 + "XR");
                                                                                         } else if (module
                                                                                                 .getType()
                                                                                                 .equals(IPSSUP.WIRELESS_REMOTE)
                                                                                                 | module.getType()
                                                                                                         .equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
                                                                                             // Example trace: start slot 10 with slot weight 2
                                                                                             // and remote id 1 gives "10/11 (WR1)".
                                                                                             int startSlot = module
                                                                                                     .getSlotNumber(unit.getModule(),
                                                                                                                    Unit.isPROFINETUnit(unit));
                                                                                             String slots = startSlot
                                                                                                            + "";

                                                                                             // The loop runs from 1 up to slot weight minus 1,
                                                                                             // adding each following slot number after a slash.
                                                                                             if (module
                                                                                                     .getSlotWeight() > 1) {
                                                                                                 for (int extraSlotIndex = 1; extraSlotIndex < module
                                                                                                         .getSlotWeight(); extraSlotIndex++) {
                                                                                                     slots += "/"
                                                                                                              + (startSlot + extraSlotIndex);
                                                                                                 }
                                                                                             }

                                                                                             String slotStr = slots
                                                                                                              + " ("
                                                                                                              + "WR"
                                                                                                              + module.getWirelessRemoteID()
                                                                                                              + ")";

                                                                                             // The heading is the slot label, a space, and the
                                                                                             // slot list with the remote id.
                                                                                             connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                         .instance()
                                                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                                                 + " "
                                                                                                                                 + slotStr);
                                                                                         } else if (module
                                                                                                 .getType()
                                                                                                 .equals(IPSSUP.WIRELESS_BASE)) {
                                                                                             // Start slot followed by "(WB)", the same as in the
                                                                                             // single-unit path.
                                                                                             String slot = module
                                                                                                                   .getSlotNumber(unit.getModule(),
                                                                                                                                  Unit.isPROFINETUnit(unit))
                                                                                                           + " ("
                                                                                                           + "WB"
                                                                                                           + ")";

                                                                                             connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                         .instance()
                                                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                                                 + " "
                                                                                                                                 + slot);
                                                                                         } else {
                                                                                             // Any remaining type shows its start slot alone.
                                                                                             int slot = module
                                                                                                     .getSlotNumber(unit.getModule(),
                                                                                                                    Unit.isPROFINETUnit(unit));
                                                                                             connectionHeadingLabel = new String(PilzResourceManager
                                                                                                                                         .instance()
                                                                                                                                         .getResourceString("MESSAGE_SLOT")
                                                                                                                                 + " "
                                                                                                                                 + slot);
                                                                                         }

                                                                                         // A blank row separates each module section from the
                                                                                         // one before.
                                                                                         addData("", "");
                                                                                         addData(connectionHeadingLabel,
                                                                                                 true);

                                                                                         // Module rows; the flag still refers to the previous
                                                                                         // non-embedded module of this unit.
                                                                                         addModuleInfo(module,
                                                                                                       unit,
                                                                                                       isPreviousModuleXR);

                                                                                         // Sets the flag that the next non-embedded module of
                                                                                         // this unit will receive.
                                                                                         if (module
                                                                                                 .getType()
                                                                                                 .equalsIgnoreCase(IPSSUP.LINK_REMOTE)) {
                                                                                             isPreviousModuleXR = true;
                                                                                         } else {
                                                                                             isPreviousModuleXR = false;
                                                                                         }
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }

                                                                         // A final blank row closes the report on the current
                                                                         // page.
                                                                         addData("", "");

                                                                         // Files the last page here; pages that filled
                                                                         // earlier were filed by getPage as it rolled over.
                                                                         PrintBook printBook = PrintManager
                                                                                 .getInstance()
                                                                                 .getPrintBook();
                                                                         printBook.addPage(_page);
                                                                     }
                                                                 });
    }

    /**
     * @see com.dravera.ie.swt.printing.GenericAdapter#getPage()
     */
    public PrintablePage getPage() {
        // The first call creates the page lazily.
        if (_page == null) {
            _page = new PssuPage();

            return _page;
        } else if (_page.isEndOfPage()) {
            // A full page is added to the shared print book before a fresh PssuPage replaces it,
            // so pages reach the book in the order they were filled.
            PrintBook printBook = PrintManager.getInstance().getPrintBook();
            printBook.addPage(_page);
            _page = new PssuPage();

            return _page;
        } else {
            // A page that still has room is returned unchanged.
            return _page;
        }
    }

    /**
     * Loads the current project from the model singleton into the fields that buildPages reads.
     */
    private void getProjectData() {
        _project = PSSUPModel.getSingleton().getProject();
        // A copy of the project name is stored in the static _name.
        _name = new String(_project.getName().toString());

        // A null project comment leaves _comment at its previous value, which is empty on a new
        // adapter.
        if (_project.getComment() != null) {
            _comment = _project.getComment();
        }
    }

    public String getProjectComment()
    {
    	// Lets the comment be read before buildPages has loaded the project.
    	if (_project == null)
    		_project = PSSUPModel.getSingleton().getProject();
    	
    	String comment = _project.getComment();

        // A null comment is returned as an empty string.
        if (comment == null) {
            comment = "";
        }

        return comment;
    }

	/**
	 * Reads the current project from the model on every call rather than from _project, so it
	 * works before getProjectData has run.
	 */
	public String getProjectName() {
		return PSSUPModel.getSingleton().getProject().getName();
	}
}
