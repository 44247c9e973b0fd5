/*
 * Holds the tuning settings for laying out lines between rectangles as a serializable bean of
 * plain fields with getters and setters, plus int constants for their choices and defaults. Each
 * field starts at one of the constants, and each setter stores its argument with no range check,
 * so any int is accepted. The double overloads for kerning and channel widths round down through
 * Math.floor before the int cast. Constant values repeat across groups, 0 and 1 most of all, so a
 * stored number only has meaning together with the field it sits in.
 */
package com.dravera.ie.swing.ldda;

import java.io.Serializable;

public class LddaOptions implements Serializable
{
    // --------------------------- public constants -------------------------------
    public final static int NO_LINE_SIZE_ORDER         = 0;
    /**
     * Choices for lineSizeOrder, which starts at SHORTEST_LINE_SIZE_ORDER; the NO_LINE_SIZE_ORDER
     * value of 0 is also reused below as the start value of the limit and kill-factor fields.
     */
    public final static int SHORTEST_LINE_SIZE_ORDER   = 1;
    public final static int LONGEST_LINE_SIZE_ORDER    = 2;

    public final static int LINE_COORDINATE_PRIORITY   = 0;
    public final static int LINE_SIZE_PRIORITY         = 1;

    public final static int EAST_DIRECTION             = 0;
    public final static int WEST_DIRECTION             = 1;

    /**
     * MIN_LINE_SIZE is the default lineSize and also serves, as 1, as one of the criterion ids in
     * computationPriority; MINIMIZE_LINE_CROSSING shares that same value 1.
     */
    public final static int MIN_LINE_SIZE              = 1;

    public final static int X_ORDER_PRIORITY           = 0;
    public final static int Y_ORDER_PRIORITY           = 1;

    public final static int ASCENDING_X_ORDER          = 0;
    public final static int DESCENDING_X_ORDER         = 1;

    public final static int ASCENDING_Y_ORDER          = 0;
    public final static int DESCENDING_Y_ORDER         = 1;

    /**
     * MAX_NUMBER_OF_LINE_CROSSING, MAX_DENSITY and MAX_DIRECTION_CHANGES, with MIN_LINE_SIZE and
     * the two kill factors, are the six distinct ids in computationPriority; MAX_DENSITY (11) is
     * also the start value of maxDensity.
     */
    public final static int MINIMIZE_LINE_CROSSING     = 1;
    public final static int MAX_NUMBER_OF_LINE_CROSSING= 2;
    public final static int MAX_DENSITY                = 11;
    public final static int MAX_DIRECTION_CHANGES      = 8;

    /**
     * Kill factor ids for computationPriority; the fields of the same names start at 0, not at
     * these values.
     */
    public final static int UPPER_BOUND_KILL_FACTOR    = 16;
    public final static int LOWER_BOUND_KILL_FACTOR    = 32;

    /**
     * Each full channel default is twice the plain one plus one, 2*12+1 = 25 and 2*11+1 = 23, but
     * the setters do not keep this relation.
     */
    public final static int DEFAULT_VERTICAL_CHANNEL_FULL   = 25;
    public final static int DEFAULT_VERTICAL_CHANNEL        = 12;
    public final static int DEFAULT_HORTIZONAL_CHANNEL_FULL = 23;
    public final static int DEFAULT_HORTIZONAL_CHANNEL      = 11;

    public final static int MIN_LINE_KERNING           = 1;

    // --------------------------- private members -------------------------------

    private int                 lineSizeOrder          = SHORTEST_LINE_SIZE_ORDER;
    /**
     * Starts true, and lineOrderPriority starts at LINE_COORDINATE_PRIORITY.
     */
    private boolean             coExistingLineOrder    = true;
    private int                 lineOrderPriority      = LINE_COORDINATE_PRIORITY;

    private int                 lineDirection          = EAST_DIRECTION;

    private int                 lineSize               = MIN_LINE_SIZE;

    private int                 border                 = 1;
    private int                 verticalChannelFull    = DEFAULT_VERTICAL_CHANNEL_FULL;
    private int                 verticalChannel        = DEFAULT_VERTICAL_CHANNEL;
    private int                 hortizonalChannelFull  = DEFAULT_HORTIZONAL_CHANNEL_FULL;
    private int                 hortizonalChannel      = DEFAULT_HORTIZONAL_CHANNEL;
    /**
     * Both kerning fields start four above MIN_LINE_KERNING, at 1 + 4 = 5.
     */
    private int                 hortizonalLineKerning  = MIN_LINE_KERNING + 4;
    private int                 verticalLineKerning    = MIN_LINE_KERNING + 4;

    private int                 pointOrderPriority     = X_ORDER_PRIORITY;

    private int                 yOrder                 = ASCENDING_Y_ORDER;
    private int                 xOrder                 = ASCENDING_X_ORDER;

    private boolean             minimizeLineCrossing   = true;
    /**
     * These limits and the two kill factors below start at 0 by reusing NO_LINE_SIZE_ORDER, not
     * their like-named constants such as MAX_NUMBER_OF_LINE_CROSSING (2) or MAX_DIRECTION_CHANGES
     * (8).
     */
    private int                 maxNumberOfLineCrossing= NO_LINE_SIZE_ORDER;
    private int                 maxDensity             = MAX_DENSITY;
    private int                 maxDirectionChanges    = NO_LINE_SIZE_ORDER;

    private int                 upperBoundKillFactor    = NO_LINE_SIZE_ORDER;
    private int                 lowerBoundKillFactor   = NO_LINE_SIZE_ORDER;
    // default order of the computation criteria
    private int[]               computationPriority    = {MAX_DENSITY, MIN_LINE_SIZE, MAX_DIRECTION_CHANGES, MAX_NUMBER_OF_LINE_CROSSING, UPPER_BOUND_KILL_FACTOR, LOWER_BOUND_KILL_FACTOR};

