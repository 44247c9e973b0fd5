package electric.xml;

/**
 * Stand-in for the Electric XML library: a document that is not well-formed XML.
 */
public class ParseException extends Exception
{
    public ParseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
