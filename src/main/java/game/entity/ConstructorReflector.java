/*
 * Finds and caches a declared constructor of a ClassReflector's class whose parameter types match
 * a given list, and creates instances through ReflectorHelper. The lookup runs once, on the first
 * getConstructor, isPresent or execute call, execute being what ReflectorRegistry triggers. The
 * matched constructor is made accessible so non-public ones can be called.
 */
package game.entity;

import java.lang.reflect.Constructor;

public class ConstructorReflector implements Action {
    private ClassReflector classRef;
    private Class[] paramTypes;
    private boolean resolved;
    private Constructor constructor;

    public ConstructorReflector(ClassReflector classRef, Class[] paramTypes) {
        this.classRef = null;
        this.paramTypes = null;
        this.resolved = false;
        this.constructor = null;
        this.classRef = classRef;
        this.paramTypes = paramTypes;
        ReflectorRegistry.register(this);
    }

    private static Constructor findConstructor(Class cls, Class[] params) {
        // Only constructors declared by the class itself are searched; the first one in the
        // returned order whose parameter types pass ReflectorHelper.paramsMatch wins.
        Constructor[] cons = cls.getDeclaredConstructors();

        for(int i = 0; i < cons.length; i++) {
            Constructor con = cons[i];
            if (ReflectorHelper.paramsMatch(params, con.getParameterTypes())) {
                return con;
            }
        }

        return null;
    }

    /**
     * Marks the lookup as done with no constructor, so isPresent is false from here on and no new
     * search is made.
     */
    public void reset() {
        this.resolved = true;
        this.constructor = null;
    }

    public Constructor getConstructor() {
        if (this.resolved) {
            return this.constructor;
        } else {
            // Set before the search so a missing class or constructor is not retried on later
            // calls.
            this.resolved = true;
            Class cls = this.classRef.getTargetClass();
            if (cls == null) {
                return null;
            } else {
                try {
                    this.constructor = findConstructor(cls, this.paramTypes);
                    if (this.constructor == null) {
                        Config.warn("(Reflector) Constructor not present: " + cls.getName() + ", params: " + Config.arrayToString((Object[]) this.paramTypes));
                    }

                    if (this.constructor != null) {
                        this.constructor.setAccessible(true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return this.constructor;
            }
        }
    }

    public boolean isPresent() {
        // Once resolved this reads the cached result rather than calling getConstructor.
        return this.resolved ? this.constructor != null : this.getConstructor() != null;
    }

    public Object newInstance(Object... params) {
        return ReflectorHelper.construct(this, params);
    }

    @Override
    public void execute() {
        this.getConstructor();
    }
}
