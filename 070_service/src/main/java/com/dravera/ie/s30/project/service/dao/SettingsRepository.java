package com.dravera.ie.s30.project.service.dao;

import com.dravera.ie.s30.server.common.project.model.S30Settings;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Interface for S30Settings
 */
@Repository
@Transactional
public interface SettingsRepository extends CrudRepository<S30Settings, String> {
}
