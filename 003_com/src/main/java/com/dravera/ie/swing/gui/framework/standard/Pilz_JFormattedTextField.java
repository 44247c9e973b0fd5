/*
 * Offers the same constructors as JFormattedTextField, each passing its value, format, formatter
 * or factory to the superclass and then attaching a new PilzHelpManager to this field with the
 * given help tag and location. The manager is not kept in a field, so the text field holds no
 * reference to it.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.help.PilzHelpManager;

import java.text.Format;

import javax.swing.JFormattedTextField;

/**
 * This is an implementation of JFormattedTextField that attaches a
 * PilzHelpManager to the object to display help pages for the object.
 */
public class Pilz_JFormattedTextField extends JFormattedTextField
{
    public Pilz_JFormattedTextField()
    {
        super();
        // Without arguments the help tag and location are both empty.
        new PilzHelpManager(this, "", "");
    }

    public Pilz_JFormattedTextField(Object value, String helpTag, String helpLocation)
    {
        super(value);
        new PilzHelpManager(this, helpTag, helpLocation);
    }

    public Pilz_JFormattedTextField(Format format, String helpTag, String helpLocation)
    {
        super(format);
        new PilzHelpManager(this, helpTag, helpLocation);
    }

    public Pilz_JFormattedTextField(AbstractFormatter formatter, String helpTag, String helpLocation)
    {
        super(formatter);
        new PilzHelpManager(this, helpTag, helpLocation);
    }

    public Pilz_JFormattedTextField(AbstractFormatterFactory factory, String helpTag, String helpLocation)
    {
        super(factory);
        new PilzHelpManager(this, helpTag, helpLocation);
    }

    public Pilz_JFormattedTextField(AbstractFormatterFactory factory, Object currentValue, String helpTag, String helpLocation)
    {
        // The factory and starting value go to the superclass together before help is attached.
        super(factory, currentValue);
        new PilzHelpManager(this, helpTag, helpLocation);
    }
}
