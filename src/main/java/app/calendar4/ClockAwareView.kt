package app.calendar4

/**
 * Marks a screen that lists items against the clock, such as a schedule being edited. Program
 * rows hosted in one show no arrow to their events.
 */
interface ClockAwareView
