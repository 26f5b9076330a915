package consent;

/**
 * Stand-in (see ConsentPlatform): why a consent call failed.
 */
public class ConsentError {
}
