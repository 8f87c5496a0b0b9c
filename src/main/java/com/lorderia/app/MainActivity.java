/*
 * Main launcher screen: startup work runs in onCreate in a fixed order. It initialises the ad SDKs
 * and Remote Config, creates notification channels, applies the saved locale and inflates the
 * drawer layout, then counts launches in SharedPreferences. Those counts, the intent extras and
 * Remote Config flags decide which fragment is shown, whether an interstitial is loaded, the
 * invite handling, the leads dialog and the in-app update request. The fields below hold views and
 * helpers that the listener classes receive through `this` and use after onCreate returns.
 */
package com.lorderia.app;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import callbacks.PermissionResultCallback;

import contracts.LaunchForResult;

import failures.DynamicLinkFailureListener;

import handlers.ActivityResultHandler;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import links.DynamicLinkSuccessListener;

import listeners.FetchSuccessListener;

import ui.ActivitySuccessListener;
import ui.AdsInitializationListener;
import ui.AlertButtonListener;
import ui.CancelLeadsClickListener;
import ui.DialogButtonListener;
import ui.DismissLeadsClickListener;
import ui.EditorSubmitListener;
import ui.FacebookInterstitialListener;
import ui.HomeFragment;
import ui.InstallStateListener;
import ui.InterstitialLoadCallback;
import ui.InviteTransaction;
import ui.LeadsDialogDismissListener;
import ui.NavigationItemListener;
import ui.NoInternetFragment;
import ui.PremiumStatus;
import ui.SnackbarActionListener;
import ui.SubmitEmailClickListener;
import ui.UpdateInfoListener;
import ui.ViewClickListener;

/**
 * Single-activity host: content fragments are swapped into R.id.content_frame and the navigation
 * drawer wraps them.
 */
