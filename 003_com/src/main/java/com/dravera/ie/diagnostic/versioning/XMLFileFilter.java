package com.dravera.ie.diagnostic.versioning;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @class XMLFileFilter
 * @description determines file to process using
 *              conventions within the Pilz sys and project
 *              file specifications.
 */
public class XMLFileFilter implements FilenameFilter
{

    @Override
    public boolean accept(File dir, String name)
    {
        // The check is case-sensitive. Only names that start with "Pilz" or "Pvis" and end in
        // lowercase ".xml" are accepted.
        if (name.endsWith(".xml") && (name.startsWith("Pilz") || name.startsWith("Pvis")))
        {
            return true;
        }
        return false;
    }

}
