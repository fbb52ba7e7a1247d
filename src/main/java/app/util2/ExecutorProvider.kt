/*
 * A Firebase component factory looks up the executor registered under one of four Firebase
 * concurrency qualifiers and returns it wrapped as a coroutine dispatcher. The variant picks the
 * qualifier: 0 is Background, 1 is Lightweight, 2 is Blocking and any other value is UiThread. The
 * companion offers one shared instance per variant.
 */
package app.util2

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(@JvmField val variant: Int) : ComponentFactory<Any?> {

    /**
     * Each call fetches the executor from the container and wraps it in a new dispatcher. The cast
     * to Executor fails if the component registered under that qualifier is not one.
     */
    override fun create(delegate: ComponentContainer): Any? {
        when (variant) {
            0 -> {
                val executor = delegate.get(Qualified.qualified(Background::class.java, Executor::class.java)) as Executor
                return executor.asCoroutineDispatcher()
            }

            1 -> {
                val executor2 = delegate.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)) as Executor
                return executor2.asCoroutineDispatcher()
            }

            2 -> {
                val executor3 = delegate.get(Qualified.qualified(Blocking::class.java, Executor::class.java)) as Executor
                return executor3.asCoroutineDispatcher()
            }

            else -> {
                // Negative values, 3 and any larger variant all end up here.
                val executor4 = delegate.get(Qualified.qualified(UiThread::class.java, Executor::class.java)) as Executor
                return executor4.asCoroutineDispatcher()
            }
        }
    }

    companion object {
        @JvmField
        val FIRST = ExecutorProvider(0)

        @JvmField
        val SECOND = ExecutorProvider(1)

        @JvmField
        val THIRD = ExecutorProvider(2)

        /**
         * Variant 3 has no branch of its own and is served by the UiThread fallback.
         */
        @JvmField
        val FOURTH = ExecutorProvider(3)
    }
}
