/*
 * Snackbar button listener; type 2 tells the Play update manager to install the update that has
 * already downloaded, and other types do nothing.
 */
package ui;

import android.view.View;

import com.lorderia.app.MainActivity;

public class SnackbarActionListener
	implements View.OnClickListener
{
	public final MainActivity activity;
	public final int type;
	
	public SnackbarActionListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onClick(final View view)
	{
		switch (this.type)
		{
			case 2:
				this.activity.appUpdateManager.completeUpdate();
				break;
		}
	}
}
