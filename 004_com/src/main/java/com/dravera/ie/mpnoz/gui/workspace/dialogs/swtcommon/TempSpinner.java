/*
 * A numeric spin field built from a text box limited to four characters and two stacked arrow
 * buttons, with values supplied by a spinner model. The arrow buttons and arrow keys ask the model
 * for the next or previous value and pass it to setSelection, which writes the text; getSelection
 * parses the text back. Typed edits are checked in verify before they take effect. Values below -1
 * are shown as the localized TEMP_MODULE_ID string, which getSelection maps back to the model's
 * temp module ID.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class TempSpinner
        extends Composite {

    private static final Logger logger = LoggerFactory.getLogger(TempSpinner.class);

    static final int BUTTON_WIDTH = 16;

    private Text _text;
    private Button _up;
    private Button _down;
    private IDiagnosticIDSpinnerModel _model;
    private boolean _textEditable = true;

    /**
     * extendedModel only changes the last argument given to ModuleTempSpinnerModel, 3 instead of
     * 2; both models start from -1.
     */
    public TempSpinner(final Composite parent, final int style, final boolean extendedModel) {

        super(parent, style);

        _text = new Text(this, style | SWT.SINGLE | SWT.BORDER);
        _text.setTextLimit(4);

        _up = new Button(this, style | SWT.ARROW | SWT.UP);
        _down = new Button(this, style | SWT.ARROW | SWT.DOWN);
        if (extendedModel) {
            _model = new ModuleTempSpinnerModel(-1, this, 3);
        } else {
            _model = new ModuleTempSpinnerModel(-1, this, 2);
        }
        _text.addListener(SWT.Verify, new Listener() {

            @Override
            public void handleEvent(final Event event) {

                verify(event);
            }

        });
        _text.addKeyListener(new TempSpinner$UpDownKeyListener(this));

        _up.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(final Event event) {

                up();
            }

        });

        _down.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(final Event event) {

                down();
            }

        });

        addListener(SWT.Resize, new Listener() {

            @Override
            public void handleEvent(final Event event) {

                resize();
            }

        });
        _text.setFont(getFont());
    }

    /**
     * The model always takes the value, but the text changes only for values below -1, where it
     * shows the TEMP_MODULE_ID string; any other value leaves the field as it was.
     */
    public void setInitialValue(final int value) {

        _model.setInitialValue(value);
        if (value < -1) {
            String temp = MPNOZResourceManager.
                    instance().
                    getResourceString("TEMP_MODULE_ID");

            _text.setText(temp);
        }
    }

    public ITempSpinnerModel getModel() {

        return _model;
    }

    public void setModel(IDiagnosticIDSpinnerModel model) {

        _model = model;
        setSelection(model.getInitialValue());
    }

    final void verify(final Event event) {

        if (!_textEditable) {
            return;
        }
        try {
            String t = getText().getText();
            // Builds the text as it would read after the edit by putting the new text over the
            // start..end range, e.g. "12" with "3" inserted at 2..2 gives "123".
            String s =
                    t.substring(0, event.start) + event.text +
                            t.substring(event.end);
            int value = Integer.parseInt(s);
            int valid = _model.verifyValue(value);
            // The result of verifyValue acts as an upper bound: a larger value is refused, and 0
            // is also refused when that bound is 1.
            if (value > valid || ((value == 0) && (valid == 1))) {
                event.doit = false;
            }
        } catch (NumberFormatException e) {
            // stacktrace in SLF4J syntax
            Marker exceptionStacktraceMarker = MarkerFactory.getMarker("EXCEPTION_STACKTRACE");
            logger.warn(exceptionStacktraceMarker, e.getMessage(), e);
            // Text that is empty or not numeric cannot be parsed, so deleting every digit or
            // typing a letter is refused.
            event.doit = false;
        }
    }

    protected void up() {

        int next = _model.getNextValue();
        setSelection(next);
    }

    protected void down() {

        int prev = _model.getPreviousValue();
        setSelection(prev);
    }

    public void setFont(Font font) {

        super.setFont(font);
        _text.setFont(font);
    }

    public void setSelection(final int selection) {
        if (selection < -1) {
            setTempValue();
        } else {
            // The empty checks must come first, because getSelection parses the text and would
            // throw on an empty field; otherwise the text is rewritten only when it differs from
            // the requested value.
            if ((_text.getText() == null) ||
                (_text.getText().length() == 0) ||
                (getSelection() != selection)) {
                _text.setText(String.valueOf(selection));
            }
        }
    }

    public int getSelection() {

        String txt = _text.getText();

        String temp = MPNOZResourceManager.
                instance().
                getResourceString("TEMP_MODULE_ID");
        // Any text other than TEMP_MODULE_ID is parsed, and non-numeric text throws
        // NumberFormatException.
        if ((txt != null) && (txt.equals(temp))) {
            return _model.getTempModuleID();
        } else {
            return Integer.parseInt(txt);
        }
    }

    final void resize() {

        Point size = computeSize(SWT.DEFAULT, SWT.DEFAULT);

        // Lays the children out from the preferred size rather than the actual bounds: the text
        // gets everything but the 16-pixel button column, and each button gets half the height,
        // e.g. height 21 gives buttons 10 high at y 0 and y 11.
        int textRight = size.x - BUTTON_WIDTH;
        int buttonHeight = size.y / 2;

        _text.setBounds(0, 0, textRight, size.y);
        _up.setBounds(textRight, 0, BUTTON_WIDTH, buttonHeight);
        _down.setBounds(textRight, size.y - buttonHeight, BUTTON_WIDTH, buttonHeight);
    }

    public void setEnabled(boolean _enabled) {

        _text.setEnabled(_enabled);
        _down.setEnabled(_enabled);
        _up.setEnabled(_enabled);
        super.setEnabled(_enabled);
    }

    public Point computeSize(final int wHint, final int hHint, boolean changed) {

        // Measures four nines to match the four-character limit, so the field is wide enough for
        // any allowed input; the GC holds a native resource and is disposed straight after.
        GC gc = new GC(_text);
        // the text widget is limited to 4 digit, so take a simple string containing 4 digits to
        // calculate the current size
        String lengthProbe = "9999";
        Point textSize = gc.textExtent(String.valueOf(lengthProbe));
        gc.dispose();

        Point textWidgetSize = _text.computeSize(textSize.x, textSize.y);
        int width = textWidgetSize.x + TempSpinner.BUTTON_WIDTH;
        int height = textWidgetSize.y;
        if (wHint != SWT.DEFAULT) {
            width = wHint;
        }
        if (hHint != SWT.DEFAULT) {
            height = hHint;
        }
        return new Point(width, height);
    }

    public Text getText() {

        return _text;
    }

    public void setTempValue() {

        String temp = MPNOZResourceManager.instance().getResourceString("TEMP_MODULE_ID");
        if (temp != null) {
            _text.setText(temp);
        }
    }

    /**
     * verify also reads this flag and skips every check while editing is off.
     */
    public void setTextEditable(boolean flag) {

        this._textEditable = flag;
        getText().setEditable(flag);
    }

    public void selectAll() {

        this._text.selectAll();
    }
}
