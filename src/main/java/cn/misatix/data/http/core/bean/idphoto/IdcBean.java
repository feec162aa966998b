package cn.misatix.data.http.core.bean.idphoto;

/**
 * One finished ID photo: the picture file and the background colour it has (BgColors code, 1 for
 * white).
 */
public class IdcBean {

    private String path;
    private int bg_color;

    public IdcBean(String path, int bgColor) {
        this.path = path;
        this.bg_color = bgColor;
    }

    public String getPath() {
        return path;
    }

    public int getBg_color() {
        return bg_color;
    }
}
