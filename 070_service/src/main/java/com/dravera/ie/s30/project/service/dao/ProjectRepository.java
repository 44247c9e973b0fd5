/*
 * Spring Data repository for S30Project rows keyed by a Long id. Derived finders, bulk JPQL
 * updates of single columns and a summary projection are generated from these declarations. The
 * interface-level @Transactional runs each call in a transaction, which the @Modifying update
 * queries need.
 */
package com.dravera.ie.s30.project.service.dao;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.summary.S30ProjectSummary;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Interface for S30project
 *
 */
@Repository
@Transactional
public interface ProjectRepository extends CrudRepository<S30Project, Long> {

	/**
	 * Derived query on projectName, which returns null when no row matches.
	 */
	public S30Project findByProjectName(String projectName);

	/**
	 * Derived delete, where the returned Long is the number of rows removed, 0 when no project has
	 * that name.
	 */
	public Long deleteByProjectName(String projectName);

	/**
	 * Bulk updates skip entity loading and return the count of rows changed, so 0 means no project
	 * matched. Entities already loaded in the persistence context are not refreshed by them.
	 */
	@Modifying
	@Query("update S30Project p set p.configurationCRC= ?1 where p.id = ?2")
	int updateCRC(String configurationCRC, long id);

	@Modifying
	@Query("update S30Project p set p.dbProjectCorruption= ?1 where p.id = ?2")
	int updateDBProjectCorruptionById(Integer dbProjectCorruption, long id);

	@Modifying
	@Query("update S30Project p set p.dbProjectCorruption= ?1 where p.projectName = ?2")
	int updateDBProjectCorruptionByName(Integer dbProjectCorruption, String projectName);

	/**
	 * A constructor expression builds lightweight summaries of every project without loading full
	 * entities. The argument order must match an S30ProjectSummary constructor.
	 */
	@Query("select new com.dravera.ie.s30.server.common.project.model.summary.S30ProjectSummary(p.id, p.projectName, "
			+ "p.projectVersion, p.lastModifiedDate, p.hardwareVersion, p.configurationCRC, p.dbProjectCorruption) from S30Project p")
	public List<S30ProjectSummary> getAllProjectSummary();
}
