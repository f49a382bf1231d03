/*
 * Resolves a class lazily from its name, or wraps an already loaded Class, and hands out method,
 * field and constructor reflectors bound to it. getTargetClass looks the class up once and caches
 * the outcome, including a failed lookup as null. isPresent, isInstance2 and every reflector that
 * asks later therefore see the same answer. The name-based constructor registers with
 * ReflectorRegistry so the lookup can run at start-up; the Class-based one is already resolved and
 * does not register.
 */
package game.entity;

public class ClassReflector implements Action {
    private String className;
    private Class cachedClass;
    private boolean resolved;

    public ClassReflector(String className) {
        this.className = null;
        this.cachedClass = null;
        this.resolved = false;
        this.className = className;
        ReflectorRegistry.register(this);
    }

    public ClassReflector(Class type) {
        this.className = null;
        this.cachedClass = null;
        this.resolved = false;
        this.cachedClass = type;
        this.className = type.getName();
        this.resolved = true;
    }

    public MethodReflector findMethod(String methodName) {
        return new MethodReflector(this, methodName);
    }

    @Override
    public void execute() {
        this.getTargetClass();
    }

    /**
     * Returns false both when the class could not be loaded and when o is not an instance of it.
     */
    public boolean isInstance2(Object o) {
        Class cls = this.getTargetClass();
        return cls == null ? false : cls.isInstance(o);
    }

    public FieldReflector field(String fieldName) {
        return new FieldReflector(this, fieldName);
    }

    public boolean isPresent() {
        return this.getTargetClass() != null;
    }

    public MethodReflector findMethodByParams(String methodName, Class[] params) {
        return new MethodReflector(this, methodName, params);
    }

    public String getClassName() {
        return this.className;
    }

    public ConstructorReflector findConstructor(Class[] params) {
        return new ConstructorReflector(this, params);
    }

    public Class getTargetClass() {
        if (this.resolved) {
            return this.cachedClass;
        } else {
            // Marked resolved before the attempt, so a missing class is logged once and never
            // looked up again.
            this.resolved = true;

            try {
                this.cachedClass = Class.forName(this.className);
            } catch (ClassNotFoundException e) {
                Config.log("(Reflector) Class not present: " + this.className);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return this.cachedClass;
        }
    }
}
