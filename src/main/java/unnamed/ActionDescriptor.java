/*
 * Describes one action class for a processor: it derives module and sub codes from the class's
 * package, builds a nested logging context, and creates the action instance once by reflection.
 * During a run it carries a stopwatch, per-key counters and timings, the output, the fallback
 * output and any exception, all set through plain accessors. Package and annotation lookups turn
 * the class into documentation, page, view and result class paths. A public constructor must run
 * first so that the codes, context, timer and maps exist. instantiate must run before methods that
 * read actionInstance.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Used to store 1) Action specific information, such as the name or context
 * of the class, the status or its output or exception and 2) Action Processor execution information such
 * as global timer or diverse timings.
 */
 public final class ActionDescriptor {
	/**
	 * Width passed to NameUtils.truncate for the module and sub codes pushed onto the logging
	 * context.
	 */
	public static final int PAD_WIDTH = 6;

	public String moduleCode;
	/**
	 * Stays null when the fourth package segment is "trx"; getQualifiedCode, toString and
	 * initContext branch on that null.
	 */
	public String subCode;
	
	public String actionName;
	public Class actionClass;
	public ClassLoader classLoader;
	public String title;
	/**
	 * Null until instantiate or instantiateWith succeeds; both refuse to run once it is set.
	 */
	public Object actionInstance;
	public AppLogger context;

	private Stopwatch timer;
	/**
	 * params maps a name to its LongCounter and timings maps the same names to a Long duration;
	 * buildParamString joins the two by key.
	 */
	private Map params, timings;

	public ActionOutput output;
	public ActionOutput fallbackOutput;
	public Exception exception;

	public boolean cacheable;
	public String description;
	public Map metadata = null;

	/**
	 * Leaves every other field unset, so it serves only as the first step of the public
	 * constructor that fills the rest.
	 */
	private ActionDescriptor(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public ActionDescriptor(ClassLoader classLoader, String className) throws ClassNotFoundException {
		// Loads and initialises the class through the given loader, so the action's static
		// initialisers run here; a missing class surfaces as ClassNotFoundException.
		this(classLoader, Class.forName(className, true, classLoader));
	}
	
	public ActionDescriptor(ClassLoader classLoader, Class actionClass) throws ClassNotFoundException {
		this(classLoader);
		this.actionClass = actionClass;
		this.actionName = this.actionClass.getSimpleName(); 
		
		// Example: "com.example.billing.reports" splits into four segments, giving moduleCode
		// "BILLING" and subCode "REPORTS"; "com.example.billing.trx" gives "BILLING" and no
		// subCode.
		String packageName = this.actionClass.getPackage().getName();
		String[] names = packageName.split("\\.");

		// Fewer than four segments is rejected because index 3 is read next; the third segment is
		// the module and the fourth is either a sub code or the marker "trx".
		if (names.length < 4) {
			throw new RuntimeException ("Invalid package for action. It must be something like pt.example.module.xxx....");
		} 
		this.moduleCode = names[2].toUpperCase();

		if (!names[3].equals("trx")) {
			this.subCode = names[3].toUpperCase();
		}
		// initContext must follow the code assignments because it pushes them onto the logger;
		// initMaps must run before startTimer, getParameter or recordTiming.
		initContext(); 
		initMaps();
	}
	
	private void initContext() {
		// Pushes onto a copy of the default logger rather than the default itself, nesting module,
		// optional sub code and action name in that order, e.g. BILLING, REPORTS, CreateOrder.
		this.context = AppLogger.getDefault().copy();
		this.context.pushNested(NameUtils.truncate(this.moduleCode, PAD_WIDTH));
		if (this.subCode != null ) {
			this.context.pushNested(NameUtils.truncate(this.subCode, PAD_WIDTH));
		}
		this.context.pushNested(this.actionName);
	}
	
	private void initMaps() {
		this.timer = new Stopwatch();
		params = new HashMap();
		timings = new HashMap();
	}

	/**
	 * Keys should match names used with getParameter, since buildParamString only reports timings
	 * for keys that also have a counter.
	 */
	public final void recordTiming(String key, Long timing) {
		timings.put(key, timing);
	}

	public final String getModuleCode() {
		return this.moduleCode;
	}
	
	private String getSubCode() {
		return this.subCode;
	}
	
	/**
	 * Gives e.g. "BILLING.REPORTS" with a sub code and "BILLING" without one.
	 */
	public final String getQualifiedCode() {
		if (this.subCode != null) {
			return this.moduleCode + "." + this.subCode;
		} else {
			return this.moduleCode;
		}
	}
	
	public final String getActionName() {
		return this.actionName;
	}
	
	private ClassLoader getClassLoader() {
		return this.classLoader;
	}

	/**
	 * Allowed only once per descriptor; uses the class's no-argument constructor through
	 * Class.newInstance, whose checked failures propagate to the caller.
	 */
	public final Object instantiate() throws IllegalAccessException, InstantiationException {
		if (this.actionInstance != null) {
			throw new RuntimeException ("Action already instantiated. Use getActionInstance()");
		}
		this.actionInstance = this.actionClass.newInstance();
		return this.actionInstance;
	}
	
	/**
	 * With no arguments it falls back to instantiate; otherwise it picks a public constructor of
	 * matching arity whose parameters accept each argument.
	 */
	private Object instantiateWith(Object... args) throws IllegalAccessException, InstantiationException, IllegalArgumentException, SecurityException, InvocationTargetException, NoSuchMethodException {
		if ( (args == null) || (args.length == 0)) {
			return instantiate();
		}
		if (this.actionInstance != null) {
			throw new RuntimeException ("Action already instantiated. Use getActionInstance()");
		}
		// getConstructors returns public constructors in no particular order, so when several
		// accept the arguments, which one is chosen is not fixed.
		for (Constructor constructor : this.actionClass.getConstructors()) {
			if (constructor.getParameterTypes().length == args.length) {
				// do they match the params?
				boolean match = true;
				for (int i=0; i<args.length; i++) {
					Class paramClass = constructor.getParameterTypes()[i];
					// A null argument fits any non-primitive parameter. A non-null argument needs
					// its runtime class to be assignable to the parameter type, which a boxed
					// value never is for a primitive parameter, so such constructors are skipped.
					if ( (args[i]==null && paramClass.isPrimitive() ) || (args[i] != null && !paramClass.isAssignableFrom(args[i].getClass()) ) ) {
						match = false;
						break;
					}
				}
				if (match) {
					this.actionInstance = constructor.newInstance(args);
					break;
				}
			}
		}
		// Reached when no constructor of the right arity accepted every argument.
		if (this.actionInstance == null) {
			throw new RuntimeException ("Inadequate parameters passed for action "+this.actionName); 
		}
		return this.actionInstance;
	}

	public final Object getActionInstance() {
		return this.actionInstance;
	}
	
	public final AppLogger getContext() {
		return this.context;
	}

	public final void startTimer() {
		this.timer.start();
	}
	
	public final void stopTimer() {
		this.timer.stop();
	}
	
	public final long getElapsedTime() {
		return this.timer.getElapsed();
	}

	public final ActionOutput getOutput() {
		return this.output;
	}

	public final ActionOutput getFallbackOutput() {
		return this.fallbackOutput;
	}

	public final void setOutput(ActionOutput output) {
		this.output = output;
	}

	public final void setFallbackOutput(ActionOutput fallbackOutput) {
		this.fallbackOutput = fallbackOutput;
	}

	public final Exception getException() {
		return this.exception;
	}
	
	public final void setException(Exception exception) {
		this.exception = exception;
	}
	
	/**
	 * Creates the counter lazily, so each key gets one LongCounter that later calls keep updating.
	 */
	public final LongCounter getParameter(String key) {
		if (params.get(key) == null) {
			params.put(key, new LongCounter());
		}
		return (LongCounter) params.get(key);
	}

	/**
	 * Each entry renders as name:count, or as name:timing:count when a timing was recorded under
	 * the same name, and entries are joined by "|". For example, db with count 3 and timing 120
	 * plus cache with count 5 gives "db:120:3|cache:5", in HashMap iteration order. Returns null
	 * when no parameter was ever requested.
	 */
	public final String buildParamString() {
		String returnValue = "";
		for (Iterator<String> i=params.keySet().iterator(); i.hasNext(); ) {
			String name = i.next();
			Long timer = (Long) timings.get(name);
			String paramTimer = "";
			if (timer != null) {
				paramTimer = paramTimer + String.valueOf(timer) + ":";
			}
			returnValue = returnValue + name + ":" + paramTimer + ((LongCounter)this.params.get(name)).count + "|";
		}
		if ("".equals(returnValue)) {
			return null;
		} else {
			// Drops the trailing "|" added after the last entry.
			return returnValue.substring(0, returnValue.length()-1);
		}
	}

	public final List getAwareNames() {
		return collectAwareNames(this.actionClass);
	}

	/**
	 * Walks the class and then each superclass recursively; Object's null superclass ends the
	 * recursion. Only interfaces declared directly on each class are checked, not interfaces those
	 * interfaces extend.
	 */
	private List collectAwareNames(Class c) {
		List returnValue = new StringList();

		Class[] ifaces = c.getInterfaces();
		
		for (Class iface : ifaces) {
			String className = iface.getName();
			if (className.endsWith("Aware") ) {
				// Keeps the fully qualified name minus the "Aware" suffix, e.g.
				// com.example.CacheAware becomes com.example.Cache; a class and its superclass
				// declaring the same interface yield duplicates.
				returnValue.add(className.substring(0, className.length()-"Aware".length()));
			}
		}
		
		if (c.getSuperclass() == null) {
			return returnValue;
		} else {
			returnValue.addAll(collectAwareNames(c.getSuperclass()));
			return returnValue;
		}
		
	}
	
	public final String getDocumentationPath() {
		return getModuleDocFolder()+"/"+DocumentationUtils.buildDocFileName(this.actionName);
	}
	
	private String getModuleDocFolder(){
		String packageStr = this.actionClass.getPackage().getName(); 
		
		// Index just past the second dot, i.e. the start of the third package segment. Example:
		// "com.example.billing.trx" gives "billing.trx", then "billing", and the result
		// "billing/documentation"; the dot after the third segment exists because the constructor
		// demands at least four segments.
		int beginModuleDocFolder = packageStr.indexOf('.', packageStr.indexOf('.')+1) + 1;
		
		String pckg = packageStr.substring(beginModuleDocFolder);
		
		String moduleDocFolder = pckg.substring(0, pckg.indexOf('.'));
		
		return moduleDocFolder+"/"+"documentation";
	}

	public final String getDocumentPath() {
		if (isRestService() || isSoapService() || isMarkedWebservice()) {
			// Adding 32 to the first character turns an ASCII capital into its lower-case letter,
			// so CreateOrder becomes createOrder.xml for a REST, SOAP or Tag-annotated action and
			// createOrder.htm otherwise.
			return getRelativeDirectory() + (char)(actionName.charAt(0) + 32) + actionName.substring(1,actionName.length()) + ".xml";
		} else {
			return getRelativeDirectory() + (char)(actionName.charAt(0) + 32) + actionName.substring(1,actionName.length()) + ".htm";
		}
	}

	public final String getPageName() {
		// Returns null without a PageName annotation; otherwise the annotation value is appended
		// to the relative directory.
		if (this.actionClass.getAnnotation(PageName.class) != null) {
			return getRelativeDirectory() + ((PageName) actionClass.getAnnotation(PageName.class)).value();
		} else {
			return null;
		}
	}

	private String getRelativeDirectory() {
		String module = actionClass.getPackage().getName();
		// Skips the first two package segments as getModuleDocFolder does, then passes the rest
		// through NameUtils.removeSegment with "trx", turns dots into slashes and appends "/".
		int beginModuleDocFolder = module.indexOf('.', module.indexOf('.')+1) + 1;
		String pckg = module.substring(beginModuleDocFolder);
		pckg = NameUtils.removeSegment(pckg, "trx");
		pckg = NameUtils.replace(pckg, ".", "/");
		return pckg+"/";
	}
	
	/**
	 * Returns null, not an empty array, when the annotation is absent.
	 */
	public final Class[] getRequiredActions() {
		if (this.actionClass.getAnnotation(RequiredActions.class) != null) {
			return ((RequiredActions)this.actionClass.getAnnotation(RequiredActions.class)).value();
		} else {
			return null;
		}
	}
	
	private String[] getDependencies() {
		if (this.actionClass.getAnnotation(Aliases.class) != null) {
			return ((Aliases)this.actionClass.getAnnotation(Aliases.class)).value();
		} else {
			return null;
		}
	}
	
	@Override
	public final String toString() {
		if (this.subCode == null) {
			// Gives e.g. "BILLING::CreateOrder" without a sub code and
			// "BILLING::REPORTS::CreateOrder" with one.
			return this.moduleCode + "::" + this.actionName;
		} else {
			return this.moduleCode + "::" + this.subCode + "::" + this.actionName;
		}
	}

	public final String getResultClassName() {
		// Reads actionInstance, so it throws NullPointerException before instantiate has run;
		// ".trx" in the name is replaced by ".view" and then actionName plus "Result" is appended.
		String packageName = ClassNames.fullName(this.actionInstance.getClass());

		return NameUtils.replace(packageName, ".trx", ".view") + "." + this.actionName + "Result";
	}
	
	public final String getInvalidResultClassName() {
		String packageName = ClassNames.fullName(this.actionInstance.getClass());

		return NameUtils.replace(packageName, ".trx", ".view") + "." + this.actionName + "InvalidResult";
	}
	
	public final Class getActionClass() {
		return this.actionClass;
	}

	public final String getActionClassName() {
		return this.actionClass.getName();
	}
	
	private String getViewBase() {
		String packageName = ClassNames.fullName(this.actionInstance.getClass());

		return NameUtils.replace(packageName, ".trx", ".view") + "." + this.actionName;
	}
	
	private String getViewName() {
		// Requires a PageName annotation, since getAnnotation otherwise returns null and value()
		// fails. Strips as many trailing characters as ".htm" has (four) and capitalises the first
		// remaining one.
		String viewName = NameUtils.removeSuffix(((PageName)this.actionClass.getAnnotation(PageName.class)).value(), ".htm".length());
		viewName = String.valueOf(viewName.charAt(0)).toUpperCase() + viewName.substring(1,viewName.length());

		String packageName = ClassNames.fullName(this.actionInstance.getClass());
		
		return NameUtils.replace(packageName, ".trx", ".view") + "." + viewName;
	}
	
	private void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}
	
	private void setMetadata(Map metadata) {
		this.metadata = metadata;
	}
	
	private void setDescription(String description) {
		this.description = description;
	}

	public final boolean isCacheable() {
		return this.cacheable;
	}
	
	public final String getDescription() {
		return this.description;	
	}
	
	public final Map getMetadata() {
		return this.metadata;
	}
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getDisplayName() {
		if (this.actionClass.getAnnotation(DisplayName.class) != null) {
			return ((DisplayName) this.actionClass.getAnnotation(DisplayName.class)).value();
		} else {
			return null;
		}
	}
	
	public final boolean isRestService() {
		if (this.actionClass.getAnnotation(RestService.class) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public final boolean isSoapService() {
		if (this.actionClass.getAnnotation(SoapService.class) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public final boolean isMarkedWebservice(){
		if (this.actionClass.isAnnotationPresent(Tag.class)) {
			return true;
		} else {
			return false;
		}
	}
	
	private String getExceptionPage() {
		// Only actions annotated as REST, SOAP or Tag services may use WebserviceExceptionResult;
		// any other action throws before the annotation itself is checked.
		if (!isRestService() && !isSoapService() && !isMarkedWebservice()){
			throw new RuntimeException("A action '"+this.actionName+"' não implementa um webservice REST ou SOAP, logo não é compatível com a anotação @WebserviceExceptionResult.");
		}
		if (this.actionClass.isAnnotationPresent(WebserviceExceptionResult.class)){
			return getRelativeDirectory() + ( (WebserviceExceptionResult) this.actionClass.getAnnotation(WebserviceExceptionResult.class)).value();
		} else {
			return null;
		}
	}
}
