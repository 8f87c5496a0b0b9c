/*
 * Static helpers for an Android app: they start Google sign-in, switch the app locale, read a flag
 * and a JSON string list from the default shared preferences, build a month-based title, show or
 * hide the soft keyboard, transliterate single Arabic letters, and share an item through a
 * shortened Firebase Dynamic Link. The methods keep no state of their own. Two readers open the
 * same default preferences file, and the sign-in result comes back through the caller's
 * onActivityResult. Sharing is asynchronous: the progress bar shown at the start is hidden only
 * inside the success or failure callback.
 */
package com.lorderia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Keep
public class MyUtils {
    /**
     * Request code sent with the sign-in intent, so the calling activity's onActivityResult must
     * check for 9001 to pick out the sign-in result.
     */
    final static int signInCode=9001;
    public static void signIn(Activity act) {
        String serverClientId = act.getString(R.string.idTokenGoogle);
        // Asking for an ID token tied to the server client id from resources makes the returned
        // account carry a token that a backend can verify.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(act, signInOptions);
        // Signout if already logged in.
        client.signOut();
        act.startActivityForResult(client.getSignInIntent(), signInCode);


    }
    /**
     * Changes the locale and layout direction on the context's Configuration, then pushes it back
     * into Resources; for example, "ar" also switches the layout direction to right-to-left.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }
    /**
     * A missing "subscribed" key counts as not subscribed, because the default is false.
     */
    public static boolean isThisDeviceSubscribed(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        return sp.getBoolean("subscribed", false);
    }


    /**
     * Reads a JSON array stored under key; when the key is absent, json is null and Gson returns
     * null instead of an empty list, so callers must check for null.
     */
    public static List<String> getTemporaryCheckedCurrencies(Context ctx,String key) {
        SharedPreferences sp = ctx.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString(key, null);
        // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
        // would otherwise drop.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

    public static String getCapturingLeadsTitle(Context ctx) {
        Calendar calendar = Calendar.getInstance();
        // From the 15th onward the title names the next month; on 20 December the calendar moves
        // to January, and YEAR below becomes the next year as well.
        if (calendar.get(Calendar.DAY_OF_MONTH) >= 15) {
            // يرفده للشهر الجاي
            calendar.add(Calendar.MONTH, 1);
        }

        SimpleDateFormat fmt = new SimpleDateFormat("MMMM", new Locale("ar", "dz"));

        String monthName = fmt.format(calendar.getTime());
        int year = calendar.get(Calendar.YEAR);
        Locale locale = new Locale("ar", "dz");
        // The resource is a format pattern filled with the month name and then the year, both
        // rendered in the same locale as the month.
        String capturingLeadsTitle = ctx.getString(R.string.capturingLeadsTitle);
        return String.format(locale, capturingLeadsTitle, monthName, year);
    }


    /**
     * Using the window token of the content root hides the keyboard whichever view has focus; if
     * there is no content view, nothing happens.
     */
    public static void hidekeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The keyboard is requested only when the view actually takes focus; SHOW_IMPLICIT is a hint
     * that the system may decline.
     */
    public static void showSoftKeyboard(Activity activity, View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Maps one Arabic letter to a Latin string, so several letters share an output (both "س" and
     * "ص" give "s"). Space and tatweel are dropped, "-" and "." become "_", and any other input is
     * lowercased, so "B" gives "b". A null argument throws in the switch.
     */
    public static String changeArabicToFrench(String letter) {
        switch (letter) {
            case "أ": case "إ": case "ا": case "ة": case "ع": case "ى":
            return "a";
            case "ئ":
                return "i";
            case "ب":
                return "b";
            case "ت": case "ط":
                return "t";
            case "ث":
                return "th";
            case "ج":
                return "j";
            case "ح": case "ه":
                return "h";
            case "خ":
                return "kh";
            case "د":
                return "d";
            case "ذ": case "ض": case "ظ":
                return "dh";
            case "ر":
                return "r";
            case "ز":
                return "z";
            case "س": case "ص":
                return "s";
            case "ش":
                return "ch";
            case "غ":
                return "gh";
            case "ف":
                return "f";
            case "ق": case "ك":
                return "k";
            case "ل":
                return "l";
            case "م":
                return "m";
            case "ن":
                return "n";
            case "و":
                return "w";
            case "ي":
                return "y";
            case " ": case "ـ":
            return "";
            case "-": case ".":
            return "_";
            default:
                return letter.toLowerCase() ;
        }
    }

    public static void createShareUri(
            Activity activity, String title, String imageUri, @NonNull String description, String id, ProgressBar progress
    ) {

        // Without an activity it returns before the progress bar is shown, so no spinner is left
        // visible.
        if (activity == null) return ;
        if (progress!=null) progress.setVisibility(View.VISIBLE);
        Uri shareLink = new Uri.Builder()
                .scheme("https")
                .authority("links.example")
                .path("/")
                .appendQueryParameter("key",id )
                .build();
        DynamicLink.SocialMetaTagParameters.Builder dynamicLinkSocialMetaData = new DynamicLink.SocialMetaTagParameters.Builder();
        // The image URL is set only when it is non-empty, so a blank value never becomes a parsed
        // Uri.
        if (!(imageUri==null||imageUri.isEmpty()))  dynamicLinkSocialMetaData.setImageUrl(Uri.parse(imageUri));
        dynamicLinkSocialMetaData.setTitle(title);
        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        DynamicLink dynamicLink = dynamicLinks.createDynamicLink()
                .setLink(shareLink)
                .setDomainUriPrefix("https://links.example")
                .setSocialMetaTagParameters(dynamicLinkSocialMetaData.build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink();
        // Fallback link for devices without the app, appended to the long link before shortening
        Uri longLink = Uri.parse(dynamicLink.getUri() + "&ofl=https://web.example/n/?key=" + id);
        // A second builder shortens the long link; the activity-scoped completion listener is
        // removed when the activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(longLink)
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // A failed task reaches the failure listener below, which hides the
                        // progress bar, so this branch handles success only.
                        if (task.isSuccessful()) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            ShortDynamicLink shortLink = task.getResult();
                            // The shared text is the description, " / ", the title, the short
                            // link, then a line naming the app and its store link.
                            intent.putExtra(Intent.EXTRA_TEXT,description+" / "+title+"\n"+shortLink.getShortLink()+"\n"+"\n"+"ارسل عبر التطبيق LordeRia"+"\n"+"https://play.google.com/store/apps/details?id=com.lorderia.app"
                            );
                            Intent shareIntent = Intent.createChooser(intent, "مشاركة باستعمال");
                            activity.startActivity(shareIntent);
                            if (progress!=null)progress.setVisibility(View.GONE);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Shows a retry toast and hides the progress bar; the share sheet never opens on
                // this path.
                Toast.makeText(activity, "أعد المحاولة", Toast.LENGTH_SHORT).show();
                if (progress!=null) progress.setVisibility(View.GONE);

            }
        });

    }
}
