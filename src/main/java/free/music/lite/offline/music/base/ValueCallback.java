/*
 * Callback that receives a single value of type T through onValue.
 */
package free.music.lite.offline.music.base;

public interface ValueCallback<T> {
    void onValue(T value);
}
