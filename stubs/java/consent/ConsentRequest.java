package consent;

/**
 * Stand-in (see ConsentPlatform): the parameters of a consent update.
 */
public class ConsentRequest {

    public static class Builder {
        public ConsentRequest build() {
            return new ConsentRequest();
        }
    }
}
