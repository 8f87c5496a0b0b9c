/*
 * Decides from AppUpdateInfo which Play in-app update step to take. Type 0 resumes an update
 * already under way, and type 1 starts an immediate update when one is available and allowed. Both
 * immediate paths go through startImmediateUpdate.
 */
package ui;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.lorderia.app.MainActivity;

public class UpdateInfoListener
	implements OnSuccessListener<AppUpdateInfo>
{
	/**
	 * Request code under which update flow results return; ActivitySuccessListener also uses it
	 * for its flexible flow.
	 */
	public static final int UPDATE_REQUEST_CODE = 530;
	
	public final MainActivity activity;
	public final int type;
	
	public UpdateInfoListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onSuccess(final AppUpdateInfo info)
	{
		switch (this.type)
		{
			case 0:
				// A flexible download that finished earlier only needs the install prompt, while
				// an immediate update left running is reopened.
				if (info.installStatus() == InstallStatus.DOWNLOADED)
				{
					this.activity.showUpdateSnackbar();
				}
				else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
				{
					this.startImmediateUpdate(info);
				}
				break;
			case 1:
				if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
					&& info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
				)
				{
					this.startImmediateUpdate(info);
				}
				break;
		}
	}
	
	public final void startImmediateUpdate(final AppUpdateInfo info)
	{
		try
		{
			this.activity.appUpdateManager.startUpdateFlowForResult(
				info, AppUpdateType.IMMEDIATE, this.activity, UPDATE_REQUEST_CODE
			);
		}
		catch (final IntentSender.SendIntentException e)
		{
			// A failure to open the flow is printed and otherwise dropped.
			e.printStackTrace();
		}
	}
}
