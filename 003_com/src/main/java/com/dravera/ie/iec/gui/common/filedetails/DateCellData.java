/*
 * Wraps a Date as file-details cell data and makes its text form the dateString() result inherited
 * from PilzDateTimeCellData.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.swing.gui.generictablemerge.PilzDateTimeCellData;

import java.util.Date;

public class DateCellData extends PilzDateTimeCellData {
    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    /**
     * Constructs a <code>DateCellData</code> object.
     *
     * @param date Date
     */
    public DateCellData(Date date) {
        super(date);
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    public String toString() {
        // Any code that turns the cell into text gets dateString() instead of the default Object
        // text.
        return dateString();
    }
}
