/*
 * Static helpers that find fields of a class by exact declared type, by position among fields of
 * that type, by value, or by position after a given field, and read or write them. The finders
 * work on getDeclaredFields, so inherited fields are not seen, and they make matches accessible.
 * The getFieldReflector methods wrap a found field into a FieldReflector by name over an already
 * resolved ClassReflector. The get and set helpers then go through ReflectorHelper, returning null
 * or false when no field matches.
 */
package game.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionHelper {
   /**
    * index counts only fields whose type is exactly type; see findFieldOfTypeAt.
    */
   public static FieldReflector getFieldReflector(Class cls, Class type, int index) {
      Field field = findFieldOfTypeAt(cls, type, index);
      if (field == null) {
         return null;
      } else {
         ClassReflector classRef = new ClassReflector(cls);
         // Looked up again by name; the new FieldReflector registers with ReflectorRegistry.
         return new FieldReflector(classRef, field.getName());
      }
   }

   public static boolean setFieldOfType(Object instance, Class cls, Class type, Object value) {
      FieldReflector fieldRef = getFieldReflectorOfType(cls, type);
      if (fieldRef == null) {
         return false;
      } else {
         return !fieldRef.exists() ? false : ReflectorHelper.setFieldValue(instance, fieldRef, value);
      }
   }

   public static Field[] filterFieldsByType(Field[] fields, Class type) {
      try {
         List list = new ArrayList();

         for(int i = 0; i < fields.length; ++i) {
            Field f = fields[i];
            // Exact type equality: a field declared as a supertype or subtype, or as a primitive
            // when the wrapper class is given, does not match.
            if (f.getType() == type) {
               f.setAccessible(true);
               list.add(f);
            }
         }

         return (Field[])list.toArray(new Field[list.size()]);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns the first matching field in the order getDeclaredFields gives.
    */
   public static Field findFieldOfType(Class cls, Class type) {
      try {
         Field[] e = cls.getDeclaredFields();

         for(int i = 0; i < e.length; ++i) {
            Field f = e[i];
            if (f.getType() == type) {
               f.setAccessible(true);
               return f;
            }
         }

         return null;
      } catch (Exception ex) {
         return null;
      }
   }

   public static FieldReflector getFieldReflectorOfType(Class cls, Class type) {
      Field field = findFieldOfType(cls, type);
      if (field == null) {
         return null;
      } else {
         ClassReflector classRef = new ClassReflector(cls);
         return new FieldReflector(classRef, field.getName());
      }
   }

   public static Field[] filterFieldsByValue(Object instance, Field[] fields, Class type, Object value) {
      try {
         List list = new ArrayList();

         for(int i = 0; i < fields.length; ++i) {
            Field f = fields[i];
            if (f.getType() == type) {
               // Static fields are kept only when instance is null and instance fields only when
               // it is not; for example, with a non-null instance a static field of the right type
               // is skipped.
               boolean isStatic = Modifier.isStatic(f.getModifiers());
               if (instance != null || isStatic) {
                  if (instance == null || !isStatic) {
                     f.setAccessible(true);
                     Object valueField = f.get(instance);
                     // Matches by identity first, so two nulls count as equal, then by equals when
                     // both sides are non-null.
                     if (valueField == value) {
                        list.add(f);
                     } else if (valueField != null && value != null && valueField.equals(value)) {
                        list.add(f);
                     }
                  }
               }
            }
         }

         return (Field[])list.toArray(new Field[list.size()]);
      } catch (Exception e) {
         return null;
      }
   }

   public static Field findFieldAfter(Class cls, Field afterField, Class type, int index) {
      Field[] fields = findFieldsAfter(cls, afterField, type);
      return index >= 0 && index < fields.length ? fields[index] : null;
   }

   private ReflectionHelper() {
   }

   /**
    * Fields after afterField, in the order getDeclaredFields returns them, filtered to type; an
    * afterField not declared in cls gives an empty array.
    */
   public static Field[] findFieldsAfter(Class cls, Field afterField, Class type) {
      try {
         List fieldsList = Arrays.asList(cls.getDeclaredFields());
         int idx = fieldsList.indexOf(afterField);
         if (idx < 0) {
            return new Field[0];
         } else {
            List fieldsList2 = fieldsList.subList(idx + 1, fieldsList.size());
            Field[] fields = (Field[])fieldsList2.toArray(new Field[fieldsList2.size()]);
            fields = filterFieldsByType(fields, type);
            return fields;
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * For fields int a, String s, int b and type int, index 0 gives a, index 1 gives b and index 2
    * gives null.
    */
   public static Field findFieldOfTypeAt(Class cls, Class type, int index) {
      Field[] fields = findFieldsOfType(cls, type);
      return index >= 0 && index < fields.length ? fields[index] : null;
   }

   public static Object getFieldOfTypeValue(Object instance, Class cls, Class type) {
      FieldReflector fr = getFieldReflectorOfType(cls, type);
      if (fr == null) {
         return null;
      } else {
         return !fr.exists() ? null : ReflectorHelper.getFieldValue(instance, fr);
      }
   }

   public static boolean setFieldOfTypeAt(Object instance, Class cls, Class type, int index, Object value) {
      FieldReflector fr = getFieldReflector(cls, type, index);
      if (fr == null) {
         return false;
      } else {
         return !fr.exists() ? false : ReflectorHelper.setFieldValue(instance, fr, value);
      }
   }

   public static Field[] findFieldsOfType(Class cls, Class type) {
      try {
         Field[] e = cls.getDeclaredFields();
         e = filterFieldsByType(e, type);
         return e;
      } catch (Exception ex) {
         return null;
      }
   }

   public static Object getFieldOfTypeValueAt(Object instance, Class cls, Class type, int index) {
      FieldReflector fr = getFieldReflector(cls, type, index);
      if (fr == null) {
         return null;
      } else {
         return !fr.exists() ? null : ReflectorHelper.getFieldValue(instance, fr);
      }
   }
}
