/*
 * Holds one exchangeable item as parsed by ExchangeItemsCallback. OrderGroups files items by type,
 * and DeleteOrderTask combines integral, rate and address into a per-unit refund.
 */
package com.lf.controler.tools.user.order;

public final class ExchangeItem {
    
    private String id;
    
    /**
     * DeleteOrderTask compares this text with an order quantity and parses it as an integer
     * divisor.
     */
    private String address;
    
    private String name;
    
    private String type;
    
    /**
     * Points for the whole item; dividing by the parsed address value gives the per-unit figure.
     */
    private int integral;
    
    private String unit;
    
    /**
     * All items from one fetch carry the same rate, taken from OrderApi.fetchRate.
     */
    private double rate;
    
    private String verifyCode;

    public final String getName() {
        return name;
    }

    public final void setRate(double rate) {
        this.rate = rate;
    }
    
    public final void setIntegral(int integral) {
        this.integral = integral;
    }
    
    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }
    
    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }
    
    public final String getVerifyCode() {
        return verifyCode;
    }
    
    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
    
    public final double getRate() {
        return rate;
    }
    
    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
    
    public final int getIntegral() {
        return integral;    
    }
}
