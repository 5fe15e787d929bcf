/*
 * Preference click handler whose fixed action chooses between a share intent and three browser
 * pages under SITE.
 */
package settings;

import android.content.Intent;

import androidx.preference.Preference;

import com.bumptech.glide.BrowserUtils;
import com.quavitra.commonlib.activitys.BaseSettingsActivity;

/**
 * Action 0 shares the app, 1 opens feedback, 2 the privacy policy, 3 the developer's website.
 */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    public static final String SITE = "https://www.chartapp.example/";
    public final BaseSettingsActivity.SettingsFragment fragment;
    public final BaseSettingsActivity activity;
    public final int action;

    public SettingsClickListener(BaseSettingsActivity.SettingsFragment fragment, BaseSettingsActivity activity, int action) {
        this.fragment = fragment;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0:
                // The app's label comes from its ApplicationInfo and serves as subject, text
                // prefix and chooser title.
                String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, name);
                // The shared text ends with a store link built from the package name.
                intent.putExtra(Intent.EXTRA_TEXT, name + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(intent, name));
                break;
            case 1:
                // Pages open through BrowserUtils, which adds NEW_TASK.
                BrowserUtils.openUrl(activity, SITE + "feedback.html");
                break;
            case 2:
                BrowserUtils.openUrl(activity, SITE + "privacy.html");
                break;
            // Action 3 and any other value open the site's root page.
            default:
                BrowserUtils.openUrl(activity, SITE);
                break;
        }
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
