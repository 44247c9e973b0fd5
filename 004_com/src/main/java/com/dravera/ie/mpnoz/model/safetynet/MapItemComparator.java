/*
 * Orders MapItem objects by their dotted io string: first by the first segment as text, then by
 * the second segment as text, then by the number after the first character of the last segment.
 * For example, x.y.i9 sorts before x.y.i10, which plain text order would reverse.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData.MapItem;

import java.util.Comparator;

public class MapItemComparator implements Comparator<Object>
{
    @Override
    public int compare(Object a, Object b)
    {

        String strA = ((MapItem) a).io;
        // An io with fewer than two segments throws ArrayIndexOutOfBoundsException, and a last
        // segment with no number after its first character throws NumberFormatException.
        String[] sArrA = strA.split("\\.");
        String strB = ((MapItem) b).io;
        String[] sArrB = strB.split("\\.");

        String safA = sArrA[0];
        String safB = sArrB[0];
        String byteA = sArrA[1];
        String byteB = sArrB[1];
        String lastA = sArrA[sArrA.length - 1];
        String lastB = sArrB[sArrB.length - 1];
        int bitA = Integer.parseInt(lastA.substring(1));
        int bitB = Integer.parseInt(lastB.substring(1));

        if (safA.compareTo(safB) == 0)
        {
            if (byteA.compareTo(byteB) == 0)
            {

                if (bitA == bitB)
                {
                    return 0;
                }
                else if (bitA > bitB)
                {
                    return 1;
                }
                else
                {
                    return -1;
                }
            }
            else if (byteA.compareTo(byteB) > 0)
            {

                return 1;
            }
            else
            {
                return -1;
            }
        }
        else if (safA.compareTo(safB) > 0)
        {
            return 1;
        }
        else
        {
            return -1;
        }

    }
}
