/*
 * Shows a maximized, modal preview window in which the pages of the print book held by
 * PrintManager are viewed, zoomed, stepped through and sent to a printer. The window has two
 * toolbars: one for page navigation and printing, and one for page setup, zoom and close. Below
 * them a scrolled grey canvas holds a white page canvas, both sized from PrintManager's paper and
 * orientation. CanvasPaintListener paints the current PrintablePage through a draw2d
 * ScaledGraphics scaled by _scaleValue, which setScaleValue derives from the zoom combo text via
 * isValidScale. Navigation buttons move the static _currPage and attach PreviewPaintListener for
 * one paint; that listener picks the page and page number and then removes itself. The canvases,
 * the current page and the page index are static, so they are shared by every instance and by the
 * static methods.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.PilzPrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The main preview shell.
 * Here, the toolbar is arranged and the nitty gritty of paint events handled.
 */
public class PrintPreview {
	
	private Shell _shell;
	/**
	 * Static, so it is shared across instances; dispose sets it back to null.
	 */
	private static Canvas _greyCanvas;
	private ScrolledComposite _scroller;
	/**
	 * Unscaled grey area size set in createCanvasArea, for example the A4 portrait width plus 800;
	 * CanvasPaintListener multiplies it by the zoom on each paint.
	 */
	private int _greyCanvasWidth;
	private int _greyCanvasHeight;
	private static Canvas _whiteCanvas;
	/**
	 * GC of the latest paint event, stored by both paint listeners; it belongs to that event,
	 * which is why dispose checks isDisposed first.
	 */
	private GC _pageGC;
	
	/**Represents the current printage page*/
	private static PrintablePage _currentPage = null;
	
	/**Index of the page currently shown in the preview*/
	private static int _currPage;

	/**
	 * Attached to the white canvas only for the paint that follows a navigation click; it removes
	 * itself at the end of paintControl.
	 */
	private PreviewPaintListener _paintListener;
	private SelListener _selectionListener;
	/**
	 * True after next or last and false after previous or first; it chooses which branch
	 * PreviewPaintListener runs and so which button it may disable.
	 */
	private boolean _isDownButton = true;
	/**
	 * Zoom factor such as 0.75 for a 75 percent entry; it stays 0.0 until the constructor's
	 * setScaleValue call.
	 */
	private double _scaleValue = 0.0;
	/**
	 * Last ScaledGraphics built by CanvasPaintListener; PreviewPaintListener draws page content
	 * with it, so it must have painted at least once first.
	 */
	private ScaledGraphics _scaleGC;
	/**
	 * Integer percent written by isValidScale as a side effect, and only on success; setScaleValue
	 * reads it just after a true result.
	 */
	private int _actualScaleValue;
	/**
	 * Set when Enter validated the combo, so the focus loss that follows does not validate and
	 * possibly report the same text twice.
	 */
	private boolean _isReturnPressed;

	private ToolBar _toolBarWithIcons;
	private ToolItem _endButton;
	private ToolItem _homeButton;
	private ToolItem _upButton;
	private ToolItem _downButton;
	private ToolItem _print;

	private ToolBar _toolBarWithZoom;
	private ToolItem _pageSetup;
	private Combo _scaleCombo;
	private ToolItem _close;
	
