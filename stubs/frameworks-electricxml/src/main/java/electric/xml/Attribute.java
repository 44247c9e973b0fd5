package electric.xml;

/**
 * Stand-in for the Electric XML library: a name and value of an element's attribute.
 */
public class Attribute
{
    private final String _name;
    private final String _value;

    public Attribute(String name, String value)
    {
        _name = name;
        _value = value;
    }

    public String getName()
    {
        return _name;
    }

    public String getValue()
    {
        return _value;
    }

    public String toString()
    {
        return _name + "=\"" + Element.escape(_value) + "\"";
    }
}
