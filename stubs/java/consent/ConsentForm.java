package consent;

/**
 * Stand-in (see ConsentPlatform): a loaded consent form.
 */
public class ConsentForm {
}
