/*
 * Shows a trimmed log string in a read-only, wrapping text box inside a scrollable title-area
 * dialog, and offers a button that prints the same text. createDialogArea builds the scroll
 * container and hands the text widget to createLogTextArea, while createContents sets the shell
 * text, heading and message once the base class has built the controls. The print listener asks
 * for a printer, then walks the text character by character, collecting words that flushWord draws
 * at the current position and startNewLine moves down by one line. When rows run out, startNewLine
 * ends the page and starts another. The listener's fields hold the position and page state of one
 * print run.
 */
package com.dravera.ie.pascal.project.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A GenericTextLogViewer allows to view a log text in a dialog and to print this text.
 */
public class GenericTextLogViewer extends TitleAreaDialog {

	final String logText;
	final String title;
	final String dialogTitle;

	public GenericTextLogViewer(final Shell shell, final String dialogTitle, final String title, final String text) {
		super(shell);
		this.dialogTitle = dialogTitle;
		this.title = title;
		// The text must not be null; trimming drops leading and trailing whitespace, so neither
		// the widget nor the printout begins or ends with blank lines.
		this.logText = text.trim();
	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		/* Separator above the content */
		new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		final Composite contentComposite = new Composite(scrolledComposite, SWT.NONE);
		contentComposite.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());

		final GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Same height as the text widget's own hint, so the content area and the text box line up.
		gridData.heightHint = 500;
		contentComposite.setLayoutData(gridData);
		contentComposite.setFont(parent.getFont());

		this.createLogTextArea(contentComposite);

		// The content must have a size before it is set as content, and the minimum size lets
		// scrollbars appear once the dialog is smaller than the content.
		contentComposite.setSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite.setContent(contentComposite);
		scrolledComposite.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite.setExpandHorizontal(true);

