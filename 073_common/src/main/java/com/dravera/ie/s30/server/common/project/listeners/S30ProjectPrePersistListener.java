/*
 * JPA entity listener that fills the identity and timestamp columns of S30Project before every
 * insert and update. The uuid and the creation date are set only when still null, so they stay
 * fixed across later updates. The last-modified date is overwritten on every call.
 */
package com.dravera.ie.s30.server.common.project.listeners;

import com.dravera.ie.s30.server.common.project.model.S30Project;

import java.util.Date;
import java.util.UUID;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class S30ProjectPrePersistListener {

    private static final Logger logger = LoggerFactory.getLogger(S30ProjectPrePersistListener.class);

    @PreUpdate
    @PrePersist
    public void beforePersisting(S30Project project) {

        String uuid = project.getUuid();
        if (uuid == null) {
            // generate an uuid
            uuid = UUID.randomUUID().toString();
            project.setUuid(uuid);
        }

        Date creationDate = project.getCreationDate();
        if(creationDate == null) {
            creationDate = new Date();
            project.setCreationDate(creationDate);
        }

        project.setLastModifiedDate(new Date());

    }
}