	/**
	 * @param parent The parent shell
	 */
	public PrintPreview(Shell parent) {
		// PRIMARY_MODAL blocks input to the parent shell while the preview is open.
		_shell = new Shell(parent, SWT.CLOSE | SWT.MAX | SWT.PRIMARY_MODAL);
		_shell.setMaximized(true);
		_shell.setImage(parent.getImage());
		_shell.setText(PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_TITLE_ASSIST"));
		_paintListener = new PreviewPaintListener();
		_selectionListener = new SelListener();

		GridLayout gridLayout = new GridLayout();
		// Six columns so the toolbars share the top row while the scroller's GridData spans all
		// six below them.
		gridLayout.numColumns = 6;
		_shell.setLayout(gridLayout);

		// Set the current preview page to zero
		_currPage = 0;

		// Create the toolbars.
		createToolBars();

		// Create the canvas area
		createCanvasArea();
		
		// Must run after both create calls, because it reads the combo's text (index 3 at this
		// point) and redraws both canvases, giving _scaleValue a value before the first paint.
		setScaleValue();
	}

	/**
	 * Sets up the canvases on which the preview is drawn
	 */
	public void createCanvasArea() {
		// The scroller's content is the grey canvas, and the white page canvas sits inside the
		// grey canvas at (40, 40).
		_scroller = new ScrolledComposite(_shell, SWT.V_SCROLL | SWT.H_SCROLL);
		_scroller.getHorizontalBar().setIncrement(100);
		_scroller.getVerticalBar().setIncrement(50);
		_scroller.setFocus();

		// Create the grey area
		_greyCanvas = new Canvas(_scroller, SWT.NONE);
		_greyCanvas.setBackground(IPSSUP.LIGHT_GREY);
		
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.horizontalSpan = 6;

		// Create the white canvas area
		_whiteCanvas = new Canvas(_greyCanvas, SWT.NONE);
		_whiteCanvas.setBackground(IPSSUP.WHITE);
		_whiteCanvas.setLocation(40, 40);
		
//      Depending on the paper and orientation selected, the height of the grey and white canvases are initialised.
//      Orientation 1 is portrait, 2 is landscape; paper 9 is A4, 8 is A3, 1 is Letter.
		if (PrintManager.getInstance().getOrientation() == 1) {
			if (PrintManager.getInstance().getPaper() == 9) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() + 800;
				_greyCanvasHeight = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() + 200;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getA4PixelWidthOnScreen(), (int) PrintManager
						.getInstance().getA4PixelHeightOnScreen());
			} else if (PrintManager.getInstance().getPaper() == 8) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() + 800;
				_greyCanvasHeight = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() + 200;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getA3PixelWidthOnScreen(), (int) PrintManager
						.getInstance().getA3PixelHeightOnScreen());
			} else if (PrintManager.getInstance().getPaper() == 1) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() + 800;
				_greyCanvasHeight = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() + 200;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getLetterPixelWidthOnScreen(), (int) PrintManager
						.getInstance().getLetterPixelHeightOnScreen());
			}
		} else if (PrintManager.getInstance().getOrientation() == 2) {

			if (PrintManager.getInstance().getPaper() == 9) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() + 200;
				_greyCanvasHeight = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() + 800;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getA4PixelHeightOnScreen(), (int) PrintManager
						.getInstance().getA4PixelWidthOnScreen());
			} else if (PrintManager.getInstance().getPaper() == 8) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() + 200;
				_greyCanvasHeight = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() + 800;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getA3PixelHeightOnScreen(), (int) PrintManager
						.getInstance().getA3PixelWidthOnScreen());
			} else if (PrintManager.getInstance().getPaper() == 1) {
				_greyCanvasWidth = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() + 200;
				_greyCanvasHeight = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() + 800;
				_whiteCanvas.setSize((int) PrintManager.getInstance().getLetterPixelHeightOnScreen(), (int) PrintManager
						.getInstance().getLetterPixelWidthOnScreen());
			}
		}
		_greyCanvas.setSize(_greyCanvasWidth, _greyCanvasHeight);
		// One GridData object is shared by three controls; only the scroller's parent, the shell,
		// has a GridLayout.
		_whiteCanvas.setLayoutData(layoutData);
		_scroller.setLayoutData(layoutData);
		_greyCanvas.setLayoutData(layoutData);
		// This listener is added before any PreviewPaintListener, so it is called first on each
		// paint.
		_whiteCanvas.addPaintListener(new CanvasPaintListener());
		// The grey canvas's size, set above and again on every paint, sets the scroll range.
		_scroller.setContent(_greyCanvas);
	}

	/**
	 * Creates the toolbars for the various controls
	 */
	public void createToolBars() {
		/*-----------First toolbar---------------------------------------------------------------*/
		_toolBarWithIcons = new ToolBar(_shell, SWT.FLAT);

		// Home starts disabled because the preview starts on page index 0; previous is likewise
		// disabled below.
		_homeButton = new ToolItem(_toolBarWithIcons, SWT.PUSH);
		InputStream stream = ImageGetter.class.getResourceAsStream("firstPage.gif");
		_homeButton.setImage(createImage(stream));
		// SelListener tells buttons apart by object identity, not by these data strings.
		_homeButton.setData("HOME");
		_homeButton.setEnabled(false);
		_homeButton.addSelectionListener(_selectionListener);
		_homeButton.setToolTipText(PilzResourceManager.instance().getResourceString(
				"PRINT_PREVIEW_FIRST_PAGE_TOOLTIP_ASSIST"));

		_upButton = new ToolItem(_toolBarWithIcons, SWT.PUSH);
		stream = ImageGetter.class.getResourceAsStream("previousPage.gif");
		_upButton.setImage(createImage(stream));
		_upButton.setEnabled(false);
		_upButton.setData("UP");
		_upButton.addSelectionListener(_selectionListener);
		_upButton.setToolTipText(PilzResourceManager.instance().getResourceString(
				"PRINT_PREVIEW_PREVIOUS_PAGE_TOOLTIP_ASSIST"));

		_downButton = new ToolItem(_toolBarWithIcons, SWT.PUSH);
		stream = ImageGetter.class.getResourceAsStream("nextPage.gif");
		_downButton.setImage(createImage(stream));
		_downButton.addSelectionListener(_selectionListener);
		_downButton.setData("DOWN");
		_downButton.setToolTipText(PilzResourceManager.instance().getResourceString(
				"PRINT_PREVIEW_NEXT_PAGE_TOOLTIP_ASSIST"));
		// With a one-page book, next and last start disabled and stay so, since
		// PreviewPaintListener disables all four buttons in that case.
		if (PrintManager.getInstance().getPrintBook().getLength() == 1) {
			_downButton.setEnabled(false);
		}

		_endButton = new ToolItem(_toolBarWithIcons, SWT.PUSH);
		stream = ImageGetter.class.getResourceAsStream("lastPage.gif");
		_endButton.setImage(createImage(stream));
		_endButton.addSelectionListener(_selectionListener);
		_endButton.setData("END");
		_endButton.setToolTipText(PilzResourceManager.instance().getResourceString(
				"PRINT_PREVIEW_LAST_PAGE_TOOLTIP_ASSIST"));
		if (PrintManager.getInstance().getPrintBook().getLength() == 1) {
			_endButton.setEnabled(false);
		}

		// Separator
		new ToolItem(_toolBarWithIcons, SWT.SEPARATOR);

		_print = new ToolItem(_toolBarWithIcons, SWT.PUSH);
		_print.setImage(ModuleImageController.PRINT_IMAGE);
		_print.setData("PRINT");

		// Printing is handled by its own adapter instead of SelListener.
		_print.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				printPressed();
			}

		});

		// Separator
		new ToolItem(_toolBarWithIcons, SWT.SEPARATOR);

		_toolBarWithIcons.pack();

		/*-----------Second toolbar--------------------------------------------------------------*/
		_toolBarWithZoom = new ToolBar(_shell, SWT.FLAT);

		_pageSetup = new ToolItem(_toolBarWithZoom, SWT.PUSH);
		_pageSetup.setText(PilzResourceManager.instance().getResourceString("PAGE_SETUP_ASSIST"));
		_pageSetup.addSelectionListener(new PageSetupAdapter(_shell));
		_pageSetup.setToolTipText(PilzResourceManager.instance().getResourceString(
				"CMD_SHORT_DESCRIPTION_PRINT_SETUP"));

		// Create a separator and fill it with the combo so they line up.
		new ToolItem(_toolBarWithZoom, SWT.SEPARATOR);
		// Separator item used to host the combo; its width is set to the combo's packed width
		// further down so the item fits the control.
		ToolItem sep = new ToolItem(_toolBarWithZoom, SWT.SEPARATOR);

		// Create the scale control
		_scaleCombo = new Combo(_toolBarWithZoom, SWT.DROP_DOWN);
		_scaleCombo.setItems(new String[] { PilzResourceManager.instance().getResourceString("400_PERCENT_ASSIST"),
				PilzResourceManager.instance().getResourceString("200_PERCENT_ASSIST"),
				PilzResourceManager.instance().getResourceString("150_PERCENT_ASSIST"),
				PilzResourceManager.instance().getResourceString("100_PERCENT_ASSIST"),
				PilzResourceManager.instance().getResourceString("75_PERCENT_ASSIST"),
				PilzResourceManager.instance().getResourceString("50_PERCENT_ASSIST") });
		_scaleCombo.setBounds(50, 50, 200, 150);
		// Index 3 is the 100 percent entry and is also the value setScaleValue falls back to on
		// invalid input.
		_scaleCombo.select(3);

		// Picking from the list validates at once; typed text is validated on Enter by
		// ScaleKeyListener or on focus loss by ComboFocusListener.
		_scaleCombo.addSelectionListener(_selectionListener);
		_scaleCombo.setToolTipText(PilzResourceManager.instance().getResourceString(
				"PRINT_PREVIEW_ZOOM_TOOLTIP_ASSIST"));
		_scaleCombo.addKeyListener(new ScaleKeyListener());
		_scaleCombo.addFocusListener(new ComboFocusListener());
		_scaleCombo.pack();
		sep.setWidth(_scaleCombo.getSize().x);
		sep.setControl(_scaleCombo);

		// Separator
		new ToolItem(_toolBarWithZoom, SWT.SEPARATOR);

		_close = new ToolItem(_toolBarWithZoom, SWT.PUSH);
		_close.setText(PilzResourceManager.instance().getResourceString("CLOSE_BUTTON_ASSIST"));
		_close.addSelectionListener(_selectionListener);
		_close.setToolTipText(PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_CLOSE_TOOLTIP_ASSIST"));

		_toolBarWithZoom.pack();
	}

	/**
	 * Builds an image from the stream and frees it when the shell is disposed. The finally block
	 * closes the stream whether or not the image constructor throws, and a close failure is
	 * ignored.
	 */
	private Image createImage(InputStream stream) {
		try {
			final Image image = new Image(_shell.getDisplay(), stream);
			_shell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
			return image;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// Nothing further to release.
				}
			}
		}
	}

	/**
	 * Only shows the shell; events are handled by the application's existing event loop.
	 */
	public void open() {
		_shell.open();
	}
