/*
 * Groups count FieldReflectors for the same class and field type, the i-th one built with index i,
 * so fields can be read and written by position. Reads and writes go through ReflectorHelper,
 * which receives this object and the index. allPresent, also reached through exists, checks that
 * all of them resolve.
 */
package game.entity;

public class FieldArrayReflector {
    private Class elementType;
    private int count;
    private ClassReflector classRef;
    private FieldReflector[] fields;

    public FieldArrayReflector(ClassReflector classRef, Class elementType, int count) {
        this.elementType = elementType;
        this.count = count;
        this.classRef = classRef;
        // When the class is missing or no element type is given, fields stays null and allPresent
        // reports false.
        if (classRef.isPresent() && elementType != null) {
            this.fields = new FieldReflector[count];

            for(int i = 0; i < this.fields.length; i++) {
                this.fields[i] = new FieldReflector(this.classRef, elementType, i);
            }
        }

    }

    /** The value of the index-th field on instance; null where it is absent. */
    public Object get(Object instance, int index) {
        return ReflectorHelper.getElement(instance, this, index);
    }

    public void setElement(Object instance, int index, Object value) {
        ReflectorHelper.setElement(instance, this, index, value);
    }

    public int getCount() {
        return this.count;
    }

    public Class getElementType() {
        return this.elementType;
    }

    public boolean allPresent() {
        if (this.fields == null) {
            return false;
        } else {
            // Resolves each field on first call, stopping at the first one that is not found.
            for(int i = 0; i < this.fields.length; i++) {
                FieldReflector f = this.fields[i];
                if (!f.exists()) {
                    return false;
                }
            }

            return true;
        }
    }

    public FieldReflector getField(int index) {
        // Indices outside 0 to count - 1 give null rather than an exception.
        return index >= 0 && index < this.fields.length ? this.fields[index] : null;
    }

    public ClassReflector getClassRef() {
        return this.classRef;
    }

    /** Whether every one of the fields is there. */
    public boolean exists() {
        return this.allPresent();
    }

    /**
     * getPart, getElement and get all reach ReflectorHelper.getElement with the same arguments.
     */
    public Object getPart(Object instance, int index) {
        return this.getElement(instance, index);
    }

    public void setPart(Object instance, int index, Object value) {
        this.setElement(instance, index, value);
    }

    public Object getElement(Object instance, int index) {
        return ReflectorHelper.getElement(instance, this, index);
    }
}
