package com.dravera.ie.mpnoz.gui.output.problem;

/**
 * Validates the project again into the open problem table after a model change; runs on the
 * display thread.
 */
class ProjectChanged implements Runnable {
    final ProblemController controller;

    ProjectChanged(ProblemController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.isProblemCompDisplayed()) {
            controller._problemComp.getTable().update();
        }
    }
}
