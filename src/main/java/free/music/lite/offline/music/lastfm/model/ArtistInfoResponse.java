/*
 * Models the artist info JSON as nested serializable classes that Gson fills. The response wraps
 * one artist, which carries a name, id, URL, images, stats, similar artists, tags, touring and
 * streamable flags, and a bio. Only the artist, its image list and each image's text have getters.
 */
package free.music.lite.offline.music.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArtistInfoResponse implements Serializable {

    private LastFmArtist artist;

    public LastFmArtist getArtist() {
        return artist;
    }

    public static class LastFmArtist implements Serializable {

        private String name;
        private String mbid;
        private String url;
        private List<Image> image;
        private Stats stats;
        private Similar similar;
        private Tags tags;
        private String ontour;
        private String streamable;
        private Bio bio;

        public List<Image> getImage() {
            return image;
        }

        public static class Image implements Serializable {
            /**
             * Maps the JSON key #text, which cannot be a Java field name, onto this field.
             */
            @SerializedName("#text")
            private String text;
            private String size;

            public String getText() {
                return text;
            }
        }

        public static class Stats implements Serializable {
            private String listeners;
            private String playcount;
        }

        public static class Similar implements Serializable {
            /**
             * The element type is left open, so Gson fills this list with generic map objects.
             */
            private List<?> artist;
        }

        public static class Tags implements Serializable {
            /**
             * Declared as Object elements, so Gson also parses each tag into a generic map.
             */
            private List<Object> tag;
        }

        public static class Bio implements Serializable {
            private Links links;
            private String published;
            private String summary;
            private String content;

            public static class Links implements Serializable {
                private Link link;

                /**
                 * Has no fields, so any link object in the JSON is parsed into an empty instance.
                 */
                public static class Link {
                }
            }
        }
    }
}
