package com.dravera.ie.pssup.model.project;

/**
 * A text in each language of the tool, by language index.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class InfoRugged extends LanguageType {

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (InfoRugged) org.exolab.castor.xml.Unmarshaller.unmarshal(InfoRugged.class, reader);
    }
}
