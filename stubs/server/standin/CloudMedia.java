package standin;

/** Cloud stand-in routes for the media library: uploads (HTTP and FTP), cloud groups, sends to devices; each registers its handlers in {@link Cloud#routes}. */
public class CloudMedia {
    private final Cloud cloud;

    CloudMedia(Cloud cloud) {
        this.cloud = cloud;
    }
}
