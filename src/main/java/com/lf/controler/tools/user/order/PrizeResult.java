/*
 * Serializable prize record: PrizeResultCallback matches on id, and status "-1" means no prize.
 * setExtra and setSpare accept values but keep nothing.
 */
package com.lf.controler.tools.user.order;

import java.io.Serializable;

public final class PrizeResult implements Serializable{

    /**
     * Compared with the id in the prize-result reply.
     */
    private String id;
    private String prize;
    /**
     * Also returned by getNumber. PrizeResultCallback builds a record with only this field set, to
     * "-1", when the reply is empty.
     */
    private String status;
    private String name;
    
    public final String getId() {
        return id;
    }
    
    public final void setId(String id) {
        this.id = id;
    }
    
    public final String getStatus() {
        return status;
    }
    
    public final void setStatus(String status) {
        this.status = status;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setExtra(String extra) {
    }

    public final String getPrize() {
        return prize;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSpare(String spare) {
    }

    public final void setPrize(String prize) {
        this.prize = prize;
    }

    /** 中奖号(奖级)，"-1" 为未中奖；同 {@link #getStatus()} */
    public final String getNumber() {
        return getStatus();
    }

    /** 奖品名(QQ币、话费……)；同 {@link #getPrize()} */
    public final String getPrizeName() {
        return getPrize();
    }
    
}
