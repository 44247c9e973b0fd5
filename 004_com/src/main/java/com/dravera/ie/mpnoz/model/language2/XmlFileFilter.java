/*
 * Accepts files whose name ends with ".xml", matched case-sensitively, for use when listing a
 * directory.
 */
package com.dravera.ie.mpnoz.model.language2;

import java.io.File;
import java.io.FilenameFilter;

public class XmlFileFilter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String name)
    {
        return name.endsWith (".xml");
    }
}
