/*
 * Lets the keyboard's Go or Done key act as a tap on the send button.
 */
package ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public class EditorSubmitListener
	implements TextView.OnEditorActionListener
{
	public final Button sendButton;
	
	public EditorSubmitListener(final Button sendButton)
	{
		this.sendButton = sendButton;
	}
	
	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)
		{
			// performClick returns true only if the button had a click listener, so the key is
			// consumed only in that case.
			return this.sendButton.performClick();
		}
		return false;
	}
}
