package cn.misatix.data.http.core.bean.order;

import java.io.Serializable;

/**
 * An engineer who takes recovery orders. Passed between screens in a Bundle.
 */
public class EngineerBean implements Serializable {

    private String name;
    private String avatar;
    // 3 intermediate, 4 senior, anything else ordinary.
    private int level;
    private String skill;
    private int recover_order_number;
    private String work_time_str;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getSkill() {
        return skill;
    }

    public int getRecover_order_number() {
        return recover_order_number;
    }

    public String getWork_time_str() {
        return work_time_str;
    }
}
