package electric.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Electric XML library: an element with attributes, text and child elements,
 * written as XML by toString.
 */
public class Element
{
    private final String _name;
    private final Map<String, Attribute> _attributes = new LinkedHashMap<String, Attribute>();
    private final List<Element> _children = new ArrayList<Element>();
    private String _text;

    public Element(String name)
    {
        _name = name;
    }

    public void setAttribute(String name, String value)
    {
        _attributes.put(name, new Attribute(name, value));
    }

    public void setText(String text)
    {
        _text = text;
    }

    public void addChild(Element child)
    {
        _children.add(child);
    }

    public String toString()
    {
        StringBuilder xml = new StringBuilder("<").append(_name);
        for (Attribute attribute : _attributes.values())
            xml.append(' ').append(attribute);
        if (_text == null && _children.isEmpty())
            return xml.append("/>").toString();
        xml.append('>');
        if (_text != null)
            xml.append(escape(_text));
        for (Element child : _children)
            xml.append(child);
        return xml.append("</").append(_name).append('>').toString();
    }

    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
