package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.fenrinia.familyMessenger.R;

/**
 * Toggles a contact's checkbox on a row tap and keeps the shared selection list in step.
 */
final class ContactClickListener implements View.OnClickListener {
   ContactClickListener(ContactAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      CheckBox checkBox = (CheckBox)view.findViewById(R.id.cbContact);
      // The id comes from the checkbox tag set when the row was bound.
      Long contactId = (Long)checkBox.getTag();
      if(checkBox.isChecked()) {
         // The contains checks keep the list free of duplicates.
         if(ContactAdapter.selectedIds.contains(contactId)) {
            ContactAdapter.selectedIds.remove(contactId);
         }

         Log.e(this.getClass().getName(), "contato deselecionado: " + contactId);
         checkBox.setChecked(false);
      } else {
         if(!ContactAdapter.selectedIds.contains(contactId)) {
            ContactAdapter.selectedIds.add(contactId);
         }

         Log.e(this.getClass().getName(), "contato selecionado: " + contactId);
         checkBox.setChecked(true);
      }
   }

   final ContactAdapter adapter;
}
