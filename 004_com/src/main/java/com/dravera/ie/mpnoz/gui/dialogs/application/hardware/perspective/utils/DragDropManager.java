package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils;

import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Class to provide placeholder index calculations for dragging and dropping modules.
 * 
 */
public class DragDropManager
{
    /**
     * Local single instance of DragDropManager
     */
    private static DragDropManager _singleton;

    /**
     * Private Constructor
     */
    private DragDropManager()
    {
        // do nothing
    }

    /**
     * @return The single static instance of DragDropManager.
     */
    public static synchronized DragDropManager getInstance()
    {
        // Lazy creation. The synchronized method keeps concurrent first calls from creating two
        // instances.
        if (_singleton == null)
        {
            _singleton = new DragDropManager();
        }

        return _singleton;
    }

    /**
     * @param modulePosition
     *            the ModulePosition of the selected module
     * @return the leftmost placeholder index
     */
    public static int determineLeftMostPlaceholderIndex(ModulePosition modulePosition)
    {

        // Reads the hardware configuration of the current project on every call, so a project must
        // be loaded.
        HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

        // Default to 0 unless it is a supported left hand side module
        byte position = (byte) 0;

        // When left-hand modules are not supported, a LEFT_HAND_SIDE module still yields 0.
        if (hardwareInterface.areLeftHandModulesSupported()
                && modulePosition.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE)
        {
            // Left hand side modules use their own position
            position = modulePosition.getPosition();
        }
        return position;
    }

    /**
     * @param modulePosition
     *            the ModulePosition of the selected module
     * @return a 2 element array, the first element being the "from" default placeholder index and the second element
     *         being the "to" default placeholder index for the passed ModulePosition.
     */
    public static int[] determinePlaceholderIndices(ModulePosition modulePosition)
    {

        HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

        byte position = modulePosition.getPosition();

        int[] indices = { 0, 0 };
        // At most one flag is set. Any other category, or an unsupported left-hand module, leaves
        // the result {0, 0}.
        int isLHS = 0;
        int isFB = 0;
        int isRHS = 0;
        int isBase = 0;

        // @formatter:off
        if (hardwareInterface.areLeftHandModulesSupported() && modulePosition.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE)
        {
            isLHS = 1;
        }
        else if (modulePosition.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS)
        {
            isFB = 1;
        }
        else if (modulePosition.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE)
        {
            isRHS = 1;
        }
        else if (modulePosition.getPositionCategory() == ModuleCategory.BASE_MODULE)
        {
            isBase = 1;
        }
        // @formatter:on

        // Using the current position
        if (isLHS == 1)
        {
            // Example: a left-hand module at position 3 gives {3, 2}.
            indices[0] = position;

            // Left hand side modules are offset by one
            indices[1] = position - 1;
        }
        // Fieldbus modules always use index 0 for both placeholders
        else if (isFB == 1)
        {
            indices[0] = 0;

            indices[1] = 0;
        }
        else if (isBase == 1)
        {
            // Example: a base module at position 2 gives {0, 3}.
            indices[0] = 0;

            // The placeholder is one to the right of the base module index.
            indices[1] = position + 1;
        }
        else if (isRHS == 1)
        {
            // Example: a right-hand module at position 3 gives {3, 4}.
            indices[0] = position;

            // The second placeholder is one to the right of the module position.
            indices[1] = position + 1;
        }

        // Return the indices (2 element array)
        return indices;
    }
}
