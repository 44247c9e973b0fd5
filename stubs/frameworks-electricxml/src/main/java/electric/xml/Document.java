package electric.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the Electric XML library: an XML document read from a file; reading a file that
 * is not well-formed XML throws ParseException. The parsing is done by the JDK's XML parser.
 */
public class Document
{

    public Document(File file) throws ParseException
    {
        try
        {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        }
        catch (Exception e)
        {
            throw new ParseException(file + ": " + e.getMessage(), e);
        }
    }
}
