package com.dravera.ie.swing.printing;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.app.PilzApplicationDefaults;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.swingworker.SwingWorker;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The central manager for all printing activity. The job of this manager is to
 * create <code>PilzPrintablePage</code>s from objects to be printed, to display the
 * developed pages nicely in a print preview dialog, to give print options, and
 * print.
 */
public class PilzPrintManager implements Runnable {
	/**
	 * The <code>PilzPrintManager</code> object.
	 */
	protected static PilzPrintManager _uniqueManager = null;

	/** The pages in the document. */
	protected Vector _pagesInDocument;

	/** The document's print job. */
	protected Book _printBook;

	/** The name of the document. */
	protected String _documentName;

	/**
	 * The name of the print. This will be the title used by the print job when
	 * printing.
	 */
	protected String _printName;

	/** The number of pages in the document. */
	protected int _noPagesInDoc;

	/**
	 * The standard default page. This can be used as the base page from which
	 * all other pages inherit.
	 */
	protected PilzPrintablePage _stdPage;

	/** The standard page header. */
	protected PilzPrintHeader _stdHeader;

	/** The name of the application. */
	protected String _applicationName = "PSS WIN-PRO";

	/** The default font. */
	public static final Font DEFAULT_FONT = PilzApplicationDefaults
			.getSoleInstance().getDefaultPrintFont();

	/** The objects to be printed. */
	protected Vector _printObjects;

	/** The default page format (orientation, paper type, etc). */
	protected static PageFormat _pageFormat = null;

	/** The dialog box for displaying the print preview. */
	protected PilzPrintPreviewDialog _previewDialog;

	/** The print job. */
	protected PrinterJob _printJob;

	/** The range of pages to print. */
	protected PilzPrintRange _range = new PilzPrintRange();

	/** The number of copies required */
	protected int _noOfCopies = 1;

	/** A semaphor to check for current previewing activity. */
	protected boolean _semaphorPreviewing = false;

	/** A semaphor to check for current printing activity. */
	protected boolean _semaphorPrinting = false;

	/** A semaphor to check for current printing activity while previewing. */
	protected boolean _printingWhilePreview = false;

	/** A semaphore for synchronizing when to finish print preview. */
	protected Object _semaphorTextPrinting;

	/** The dialog to use for showing progress into during printing. */
	protected PilzPrintProgressDialog _progressDialog;

	/** The background dialog to use for showing progress into during printing. */
	protected PilzBackgroundPrintProgressDialog _backgroundProgress;

	/** The background thread to use for building pages in the background. */
	protected BackgroundBuilder _backgroundBuilder;

	/** The worker for printing big objects */
	protected PrintBigWorker _bigWorker;

	/**
	 * The amount of time in milliseconds that the print manager will wait for
	 * the print job to cancel.
	 */
	protected int _printJobCancellingTimeOut = 10000; // 10 seconds

	/** The frame to prevent actions during print preview page setup */
	protected PilzGlassPaneDialog _waitDialog;

	/** Was print action enabled. */
	protected boolean _wasPrintActionEnabled;

	/** Was print preview action enabled. */
	protected boolean _wasPrintPreviewActionEnabled;

	/** Have the two states above been saved by disableActions and not yet restored. */
	protected boolean _wasActionStateSaved;

	/**
	 * If the view that the user started the print action from then this field
	 * will have a reference to that view.
	 */
	protected Component _componentWithFocus;

	/**
	 * Constructs a new <code>PilzPrintManager</code>.
	 */
	protected PilzPrintManager() {
		// The page format is static, so every manager shares one format, and a later setPageFormat
		// changes it for all of them. It starts from the printer job's default page.
		setPrinterJob(PrinterJob.getPrinterJob());
		setPageFormat(getPrinterJob().defaultPage());

		// initialize the empty stop printing object for synchronization
		_semaphorTextPrinting = new Object();

		// The wait dialog used to prevent user actions during background
		// actions like print preview page setup
		_waitDialog = new PilzGlassPaneDialog((JFrame) PilzMainFrame.instance());
		// The wait dialog is never meant to be seen. It is kept at zero size and hidden here.
		// Showing it later blocks user input while a worker thread runs, and the worker hides it
		// again when it is done.
		_waitDialog.setSize(0, 0);
		_waitDialog.setLocation(200, 200);
		_waitDialog.setVisible(false);
	}

	/**
	 * Get the sole instance of the <code>PilzPrintManager</code> in use by the
	 * application.
	 * @return <code>PilzPrintManager</code> The <code>PilzPrintManager</code>
	 *         used by the application.
	 */
	public synchronized static PilzPrintManager getInstance() {
		// This is a lazily created singleton. The method is synchronized so that two threads
		// asking at once cannot build two managers.
		if (_uniqueManager == null)
			_uniqueManager = new PilzPrintManager();
		return _uniqueManager;
	}

	/**
	 * Preview a given range of objects in the print preview dialog.
	 * @param pPrintObjects
	 *            The objects to be printed. Note, that these objects need to
	 *            conform to the <code>IPilzPrintAdapter</code> interface.
	 * @param pPrintName
	 *            The name of this print job as it will be seen by the printer
	 */
	public void previewTheObjects(Vector pPrintObjects, String pPrintName) {
		_previewDialog = getPrintPreviewDialog();
		_printObjects = pPrintObjects;
		_printName = pPrintName;

		// set the cursor
		((JFrame) PilzMainFrame.instance()).setCursor(new Cursor(
				Cursor.WAIT_CURSOR));

		// Build objects and make sure they are ready for print preview
		// and other display
		createObjectsForPreview();

		// set the semaphor
		_semaphorPreviewing = true;

		// Change cursor back
		((JFrame) PilzMainFrame.instance()).setCursor(new Cursor(
				Cursor.DEFAULT_CURSOR));

		// create and show the preview dialog
		_previewDialog.setVisible(true);
		// The dialog is disposed and the previewing flag cleared only after setVisible returns, so
		// these lines run once the preview dialog has been closed.
		_previewDialog.dispose();
		_previewDialog = null;
		_semaphorPreviewing = false;

		// now clean up stuff
		DisposeWorkerThread thread = new DisposeWorkerThread();
		// The pages and print objects are not released here. The dispose worker first waits for
		// any print started from the preview to finish, so pages still being printed are not
		// disposed under it.
		thread.start();
	}

