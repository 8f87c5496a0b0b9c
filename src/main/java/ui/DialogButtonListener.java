/*
 * Dialog button listener whose type 0 closes the dialog; any other type leaves the click without
 * effect.
 */
package ui;

import android.content.DialogInterface;

public class DialogButtonListener
	implements DialogInterface.OnClickListener
{
	public final int type;
	
	public DialogButtonListener(final int type)
	{
		this.type = type;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		switch (this.type)
		{
			case 0:
				dialog.dismiss();
				break;
		}
	}
}
