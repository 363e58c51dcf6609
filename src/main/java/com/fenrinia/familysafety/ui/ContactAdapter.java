package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contact list with checkboxes whose checked ids live in a static list shared by all instances.
 */
public final class ContactAdapter extends ArrayAdapter {
   private static int layoutId;
   /**
    * Static, so a new adapter replaces the selection used by every click listener.
    */
   public static List selectedIds;
   private ContactFilter filter;
   ArrayList contacts;
   ArrayList allContacts;
   /**
    * Guards reads of the shown contact list against changes made by the filter.
    */
   final Object lock;
   private Context context;


   static {
      layoutId = R.layout.contact_line;
      selectedIds = null;
   }

   public ContactAdapter(Context context, ArrayList contacts, List selected) {
      super(context, layoutId, contacts);
      this.contacts = null;
      // The full list is kept apart from the shown list so filtering can always restore every
      // contact.
      this.allContacts = new ArrayList();
      this.lock = new Object();
      this.context = context;
      this.contacts = contacts;
      this.copyContacts(contacts);
      // A non-empty selection is shared as given, so changes here write into the caller's list; an
      // empty one is replaced by a new list.
      if(selected.size() > 0) {
         selectedIds = selected;
      } else {
         selectedIds = new ArrayList();
      }
   }

   private void copyContacts(ArrayList source) {
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         ContactInfo contact = (ContactInfo)iterator.next();
         this.allContacts.add(contact);
      }

   }

   @Override
   public final int getCount() {
      synchronized(this.lock) {
         int count;
         if(this.contacts != null) {
            count = this.contacts.size();
         } else {
            count = 0;
         }

         return count;
      }
   }

   @Override
   public final Object getItem(int position) {
      return this.getContactAt(position);
   }

   private ContactInfo getContactAt(int position) {
      ContactInfo contact;
      synchronized(this.lock) {
         if(this.contacts != null) {
            contact = (ContactInfo)this.contacts.get(position);
         } else {
            contact = null;
         }
      }

      return contact;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view;
      ContactViewHolder holder;
      if(convertView == null) {
         // The context must be an Activity or this cast fails.
         view = ((Activity)this.context).getLayoutInflater().inflate(layoutId, parent, false);
         holder = new ContactViewHolder();
         holder.layout = (RelativeLayout)view.findViewById(R.id.rlContactLine);
         holder.name = (TextView)view.findViewById(R.id.tvName);
         holder.phone = (TextView)view.findViewById(R.id.tvPhoneNumber);
         holder.avatar = (ImageView)view.findViewById(R.id.ivContactAvatar);
         holder.checkBox = (CheckBox)view.findViewById(R.id.cbContact);
         view.setTag(holder);
      } else {
         view = convertView;
         holder = (ContactViewHolder)convertView.getTag();
      }

      // Read without the lock, unlike getCount and getItem.
      ContactInfo contact = (ContactInfo)this.contacts.get(position);
      holder.name.setText(contact.name);
      holder.phone.setText(contact.phone);
      Long contactId = contact.id;
      // The checkbox tag carries the contact id that the click listener reads.
      holder.checkBox.setTag(contactId);
      // Checked state is set on every bind so a recycled row never keeps an old tick.
      if(selectedIds != null && selectedIds.contains(contactId)) {
         holder.checkBox.setChecked(true);
      } else {
         holder.checkBox.setChecked(false);
      }

      if(contact.avatar != null) {
         holder.avatar.setImageBitmap(contact.avatar);
      } else {
         holder.avatar.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_avatar));
      }

      // A new listener is set on every bind, replacing the recycled row's old one.
      holder.checkBox.setOnCheckedChangeListener(new ContactCheckChangeListener(this));
      holder.layout.setOnClickListener(new ContactClickListener(this));
      return view;
   }

   public final Filter getContactFilter() {
      if(this.filter == null) {
         // Created once and reused on later calls.
         this.filter = new ContactFilter(this, (byte)0);
      }

      return this.filter;
   }

}
