// Stand-in for the obfuscator's runtime loader (ntf.native_.Loader). It binds every native method
// of a class handed to registerNativesForClass to a function of the native stand-in library
// "emulator" (stubs/native/emulator.c) that does nothing, so that the class loads. It fills no
// constant table and decodes nothing: the tables that the real natives would fill stay null.
package ntf.native_;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Loader {
    static {
        System.loadLibrary("emulator");
    }

    private Loader() {
    }

    public static void registerNativesForClass(int index, Class<?> type) {
        List<String> names = new ArrayList<>();
        List<String> descriptors = new ArrayList<>();
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isNative(method.getModifiers())) {
                names.add(method.getName());
                descriptors.add(descriptor(method));
            }
        }
        bind(type, names.toArray(new String[0]), descriptors.toArray(new String[0]));
    }

    private static String descriptor(Method method) {
        StringBuilder out = new StringBuilder("(");
        for (Class<?> parameter : method.getParameterTypes()) {
            out.append(descriptor(parameter));
        }
        return out.append(')').append(descriptor(method.getReturnType())).toString();
    }

    private static String descriptor(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (!type.isPrimitive()) {
            return "L" + type.getName().replace('.', '/') + ";";
        }
        return String.valueOf(switch (type.getName()) {
            case "void" -> 'V';
            case "boolean" -> 'Z';
            case "byte" -> 'B';
            case "char" -> 'C';
            case "short" -> 'S';
            case "int" -> 'I';
            case "long" -> 'J';
            case "float" -> 'F';
            default -> 'D';
        });
    }

    private static native void bind(Class<?> type, String[] names, String[] descriptors);
}
