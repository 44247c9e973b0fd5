/*
 * Holds one XML-bound pair of an optional integer message id and a string key, read and written
 * through Castor. A flag beside the id records whether it was set, so an id of 0 can be told from
 * no id.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class UserMessageEntry implements Serializable {
    private int messageId;
    /**
     * Raised by setMessageId and lowered by deleteMessageId; the int alone cannot show whether an
     * id was given.
     */
    private boolean _hasmessageId;
    private String key;

    public void deleteMessageId() {
        // Only the flag changes: after setMessageId(7) then deleteMessageId(), getMessageId()
        // still returns 7 while hasMessageId() is false.
        this._hasmessageId = false;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Returns the stored value whatever the flag says, so read hasMessageId first.
     */
    public int getMessageId() {
        return this.messageId;
    }

    public boolean hasMessageId() {
        return this._hasmessageId;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setKey(String vKey) {
        this.key = vKey;
    }

    public void setMessageId(int vMessageId) {
        this.messageId = vMessageId;
        this._hasmessageId = true;
    }

    public static UserMessageEntry unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        return (UserMessageEntry) Unmarshaller.unmarshal(UserMessageEntry.class, reader);
    }

    public void validate()
            throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
