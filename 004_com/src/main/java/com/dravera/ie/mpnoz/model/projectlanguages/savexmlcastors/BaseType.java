package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * A diagnostic base type of the save file: its name, diagnostic id, the key of its name text and its events.
 */
@SuppressWarnings("serial")
public class BaseType implements java.io.Serializable {

    private String type;
    private int diagnosticId;
    private SaveTextEntry saveTextEntry;
    private EventList eventList;

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public int getDiagnosticId() {
        return this.diagnosticId;
    }

    public void setDiagnosticId(final int diagnosticId) {
        this.diagnosticId = diagnosticId;
    }

    public SaveTextEntry getSaveTextEntry() {
        return this.saveTextEntry;
    }

    public void setSaveTextEntry(final SaveTextEntry saveTextEntry) {
        this.saveTextEntry = saveTextEntry;
    }

    public EventList getEventList() {
        return this.eventList;
    }

    public void setEventList(final EventList eventList) {
        this.eventList = eventList;
    }

}
