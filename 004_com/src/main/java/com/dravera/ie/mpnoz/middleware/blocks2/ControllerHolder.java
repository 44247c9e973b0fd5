package com.dravera.ie.mpnoz.middleware.blocks2;

import com.dravera.ie.mpnoz.project.ProgramView;

/**
 * holds the actual instance of controller. This Class is used ONLY as GLOBAL
 * PLACEHOLDER.
 */
public class ControllerHolder {
    /**
     * A process-wide static, null until setController runs. It is separate from
     * PowerflowHandler.controller.
     */
    static ProgramView controller = null;

    public static void setController(ProgramView controller) {
        ControllerHolder.controller = controller;
    }

    public static ProgramView getController() {
        return controller;
    }

}
