/*
 * After a Remote Config fetch succeeds, type 1 activates the fetched values on the activity's
 * remoteConfig so later reads use them; other types do nothing.
 */
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lorderia.app.MainActivity;

public class FetchSuccessListener
	implements OnSuccessListener<Void>
{
	public final MainActivity activity;
	public final int type;
	
	public FetchSuccessListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onSuccess(final Void unused)
	{
		switch (this.type)
		{
			case 1:
				this.activity.remoteConfig.activate();
				break;
		}
	}
}
