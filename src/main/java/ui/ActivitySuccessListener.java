/*
 * One success listener for two kinds of task, chosen by type. Type 0 reads an invitedby query
 * parameter from a pending dynamic link and passes it to the activity; type 1 starts a flexible
 * Play update when one is offered. The result is cast according to type, so each listener must be
 * attached to the task whose result matches.
 */
package ui;

import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lorderia.app.MainActivity;

public class ActivitySuccessListener
	implements OnSuccessListener<Object>
{
	public final MainActivity activity;
	public final int type;
	
	public ActivitySuccessListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onSuccess(final Object result)
	{
		switch (this.type)
		{
			case 0:
				final PendingDynamicLinkData linkData = (PendingDynamicLinkData) result;
				final Uri deepLink = linkData == null ? null : linkData.getLink();
				// Example: a link whose query holds invitedby=abc leads to
				// registerInvitedBy("abc"); no link, or no such parameter, does nothing.
				if (deepLink != null && deepLink.getQueryParameter("invitedby") != null)
				{
					this.activity.registerInvitedBy(deepLink.getQueryParameter("invitedby"));
				}
				break;
			case 1:
				final AppUpdateInfo info = (AppUpdateInfo) result;
				if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
					&& info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
				)
				{
					// The install listener is registered before the flow starts, so that the
					// download's state changes are heard.
					this.activity.appUpdateManager.registerListener(this.activity.updateListener);
					try
					{
						this.activity.appUpdateManager.startUpdateFlowForResult(
							info, AppUpdateType.FLEXIBLE, this.activity, UpdateInfoListener.UPDATE_REQUEST_CODE
						);
					}
					catch (final IntentSender.SendIntentException e)
					{
						e.printStackTrace();
					}
				}
				break;
		}
	}
}
