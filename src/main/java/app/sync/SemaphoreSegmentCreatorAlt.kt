/*
 * Holds a second factory of the same shape: it builds a SemaphoreSegment from an id and previous
 * segment, with 0 last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SemaphoreSegmentCreatorAlt {
    val CREATE_SEGMENT_ALT: (Long, SemaphoreSegment?)
    -> SemaphoreSegment? = { id, prev -> SemaphoreSegment(id, prev, 0) }
}
