/*
 * Extension properties that convert between Kotlin and Java class objects. javaObjectType maps a
 * primitive Java class to its wrapper class, and kotlin wraps a Java class through Reflection.
 */
package classmapping

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

// Wrapper class for a primitive class, the class itself otherwise
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // The cast throws ClassCastException for a KClass that is not a
        // ClassBasedDeclarationContainer.
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes come back unchanged, so String stays String.
        if (!jClass.isPrimitive) return jClass as Class<T>
        // Matches on the primitive's name: Int::class, whose jClass is int, yields
        // java.lang.Integer, and void yields java.lang.Void.
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        } as Class<T>
    }

/**
 * Returns a Kotlin class corresponding to the given Java class.
 */
public val <T : Any> java.lang.Class<T>.kotlin: kotlin.reflect.KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
