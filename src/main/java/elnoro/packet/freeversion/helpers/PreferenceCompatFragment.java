package elnoro.packet.freeversion.helpers;

import android.preference.PreferenceFragment;

/**
 * Base of the preference screens, which MainActivity puts into R.id.container with the platform
 * fragment manager. The platform PreferenceFragment loads and shows the preferences.
 */
public class PreferenceCompatFragment extends PreferenceFragment
{
}
