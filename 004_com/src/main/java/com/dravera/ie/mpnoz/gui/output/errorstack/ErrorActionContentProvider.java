package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The job of this class is to build up the details for all remedies for a
 * selected item, and to provide those details to the View or Model to display.
 */
public class ErrorActionContentProvider implements IStructuredContentProvider {
    /**
     * Stays null when no error is selected or the error has no remedy list. getContent then
     * returns null, which the dialog checks.
     */
    private ErrorActionLineData[] _data;
    private ErrorStackLine _selectedError;

    /**
     * Assigned before getSelectedRemedy because that method reads it.
     */
    private final int _selectedErrorIndex;
    private List<ActionRecordInfo> _errorActions;

    // Constructor to get the selected error from the table.

    public ErrorActionContentProvider(int index, ErrorStackLine[] selectedErrorStackLine) {
        _selectedErrorIndex = index;
        getSelectedRemedy(selectedErrorStackLine);
    }

    @Override
    public Object[] getElements(Object inputElement) {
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
     * Get the contents of the data field.
     *
     * @return data field
     */
    public Object getContent() {
        return _data;
    }

    /**
     * Populates the data field for the Table viewer from a specific selected
     * error.
     */
    private void getSelectedRemedy(ErrorStackLine[] selectedErrorStackLine) {
        //check if the user has selected an error.
        if (_selectedErrorIndex >= 0) {
            // Get the available actions for that error from the display.
            _selectedError = selectedErrorStackLine[_selectedErrorIndex];
            // A null remedy list leaves _data null; an empty list gives a zero-length array.
            _errorActions = _selectedError.getRemedyMessages();
            if (_errorActions != null) {
                // Build the array that will be viewed in the dialog.
                _data = new ErrorActionLineData[_errorActions.size()];

                for (int i = 0; i < _errorActions.size(); ++i) {
                    // The zero-based index i is shown one-based by ErrorActionLineData, so the
                    // first remedy reads "1".
                    _data[i] = new ErrorActionLineData(_errorActions.get(i), i);
                }
            }
        }
    }

    /**
     * Gets the class code number for use in other classes.
     * @return the class code for the selected error
     */
    public String getClassCode() {
        // Takes the codes from the first remedy, so this needs at least one remedy. A null or
        // empty _data throws.
        return _data[0].getClassCode();
    }

    /**
     * Gets the error code number for use in other classes.
     * @return the error code number for the selected error
     */
    public String getErrorNumber() {
        return _data[0].getErrorNumber();
    }
}
