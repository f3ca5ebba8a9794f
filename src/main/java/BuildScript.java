import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

/**
 * A Java representation of the <code>build.gradle</code> file.
 * The script consists of a single <code>plugins</code> section.
 */
public class BuildScript extends ProjectScript implements ScriptOrigin {

	private static final String originalClassName = "_BuildScript_";
	private static final String signature = "ae3fc1fee8a6e93e435ac81526950825";

	// Runs the script body: calls `plugins` with the closure holding the plugin declarations
	@Override
	public Object run() {
		try {
			// Index 0 must stay in step with names[0] ("plugins") in $createCallSiteArray_1.
			return this.$getCallSiteArray()[0]
					.callCurrent(
							this,
							1,
							new BuildScriptRunClosure1(this, this));
		} catch (Throwable failure) {
			throw UncheckedException.throwAsUncheckedException(failure);
		}
	}

	@Override
	public String getOriginalClassName() {
		return originalClassName;
	}

	@Override
	public String getContentHash() {
		return signature;
	}

	// Groovy runtime state: cached class info, the static meta-class flag and the cached call sites
	private static ClassInfo $staticClassInfo;
	public static transient boolean __$stMC;
	private static SoftReference $callSiteArray;

	/**
	 * Boilerplate for Groovy
	 */
	public BuildScript() {

		super();
		this.$getCallSiteArray();
	}

	/**
	 * Boilerplate for Groovy
	 */
	protected MetaClass $getStaticMetaClass() {
		// Only this exact class uses the static cache; subclasses get their own meta class.
		if (this.getClass() != BuildScript.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		var classInfo = $staticClassInfo;
		// There is no lock, so concurrent first calls may each look up the class info.
		if (classInfo == null) {
			classInfo = ClassInfo.getClassInfo(this.getClass());
			$staticClassInfo = classInfo;
		}
		return classInfo.getMetaClass();
	}

	private static void $createCallSiteArray_1(String[] names) {
		names[0] = "plugins";
	}

	private static CallSiteArray $createCallSiteArray() {
		// The size must cover every index set in $createCallSiteArray_1 and used at a call site.
		var names = new String[1];
		BuildScript.$createCallSiteArray_1(names);
		return new CallSiteArray(BuildScript.class, names);
	}

	/**
	 * Returns the cached call sites, creating them again when the cache is empty or has been cleared.
	 */
	private static CallSite[] $getCallSiteArray() {
		CallSiteArray callSiteArray;

		var callSiteArrayReference = BuildScript.$callSiteArray;
		// The soft reference may be cleared under memory pressure, so both a null holder and a
		// null referent lead to a rebuild.
		if (callSiteArrayReference != null) {
			callSiteArray = (CallSiteArray) callSiteArrayReference.get();
			if (callSiteArray != null) {
				return callSiteArray.array;
			}
		}
		// The sites are instrumented before they are cached, so every caller, including one after
		// the soft reference is cleared, gets instrumented sites.
		callSiteArray = BuildScript.$instrumentedCallSiteArray();
		BuildScript.$callSiteArray = new SoftReference<>(callSiteArray);
		return callSiteArray.array;
	}

	private static CallSiteArray $instrumentedCallSiteArray() {
		var callSiteArray = BuildScript.$createCallSiteArray();
		Instrumented.groovyCallSites(callSiteArray);
		return callSiteArray;
	}
}
