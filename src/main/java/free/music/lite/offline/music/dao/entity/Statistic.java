package free.music.lite.offline.music.dao.entity;

/**
 * A row of table STATISTIC. The table is kept in the schema; nothing reads or
 * writes it.
 */
public class Statistic {
    private Long id;

    public Statistic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
