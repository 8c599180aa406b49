/** Small replacement of the CalendarProviderManager library for this project: events with reminders in the app's local calendar. */
package com.kyle.calendarprovider.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CalendarProviderManager {
    private static final String ACCOUNT_NAME = "dailypunch";
    private static final String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String ACCOUNT_SELECTION = Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?";

    /** The uri as our local account's sync adapter (needed to create or really delete its rows). */
    private static Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE).build();
    }

    /** Whether the app holds this calendar permission; without it the provider throws SecurityException. */
    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Id of the app's calendar, or -1 when there is none. */
    private static long queryCalendarId(ContentResolver cr) {
        try (Cursor c = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, ACCOUNT_SELECTION,
                new String[]{ACCOUNT_NAME, ACCOUNT_TYPE}, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Id of the app's calendar, created on first use; -1 if it cannot be created. */
    private static long obtainCalendarId(ContentResolver cr) {
        long id = queryCalendarId(cr);
        if (id >= 0) return id;
        ContentValues v = new ContentValues();
        v.put(Calendars.NAME, ACCOUNT_NAME);
        v.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        v.put(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        v.put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        v.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        v.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        v.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        v.put(Calendars.VISIBLE, 1);
        v.put(Calendars.SYNC_EVENTS, 1);
        cr.insert(asSyncAdapter(Calendars.CONTENT_URI), v);
        // read back rather than parse the returned uri, which carries the sync-adapter query
        return queryCalendarId(cr);
    }

    /**
     * Adds the event and its reminder to the app's calendar.
     * @return the event id; -1 no calendar, -2 event not inserted, -3 reminder not inserted (event removed again)
     */
    public static long addCalendarEvent(Context context, CalendarEvent event) {
        ContentResolver cr = context.getContentResolver();
        long calendarId = obtainCalendarId(cr);
        if (calendarId < 0) return -1;
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calendarId);
        v.put(Events.TITLE, event.getTitle());
        v.put(Events.DESCRIPTION, event.getDescription());
        v.put(Events.EVENT_LOCATION, event.getEventLocation());
        v.put(Events.DTSTART, event.getStart());
        if (event.getRRule() != null && !event.getRRule().isEmpty()) {
            // a repeating event has a duration instead of an end
            v.put(Events.RRULE, event.getRRule());
            v.put(Events.DURATION, "PT" + (event.getEnd() - event.getStart()) / 1000 + "S");
        } else {
            v.put(Events.DTEND, event.getEnd());
        }
        v.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        v.put(Events.HAS_ALARM, 1);
        Uri uri = cr.insert(Events.CONTENT_URI, v);
        if (uri == null) return -2;
        long eventId = ContentUris.parseId(uri);

        ContentValues r = new ContentValues();
        r.put(Reminders.EVENT_ID, eventId);
        r.put(Reminders.MINUTES, event.getAdvanceTime());
        r.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        if (cr.insert(Reminders.CONTENT_URI, r) == null) {
            deleteCalendarEvent(context, eventId);
            return -3;
        }
        return eventId;
    }

    /** Deletes the event (and with it its reminders) from the app's calendar; returns the rows deleted (0 without permission). */
    public static int deleteCalendarEvent(Context context, long eventId) {
        if (!granted(context, Manifest.permission.WRITE_CALENDAR)) return 0;
        return context.getContentResolver().delete(
                ContentUris.withAppendedId(asSyncAdapter(Events.CONTENT_URI), eventId), null, null);
    }

    /** The event with this id, as a list of at most one; empty when there is none or no permission to read it. */
    public static List<CalendarEvent> queryCalendarEvent(Context context, long eventId) {
        ContentResolver cr = context.getContentResolver();
        List<CalendarEvent> list = new ArrayList<>();
        if (!granted(context, Manifest.permission.READ_CALENDAR)) return list;
        String[] projection = {Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION,
                Events.DTSTART, Events.DTEND, Events.RRULE};
        try (Cursor c = cr.query(Events.CONTENT_URI, projection, Events._ID + "=?",
                new String[]{String.valueOf(eventId)}, null)) {
            while (c != null && c.moveToNext()) {
                int minutes = 0;
                try (Cursor r = Reminders.query(cr, eventId, new String[]{Reminders.MINUTES})) {
                    if (r != null && r.moveToFirst()) minutes = r.getInt(0);
                }
                list.add(new CalendarEvent(c.getString(0), c.getString(1), c.getString(2),
                        c.getLong(3), c.getLong(4), minutes, c.getString(5)));
            }
        }
        return list;
    }

    /** Deletes the app's calendar with all its events; returns the calendar rows deleted (0 without permission). */
    public static int deleteCalendarAccountByName(Context context) {
        if (!granted(context, Manifest.permission.WRITE_CALENDAR)) return 0;
        return context.getContentResolver().delete(asSyncAdapter(Calendars.CONTENT_URI),
                ACCOUNT_SELECTION, new String[]{ACCOUNT_NAME, ACCOUNT_TYPE});
    }
}
