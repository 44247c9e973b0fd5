/*
 * An MBS instance that also holds child IMbsInstance objects, which can be added, removed, cleared
 * or fetched by index.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

public interface IMbsDiagnosticType extends IMbsInstance {

    public IMbsInstance[] getInstances();

    public void addInstance(IMbsInstance mbsInstance);

    public void removeInstance(IMbsInstance mbsInstance);

    public void clearInstances();

    public IMbsInstance getInstance(int index);
}
