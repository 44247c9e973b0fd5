package com.dravera.ie.mpnoz.gui.simulation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Steps the simulator forward by many cycles under a cancelable progress dialog. The first cycle
 * has already run (and was timed) when the task starts, so it runs the remaining ones; a failed
 * cycle stops the task and goes to the simulator's stop-on-error handler. The data model's
 * listeners are told once, at the end.
 */
class Simulator$CycleTask implements IRunnableWithProgress
{
    private final Simulator simulator;

    private final int cycles;

    private final long oneCycleRunTime;

    Simulator$CycleTask(Simulator simulator, int cycles, long oneCycleRunTime)
    {
        this.simulator = simulator;
        this.cycles = cycles;
        this.oneCycleRunTime = oneCycleRunTime;
    }

    @Override
    public void run(IProgressMonitor monitor)
    {
        simulator._progressMonitor = monitor;
        monitor.beginTask(oneCycleRunTime * cycles + " ms", cycles);
        monitor.worked(1);
        try {
            for (int i = 1; i < cycles && !monitor.isCanceled(); i++) {
                if (!simulator.plc.cycle()) {
                    simulator.stopOnErrorHandler.accept(simulator.plc.getLastError());
                    return;
                }
                monitor.worked(1);
            }
            simulator.model.notifyListeners();
        } finally {
            monitor.done();
            simulator._progressMonitor = null;
        }
    }
}
