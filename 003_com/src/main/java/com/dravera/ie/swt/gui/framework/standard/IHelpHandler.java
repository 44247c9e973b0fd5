package com.dravera.ie.swt.gui.framework.standard;

/**
 * A control or dialog with help: the help tag (topic) and the location of the help file.
 */
public interface IHelpHandler {

    String getHelpTag();

    void setHelpTag(String tag);

    String getHelpLocation();

    void setHelpLocation(String location);
}
