/*
 * Click listener whose type 1 dismisses the activity's leads dialog; other types do nothing.
 */
package ui;

import android.view.View;

import com.lorderia.app.MainActivity;

public class ViewClickListener
	implements View.OnClickListener
{
	public final MainActivity activity;
	public final int type;
	
	public ViewClickListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onClick(final View view)
	{
		switch (this.type)
		{
			case 1:
				this.activity.leadsDialog.dismiss();
				break;
		}
	}
}
