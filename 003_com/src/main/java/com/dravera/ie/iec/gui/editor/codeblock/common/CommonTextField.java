package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.KeyStroke;

/**
 * Base text field that draws a red placeholder when empty and gray dots in display mode. The
 * alignment offsets are in pixels for the current font.
 */
public class CommonTextField extends PGTextArea {
	/**
	 * Placeholder text. The width offsets and attTxt are built from it in the constructor and in
	 * initLocalFont.
	 */
	private String txt = "??????";

	AttributedString attTxt;

	FontMetrics mets;

	int cenalf;

	int leftalf = 4;

	int rightalf;

	/** Font for displayed texts */
	Font _font;

	String txt2 = ". . . .";

	AttributedString attTxt2;

	int cenalf2;

	int leftalf2 = 4;

	int rightalf2;

	/** the current scale of display */
	private double _currentScale = 1.0;

	public CommonTextField(IPGContainer composite, PGDocument doc) {
		super(composite, doc);
		Color selCol = PGApplicationDefaults.getSoleInstance()
				.getTextSelectionColor();
		attTxt = new AttributedString(txt);
		attTxt.addAttribute(TextAttribute.FOREGROUND, Color.white, 0, txt
				.length());
		attTxt.addAttribute(TextAttribute.BACKGROUND, selCol, 0, txt.length());
		attTxt2 = new AttributedString(txt2);
		attTxt2.addAttribute(TextAttribute.FOREGROUND, Color.white, 0, txt2
				.length());
		attTxt2.addAttribute(TextAttribute.BACKGROUND, selCol, 0, txt2.length());

		addFocusChangeListener(new fcListener());

		initLocalFont();
	}

	/**
	 * Initializes local font for displaying and editing fields texts.
	 * 
	 */
	void initLocalFont() {

		// Widths are measured with the code font at its current size, so they must be remeasured
		// after any scale or font change. Otherwise the centered and right-aligned placeholders
		// drift.
		_font = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
		mets = _field.getFontMetrics(_font);

		cenalf = mets.stringWidth(txt) / 2;
		rightalf = mets.stringWidth(txt);

		cenalf2 = mets.stringWidth(txt2) / 2;
		rightalf2 = mets.stringWidth(txt2);

		attTxt.addAttribute(TextAttribute.FONT, _font);
		attTxt2.addAttribute(TextAttribute.FONT, _font);
	}

	protected void setQuestionMarks(String q) {
		// The plain text, attTxt, used for selected drawing, and the width offsets all follow
		// the new string.
		txt = q;
		attTxt = new AttributedString(txt);
		attTxt.addAttribute(TextAttribute.FOREGROUND, Color.white, 0, txt
				.length());
		attTxt.addAttribute(TextAttribute.BACKGROUND, PGApplicationDefaults
				.getSoleInstance().getTextSelectionColor(), 0, txt.length());
		initLocalFont();
	}

	protected void paintQuestionMarks(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Antialiasing, color and font are saved and then restored at the end. Paint code that
		// runs after this one sees unchanged Graphics state.
		RenderingHints rh = g2d.getRenderingHints();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);

		Color currCol = g.getColor();
		g.setColor(Color.RED);
		int x = 0;

		Font currFont = g.getFont();
		g.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());

		// 0 = left, 1 = center, 2 = right
		switch (getDisplayAlignment()) {
		case 0:
			x = leftalf;
			break;
		case 1:
			x = getWidth() / 2 - cenalf;
			break;
		case 2:
			x = getWidth() - rightalf;
			break;
		default:
			x = leftalf;
			break;
		}
		// Baseline at the font height minus the descent, plus 1 pixel. The dots below use minus 1
		// instead, which places them 2 pixels higher.
		drawQuestionString(g, x, mets.getHeight() - mets.getDescent() + 1);

		g.setColor(currCol);
		g.setFont(currFont);
		g2d.setRenderingHints(rh);
	}


	/**
	 * Draws the question mark string at given coordinates.
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 */
	protected void drawQuestionString(Graphics g, int x, int y) {

		drawQuestionString(g, x, y, false);
	}

	/**
	 * Draws the question mark string at given coordinates.
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 * @param isSelected
	 *            Depends if text field content is selected right now.
	 */
	protected void drawQuestionString(Graphics g, int x, int y,
			boolean isSelected) {

		if (!isSelected)
			g.drawString(txt, x, y);
		else {
			// The selected placeholder is drawn from attTxt, with white text on the selection
			// color, in the current code font.
			attTxt.addAttribute(TextAttribute.FONT,
					PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
			attTxt2.addAttribute(TextAttribute.FONT,
					PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
			g.drawString(attTxt.getIterator(), x, y);
		}

		if (isPaintFocusRectangle()) {
			int rectHeight = y + 2;
			// The focus box starts 1 pixel left of the text and is 2 pixels taller than the
			// baseline.
			paintFocusRectangle(g, x - 1, 0, mets.stringWidth(txt), rectHeight);
		}
	}

	/**
	 * Paints the "..." in gray color in display mode
	 */
	protected void paintDots(Graphics g) {
		Color currCol = g.getColor();
		Font currFont = g.getFont();
		g.setFont(_font);
		g.setColor(Color.GRAY);
		int x = 0;
		// 0 = left, 1 = center, 2 = right
		switch (getDisplayAlignment()) {
		case 0:
			x = leftalf2;
			break;
		case 1:
			x = getWidth() / 2 - cenalf2;
			break;
		case 2:
			x = getWidth() - rightalf2;
			break;
		default:
			x = leftalf2;
			break;
		}
		drawDotString(g, x, mets.getHeight() - mets.getDescent() - 1);

		g.setColor(currCol);
		g.setFont(currFont);
	}

	/**
	 * Draws "....." dots at given coordinates.
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 */
	protected void drawDotString(Graphics g, int x, int y) {

		drawDotString(g, x, y, false);
	}

	/**
	 * Draws "....." dots at given coordinates.
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 * @param isSelected
	 *            Depends if text field content is selected right now.
	 */
	protected void drawDotString(Graphics g, int x, int y, boolean isSelected) {

		if (!isSelected)
			g.drawString(txt2, x, y);
		else
			g.drawString(attTxt2.getIterator(), x, y);
	}

	protected void updateInputMap() {
		// Binding these keys to an empty action name stops the field's own key actions from acting
		// on them. This leaves Tab, Enter and Escape to the document's key handling.
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "");
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"");
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"");
	}

	public CommonTextField getThis() {
		return this;
	}

	/**
	 * Scales the field according to the scaling factor.
	 */
	public void scaleComponent(double newScale) {
		// Scaling is relative to the last scale. For example, going from 1.0 to 1.5 turns a height
		// of 20 into 30, and a later change back to 1.0 gives 30 × (1.0/1.5) = 20.
		double scaleFactor = newScale / _currentScale;
		_currentScale = newScale;
		this.setHeight((int) (getHeight() * scaleFactor));
		super.scaleComponent(newScale);
		// The fonts are measured again after super.scaleComponent so that the widths match the new
		// size.
		initLocalFont();
	}

	private class fcListener implements FocusChangeListener {
		public void FocusChanged(FocusChangedEvent fce) {
			// A focused field enables pasting. Nothing in this class ever disables it again.
			if (fce.getFocusGainedComponent() == getThis()) {
				IBooleanSubject pattleValue = PilzStateManager
						.getSoleInstance().getState("PASTE_ENABLED");
				if (!pattleValue.getState()) {
					pattleValue.setState(true);
				}
			}
		}
	}
}
