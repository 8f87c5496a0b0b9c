/*
 * Activity result contract that launches the caller's Intent unchanged and returns the raw result
 * code and data Intent wrapped in an ActivityResult.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

public class LaunchForResult
	extends ActivityResultContract<Intent, ActivityResult>
{
	@NonNull
	@Override
	public final Intent createIntent(@NonNull final Context context, final Intent input)
	{
		return input;
	}
	
	@Override
	public final ActivityResult parseResult(final int resultCode, final Intent intent)
	{
		return new ActivityResult(resultCode, intent);
	}
}
