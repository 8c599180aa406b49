/** Small replacement of the CalendarProviderManager library for this project: one calendar event with its reminder. */
package com.kyle.calendarprovider.calendar;

public class CalendarEvent {
    private final String title;
    private final String description;
    private final String eventLocation;
    private final long start;
    private final long end;
    private final int advanceTime;
    private final String rRule;

    /**
     * start/end in epoch millis (with a repeat rule, end - start is each occurrence's length);
     * advanceTime = reminder minutes before the start; rRule may be null for a single event.
     */
    public CalendarEvent(String title, String description, String eventLocation,
                         long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