    /**
     * Both solution limits also start at 0 through NO_LINE_SIZE_ORDER.
     */
    private int                 maxConsideredLineSolutions = NO_LINE_SIZE_ORDER;
    private int                 maxWorkspaceSolutions      = NO_LINE_SIZE_ORDER;

    /**
     * Both flags start false.
     */
    private boolean             enableMultiPoints       = false;

    private boolean             enableLineDiagnosis     = false;

    // ------------------------------ setter/getter --------------------------------

    public void             setLineOrderPriority( int value) { lineOrderPriority      = value;          }
    public int              getLineOrderPriority() { return lineOrderPriority;               }

    public void             setLineSizeOrder( int value) { lineSizeOrder          = value;           }
    public int              getLineSizeOrder() { return lineSizeOrder;                }

    public void             setCoExistingLineOrder( boolean value) { coExistingLineOrder    = value;           }
    public boolean          isCoExistingLineOrder() { return coExistingLineOrder;             }

    public void             setLineDirection( int value) { lineDirection          = value;           }
    public int              getLineDirection() { return lineDirection;                }

    public void             setLineSize( int value) { lineSize = value;                    }
    public int              getLineSize() { return lineSize;                          }

    public void             setVerticalLineKerning( int value) { verticalLineKerning    = value;           }
    /**
     * Math.floor rounds toward negative infinity before the cast, so 4.7 gives 4 and -0.5 gives -1
     * where a plain cast would give 0.
     */
    public void             setVerticalLineKerning( double value) { verticalLineKerning    = (int)Math.floor(value);           }
    public int              getVerticalLineKerning() { return verticalLineKerning;             }

    public void             setHortizonalLineKerning( int value) { hortizonalLineKerning  = value;           }
    public void             setHortizonalLineKerning( double value) { hortizonalLineKerning  = (int)Math.floor(value);           }
    public int              getHortizonalLineKerning() { return hortizonalLineKerning;           }

    public void             setBorder( int value) { border                 = value;           }
    public int              getBorder() { return border;                       }

    public void             setPointOrderPriority( int value) { pointOrderPriority     = value;           }
    public int              getPointOrderPriority() { return pointOrderPriority;          }

    public void             setXOrder( int value) { xOrder = value;                   }
    public int              getXOrder() { return xOrder;                         }

    public void             setYOrder( int value) { yOrder = value;                   }
    public int              getYOrder() { return yOrder;                         }

    public void             setMinimizeLineCrossing( boolean value) { minimizeLineCrossing   = value;           }
    public boolean          getMinimizeLineCrossing() { return minimizeLineCrossing;            }

    public void             setMaxNumberOfLineCrossing( int value) { maxNumberOfLineCrossing= value;           }
    public int              getMaxNumberOfLineCrossing() { return maxNumberOfLineCrossing;     }

    public void             setMaxDensity( int value) { maxDensity             = value;           }
    public int              getMaxDensity() { return maxDensity;                   }

    public void             setMaxDirectionChanges( int value) { maxDirectionChanges    = value;           }
    public int              getMaxDirectionChanges() { return maxDirectionChanges;          }

    public void             setUpperBoundKillFactor( int value) { upperBoundKillFactor    = value;           }
    public int              getUpperBoundKillFactor() { return upperBoundKillFactor;             }

    public void             setLowerBoundKillFactor( int value) { lowerBoundKillFactor   = value;           }
    public int              getLowerBoundKillFactor() { return lowerBoundKillFactor;            }

    /**
     * Stores the caller's array itself and the getter hands back that same array, so writing into
     * either one changes these options; the default order is 11, 1, 8, 2, 16, 32.
     */
    public void             setComputationPriority( int[] value) { computationPriority    = value;           }
    public int[]            getComputationPriority() { return computationPriority;             }

    public void             setMaxConsideredLineSolutions( int value) { maxConsideredLineSolutions = value;           }
    public int              getMaxConsideredLineSolutions() { return maxConsideredLineSolutions;     }

    public void             setMaxWorkspaceSolutions( int value) { maxWorkspaceSolutions      = value;           }
    public int              getMaxWorkspaceSolutions() { return maxWorkspaceSolutions;      }

    public void             setVerticalChannel( int value) { verticalChannel        = value;           }
    /**
     * Same flooring as the kerning setters; a double beyond int range is clamped by the cast to
     * Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public void             setVerticalChannel( double value) { verticalChannel        = (int)Math.floor(value);           }
    public void             setVerticalChannelFull( int value) { verticalChannelFull    = value;           }
    public void             setVerticalChannelFull( double value) { verticalChannelFull    = (int)Math.floor(value);           }
    public int              getVerticalChannel() { return verticalChannel;               }
    public int              getVerticalChannelFull() { return verticalChannelFull;           }

    public void             setHortizonalChannel( int value) { hortizonalChannel      = value;           }
    public void             setHortizonalChannel( double value) { hortizonalChannel      = (int)Math.floor(value);           }
    public void             setHortizonalChannelFull( int value) { hortizonalChannelFull  = value;           }
    public void             setHortizonalChannelFull( double value) { hortizonalChannelFull  = (int)Math.floor(value);           }
    public int              getHortizonalChannel() { return hortizonalChannel;             }
    public int              getHortizonalChannelFull() { return hortizonalChannelFull;         }

    public  void            setEnableMultiPoints(boolean value) { enableMultiPoints     = value;           }
    public boolean          getEnableMultiPoints() { return enableMultiPoints;               }

    public  void            setEnableLineDiagnosis(boolean value) { enableLineDiagnosis     = value;           }
    public boolean          getEnableLineDiagnosis() { return enableLineDiagnosis;               }
}
