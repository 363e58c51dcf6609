/*
 * Checks the typed password with PasswordValidator when OK is pressed: a valid one opens the
 * dialog's passwordWhere target, a wrong one shows an error whose OK reopens the prompt, and empty
 * input does nothing more.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.brarinix.fenrinia.api.auth.PasswordValidator;
import com.fenrinia.familyMessenger.R;

final class PasswordSubmitListener implements android.content.DialogInterface.OnClickListener {
	final PasswordDialog passwordDialog;
	final EditText inputPassword;
	
	PasswordSubmitListener(PasswordDialog passwordDialog, EditText inputPassword) {
		super();
		
		this.passwordDialog = passwordDialog;
		this.inputPassword = inputPassword;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The prompt is dismissed after this click either way, so each branch below either opens
		// something new or leaves nothing on screen.
		String tempPass = inputPassword.getText().toString();

		boolean passwordIsCorrect = false;
		if (tempPass != null && !tempPass.equals("")) { 
			// Validation uses the dialog's context, not the value compared in checkPassword.
			if (PasswordValidator.isPasswordValid(tempPass, passwordDialog.context))                                
				passwordIsCorrect = true;
			else {
			   //wrong password
				AlertDialog wrongPass = new AlertDialog.Builder(passwordDialog.context).create();
				wrongPass.setTitle(passwordDialog.context.getString(R.string.wrong_password));
				wrongPass.setMessage(passwordDialog.context.getString(R.string.you_entered_wrong_password));
				
				wrongPass.setButton(passwordDialog.context.getString(android.R.string.ok), new WrongPasswordOkListener(passwordDialog));
				wrongPass.show();
			}
			// When the prompt came from checkPassword, passwordWhere equals the target it was
			// given, so the same screen opens.
			if (passwordIsCorrect == true) {
				//correct password, go onwards
				passwordDialog.openTarget(passwordDialog.passwordWhere);                               
			}
		}
	}
}
