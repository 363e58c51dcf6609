/*
 * Launches ZmDialogActivity with the owning AppNotification's title and message as intent extras.
 */
package com.fenrinia.familysafety.notification;

import android.content.Intent;

import com.fenrinia.familysafety.ui.ZmDialogActivity;

final class DialogLaunchTask implements Runnable
{
	final AppNotification owner;
	
	DialogLaunchTask(AppNotification caller)
	{
		this.owner = caller;
	}

	@Override
	public final void run()
	{
		Intent intent  = new Intent(owner.context, ZmDialogActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity,
		// such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ZmDialogActivity.EXTRA_TITLE, owner.title);
		intent.putExtra(ZmDialogActivity.EXTRA_MESSAGE, owner.message);
       
		owner.context.startActivity(intent);
	}
}
