/*
 * Holds one redeemable gift: a card type code, the point cost as text and the reward label. The
 * constructor sets only those three, so nameCard stays null unless setNameCard is called.
 */
package com.melnora.funnycoins.giftz.entity;

public class GiftItemEntity {
    /**
     * The adapter maps 1, 2 and 3 to a card brand.
     */
    private int typeCard;
    private String nameCard;
    /**
     * Kept as text, but callers pass it to Integer.parseInt, so it must hold a plain decimal
     * integer.
     */
    private String numberPoint;
    private String reward;

    public GiftItemEntity(int typeCard, String numberPoint, String reward) {
        this.typeCard = typeCard;
        this.numberPoint = numberPoint;
        this.reward = reward;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getNumberPoint() {
        return numberPoint;
    }

    public void setNumberPoint(String numberPoint) {
        this.numberPoint = numberPoint;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getTypeCard() {
        return typeCard;
    }

    public void setTypeCard(int typeCard) {
        this.typeCard = typeCard;
    }
}
