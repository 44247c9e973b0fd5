/*
 * Builds the scrollable palette by reading the custom palette XML, or the default document when
 * none exists, and creating one PaletteCanvas per palette element on a single white content canvas
 * inside the given ScrolledComposite. The widest item width sets the content width, and
 * updateScroll then sizes the content and resets the scroll origin. getPalettes must run first,
 * since every other method uses the ScrolledComposite it stores.
 */
package com.dravera.ie.common.palette;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class PaletteBuilder {

	private final int DEFAULT_PAGE_SCROLL_INCREMENT = 50;

	private final int DEFAULT_SCROLL_INCREMENT = 25;

	private ScrolledComposite _scrolledComp = null;

	private PaletteCanvas[] _comps = null;

	public PaletteCanvas[] getPalettes(ScrolledComposite scrolledComp) {
		this._scrolledComp = scrolledComp;

		Document xmlDoc;
		boolean isDeviceProgram = false;
		xmlDoc = PaletteReader.createCustomDocument();

		if (xmlDoc == null) {
			xmlDoc = PaletteReader.createDefaultDocument();
		}

		Canvas paletteCanvas = new Canvas(_scrolledComp, SWT.DOUBLE_BUFFERED
				| SWT.NO_REDRAW_RESIZE);
		paletteCanvas.setBackground(ColorFactory.WHITE());
		paletteCanvas.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		NodeList nodeList = null;

		if (isDeviceProgram) {
			nodeList = xmlDoc.getElementsByTagName("deviceprogrampalette");

		} else {
			nodeList = xmlDoc.getElementsByTagName("palette");
		}

		int width = 0;
		_comps = new PaletteCanvas[nodeList.getLength()];

		for (int i = 0; i < _comps.length; i++) {
			_comps[i] = new PaletteCanvas(this, paletteCanvas, 0, nodeList
					.item(i));
			// Names are numbered from 1, so the first section is tagged
			// GWT_paletteScrolledCompContent1.
			_comps[i].setData("name", "GWT_paletteScrolledCompContent"
					+ (i + 1));
			// The static maximum is read after each section is built, and the largest value is
			// kept as the content width.
			int curW = PaletteCanvas.getMaxItemWidth();
			if (width < curW) {
				width = curW;
			}
		}

		paletteCanvas.setSize(paletteCanvas.computeSize(width, SWT.DEFAULT));
		_scrolledComp.setContent(paletteCanvas);
		_scrolledComp.setData("name", "GWT_paletteScrolledComp");

		updateScroll(width, 0);
		return _comps;
	}

	public int getLastScrollPosition() {
		return _scrolledComp.getOrigin().y;
	}

	/**
	 * Height is the sum of each child's preferred height at the given width. For example, sections
	 * of 120 and 80 pixels give a content height and minimum scroll height of 200. Returns without
	 * change when no content is set yet.
	 */
	public void updateScroll(int width, int previousScrollPosition) {

		Composite canvas = (Composite) _scrolledComp.getContent();
		if (canvas == null) {
			return;
		}

		int newHeight = 0;
		for (Control item : canvas.getChildren()) {
			newHeight += item.computeSize(width, SWT.DEFAULT).y;
		}
		canvas.setSize(width, newHeight);
		canvas.pack();

		_scrolledComp.setContent(canvas);
		_scrolledComp.setMinHeight(newHeight);
		resetScrollPosition(previousScrollPosition);

	}

	/**
	 * Resets the scroll position of the palette.
	 * 
	 */
	public void resetScrollPosition(int position) {
		// The vertical bar may be absent, so increments are only set when it exists; the
		// horizontal origin is kept as it is.
		ScrollBar bar = _scrolledComp.getVerticalBar();
		if (bar != null) {
			bar.setPageIncrement(DEFAULT_PAGE_SCROLL_INCREMENT);
			bar.setIncrement(DEFAULT_SCROLL_INCREMENT);
		}

		_scrolledComp.setOrigin(_scrolledComp.getOrigin().x, position);
		_scrolledComp.layout();
	}

}
