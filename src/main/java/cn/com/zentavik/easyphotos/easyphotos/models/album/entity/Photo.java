package cn.com.zentavik.easyphotos.easyphotos.models.album.entity;

/**
 * A picked picture or video: file name, path of a readable local copy, and size in bytes.
 */
public class Photo {

    public String name;
    public String path;
    public long size;

    public Photo(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }
}
