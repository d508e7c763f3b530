/*
 * Holds an Android Intent that is null until setIntent is called; getIntent returns the value most
 * recently set.
 */
package free.music.lite.offline.music.event;

import android.content.Intent;

public class IntentHolder {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
