import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

/**
 * The closure passed to <code>plugins</code> by the script's <code>run</code> method.
 * It declares the plugins used by the build.
 */
public final class BuildScriptRunClosure1
		extends Closure<Object>
		implements GeneratedClosure, ScriptOrigin {

	private static final String originalClassName = "_BuildScript_$_run_closure1";
	private static final String signature = "18d4ed89fa25f7e9f36bc4b46c099351";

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
	 *
	 * @param outerInstance The outer script
	 * @param thisObject    The object that <code>this</code> refers to inside the closure
	 */
	public BuildScriptRunClosure1(
			Object outerInstance,
			Object thisObject) {

		super(outerInstance, thisObject);
		this.$getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {

		/*
		Groovy in the `build.gradle` file:
		```
			plugins {
				id('java')
				id('org.springframework.boot') version('3.1.5')
				id('io.spring.dependency-management') version('1.1.3')
			}
		```
		 */

		// Receive the invocation call sites for Groovy
		var callSiteArray = this.$getCallSiteArray();
		// Call the method `id('java')`
		callSiteArray[0].callCurrent(this, "java", 2);
		// Call the method `id('org.springframework.boot').version('3.1.5')`
		callSiteArray[1].call(
				callSiteArray[2].callCurrent(this, "org.springframework.boot", 3),
				"3.1.5");
		// Call the method `id('io.spring.dependency-management').version('1.1.3')`
		return callSiteArray[3].call(
				callSiteArray[4].callCurrent(this, "io.spring.dependency-management", 4),
				"1.1.3");
	}

	/**
	 * Bridges a call - is marked as @Generated
	 */
	@Generated
	public Object doCall() throws Throwable {

		this.$getCallSiteArray();
		return this.doCall(null);
	}

	/**
	 * Boilerplate for Groovy
	 */
	protected MetaClass $getStaticMetaClass() {

		if (this.getClass() != BuildScriptRunClosure1.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		var classInfo = BuildScriptRunClosure1.$staticClassInfo;
		if (classInfo == null) {
			classInfo = ClassInfo.getClassInfo(this.getClass());
			BuildScriptRunClosure1.$staticClassInfo = classInfo;
		}
		return classInfo.getMetaClass();
	}

	/**
	 * Names of the methods called at each call site
	 *
	 * @param names The method names
	 */
	private static void $createCallSiteArray_1(String[] names) {

		names[0] = "id";
		names[1] = "version";
		names[2] = "id";
		names[3] = "version";
		names[4] = "id";
	}

	/**
	 * Groovy boilerplate that builds the call sites
	 */
	private static CallSiteArray $createCallSiteArray() {

		var names = new String[5];
		BuildScriptRunClosure1.$createCallSiteArray_1(names);
		return new CallSiteArray(BuildScriptRunClosure1.class, names);
	}

	/**
	 * Returns the cached call sites, creating them again when the cache is empty or has been cleared.
	 */
	private static CallSite[] $getCallSiteArray() {
		CallSiteArray callSiteArray;

		var callSiteArrayReference = BuildScriptRunClosure1.$callSiteArray;
		if (callSiteArrayReference != null) {
			callSiteArray = (CallSiteArray) callSiteArrayReference.get();
			if (callSiteArray != null) {
				return callSiteArray.array;
			}
		}
		callSiteArray = BuildScriptRunClosure1.$instrumentedCallSiteArray();
		BuildScriptRunClosure1.$callSiteArray = new SoftReference<>(callSiteArray);
		return callSiteArray.array;
	}

	private static CallSiteArray $instrumentedCallSiteArray() {
		var callSiteArray = BuildScriptRunClosure1.$createCallSiteArray();
		Instrumented.groovyCallSites(callSiteArray);
		return callSiteArray;
	}
}
