package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class ResultResponse implements Serializable {

    @c_2(a = "result")
    private int result;

    public int getResult() {
        return result;
    }
}
