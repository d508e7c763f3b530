/*
 * Gson model holding the two floats unlock_freeze_time and all_inner_freeze_time from the freeze
 * endpoint, each 0 when its key is absent.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreezeTimeConfig implements Serializable {

    @SerializedName("unlock_freeze_time")
    private float unlockFreezeTime;
    @SerializedName("all_inner_freeze_time")
    private float allInnerFreezeTime;

    public float getUnlockFreezeTime() {
        return unlockFreezeTime;
    }

    public float getAllInnerFreezeTime() {
        return allInnerFreezeTime;
    }
}
