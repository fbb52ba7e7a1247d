package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class ClassReference implements ClassBasedDeclarationContainer {
    public final Class type;

    public ClassReference(Class jClass) {
        this.type = jClass;
    }

    public static ClassReference forClass(Class jClass) {
        return new ClassReference(jClass);
    }

    @Override
    public Class getJClass() {
        return type;
    }

    /** Kotlin reflection is not available, as toString says. */
    @Override
    public java.util.Collection getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    /** The class's simple name; null for an anonymous class. */
    public String simpleName() {
        return type.isAnonymousClass() ? null : type.getSimpleName();
    }

    /** The class's qualified name; null for a local or anonymous class. */
    public String qualifiedName() {
        return type.getCanonicalName();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && this.type.equals(((ClassReference) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type + " (Kotlin reflection is not available)";
    }
}
