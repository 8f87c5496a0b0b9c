/*
 * Receives the boolean outcome of a permission request; when built with type 1 it logs whether
 * notification posting was granted, and other types do nothing.
 */
package callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

public class PermissionResultCallback
	implements ActivityResultCallback<Boolean>
{
	public final int type;
	
	public PermissionResultCallback(final int type)
	{
		this.type = type;
	}
	
	@Override
	public final void onActivityResult(final Boolean granted)
	{
		switch (this.type)
		{
			case 1:
				Log.i("Notifications", "POST_NOTIFICATIONS granted: " + granted);
				break;
		}
	}
}
