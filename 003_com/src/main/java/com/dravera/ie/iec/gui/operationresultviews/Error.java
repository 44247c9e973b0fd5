package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.editor.HighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.io.Serializable;

/**
 * Class which represents an error message from
 * the linker.  This holds the data and a severity flag and maybe
 * a Codeblock Error object associated with this error.
 */
class Error
    implements Serializable, Cloneable
{
    private String _errorText = null;
    private CodeBlockError _cbError = null;
    private long _severity;
	private boolean _isDiagError = false;

    /**
     * Construct an error message line from the given codeblock error
     * object and supplied severity
     *
     * @param cbError com.dravera.ie.iec.gui.middletiermodel.CodeBlockError
     */
    public Error(CodeBlockError cbError, long severity)
    {
        _cbError = cbError;
        _severity = severity;
    }

    public Error(String text, long severity)
    {
        _errorText = text;
        _severity = severity;
    }

    /**
     * returns the error text used primarily to display this error.
     *
     * @return java.lang.String
     */
    public String getErrorText()
    {
        // When a code block error is present, its localized text is shown in place of the stored
        // string.
        return ((_cbError != null) ? 
                    _cbError.getLocalizedText() : _errorText);
    }
    
    /**
     * @return java.lang.String
     */
    public String toString()
    {
        return getErrorText();
    }

    /**
     * get the severity of the message.
     *
     * @return long
     */
    public long getSeverity()
    {
        return _severity;
    }

	public void setAsDiagnosticError(boolean val)
	{
		_isDiagError = val;
	}

	public boolean isDiagError()
	{
		return _isDiagError;
	}

    /**
     * if this error has a codeblock object, then open the line for
     * that err object.
     */
    public void selectError()
    {
			// Highlighting is skipped when there is no code block error or when the application is
			// online.
			if (_cbError != null && !AppOperationMode.online.getState())
			{
				int lineOfError = 0;
				   lineOfError = (int)_cbError.getLineNum();

				Color background = PGApplicationDefaults.getSoleInstance().getCodeHighlightForLinker();

				HighlightParam param = null;
				short blockID = _cbError.getBlockID();
				// Block ID -255 is highlighted with an empty tab title and mode 6. Every other
				// block uses its generated code block title and mode 1.
				if (blockID == -255)
				{
					param = new HighlightParam(lineOfError, background, blockID,"", 6, false);
				}
				else
				{
					String codeTabTitle = PGFrameFactory.getSoleInstance().createCodeBlockTitle(_cbError.getBlockID());
					param = new HighlightParam(lineOfError, background, blockID, codeTabTitle, 1, false);
				}
				PGFrameFactory.getSoleInstance().highlight(param);
			}
    }

    /**
     * perform a shallow copy of the errror line.
     *
     * @return java.lang.Object
     * @throws java.lang.CloneNotSupportedException
     */
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        // The clone is shallow, so it shares the CodeBlockError with the original.
        return super.clone();
    }

    /**
     * used in the removal of Error objects.  Compares text and severity.
     *
     * @param obj java.lang.Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
    	if (obj == null)
    		return false;
    		
		if (obj instanceof Error == false)
		{
			return false;
		}
		
		Error errorToCompare = (Error)obj;
		
		// Two Errors that both lack text are equal only when their severity, diagnostic flag and
		// code block error match.
		if (errorToCompare._errorText == null && _errorText == null)
		{
			return (errorToCompare._severity == _severity &&
			        errorToCompare._isDiagError == _isDiagError &&
			        (_cbError == null ? errorToCompare._cbError == null
			                          : _cbError.equals(errorToCompare._cbError)));
		}
		else if (errorToCompare._errorText == null)
		{
			return false;
		}

        // Equality ignores the diagnostic flag. hashCode is not overridden, so equal Errors may
        // have different hashes.
        return (errorToCompare._severity == _severity &&
                errorToCompare._errorText.equals(_errorText));
    }
    
}
