package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * The error stack window of the connected PSS: a table of its error stack in an internal window of
 * the main frame's desktop, read again from the PSS every second until it is paused or hidden.
 */
public class ErrorStack {

    /** Cleared when an error went to the output view instead; the window is then not shown. */
    public static boolean _errorStackCanBeShown = true;

    private static final int COLUMNS = 9;

    private static final int REFRESH_MILLIS = 1000;

    private static ErrorStack _soleInstance;

    private ErrorStackModel _model;

    private JInternalFrame _frame;

    private final Timer _refresh = new Timer(REFRESH_MILLIS, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (_model != null) {
                _model.update();
            }
        }
    });

    public static ErrorStack get() {
        if (_soleInstance == null) {
            _soleInstance = new ErrorStack();
        }
        return _soleInstance;
    }

    /** The rows (IErrorStackRow) of the error stack as last read. */
    public List getErrorStack() {
        if (_model == null) {
            _model = new ErrorStackModel(COLUMNS);
            _model.update();
        }
        return _model.getErrorStackList();
    }

    /** Opens the window and starts reading the error stack. */
    public void showErrorStack() {
        if (!_errorStackCanBeShown) {
            _errorStackCanBeShown = true;
            return;
        }
        if (_frame == null) {
            _model = new ErrorStackModel(COLUMNS);
            _frame = new JInternalFrame(ResUtils.getResString("ERROR_STACK_TITLE"), true, false, true, true);
            _frame.getContentPane().add(new JScrollPane(new ErrorStackTable(_model)));
            _frame.setSize(PGMainFrame.getDesktop().getWidth(), Math.max(200, PGMainFrame.getDesktop().getHeight() / 3));
            PGMainFrame.getDesktop().add(_frame);
        }
        _model.update();
        _frame.setVisible(true);
        _refresh.start();
    }

    /** Closes the window. */
    public void hideErrorStack() {
        _refresh.stop();
        if (_frame != null) {
            _frame.dispose();
            _frame = null;
        }
    }

    /** Stops reading the error stack, or starts again when it was paused. */
    public void pause() {
        if (_refresh.isRunning()) {
            _refresh.stop();
        } else if (_frame != null) {
            _refresh.start();
        }
    }
}
