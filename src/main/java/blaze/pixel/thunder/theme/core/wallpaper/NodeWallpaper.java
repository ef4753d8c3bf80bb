package blaze.pixel.thunder.theme.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper of the feed: its name and the URL of its image. Serializable, since it goes
 * through a Bundle and an Intent.
 */
public class NodeWallpaper implements Serializable {
    public String name;
    public String url;

    public NodeWallpaper(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
