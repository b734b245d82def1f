package sphinx.broadcom.activities;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