	/**
	 * Preview a given range of objects. The pages are built in the background
	 * with progress feedback, so this method should be used for previewing
	 * large quantities of objects.
	 * @param pPrintObjects
	 *            The objects to be printed. Note, that these objects need to
	 *            conform to the <code>IPilzPrintAdapter</code> interface.
	 * @param pPrintName
	 *            The name of this print job as it will be seen by the printer
	 */
	public void previewBigObjects(Vector pPrintObjects, String pPrintName) {

		// clean up before you start
		PrintCancel.getInstance().setIsCancelled(false);
		// The reference is cleared first so that getPrintPreviewDialog builds a new dialog instead
		// of reusing one left from an earlier preview.
		_previewDialog = null;

		// save the current view and focus
		_componentWithFocus = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getPermanentFocusOwner();

		// prepare the preview dialog
		_previewDialog = getPrintPreviewDialog();

		// tell it that we're previewing big objects so it knows to
		// put up the progress dialog when it pages up and down
		_previewDialog.setPreviewingBigObjects(true);

		// set the pages that are going to be previewed with this dialog
		_pagesInDocument = new PilzPages();

		// save the objects and their name
		_printObjects = pPrintObjects;
		_printName = pPrintName;

		// set the cursor
		((JFrame) PilzMainFrame.instance()).setCursor(new Cursor(
				Cursor.WAIT_CURSOR));

		// build the progress dialog for user feedback
		_backgroundProgress = new PilzBackgroundPrintProgressDialog(
				PCFResourceManager.instance().getResourceString(
						"PREVIEWING_PROGRESS_TITLE"));

		// start the background builder
		_backgroundBuilder = new BackgroundBuilder(true);
		// The builder is started before the progress dialog is shown, because showing that dialog
		// holds this method until the builder's finished() disposes it or the user cancels.
		_backgroundBuilder.start();

		// show the progress dialog
		_backgroundProgress.setVisible(true);

		// clean up
		if (_backgroundProgress != null) {
			_backgroundProgress.dispose();
			_backgroundProgress = null;
		}

		// set the semaphor
		_semaphorPreviewing = true;

		// Change cursor back
		((JFrame) PilzMainFrame.instance()).setCursor(new Cursor(
				Cursor.DEFAULT_CURSOR));

		// If the user cancelled during building, the pages may be incomplete. In that case the
		// preview dialog is neither filled nor shown.
		if (!PrintCancel.getInstance().isCancelled()) {
			// set the pages into the preview dialog
			getPrintPreviewDialog().setPages(_pagesInDocument);
		}

		// create and show the preview dialog
		
		if (!PrintCancel.getInstance().isCancelled()) {
			_previewDialog.setVisible(true);
		}

		// set the semaphor
		_semaphorPreviewing = false;

		// now clean up stuff
		DisposeWorkerThread thread = new DisposeWorkerThread();
		thread.start();

		// set the focus onto the previously focused component of the printed
		// from window, if any
		if (_componentWithFocus != null) {
			// This returns focus to the component that had it when the preview started, recorded
			// at the start of this method.
			_componentWithFocus.requestFocus();
		}
	}

	/**
	 * Create objects for preview.
	 */
	public void createObjectsForPreview() {
		// preparePrint replaces _pagesInDocument with a new list, so the page count and the dialog
		// must be read after it returns.
		preparePrint(_printObjects); // make sure all smaller callouts are
										// taken into consideration
		setNoPagesInDoc(_pagesInDocument.size());
		setDocumentName(_applicationName);
		_previewDialog.setPages(_pagesInDocument);
	}

