/*
 * Serializable bean of two strings, a customer name and a user text. Both start null, and each
 * setter stores the value as given, with no checks.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * For whom the exported project was made.
 */
@SuppressWarnings("serial")
public class Customer implements java.io.Serializable
{
    private java.lang.String customer;
    private java.lang.String userText;

    public java.lang.String getCustomer()
    {
        return this.customer;
    }

    public void setCustomer(final java.lang.String customer)
    {
        this.customer = customer;
    }

    public java.lang.String getUserText()
    {
        return this.userText;
    }

    public void setUserText(final java.lang.String userText)
    {
        this.userText = userText;
    }
}
