/*
 * A Serializable holder for one size option: a title, an int id, resolution, pixel, print and
 * file-size strings, and a background colour string. Identity rests on the id alone.
 */
package cn.misatix.data.http.core.bean.picture;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PhotoSizeBean implements Serializable {

    private String title;
    private int code_id;
    private String resolution;//分辨率
    private String pixel_size;//像素尺寸
    private String print_size;//打印尺寸
    private String file_size;//文件大小
    private String bg_color;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode_id(int code_id) {
        this.code_id = code_id;
    }

    public String getTitle() {
        return title;
    }

    public int getCode_id() {
        return code_id;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getPixel_size() {
        return pixel_size;
    }

    public void setPixel_size(String pixel_size) {
        this.pixel_size = pixel_size;
    }

    public String getPrint_size() {
        return print_size;
    }

    public void setPrint_size(String print_size) {
        this.print_size = print_size;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof PhotoSizeBean)) {
            return false;
        }
        PhotoSizeBean bean = (PhotoSizeBean) other;
        // Only code_id counts. For example, two beans with id 5 but different titles are equal, so
        // contains, indexOf and hash sets match them as the same option.
        return this.code_id == bean.code_id;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps the hash consistent with equals, which compares nothing
        // but code_id.
        return code_id;
    }
}
