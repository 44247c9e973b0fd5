/*
 * Holds a text record that writes its text before the superclass output; constructor text replaces
 * the default built from the current calendar's string form.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ALddaWriter;

import java.util.Calendar;

public class LddaResultRecord extends ALddaRecord {

    protected String result = "Result record: " + Calendar.getInstance().toString();

    public LddaResultRecord(String text) {
        result = text;
    }

    public LddaResultRecord() {
        super();
    }

    @Override
    public void write(ALddaWriter writer) {

        writer.write(result);
        super.write(writer);
    }
}
