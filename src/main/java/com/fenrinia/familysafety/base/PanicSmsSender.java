/*
 * Texts a message to the mobile numbers of chosen device contacts. Callers set the contact ids and
 * the message, then call sendSms. For each id, sendSms looks the contact up in the contacts
 * provider, reads its phone rows and sends the message as a multipart SMS. The constructor also
 * loads settings into a static field that isPanicIncludeLocation reads, so an instance must be
 * built before that static call.
 */
package com.fenrinia.familysafety.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

public final class PanicSmsSender {
    private static Settings settings;
    private String message;
    private String phoneNumber;
    /**
     * Raw list of ids that sendSms casts to Long. Null means there is nothing to send.
     */
    private List contactIds;
    private Context context;

    public PanicSmsSender(final Context context) {
        this.contactIds = new ArrayList();
        this.context = context;
        PanicSmsSender.settings = SettingsProvider.getSettings(context);
    }

    /**
     * A null or empty list is stored as null, so sendSms then does nothing. Otherwise the caller's
     * own list is kept, not a copy.
     */
    public final void setContactIds(final List contactIds) {
        if (contactIds != null && contactIds.size() > 0) {
            this.contactIds = contactIds;
            return;
        }
        this.contactIds = null;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    public final void sendSms() {
        if (this.contactIds != null && this.contactIds.size() > 0) {
			ContentResolver cr = this.context.getContentResolver();

			// Each id is cast to Long. An exception skips only that contact; the rest are still
			// texted.
			for (Iterator iter = this.contactIds.iterator(); iter.hasNext();) {
				try {
					Long listItem = (Long) iter.next();
					// The selection is built by concatenation, so id 42 gives "_id = 42" and
					// matches at most one contact.
					Cursor cursor = cr.query(Contacts.CONTENT_URI, null, new StringBuilder().append(Contacts._ID).append(" = ").append(listItem).toString(), null, null);
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
							// HAS_PHONE_NUMBER is read as a string and parsed, and only a value
							// above zero leads to the phone query.
							int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)));
							if (hasPhoneNumber > 0) {
								// Reset for each contact so a number found for an earlier contact
								// is not sent to again.
								phoneNumber = null;
								Cursor phones = cr.query(Phone.CONTENT_URI, null, new StringBuilder().append(Phone.CONTACT_ID).append(" = ").append(contactId).toString(), null, null);
								while (phones.moveToNext()) {
									int phoneType = phones.getInt(phones.getColumnIndex(Phone.TYPE));
									// Only mobile-type rows count. If a contact has several, the
									// last one the cursor returns is used.
									switch (phoneType) {
									case Phone.TYPE_MOBILE:
										phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
										break;
									}
								}
								phones.close();

								if (phoneNumber != null && !phoneNumber.equals("")) {
									SmsManager smsManager = SmsManager.getDefault();

									// divideMessage splits text longer than one SMS into parts
									// sent as one message. No sent or delivery intents are passed.
									ArrayList<String> parts = smsManager.divideMessage(message);
									smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);

								}
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
					Log.e((this.context).getClass().getName(), new StringBuilder("ZmSMSSender - ERROR SEND SMS: ").append(e.getMessage()).toString());
				}
			}
        }
    }
    
    public static boolean isPanicIncludeLocation(){
    	// Only the exact string "true" counts as enabled.
    	return settings.get("panicIncludeLocation").equals("true");
    }
}
