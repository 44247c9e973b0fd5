package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.gui.exportimport.controller.ImportIssue;

/**
 * Holds the import issues the import issues table shows. The array is kept as passed, not copied;
 * its slots past the last issue may be null.
 */
public class ImportIssuesInfoList
{
    private ImportIssue[] _importIssues;

    ImportIssuesInfoList( ImportIssue[] importIssues )
    {
        this._importIssues = importIssues;
    }

    public ImportIssue[] getList()
    {
        return this._importIssues;
    }

    public void update( ImportIssue[] importIssues )
    {
        this._importIssues = importIssues;
    }
}
