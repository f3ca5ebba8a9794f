/*
 * Runs the example's script step on a fresh project, then checks both the plugin requests it
 * returns and what the project holds afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Test;

/**
 * Runs the build script on a project as the example does, and checks what Gradle made of it.
 */
public class BuildScriptExampleTest {

	@Test
	public void requestsAndAppliesThePlugins() {

		var project = (ProjectInternal) ProjectBuilder.builder().build();
		var requests = new ArrayList<String>();
		for (var request : BuildScriptExample.applyBuildScript(project)) {
			// Each request becomes "id version line"; a request without a version yields "null"
			// here, as the java entry expects.
			requests.add(request.getId() + " " + request.getVersion() + " " + request.getLineNumber());
		}
		assertEquals(
				List.of(
						"java null 2",
						"org.springframework.boot 3.1.5 3",
						"io.spring.dependency-management 1.1.3 4"),
				requests);
		assertTrue(project.getPluginManager().hasPlugin("java"));
		assertTrue(project.getPluginManager().hasPlugin("org.springframework.boot"));
		assertTrue(project.getPluginManager().hasPlugin("io.spring.dependency-management"));
		// These tasks show the plugins were actually applied, not only requested.
		assertNotNull(project.getTasks().findByName("bootJar"));
		assertNotNull(project.getTasks().findByName("dependencyManagement"));
	}
}
