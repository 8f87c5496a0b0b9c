/*
 * Drawer menu listener. With type 2 it marks the tapped item checked, closes the drawer on the
 * start side and returns true so the item shows as selected; other types return false and leave
 * the item unselected.
 */
package ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.lorderia.app.MainActivity;

public class NavigationItemListener
	implements NavigationView.OnNavigationItemSelectedListener
{
	public final MainActivity activity;
	public final int type;
	
	public NavigationItemListener(final MainActivity activity, final int type)
	{
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final boolean onNavigationItemSelected(@NonNull final MenuItem item)
	{
		switch (this.type)
		{
			case 2:
				item.setChecked(true);
				this.activity.drawerLayout.closeDrawer(GravityCompat.START);
				return true;
			default:
				return false;
		}
	}
}
