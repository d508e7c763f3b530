package free.music.lite.offline.music.data;

/**
 * A pair of floats: first is the width or x, second the height or y.
 */
public class Coordinates {
    public float first;
    public float second;
}
