/*
 * Home screen fragment that opens on the tab chosen by its arguments.
 */
package ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lorderia.app.R;

public class HomeFragment
	extends Fragment
{
	public HomeFragment()
	{
		super(R.layout.fragment_home);
	}
	
	@Override
	public final void onViewCreated(@NonNull final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		final Bundle arguments = this.getArguments();
		int section = 0;
		// gold picks tab 1 and wins over digital, which picks tab 2; with neither flag, or no
		// arguments, tab 0 is selected. Example: gold=true and digital=true select tab 1.
		if (arguments != null && arguments.getBoolean("gold", false))
		{
			section = 1;
		}
		else if (arguments != null && arguments.getBoolean("digital", false))
		{
			section = 2;
		}
		final TabLayout tabs = view.findViewById(R.id.homeTabs);
		tabs.selectTab(tabs.getTabAt(section));
	}
}
