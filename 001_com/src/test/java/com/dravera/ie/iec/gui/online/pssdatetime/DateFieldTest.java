package com.dravera.ie.iec.gui.online.pssdatetime;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * Online > Clock > Set time: the date the clock dialog's field gives is checked with the tool's
 * PSS date pattern, as the dialog's parseDate does, and is today's date.
 */
public class DateFieldTest
{
    @Test
    public void theDateOfTheFieldParsesWithThePssDatePattern() throws Exception
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        SimpleDateFormat format = new SimpleDateFormat(PilzResourceManager.instance().getResourceString("PSS_DATEFORMAT_MEDIUM", false));
        format.setLenient(false);
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(format.parse(new DateField().getText()));
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), parsed.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), parsed.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void anArrowClickedBeforeAnyFieldHasFocusStepsTheFirstField()
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        DateField date = new DateField();
        int year = date.getYear();
        date.nextButt.doClick();
        assertEquals(year + 1, date.getYear());
        TimeField time = new TimeField();
        int hours = time.getHours();
        time.nextButt.doClick();
        assertEquals((hours + 1) % 24, time.getHours());
    }
}
