/*
 * Holds five display strings for one entry: name, time, coins, status and offer type. The
 * constructor sets all of them, and they are only read afterwards, since the class has no setters.
 */
package com.melnora.funnycoins.history.entity;

/**
 * One row of a history list.
 */
public class DisplayEntity {
    private String name;
    private String time;
    /**
     * Coins are kept as text, not as a number, so the row shows exactly what the caller passed.
     */
    private String coins;
    private String status;
    private String offerType;

    public DisplayEntity(String name, String time, String coins, String status, String offerType) {
        this.name = name;
        this.time = time;
        this.coins = coins;
        this.status = status;
        this.offerType = offerType;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCoins() {
        return coins;
    }

    public String getStatus() {
        return status;
    }

    public String getOfferType() {
        return offerType;
    }
}
