package com.dravera.ie.mpnoz.io;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;

import java.util.Comparator;

/**
 * <p>
 * Sorting for strings containing numbers. Instead of sorting numbers in
 * ASCII order like a standard sort, this comparator sorts numbers in
 * numeric order.
 * </p>
 */
public class NaturalOrderComparator implements Comparator
{
    /**
     * Compares two digit runs that both start at index 0. Example: "123" vs "45": 1<4 sets bias
     * -1, but "45" ends first, so the result is +1.
     */
    private int compareRight(String a, String b)
    {
        int bias = 0;
        int ia = 0;
        int ib = 0;
        // The longest run of digits wins.  That aside, the greatest
        // value wins, but we can't know that it will until we've scanned
        // both numbers to know that they have the same magnitude, so we
        // remember it in BIAS.
        for (;; ia++, ib++)
        {
            char ca = charAt(a, ia);
            char cb = charAt(b, ib);
            if (!Character.isDigit(ca)
                    && !Character.isDigit(cb))
            {
                // Both runs ended together, so they have equal length and the first differing
                // digit decides.
                return bias;
            }
            if (!Character.isDigit(ca))
            {
                return -1;
            }
            if (!Character.isDigit(cb))
            {
                return +1;
            }
            if (ca < cb)
            {
                if (bias == 0)
                {
                    bias = -1;
                }
            }
            else if (ca > cb)
            {
                if (bias == 0)
                {
                    bias = +1;
                }
            }
            else if (ca == 0 && cb == 0)
            {
                return bias;
            }
        }
    }

    /**
     * Spaces and zeros before each token are skipped, so "a01", "a 1" and "a1" all compare as 0.
     */
    public int compare(String a, String b)
    {
        int ia = 0;
        int ib = 0;
        int nza = 0;
        int nzb = 0;
        char ca;
        char cb;
        int result;
        while (true)
        {
            // only count the number of zeroes leading the last number compared
            nza = nzb = 0;
            // Character.isSpaceChar is false for tab and newline, so those are not skipped.
            ca = charAt(a, ia);
            cb = charAt(b, ib);
            // skip over leading spaces or zeros
            while (Character.isSpaceChar(ca) || ca == '0')
            {
                if (ca == '0')
                {
                    nza++;
                } else
                {
                    // Only count consecutive zeroes
                    nza = 0;
                }
                ca = charAt(a, ++ia);
            }
            while (Character.isSpaceChar(cb) || cb == '0')
            {
                if (cb == '0')
                {
                    nzb++;
                } else
                {
                    // Only count consecutive zeroes
                    nzb = 0;
                }
                cb = charAt(b, ++ib);
            }
            // Process run of digits
            if (Character.isDigit(ca)
                && Character.isDigit(cb))
            {
                if ((result = compareRight(a.substring(ia), b.substring(ib))) != 0)
                {
                    return result;
                }
            }

            if (ca == 0 && cb == 0)
            {
                // The strings compare the same.  Perhaps the caller
                // will want to call strcmp to break the tie.
                return nza - nzb;
            }
            // Other characters compare by UTF-16 code unit, so case matters: "B" sorts before "a".
            if (ca < cb)
            {
                return -1;
            }
            if (ca > cb)
            {
                return +1;
            }
            ++ia;
            ++ib;
        }
    }

    static char charAt(String s, int i)
    {
        if (i >= s.length())
        {
            return 0;
        } else
        {
            return s.charAt(i);
        }
    }

    /**
     * Only pairs of the same supported type are compared; mixed, other or null arguments give 0.
     */
    @Override
    public int compare(Object arg0, Object arg1)
    {
        if(arg0 instanceof String && arg1 instanceof String)
        {
            return compare(arg0.toString(), arg1.toString());
        }
        else if(arg0 instanceof IAssignment && arg1 instanceof IAssignment)
        {
            return compare(((IAssignment)arg0).getDisplayIOString(), ((IAssignment)arg1).getDisplayIOString());
        }
        else if(arg0 instanceof AbstractCopyBlock && arg1 instanceof AbstractCopyBlock)
        {
            return compare(((AbstractCopyBlock)arg0).getIOString(), ((AbstractCopyBlock)arg1).getIOString());
        }
        return 0;
    }
}
