/*
 * Failure listener for a dynamic-link lookup; built with type 3 it logs the exception as a
 * warning, and any other type ignores it.
 */
package failures;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class DynamicLinkFailureListener
	implements OnFailureListener
{
	public final int type;
	
	public DynamicLinkFailureListener(final int type)
	{
		this.type = type;
	}
	
	@Override
	public final void onFailure(@NonNull final Exception e)
	{
		switch (this.type)
		{
			case 3:
				Log.w("DynamicLinks", "getDynamicLink:onFailure", e);
				break;
		}
	}
}
