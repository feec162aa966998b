package cn.misatix.data.http.core.event;

/**
 * Posted on RxBus when the free booking page hands the user on to a paid order of the recovery
 * type.
 */
public class FreeMakeOrderEvent {

    private final int recoverType;

    public FreeMakeOrderEvent(int recoverType) {
        this.recoverType = recoverType;
    }

    public int getRecoverType() {
        return recoverType;
    }
}
