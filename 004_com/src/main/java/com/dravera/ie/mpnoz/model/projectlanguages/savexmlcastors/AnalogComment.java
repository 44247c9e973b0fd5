package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The translation key of one range or limit comment of an analog block, by index.
 */
@SuppressWarnings("serial")
public class AnalogComment implements java.io.Serializable {

    private int index;
    private String key;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

}
