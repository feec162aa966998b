package cn.misatix.data.http.core.bean.main;

/**
 * One filter in the picture editor's strip: its name, a preview picture and whether it is chosen.
 */
public class PicFilterBean {

    private final String name;
    private final String picPath;
    private boolean selec;

    public PicFilterBean(String name, String picPath, boolean selec) {
        this.name = name;
        this.picPath = picPath;
        this.selec = selec;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isSelec() {
        return selec;
    }

    public void setSelec(boolean selec) {
        this.selec = selec;
    }
}
