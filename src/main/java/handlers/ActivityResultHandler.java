/*
 * Callback for results of launched activities; with type 1 it logs the returned result code under
 * the MainActivity tag, and other types do nothing.
 */
package handlers;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorderia.app.MainActivity;

public class ActivityResultHandler
	implements ActivityResultCallback<ActivityResult>
{
	public final MainActivity activity;
	public final int type;
	
	public ActivityResultHandler(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onActivityResult(final ActivityResult result)
	{
		switch (this.type)
		{
			case 1:
				Log.i("MainActivity", "activity result: " + result.getResultCode());
				break;
		}
	}
}
