/*
 * The leads dialog's "later" button: it pushes delayedDate three days ahead and closes the dialog.
 */
package ui;

import android.view.View;

import androidx.preference.PreferenceManager;

import com.lorderia.app.MainActivity;

import java.util.concurrent.TimeUnit;

public class CancelLeadsClickListener
	implements View.OnClickListener
{
	public static final long DELAY_DAYS = 3L;
	
	public final MainActivity activity;
	
	public CancelLeadsClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view)
	{
		// Three days are 259,200,000 ms. Writing before dismissing lets a dismiss listener that
		// reads delayedDate see the new value, since apply updates memory at once.
		PreferenceManager.getDefaultSharedPreferences(this.activity)
			.edit()
			.putLong("delayedDate", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(DELAY_DAYS))
			.apply();
		this.activity.leadsDialog.dismiss();
	}
}
