package app.core;

/** How a transport runtime schedules its uploads; DEFAULT is the runtime's default scheduler. */
public enum DefaultSchedule {
    DEFAULT
}
