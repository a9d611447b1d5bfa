package in.co.dorvirix.hindi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
