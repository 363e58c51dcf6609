package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.View;

/**
 * Holds one click listener per menu action, each able to reach this holder's context and activity.
 */
public final class ClickListenerHolder {
   public View.OnClickListener aboutListener;
   public View.OnClickListener callbackListener;
   public View.OnClickListener cleanupListener;
   Context context;
   public View.OnClickListener contactsListener;
   public View.OnClickListener locationListener;
   public View.OnClickListener clearCacheListener;
   public View.OnClickListener helpListener;
   public View.OnClickListener logListListener;
   public View.OnClickListener reportListener;
   public View.OnClickListener resetListener;
   public View.OnClickListener serviceListener;
   public View.OnClickListener settingsListener;
   public View.OnClickListener syncListener;
   mainActivity activity;

   public ClickListenerHolder(Context context, mainActivity activity) {
      // Listeners are built before the context is set, so they must read it only when clicked, not
      // when built.
      this.logListListener = new ListDumpClickListener(this);
      this.syncListener = new ApiCommandClickListener(this);
      // Field names and listener classes do not match one to one; each field runs the listener
      // class assigned here.
      this.settingsListener = new LogListClickListener(this);
      this.helpListener = new ClearEntriesClickListener(this);
      this.contactsListener = new LocationLogClickListener(this);
      this.callbackListener = new SyncThreadClickListener(this);
      this.locationListener = new DeviceInfoClickListener(this);
      this.reportListener = new ClearAccountClickListener(this);
      this.aboutListener = new RefreshClickListener(this);
      this.clearCacheListener = new ClearCacheClickListener(this);
      this.serviceListener = new ServiceClickListener(this);
      this.cleanupListener = new CleanupClickListener(this);
      this.resetListener = new NoOpClickListener3(this);
      this.context = context;
      this.activity = activity;
   }
}
