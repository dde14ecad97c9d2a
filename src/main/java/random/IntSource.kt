package random

import app.util.compat.c_2
import java.io.Serializable

abstract class IntSource {
    abstract fun value(): Int

    companion object SerializableIntSource : IntSource(), Serializable {
        private val delegate: IntSource = c_2.a.b()

        /**
         * Serialized form is SerialHolder, so the delegate field itself is never written out.
         */
        private fun writeReplace(): Any = SerialHolder

        override fun value(): Int = delegate.value()

        // Stands in for the companion when serialized and resolves back to the shared instance.
        private object SerialHolder : Serializable {
            private const val serialVersionUID: Long = 0

            private fun readResolve(): Any = SerializableIntSource
        }
    }
}