	/**
	 * Print a given range of objects in a separate thread.
	 * @param pPrintObjects
	 *            The objects to be printed. Note, that these objects need to
	 *            conform to the <code>IPilzPrintAdapter</code> interface.
	 * @param pPrintName
	 *            The name of this print job as it will be seen by the printer
	 */
	public void printTheObjects(Vector pPrintObjects, String pPrintName) {

		_printObjects = pPrintObjects;
		_printName = pPrintName;

		// The new thread runs run(), which calls prePrint, so building the pages happens off the
		// caller's thread.
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Prepare the printjob for printing.
	 */
	public void prePrint() {

		// This rebuilds all pages from _printObjects. Pages built earlier are dropped, not
		// disposed.
		preparePrint(_printObjects); // make sure all smaller callouts are
										// taken into consideration
		setNoPagesInDoc(_pagesInDocument.size());
		setDocumentName(_applicationName);

		// only print if the user did not cancel in the background
		if (!PrintCancel.getInstance().isCancelled()) {
			print();
		}
	}

	/**
	 * Print the object(s) while previewing.
	 * @param pages
	 *            The pages to print
	 * @param bigObjects
	 *            Whether the print job is very large, in which case we begin
	 *            putting up progress feedback during building pages
	 */
	public void printAfterPreview(Vector pages, boolean bigObjects) {
		// These pages come from the preview. They are used as they are, with nothing rebuilt, so
		// the printed output matches what was shown.
		_pagesInDocument = pages; // make sure to use these pages, and not to
									// create any
		setNoPagesInDoc(_pagesInDocument.size());
		setDocumentName(_applicationName);
		printWhilePreviewing(bigObjects);
	}

	/**
	 * Print the object(s) while previewing.
	 * @param bigObjects
	 *            Whether the print job is very large, in which case we begin
	 *            putting up progress feedback during building pages
	 */
	public void printWhilePreviewing(boolean bigObjects) {

		// set the semaphore
		_printingWhilePreview = true;

		// use swing worker
		PrintDuringPreviewWorker worker = new PrintDuringPreviewWorker(
				bigObjects);
		// The worker hides _waitDialog once the print dialog is answered. Showing the wait dialog
		// after starting the worker blocks the preview in the meantime.
		worker.start();

		// disable the preview frame and show this frame as modal
		_waitDialog.setVisible(true);
	}

	/**
	 * Get a standard page.
	 * @return PilzPrintablePage Standard page, or <code>null</code> if
	 *         printing was cancelled.
	 */
	public PilzPrintablePage getAStdPage() {
		// Callers must handle a null page. It is returned whenever printing has been cancelled,
		// which is how a cancel stops page building partway through.
		if (PrintCancel.getInstance().isCancelled()) {
			_stdPage = null;
			System.out.println("Returning a null standard page");
		} else {
			// Each call makes a new page with the current shared format, and _stdPage keeps only
			// the last one made.
			_stdPage = new PilzPrintablePage(getPageFormat());
		}
		return _stdPage;
	}

	/**
	 * Starts printing the prepared pages.
	 */
	public void print() {
		startPrinting();
	}

	/**
	 * This starts another worker thread which handles the printing.
	 */
	public void startPrinting() {
		PrintWorker worker = new PrintWorker();
		worker.start();
	}

	/**
	 * This method preprocesses the print objects and builds the pages of the
	 * document. Return the number of pages in the document to the calling
	 * method.
	 * @param printObjects
	 *            The objects to be printed.
	 * @return int Number of pages to be printed.
	 */
	public int preparePrint(Vector printObjects) {

		// save the objects
		_printObjects = printObjects;

		// remember to close the current document's pages !
		_pagesInDocument = null;

		// Each adapter appends its own pages to this new list, in the order the adapters appear in
		// the vector.
		_pagesInDocument = new Vector(); // re-instantiate the vector of pages

		// start the page index at zero
		int i = 0;
		IPilzPrintAdapter printAdapter;

		// preprocess the print objects to identify the number and types of
		// pages displayed

		while (i < _printObjects.size()) {
			try {
				// An element that is not an IPilzPrintAdapter ends the loop with a
				// WarningRuntimeException. Pages added by earlier adapters stay in the list.
				printAdapter = (IPilzPrintAdapter) printObjects.get(i);

				// let the object add its own pages to the document
				printAdapter.addPrintInfoToPrintJob(_pagesInDocument);
				i++;
			} catch (ClassCastException ex) {
				throw new WarningRuntimeException(ex);
			}

		}
		// This is the page count after all adapters have run. It is zero for an empty object list.
		return (_pagesInDocument.size());
	}

	/**
	 * Prints the given range of pages while the print preview dialog is
	 * showing.
	 * @param pStartPage
	 *            The start page number.
	 * @param pEndPage
	 *            The end page number.
	 * @param bigObjects
	 *            Whether we'll be printing big objects
	 */
	public void printWhilePreviewing(int pStartPage, int pEndPage,
			boolean bigObjects) {

		// A little check on the page range
		if (pEndPage > _pagesInDocument.size())
			pEndPage = _pagesInDocument.size();
		// The range is half-open: the start page is included and the end page is not. For example,
		// with 5 pages, start 2 and end 9, the end is clamped to 5 and pages 2, 3 and 4 are
		// printed.
		if (pStartPage < 0)
			pStartPage = 0;
		// An empty range (start equal to end) is widened to one page, so start 3 and end 3 prints
		// page 3 only; it is not widened when the start is already at the page count.
		if (pStartPage == pEndPage && pEndPage < _pagesInDocument.size())
			pEndPage++;

		// create the print book and set the pages within it
		_printBook = new Book();

		for (int i = pStartPage; i < pEndPage; i++) {
			// get the document's page
			PilzPrintablePage page = (PilzPrintablePage) _pagesInDocument
					.get(i);

			// if there's a page then append to the pages for the print job
			if (page != null) {
				// Null entries are skipped, so the book can hold fewer pages than the range
				// covers. Every page gets the shared format as it is now.
				_printBook.append(page, getPageFormat());
			}
		}

		try {
			// get the printerjob and give the print book to it for doing the
			// printing
			_printJob = PrinterJob.getPrinterJob();
			_printJob.setPageable(_printBook);
			_printJob.setJobName(_printName);
			// now invoke the print job dialog window in this worker thread
			SwingUtilities.invokeAndWait(new SetFocusOnMainFrame());
			_waitDialog.requestFocus();
			// If the user cancels the print dialog, the wait dialog is hidden and focus returns to
			// the preview. The pages are kept so the preview can still show them.
			if (_printJob.printDialog() == false) {
				_waitDialog.setVisible(false);
				(getPrintPreviewDialog()).requestFocus();
				return;
			}
			_waitDialog.setVisible(false);
			(getPrintPreviewDialog()).requestFocus();
			_semaphorPrinting = true;

			// disable and enable menuitems
			disableActions();

			// a long-laborious  print job
			if (bigObjects) {
				SwingUtilities.invokeLater(new OpenProgressDialog());
			}
			
			// This call blocks until the job has been spooled or fails. That is why the print flag
			// and the actions stay switched until it returns.
			_printJob.print();

			// enable menu items
			enableActions();

			_semaphorPrinting = false;

			// close the progress dialog
			if (bigObjects) {
				SwingUtilities.invokeLater(new CloseProgressDialog());
			}
			_printingWhilePreview = false;

			// notify the semaphor that we're done
			synchronized (_semaphorTextPrinting) {
				// This wakes a thread waiting in DisposeWorkerThread or
				// PreviewBuilderAfterPageSetup. notify wakes only one waiter, and a waiter that
				// starts waiting after this call is not woken.
				_semaphorTextPrinting.notify();
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			// enable menu items
			enableActions();
			_semaphorPrinting = false;

			// close the progress dialog, just in case
			if (bigObjects) {
				SwingUtilities.invokeLater(new CloseProgressDialog());
			}
			// The same cleanup as on success runs here, so after an error the actions, the flags
			// and any waiting thread are never left blocked.
			_printingWhilePreview = false;

			// notify the semaphor that we're done
			synchronized (_semaphorTextPrinting) {
				_semaphorTextPrinting.notify();
			}
		}
	}

	/**
	 * Prints the given range of pages and disposes them afterwards.
	 * @param pStartPage
	 *            The start page number.
	 * @param pEndPage
	 *            The end page number.
	 * @param bigObjects
	 *            Whether we'll be printing big objects
	 */
	public void print(int pStartPage, int pEndPage, boolean bigObjects) {

		// A little check on the page range
		if (pEndPage > _pagesInDocument.size())
			pEndPage = _pagesInDocument.size();
		if (pStartPage < 0)
			pStartPage = 0;
		if (pStartPage == pEndPage)
			pEndPage++;

		// create the print book and set the pages within it
		_printBook = new Book();

		for (int i = pStartPage; i < pEndPage; i++) {
			// get the document's page
			PilzPrintablePage page = (PilzPrintablePage) _pagesInDocument
					.get(i);

			// if there's a page then append to the pages for the print job
			if (page != null) {
				_printBook.append(page, getPageFormat());
			}
		}

		try {
			// get the printerjob and give the print book to it for doing the
			// printing
			_printJob = PrinterJob.getPrinterJob();
			_printJob.setPageable(_printBook);
			_printJob.setJobName(_printName);

			// now invoke the print job dialog window in this worker thread
			SwingUtilities.invokeAndWait(new SetFocusOnMainFrame());
			_waitDialog.requestFocus();

			// When the user cancels the print dialog, the pages are disposed at once, because no
			// preview holds on to them in this path.
			if (_printJob.printDialog() == false) {
				_waitDialog.setVisible(false);
				SwingUtilities.invokeAndWait(new SetFocusOnMainFrame());

				// The actions are disabled around dispose so that no new print can start while the
				// pages are being released. Afterwards their earlier states are restored.
				disableActions();
				dispose();
				System.gc();
				enableActions();
				return;
			}

			_waitDialog.setVisible(false);
			SwingUtilities.invokeAndWait(new SetFocusOnMainFrame());
			_semaphorPrinting = true;

			// disable and enable menuitems
			disableActions();

			// a long-laborious  print job
			if (bigObjects) {
				SwingUtilities.invokeLater(new OpenProgressDialog());
			}
			_printJob.print();

			_semaphorPrinting = false;
			// Pages are disposed before the actions are turned back on, so a new print request
			// never finds half-released pages.
			dispose();
			enableActions();

			// close the progress dialog
			if (bigObjects) {
				SwingUtilities.invokeLater(new CloseProgressDialog());
			}

		} catch (Exception ex) {
			System.out.print("<PilzPrintManager.java> : "
					+ "<Time when exception thrown> : ");
			System.out.println(System.currentTimeMillis());
			ex.printStackTrace();
			_semaphorPrinting = false;
			// On an error the pages are disposed as well, which means the document must be built
			// again before it can be printed.
			dispose();

			// enable menu items
			enableActions();

			// close the progress dialog, just in case
			if (bigObjects) {
				SwingUtilities.invokeLater(new CloseProgressDialog());
			}

		}
	}

	public void printPostScript() {

	}

	/**
	 * Add a page to the list of pages in this print job.
	 * @param pPage
	 *            The page to be added.
	 */
	public void addPrintablePage(PilzPrintablePage pPage) {

		// add the page to the vector
		if (pPage != null) {
			_pagesInDocument.add(pPage);
		}

	}

	/**
	 * Set the whole list of pages in this print job.
	 * @param pPages
	 *            The pages to be added.
	 */
	public void setPagesInDocument(Vector pPages) {
		_pagesInDocument = pPages;
	}

	/**
	 * Set the document name.
	 * @param pDocName
	 *            The name of the document.
	 */
	public void setDocumentName(String pDocName) {
		_documentName = pDocName;
	}

	/**
	 * Get the document name.
	 * @return String The name of the document.
	 */
	public String getDocumentName() {
		return (_documentName);
	}

	/**
	 * Set the number of pages present in this document.
	 * @param pNoPagesInDoc
	 *            The number of pages in the document.
	 */
	public void setNoPagesInDoc(int pNoPagesInDoc) {
		_noPagesInDoc = pNoPagesInDoc;
	}

	/**
	 * Get the number of pages present in this document.
	 * @return int The number of pages in the document.
	 */
	public int getNoPagesInDoc() {
		return (_noPagesInDoc);
	}

	/**
	 * Get the page format in use by the document.
	 * @return PageFormat The page format for the current document.
	 */
	public PageFormat getPageFormat() {
		return (_pageFormat);
	}

	/**
	 * Set a specific page format for the monitor.
	 * @param format
	 *            The <code>PageFormat</code> to use.
	 */
	public void setPageFormat(PageFormat format) {
		_pageFormat = format;
	}

	public void run() {
		prePrint();
	}

	/**
	 * Garbage collects the pages and allows to re-instantiate stuff.
	 */
	public void dispose() {
		System.out.println("First line of dispose " + System.currentTimeMillis());
		disposePages();
		System.out.println("Before removal of elements "
				+ System.currentTimeMillis());
		// This needs both _pagesInDocument and _printObjects to be non-null. Both end up null
		// afterwards, so a second dispose without rebuilding the pages would throw.
		_pagesInDocument.removeAllElements();
		_pagesInDocument = null;
		System.out.println("Before removal of objects "
				+ System.currentTimeMillis());
		_printObjects.removeAllElements();
		_printObjects = null;
		_printBook = null;
		System.gc();
		System.out.println("heap size end  "
				+ Runtime.getRuntime().freeMemory());
		System.out.println("Total memory end  "
				+ Runtime.getRuntime().totalMemory());
	}

	/**
	 * Garbage collects the pages and allows re-instantiating stuff.
	 */
	public synchronized void disposePages() {
		// garbage the print pages
		int counter;
		PilzPrintablePage page;
		IPilzPrintAdapter adapter;
		// Adapters are disposed before the pages they produced. Null entries are skipped.
		for (counter = 0; counter < _printObjects.size(); counter++) {
			adapter = (IPilzPrintAdapter) _printObjects.get(counter);
			if (adapter != null) {
				adapter.dispose();
				adapter = null;
			}
		}
		for (counter = 0; counter < _pagesInDocument.size(); counter++) {
			page = (PilzPrintablePage) _pagesInDocument.get(counter);
			if (page != null) {
				page.dispose();
				page = null;
			}
		}
		// This runs after every page's own dispose, so the page-wide reset comes last.
		PilzPrintablePage.resetPages();
	}

	/**
	 * Sets print options as per the preferences for the user, etc. This setting
	 * should really be done way before setting any objects for printing with
	 * the <code>PilzPrintManager</code>.
	 */
	public void setPrintOptions() {

	}

	/**
	 * Worker class that does the actual printing.
	 */
	class PrintWorker extends SwingWorker {
		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			PilzPrintManager.this.print(0, _pagesInDocument.size(), false);
			return null;
		}
	}

	/**
	 * Worker class that does the actual printing of big objects.
	 */
	class PrintBigWorker extends SwingWorker {
		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			PilzPrintManager.this.print(0, _pagesInDocument.size(), true);
			// now set the focus onto the previously focused component, if any
			if (_componentWithFocus != null) {
				_componentWithFocus.requestFocus();
			}
			return null;
		}

		public void interrupt() {
			System.out.println("interrupting");
			super.interrupt();
		}
	}

