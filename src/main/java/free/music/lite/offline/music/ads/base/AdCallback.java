/*
 * Empty generic base type; AdManager extends it with BaseAd and Integer as its type arguments.
 */
package free.music.lite.offline.music.ads.base;

public abstract class AdCallback<K, T> {
}
