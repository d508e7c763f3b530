/*
 * Pairs a string with an integer index, both held in public mutable fields.
 */
package free.music.lite.offline.music.event;

public class TextIndex {

    public String text;
    public int index;

    public TextIndex(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
