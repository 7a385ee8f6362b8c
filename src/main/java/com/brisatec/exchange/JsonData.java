/*
 * Holds one currency's values as strings, filled through setters and read by the list adapter.
 * Implementing Cloneable lets copy() take a field-by-field snapshot, so one instance can be
 * refilled without changing the copies already handed out. Serializable lets the data travel
 * inside CustomView in intent extras.
 */
package com.brisatec.exchange;

import java.io.Serializable;

/**
 * The values of one currency as AppTask reads them from the rate summary. AppTask refills one
 * object for every currency, so CustomView keeps a copy (see copy()).
 */
public class JsonData implements Serializable, Cloneable {

    /**
     * Every value is kept as the text it was given. Nothing here parses or checks it, and a field
     * that is never set stays null.
     */
    private String country;
    private String currency;
    private String price;
    private String compare;
    private String buyPrice;
    private String sellPrice;
    private String sendPrice;
    private String receivePrice;
    private String changePrice;
    private String currencyCode;

    public JsonData copy() {
        try {
            // Object.clone copies each field reference. Strings cannot change, so the copy stays
            // independent when the source is refilled through its setters.
            return (JsonData) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it surfaces as an
            // AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getCompare() { return compare; }
    public void setCompare(String compare) { this.compare = compare; }

    public String getBuyPrice() { return buyPrice; }
    public void setBuyPrice(String buyPrice) { this.buyPrice = buyPrice; }

    public String getSellPrice() { return sellPrice; }
    public void setSellPrice(String sellPrice) { this.sellPrice = sellPrice; }

    public String getSendPrice() { return sendPrice; }
    public void setSendPrice(String sendPrice) { this.sendPrice = sendPrice; }

    public String getReceivePrice() { return receivePrice; }
    public void setReceivePrice(String receivePrice) { this.receivePrice = receivePrice; }

    public String getChangePrice() { return changePrice; }
    public void setChangePrice(String changePrice) { this.changePrice = changePrice; }

    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
}
