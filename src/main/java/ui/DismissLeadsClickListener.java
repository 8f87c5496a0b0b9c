/*
 * ViewClickListener fixed to type 1, which dismisses the activity's leads dialog.
 */
package ui;

import com.lorderia.app.MainActivity;

public class DismissLeadsClickListener
	extends ViewClickListener
{
	public DismissLeadsClickListener(final MainActivity activity)
	{
		super(activity, 1);
	}
}
