package standin;

/** Cloud stand-in routes for groups, the account's devices and their control, play lists; each registers its handlers in {@link Cloud#routes}. */
public class CloudDevices {
    private final Cloud cloud;

    CloudDevices(Cloud cloud) {
        this.cloud = cloud;
    }
}
