package com.selbetia.pos.library.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.hashids.Hashids;
import org.joda.time.DateTime;
import org.joda.time.ReadableDateTime;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/** Class to generate unique numbers. */
public class UniqueIdGenerator {
  private static SharedPreferences.Editor editor;
  private static AtomicLong counter;
  private static final Object LOCK = new Object();

  /**
   * Encode a unique identifier with a salted hash.
   *
   * @param uniqueId Any sort of identifier
   * @return the hash for the unique id.
   */
  public static String encodeUniqueId(long uniqueId) {
    return new Hashids("HASH_SALT_PLACEHOLDER").encode(uniqueId);
  }

  /**
   * Gets the next unique number. The counter is incremented and the new value is stored in shared preferences.
   */
  public static long nextUniqueNumber() {
    synchronized (LOCK) {
      // With nothing stored, initCounter(null) leaves counter unset, so a base number must first
      // have been seeded from a sync date.
      if (editor == null || counter == null)
        initCounter(null);
      // Increment and save happen under one lock, and commit() writes synchronously, so the value
      // is saved before it is returned.
      editor.putLong("last_unique_number", counter.incrementAndGet()).commit();
      return counter.get();
    }
  }


  /**
   * Sets the counter to the last number stored in shared preferences. If none is stored and a date is given, a new base number is built from the
   * date and stored. Returns true if the counter is set.
   */
  public static boolean initCounter(Date lastSyncDate) {
    synchronized (LOCK) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppState.getContext());
    editor = pref.edit();
    // -1 marks that nothing is stored; a stored value always wins over lastSyncDate.
    long lastNumber = pref.getLong("last_unique_number", -1);
    if (lastSyncDate != null && lastNumber == -1) {
      ReadableDateTime fields = new DateTime(lastSyncDate);
      // Seed digits are timeoutMs, year % 100 (not zero-padded), 3-digit day of year and 5-digit
      // second of day. For example, timeoutMs 30000 gives 30000 followed by those 9 or 10 digits.
      // More than 8 timeout digits can exceed the long range and throw NumberFormatException.
      lastNumber = Long.parseLong(String.valueOf(AppState.getTimeoutMs()) + String.valueOf(fields.getYear() % 100) + String.format(Locale.getDefault(), "%03d", fields.getDayOfYear()) + String.format(Locale.getDefault(), "%05d", fields.getSecondOfDay()));
      editor.putLong("last_unique_number", lastNumber).apply();
    }

    if (lastNumber != -1)
      counter = new AtomicLong(lastNumber);

    return (counter != null);
    }
  }
}
