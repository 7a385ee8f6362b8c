/*
 * Drives MainActivity under Robolectric against a RatesServer that serves a temporary copy of
 * stubs/rates.csv. The screen is checked through its views: the rows' joined texts, the visibility
 * of the error and add buttons, toasts, and the saved table. Each test gets a fresh copy and a new
 * server, whose URL goes into MainActivity.apiUrl, and setRate edits that copy so that a later
 * load sees new prices. Loads run off the main thread, so each action that starts one is followed
 * by waitLoaded or settle before any view is read.
 */
package com.brisatec.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ratesserver.RatesServer;

/** The main screen's jobs, through MainActivity with the stand-in rates server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MainActivityTest {

    /**
     * The first row's texts in ROW_TEXTS order, joined as rowTexts joins them. Tests derive
     * changed rows from it by replacing a price, for example 1380.50 with 1390.00.
     */
    static final String USD = "미국 USD | 달러 | 1380.50 | RISE | 2.50 | 현찰 살 때 1404.65 | 현찰 팔 때 1356.35 | 송금 보낼 때 1394.00 | 송금 받을 때 1367.00";
    static final List<String> DEFAULT_ROWS = Arrays.asList("미국 USD", "일본 JPY", "유로 EUR", "중국 CNY", "홍콩 HKD", "싱가포르 SGD");
    /**
     * This order sets the field order in rowTexts, and rows() relies on the country text coming
     * first.
     */
    static final int[] ROW_TEXTS = {R.id.txv_country, R.id.txv_currency, R.id.txv_price, R.id.txv_compare, R.id.txv_change_price,
            R.id.txv_buy_price, R.id.txv_sell_price, R.id.txv_send_price, R.id.txv_receive_price};

    private File rates;
    private RatesServer server;

    @Before
    public void setUp() throws Exception {
        // Each test writes its own copy, so setRate never changes stubs/rates.csv or affects
        // another test.
        rates = File.createTempFile("rates", ".csv");
        Files.write(rates.toPath(), Files.readAllBytes(Paths.get("stubs/rates.csv")));
        server = new RatesServer(rates);
        // apiUrl is static, so it must be set before start() creates the activity. It stays set
        // across tests until it is overwritten.
        MainActivity.apiUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        rates.delete();
    }

    static MainActivity start() throws InterruptedException {
        // setup() takes the activity through its lifecycle up to visible, which starts the first
        // load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitLoaded(activity);
        return activity;
    }

    /** Lets AppTask finish: it fetches on a background thread, then posts to the main looper. */
    static void waitLoaded(MainActivity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.ll_loading);
        // Polls up to 1000 times at 10 ms each, about ten seconds, until the loading view is GONE.
        // Each pass idles the main looper so that results posted from the background thread can
        // run. If the limit is reached, the loop ends without failing.
        for (int i = 0; i < 1000 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            settle();
        }
        // A final settle runs whatever the last posted work queued, such as the layout pass that
        // attaches the new rows.
        settle();
    }

    /** Runs what is due on the main looper, a frame's layout included. */
    static void settle() {
        // Idling for 100 ms of looper time also runs delayed tasks that fall due within that time,
        // such as the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Each shown row's texts, joined by " | ". */
    static List<String> rowTexts(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        List<String> rows = new ArrayList<>();
        // A hidden list yields no rows. Only attached children are read, and the tall 2000dp
        // screen in the config lets every row attach.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ROW_TEXTS) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    static List<String> rows(MainActivity activity) {
        List<String> countries = new ArrayList<>();
        // Splits on the escaped pipe with its surrounding spaces and keeps the first field, the
        // country text.
        for (String row : rowTexts(activity)) countries.add(row.split(" \\| ")[0]);
        return countries;
    }

    static View row(MainActivity activity, String country) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // indexOf gives -1 for a country that is not shown, and getChildAt returns null for that
        // index.
        return list.getChildAt(rows(activity).indexOf(country));
    }

    /** Drags a finger from right to left across the row. */
    static void swipe(View row) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at x 300 and moves left to 250, 200, 150, 100 and 50, with rising
        // event times. That is far past touch slop, so SwipeLayout intercepts the gesture and
        // drags the surface.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int x = 250; x >= 50; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        // SwipeLayout decides on ACTION_UP whether the row opens or closes, from how far the
        // surface has moved.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 20, 0));
        settle();
    }

    /** Calls the listener that a pull on swipe_layout calls; its spinner's animation does not run here. */
    static void pullToRefresh(MainActivity activity) throws Exception {
        startRefresh(activity);
        waitLoaded(activity);
    }

    static void startRefresh(MainActivity activity) throws Exception {
        // Reads the private mListener field by reflection and calls the refresh listener directly,
        // without any touch gesture. This depends on the field keeping that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_layout))).onRefresh();
    }

    static void setRate(File rates, String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(rates.toPath()), StandardCharsets.UTF_8);
        // This is a plain text replace, so every occurrence of from changes; from needs to be
        // unique in the file.
        Files.write(rates.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstStartSavesDefaultsAndShowsTheServersRatesForThem() throws Exception {
        MainActivity activity = start();

        // Seven saved rows, which are the defaults written on the first start.
        assertEquals(7, DatabaseUtils.queryNumEntries(activity.db, MainActivity.listDb));
        // 대만 (TWD) is saved but the server does not list it.
        assertEquals(DEFAULT_ROWS, rows(activity));
        assertEquals(USD, rowTexts(activity).get(0));
        // The cursor used to read the saved rows has to be closed once loading ends.
        assertTrue(activity.cursor.isClosed());
        assertTrue(((TextView) activity.findViewById(R.id.txv_update_time)).getText().toString().startsWith("UPDATE TIME : "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_country).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_error).getVisibility());
    }

    @Test
    public void failureShowsRetryAndRetryLoadsOnceTheServerAnswers() throws Exception {
        // Starting a server and stopping it at once gives a URL where nothing answers, so the
        // first load fails.
        RatesServer down = new RatesServer(rates);
        MainActivity.apiUrl = down.url();
        down.stop();
        MainActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_country).getVisibility());
        assertEquals("데이터를 읽어올 수 없습니다.\n 잠시 후 다시 시도 해주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.mDataSet.size());

        MainActivity.apiUrl = server.url();
        // apiUrl is switched to the working server only after the failure, so the retry passing
        // shows that it reads the URL again.
        activity.findViewById(R.id.btn_error).performClick();
        waitLoaded(activity);

        assertEquals(DEFAULT_ROWS, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_country).getVisibility());
    }

    @Test
    public void pullingDownLoadsTheRatesAgainWithNoRowDoubled() throws Exception {
        MainActivity activity = start();
        setRate(rates, "1380.50", "1390.00");

        pullToRefresh(activity);

        assertEquals(DEFAULT_ROWS, rows(activity));
        assertEquals(USD.replace("1380.50", "1390.00"), rowTexts(activity).get(0));
        // Eight parsed currencies against six rows shown: parsing keeps every server entry, not
        // only the saved ones. A refresh replaces these entries instead of adding to them.
        assertEquals(8, MainActivity.mParsingData.size());

        // A search typed while the rates load doubles no row once they are in.
        List<Runnable> loads = new ArrayList<>();
        // Queued tasks are collected in loads instead of running. The search text is therefore set
        // while the refresh is still pending, and running the tasks afterwards checks that the
        // late result adds no duplicate rows.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        startRefresh(activity);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("usd");
        loads.forEach(Runnable::run);
        settle();
        activity.findViewById(R.id.btn_search_cancle).performClick();
        settle();
        assertEquals(DEFAULT_ROWS, rows(activity));
    }

    @Test
    public void searchKeepsMatchingRowsInAnyCaseAndCancelBringsAllBack() throws Exception {
        MainActivity activity = start();
        EditText search = activity.findViewById(R.id.edt_search);

        search.setText("usd");
        settle();
        assertEquals(Arrays.asList("미국 USD"), rows(activity));

        search.setText("gbp");
        settle();
        assertEquals(new ArrayList<String>(), rows(activity));

        activity.findViewById(R.id.btn_search_cancle).performClick();
        settle();
        assertEquals("", search.getText().toString());
        assertEquals(DEFAULT_ROWS, rows(activity));
    }

    @Test
    public void addingACurrencyShowsItAndKeepsItAfterARestart() throws Exception {
        MainActivity activity = start();
        ShadowActivity main = shadowOf(activity);

        // Back from AddView without picking changes nothing.
        activity.findViewById(R.id.btn_add_country).performClick();
        Intent intent = main.getNextStartedActivityForResult().intent;
        ActivityController<AddView> back = Robolectric.buildActivity(AddView.class, intent).setup();
        // Back sets no result, so the code passed to receiveResult is RESULT_CANCELED.
        back.get().onBackPressed();
        main.receiveResult(intent, shadowOf(back.get()).getResultCode(), shadowOf(back.get()).getResultIntent());
        settle();
        assertEquals(DEFAULT_ROWS, rows(activity));

        activity.findViewById(R.id.btn_add_country).performClick();
        intent = main.getNextStartedActivityForResult().intent;
        assertEquals(AddView.class.getName(), intent.getComponent().getClassName());
        AddView addView = Robolectric.buildActivity(AddView.class, intent).setup().get();
        ListView list = addView.findViewById(R.id.list_add);
        // AddView lists all eight parsed currencies, saved or not. Position 4 is the currency that
        // the assertions below expect as the new seventh row.
        assertEquals(8, list.getCount());
        shadowOf(list).performItemClick(4);

        assertTrue(addView.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addView).getResultCode());
        main.receiveResult(intent, Activity.RESULT_OK, shadowOf(addView).getResultIntent());
        settle();
        // A second settle lets work posted during the first one run as well.
        settle();
        List<String> expected = new ArrayList<>(DEFAULT_ROWS);
        expected.add("영국 GBP");
        assertEquals(expected, rows(activity));
        assertTrue(rowTexts(activity).get(6).startsWith("영국 GBP | 파운드 | 1750.40 | FALL | 3.20"));

        setRate(rates, "1750.40", "1760.00");
        MainActivity restarted = start();
        // After a restart the added row moves from last to fifth, because rows follow the server's
        // order rather than the order of saving. Its new price shows because the restart loads
        // from the edited file.
        expected.add(4, expected.remove(6));
        assertEquals(expected, rows(restarted));
        assertTrue(rowTexts(restarted).get(4).startsWith("영국 GBP | 파운드 | 1760.00"));
    }

    @Test
    public void swipingARowAndPressingDeleteRemovesItsCurrencyForGood() throws Exception {
        MainActivity activity = start();
        SwipeLayout usd = (SwipeLayout) row(activity, "미국 USD");
        SwipeLayout eur = (SwipeLayout) row(activity, "유로 EUR");

        // The base adapter defaults to Multiple mode. USD closing when EUR opens therefore shows
        // that this adapter runs in Single mode.
        swipe(usd);
        assertTrue(usd.isOpen());
        swipe(eur);
        assertTrue(eur.isOpen());
        assertFalse(usd.isOpen());

        eur.findViewById(R.id.btn_delete).performClick();
        settle();
        List<String> expected = new ArrayList<>(DEFAULT_ROWS);
        expected.remove("유로 EUR");
        assertEquals(expected, rows(activity));

        // A search does not bring it back, nor do a refresh and a restart.
        ((EditText) activity.findViewById(R.id.edt_search)).setText("e");
        activity.findViewById(R.id.btn_search_cancle).performClick();
        settle();
        assertEquals(expected, rows(activity));
        pullToRefresh(activity);
        assertEquals(expected, rows(activity));
        assertEquals(expected, rows(start()));
    }
}
