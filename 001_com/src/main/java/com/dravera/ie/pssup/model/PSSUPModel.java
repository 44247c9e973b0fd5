package com.dravera.ie.pssup.model;

import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;

/**
 * The project that the configuration tool has open: its units and their modules.
 */
public class PSSUPModel {

    private static PSSUPModel _singleton;

    private Project _project;

    public static synchronized PSSUPModel getSingleton() {
        if (_singleton == null) {
            _singleton = new PSSUPModel();
        }
        return _singleton;
    }

    public Project getProject() {
        return _project;
    }

    public void setProject(Project project) {
        _project = project;
    }

    /** Forgets the open project. */
    public void cleanUp() {
        _project = null;
    }

    /** The unit with the given unit number (unit ID), or null. */
    public Unit getUnit(int unitNumber) {
        if (_project == null) {
            return null;
        }
        for (int i = 0; i < _project.getUnitCount(); i++) {
            if (_project.getUnit(i).getUnitID() == unitNumber) {
                return _project.getUnit(i);
            }
        }
        return null;
    }

    /** The number of modules of all units of the project. */
    public int getTotalNumberOfModules() {
        int total = 0;
        if (_project != null) {
            for (int i = 0; i < _project.getUnitCount(); i++) {
                total += _project.getUnit(i).getModuleCount();
            }
        }
        return total;
    }

    /** Removes the unit from the project. */
    public void deleteUnit(Unit unit) {
        if (_project == null) {
            return;
        }
        for (int i = 0; i < _project.getUnitCount(); i++) {
            if (_project.getUnit(i) == unit) {
                _project.removeUnit(i);
                return;
            }
        }
    }

    /** Removes the module from the unit. */
    public void deleteModule(Unit unit, Module module) {
        if (unit == null) {
            return;
        }
        for (int i = 0; i < unit.getModuleCount(); i++) {
            if (unit.getModule(i) == module) {
                unit.removeModule(i);
                return;
            }
        }
    }
}
