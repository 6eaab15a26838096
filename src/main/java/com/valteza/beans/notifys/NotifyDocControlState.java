/*
 * Document view state sent by the server: page, rotation, position, zoom, bookmark index and id,
 * compared by value. equals and hashCode cover the same seven fields and ignore the base event
 * fields, so equal states always produce equal hashes.
 */
package com.valteza.beans.notifys;

public class NotifyDocControlState extends SvrBaseEvent {

    public long page;
    public long rotate;
    public long x;
    public long y;
    public long zoom;
    public long bookMarkIndex;
    public String id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotifyDocControlState)) return false;

        NotifyDocControlState that = (NotifyDocControlState) o;

        if (page != that.page) return false;
        if (rotate != that.rotate) return false;
        if (x != that.x) return false;
        if (y != that.y) return false;
        if (zoom != that.zoom) return false;
        if (bookMarkIndex != that.bookMarkIndex) return false;
        // Null ids count as equal only to other null ids.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each long is folded to an int by XORing its high 32 bits into its low 32 bits, as
        // Long.hashCode does; for example, page 1 folds to 1.
        result = 31 * result + (int) (page ^ (page >>> 32));
        result = 31 * result + (int) (rotate ^ (rotate >>> 32));
        result = 31 * result + (int) (x ^ (x >>> 32));
        result = 31 * result + (int) (y ^ (y >>> 32));
        result = 31 * result + (int) (zoom ^ (zoom >>> 32));
        result = 31 * result + (int) (bookMarkIndex ^ (bookMarkIndex >>> 32));
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