	/**
	 * Worker class that does the actual printing while previewing.
	 */
	class PrintDuringPreviewWorker extends SwingWorker {
		/** Whether we'll be printing big objects. That makes a difference. */
		protected boolean _bigObjects;

		/**
		 * Constructor to specify whether big objects are printed.
		 * @param bigObjects
		 *            whether big objects are printed.
		 */
		public PrintDuringPreviewWorker(boolean bigObjects) {
			_bigObjects = bigObjects;
		}

		/**
		 * Default constructor, not printing big objects.
		 */
		public PrintDuringPreviewWorker() {
			this(false);
		}

		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			if (!_bigObjects) {
				PilzPrintManager.this.printWhilePreviewing(0,
						_pagesInDocument.size(), false);
			} else {
				PilzPrintManager.this.printWhilePreviewing(0,
						_pagesInDocument.size(), true);
			}
			return null;
		}
	}

	/**
	 * Class that builds the pages for print preview.
	 */
	class PrintPreviewBuilder implements Runnable {
		/**
		 * The worker thread.
		 */
		public void run() {
			createObjectsForPreview();
		}
	}

	/**
	 * Set the printerjob for this instance of the print manager. This is the
	 * actual printer that will eventually be sent the whole document and
	 * therefore the pages in clean format.
	 * @param printerJob
	 *            The printerjob for this print manager.
	 */
	public void setPrinterJob(PrinterJob printerJob) {
		_printJob = printerJob;
	}

	/**
	 * Get the printerjob used by this instance of the print manager.
	 * @return PrinterJob The printerjob for this print manager.
	 */
	public PrinterJob getPrinterJob() {
		return (_printJob);
	}

	/**
	 * Get the dialog used to display the print preview page.
	 * @return PrintPreviewDialog The dialog for print preview.
	 */
	public PilzPrintPreviewDialog getPrintPreviewDialog() {
		if (_previewDialog == null) {
			_previewDialog = new PilzPrintPreviewDialog(true);
		}
		return (_previewDialog);
	}

	/**
	 * Shows the page dialog in a worker thread
	 */
	public void showPageDialog() {
		// create a worker thread
		ShowPageDialogWorkerThread thread = new ShowPageDialogWorkerThread();
		thread.start();

		// disable the main frame and show this frame as modal
		_waitDialog.setVisible(true);
	}

	/**
	 * Shows the page dialog and and continues with the preview in a worker
	 * thread
	 */
	public void showPageDialogInPreview() {
		// create a worker thread
		ShowPageDialogInPreviewWorkerThread thread = new ShowPageDialogInPreviewWorkerThread();
		thread.start();

		// disable the preview frame and show this frame as modal
		_waitDialog.setVisible(true);
	}

	/**
	 * Shows page dialog
	 */
	class ShowPageDialogWorkerThread extends SwingWorker {
		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			// get the page format for this document.
			PageFormat oldFormat = getPageFormat();
			PageFormat format = PrinterJob.getPrinterJob().pageDialog(
					oldFormat);

			_waitDialog.setVisible(false);
			((JFrame) PilzMainFrame.instance()).requestFocus();
			if (isFormatChanged(format, oldFormat)) {
				setPageFormat(format);
			}
			return null;
		}

		public void finished() {
			((JFrame) PilzMainFrame.instance()).requestFocus();
		}
	}

	/**
	 * Checks if the page format is changed from given parameters
	 * @param format
	 *            new Page Format
	 * @param oldFormat
	 *            old page format to compare.
	 * @return has changed or not.
	 */
	public boolean isFormatChanged(PageFormat format, PageFormat oldFormat) {
		// Any exact difference in orientation, paper size or imageable area counts as a change.
		// The comparisons are exact double equality, with no tolerance.
		if (oldFormat.getOrientation() != format.getOrientation()) {
			return true;
		}
		if (oldFormat.getWidth() != format.getWidth()) {
			return true;
		}
		if (oldFormat.getHeight() != format.getHeight()) {
			return true;
		}
		if (oldFormat.getImageableWidth() != format.getImageableWidth()) {
			return true;
		}
		if (oldFormat.getImageableHeight() != format.getImageableHeight()) {
			return true;
		}
		if (oldFormat.getImageableX() != format.getImageableX()) {
			return true;
		}
		if (oldFormat.getImageableY() != format.getImageableY()) {
			return true;
		}
		return false;
	}

	/**
	 * Shows page dialog and rebuilds the preview pages in another worker thread
	 */
	class ShowPageDialogInPreviewWorkerThread extends SwingWorker {

		/**
		 * Status that it has changed or not
		 */
		private boolean _changed = false;

		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			// get the page format for this document.
			PageFormat oldFormat = getPageFormat();
			PageFormat format = PrinterJob.getPrinterJob().pageDialog(
					oldFormat);

			_waitDialog.setVisible(false);

			// Here the format is always applied and the layout always marked changed, whatever the
			// dialog returned. This is unlike ShowPageDialogWorkerThread, which applies the format
			// only if isFormatChanged is true.
			_changed = true;
			setPageFormat(format);
			getPrintPreviewDialog().setLayoutChange(true);
			return null;
		}

		/**
		 * All old pages are disposed and cleared before the rebuild, so that pages with the old
		 * format are never mixed with the new ones.
		 */
		public void finished() {
			((JFrame) PilzMainFrame.instance())
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// take refuge and start from fresh
			disposePages();
			_pagesInDocument.removeAllElements();

			// build the progress dialog for user feedback
			_backgroundProgress = new PilzBackgroundPrintProgressDialog(
					PCFResourceManager.instance().getResourceString(
							"PREVIEWING_PROGRESS_TITLE"));

			// start the background builder
			_backgroundBuilder = new BackgroundBuilder(true);
			_backgroundBuilder.start();

			// show the progress dialog
			_backgroundProgress.setVisible(true);

			// clean up
			if (_backgroundProgress != null) {
				_backgroundProgress.dispose();
				_backgroundProgress = null;
			}

			((JFrame) PilzMainFrame.instance()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
			// After a cancelled rebuild the preview is hidden instead of showing only part of the
			// pages.
			if (!PrintCancel.getInstance().isCancelled()) {
				getPrintPreviewDialog().setPages(_pagesInDocument);
			}
			if (PrintCancel.getInstance().isCancelled()) {
				getPrintPreviewDialog().setVisible(false);
			}
			getPrintPreviewDialog().requestFocus();
		}
	}

	/**
	 * Rebuilds the preview pages after the page setup, waiting for a running
	 * print job first.
	 */
	class PreviewBuilderAfterPageSetup implements Runnable {
		/**
		 * Worker methods.
		 */
		public void run() {
			getPrintPreviewDialog().setLayoutChange(true);
			// If a print is running, this waits for the notify that printWhilePreviewing sends
			// when it finishes, so pages are not disposed while they are still printing.
			if (isPrinting()) {
				synchronized (_semaphorTextPrinting) {
					try {
						if (isPrinting()) {
							_semaphorTextPrinting.wait();
						}
					} catch (InterruptedException e) {
						// An interrupt is treated like the end of printing, and the rebuild goes
						// on.
						System.out.println("woken up");
					}
				}
			}
			getPrintPreviewDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			disposePages();
			_pagesInDocument.removeAllElements();
			createObjectsForPreview();
		}
	}

	/**
	 * Set the printrange on this instance of the print manager. Decided what
	 * pages (from and to) are to be printed.
	 * @param range
	 *            The printrange for this print manager.
	 */
	public void setPrintRange(PilzPrintRange range) {
		_range = range;
	}

	/**
	 * Set the number of copies
	 * @param copies
	 *            The number of copies.
	 */
	public void setNumCopies(int copies) {
		_noOfCopies = copies;
	}

	/**
	 * Dispose a particular page, not all. Good for memory.
	 */
	public void disposePage(int pageNum) {
		PilzPrintablePage page;
		// garbage the page with the given number
		if (_pagesInDocument != null) {
			try {
				System.out.println("page number " + pageNum);
				// pageNum is zero-based. An index out of range reaches the caller as a
				// WarningRuntimeException.
				page = (PilzPrintablePage) _pagesInDocument.get(pageNum);
				if (page != null) {
					page.dispose();
					page = null;
				}
			} catch (Exception e) {
				throw new WarningRuntimeException(e);
			}
		}
	}

	/**
	 * A worker thread that waits for the print preview dialog to finish
	 * printing, closing out. And then kills the pages.
	 */
	class DisposeWorkerThread extends SwingWorker {
		/**
		 * Process the worker thread..
		 */
		public Object construct() {
			// The print flag is checked again under the lock, so a notify sent at the end of
			// printWhilePreviewing before the lock was taken is not waited for.
			if (isPrinting()) {
				try {
					synchronized (_semaphorTextPrinting) {
						try {
							if (isPrinting()) {
								_semaphorTextPrinting.wait();
							}
						} catch (InterruptedException e) {
						}
					}
				} catch (Exception e) {
					throw new WarningRuntimeException(e);
				}
			}

			// disable the printing actions
			disableActions();

			// is the previewdialog still hanging outthere
			if (_previewDialog != null) {

				// get rid of the dialog, if any
				_previewDialog.dispose();
				_previewDialog = null;
			}
			// dispose the pages
			PilzPrintManager.this.dispose();
			// Yielding around the collection gives other threads a chance to run while the large
			// page objects are collected.
			Thread.yield();
			System.gc();
			Thread.yield();
			// reenable print actions
			enableActions();
			return null;
		}
	}

	/**
	 * Is the print manager busy previewing a document currently.
	 * @return boolean Whether the manager is previewing a document.
	 */
	public synchronized boolean isPreviewing() {
		return _semaphorPreviewing;
	}

	/**
	 * Is the print manager busy printing a document currently.
	 * @return boolean Whether the manager is printing a document.
	 */
	public synchronized boolean isPrinting() {
		return _semaphorPrinting;
	}

	/**
	 * Is the print manager busy printing a document while previewing.
	 * @return boolean Whether the manager is printing while previewing.
	 */
	public boolean isPrintingWhilePreview() {
		return _printingWhilePreview;
	}

	/**
	 * Get rid of the print and print preview actions for the duration of the
	 * printing process.
	 */
	public void disableActions() {
		// The earlier enabled states are saved so that enableActions can restore them. A second
		// call before enableActions overwrites the saved states with the disabled ones.
		IPilzAction print = PilzActionManager.instance().getAction("PRINT");
		IPilzAction printPreview = PilzActionManager.instance().getAction(
				"PRINT_PREVIEW");

		// disable and store old state
		_wasPrintActionEnabled = print.isEnabled();
		_wasPrintPreviewActionEnabled = printPreview.isEnabled();
		_wasActionStateSaved = true;
		print.setEnabled(false);
		printPreview.setEnabled(false);

		// disable the preview dialog's print buttons as well
		SwingUtilities.invokeLater(new PreviewDialogEnableOfButtons(false));
	}

	/**
	 * Action class for enabling and disabling the preview dialog's buttons
	 */
	class PreviewDialogEnableOfButtons implements Runnable {
		/**
		 * Buffer to enable and disable buttons during preview.
		 */
		boolean _enable;

		/**
		 * Constructor to create object with enable or disable actions during
		 * preview.
		 * @param enable
		 *            true for enabling actions.
		 */
		public PreviewDialogEnableOfButtons(boolean enable) {
			_enable = enable;
		}

		/**
		 * Enable or disable appropriate buttons.
		 */
		public void run() {
			if (_previewDialog != null) {
				_previewDialog.setEnablePrintButtons(_enable);
			}
		}
	}

	/**
	 * Restore the print and print preview actions after the printing process.
	 */
	public void enableActions() {
		// Only states saved by disableActions are restored; without them the actions keep theirs.
		if (!_wasActionStateSaved) {
			return;
		}
		_wasActionStateSaved = false;
		// getback some semblance of normality
		IPilzAction print = PilzActionManager.instance().getAction("PRINT");
		IPilzAction printPreview = PilzActionManager.instance().getAction(
				"PRINT_PREVIEW");
		print.setEnabled(_wasPrintActionEnabled);
		printPreview.setEnabled(_wasPrintPreviewActionEnabled);

		// Now re-enable the preview dialog's print actions as well
		SwingUtilities.invokeLater(new PreviewDialogEnableOfButtons(true));
	}

	/**
	 * Print a given range of objects. The pages are built in the background
	 * with progress feedback, so this method should be used for printing
	 * large quantities of objects.
	 * @param pPrintObjects
	 *            The objects to be printed. Note, that these objects need to
	 *            conform to the <code>IPilzPrintAdapter</code> interface.
	 * @param pPrintName
	 *            The name of this print job as it will be seen by the printer
	 */
	public void printBigObjects(Vector pPrintObjects, String pPrintName) {

		System.out.println("start of print big objects"
				+ System.currentTimeMillis());
		System.out.println("Free memory "
				+ Runtime.getRuntime().freeMemory());
		System.out.println("Total memory "
				+ Runtime.getRuntime().totalMemory());
		// save the current view and focus
		_componentWithFocus = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getPermanentFocusOwner();

		// clean up before you start
		PrintCancel.getInstance().setIsCancelled(false);

		// set the pages that are going to be printed
		_pagesInDocument = new PilzPages();

		// save the objects and their name
		_printObjects = pPrintObjects;
		_printName = pPrintName;

		// build the progress dialog for user feedback
		_backgroundProgress = new PilzBackgroundPrintProgressDialog(
				PCFResourceManager.instance().getResourceString(
						"PRINTING_PROGRESS_TITLE"));

		// start the background builder
		_backgroundBuilder = new BackgroundBuilder(false);
		_backgroundBuilder.start();

		// show the progress dialog
		System.out.println("Before backgroundbuilder set to visible"
				+ System.currentTimeMillis());
		// This shows the progress dialog. BackgroundBuilder.finished() disposes it and then starts
		// PrintBigWorker, unless the job was cancelled.
		_backgroundProgress.setVisible(true);

		// clean up
		if (_backgroundProgress != null) {
			_backgroundProgress.dispose();
			_backgroundProgress = null;
		}

	}

	/**
	 * Get the print progress dialog, initializing it as necessary.
	 * @return PilzPrintProgressDialog The progress dialog.
	 */
	public PilzPrintProgressDialog getProgressDialog() {
		if (_progressDialog == null) {
			_progressDialog = new PilzPrintProgressDialog();
		}
		return (_progressDialog);
	}

	/**
	 * Get the background print progress dialog.
	 * @return PilzBackgroundPrintProgressDialog The background progress dialog.
	 */
	public PilzBackgroundPrintProgressDialog getBackgroundProgressDialog() {
		return (_backgroundProgress);
	}

	/**
	 * Cancel the building of pages in the background.
	 */
	public void cancelBackground() {
		// get rid of the dialog, when you leave cleaning up.
		_backgroundProgress.setVisible(false);
		// The flag is checked by the builder before each adapter, so cancelling stops the build
		// after the adapter being built at that moment.
		PrintCancel.getInstance().setIsCancelled(true);
	}

	/**
	 * Cancel the printing process.
	 */
	public void cancelPrinting() {
		// cancel the print job in a separate thread
		CancelPrinting cancel = new CancelPrinting();
		cancel.start();
	}

	/**
	 * The thread that cancels printing.
	 */
	public class CancelPrinting extends Thread {
		/**
		 * Worker method
		 */
		public void run() {
			// The job is cancelled only while the print flag is set and it has not been cancelled
			// already, so a cancel outside a print does nothing.
			if (_printJob.isCancelled() == false && _semaphorPrinting) {
				System.out.print("<PilzPrintManager.java> : "
						+ "<time when cancelling print> : ");
				System.out.println(System.currentTimeMillis());

				// now cancel the job
				_printJob.cancel();
			}
		}
	}

	/**
	 * Interrupt the printing process.
	 */
	public void interruptPrinting() {
		System.out.print("<PilzPrintManager.java> : "
				+ "<time interrupting> : ");
		System.out.println(System.currentTimeMillis());

		System.out.println("Interrupting");

		// show the error message on the screen
		SwingUtilities.invokeLater(new ErrorMessage());

		// _bigWorker is set only when BackgroundBuilder starts a big print, so this needs
		// printBigObjects to have reached that point.
		_bigWorker.interrupt();

	}

	public class ErrorMessage implements Runnable {
		/**
		 * Worker method
		 */
		public void run() {
			String szApp = ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName();
			String szNewAppp = StringUtil.trimQoutes(szApp);
			Pilz_JOptionPane.showMessageDialog((JFrame) PilzMainFrame
					.instance(), PCFResourceManager.instance()
					.getResourceString("PRINTING_ERROR"),
					szNewAppp,JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The worker that builds pages in the background.
	 */
	public class BackgroundBuilder extends SwingWorker {

		/** Whether we're previewing or printing */
		boolean _previewing = false;

		/**
		 * The constructor.
		 */
		public BackgroundBuilder(boolean previewing) {
			_previewing = previewing;
		}

		/**
		 * Build the pages in the background.
		 * @return always <code>null</code>.
		 */
		public Object construct() {

			// preprocess the print objects to identify the number and types of
			// pages displayed

			// start the page index at zero
			int counter = 0;
			// The object count is read once. The list must not change while this loop runs.
			int numAdapters = _printObjects.size();

			while (counter < numAdapters) {
				try {

					if (PrintCancel.getInstance().isCancelled()) {
						return null;
					}

					// start developing the appropriate type of page for the
					// given type of object

					IPilzPrintAdapter printAdapter = (IPilzPrintAdapter) _printObjects
							.get(counter);

					printAdapter.addPrintInfoToPrintJob(_pagesInDocument);

				    try {
				        Thread.yield();
				        // Each adapter adds a pause of at least 50 ms so the progress dialog can
				        // repaint. For example, 100 objects add at least 5 seconds.
				        Thread.sleep(50);
				    } catch (Exception ex) {
				    }
					counter++;
				} catch (ClassCastException ex) {
					throw new WarningRuntimeException(ex);
				}
			}
			// The page count is updated only when the build finished without a cancel.
			if (!PrintCancel.getInstance().isCancelled()) {
				// remember the number of pages built
				setNoPagesInDoc(_pagesInDocument.size());
			}
			return null;
		}

		/**
		 * Clean up elements in the progress dialog.
		 */
		public void finished() {
			// get rid of the progress dialog and dispose it
			if (_backgroundProgress != null) {
				_backgroundProgress.dispose();
				_backgroundProgress = null;
			}

			// now fire up the print manager to actually print the document
			System.out.println("printing");
			// Only a print that was not cancelled goes on to PrintBigWorker. A cancelled print
			// disposes its pages, while a preview leaves them to the caller.
			if (!_previewing && !PrintCancel.getInstance().isCancelled()) {
				// do the long-laborious print job
				_bigWorker = new PrintBigWorker();
				_bigWorker.start();

				// disable the main frame and show this frame as modal
				_waitDialog.setVisible(true);
			}

			else if (PrintCancel.getInstance().isCancelled() && !_previewing) {
				PilzPrintManager.this.dispose();
			}

			// re-enable the printing actions
			enableActions();

		}

		public void interrupt() {
			super.interrupt();
		}
	}

	/**
	 * The runnable that opens the progress dialog.
	 */
	public class OpenProgressDialog implements Runnable {
		/**
		 * Do what you do.
		 */
		public void run() {
			_progressDialog = new PilzPrintProgressDialog();
			_progressDialog.setVisible(true);
		}
	}

	/**
	 * The runnable that closes the progress dialog.
	 */
	public class CloseProgressDialog implements Runnable {
		/**
		 * Do what you do.
		 */
		public void run() {
			_progressDialog.setVisible(false);
			_progressDialog.dispose();
			_progressDialog = null;
		}
	}

	/**
	 * The runnable that opens the background progress dialog.
	 */
	public class OpenBackgroundProgressDialog implements Runnable {
		boolean _previewing = false;
		
		/**
		 * buffer to check the conditioning purpose for mode setting.
		 */
		public OpenBackgroundProgressDialog(boolean previewing) {
			_previewing = previewing;
		}

		/**
		 * Do what you do.
		 */
		public void run() {
			String title = null;
			// This overrides the constructor argument, so the dialog always gets the preview
			// title.
			_previewing = true; //condition is to be set for this mode only
			if (_previewing) {
				title = PCFResourceManager.instance().getResourceString(
						"PREVIEWING_PROGRESS_TITLE");
			}

			else {
				title = PCFResourceManager.instance().getResourceString(
						"PRINTING_PROGRESS_TITLE");
			}
			_backgroundProgress = new PilzBackgroundPrintProgressDialog(title);
			_backgroundProgress.setVisible(true);
		}
	}

	/**
	 * The runnable that closes the background progress dialog.
	 */
	public class CloseBackgroundProgressDialog implements Runnable {
		/**
		 * Do what you do.
		 */
		public void run() {
			_backgroundProgress.setVisible(false);
			// clean up
			if (_backgroundProgress != null) {
				_backgroundProgress.dispose();
				_backgroundProgress = null;
			}

		}
	}

	/**
	 * The runnable that shows the pages in previewdialog.
	 */
	public class ShowPages implements Runnable {
		/**
		 * Do what you do.
		 */
		public void run() {
			getPrintPreviewDialog().setPages(_pagesInDocument);
		}
	}

	/**
	 * An event informing the client that we've added a page
	 * @param count
	 *            the count of added pages
	 */
	public void addedAPage(int count) {
		// The shown text is the resource message, a space, then the count. For example, a count of
		// 3 gives "<message> 3".
		String message = PCFResourceManager.instance().getResourceString(
				"BUILDING_PAGES_MESSAGE")
				+ " " + count;
		// This needs a background progress dialog to exist, which is so only while a background
		// build is running.
		_backgroundProgress.setMessage(message);
	}

	/**
	 * Set the amount of time in milliseconds that the print manager will wait
	 * for the print job to cancel.
	 * @param timeOutInMilliseconds
	 *            the time out in milliseconds
	 */
	public void setPrintJobCancellingTimeOut(int timeOutInMilliseconds) {
		_printJobCancellingTimeOut = timeOutInMilliseconds;
	}

	/**
	 * get the amount of time in milliseconds that the print manager will wait
	 * for the print job to cancel.
	 */
	public int getPrintJobCancellingTimeOut() {
		return _printJobCancellingTimeOut;
	}

	/**
	 * This class sets the focus on the main frame. It should only be used in
	 * SwingUtilities.invokeAndWait and SwingUtilities.invokeLater methods.
	 */
	protected class SetFocusOnMainFrame implements Runnable {

		public void run() {
			((JFrame) PilzMainFrame.instance()).requestFocus();
		}
	}
}
