package app.util2

import java.util.concurrent.Executor
import r0.p_2
import r0.r_2
import x2.l0_2

class ExecutorProvider(@JvmField val variant: Int) : r0.d {

    override fun a(delegate: r_2): Any? {
        // Each variant looks up the Executor keyed by a different q0 class and wraps it in l0_2.
        // Any variant above 2 uses q0.d.
        when (variant) {
            0 -> {
                val executor = delegate.e(p_2(q0.a::class.java, Executor::class.java)) as Executor
                return l0_2(executor)
            }

            1 -> {
                val executor2 = delegate.e(p_2(q0.c_2::class.java, Executor::class.java)) as Executor
                return l0_2(executor2)
            }

            2 -> {
                val executor3 = delegate.e(p_2(q0.b::class.java, Executor::class.java)) as Executor
                return l0_2(executor3)
            }

            else -> {
                val executor4 = delegate.e(p_2(q0.d::class.java, Executor::class.java)) as Executor
                return l0_2(executor4)
            }
        }
    }

    /**
     * These are shared instances, one per variant. Variant 3 takes the else branch.
     */
    companion object {
        @JvmField
        val FIRST = ExecutorProvider(0)

        @JvmField
        val SECOND = ExecutorProvider(1)

        @JvmField
        val THIRD = ExecutorProvider(2)

        @JvmField
        val FOURTH = ExecutorProvider(3)
    }
}
