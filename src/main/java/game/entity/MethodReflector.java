/*
 * Looks up one declared method of a ClassReflector's class, either by name alone or by name plus
 * parameter types, and caches it made accessible. getMethod does the search once, on first use or
 * when ReflectorRegistry runs execute, and keeps the outcome, so exists and getReturnType reflect
 * a single resolution. The many invoke variants hand this reflector and their arguments to
 * ReflectorHelper, which makes the call.
 */
package game.entity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 此类包含了和Java方式反射Method有关的一些方法。
 */
public class MethodReflector implements Action {
   private ClassReflector classRef;
   private String methodName;
   private Class[] paramTypes;
   private boolean resolved;
   private Method method;

   public MethodReflector(ClassReflector classRef, String methodName) {
      // A null parameter list selects the name-only search in getMethod.
      this(classRef, methodName, (Class[])null);
   }

   public MethodReflector(ClassReflector classRef, String methodName, Class[] paramTypes) {
      this.classRef = null;
      this.methodName = null;
      this.paramTypes = null;
      this.resolved = false;
      this.method = null;
      this.classRef = classRef;
      this.methodName = methodName;
      this.paramTypes = paramTypes;
      ReflectorRegistry.register(this);
   }

   public Method getMethod() {
      if (this.resolved) {
         return this.method;
      } else {
         // Set first, so any failure below leaves method null for good and later calls return null
         // without searching again.
         this.resolved = true;
         Class cls = this.classRef.getTargetClass();
         if (cls == null) {
            return null;
         } else {
            try {
               // Without parameter types the name must be unambiguous: an overloaded name, with
               // two or more declared methods of that name, is logged with every candidate and
               // treated as not present.
               if (this.paramTypes == null) {
                  Method[] mets = findMethods(cls, this.methodName);
                  if (mets.length <= 0) {
                     Config.log("(Reflector) Method not present: " + cls.getName() + "." + this.methodName);
                     return null;
                  }

                  if (mets.length > 1) {
                     Config.logError("(Reflector) More than one method found: " + cls.getName() + "." + this.methodName);

                     for(int i = 0; i < mets.length; ++i) {
                        Method m = mets[i];
                        Config.logError("(Reflector)  - " + m);
                     }

                     return null;
                  }

                  this.method = mets[0];
               } else {
                  // With parameter types the first declared method whose name matches and whose
                  // parameters pass paramsMatch is taken; overloads that fail the match are
                  // skipped.
                  this.method = findMethod(cls, this.methodName, this.paramTypes);
               }

               if (this.method == null) {
                  Config.log("(Reflector) Method not present: " + cls.getName() + "." + this.methodName);
                  return null;
               }

               // Lets non-public methods be invoked.
               this.method.setAccessible(true);
               return this.method;
            } catch (Throwable e) {
               e.printStackTrace();
               return null;
            }
         }
      }
   }

   public float invokeFloat(Object... params) {
      return ReflectorHelper.invokeFloat(this, params);
   }

   public String invokeString(Object obj) {
      return ReflectorHelper.invokeString(this, obj);
   }

   public Object invoke(Object... params) {
      return ReflectorHelper.invoke(this, params);
   }

   public float invokeFloatWith(Object obj) {
      return ReflectorHelper.invokeFloatWith(this, obj);
   }

   public boolean exists() {
      // After resolution this reads the cache directly.
      return this.resolved ? this.method != null : this.getMethod() != null;
   }

   public double invokeDouble(Object... params) {
      return ReflectorHelper.invokeDouble(this, params);
   }

   public int invokeInt(Object... params) {
      return ReflectorHelper.invokeInt(this, params);
   }

   public void invokeVoid(Object... params) {
      ReflectorHelper.invokeVoid(this, params);
   }

   /**
    * Only methods declared by cls itself are seen, not inherited ones; the result is empty, never
    * null, when nothing matches.
    */
   public static Method[] findMethods(Class cls, String name) {
      List list = new ArrayList();
      Method[] methods = cls.getDeclaredMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (m.getName().equals(name)) {
            list.add(m);
         }
      }

      return (Method[])list.toArray(new Method[list.size()]);
   }

   public String invokeStringArgs(Object... params) {
      return ReflectorHelper.invokeString(this, params);
   }

   @Override
   public void execute() {
      this.getMethod();
   }

   public boolean invokeBoolean(Object... params) {
      return ReflectorHelper.invokeBoolean(this, params);
   }

   public int invokeIntWith(Object obj) {
      return ReflectorHelper.invokeIntWith(this, obj);
   }

   public boolean invokeBooleanWith(Object obj) {
      return ReflectorHelper.invokeBooleanWith(this, obj);
   }

   /**
    * Marks the method as resolved but absent, so exists becomes false and no search is made
    * afterwards.
    */
   public void reset() {
      this.resolved = true;
      this.method = null;
   }

   /**
    * Triggers resolution if needed; null when the method is not found.
    */
   public Class getReturnType() {
      Method m = this.getMethod();
      return m == null ? null : m.getReturnType();
   }

   public static Method findMethod(Class cls, String name, Class[] paramTypes) {
      Method[] methods = cls.getDeclaredMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (m.getName().equals(name) && ReflectorHelper.paramsMatch(paramTypes, m.getParameterTypes())) {
            return m;
         }
      }

      return null;
   }

   public double invokeDoubleWith(Object obj) {
      return ReflectorHelper.invokeDoubleWith(this, obj);
   }

   public Object invokeWith(Object obj) {
      return ReflectorHelper.invokeWith(this, obj);
   }
}
