package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Composite within the Print Report Perspective shown following the Print Report GUI Options being set allowing 
 * the user to preview the generated PDF.
 * 
 *
 */
public class PrintReportGeneratedPreviewComposite extends Composite implements IPrintReportFeedbackProvider, IExpandable {

	/**
	 * The folder where generated PDFs are kept, under the application data directory. It is used
	 * as the folder link's href.
	 */
	private static final String PDF_FOLDER = MPNOZApp.getPNOZmultiAppDataDir()+File.separator+"TempPDF";

	final IPilzResourceManager _resMgr;

	private ScrolledComposite _progressComp;
	ProgressBar _generationProgressBar;
	Label _statusLabel;
	private Font _statusFont;
	private final Image _backgroundImage;
	final IPrintPDFController _printController;
	private Composite _stackComposite;
	private StackLayout _stackLayout;
	private final PrintReportPerspectiveComposite _previewParentComp;
	private Browser _browser;
	private Hyperlink _pdfGeneratedFolderLink;

	/**
	 * Constructor responsible for performing the initial set up of the generated preview composite
	 * @param parent the parent composite in which to add the report preview
	 * @param style the composite style to apply
	 */
	public PrintReportGeneratedPreviewComposite(PrintReportPerspectiveComposite previewParentComp, IPrintPDFController printController, final Composite parent, int style) {
		super(parent, style);
		_previewParentComp = previewParentComp;
		_printController = printController;
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		setBackground(ColorFactory.WHITE());
		_resMgr = MPNOZResourceManager.instance();
		_backgroundImage = IconManager.getInstance().getImageIcon("images/printer.png");
		new SectionSeparator(this, this, SWT.NONE).setCaption(_resMgr.getResourceString("MPNOZ_Safety_Configurator_Print_Preview"));
		// The stack composite must exist before the progress composite is added to it as a child.
		addStackComposite(this);
		addProgressComposite(_stackComposite);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The browser, font and image are released before the widget tree is torn down.
		disposeAllElements();
		super.dispose();
	}

	/**
	 * Method used to initially open/show the report present preview
	 */
	public void open() {
		generateReport();
	}


	private void setTopComposite(Composite topControl) {	
		// StackLayout shows only topControl. The layout() call is needed for the switch to take
		// effect.
		_stackLayout.topControl = topControl;
		_stackComposite.layout();
	}

	private void addStackComposite(Composite parent) {
		_stackComposite = new Composite(parent, SWT.BORDER);
		_stackLayout = new StackLayout ();
		_stackComposite.setLayout(_stackLayout);
		_stackComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		_stackComposite.setBackground(ColorFactory.WHITE());
	}

	/**
	 * Method used to refresh the PDF preview each time a new PDF is generated within the application
	 */
	public void refreshPDFView() {
		// Skips when disposed or when the controller reports nothing printable.
		if(isDisposed() || !_printController.isPrintable()) {
			return;
		}
		initPDFViewer();
	}

