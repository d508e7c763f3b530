/*
 * Holds one search-history row: its key, the searched words and two long times. SearchRecordDao
 * fills it from the SEARCH_RECORD columns and binds it back, and getType marks it for a list's
 * view types.
 */
package free.music.lite.offline.music.dao.entity;

import free.music.lite.offline.music.data.Typed;

/**
 * A past search (table SEARCH_RECORD), listed newest first.
 */
public class SearchRecord implements Typed {
    /**
     * Null until the row is inserted; SearchRecordDao then sets it to the row id.
     */
    private Long id;
    /**
     * May be null; it is then stored as NULL in KEY_WORD.
     */
    private String keyWord;
    private long dateAdded;
    private long dateModified;

    /**
     * The argument order matches the columns SearchRecordDao.readEntity reads: _id, KEY_WORD,
     * DATE_ADDED, DATE_MODIFIED.
     */
    public SearchRecord(Long id, String keyWord, long dateAdded, long dateModified) {
        this.id = id;
        this.keyWord = keyWord;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * View type 1: a record row (0 is a header).
     */
    @Override
    public int getType() {
        return 1;
    }
}
