/*
 * Watches a Play in-app update and asks the activity to show its update snackbar once the download
 * is complete; every other install status is ignored.
 */
package ui;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.lorderia.app.MainActivity;

public class InstallStateListener
	implements InstallStateUpdatedListener
{
	public final MainActivity activity;
	
	public InstallStateListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onStateUpdate(final InstallState state)
	{
		if (state.installStatus() == InstallStatus.DOWNLOADED)
		{
			this.activity.showUpdateSnackbar();
		}
	}
}
