/*
 * Holds the one ProjectInterface passed to its constructor, and declares a logger for the class.
 */
package com.dravera.ie.mpnoz.middleware.naming.block;

import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectHolder {

    private static final Logger logger = LoggerFactory.getLogger(ProjectHolder.class);

    //inject project
    private ProjectInterface project;

    public ProjectHolder(ProjectInterface project) {
        this.project = project;
    }
}
