/*
 * Singleton that holds the default SWT printer, the metrics derived from it, and the shared
 * PrintBook that an IPrintAdapter fills with pages. The constructor reads the printer's metrics
 * first, then runs InitialiseThread on the UI thread to turn them into screen-pixel paper sizes.
 * preview() empties the book, lets the adapter build pages and records the page count; for a
 * preview it then posts PopOnThread to open the PrintPreview window. setCurrentlyPrinting and
 * finishedPrinting switch the "PRINTING" state on the UI thread, and PrintingOff can also empty
 * the book and notify the open preview.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class PrintManager {

    /**
     * Created lazily by getInstance; every later call returns this one object.
     */
    private static PrintManager _manager = null;

    /**
     * Printer DPI plus the x and y offsets from computeTrim, in printer pixels.
     */
    protected int _printableX;
    protected int _printableY;

    /**
     * Usable page width in screen pixels: _screenWidth minus two thirds of the printer trim width.
     */
    protected int _maxX;

    /**
     * Filled from the printer in setUpPrinterInformation; _screenDPI comes from the display in
     * InitialiseThread.
     */
    protected Point _printerDPI;

    protected Point _screenDPI;

    protected GC _printerGC;

    /**
     * The printer's client area scaled into screen pixels by InitialiseThread.
     */
    protected int _screenHeight;
    protected int _screenWidth;

    protected PrintBook _book; // A print book contains several pages and is held

    // on the print manager

    protected Printer _printer;
    protected PrintPreview _preview;

    protected int _numPages; // The number of pages in the print book

    public static final short DM_ORIENTATION = 1;
    public static final short DM_PAPERSIZE = 2;

    public static final short DMORIENT_PORTRAIT = 1;
    public static final short DMORIENT_LANDSCAPE = 2;

    public static final short DMPAPER_LETTER = 1;
    public static final short DMPAPER_A3 = 8;
    public static final short DMPAPER_A4 = 9;

    /**
     * Start as portrait A4 and change only through the setters, which store the value without
     * recomputing any metrics.
     */
    protected short _orientation = DMORIENT_PORTRAIT;
    protected short _paper = DMPAPER_A4;

    protected IPrintAdapter _adapter;

    /**
     * Set by preview(): decides whether PrinterThread runs on a new thread and whether it opens
     * the preview window afterwards.
     */
    private boolean _isPreview;

    /**
     * When true, PrintingOff empties the book once printing ends and then clears this flag.
     */
    protected boolean _previewClosedAndCurrentlyPrinting = false;
    
    /**
     * Changed only by setCurrentlyPrinting and finishedPrinting.
     */
    private boolean _isCurrentlyPrinting;

    // Paper sizes in screen pixels, worked out from the screen DPI.

    private double _A4PixelWidthOnScreen;
    private double _A4PixelHeightOnScreen;

    private double _A3PixelWidthOnScreen;
    private double _A3PixelHeightOnScreen;

    private double _letterPixelWidthOnScreen;
    private double _letterPixelHeightOnScreen;

    // Paper sizes in inches and the maximum number of lines per page.

    public static final double A4_WIDTH_IN_INCHES = 8.267716535433072;
    public static final double A4_HEIGHT_IN_INCHES = 11.692913385826772;

    public static final int MAX_LINES_ON_A4_PORTRAIT = 50;
    public static final int MAX_LINES_ON_A4_LANDSCAPE = 30;

    public static final double A3_WIDTH_IN_INCHES = 11.692913385826772;
    public static final double A3_HEIGHT_IN_INCHES = 16.535433070866144;

    public static final int MAX_LINES_ON_A3_PORTRAIT = 79;
    public static final int MAX_LINES_ON_A3_LANDSCAPE = 51;

    public static final double LETTER_WIDTH_IN_INCHES = 8.5;
    public static final double LETTER_HEIGHT_IN_INCHES = 11;

    public static final int MAX_LINES_ON_LETTER_PORTRAIT = 46;
    public static final int MAX_LINES_ON_LETTER_LANDSCAPE = 32;

    /**
     * Made once when the class loads, on the display of the thread that loads it; all callers
     * share them, and nothing in this class disposes them.
     */
    private static final Font _printFont = new Font(Display.getCurrent(), "Tahoma", 10, 0);
    private static final Font _printFontBold = new Font(Display.getCurrent(), "Tahoma", 10, SWT.BOLD);
    private static final Font _printFontBoldLarge = new Font(Display.getCurrent(), "Tahoma", 12, SWT.BOLD);

    private static String _projectPath = "";

    /**
     * Order matters: InitialiseThread reads _printer and divides by _printableX and _printableY,
     * so setUpPrinterInformation must run first.
     */
    protected PrintManager() {
        setUpPrinterInformation();
        _book = new PrintBook();

        // syncExec blocks until InitialiseThread finishes, so getInstance returns only after the
        // screen sizes are set.
        MainFrame.getInstance().getShell().getDisplay().syncExec(new InitialiseThread());

    }

    /**
     * A preview's pages are built off the UI thread. Clearing _previewClosedAndCurrentlyPrinting
     * here means a new run keeps its book when an earlier print finishes.
     */
    public void preview(IPrintAdapter adapter, boolean isPreview) {

        // The adapter and the preview flag are stored on the manager, so a later call replaces the
        // ones from an earlier run.
        _adapter = adapter;
        _isPreview = isPreview;
        _previewClosedAndCurrentlyPrinting = false;
        PrinterThread thread = new PrinterThread(_adapter);
        // a print takes the book as soon as this returns, so its pages are built before that
        if (isPreview)
            thread.start();
        else
            thread.run();

    }

    /**
     * Lazy creation with no locking; the first call builds the printer metrics and the book.
     */
    public static PrintManager getInstance() {
        if (_manager == null)
            _manager = new PrintManager();
        return _manager;
    }

    protected void setUpPrinterInformation() {
        // Add a handler for the various potential problems
        try {
            // generic call to printer will get default printer
            _printer = new Printer();
        }
        // In an unlikely event where there is no printer at all installed in
        // windows.
        catch (SWTError e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "setUpPrinterInformation",
                    StackTraceUtil.getStackTrace(e));
            MessageBox msgDialog = new MessageBox(MainFrame.getInstance().getShell(), SWT.ICON_WARNING | SWT.OK);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }

        _printerDPI = _printer.getDPI();
        // A zero-sized client area gives a trim rectangle whose x and y are the offsets of the
        // printable area and whose width is the total horizontal trim.
        Rectangle margins = _printer.computeTrim(0, 0, 0, 0);

        // printable area extents
        _printableX = _printerDPI.x + margins.x;
        // Example: a DPI of 600 with a margin x of -50 gives a _printableX of 550.
        _printableY = _printerDPI.y + margins.y;

        // _screenWidth is set later by InitialiseThread, so at this point this uses its value from
        // before that runs; InitialiseThread recomputes _maxX once _screenWidth is set.
        _maxX = (int) ((double)_screenWidth - ((double)margins.width / 1.5));

        // GTK gives a printer a GC only within a job; this one is never ended, so it prints nothing
        _printer.startJob(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
        _printerGC = new GC(_printer);

    }

    public int getPrintableX() {
        return _printableX;
    }

    public int getPrintableY() {
        return _printableY;
    }

    public Point getDPI() {
        return _printerDPI;
    }

    public int getScreenPaperWidth() {
        return _screenWidth;
    }

    public int getScreenPaperHeight() {
        return _screenHeight;
    }

    public Printer getPrinter() {
        return _printer;
    }

    public int getMaxX() {
        return _maxX;
    }

    public int getPageCount() {
        return _numPages;
    }

    /**
     * Makes a fresh empty book if the field is null, so callers always get a book.
     */
    public PrintBook getPrintBook() {
        if (_book == null)
            _book = new PrintBook();

        return _book;

    }

    /**
     * Runs the page build, either inline or as a background thread, depending on how preview()
     * starts it.
     */
    public class PrinterThread extends Thread {

        IPrintAdapter _adapter;

        public PrinterThread(IPrintAdapter adapter) {
            _adapter = adapter;
        }

        public void run() {
            // Removes the previous run's pages before the adapter adds new ones.
            PrintManager.getInstance().getPrintBook().removeAll();
            _adapter.buildPages();
            // Reads the field directly; the getPrintBook call above has already made sure it is
            // set.
            _numPages = _book.getLength();
            // This may be off the UI thread, so opening the window is posted to the display
            // instead.
            if (_isPreview)
                MainFrame.getInstance().getShell().getDisplay().asyncExec(new PopOnThread());
        }

    }

    /**
     * Must run on the UI thread, because Display.getCurrent() only returns a display there.
     */
    public class InitialiseThread implements Runnable {
        public void run() {
            // These are all in pixels
            Rectangle rect = _printer.getClientArea();
            Point dpi = Display.getCurrent().getDPI();
            _screenDPI = dpi;
            // Example: at 96 screen DPI an A4 width is 8.2677 × 96 ≈ 793.7 pixels.
            _A4PixelWidthOnScreen = A4_WIDTH_IN_INCHES * ((double) dpi.x);
            _A4PixelHeightOnScreen = A4_HEIGHT_IN_INCHES * ((double) dpi.y);

            _A3PixelWidthOnScreen = A3_WIDTH_IN_INCHES * ((double) dpi.x);
            _A3PixelHeightOnScreen = A3_HEIGHT_IN_INCHES * ((double) dpi.y);

            _letterPixelWidthOnScreen = LETTER_WIDTH_IN_INCHES * ((double) dpi.x);
            _letterPixelHeightOnScreen = LETTER_HEIGHT_IN_INCHES * ((double) dpi.y);

            // The division is done in floating point. For example, a client width of 4800 with
            // _printableX 550 gives about 8.73, times 96 gives 837.
            _screenWidth = (int) ((double) rect.width / _printableX * (Display.getCurrent().getDPI().x));
            _screenHeight = (int) ((double) rect.height / _printableY * (Display.getCurrent().getDPI().y));
            // The same formula as in setUpPrinterInformation, now using the real _screenWidth.
            // Example: 837 - 150/1.5 = 737.
            _maxX = (int) ((double)_screenWidth - ((double)_printer.computeTrim(0, 0, 0, 0).width / 1.5));
        }
    }

    /**
     * Opens the preview on page index 0, after resetting the cursor, clearing the BUILDINGPREVIEW
     * state and closing the progress indicator.
     */
    public class PopOnThread implements Runnable {
        public void run() {
            _preview = new PrintPreview(MainFrame.getInstance().getShell());
            _preview.setCurrentPage(getPrintBook().getPage(0));

            MainFrame.getInstance().getShell().setCursor(null);
            PilzStateManager.getSoleInstance().getState("BUILDINGPREVIEW").setState(false);
            MainFrame.getMainFrameInstance().shutdownPrintPreviewProgress();
            _preview.open();
        }
    }

    public short getOrientation() {
        return _orientation;
    }

    public short getPaper() {
        return _paper;
    }

    public void setOrientation(short pOrientation) {
        _orientation = pOrientation;
    }

    /**
     * Only stores the code; the printer data that is read here is not kept.
     */
    public void setPaper(short pPaper) {
        _paper = pPaper;
        _printer.getPrinterData();
    }

    public double getA3PixelHeightOnScreen() {
        return _A3PixelHeightOnScreen;
    }

    public double getA3PixelWidthOnScreen() {
        return _A3PixelWidthOnScreen;
    }

    public double getA4PixelHeightOnScreen() {
        return _A4PixelHeightOnScreen;
    }

    public double getA4PixelWidthOnScreen() {
        return _A4PixelWidthOnScreen;
    }

    public double getLetterPixelHeightOnScreen() {
        return _letterPixelHeightOnScreen;
    }

    public double getLetterPixelWidthOnScreen() {
        return _letterPixelWidthOnScreen;
    }

    public Point getScreenDPI() {
        return _screenDPI;
    }

    public static Font getPrintFont() {
        return _printFont;
    }

    public static Font getPrintFontBold() {
        return _printFontBold;
    }

    public static Font getPrintFontBoldLarge() {
        return _printFontBoldLarge;
    }

    public static String getProjectPath() {
        return _projectPath;
    }

    public static void setProjectPath(String pProjectPath) {
        _projectPath = pProjectPath;
    }

    public GC getPrinterGC() {
        return _printerGC;
    }

    public void cleanUp() {
    }

    /**
     * Only swaps the printer reference; the DPI, printable extents, _maxX and _printerGC keep the
     * values computed for the earlier printer.
     */
    public void setPrinter(Printer printer) {
        _printer = printer;
    }
    
    /**
     * The field is set before the UI update, and syncExec waits until the "PRINTING" state is on.
     */
    public void setCurrentlyPrinting() {
        _isCurrentlyPrinting = true;
        MainFrame.getInstance().getShell().getDisplay().syncExec(new PrintingOn());
        
    }
    
    /**
     * Clears the flag and then runs PrintingOff on the UI thread, waiting for it to finish.
     */
    public void finishedPrinting() {
        _isCurrentlyPrinting = false;
        MainFrame.getInstance().getShell().getDisplay().syncExec(new PrintingOff());
        
    }
    
    public class PrintingOn implements Runnable {
        public void run() {
            PilzStateManager.getSoleInstance().getState("PRINTING").setState(true);
            
        }
        
    }
    
    public class PrintingOff implements Runnable {
        public void run() {
            PilzStateManager.getSoleInstance().getState("PRINTING").setState(false);
            
            // A preview that was closed while printing leaves its pages in the book until the
            // print ends; they are removed only at this point.
            if (_previewClosedAndCurrentlyPrinting == true) {
                PrintManager.getInstance().getPrintBook().removeAll();
                _previewClosedAndCurrentlyPrinting = false;
            }

            // Null until a preview has been opened for the first time.
            if (_preview != null) {
                _preview.printFinished();
            }


        }
    }

    public boolean isPreviewClosedAndCurrentlyPrinting() {
        return _previewClosedAndCurrentlyPrinting;
    }

    public void setPreviewClosedAndCurrentlyPrinting(
            boolean previewClosedAndCurrentlyPrinting) {
        _previewClosedAndCurrentlyPrinting = previewClosedAndCurrentlyPrinting;
    }
    
    public boolean isCurrentlyPrinting() {
        return _isCurrentlyPrinting;
    }

}
