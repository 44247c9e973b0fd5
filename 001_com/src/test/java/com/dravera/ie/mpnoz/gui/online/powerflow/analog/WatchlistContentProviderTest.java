package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;
import com.dravera.ie.mpnoz.io.jobs2.PowerFlowErrorStatus;

import java.util.Arrays;

import org.junit.Test;

/**
 * A watchlist row without a watch flag descriptor shows no name, unit or page, whatever the row
 * before it showed.
 */
public class WatchlistContentProviderTest {

    @Test
    public void rowWithoutDescriptorTakesNothingFromThePreviousRow() {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        AnalogStatusData watched = new AnalogStatusData();
        watched.setStatus(PowerFlowErrorStatus.VALID_NUMERIC_VALUE);
        watched.setAnalogValue(1.5f);
        watched.setAnalogWatchFlagData(BlockDescriptor.builder("AW1", 2, new GridPosition(3, 4), 0).unit("bar").build());
        AnalogStatusData unwatched = new AnalogStatusData();
        unwatched.setStatus(PowerFlowErrorStatus.VALID_NUMERIC_VALUE);
        unwatched.setAnalogValue(2.5f);

        WatchlistContentProvider provider = new WatchlistContentProvider();
        provider.setData(Arrays.asList(watched, unwatched));

        VariableWatchDef second = provider.getContent().get(1);
        assertEquals("", second.getSymbolicName());
        assertEquals("", second.getUnit());
        assertEquals(-1, second.getPageNumber());
    }
}
