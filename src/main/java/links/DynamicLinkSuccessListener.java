/*
 * Success listener for a pending dynamic-link lookup; with type 2 it logs the link, and a null
 * result, meaning no link was pending, is skipped.
 */
package links;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DynamicLinkSuccessListener
	implements OnSuccessListener<PendingDynamicLinkData>
{
	public final int type;
	
	public DynamicLinkSuccessListener(final int type)
	{
		this.type = type;
	}
	
	@Override
	public final void onSuccess(final PendingDynamicLinkData pendingDynamicLinkData)
	{
		switch (this.type)
		{
			case 2:
				if (pendingDynamicLinkData != null)
				{
					Log.i("DynamicLinks", "deep link: " + pendingDynamicLinkData.getLink());
				}
				break;
		}
	}
}
