package lib.settings.build;

import app.settings.ServiceConfigBuilder;

import com.mirovel.android.core.configuration.model.UrlMode;

/** Build settings of the core library: the environment, its settings server and the app code. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final ServiceConfigBuilder LIBRARY_PREFERENCES = new ServiceConfigBuilder()
            .environment(UrlMode.RELEASE)
            .withServerUrl(UrlMode.RELEASE, "https://api.portal.example/settings")
            .withAppCode("APARA");

    private BuildConfig() {
    }
}
