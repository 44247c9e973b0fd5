package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * One text of the project language save file: the translation key (id) of a text and the kind of text it is (type).
 */
@SuppressWarnings("serial")
public class SaveTextEntry implements java.io.Serializable {

    private String id;
    private String type;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

}
