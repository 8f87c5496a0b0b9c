/*
 * Fragment that only inflates the no-internet layout.
 */
package ui;

import androidx.fragment.app.Fragment;

import com.lorderia.app.R;

public class NoInternetFragment
	extends Fragment
{
	public NoInternetFragment()
	{
		super(R.layout.fragment_no_internet);
	}
}
