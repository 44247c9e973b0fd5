/*
 * Output-view operations: select its tab, clear it, add messages.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv;

public interface IMessageRouter {

    void selectTab();
    void clearView();
    void addMessage(String msg, long SystemCommand);
    void addMessage(String msg);

}
