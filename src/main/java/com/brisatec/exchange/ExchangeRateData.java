package com.brisatec.exchange;

/** The element type of MainActivity.exchangeRateData, a list that nothing fills yet. */
public class ExchangeRateData {
}
