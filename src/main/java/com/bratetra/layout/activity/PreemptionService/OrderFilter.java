/*
 * Holds filter choices for the order list in PreemptionOrderActivity: two time ranges kept as
 * strings, four integer status codes and a sort type. The string getters turn null into an empty
 * string, so callers get "" for a range that was never set. The int fields start at 0 and sortType
 * starts at 1. The activity keeps one instance, writes sortType 1 or 2 from its sort radio group,
 * and swaps in a fresh instance on reset, which restores these defaults.
 */
package com.bratetra.layout.activity.PreemptionService;

public class OrderFilter {
    private String preStartTime;
    private String preEndTime;
    private String preExpireTimeStart;
    private String preExpireTimeEnd;
    private int prePayStatus;      // 预占金额状态
    private int preStatus;         // 预占状态
    private int activateStatus;    // 激活状态
    private int auditStatus;       // 审核状态
    private int sortType = 1;      // 默认按预占时间降序

    public String getPreStartTime() {
        // Setters store null as given, and the conversion to "" happens only when the value is
        // read, so a null start time reads back as "".
        return preStartTime == null ? "" : preStartTime;
    }

    public String getPreEndTime() {
        return preEndTime == null ? "" : preEndTime;
    }

    public String getPreExpireTimeStart() {
        return preExpireTimeStart == null ? "" : preExpireTimeStart;
    }

    public String getPreExpireTimeEnd() {
        return preExpireTimeEnd == null ? "" : preExpireTimeEnd;
    }

    public void setPreStartTime(String preStartTime) {
        this.preStartTime = preStartTime;
    }

    public void setPreEndTime(String preEndTime) {
        this.preEndTime = preEndTime;
    }

    public void setPreExpireTimeStart(String preExpireTimeStart) {
        this.preExpireTimeStart = preExpireTimeStart;
    }

    public void setPreExpireTimeEnd(String preExpireTimeEnd) {
        this.preExpireTimeEnd = preExpireTimeEnd;
    }

    public int getPrePayStatus() {
        return prePayStatus;
    }

    public void setPrePayStatus(int prePayStatus) {
        this.prePayStatus = prePayStatus;
    }

    public int getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(int preStatus) {
        this.preStatus = preStatus;
    }

    public int getActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(int activateStatus) {
        this.activateStatus = activateStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
