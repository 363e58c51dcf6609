package com.fenrinia.familysafety.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.widget.SearchView;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Picks the contacts the panic SMS goes to, among the phone's contacts with a mobile number; the
 * choice is saved when the screen is left.
 */
public class PanicContactsScreen extends SherlockActivity {

	ProgressDialog progressDialog;
	Context listContext;
	ArrayList contacts = new ArrayList();
	List selectedContacts = new ArrayList();
	ListView contactsListView;
	EditText searchField;
	SearchView searchView;
	View actionBarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panic_contacts);
		listContext = this;
		contactsListView = (ListView) findViewById(R.id.lvContacts);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.zm_actionbar_alertdraw);
		actionBarView = actionBar.getCustomView();
		try {
			JSONArray saved = new JSONArray(SettingsProvider.getSettings(this).get("panicContactsId"));
			for (int i = 0; i < saved.length(); i++) {
				selectedContacts.add(saved.getLong(i));
			}
		} catch (Exception e) {
		}
		new PanicContactsTask(this).execute();
	}

	@Override
	protected void onPause() {
		if (ContactAdapter.selectedIds != null) {
			Settings settings = SettingsProvider.getSettings(this);
			settings.set("panicContactsId", new JSONArray(ContactAdapter.selectedIds).toString());
			SettingsPanicScreen.updateContactsSummary();
		}
		super.onPause();
	}

	final void showProgressDialog() {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
	}

	/** The contacts with a mobile number, by name. */
	static void loadContacts(PanicContactsScreen screen) {
		Cursor c = screen.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.TYPE + " = ?",
				new String[] {String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)},
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		ArrayList found = new ArrayList();
		while (c != null && c.moveToNext()) {
			ContactInfo contact = new ContactInfo();
			contact.id = c.getLong(0);
			contact.name = c.getString(1);
			contact.phone = c.getString(2);
			found.add(contact);
		}
		if (c != null) {
			c.close();
		}
		screen.contacts = found;
	}
}
