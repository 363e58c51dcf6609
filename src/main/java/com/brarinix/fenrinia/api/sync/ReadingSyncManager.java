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

/**
 * Keeps locally stored readings and the server in step: uploads readings still pending and fetches
 * one day's readings, tracking each row with status codes "n", "q", "s" and "a".
 */
public final class ReadingSyncManager extends ThrottledTask
{
  boolean urgent = false;
  int retryCount = 0;
  Runnable retryTask;
  static Handler handler;
  List readings;

  ReadingSyncManager(Context paramContext)
  {
    super(paramContext);
    this.retryTask = new PostRetryTask(this);
    if (handler == null)
      handler = new Handler(Looper.getMainLooper());
    this.timestampKey = "readingsLastSyncTime";
  }

  final void onReadingsFetched(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      Iterator<String> localDeviceIds = paramJSONObject.keys();
      ReadingStore localReadingStore = getDao();
      if (localReadingStore == null)
      {
        notifyFailure();
        return;
      }
      localReadingStore.openDatabase();
      while (localDeviceIds.hasNext())
      {
        String localDeviceId = localDeviceIds.next();
        JSONObject localDeviceReadings;
        try
        {
          localDeviceReadings = paramJSONObject.getJSONObject(localDeviceId);
        }
        catch (Exception localException)
        {
          // A device whose value is not a JSON object is skipped without stopping the other
          // devices.
          continue;
        }
        // each key of a device's object is a reading timestamp
        Iterator<String> localTimestamps = localDeviceReadings.keys();
        while (localTimestamps.hasNext())
        {
          String localTimestamp = localTimestamps.next();
          try
          {
            JSONObject localJSONObject = localDeviceReadings.getJSONObject(localTimestamp);
            Reading localReading = new Reading();
            localReading.setStatus("a");
            localReading.setDeviceId(localDeviceId);
            // A timestamp key that is not an integer throws here and only that reading is skipped;
            // the rest of the device's readings are still stored.
            localReading.setTimestamp(Integer.parseInt(localTimestamp));
            localReading.setJsonData(localJSONObject);
            // The old row for this device and timestamp is deleted before the save, so fetching
            // the same day again replaces readings rather than duplicating them.
            localReadingStore.deleteReading(localReading.getDeviceId(), localReading.getTimestamp());
            localReadingStore.saveReading(localReading);
          }
          catch (Exception localException)
          {
          }
        }
      }
      localReadingStore.closeDatabase();
      notifyListeners();
    }
  }

  final void onUploadFailed()
  {
    ReadingStore localReadingStore = getDao();
    if (localReadingStore != null)
    {
      localReadingStore.openDatabase();
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading localReading = (Reading)this.readings.get(i);
        // Failed readings go back to "n" so the next call to uploadPending picks them up again.
        localReading.setStatus("n");
        localReadingStore.saveReading(localReading);
      }
      localReadingStore.closeDatabase();
      if (this.urgent)
      {
        String localMaxRetries = this.settings.get("urgentPostMaxRetries");
        long maxRetries = AppUtil.isInteger(localMaxRetries) ? Long.parseLong(localMaxRetries) : 10L;
        // schedule another upload attempt while the retry limit is not reached
        if (this.retryCount < maxRetries)
        {
          // Default wait is 120000 ms (two minutes); the setting is in seconds, so "30" gives
          // 30000 ms.
          long retryInterval = 120000L;
          String localInterval = this.settings.get("urgentPostRetryInterval");
          if (AppUtil.isInteger(localInterval))
            retryInterval = Long.parseLong(localInterval) * 1000L;
          handler.postDelayed(this.retryTask, retryInterval);
          this.retryCount++;
        }
      }
    }
  }

  final void onUploadSucceeded()
  {
    ReadingStore localReadingStore = getDao();
    if (localReadingStore != null)
    {
      localReadingStore.openDatabase();
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading localReading = (Reading)this.readings.get(i);
        localReading.setStatus("s");
        localReadingStore.saveReading(localReading);
      }
      localReadingStore.closeDatabase();
      if (this.urgent)
      {
        this.urgent = false;
        this.retryCount = 0;
        // A retry already posted is cancelled so that no upload is repeated once one has
        // succeeded.
        handler.removeCallbacks(this.retryTask);
      }
      notifyListeners();
    }
  }

  /**
   * True uploads pending readings at once and arms the failure retries; false only runs an
   * ordinary sync for today.
   */
  public final void setUrgent(boolean paramBoolean)
  {
    this.urgent = paramBoolean;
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
    int[] arrayOfInt = today();
    fetch(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
  }

  /**
   * Arguments are year, month (1 to 12) and day. Pending readings are uploaded first, then that
   * day's readings are requested.
   */
  public final void fetch(int paramInt1, int paramInt2, int paramInt3)
  {
    uploadPending();
    try
    {
      HttpRequest localHttpRequest = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
      localHttpRequest.setHandler(new FetchCallback(this));
      localHttpRequest.addParam("cmd", "GET");
      localHttpRequest.addParam("day", "" + paramInt3);
      localHttpRequest.addParam("mon", "" + paramInt2);
      localHttpRequest.addParam("year", "" + paramInt1);
      int[] arrayOfInt = today();
      // only newer readings are requested when fetching the current day
      if ((arrayOfInt[0] == paramInt1) && (arrayOfInt[1] == paramInt2) && (arrayOfInt[2] == paramInt3))
        localHttpRequest.addParam("newerThan", "" + getLastTimestamp(paramInt1, paramInt2, paramInt3));
      // When enabled, the request runs with execute; otherwise it runs with executeAsync.
      if (this.enabled)
        localHttpRequest.sendRequest();
      else
        localHttpRequest.sendAsync();
    }
    catch (Exception localException)
    {
    }
  }

  private JSONArray buildPayload()
  {
    JSONArray localJSONArray = new JSONArray();
    if (hasReadings())
    {
      for (int i = 0; i < this.readings.size(); i++)
      {
        Reading localReading = (Reading)this.readings.get(i);
        JSONObject localJSONObject = new JSONObject();
        try
        {
          localJSONObject.put("deviceId", localReading.getDeviceId());
          localJSONObject.put("timestamp", localReading.getTimestamp());
          localJSONObject.put("readings", localReading.getJsonData());
          localJSONArray.put(localJSONObject);
        }
        catch (Exception localException)
        {
        }
      }
    }
    return localJSONArray;
  }

  /**
   * Readings are marked "q" before the POST, which keeps a later call from sending them a second
   * time while this upload is still open. One upload runs at a time, and a request sent on this
   * thread runs its callback before the next upload replaces the field.
   */
  private synchronized void uploadPending()
  {
    ReadingStore localReadingStore = getDao();
    List localList;
    if (localReadingStore == null)
    {
      localList = null;
    }
    else
    {
      localReadingStore.openDatabase();
      localList = localReadingStore.getPendingReadings();
      localReadingStore.closeDatabase();
    }
    // The list is kept in the field because the upload callbacks later mark exactly these readings
    // "s" or "n".
    this.readings = localList;
    if (hasReadings())
    {
      ReadingStore localQueueStore = getDao();
      if (localQueueStore != null)
      {
        localQueueStore.openDatabase();
        for (int i = 0; i < this.readings.size(); i++)
        {
          Reading localReading = (Reading)this.readings.get(i);
          localReading.setStatus("q");
          localQueueStore.saveReading(localReading);
        }
        localQueueStore.closeDatabase();
      }
    }
    if (hasReadings())
    {
      try
      {
        HttpRequest localHttpRequest = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
        localHttpRequest.setHandler(new UploadCallback(this));
        localHttpRequest.addParam("cmd", "POST");
        localHttpRequest.addParam("data", buildPayload().toString());
        if (this.enabled)
          localHttpRequest.sendRequest();
        else
          localHttpRequest.sendAsync();
      }
      catch (Exception localException)
      {
        onUploadFailed();
      }
    }
  }

  /**
   * Returns the largest creation time among readings marked "a" for that day, or 0 when there are
   * none, so a day never fetched requests every reading.
   */
  private int getLastTimestamp(int paramInt1, int paramInt2, int paramInt3)
  {
    int i = 0;
    List localList = ReadingRepository.getInstance(this.context).getReadings(paramInt1, paramInt2, paramInt3);
    if ((localList != null) && (localList.size() != 0))
    {
      for (int j = 0; j < localList.size(); j++)
      {
        Reading localReading = (Reading)localList.get(j);
        i = (localReading.getStatus().equalsIgnoreCase("a")) && (localReading.getCTime() > i) ? localReading.getCTime() : i;
      }
    }
    return i;
  }

  private static int[] today()
  {
    Calendar localCalendar = Calendar.getInstance();
    // Calendar.MONTH starts at 0, so January is sent as 1.
    return new int[] { localCalendar.get(1), 1 + localCalendar.get(2), localCalendar.get(5) };
  }

  private boolean hasReadings()
  {
    return (this.readings != null) && (this.readings.size() != 0);
  }

  /**
   * Returns null when the store cannot be obtained; every caller checks for that before using it.
   */
  final ReadingStore getDao()
  {
    ReadingStore localReadingStore;
    try
    {
      localReadingStore = DaoFactory.getReadingStore(this.context);
    }
    catch (ApiException localApiException)
    {
      localReadingStore = null;
    }
    return localReadingStore;
  }
}