public class MainActivity
	extends AppCompatActivity
{
	/**
	 * Assigned late in onCreate, after the launch-count block that reads it has its instance, so
	 * it is non-null only once onCreate has passed that point.
	 */
	public FirebaseAnalytics analytics;
	/**
	 * Only set when the Facebook interstitial branch runs; stays null otherwise, which onDestroy
	 * checks.
	 */
	public InterstitialAd interstitialAd;
	
	/**
	 * Created inside the try block in onCreate and used again by onResume and showUpdateSnackbar.
	 */
	public AppUpdateManager appUpdateManager;
	
	public DrawerLayout drawerLayout;
	
	/**
	 * Persisted under "open_times" and incremented once per onCreate; gates the invite handling
	 * (below 10), the ad load (5 or more) and the leads dialog (10 or more unless forced).
	 */
	public int openTimes;
	/**
	 * Separate counter persisted under "launch_times_v2"; it is incremented alongside openTimes
	 * but not read again in this class.
	 */
	public int launchTimes;
	public NavigationView navView;
	public NavigationView navFooter;
	/**
	 * Built in the constructor with this activity; isPremium() decides ads, the drawer footer, the
	 * header text and the plus offer.
	 */
	public final PremiumStatus premiumStatus;
	
	// Capturing Leads
	public FirebaseRemoteConfig remoteConfig;
	/**
	 * Assigned each time showCapturingLeadsDialog gets past its checks and shows a dialog; the
	 * leads listeners reach the dialog and the views below through this activity.
	 */
	public AlertDialog leadsDialog;
	public FirebaseFunctions functions;
	/**
	 * These views come from the leads dialog layout and are stored so listeners created with
	 * `this` can toggle them while a submission is running.
	 */
	public View controlsGroup;
	public View progressBar;
	public TextView title1;
	public TextView title2;
	public Button dismissButton;
	
	public HomeFragment homeFragment;
	
	/**
	 * Registered as a field initialiser because AndroidX only accepts result registrations before
	 * the activity reaches STARTED; launched from onCreate to ask for notification permission.
	 */
	public final ActivityResultLauncher<String> permissionLauncher = this.registerForActivityResult(
		new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(1)
	);
	
	/**
	 * Registered with the update manager elsewhere and unregistered in showUpdateSnackbar and in
	 * the catch block of onCreate.
	 */
	public final InstallStateListener updateListener;
	
	/**
	 * Runs before onCreate, which is why the result registration and listener construction live
	 * here rather than in a lifecycle method.
	 */
	public MainActivity()
	{
		this.premiumStatus = new PremiumStatus(this);
		this.registerForActivityResult(new LaunchForResult(), new ActivityResultHandler(this, 1));
		
		this.updateListener = new InstallStateListener(this);
	}
	
	@Override
	public final void onBackPressed()
	{
		// Special back handling only applies when the no-internet screen is the current content
		// fragment.
		if (this.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NoInternetFragment)
		{
			if (this.getIntent().hasExtra("from"))
			{
				// Replacing the intent drops the "from" extra, so a second back press on the same
				// screen falls through to the default behaviour instead of looping back to the
				// home fragment.
				this.setIntent(new Intent());
				FragmentManager fm = this.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, this.homeFragment);
				fragmentTransaction.commit();
			}
			else
			{
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Order matters here: the locale is applied before setContentView so the layout inflates with
	 * the chosen language, and the launch counters are stored before the invite, ad and leads
	 * checks that read openTimes.
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Google Mobile Ads is initialised before the test-device configuration and before any
		// interstitial load later in this method.
		MobileAds.initialize(this.getApplicationContext(), new AdsInitializationListener());
		
		// Device identifiers passed to Mobile Ads so those devices receive test ads.
		List<String> testDeviceIds = Arrays.asList(
			"B386DEA2AD5EB5F8EF0F9C1EAAB07640",
			"6B51DE83A8AACB6986269F7BDF1A8F01",
			"A02564BA19731CC10C1BC5BFCBE5AEDF",
			"9C865959235188122410107B8A34D448",
			"E7E6221DEB105762D18C08B6C73ED4A5",
			"95A59E87D1F742AFAD286934F19E8A09",
			"0E655BD39DB577B24BBEFF51923CEE8F",
			"3B12CDED768EC3A83306B086116F1C06",
			"00E69B53E48EB3770135C735904373C1",
			"3CE65A14E97016A6ED74C0277E0A5C81",
			"9710f74d-68e4-42f3-97b2-e7ed7e03156f"
		);
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
			.setTestDeviceIds(testDeviceIds)
			.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
		
		AudienceNetworkAds.initialize(this);
		
		// REMOTE CONFIG
		
		// Get Remote Config instance.
		this.remoteConfig = FirebaseRemoteConfig.getInstance();
		
		// Builds settings with every option left at its default and applies them before defaults
		// are loaded and a fetch is started.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
		this.remoteConfig.setConfigSettingsAsync(configSettings);
		
		// Set default Remote Config parameter values.
		this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
		
		// 6 hours becomes 21600 seconds of cache expiration, so a cached result younger than that
		// is reused instead of going to the network. The fetch result is not activated here, and
		// the getBoolean/getString reads later in onCreate use values already active when they
		// run.
		this.remoteConfig.fetch(TimeUnit.HOURS.toSeconds(6L))
			.addOnSuccessListener(new FetchSuccessListener(this, 1));
		
		// Obtains the shared container with this activity; showLordeRiaPlusDialog reads its
		// billingClient later.
		AppContainer.getInstance(this);
		
		// get instance of notification manager from the application context
		NotificationManager notificationManager = (NotificationManager) this.getApplicationContext()
			.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Create the notification channel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library.
		int apiLevel = Build.VERSION.SDK_INT;
		// NotificationChannel exists only from API 26, so on older devices no channels are created
		// and notifications use the pre-channel behaviour.
		if (apiLevel >= Build.VERSION_CODES.O)
		{
			CharSequence name = "NewsWithVibration";
			CharSequence description = "News";
			// Each channel id is the same string as its name, so these literal names are the ids
			// that notifications must target.
			int importance = NotificationManager.IMPORTANCE_MAX;
			final NotificationChannel newsChannel = new NotificationChannel(name.toString(),
				description.toString(), importance
			);
			newsChannel.enableLights(true);
			newsChannel.enableVibration(true);
			// In a vibration pattern the first value is an initial delay and the next an on-time,
			// so this waits 100 ms and vibrates for 650 ms.
			newsChannel.setVibrationPattern(new long[]{100, 650});
			newsChannel.setLightColor(Color.BLUE);
			// remove the old channel
			notificationManager.deleteNotificationChannel("News");
			// Add the channel
			notificationManager.createNotificationChannel(newsChannel);
			/// update notification channel
			CharSequence updateName = "UpdateWithVibration";
			CharSequence updateDescription = "Update";
			int updateImportance = NotificationManager.IMPORTANCE_MAX;
			final NotificationChannel updateChannel = new NotificationChannel(
				updateName.toString(), updateDescription.toString(), updateImportance
			);
			updateChannel.enableLights(true);
			updateChannel.enableVibration(true);
			updateChannel.setVibrationPattern(new long[]{100, 650});
			updateChannel.setLightColor(Color.BLUE);
			// remove the old channel
			notificationManager.deleteNotificationChannel("Update");
			// Add the channel
			notificationManager.createNotificationChannel(updateChannel);
			/// gold Channel
			CharSequence goldName = "GoldWithVibration";
			CharSequence goldDescription = "Gold";
			int goldImportance = NotificationManager.IMPORTANCE_MAX;
			// Unlike the two channels above, no older channel is deleted before the gold and
			// digital channels are created.
			final NotificationChannel goldchannel = new NotificationChannel(
				goldName.toString(), goldDescription.toString(), goldImportance
			);
			goldchannel.enableLights(true);
			goldchannel.enableVibration(true);
			goldchannel.setVibrationPattern(new long[]{100, 650});
			goldchannel.setLightColor(Color.BLUE);
			// Add the channel
			notificationManager.createNotificationChannel(goldchannel);
			/// Digital Channel
			CharSequence digitalName = "DigitalWithVibration";
			CharSequence digitalDescription = "Digital";
			int digitalImportance = NotificationManager.IMPORTANCE_MAX;
			final NotificationChannel digitalchannel = new NotificationChannel(
				digitalName.toString(), digitalDescription.toString(), digitalImportance
			);
			digitalchannel.enableLights(true);
			digitalchannel.enableVibration(true);
			digitalchannel.setVibrationPattern(new long[]{100, 650});
			digitalchannel.setLightColor(Color.BLUE);
			// Add the channel
			notificationManager.createNotificationChannel(digitalchannel);
		}
		
		// get permissions for notification
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
			!= PackageManager.PERMISSION_GRANTED
		)
		{
			// The request is only launched on API 33+, where POST_NOTIFICATIONS is a runtime
			// permission; below that the launcher is never started even though the check above
			// reports it as not granted.
			if (apiLevel >= Build.VERSION_CODES.TIRAMISU)
			{
				// Permission is not granted, request it
				this.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
			}
		}
		
		// change the language of the app
		String savedLanguageCode = PreferenceManager.getDefaultSharedPreferences(this)
			.getString(this.getString(R.string.languages_list_key), "system");
		// "system" is the stored default, meaning keep the device locale; any other stored code is
		// applied through MyUtils.setLocale.
		if (!savedLanguageCode.equals("system"))
		{
			MyUtils.setLocale(this, savedLanguageCode);
		}
		
		// Inflating the drawer layout creates R.id.content_frame, so every fragment transaction
		// below depends on this call coming first.
		this.setContentView(R.layout.drawer_layout);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The read, increment and write happen on each onCreate, including recreations after a
		// configuration change. Example: a stored 4 becomes 5, which is the first count that
		// allows an interstitial load.
		this.openTimes = prefs.getInt("open_times", 0) + 1;
		prefs.edit().putInt("open_times", this.openTimes).apply();
		
		// Kept in step with openTimes but under its own key, so each counter keeps its own total.
		this.launchTimes = prefs.getInt("launch_times_v2", 0) + 1;
		prefs.edit().putInt("launch_times_v2", this.launchTimes).apply();
		
		// custom inviter platform
		if (this.openTimes < 10 && this.getIntent().getData() != null)
		{
			// Invite and dynamic-link handling only runs during the first nine opens and only when
			// the intent carries a data URI.
			String refCode = this.getIntent().getData().toString();
			if (refCode != null && !refCode.equals(""))
			{
				// Links starting with the custom invite prefix are parsed locally; every other URI
				// is handed to Firebase Dynamic Links.
				if (refCode.startsWith("https://rateviewinvite.go.example/?invitedby="))
				{
					// The prefix is 45 characters long, so the substring is the inviter id after
					// "invitedby=". Empty ids and ids containing "/" are rejected, since a slash
					// would change the Firestore document path used in registerInvitedBy.
					String uniqueUserId = refCode.substring(45);
					if (!uniqueUserId.isEmpty() && !uniqueUserId.contains("/"))
					{
						this.registerInvitedBy(uniqueUserId);
					}
				}
				else
				{
					// The success listener is bound to this activity, so Firebase removes it when
					// the activity stops.
					FirebaseDynamicLinks.getInstance()
						.getDynamicLink(this.getIntent())
						.addOnSuccessListener(
							this, new ActivitySuccessListener(this, 0)
						);
				}
			}
		}
		
		// Created on each onCreate and reused by onBackPressed, so arguments set below stay on
		// this instance.
		this.homeFragment = new HomeFragment();
		
		// The "from" extra takes priority over the gold and digital flags; the value "outside"
		// opens the no-internet screen instead of the home fragment.
		if (this.getIntent().hasExtra("from")
			&& this.getIntent().getStringExtra("from").equals("outside")
		)
		{
			Fragment noInternetFragment = new NoInternetFragment();
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, noInternetFragment);
			fragmentTransaction.commit();
		}
		else if (this.getIntent().hasExtra("gold")
			&& this.getIntent().getBooleanExtra("gold", false)
		)
		{
			// The gold and digital branches pass a single boolean argument to the home fragment
			// and replace the content even when the activity is being restored.
			Bundle bundle = new Bundle();
			bundle.putBoolean("gold", true);
			this.homeFragment.setArguments(bundle);
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, this.homeFragment);
			fragmentTransaction.commit();
			
		}
		else if (this.getIntent().hasExtra("digital")
			&& this.getIntent().getBooleanExtra("digital", false)
		)
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("digital", true);
			this.homeFragment.setArguments(bundle);
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, this.homeFragment);
			fragmentTransaction.commit();
			
		}
		else
		{
			// Without an extra, the home fragment is only added on a fresh start; after recreation
			// the fragment manager restores whatever fragment was showing.
			if (savedInstanceState == null)
			{
				FragmentManager fragmentManager = this.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, this.homeFragment);
				fragmentTransaction.commit();
			}
		}
		
		// verify if purchased
		if (this.getIntent().getBooleanExtra("purchased", false))
		{
			// Shown when the launching intent has "purchased" set to true; the dialog has only a
			// close button.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.congratulations);
			builder.setIcon(R.drawable.crown_plus);
			String buttonTitle = this.getString(R.string.close);
			DialogButtonListener listener = new DialogButtonListener(0);
			builder.setNegativeButton(buttonTitle, listener);
			builder.show();
		}
		
		this.drawerLayout = this.findViewById(R.id.drawer_layout);
		
		// Hides the soft keyboard on every slide event so it does not stay over the drawer while
		// it opens or closes.
		DrawerLayout.DrawerListener closeKeyboardListener = new DrawerLayout.DrawerListener()
		{
			
			@Override
			public final void onDrawerSlide(@NonNull View drawerView, float slideOffset)
			{
				MyUtils.hidekeyboard(MainActivity.this);
			}
			
			@Override
			public final void onDrawerOpened(@NonNull View drawerView)
			{
			
			}
			
			@Override
			public final void onDrawerClosed(@NonNull View drawerView)
			{
			
			}
			
			@Override
			public final void onDrawerStateChanged(int newState)
			{
			
			}
		};
		
		this.drawerLayout.addDrawerListener(closeKeyboardListener);
		
		// Interstitials are skipped for premium users and for launches carrying the "from" extra.
		if (!this.premiumStatus.isPremium() && !this.getIntent().hasExtra("from"))
		{
			Random rand = new Random();
			// nextInt(10) returns 0 to 9, so "<= 7" passes for 8 of 10 values: about an 80 percent
			// chance once at least five opens are recorded.
			int randomNumber = rand.nextInt(10);
			if (this.openTimes >= 5 && randomNumber <= 7)
			{
				String firstAdNetworkToShow = FirebaseRemoteConfig.getInstance()
					.getString("firstAdNetworkToShow");
				// Remote Config picks the network by a case-insensitive name; any other value,
				// including an empty string, loads no interstitial.
				if (firstAdNetworkToShow.equalsIgnoreCase("GoogleAds"))
				{
					// Create the InterstitialAd and set it up.
					final AdRequest adRequest = new AdRequest.Builder().build();
					final String id = FirebaseRemoteConfig.getInstance()
						.getString("ad_unit_interstitial");
					
					final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);
					// Load is asynchronous; InterstitialLoadCallback receives this activity and
					// handles the result.
					com.google.android.gms.ads.interstitial.InterstitialAd.load(this, id, adRequest, loadCallback);
				}
				else if (firstAdNetworkToShow.equalsIgnoreCase("FacebookAds"))
				{
					final String id = FirebaseRemoteConfig.getInstance()
						.getString("facebook_ad_unit_interstitial");
					this.interstitialAd = new InterstitialAd(this, id);
					final InterstitialAdListener listener = new FacebookInterstitialListener(this);
					// Registers device identifiers with the Audience Network so they receive test
					// ads.
					AdSettings.addTestDevice("8478d51d-9d34-4e57-efe7-ef613db56a59");
					AdSettings.addTestDevice("9710f74d-68e4-42f3-97b2-e7ed7e03156f");
					this.interstitialAd.loadAd(
						this.interstitialAd.buildLoadAdConfig()
							.withAdListener(listener)
							.build()
					);
				}
			}
		}
		
		this.navView = this.findViewById(R.id.nav_view);
		this.navFooter = this.findViewById(R.id.nav_view_footer);
		
		// These two menu entries are shown only when their Remote Config flags are true.
		if (FirebaseRemoteConfig.getInstance()
			.getBoolean("news")
		)
		{
			this.navView.getMenu()
				.findItem(R.id.nav_news)
				.setVisible(true);
		}
		
		if (FirebaseRemoteConfig.getInstance()
			.getBoolean("PayseraInterface")
		)
		{
			this.navView.getMenu()
				.findItem(R.id.nav_paysera)
				.setVisible(true);
		}
		
		// The footer is hidden for premium users, and also when the "remove_ads_v2" flag is false.
		if (this.premiumStatus.isPremium() || !this.remoteConfig.getBoolean("remove_ads_v2"))
		{
			this.navFooter.setVisibility(View.GONE);
		}
		
		// For premium users, the drawer header's app name text is replaced with a fixed string.
		if (this.premiumStatus.isPremium())
		{
			TextView textView = this.navView.getHeaderView(0)
				.findViewById(R.id.app_name);
			textView.setText("Rateview plus");
		}
		
		// Menu selections are handled by NavigationItemListener with this activity.
		this.navView.setNavigationItemSelectedListener(new NavigationItemListener(this, 2));
		
		AppEventsLogger.activateApp(this.getApplication(), null);
		
		// Obtain the FirebaseAnalytics instance.
		this.analytics = FirebaseAnalytics.getInstance(this);
		
		// getPreferences is private to this activity, so the "t" counter below is stored apart
		// from the default SharedPreferences used for open_times.
		final SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
		
		FirebaseMessaging.getInstance()
			.subscribeToTopic(this.getString(R.string.currenciesTopic));
		FirebaseMessaging.getInstance()
			.subscribeToTopic(this.getString(R.string.goldTopic));
		
		// The notification preference defaults to true when unset; while it is on, each launch
		// unsubscribes the older news topic and subscribes the newer one.
		if (preferences.getBoolean(this.getString(R.string.news_key_notification), true))
		{
			FirebaseMessaging.getInstance()
				.unsubscribeFromTopic(this.getString(R.string.newsTopicV2));
			FirebaseMessaging.getInstance()
				.subscribeToTopic(this.getString(R.string.newsTopicV3));
		}
		
		final SharedPreferences.Editor editor = preferences.edit();
		
		// retrieve value.
		int t = preferences.getInt("t", 0);
		// Increase by 1, as this onCreate is fired each time the app is started.
		t = t + 1;
		// Write value.
		editor.putInt("t", t);
		// Stored with apply, so the write is asynchronous, and the switch below uses the local
		// value rather than reading it back.
		editor.apply();
		
		// Only launch counts 1, 2, 3, 4, 10 and 20 reach analytics.b, each with its own two-digit
		// tag; every other count does nothing.
		switch (t)
		{
			
			case 1:
				this.analytics.b("01");
				break;
			case 2:
				this.analytics.b("02");
				break;
			case 3:
				this.analytics.b("03");
				break;
			case 4:
				this.analytics.b("04");
				break;
			case 10:
				this.analytics.b("10");
				break;
			case 20:
				this.analytics.b("20");
				break;
			default:
				break;
			
		}
		
		// retrieve value.
		t = preferences.getInt("t", 0);
		
		// This dynamic-link lookup runs on each launch, separately from the invite check above,
		// which only runs during the first nine opens.
		FirebaseDynamicLinks.getInstance()
			.getDynamicLink(this.getIntent())
			.addOnSuccessListener(
				this, new DynamicLinkSuccessListener(2)
			)
			.addOnFailureListener(
				this, new DynamicLinkFailureListener(3)
			);
		
		// Capturing leads
		this.showCapturingLeadsDialog(false);
		
		try
		{
			// request an update if this version deserves one
			PackageInfo pInfo = this.getPackageManager()
				.getPackageInfo(this.getPackageName(), 0);
			// Example: with versionCode 118 and an immediate-update threshold of 120, the
			// immediate branch is taken; if the immediate threshold is 0 and the flexible one is
			// 120, the flexible branch runs. If neither is above 118, no update is requested.
			final long version = pInfo.versionCode;
			final long oldVersionDeservesImmediateUpdateV2 = FirebaseRemoteConfig.getInstance()
				.getLong("old_version_deserve_immediate_update_v2");
			final long oldVersionDeservesFlexibleUpdateV2 = FirebaseRemoteConfig.getInstance()
				.getLong("old_version_deserve_flexible_update_v2");
			
			this.appUpdateManager = AppUpdateManagerFactory.create(this);
			
			Task appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
			// The immediate threshold is checked first, so when both thresholds exceed the
			// installed version only the immediate request is made.
			if (oldVersionDeservesImmediateUpdateV2
				> version
			)
			{
				// Request for immediate update
				appUpdateInfoTask.addOnSuccessListener(
					new UpdateInfoListener(this, 1));
			}
			else if (oldVersionDeservesFlexibleUpdateV2 > version)
			{
				// Request for flexible update
				appUpdateInfoTask.addOnSuccessListener(new ActivitySuccessListener(this, 1));
			}
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			this.appUpdateManager.unregisterListener(this.updateListener);
		}
	}
	
	@Override
	public final void onDestroy()
	{
		// The Facebook interstitial is only created in one ad branch, so it is null for premium
		// users and for other ad networks.
		if (this.interstitialAd != null)
		{
			this.interstitialAd.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		// Only the toolbar home button is handled here; other items fall through to the
		// superclass.
		switch (item.getItemId())
		{
			case android.R.id.home:
				// START is equivalent to LEFT in LTR layouts; in RTL layouts, it
				// maps to RIGHT.
				this.drawerLayout.openDrawer(GravityCompat.START);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
		
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// The update state is queried again on each resume, so an update that finished while the
		// app was in the background can still be acted on through UpdateInfoListener.
		this.appUpdateManager.getAppUpdateInfo()
			.addOnSuccessListener(
				new UpdateInfoListener(this, 0)
			);
	}
	
	/**
	 * Three conditions must pass in order: the Remote Config switch, a non-premium user, and a
	 * billing client on AppContainer. When the switch is off or the user is premium, nothing
	 * happens.
	 */
	public void showLordeRiaPlusDialog(final MenuItem menuItem)
	{
		if (FirebaseRemoteConfig.getInstance()
			.getBoolean("allowLordeRiaPlus"))
		{
			if (!this.premiumStatus.isPremium())
			{
				// A null billing client shows an alert instead of opening the purchase screen.
				if (AppContainer.getInstance(this).billingClient != null)
				{
					this.startActivity(
						new Intent(
							this,
							ChangeDAplusActivity.class
						)
					);
					
					FirebaseAnalytics.getInstance(this)
						.a(null, "getplus");
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.pleaseActivateGooglePlay);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setPositiveButton(this.getString(R.string.close), new AlertButtonListener(0));
					builder.show();
				}
			}
		}
	}
	
	/**
	 * Snackbar text and action label are fixed French strings rather than string resources.
	 */
	public final void showUpdateSnackbar()
	{
		final View view = this.findViewById(R.id.drawer_layout);
		final CharSequence text = "Une mise à jour vient d'être téléchargée.";
		// An indefinite Snackbar stays on screen until the user taps the action or it is dismissed
		// in code.
		final int duration = Snackbar.LENGTH_INDEFINITE;
		View.OnClickListener listener = new SnackbarActionListener(this, 2);
		
		Snackbar snackbar = Snackbar.make(view, text, duration);
		
		snackbar.setAction("REDÉMARRER", listener);
		
		int tintColorInt = this.getResources()
			.getColor(R.color.colorPrimary);
		snackbar.setActionTextColor(tintColorInt);
		
		snackbar.show();
		
		// Once the restart prompt is shown, updateListener is unregistered so it receives no more
		// install-state callbacks.
		this.appUpdateManager.unregisterListener(this.updateListener);
	}
	
	/**
	 * forceShow skips the open-count and dismissal-delay checks, but not the Remote Config switch
	 * or the already-subscribed check.
	 */
	public final void showCapturingLeadsDialog(final boolean forceShow)
	{
		// verify if it's the right time to ask
		if (this.openTimes < 10 && !forceShow)
		{
			// Automatic display starts at the tenth open; earlier opens return before any dialog
			// work.
			return;
		}
		
		// verify does the firebase remote config allow capturing leads by showing up an in-app dialog
		if (!FirebaseRemoteConfig.getInstance()
			.getBoolean("allowCapturingLeads"))
		{
			return;
		}
		
		// verify the device is not subscribed yet
		if (MyUtils.isThisDeviceSubscribed(this))
		{
			return;
		}
		
		// verify the time limit
		Calendar currentDate = Calendar.getInstance();
		Calendar delayedDate = Calendar.getInstance();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A stored 0 means no delay was ever saved, so the dialog may show. Otherwise it shows
		// only once the current time is past the saved time.
		long delayedDateAsMilliseconds = preferences.getLong("delayedDate", 0);
		delayedDate.setTimeInMillis(delayedDateAsMilliseconds);
		
		// Example: a saved delay one day ahead gives false until that moment passes, and an
		// automatic call returns early until then.
		final boolean dismissTimeLimitReached = delayedDateAsMilliseconds == 0L
			|| currentDate.after(delayedDate);
		if (!dismissTimeLimitReached && !forceShow)
		{
			return;
		}
		
		// all conditions fulfilled
		
		LayoutInflater inflater = this.getLayoutInflater();
		// Inflated with a null parent, since the AlertDialog supplies the container through
		// setView.
		View dialogView = inflater.inflate(R.layout.capturing_leads_dialog, null);
		this.functions = FirebaseFunctions.getInstance();
		
		final Button sendButton = dialogView.findViewById(R.id.submitButton);
		EditText emailEditText = dialogView.findViewById(R.id.emailEditText);
		// These views are kept in fields so the click listeners, which receive this activity, can
		// switch between controls and progress during a submission.
		this.controlsGroup = dialogView.findViewById(R.id.controlsViewGroup);
		this.progressBar = dialogView.findViewById(R.id.alertDialogProgressBar);
		this.title1 = dialogView.findViewById(R.id.alertDialogTitle1);
		this.title2 = dialogView.findViewById(R.id.alertDialogTitle2);
		this.dismissButton = dialogView.findViewById(R.id.dismissButton);
		
		final CharSequence dialogTitle1 = MyUtils.getCapturingLeadsTitle(this);
		String dialogTitle2 = FirebaseRemoteConfig.getInstance().getString("capturingEmailsDialogTitle2");
		this.title1.setText(dialogTitle1);
		this.title2.setText(dialogTitle2);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		FirebaseAnalytics.getInstance(this)
			.a(null, "showingCapturingLeadsDialog");
		// The analytics call happens just before the dialog is shown, and the dialog is stored so
		// listeners can dismiss it later.
		this.leadsDialog = builder.show();
		
		// SubmitEmailClickListener gets the email field and dialog view directly, while the other
		// listeners get only this activity and read the stored fields.
		sendButton.setOnClickListener(new SubmitEmailClickListener(this, emailEditText, dialogView));
		
		this.dismissButton.setOnClickListener(new DismissLeadsClickListener(this));
		
		Button cancelButton = dialogView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelLeadsClickListener(this));
		
		this.dismissButton.setOnClickListener(new ViewClickListener(this, 1));
		
		// The dismiss listener is attached after show(); it receives this activity.
		this.leadsDialog.setOnDismissListener(
			new LeadsDialogDismissListener(this)
		);
		
		// submit email when pressing the go button on keyboard
		emailEditText.setOnEditorActionListener(new EditorSubmitListener(sendButton));
		
	}
	
	/**
	 * Returns early when the signed-in user's uid equals the inviter id; with no signed-in user
	 * the check is skipped and the transaction still runs.
	 */
	public final void registerInvitedBy(@NonNull final String invitedById)
	{
		if (FirebaseAuth.getInstance().getCurrentUser() != null)
		{
			if (invitedById.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()))
			{
				return;
			}
		}
		
		final FirebaseFirestore db = FirebaseFirestore.getInstance();
		// Targets the inviter's document in the "UsersAccount" collection, keyed by the id taken
		// from the invite link.
		DocumentReference usersAccountDocRef =
			db.collection("UsersAccount")
				.document(invitedById);
		// The Firestore transaction is delegated to InviteTransaction with this activity and the
		// document reference; no completion listener is attached to the returned task here.
		FirebaseFirestore.getInstance()
			.runTransaction(
				new InviteTransaction(0, this, usersAccountDocRef)
			);
	}
	
}
