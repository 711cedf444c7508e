/*
 * Describes one financial plan: its lock-up length, yield figures, opening state and times,
 * per-person amount and issuing details, each with a plain getter and setter. A short constructor
 * sets four core values, and a full constructor sets fourteen fields. The fields type, limit, url,
 * tips and tipsType are reachable only through their setters. No method validates or converts any
 * value, so units and formats are whatever the caller supplies.
 */
package com.quanoza.app.bean;

/**
 * 描    述：理财计划Bean
 */
public class FinancialPlanBean<T> extends BaseBean {
    private int lockupPeriod; // 锁定期（天数）
    /**
     * Kept as a float, so decimal yields are stored approximately, and nothing here rounds them.
     */
    private float interest; // 年化收益
    private float additionInterest; // 附加收益
    private boolean open; // 是否开放预约
    /**
     * openTime, remainingTime and expire are independent longs, and nothing in the class derives
     * remainingTime from the other two.
     */
    private long openTime; // 开放时间
    private long remainingTime; // 剩余时间
    private int openAmount; // 每人预约多少金额
    private long expire; // 到期时间
    private String notice; // 预期旁边小字段
    private String type; // 类型(money为正常状态,points为积分兑换)
    private String limit; // 积分兑换每份额度
    private String url; // url(String): 积分商城点击之后的链接
    private String tips; // 如 : {"tips": "app_认筹步骤", "tipsType": "积分兑换_交易规则"}
    /**
     * Companion string to tips; the two are set separately and never checked against each other.
     */
    private String tipsType;
    private String lockDayCount; // 封闭期
    private String lockDate; // 封闭期限
    private String issuingNum; // 发行数量
    private String issuingType; // 发行方
    private String issuingStatus; // 发行状态

    /**
     * Sets only lockupPeriod, interest, open and expire. Every other number stays 0 and every
     * String stays null, so reading notice or openTime after this constructor gives defaults.
     */
    public FinancialPlanBean(int lockupPeriod, float interest, boolean open, long expire) {
        super();
        this.lockupPeriod = lockupPeriod;
        this.interest = interest;
        this.open = open;
        this.expire = expire;
    }

    /**
     * Arguments map to fields in order. openTime and remainingTime are adjacent longs, so swapping
     * them still compiles and silently stores wrong values. The fields type, limit, url, tips and
     * tipsType remain null.
     */
    public FinancialPlanBean(int lockupPeriod, float interest,
                             float additionInterest, boolean open, long openTime,
                             long remainingTime, int openAmount, long expire,
                             String notice, String lockDayCount, String lockDate, String issuingNum,
                             String issuingType,
                             String issuingStatus) {
        super();
        this.lockupPeriod = lockupPeriod;
        this.interest = interest;
        this.additionInterest = additionInterest;
        this.open = open;
        this.openTime = openTime;
        this.remainingTime = remainingTime;
        this.openAmount = openAmount;
        this.expire = expire;
        this.notice = notice;
        this.lockDayCount = lockDayCount;
        this.lockDate = lockDate;
        this.issuingNum = issuingNum;
        this.issuingType = issuingType;
        this.issuingStatus = issuingStatus;
    }


    public int getLockupPeriod() {
        return lockupPeriod;
    }

    public void setLockupPeriod(int lockupPeriod) {
        this.lockupPeriod = lockupPeriod;
    }

    public float getInterest() {
        return interest;
    }

    public void setInterest(float interest) {
        this.interest = interest;
    }

    public float getAdditionInterest() {
        return additionInterest;
    }

    public void setAdditionInterest(float additionInterest) {
        this.additionInterest = additionInterest;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(int openAmount) {
        this.openAmount = openAmount;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The per-share limit is held as a String, so any arithmetic on it needs parsing by the
     * caller.
     */
    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getLockDayCount() {
        return lockDayCount;
    }

    public void setLockDayCount(String lockDayCount) {
        this.lockDayCount = lockDayCount;
    }

    public String getLockDate() {
        return lockDate;
    }

    public void setLockDate(String lockDate) {
        this.lockDate = lockDate;
    }

    public String getIssuingNum() {
        return issuingNum;
    }

    public void setIssuingNum(String issuingNum) {
        this.issuingNum = issuingNum;
    }

    public String getIssuingType() {
        return issuingType;
    }

    public void setIssuingType(String issuingType) {
        this.issuingType = issuingType;
    }

    public String getIssuingStatus() {
        return issuingStatus;
    }

    public void setIssuingStatus(String issuingStatus) {
        this.issuingStatus = issuingStatus;
    }
}