		return scrolledComposite;
	}

	protected void createLogTextArea(final Composite parent) {

		final Composite textComposite = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(textComposite);
		GridLayoutFactory.fillDefaults().applyTo(textComposite);

		final Text textWidget = new Text(textComposite, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
		textWidget.setText(this.logText);

		final GridData gridData = new GridData();
		// A fixed width hint makes long lines wrap at 650 pixels instead of widening the dialog to
		// the longest line.
		gridData.widthHint = 650;
		gridData.heightHint = 500;
		textWidget.setLayoutData(gridData);
	}

	@Override
	protected Control createContents(final Composite parent) {
		final Control contents = super.createContents(parent);
		// With a null dialog title the shell keeps its default text.
		if (this.dialogTitle != null) {
			this.getShell().setText(this.dialogTitle);
		}
		// Title and message can only be set after super.createContents, because the title area
		// controls are created there.
		this.setTitle(this.title);
		this.setMessage(PilzTitleAreaDialog.DESC_OK_TO_FINISH);
		return contents;
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {

		final Button printButton = this.createButton(parent, IDialogConstants.CLIENT_ID, ProjectMessages.GenericTextLogViewer_Print_Log, false);
		printButton.addSelectionListener(new SelectionListener() {

			// Pixel position where the next word is drawn; column and row are reset at the start
			// of each print run.
			int column, row;

			private int pageLeft, pageRight, pageTop, pageBottom;

			private int lineHeight;

			private Printer printer;

			private GC printerGC;

			private StringBuffer lineBuffer;

			private int charIndex, textLength;

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// do nothing!
			}

			@Override
			public void widgetSelected(final SelectionEvent selectionevent) {

				final PrintDialog dialog = new PrintDialog(GenericTextLogViewer.this.getParentShell(), SWT.NONE);
				final PrinterData printerData = dialog.open();

				// A null result means the user cancelled the print dialog, so nothing is printed.
				if (printerData == null) {
					return;
				}

				printer = new Printer(printerData);

				if (printer.startJob(MessageFormat.format(ProjectMessages.GenericTextLogViewer_Printing_Log, GenericTextLogViewer.this.title))) {

					final String text = GenericTextLogViewer.this.logText;

					Rectangle clientArea = printer.getClientArea();
					Rectangle trim = printer.computeTrim(0, 0, 0, 0);
					Point dpi = printer.getDPI();

					// Margins are one inch (dpi pixels) from each paper edge, corrected by the
					// trim. With dpi.x 600, trim.x -100, trim.width 200 and a client width of
					// 4800, pageLeft is 500 and pageRight is 4800-600-100+200 = 4300.
					pageLeft = dpi.x + trim.x;
					pageRight = clientArea.width - dpi.x + trim.x + trim.width;
					pageTop = dpi.y + trim.y;
					pageBottom = clientArea.height - dpi.y + trim.y + trim.height;
					printerGC = new GC(printer);

					int spacesInTab = 4;
					StringBuffer spaceBuffer = new StringBuffer(spacesInTab);
					for (int index = 0; index < spacesInTab; index++) {
						spaceBuffer.append(' ');
					}
					final String spaces = spaceBuffer.toString();
					// A tab moves the column by the width of four spaces rather than to the next
					// tab stop.
					int spaceWidth = printerGC.stringExtent(spaces).x;

					lineHeight = printerGC.getFontMetrics().getHeight();
					printer.startPage();
					lineBuffer = new StringBuffer();
					column = pageLeft; // current position for printing
					row = pageTop;

					charIndex = 0; // current position in the text
					textLength = text.length();

					while (charIndex < textLength) {
						char c = text.charAt(charIndex);
						charIndex++;

						switch (c) {
						case 0: // null
							// ignore null characters
							break;

						case '\r': // CR
							// if next char is '\n', skip it; in any case start a new line.
							if (charIndex < textLength && text.charAt(charIndex) == '\n') {
								charIndex++;
							}
							// fall through
						case '\n':
							flushWord();
							startNewLine();
							break;

						case '\t':
							// treat tab like word separator
							flushWord();
							// The tab only moves the column; if this passes pageRight, the next
							// word's flushWord starts a new line.
							column += spaceWidth;
							break;

						default:
							// Whitespace is kept in the word, so a word runs up to and including
							// its separator, and the space counts toward its width.
							lineBuffer.append(c);
							if (Character.isWhitespace(c)) {
								flushWord();
								break;
							}
							break;
						}
					}

					// Draws the last word when the text does not end in whitespace.
					flushWord();

					// If the last row left no room, startNewLine has already ended the page
					// without starting a new one, so it must not be ended again here.
					if (row + lineHeight <= pageBottom) {
						printer.endPage();
					}

					printerGC.dispose();

					printer.endJob();

				} else {
					PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(), ProjectMessages.GenericTextLogViewer_Error_Printing_Log_Title,
							MessageFormat.format(ProjectMessages.GenericTextLogViewer_Error_Printing_Log, GenericTextLogViewer.this.title));
				}
				// The printer is disposed whether or not the job could be started.
				printer.dispose();
			}

			void flushWord() {
				if (lineBuffer.length() > 0) {
					String word = lineBuffer.toString();
					int width = printerGC.stringExtent(word).x;

					// A word that would pass the right margin moves to the next line first.
					if (column + width > pageRight) {
						startNewLine();
					}

					printerGC.drawString(word, column, row, false);
					column += width;

					// A fresh, empty buffer lets startNewLine tell from its length whether a word
					// is still pending.
					lineBuffer = new StringBuffer();
				}
			}

			void startNewLine() {
				column = pageLeft;
				row += lineHeight;
				// Checks whether one more line still fits below the new row; if not, the page is
				// ended.
				if (row + lineHeight > pageBottom) {
					printer.endPage();
					// A new page starts only if text remains after the current char or a word is
					// still to be drawn, so no blank trailing page is started.
					if (charIndex < textLength || lineBuffer.length() > 0) {
						row = pageTop;
						printer.startPage();
					}
				}
			};

		});

		final Button closeButton = this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		closeButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// do nothing!
			}

			@Override
			public void widgetSelected(final SelectionEvent selectionevent) {
				// The OK button closes the dialog directly through close().
				GenericTextLogViewer.this.close();
			}
		});
	}
}
