/*
 * Wraps one string, given at construction and replaceable later, as an event payload; nothing here
 * acts on it.
 */
package cn.misatix.data.http.core.event.other;

public class FinishActyEvent {
    private String actyStr;

    public FinishActyEvent(String actyStr){
        this.actyStr=actyStr;
    }

    public String getActyStr() {
        return actyStr;
    }

    public void setActyStr(String actyStr) {
        this.actyStr = actyStr;
    }

}
