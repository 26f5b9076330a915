/*
 * Holds mutable static settings with defaults that any class reads directly. Nothing here resets
 * them, so a value written once, by a fetch or by a test, stays for the rest of the process.
 */
package core;

/**
 * The app's settings. SplashActivity overwrites most of them from the remote control JSON.
 */
public final class AppConfig {

    /** Where SplashActivity fetches the control JSON from. */
    public static String controlUrl = "https://dl.dropboxusercontent.com//scl/fi/YOUR_FILE_ID/CONTROL.json?rlkey=YOUR_RLKEY";

    /** The URL of the list that the first page shows, its title and its number of columns. */
    public static String tab1Json = "";
    public static String tab1Title = "Content";
    public static int tab1Column = 2;

    public static String status = "";
    public static String hpk = "";
    public static String moreAppUrl = "";
    public static String menuMode = "0";

    /** The update dialog shows when latestVersion is above currentVersion. */
    public static int currentVersion = 1;
    /**
     * Starts equal to currentVersion, so with the defaults no update is offered.
     */
    public static int latestVersion = 1;
    public static String updateDescription = "";
    public static String redirectLink = "https://play.google.com/store/apps/details?id=com.trq.psdua";

    private AppConfig() {
    }
}
