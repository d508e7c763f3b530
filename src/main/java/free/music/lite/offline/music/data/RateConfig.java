package free.music.lite.offline.music.data;

import java.io.Serializable;

/**
 * Answer of ratings/music. No field of it is read.
 */
public class RateConfig implements Serializable {
}
