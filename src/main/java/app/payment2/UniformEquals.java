package app.payment2;

/**
 * All instances of this class compare equal to one another.
 */
public class UniformEquals {

    @Override
    public boolean equals(Object object) {
        // Any UniformEquals instance, subclasses included, is equal to this one. null is not.
        return object instanceof UniformEquals;
    }

    @Override
    public int hashCode() {
        return UniformEquals.class.hashCode();
    }
}
