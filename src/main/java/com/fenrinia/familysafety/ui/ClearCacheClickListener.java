package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.cache.CacheManager;

/**
 * Clears the cache manager for the holder's context on tap.
 */
final class ClearCacheClickListener implements View.OnClickListener {
   ClearCacheClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      CacheManager.getInstance(this.holder.context).clear();
   }

   final ClickListenerHolder holder;
}
