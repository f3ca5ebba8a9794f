import org.gradle.api.Task;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.plugin.management.internal.PluginRequests;
import org.gradle.plugin.use.internal.PluginRepositoryHandlerProvider;
import org.gradle.plugin.use.internal.PluginRequestApplicator;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Plays Gradle's part for the <code>build.gradle</code> file: creates a project, runs the script on it
 * and applies the plugins that its <code>plugins</code> section requests.
 */
public class BuildScriptExample {

	/**
	 * Runs the script on the project and applies its plugin requests as Gradle does.
	 *
	 * @param project The project that the script configures
	 * @return The plugin requests made by the script
	 */
	public static PluginRequests applyBuildScript(ProjectInternal project) {

		// The source is set before init and run so the script runs the project's own build file,
		// and the plugin requests are read only after the script has run.
		var script = new BuildScript();
		script.setScriptSource(project.getBuildScriptSource());
		script.init(project, project.getServices());
		script.run();
		var requests = script.getPluginRequests();

		// The plugin markers and jars are on Maven Central; the Gradle Plugin Portal is not reachable
		project.getServices().get(PluginRepositoryHandlerProvider.class)
				.getPluginRepositoryHandler()
				.mavenCentral();
		// Applied after Maven Central is added, so the requested plugins resolve from it.
		project.getServices().get(PluginRequestApplicator.class)
				.applyPlugins(
						requests,
						project.getBuildscript(),
						project.getPluginManager(),
						project.getClassLoaderScope());
		return requests;
	}

	public static void main(String[] args) {

		// The cast exposes the build script source and internal services that applyBuildScript
		// uses.
		var project = (ProjectInternal) ProjectBuilder.builder().build();
		var requests = BuildScriptExample.applyBuildScript(project);
		for (var request : requests) {
			// A request without a version, like the core java plugin, prints only its id.
			System.out.println("Plugin request: " + request.getId()
					+ (request.getVersion() == null ? "" : " " + request.getVersion())
					+ " (line " + request.getLineNumber() + ")");
		}
		System.out.println("Tasks of the project:");
		for (Task task : project.getTasks()) {
			System.out.println("  " + task.getName());
		}
		// Gradle's worker threads are not daemon threads: end the process as Gradle's launcher does
		System.exit(0);
	}
}
