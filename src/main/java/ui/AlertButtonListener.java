/*
 * Same dialog button behavior as DialogButtonListener for the given type.
 */
package ui;

public class AlertButtonListener
	extends DialogButtonListener
{
	public AlertButtonListener(final int type)
	{
		super(type);
	}
}
