/*
 * Keeps readings in step with the server at the "readingsURL" setting: pending local readings go
 * up as a POST, and a day's readings come down with a GET and are written to the store.
 * uploadPending loads the pending batch into the shared readings field and marks it "q".
 * onUploadSucceeded and onUploadFailed later re-save that same field, so it must not change
 * between a POST and its result. fetch always uploads before it asks for data. In urgent mode,
 * failed uploads are retried on a main-looper handler until a success clears the mode.
 */
package com.brarinix.fenrinia.api.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.errors.ApiException;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.storage.ReadingStore;
import com.brarinix.fenrinia.api.util.AppUtil;

public final class ReadingSyncManager extends ThrottledTask
{
  /**
   * When true, a failed upload schedules a retry, and a success resets this flag and the retry
   * count.
   */
  boolean urgent = false;
  /**
   * Retries scheduled since the last urgent success, checked against "urgentPostMaxRetries".
   */
  int retryCount = 0;
  Runnable retryTask;
  /**
   * Static, so every instance posts retries to the same main-thread handler.
   */
  static Handler handler;
  /**
   * The batch of the current upload; null or empty when nothing is pending.
   */
  List readings;

  ReadingSyncManager(Context context)
  {
    super(context);
    this.retryTask = new PostRetryTask(this);
    if (handler == null)
      handler = new Handler(Looper.getMainLooper());
    this.timestampKey = "readingsLastSyncTime";
  }

  /**
   * Expects an object keyed by device id, each mapping timestamps to value objects;
   * {"d1":{"42":{...}}} saves one reading for d1 at 42 with status "a". A null argument does
   * nothing, and listeners are not notified.
   */
  final void onReadingsFetched(JSONObject fetched)
  {
    if (fetched != null)
    {
      Iterator<String> deviceIds = fetched.keys();
      ReadingStore store = getDao();
      if (store == null)
      {
        notifyFailure();
        return;
      }
      store.openDatabase();
      while (deviceIds.hasNext())
      {
        String deviceId = deviceIds.next();
        JSONObject deviceReadings;
        try
        {
          deviceReadings = fetched.getJSONObject(deviceId);
        }
        catch (Exception e)
        {
          // A device entry whose value is not an object is skipped.
          continue;
        }
        // each key of a device's object is a reading timestamp
        Iterator<String> timestamps = deviceReadings.keys();
        while (timestamps.hasNext())
        {
          String timestamp = timestamps.next();
          try
          {
            JSONObject values = deviceReadings.getJSONObject(timestamp);
            Reading reading = new Reading();
            reading.setStatus("a");
            reading.setDeviceId(deviceId);
            // A timestamp that is not numeric throws here, and that reading is silently skipped.
            reading.setTimestamp(Integer.parseInt(timestamp));
            reading.setJsonData(values);
            // Deleting first means a fetched reading replaces any stored one with the same device
            // and timestamp.
            store.deleteReading(reading.getDeviceId(), reading.getTimestamp());
            store.saveReading(reading);
          }
          catch (Exception e)
          {
          }
        }
      }
      store.closeDatabase();
      notifyListeners();
    }
  }