	private void initPDFViewer() {
		// The browser is created lazily once and reused until disposeBrowser. Creation is retried
		// once after an SWTError. If the retry also fails, the error and folder link are shown and
		// _browser stays null.
		if (_browser == null) {
			try {
				_browser = new Browser(_stackComposite, SWT.NONE);
			} catch (SWTError e) {
				e.printStackTrace();
				try {
					_browser = new Browser(_stackComposite, SWT.NONE);
				} catch (SWTError e1) {
					e1.printStackTrace();
					_browser = null;
					_statusLabel.setText("Browser Error");
					_pdfGeneratedFolderLink.setVisible(true);
					_stackComposite.layout(true);
					return;
				}
			}
			//We disable the drop functionality because the browser allows
			//file drops onto it, which overrides the drop behaviour of the app itself
			DropTarget dropTarget = new DropTarget(_browser,DND.DROP_NONE);
			dropTarget.addDropListener(new DropTargetAdapter() {
				@Override
				public void dragEnter(DropTargetEvent event) {
					// Each drag and drop phase forces DROP_NONE, so the browser never accepts a
					// drop.
					event.detail  = DND.DROP_NONE;
				}

				@Override
				public void dragOver(DropTargetEvent event) {
					event.detail  = DND.DROP_NONE;
				}

				@Override
				public void drop(DropTargetEvent event) {
					event.detail  = DND.DROP_NONE;
				}

				@Override
				public void dropAccept(DropTargetEvent event) {
					event.detail  = DND.DROP_NONE;
				}

			});
		}
		// When a program is registered for ".pdf", the path is handed directly to that viewer. The
		// calling thread then waits 2 seconds. A failure to start the viewer becomes an unchecked
		// exception.
		if(Arrays.asList(Program.getExtensions()).contains(".pdf")) {
			final String pdfPath = _printController.getPDFDocumentPath();
			if (!Program.launch(pdfPath)) {
				throw new RuntimeException(new IOException("Could not open " + pdfPath));
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			// Without a PDF viewer, the bar is filled, an explanation is shown and the user is
			// pointed to the folder link.
			_browser.setData("name", null);
			_statusLabel.setText(_resMgr.getResourceString("NO_ADOBE_INSTALLED_1")+"\n"+_resMgr.getResourceString("NO_ADOBE_INSTALLED_2"));
			_generationProgressBar.setSelection(_generationProgressBar.getMaximum());
			_pdfGeneratedFolderLink.setVisible(true);
		}
	}

	/**
	 * Method used to set up composite shown during PDF generation
	 * @param parent the parent in which to add the progress composite
	 */
	private void addProgressComposite(Composite parent) {
		// GridLayout adds marginWidth to marginLeft and marginRight, and marginHeight to marginTop
		// and marginBottom. So each side gets 20 + 20 = 40 pixels.
		GridLayout layout = new GridLayout();
		layout.marginWidth=20;
		layout.marginTop=20;
		layout.marginBottom=20;
		layout.marginLeft=20;
		layout.marginRight=20;
		layout.marginHeight=20;
		_progressComp = new ScrolledComposite(parent, SWT.H_SCROLL|SWT.V_SCROLL);
		_progressComp.setLayout(new GridLayout());
		_progressComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		_progressComp.setBackground(ColorFactory.RED());
		//we wrap all the GUI elements in a composite to make it easier for the scrolled composite logic
		Composite inner = new Composite(_progressComp, SWT.NONE);
		inner.setLayout(layout);
		inner.setLayoutData(new GridData(GridData.FILL_BOTH));
		inner.setBackground(ColorFactory.WHITE());
		Label backgroundIconLabel = new Label(inner, SWT.NONE);
		backgroundIconLabel.setLayoutData(new GridData(GridData.FILL_BOTH));
		backgroundIconLabel.setAlignment(SWT.CENTER);
		backgroundIconLabel.setBackground(ColorFactory.WHITE());
		backgroundIconLabel.setImage(_backgroundImage);
		GridData gdLabel = new GridData(SWT.FILL,SWT.CENTER, true, false);
		gdLabel.heightHint = 100;
		gdLabel.grabExcessVerticalSpace = true;
		gdLabel.verticalIndent = 10;
		_statusLabel = new Label(inner, SWT.WRAP);
		_statusLabel.setLayoutData(gdLabel);
		_statusLabel.setText(_resMgr.getResourceString("GENERATE_REPORTS"));
		_statusLabel.setAlignment(SWT.CENTER);
		_statusLabel.setBackground(ColorFactory.WHITE());
		// The height is changed on the font data and a new Font is built from it. This composite
		// owns that Font and disposes it in disposeAllElements.
		final FontData[] fd = _statusLabel.getFont().getFontData();
		for(FontData fontData : fd) {
			fontData.setHeight(11);
		}
		_statusFont = new Font(getDisplay(), fd);
		_statusLabel.setFont(_statusFont);
		_pdfGeneratedFolderLink = new Hyperlink(inner,SWT.NONE);
		_pdfGeneratedFolderLink.setUnderlined(true);
		_pdfGeneratedFolderLink.setVisible(false);
		_pdfGeneratedFolderLink.setHref(new String(PDF_FOLDER));
		_pdfGeneratedFolderLink.setText(_resMgr.getResourceString("PDF_SAVED_HERE"));
		_pdfGeneratedFolderLink.setBackground(ColorFactory.WHITE());
		_pdfGeneratedFolderLink.setForeground(ColorFactory.BLUE());
		_pdfGeneratedFolderLink.setFont(_statusFont);
		_pdfGeneratedFolderLink.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
		_pdfGeneratedFolderLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Clicking launches the generated PDF file itself, not the PDF_FOLDER href.
				Program.launch(getSaveFilePath());
			}

		});
		_generationProgressBar = new ProgressBar(inner, SWT.HORIZONTAL| SWT.SMOOTH);
		_generationProgressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The range 0 to 100 matches the progress value of updateGUIElements, which is out of 100.
		_generationProgressBar.setMinimum(0);
		_generationProgressBar.setMaximum(100);
		_progressComp.setContent(inner);
		_progressComp.setExpandHorizontal(true);
		_progressComp.setExpandVertical(true);
		// Scroll bars appear once the visible area is smaller than 500x500.
		_progressComp.setMinWidth(500);
		_progressComp.setMinHeight(500);

	}


	final String getSaveFilePath() {
		return _printController.getPDFDocumentPath();
	}


	/**
	 * Method used to dispose the embedded complex browser responsible for rendering the PDF within the app.
	 */
	public void disposeBrowser() {
		if(isDisposed()) {
			return;
		}
		if (_browser != null) {
			// The browser is closed before it is disposed. It is nulled so that initPDFViewer
			// builds a fresh one.
			_browser.close();
			_browser.dispose();
			_browser = null;
		}
	}

	/**
	 * Method used to execute the Print Controllers command to generate the report using the latest generation options
	 */
	public void generateReport() {
		// The link is hidden, the progress page shown and the old browser dropped before
		// generation, so a previous PDF is never displayed during a new run.
		_pdfGeneratedFolderLink.setVisible(false);
		setTopComposite(_progressComp);
		disposeBrowser();
		// Runs on the UI thread and blocks the caller until done. Generation is re-enabled after
		// both success and failure, except when the widget is disposed on the failure path.
		getDisplay().syncExec(new Runnable() {
			
			@Override
			public void run() {
				if(_printController.initReport(PrintReportGeneratedPreviewComposite.this)) {
					_printController.printReport();
				} else {
					// The composite may have been disposed while the report was being initialised.
					if (isDisposed()) {
						return;
					}							
					_statusLabel.setText(_resMgr.getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1")+"\n"
							+_resMgr.getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"));
					_generationProgressBar.setSelection(0);
				}	
				enableReportGeneration(true);
			}
		});
	}





	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable#setMaximized()
	 */
	@Override
	public void setMaximized() {
		_previewParentComp.getHSashBar().setWeights(IPnozPerspectiveTab.PRINT_PREVIEW_MAXIMISED_WEIGHTS); 
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable#setRestored()
	 */
	@Override
	public void setRestored() {
		_previewParentComp.getHSashBar().setWeights(IPnozPerspectiveTab.PRINT_PREVIEW_RESTORED_WEIGHTS);
	}

	private void disposeAllElements() {
		disposeBrowser();
		if(_statusFont != null) {
			_statusFont.dispose();
		}
		if(_backgroundImage != null) {
			_backgroundImage.dispose();
		}
	}


	/* (non-Javadoc)
	 * @see com.dravera.ie.common.swt.printing.preview.IPrintReportFeedbackProvider#updateGUIElements(java.lang.String, int)
	 */
	@Override
	public void updateGUIElements(final String str, final int progress) {
		// Progress callbacks can arrive after the widgets are gone, so every target is checked
		// first.
		if(isDisposed() || _statusLabel == null || _statusLabel.isDisposed() || _generationProgressBar == null || _generationProgressBar.isDisposed()) {
			return;
		}
		_statusLabel.setText(str);
		_generationProgressBar.setSelection(progress);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.swt.printing.preview.IPrintReportFeedbackProvider#showGeneratedReport()
	 */
	@Override
	public void showGeneratedReport() {
		if(isDisposed()) {
			return;
		}
		refreshPDFView();
	}	

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.swt.printing.preview.IPrintReportFeedbackProvider#enableReportGeneration(boolean)
	 */
	@Override
	public void enableReportGeneration(boolean isEnabled) {
		if(isDisposed()) {
			return;
		}
		_previewParentComp.getPrintPreviewOptionsComp().enableGenerateReport(isEnabled);		
	}

	/**
	 * Resets the state of the progress bar and associated label for convenience to provide the user 
	 * with a consistent experience.
	 */
	public void resetProgress() {
		// The progress restarts at 5 of 100 rather than 0.
		updateGUIElements(_resMgr.getResourceString("GENERATE_REPORTS"), 5);
	}

}
