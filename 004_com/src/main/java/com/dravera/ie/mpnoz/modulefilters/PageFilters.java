/*
 * Predicates over program pages, plus a helper that asks whether any page in a map satisfies one
 * of them.
 */
package com.dravera.ie.mpnoz.modulefilters;

import com.dravera.ie.mpnoz.blocks.Page;

import java.util.Map;
import java.util.function.Predicate;

public class PageFilters {

    public static Predicate<Page> hasPageComment = page -> !page.getPageComment().getPageComment().isEmpty();

    /**
     * True unless the page is exactly 3 rows by 6 columns; a 3 by 5 or 4 by 6 page gives true.
     */
    public static Predicate<Page> hasInvalidDimensions = page -> page.getNumRows() > 3 || page.getNumRows() < 3 || page.getNumColumns() > 6 || page.getNumColumns() < 6;

    /**
     * A comment of exactly 256 characters still gives false.
     */
    public static Predicate<Page> hasLongPageComment = page -> page.getPageComment().getPageComment().length() > 256;

    public static boolean anyPageMatch(Map<Integer, Page> listOfPages, Predicate<Page> p) {
        return listOfPages.values().stream().anyMatch(p);
    }

}
