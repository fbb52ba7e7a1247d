/*
 * Supplies a factory that creates each SemaphoreSegment from its id and previous segment, passing
 * 0 last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SemaphoreSegmentCreator {
    val CREATE_SEGMENT: (Long, SemaphoreSegment?) ->
    SemaphoreSegment? = { id, prev -> SemaphoreSegment(id, prev, 0) }
}
