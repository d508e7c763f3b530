package free.music.lite.offline.music.dao.entity;

/**
 * A row of table CHANNEL. The table is kept in the schema; nothing reads or
 * writes it.
 */
public class Channel {
    private Long id;

    public Channel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
