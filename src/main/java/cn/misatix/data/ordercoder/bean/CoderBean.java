package cn.misatix.data.ordercoder.bean;

import java.io.Serializable;

/**
 * An engineer of the disk and photo recovery service, as listed in the asset coderlist.txt.
 * id is also the goods id of the engineer's detection fee; descripe lists the recoveries the
 * engineer takes on, joined by "、".
 */
public class CoderBean implements Serializable {

    private int id;
    private String name;
    private String head_url;
    private String level;
    private String descripe;
    private String price;
    private String recover_price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getLevel() {
        return level;
    }

    public String getDescripe() {
        return descripe;
    }

    /**
     * The detection fee.
     */
    public String getPrice() {
        return price;
    }

    /**
     * The recovery fee asked after the detection.
     */
    public String getRecover_price() {
        return recover_price;
    }
}
