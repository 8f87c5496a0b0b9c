/*
 * Submits the e-mail typed in a dialog to the addSubscriber cloud function; the same object
 * validates the input on click, sends the call, then handles its success or failure. While the
 * call runs, the controls are hidden and the progress bar is shown. Success keeps the controls
 * hidden and turns the titles into a thank-you, while failure restores the controls so the user
 * can retry.
 */
package ui;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;
import com.lorderia.app.MainActivity;
import com.lorderia.app.R;

import java.util.HashMap;
import java.util.Map;

public class SubmitEmailClickListener
	implements View.OnClickListener, OnSuccessListener<HttpsCallableResult>, OnFailureListener
{
	public final MainActivity activity;
	public final EditText emailEditText;
	public final View dialogView;
	
	public SubmitEmailClickListener(final MainActivity activity, final EditText emailEditText, final View dialogView)
	{
		this.activity = activity;
		this.emailEditText = emailEditText;
		this.dialogView = dialogView;
	}
	
	@Override
	public final void onClick(final View view)
	{
		final String email = this.emailEditText.getText()
			.toString()
			.trim();
		// The text is trimmed first, so surrounding spaces pass; empty or non-matching input sets
		// an error and sends nothing.
		if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
		{
			this.emailEditText.setError(this.activity.getString(R.string.invalidEmail));
			return;
		}
		
		final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The dialog's window token is used because the keyboard belongs to that window.
		imm.hideSoftInputFromWindow(this.dialogView.getWindowToken(), 0);
		this.activity.controlsGroup.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		
		final Map<String, Object> data = new HashMap<>();
		data.put("email", email);
		this.activity.functions.getHttpsCallable("addSubscriber")
			.call(data)
			.addOnSuccessListener(this)
			.addOnFailureListener(this);
	}
	
	@Override
	public final void onSuccess(final HttpsCallableResult result)
	{
		// subscribed is set only here, so a failed call leaves it unset.
		PreferenceManager.getDefaultSharedPreferences(this.activity)
			.edit()
			.putBoolean("subscribed", true)
			.apply();
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.title1.setText(R.string.thanksForSubscribing);
		// This shows the field's raw text, not the trimmed value that was sent.
		this.activity.title2.setText(this.emailEditText.getText());
	}
	
	@Override
	public final void onFailure(@NonNull final Exception e)
	{
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.controlsGroup.setVisibility(View.VISIBLE);
		Toast.makeText(this.activity, R.string.sendFailed, Toast.LENGTH_SHORT)
			.show();
	}
}
