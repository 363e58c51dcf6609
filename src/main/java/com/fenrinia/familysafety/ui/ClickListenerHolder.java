package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.View;

/**
 * Holds one click listener per menu action, each able to reach this holder's context and activity.
 */
public final class ClickListenerHolder {
   public View.OnClickListener refreshDevicesListener;
   public View.OnClickListener readingSyncListener;
   public View.OnClickListener cleanupListener;
   Context context;
   public View.OnClickListener locationLogListener;
   public View.OnClickListener deviceInfoListener;
   public View.OnClickListener clearCacheListener;
   public View.OnClickListener clearReadingsListener;
   public View.OnClickListener smsListListener;
   public View.OnClickListener clearAccountListener;
   public View.OnClickListener resetListener;
   public View.OnClickListener serviceListener;
   public View.OnClickListener readingsListListener;
   public View.OnClickListener deviceSyncListener;
   mainActivity activity;

   public ClickListenerHolder(Context context, mainActivity activity) {
      // Listeners are built before the context is set, so they must read it only when clicked, not
      // when built.
      this.smsListListener = new ListDumpClickListener(this);
      this.deviceSyncListener = new ApiCommandClickListener(this);
      this.readingsListListener = new LogListClickListener(this);
      this.clearReadingsListener = new ClearEntriesClickListener(this);
      this.locationLogListener = new LocationLogClickListener(this);
      this.readingSyncListener = new SyncThreadClickListener(this);
      this.deviceInfoListener = new DeviceInfoClickListener(this);
      this.clearAccountListener = new ClearAccountClickListener(this);
      this.refreshDevicesListener = new RefreshClickListener(this);
      this.clearCacheListener = new ClearCacheClickListener(this);
      this.serviceListener = new ServiceClickListener(this);
      this.cleanupListener = new CleanupClickListener(this);
      this.resetListener = new ResetClickListener(this);
      this.context = context;
      this.activity = activity;
   }
}
