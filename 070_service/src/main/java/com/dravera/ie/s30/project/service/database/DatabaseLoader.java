/*
 * Spring Boot runs this CommandLineRunner once after the context starts. It receives the project
 * repository through its constructor, but its run method has an empty body.
 */
package com.dravera.ie.s30.project.service.database;

import com.dravera.ie.s30.project.service.dao.ProjectRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class DatabaseLoader implements CommandLineRunner {

	private final ProjectRepository repository;

	@Autowired
	public DatabaseLoader(ProjectRepository repository) {
		this.repository = repository;
	}

	@Override
	public void run(String... strings) throws Exception {
	}
}