  final void onUploadFailed()
  {
    ReadingStore store = getDao();
    if (store != null)
    {
      store.openDatabase();
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading reading = (Reading)this.readings.get(i);
        reading.setStatus("n");
        store.saveReading(reading);
      }
      store.closeDatabase();
      if (this.urgent)
      {
        String maxRetriesSetting = this.settings.get("urgentPostMaxRetries");
        // A missing or non-integer setting gives 10.
        long maxRetries = AppUtil.isInteger(maxRetriesSetting) ? Long.parseLong(maxRetriesSetting) : 10L;
        // schedule another upload attempt while the retry limit is not reached
        if (this.retryCount < maxRetries)
        {
          // The default is 2 minutes; the setting is in seconds, so "30" gives 30000 ms.
          long retryInterval = 120000L;
          String intervalSetting = this.settings.get("urgentPostRetryInterval");
          if (AppUtil.isInteger(intervalSetting))
            retryInterval = Long.parseLong(intervalSetting) * 1000L;
          handler.postDelayed(this.retryTask, retryInterval);
          // With a limit of 10, the eleventh failure in a row schedules nothing more.
          this.retryCount++;
        }
      }
    }
  }

  final void onUploadSucceeded()
  {
    ReadingStore store = getDao();
    if (store != null)
    {
      store.openDatabase();
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading reading = (Reading)this.readings.get(i);
        reading.setStatus("s");
        store.saveReading(reading);
      }
      store.closeDatabase();
      if (this.urgent)
      {
        this.urgent = false;
        this.retryCount = 0;
        // Drops any retry still queued, so no extra upload follows a success.
        handler.removeCallbacks(this.retryTask);
      }
      notifyListeners();
    }
  }

  /**
   * true only uploads the pending batch; false runs a full sync, which uploads as well.
   */
  public final void setUrgent(boolean urgent)
  {
    this.urgent = urgent;
    if (this.urgent)
    {
      uploadPending();
      return;
    }
    performSync();
  }

  @Override
  public final void performSync()
  {
    int[] now = today();
    fetch(now[0], now[1], now[2]);
  }

  public final void fetch(int year, int month, int day)
  {
    // Pending readings are posted before the GET is built.
    uploadPending();
    try
    {
      HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
      request.setHandler(new FetchCallback(this));
      request.addParam("cmd", "GET");
      request.addParam("day", "" + day);
      request.addParam("mon", "" + month);
      request.addParam("year", "" + year);
      int[] now = today();
      // only newer readings are requested when fetching the current day
      if ((now[0] == year) && (now[1] == month) && (now[2] == day))
        request.addParam("newerThan", "" + getLastTimestamp(year, month, day));
      // When enabled, the request is sent on this thread; otherwise on a thread of its own.
      if (this.enabled)
        request.sendRequest();
      else
        request.sendAsync();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * One {deviceId, timestamp, readings} item per reading; a reading whose put throws is left out,
   * and an empty batch gives [].
   */
  private JSONArray buildPayload()
  {
    JSONArray payload = new JSONArray();
    if (hasReadings())
    {
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading reading = (Reading)this.readings.get(i);
        JSONObject item = new JSONObject();
        try
        {
          item.put("deviceId", reading.getDeviceId());
          item.put("timestamp", reading.getTimestamp());
          item.put("readings", reading.getJsonData());
          payload.put(item);
        }
        catch (Exception e)
        {
        }
      }
    }
    return payload;
  }

  /**
   * Readings are marked "q" before the POST, which keeps a later call from sending them a second
   * time while this upload is still open. One upload runs at a time, and a request sent on this
   * thread runs its callback before the next upload replaces the field.
   */
  private synchronized void uploadPending()
  {
    ReadingStore store = getDao();
    List pending;
    if (store == null)
    {
      pending = null;
    }
    else
    {
      store.openDatabase();
      pending = store.getPendingReadings();
      store.closeDatabase();
    }
    // Replaced even when the store is missing, so a previous batch is never posted again from
    // here.
    this.readings = pending;
    if (hasReadings())
    {
      ReadingStore queueStore = getDao();
      if (queueStore != null)
      {
        queueStore.openDatabase();
        for (int i = 0; i < this.readings.size(); i++)
        {
          Reading reading = (Reading)this.readings.get(i);
          reading.setStatus("q");
          queueStore.saveReading(reading);
        }
        queueStore.closeDatabase();
      }
    }
    // Nothing is sent when the batch is empty.
    if (hasReadings())
    {
      try
      {
        HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
        request.setHandler(new UploadCallback(this));
        request.addParam("cmd", "POST");
        request.addParam("data", buildPayload().toString());
        if (this.enabled)
          request.sendRequest();
        else
          request.sendAsync();
      }
      catch (Exception e)
      {
        // A request that cannot be created or sent is handled like a failed upload.
        onUploadFailed();
      }
    }
  }

  /**
   * Status "a" readings with ctimes 100 and 250 plus an "s" reading at 300 give 250.
   */
  private int getLastTimestamp(int year, int month, int day)
  {
    int last = 0;
    List dayReadings = ReadingRepository.getInstance(this.context).getReadings(year, month, day);
    if ((dayReadings != null) && (dayReadings.size() != 0))
    {
      for (int j = 0; j < dayReadings.size(); j++)
      {
        Reading reading = (Reading)dayReadings.get(j);
        // equalsIgnoreCase lets "A" count too.
        last = (reading.getStatus().equalsIgnoreCase("a")) && (reading.getCTime() > last) ? reading.getCTime() : last;
      }
    }
    return last;
  }

  private static int[] today()
  {
    Calendar now = Calendar.getInstance();
    // Calendar months start at 0, so adding 1 makes January 1, matching the "mon" parameter.
    return new int[] { now.get(Calendar.YEAR), 1 + now.get(Calendar.MONTH), now.get(Calendar.DATE) };
  }

  private boolean hasReadings()
  {
    return (this.readings != null) && (this.readings.size() != 0);
  }

  /**
   * Returns null when the factory throws ApiException, and callers skip their store work in that
   * case.
   */
  final ReadingStore getDao()
  {
    ReadingStore store;
    try
    {
      store = DaoFactory.getReadingStore(this.context);
    }
    catch (ApiException e)
    {
      store = null;
    }
    return store;
  }
}
