package com.brisatec.exchange;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ratesserver.RatesServer;

/**
 * The start, not a test: runs MainActivity against the stand-in rates server serving the file
 * named by -Drates (stubs/rates.csv by default) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        RatesServer server = new RatesServer(new File(System.getProperty("rates", "stubs/rates.csv")));
        MainActivity.apiUrl = server.url();
        MainActivity activity = MainActivityTest.start();

        System.out.println(((TextView) activity.findViewById(R.id.txv_update_time)).getText());
        for (String row : MainActivityTest.rowTexts(activity)) System.out.println(row);
        server.stop();
    }
}
