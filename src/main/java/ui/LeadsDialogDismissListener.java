package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.lorderia.app.MainActivity;

import java.util.concurrent.TimeUnit;

public class LeadsDialogDismissListener
	implements DialogInterface.OnDismissListener
{
	public final MainActivity activity;
	
	public LeadsDialogDismissListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Closing the dialog without "later" still keeps it away until tomorrow; a later delay set by
	 * CancelLeadsClickListener is left as it is.
	 */
	@Override
	public final void onDismiss(final DialogInterface dialog)
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		final long tomorrow = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L);
		if (preferences.getLong("delayedDate", 0L) < tomorrow)
		{
			preferences.edit()
				.putLong("delayedDate", tomorrow)
				.apply();
		}
	}
}
