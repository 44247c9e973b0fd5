package com.dravera.ie.mpnoz.model;

/**
 * Runnable wrapper around buildPageData; adds no synchronization itself.
 */
class BuildPageDataTask implements Runnable {

    /** the model to prepare the data for*/
    final BlockPageModel model;

    BuildPageDataTask(BlockPageModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.buildPageData();
    }
}
