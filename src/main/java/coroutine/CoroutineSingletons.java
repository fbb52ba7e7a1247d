/*
 * Declares three enum constants, one for each named coroutine state.
 */
package coroutine;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;
}
