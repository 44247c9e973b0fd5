package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The job of this class is to build up the details for all available errors and
 * provide those details to the View or Model to display. If the error stack
 * data cannot be read, an error dialog is shown.
 */
class ErrorContentProvider implements IStructuredContentProvider {
    /**
     * Kept from the last successful load when a later load fails; only _lines is reset to null
     * then.
     */
    private ErrorLineData[] _data;
    private ErrorStackLine[] _lines;
    private static final Logger _logger = LoggerFactory.getLogger(ErrorContentProvider.class);
    private boolean _lineDataReceived = false;

    public boolean getIsLineDataReceived() {
        // Logs a warning on every call while the last load failed, so callers should not poll this
        // in a loop.
        if (!_lineDataReceived) {
            _logger.warn("error trying refresh with failed error stack job");
        }
        return this._lineDataReceived;
    }

    /**
     * Standard constructor, reads the error stack data.
     */
    public ErrorContentProvider() {
        // Loads synchronously on the constructing thread.
        getData();
    }

    /**
     * Reloads the error stack data while showing a busy indicator.
     *
     */
    public void refresh() {
        // A null display makes SWT use the current display. Off the UI thread the load still runs,
        // just without the busy cursor.
        BusyIndicator.showWhile(null, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    /**
     * Gets the array of error stack data
     *
     * @return array of error stack data
     */
    public ErrorStackLine[] getLines() {
        return _lines;
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return _data;
    }

    /**
     * Gets the array of error stack line data
     *
     * @return array of error stack line data
     */
    public ErrorLineData[] getLineData() {
        return _data;
    }

    @Override
    public void dispose() {
        // nothing to dispose off
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    /**
     * Get the contents of the data.
     *
     * @return data for the Table viewer
     */
    public Object getContent() {
        return _data;
    }

    /**
     * Populates the data for the Table viewer.
     */
    @SuppressWarnings("synthetic-access")
    final void getData() {
        // Get the error stack data. If there is none, show an error dialog.
        _lines = ErrorStackUtils.getErrorStackData();

        if (_lines == null) {
        	// Display.getCurrent() is non-null only on the UI thread. Off that thread no dialog is
        	// shown and only the flag records the failure.
        	if (Display.getCurrent() != null) {
	            // Posted asynchronously so the dialog opens after the current load, including one
	            // run from the constructor, has returned.
	            Display.getCurrent().asyncExec(new Runnable() {
	                @Override
	                public void run() {
	                	AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("ERRORSTACK_JOB_FAILED"));
	                }
	            });
        	}
            _lineDataReceived = false;
            return;

        }
        // The error stack data was received.
        _lineDataReceived = true;
        // An empty error stack gives zero rows with the flag set to true, which is distinct from a
        // failed read.
        this._data = new ErrorLineData[_lines.length];
        // Build the array that will be viewed in the table.
        for (int i = 0; i < _lines.length; ++i) {
            this._data[i] = new ErrorLineData(_lines[i]);
        }
    }

}
