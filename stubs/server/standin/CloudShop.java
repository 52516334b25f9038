package standin;

/** Cloud stand-in routes for missions, the material mall (purchases always unpaid) and the manuals; each registers its handlers in {@link Cloud#routes}. */
public class CloudShop {
    private final Cloud cloud;

    CloudShop(Cloud cloud) {
        this.cloud = cloud;
    }
}
