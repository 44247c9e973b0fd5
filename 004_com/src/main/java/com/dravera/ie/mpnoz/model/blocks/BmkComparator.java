package com.dravera.ie.mpnoz.model.blocks;

import java.util.Comparator;

class BmkComparator implements Comparator<String> {
    /**
     * Returns a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
     * @param first first {@link String} BMK
     * @param second second {@link String} BMK
     * @return negative, zero, or positive
     */
    @Override
    public int compare(final String first, final String second) {
        // A "?" entry sorts before any other entry.
        if ("?".equals(first) && !"?".equals(second)) { //$NON-NLS-1$ //$NON-NLS-2$
            return -1;
        }

        if ("?".equals(second) && !"?".equals(first)) { //$NON-NLS-1$ //$NON-NLS-2$
            return 1;
        }

        // All other values must parse as int, otherwise NumberFormatException is thrown. They are
        // compared numerically, so "10" sorts after "9".
        final Integer firstBMK = Integer.valueOf(Integer.parseInt(first));

        final Integer secondBMK = Integer.valueOf(Integer.parseInt(second));

        return firstBMK.compareTo(secondBMK);
    }

}