/**
 * @return The current page.
 */
	public PrintablePage getCurrentPage() {
		return _currentPage;
	}
/**
 * Sets the current page and PrintablePage#_pageNumber to the first page
 */
	public void setFirstPage() {
		// Page index 0 maps to page number 1, matching the one-based numbering of
		// getPreviewPageNumber; _currPage and button states are not changed here.
		_currentPage = PrintManager.getInstance().getPrintBook().getPage(0);
		PrintablePage.setPageNumber(1);
	}

	/**
	 * Disposes of all pertinent information involved with the preview
	 * 
	 */
	public void dispose() {
		// Graphics objects are released first, then the canvases and scroller, then the toolbar
		// items and toolbars, and finally the shell.
		if (_scaleGC != null) {
			_scaleGC.dispose();
			_scaleGC = null;
		}

		if (_pageGC != null) {
			if (!_pageGC.isDisposed()) {
				_pageGC.dispose();
			}
			_pageGC = null;
		}

		// The canvas fields are static, so nulling them here clears them for every instance.
		if (_greyCanvas != null) {
			if (!_greyCanvas.isDisposed()) {
				_greyCanvas.dispose();
			}
			_greyCanvas = null;
		}

		if (_whiteCanvas != null) {
			if (!_whiteCanvas.isDisposed()) {
				_whiteCanvas.dispose();
			}
			_whiteCanvas = null;
		}

		if (_scroller != null) {
			if (!_scroller.isDisposed()) {
				_scroller.dispose();
			}
			_scroller = null;
		}

		if (_toolBarWithIcons != null && !_toolBarWithIcons.isDisposed()) {
			ToolItem[] items = _toolBarWithIcons.getItems();
			for (int i = 0; i < items.length; i++) {
				if (!items[i].isDisposed()) {
					items[i].dispose();
					items[i] = null;
				}
			}
			_toolBarWithIcons.dispose();
			_toolBarWithIcons = null;
		}

		if (_toolBarWithZoom != null && !_toolBarWithZoom.isDisposed()) {
			ToolItem[] items = _toolBarWithZoom.getItems();
			for (int i = 0; i < items.length; i++) {
				if (!items[i].isDisposed()) {
					items[i].dispose();
					items[i] = null;
				}
			}
			_toolBarWithZoom.dispose();
			_toolBarWithZoom = null;
		}
		_homeButton = null;
		_endButton = null;
		_upButton = null;
		_downButton = null;
		_print = null;
		_pageSetup = null;
		_close = null;
		_scaleCombo = null;
		_paintListener = null;
		_selectionListener = null;
		// Disposing the shell also fires the listeners registered in createImage, which frees the
		// toolbar icons.
		_shell.dispose();
		_shell = null;
	}

	/**
	 * Set the new scale for the preview
	 * 
	 */
	private void setScaleValue() {
		// Example: the text "75 %" passes isValidScale with _actualScaleValue 75, so _scaleValue
		// becomes 0.75.
		String scale = _scaleCombo.getText();
		if (isValidScale(scale)) {
			_scaleValue = (double) (_actualScaleValue) / 100;
		} else {
			MessageBox msgDialog = new MessageBox(_shell, SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ZOOM_PRINTING_ASSIST"));
			msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
			msgDialog.open();
			// On invalid text it reselects index 3 and calls itself again; the recursion ends once
			// that entry passes isValidScale.
			_scaleCombo.select(3);
			_scaleCombo.setFocus();
			setScaleValue();

		}
		// Both canvases are redrawn so CanvasPaintListener repaints the page and resizes both
		// canvases at the new scale.
		_whiteCanvas.redraw();
		_greyCanvas.redraw();
	}

	/**
	 * Accepts two or three leading digits followed only by spaces and at most one '%', after
	 * trimming. Traces: "150%" gives 150; "75 %" gives 75; "40" fails because a prefix below 50
	 * needs a third digit; "401" fails for being above 400; "5" fails for being too short. The
	 * parsed value goes to _actualScaleValue only when true is returned.
	 */
	private boolean isValidScale(String scale) {

		// Trim off preceding and trailing spaces.
		scale = scale.trim();

		// 'x' is a non-digit placeholder, so a missing third character counts as not a digit
		// below.
		char first = 'x';
		char second = 'x';
		char third = 'x';
		boolean hasPercent = false;

		// No scale entered
		if (scale.length() == 0) {
			return false;
		}

		// Store the first two characters
		if (scale.length() > 0) {
			first = scale.charAt(0);
		}
		if (scale.length() > 1) {
			second = scale.charAt(1);
		} else {

			// Bad scale value
			return false;
		}

		if (scale.length() > 2) {
			third = scale.charAt(2);
		}

		// The first two chars must both be digits
		if (!(Character.isDigit(first) && Character.isDigit(second))) {
			return false;
		}

		// If the number read from the first is less than 50 then the second character should be a digit
		if (Integer.parseInt(scale.substring(0, 1)) < 50) {
			if (!Character.isDigit(second)) {
				return false;
			}
		}

		// If the number read from the first two characters is less than 50 then the third should be a digit
		if (Integer.parseInt(scale.substring(0, 2)) < 50) {
			if (!Character.isDigit(third)) {
				return false;
			}
		}

		// Three-digit branch: the first three characters form the value, and the rest may be only
		// spaces and a single '%'.
		if (Character.isDigit(third)) {

			// If the number read is greater than 400 then the value is incorrect.
			if (Integer.parseInt(scale.substring(0, 3)) > 400) {

				// Bad scale value
				return false;
			}

			// Check for the validity of the rest of the String
			String remainder = scale.substring(3);
			for (int i = 0; i < remainder.length(); i++) {
				char ch = remainder.charAt(i);
				if (!(ch == '%' || ch == ' ')) {

					// Bad scale value
					return false;
				} else if (ch == '%') {
					if (hasPercent) {

						// Bad scale value
						return false;
					}
					hasPercent = true;
				}
			}

			// The value is built from the three characters, so "075" yields 75.
			String numericValue = Character.toString(first) + Character.toString(second) + Character.toString(third);
			_actualScaleValue = Integer.parseInt(numericValue);

			return true;
		} else {

			// Check the rest of the String
			String remainder = scale.substring(2);
			for (int i = 0; i < remainder.length(); i++) {
				char ch = remainder.charAt(i);
				if (!(ch == '%' || ch == ' ')) {

					// Bad scale value
					return false;
				} else if (ch == '%') {
					if (hasPercent) {

						// Bad scale value
						return false;
					}
					hasPercent = true;
				}
			}

			String numericValue = Character.toString(first) + Character.toString(second);
			_actualScaleValue = Integer.parseInt(numericValue);

			// Good scale value
			return true;
		}
	}

	/**
	 * On each paint of the white canvas, wraps the event GC in a ScaledGraphics at the current
	 * zoom, fills the page white, resizes both canvases to the zoomed size and draws the current
	 * page.
	 */
	private class CanvasPaintListener implements PaintListener {
		public void paintControl(PaintEvent e) {
			GC gc = e.gc;
			SWTGraphics graphics = new SWTGraphics(gc);
			ScaledGraphics scaleGC = new ScaledGraphics(graphics);

			// Kept in a field so PreviewPaintListener can draw page content with the same scaled
			// graphics.
			_scaleGC = scaleGC;
			_scaleGC.scale(_scaleValue);

			_pageGC = e.gc;
			Font font = PrintManager.getPrintFont();
			_scaleGC.setFont(font);
			scaleGC.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

			if (PrintManager.getInstance().getOrientation() == 1) {

				if (PrintManager.getInstance().getPaper() == 9) {

					// The fill uses unscaled page sizes because ScaledGraphics applies the zoom,
					// while setSize needs real pixels, so those sizes are multiplied explicitly.
					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getA4PixelWidthOnScreen(),
							(int) PrintManager.getInstance().getA4PixelHeightOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getA4PixelWidthOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getA4PixelHeightOnScreen() * _scaleValue));

				} else if (PrintManager.getInstance().getPaper() == 8) {

					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getA3PixelWidthOnScreen(),
							(int) PrintManager.getInstance().getA3PixelHeightOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getA3PixelWidthOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getA3PixelHeightOnScreen() * _scaleValue));

				} else if (PrintManager.getInstance().getPaper() == 1) {

					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getLetterPixelWidthOnScreen(),
							(int) PrintManager.getInstance().getLetterPixelHeightOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getLetterPixelWidthOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getLetterPixelHeightOnScreen() * _scaleValue));
				}

			} else if (PrintManager.getInstance().getOrientation() == 2) {

				if (PrintManager.getInstance().getPaper() == 9) {

					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getA4PixelHeightOnScreen(),
							(int) PrintManager.getInstance().getA4PixelWidthOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getA4PixelHeightOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getA4PixelWidthOnScreen() * _scaleValue));

				} else if (PrintManager.getInstance().getPaper() == 8) {

					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getA3PixelHeightOnScreen(),
							(int) PrintManager.getInstance().getA3PixelWidthOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getA3PixelHeightOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getA3PixelWidthOnScreen() * _scaleValue));

				} else if (PrintManager.getInstance().getPaper() == 1) {

					scaleGC.fillRectangle(0, 0, (int) PrintManager.getInstance().getLetterPixelHeightOnScreen(),
							(int) PrintManager.getInstance().getLetterPixelWidthOnScreen());
					_whiteCanvas.setSize((int) (PrintManager.getInstance().getLetterPixelHeightOnScreen() * _scaleValue),
							(int) (PrintManager.getInstance().getLetterPixelWidthOnScreen() * _scaleValue));
				}
			}
			// Example: at 1.5 the grey area becomes 1.5 times its base size, while at 0.5 the
			// fixed factors 0.65 for width and 0.63 for height are used instead.
			if (_scaleValue > 0.63) {
				_greyCanvas.setSize((int) (_greyCanvasWidth * _scaleValue), (int) (_greyCanvasHeight * _scaleValue));
			} else {
				_greyCanvas.setSize((int) (_greyCanvasWidth * 0.65), (int) (_greyCanvasHeight * 0.63));
			}

			// Requires _currentPage to have been set, by setFirstPage, setCurrentPage or a
			// navigation paint, before the first paint.
			PrintPreview.this.getCurrentPage().print(_scaleGC);
			// Moving focus here makes the zoom combo lose focus if it had it, which triggers
			// ComboFocusListener's validation.
			_scroller.setFocus();
		}
	}

	/**
	 * Draws the newly selected page after the user navigates between pages
	 */
	private class PreviewPaintListener implements PaintListener {

		/**
		 * Runs after CanvasPaintListener on the same paint. It loads page _currPage from the print
		 * book, sets its one-based page number and button state, fills the page interior and draws
		 * the new content. Its redraw then lets CanvasPaintListener paint the new page in full.
		 */
		public void paintControl(PaintEvent evt) {

			_pageGC = evt.gc;
			// The filled area starts at (100, 100) and is the page size minus 200 in width and
			// minus 200 + 32 in height, so for a portrait page W by H it is W - 200 by H - 232.
			int border = 200;
			int lineHeight = 16;
			int footerArea = 2 * lineHeight;
			int bookLength = PrintManager.getInstance().getPrintBook().getLength();

			// A one-page book forces index 0 and disables all four navigation buttons whatever was
			// clicked.
			if (bookLength == 1) {
				_currPage = 0;
				_downButton.setEnabled(false);
				_upButton.setEnabled(false);
				_homeButton.setEnabled(false);
				_endButton.setEnabled(false);
			}

			if (_isDownButton) {

				// Moving forward: next stays enabled until the last index, where it is disabled;
				// either way the page number is the index plus one.
				if (_currPage != bookLength - 1) {
					_currentPage = PrintManager.getInstance().getPrintBook().getPage(_currPage);
					_downButton.setEnabled(true);
					PrintablePage.setPageNumber(_currPage + 1);
				} else if (_currPage == bookLength - 1) {
					_downButton.setEnabled(false);
					_currentPage = PrintManager.getInstance().getPrintBook().getPage(bookLength - 1);
					PrintablePage.setPageNumber(_currPage + 1);
				}

				// Render the white area of the page
				int width = 0;
				int height = 0;
//				Depending on the paper and orientation selected, the size of the area to fill is computed.
				if (PrintManager.getInstance().getOrientation() == 1) {
					if (PrintManager.getInstance().getPaper() == 9) {
						width = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 8) {
						width = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 1) {
						width = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() - (border + footerArea);
					}
				} else if (PrintManager.getInstance().getOrientation() == 2) {
					if (PrintManager.getInstance().getPaper() == 9) {
						width = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 8) {
						width = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 1) {
						width = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() - (border + footerArea);
					}
				}
				// The raw event GC is used, so this fill is in unscaled pixels, unlike the content
				// drawn through _scaleGC.
				_pageGC.fillRectangle(100, 100, width, height);
				// Schedules another paint in which CanvasPaintListener draws the newly chosen
				// _currentPage.
				_whiteCanvas.redraw();
				_currentPage._content.print(_scaleGC);
			} else {
				// Moving back: previous is disabled at index 0 and enabled otherwise.
				if (_currPage > 0) {
					_currentPage = PrintManager.getInstance().getPrintBook().getPage(_currPage);
					PrintablePage.setPageNumber(_currPage + 1);
					_upButton.setEnabled(true);
				} else if (_currPage == 0) {
					_upButton.setEnabled(false);
					_currentPage = PrintManager.getInstance().getPrintBook().getPage(0);
					PrintablePage.setPageNumber(_currPage + 1);
				}

				// The width of the white area of the page
				int width = 0;
				int height = 0;
//				Depending on the paper and orientation selected, the size of the area to fill is computed.
				if (PrintManager.getInstance().getOrientation() == 1) {
					if (PrintManager.getInstance().getPaper() == 9) {
						width = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 8) {
						width = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 1) {
						width = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() - border;
						height = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() - (border + footerArea);
					}
				} else if (PrintManager.getInstance().getOrientation() == 2) {
					if (PrintManager.getInstance().getPaper() == 9) {
						width = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getA4PixelWidthOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 8) {
						width = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() - (border + footerArea);
					} else if (PrintManager.getInstance().getPaper() == 1) {
						width = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() - border;
						height = (int) PrintManager.getInstance().getLetterPixelWidthOnScreen() - (border + footerArea);
					}
				}

				_pageGC.fillRectangle(100, 100, width, height);
				_whiteCanvas.redraw();
				_currentPage._content.print(_scaleGC);
			}
			// Removing itself means later paints from zooming or scrolling go only through
			// CanvasPaintListener; SelListener adds it back on each navigation click.
			_whiteCanvas.removePaintListener(_paintListener);
		}
	}

	/**
	 * Sets the new page to be previewed
	 * @param currentPage Represents the content of a printable page
	 */
	public void setCurrentPage(PrintablePage currentPage) {
		// The redraw repaints through CanvasPaintListener; _currPage and the navigation buttons
		// are not changed.
		_currentPage = currentPage;
		_whiteCanvas.redraw();
	}

	/**
	 * Invalidates the current printage data (<i> removeAll() </i>) and sets up a new one.
	 */
	public static void repaintCanvas() {
		// Empties the print book and asks PrintManager to preview again with a fresh adapter of
		// the same class as its current _adapter. The checks run in this order: project part list,
		// Pssu, unit part list, and machine adapter as the fallback. The last two need a current
		// workspace.
		PrintManager.getInstance().getPrintBook().removeAll();

		ProjectPartListAdapter projPartsAdapter = new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject());
		// getClass().isInstance(x) is true when x is an instance of the current adapter's runtime
		// class.
		if (PrintManager.getInstance()._adapter.getClass().isInstance(projPartsAdapter)) {
			PrintManager.getInstance().preview(projPartsAdapter, true);
		} else if (PrintManager.getInstance()._adapter.getClass().isInstance(new PssuAdapter())) {
			PrintManager.getInstance().preview(new PssuAdapter(), true);
		} else {
			UnitPartListAdapter partsAdapter = new UnitPartListAdapter(WorkspaceController.getInstance()
					.getCurrentWorkspace().getUnit());
			if (PrintManager.getInstance()._adapter.getClass().isInstance(partsAdapter)) {
				PrintManager.getInstance().preview(partsAdapter, true);
			} else {
				PrintManager.getInstance().preview(
						new MachineAdapter(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()), true);
			}
		}
	}

	/**
	 * @return The current page number
	 */
	public static int getPreviewPageNumber() {
		// Converts the zero-based _currPage into a one-based page number.
		return _currPage + 1;
	}

	public void printFinished() {
		// The isDisposed guards let this run safely after the preview has been closed.
		if (_print != null && !_print.isDisposed()) {
			_print.setEnabled(true);
		}
		if (_pageSetup != null && !_pageSetup.isDisposed()) {
			_pageSetup.setEnabled(true);
		}
	}

	public void printPressed() {
		PilzPrintDialog dialog = new PilzPrintDialog(_shell);
		// The dialog returns null when cancelled, and then nothing is printed.
		PrinterData data = dialog.open();
		if (data != null) {
			// The Printer is handed to Printing and is not disposed in this method.
			Printer printer = new Printer(data);
			// Matching runs in a different order from repaintCanvas: Pssu, unit part list,
			// machine, and project part list as the fallback.
			if (PrintManager.getInstance()._adapter.getClass().isInstance(new PssuAdapter())) {
				new Printing(new PssuAdapter(), printer);
			} else {
				UnitPartListAdapter partsAdapter = new UnitPartListAdapter(WorkspaceController.getInstance()
						.getCurrentWorkspace().getUnit());
				if (PrintManager.getInstance()._adapter.getClass().isInstance(partsAdapter)) {
					new Printing(partsAdapter, printer);
				} else {
					MachineAdapter machineAdapter = new MachineAdapter(WorkspaceController.getInstance()
							.getCurrentWorkspace().getUnit());
					if (PrintManager.getInstance()._adapter.getClass().isInstance(machineAdapter)) {
						new Printing(machineAdapter, printer);
					} else {
						new Printing(new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject()), printer);
					}
				}
			}
		}
	}

	/**
	 * Perform validation on the scale combo
	 */
	private class ScaleKeyListener implements KeyListener {

		public void keyPressed(KeyEvent e) {
			// Any key other than Enter clears the flag, so a later focus loss will validate again.
			_isReturnPressed = false;
			if (e.keyCode == SWT.CR) {
				_isReturnPressed = true;
				setScaleValue();
			}
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	/**
	 * Update the view causing the canvas to be redrawn
	 */
	private class ComboFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {

		}

		/**
		 * Example: typing "150" and pressing Enter validates once; clicking away then sees the
		 * flag set, skips validation and clears it for next time.
		 */
		public void focusLost(FocusEvent e) {
			if (!_isReturnPressed) {
				setScaleValue();
			}
			_isReturnPressed = false;
		}
	}

	/**
	 * Responds to user actions on the toolbar
	 */
	private class SelListener implements SelectionListener {

		/**
		 * The event source is compared by identity with the stored widgets. Navigation branches
		 * update _currPage and the button states, set the direction flag, then attach
		 * PreviewPaintListener and redraw so the next paint loads the chosen page.
		 */
		public void widgetSelected(SelectionEvent evt) {

			// Close button clicked
			if (evt.getSource().equals(_close)) {
				// While a print job is running, the print book is left as is and PrintManager is
				// told the preview closed; otherwise the book is emptied.
				if (PrintManager.getInstance().isCurrentlyPrinting()) {
					PrintManager.getInstance().setPreviewClosedAndCurrentlyPrinting(true);
				} else {
					PrintManager.getInstance().getPrintBook().removeAll();
				}
				dispose();

			} else if (evt.getSource().equals(_downButton)) {

				_currPage++;
				_homeButton.setEnabled(true);
				// Example: in a three-page book, going from index 1 to 2 reaches 3 - 1, so last is
				// disabled, and PreviewPaintListener then disables next.
				if (_currPage == PrintManager.getInstance().getPrintBook().getLength() - 1) {
					_endButton.setEnabled(false);
				}
				_isDownButton = true;
				_upButton.setEnabled(true);
				_whiteCanvas.addPaintListener(_paintListener);
				_whiteCanvas.redraw();

			} else if (evt.getSource().equals(_endButton)) {
				_endButton.setEnabled(false);
				_homeButton.setEnabled(true);
				// Jumps to the last zero-based index; the forward direction makes the paint
				// disable next.
				_currPage = PrintManager.getInstance().getPrintBook().getLength() - 1;
				_isDownButton = true;
				_upButton.setEnabled(true);
				_whiteCanvas.addPaintListener(_paintListener);
				_whiteCanvas.redraw();

			} else if (evt.getSource().equals(_homeButton)) {
				_homeButton.setEnabled(false);
				_endButton.setEnabled(true);
				_currPage = 0;
				// The backward direction makes the paint disable previous at index 0.
				_isDownButton = false;
				_downButton.setEnabled(true);
				_whiteCanvas.addPaintListener(_paintListener);
				_whiteCanvas.redraw();

			} else if (evt.getSource().equals(_upButton)) {
				_currPage--;
				_endButton.setEnabled(true);
				// Reaching index 0 disables first here, and the paint then disables previous.
				if (_currPage == 0) {
					_homeButton.setEnabled(false);
				}
				_isDownButton = false;
				_downButton.setEnabled(true);
				_whiteCanvas.addPaintListener(_paintListener);
				_whiteCanvas.redraw();

			} else if (evt.getSource().equals(_scaleCombo)) {
				// Selecting an entry from the list applies its zoom immediately.
				setScaleValue();
			}
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
}
