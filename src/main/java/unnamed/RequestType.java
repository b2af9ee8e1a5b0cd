package unnamed;

/**
 * What the calendar store was opened on: the calendars or the events of one calendar.
 */
public enum RequestType {
    TypeCalendars,
    TypeEvents
}
