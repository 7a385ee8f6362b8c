/*
 * Shows a list of exchange rates for the currencies the user keeps, and lets them search, refresh
 * and add currencies. On first run, onCreate stores seven default currency labels in a SQLite
 * table. It then wires up the views and the banner ad, and readParsingData shows the loading panel
 * and starts an AppTask. AppTask fetches a JSON summary into its own lists: every currency goes to
 * one, and only those whose code appears in a stored label go to the other. onPostExecute copies
 * them on the UI thread into mParsingData, mDataSet and searchData. filter rebuilds mDataSet from
 * searchData, and onActivityResult appends the currency picked in AddView.
 */
package com.brisatec.exchange;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.util.Attributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity{

    private RecyclerView mRecyclerView;
    SwipeRecyclerViewAdapter mAdapter;

    /**
     * The list the adapter is built with at creation. Later code only clears and refills it in
     * place, and each change is followed by notifyDataSetChanged.
     */
    public static ArrayList<CustomView> mDataSet;
    /**
     * Unfiltered copy of the shown entries that filter reads from. It is refilled from mDataSet
     * after each load and extended by onActivityResult.
     */
    public static ArrayList<CustomView> searchData;
    public static ArrayList<CustomView> tempRemoveData;
    /**
     * Every currency from the last successful fetch. It is passed to AddView and searched by
     * onActivityResult.
     */
    public static ArrayList<CustomView> mParsingData;

    static Button btnAddCountry;
    Button btnAlign;
    Button btnSearchCancle;
    Button btnError;

    EditText edtSearch;

    static int alignFlag = 5;
    static int checkedNumber;

    TextView txvLoading;
    TextView txvUpdateTime;
    ProgressBar pgbLoading;

    LinearLayout llLoadingLayout;

    /**
     * Set on the background thread when the HTTP request throws; onPostExecute reads it, shows the
     * network toast and clears it.
     */
    boolean isNull = false;
    /**
     * Set when the response cannot be turned into entries; onPostExecute shows the retry button
     * and clears it.
     */
    boolean isError = false;
    /**
     * Number of 100 ms sleeps counted by the watchdog thread in FirstWebViewClient; onPostExecute
     * and the watchdog reset it to 0.
     */
    int timerCount = 0;
    int reTimerCount = 0;
    boolean reTimeOutFlag = false;

    String tempReadHtml = "";
    String readHtml = "";

    Document doc = null;

    String url = "https://finance.daum.net/exchanges?view=pc";

    SQLiteDatabase db;
    Cursor cursor;
    MySQLiteOpenHelper helper;
    /**
     * Used both as the database file name (with ".db" appended) and as the table name in every
     * query.
     */
    static String listDb = "brisatec_exchange_rate2";
    // The rate summary that AppTask fetches. The start and the tests point it at the stand-in server.
    static String apiUrl = "https://finance.daum.net/api/exchanges/summaries";

    /**
     * Keeps the watchdog loop running. readParsingData sets it, and onPostExecute or the watchdog
     * itself clears it.
     */
    boolean timeout;
    boolean reTimeout;

    WebView webView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ArrayList<ExchangeRateData> exchangeRateData;

    /* Banner Package*/
    private AdView mAdView;
    private FrameLayout adContainerView;
    /* Banner Package*/

    private Toolbar toolbar;
    private TextView txvToolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 액티비티 스택을 확인한다.
        if (!isTaskRoot()) {
            // 태스크의 루트 액티비티가 아니면 이미 실행 중인 것이므로 finish 한다.

            finish();
            // Returning here skips all view, database and ad setup for an instance that is already
            // finishing.
            return;
        }

        Log.i("sinwhod","Main onCreate");

        mRecyclerView = findViewById(R.id.my_recycler_view);

        edtSearch = findViewById(R.id.edt_search);
        btnSearchCancle = findViewById(R.id.btn_search_cancle);
        btnAddCountry = findViewById(R.id.btn_add_country);

        llLoadingLayout = findViewById(R.id.ll_loading);
        txvUpdateTime = findViewById(R.id.txv_update_time);

        btnError = findViewById(R.id.btn_error);
        pgbLoading = findViewById(R.id.pgb_loading);
        txvLoading = findViewById(R.id.txvLoading);

        // The completion listener is empty, and loadBanner runs right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Container in layout/activity_main.xml that holds the banner ad.
        adContainerView = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // The AdView must be in the container before loadBanner, because loadBanner resizes that
        // container to the ad height.
        adContainerView.addView(mAdView);
        loadBanner();

        // Opens the file listDb + ".db" at schema version 1.
        helper = new MySQLiteOpenHelper(this, listDb + ".db", null, 1);

        try{
            // If opening fails the exception is only logged, and db stays null for the seeding and
            // queries below.
            db = helper.getWritableDatabase();
        }catch (SQLiteException e){
            Log.i("sinwhod", "sql exception = " + e);
        }

        SharedPreferences sfFirstRun = getSharedPreferences("first_exec", MODE_PRIVATE);

        // The key defaults to 0 on a fresh install, so the seven rows below are inserted exactly
        // once; commit writes the flag synchronously before continuing.
        int first = sfFirstRun.getInt("first2", 0);

        if(first == 0){
            // A null id lets SQLite assign _id. Each label ends with the currency code in
            // parentheses, which AppTask matches with contains, so "(USD)" matches code "USD".
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '미국 (USD)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '일본 (KRW/JPY100)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '중국 (CNY)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '유로 (EUR)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '홍콩 (HKD)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '대만 (TWD)');");
            db.execSQL("INSERT INTO " + listDb + " VALUES (null, '싱가포르 (SGD)');");

            SharedPreferences.Editor editor = sfFirstRun.edit();
            editor.putInt("first2",1);
            editor.commit();
        }

        cursor = db.rawQuery("SELECT country, _id FROM " + listDb, null);

        while(cursor.moveToNext()){
            String country = cursor.getString(0);
            int id = cursor.getInt(1);
        }
        cursor.close();

        exchangeRateData = new ArrayList<>();

        checkedNumber = 0;

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addItemDecoration(new
                DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));

        // New lists replace whatever the static fields held from an earlier instance, before the
        // adapter is built on mDataSet.
        mDataSet = new ArrayList<>();
        searchData = new ArrayList<>();
        tempRemoveData =  new ArrayList<>();
        mParsingData = new ArrayList<>();

        InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts with the keyboard hidden and the cursor off; KeyboardLayoutListener turns the
        // cursor on once the keyboard opens.
        mInputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(),0);
        edtSearch.setCursorVisible(false);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mAdapter = new SwipeRecyclerViewAdapter(MainActivity.this, mDataSet);
        mRecyclerView.setAdapter(mAdapter);

        edtSearch.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter hides the keyboard; returning true consumes it, and
                // every other key is passed on.
                if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                    InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==edtSearch.getId()){
                    edtSearch.setCursorVisible(true);
                }
            }
        });

        edtSearch.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());

        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // First load; the list stays hidden behind the loading panel until onPostExecute.
        readParsingData();

        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddCountry.setVisibility(View.GONE);
                btnError.setVisibility(View.GONE);
                // The visible list is emptied before reloading, and onPostExecute fills it again.
                mDataSet.clear();

                readParsingData();

            }
        });

        btnAddCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddView.class);
                // Request code 0 is the only code onActivityResult handles.
                intent.putExtra("addList", mParsingData);
                startActivityForResult(intent,0);

            }
        });

        btnSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, so filter restores
                // the full searchData list.
                edtSearch.setText(null);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.i("brisatec","onTextChanged");
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());

                // filter lowercases again, so passing already lowercased text changes nothing.
                filter(text);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                btnAddCountry.setVisibility(View.GONE);
                btnError.setVisibility(View.GONE);
                mDataSet.clear();
                // Both lists are emptied while AppTask loads; its onPostExecute fills them again.
                mParsingData.clear();
                readParsingData();

                // The spinner stops at once; the loading panel shown by readParsingData marks the
                // load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }   // onCreate
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("sinwhod", "onActivityResult");
        try {
            // When AddView returns no Intent, data is null and this call throws; the catch below
            // logs it and nothing is added.
            String returnData = data.getStringExtra("addCountry");
            int returnId = data.getIntExtra("addId", 0);

            switch (requestCode) {
                case 0:
                    Log.i("sinwhod", "returnData = " + returnData);
                    // Only the first entry whose label equals the returned one is used. It gets
                    // the database id from AddView and is added to both the shown list and the
                    // search copy. With no match, the list is only redrawn.
                    for (CustomView dataCheck : mParsingData) {
                        if (dataCheck.getCountry().equals(returnData)) {
                            dataCheck.setId(returnId);
                            mDataSet.add(dataCheck);
                            searchData.add(dataCheck);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }catch (Exception e){
            Log.i("sinwhod", "onActivityResult Exception = " + e);
        }
    }
    /**
     * Formats the current time in the default locale. hh is a 12-hour clock with "a" as the AM/PM
     * marker, so 14:05:09 prints as the marker followed by "02:05:09".
     */
    String readDateTime(){
        long time1 = System.currentTimeMillis();
        // 현재 날짜
        Date date = new Date(time1);

        // 요일 까지 구하려면 넣어주면 된다.
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss");

        return simpl.format(date);
    }

    /**
     * Fetches the rate summary off the UI thread into its own lists. onPostExecute then puts them
     * into mParsingData and mDataSet and updates the screen on the UI thread.
     */
    class AppTask extends AsyncTask<Void, Void, Void>{

        /**
         * Filled only on the background thread and read only in onPostExecute, so the UI-thread
         * lists are never touched during the request.
         */
        ArrayList<CustomView> parsed = new ArrayList<>();
        ArrayList<CustomView> shown = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.i("sinwhod","onPreExecute");
            super.onPreExecute();

        }

        /**
         * Runs on the AsyncTask worker thread. It makes one HTTP request, then for each currency
         * in the response adds one entry to parsed and one to shown per matching database row.
         */
        protected Void doInBackground(Void... params){

            Document json = null;

            try{
                // GET with a 3-second timeout and a Referer header; ignoreContentType lets jsoup
                // accept a JSON body, which parse wraps into an HTML document.
                json = Jsoup.connect(apiUrl)
                        .timeout(3_000)
                        .header("Referer", "https://finance.daum.net/exchanges")
                        .ignoreContentType(true)
                        .method(Connection.Method.GET)
                        .execute()
                        .parse();
                Log.i("sinwhod","json = " + json);
            }catch (Exception e){
                // After a failed request json stays null, so json.toString() below throws and the
                // second catch also sets isError. A network failure therefore sets both flags.
                isNull = true;
                Log.i("sinwhod","eeeee = " + e);
            }

            JsonData jsonData = new JsonData();

            try {
                // Converting the document's markup to plain text drops the tags jsoup wrapped
                // around the body, leaving the JSON text.
                String jsonString = Html.fromHtml(json.toString()).toString();

                JSONArray jArray = new JSONObject(jsonString).getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    // The label is country + " " + code, so country "A" with code "USD" gives "A
                    // USD", and getCountryImg finds "USD" in it.
                    jsonData.setCountry(object.getString("country") + " " + object.getString("currencyCode"));
                    jsonData.setCurrency(object.getString("currencyName"));
                    jsonData.setPrice(object.getString("basePrice"));
                    jsonData.setCompare(object.getString("change"));
                    jsonData.setBuyPrice(object.getString("cashBuyingPrice"));
                    jsonData.setSellPrice(object.getString("cashSellingPrice"));
                    jsonData.setSendPrice(object.getString("ttSellingPrice"));
                    jsonData.setReceivePrice(object.getString("ttBuyingPrice"));
                    jsonData.setChangePrice(object.getString("changePrice"));
                    jsonData.setCurrencyCode(object.getString("currencyCode"));

                    // Entries from the full list get id 999; onActivityResult overwrites it with
                    // the id AddView returns.
                    parsed.add(new CustomView(
                            getCountryImg(jsonData.getCountry()),
                            jsonData,
                            999
                    ));

                    // The whole table is queried once per currency, so n currencies run n queries
                    // on the shared cursor field. Two stored rows holding the same code would add
                    // that currency twice.
                    cursor = db.rawQuery("SELECT country, _id FROM " + listDb, null);

                    while (cursor.moveToNext()) {
                        String dbCountry = cursor.getString(0);
                        int dbId = cursor.getInt(1);

                        Log.i("sinwhod", "dbCountry = " + dbCountry + ", jsonData.getCountry = " + jsonData.getCountry() + ", currency = " + jsonData.getCurrency());

                        // shown follows the order of the API array, not the table order.
                        if (dbCountry.contains(jsonData.getCurrencyCode())) {
                            Log.i("sinwhod", "dbid1 = " + dbId + " , country = " + dbCountry);
                            shown.add(new CustomView(
                                    getCountryImg(jsonData.getCountry()),
                                    jsonData,
                                    dbId
                            ));
                        }
                    }
                    cursor.close();
                }
            }catch (Exception jsonE){
                // Any exception, such as a missing key, ends the loop; entries built before it
                // stay in parsed and shown.
                isError = true;
                Log.i("sinwhod","JSON e = " + jsonE);
            }

            Log.i("sinwhod","doInBackground");

            return null;
        }
        protected void onPostExecute(Void result){
            Log.i("sinwhod","onPostExecute");
            // The loaded lists replace the old ones here, on the UI thread, so a search typed or
            // a refresh started during the load leaves no entry twice.
            mParsingData.clear();
            mParsingData.addAll(parsed);
            mDataSet.clear();
            mDataSet.addAll(shown);
            // searchData is rebuilt from the new shown list so later searches filter the fresh
            // data.
            searchDataRefresh();
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            mRecyclerView.setVisibility(View.VISIBLE);
            llLoadingLayout.setVisibility(View.GONE);
            btnError.setVisibility(View.GONE);
            btnAddCountry.setVisibility(View.VISIBLE);

            // Stops the watchdog loop, which then resets timerCount itself when it exits.
            timeout = false;
            timerCount = 0;

            // The time is updated even when the load failed.
            txvUpdateTime.setText("UPDATE TIME : " + readDateTime());

            if(isNull){
                Toast.makeText(MainActivity.this, "네트워크 연결을 확인해 주세요", Toast.LENGTH_SHORT).show();
                isNull = false;
            }

            // This block runs after the network toast when both flags are set. It replaces the add
            // button with the retry button.
            if(isError){
                isError = false;
                btnError.setVisibility(View.VISIBLE);
                btnAddCountry.setVisibility(View.GONE);
                llLoadingLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "데이터를 읽어올 수 없습니다.\n 잠시 후 다시 시도 해주세요", Toast.LENGTH_SHORT).show();
            }

        }
        protected void onProgressUpdate(Void... values){
            Log.i("sinwhod","onProgressUpdate");
            super.onProgressUpdate(values);

        }
    }


    /**
     * Hides the list behind the loading panel, arms the timeout flags and starts a new AppTask. By
     * default AsyncTask.execute runs tasks one after another on a single background thread, so
     * repeated refreshes queue up.
     */
    void readParsingData(){
        Log.i("sinwhod","readParsingData1");
        mRecyclerView.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.VISIBLE);

        timeout = true;
        reTimeout = true;

        new AppTask().execute();
    }

    // Shows the cursor while the soft keyboard takes up more than 15% of the screen.
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            final Rect r = new Rect();
            edtSearch.getWindowVisibleDisplayFrame(r);
            // Root height minus the bottom of the visible frame is the space the keyboard covers.
            // With a 2000 px root and a visible bottom of 1200, 800 > 300 turns the cursor on; at
            // 1900 the gap of 100 turns it off.
            final int heightDiff = edtSearch.getRootView().getHeight() - r.bottom;
            if (heightDiff > edtSearch.getRootView().getHeight() * 0.15) {
                edtSearch.setCursorVisible(true);
            } else {
                edtSearch.setCursorVisible(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static copy of the shown entries into the search source; clearing first keeps entries from
     * appearing twice.
     */
    public static void searchDataRefresh(){
        searchData.clear();
        searchData.addAll(mDataSet);
    }

    /**
     * Empty text restores every entry from searchData; otherwise only entries whose lowercased
     * label contains the text are kept. For example, "usd" keeps a label containing "USD" and
     * drops the rest.
     */
    public void filter(String charText) {

        String charLower = charText.toLowerCase(Locale.getDefault());

        Log.i("sinwhod","charText = " + charLower);

        mDataSet.clear();

        Log.i("sinwhod","mDataSet size = " + mDataSet.size());
        Log.i("sinwhod","search DATA size = " + searchData.size());

        if (charLower.length() == 0) {
            Log.i("sinwhod","length = 0");
            mDataSet.clear();
            mDataSet.addAll(searchData);
        }
        else {
            for (CustomView words : searchData) {
                if (words.getCountry().toLowerCase(Locale.getDefault()).contains(charLower)) {
                    mDataSet.add(words);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Checks codes in a fixed order and returns the first drawable whose code is a substring of
     * the label. A label that matches none falls back to the usd drawable.
     */
    int getCountryImg(String currency){



        if(currency.contains("USD")) return R.drawable.usd;
        if(currency.contains("JPY")) return R.drawable.jpy;
        if(currency.contains("CNY")) return R.drawable.cny;
        if(currency.contains("EUR")) return R.drawable.eur;
        if(currency.contains("GBP")) return R.drawable.gbp;
        if(currency.contains("CHF")) return R.drawable.chf;
        if(currency.contains("CAD")) return R.drawable.cad;
        if(currency.contains("NZD")) return R.drawable.nzd;
        if(currency.contains("HKD")) return R.drawable.hkd;
        if(currency.contains("BRL")) return R.drawable.brl;
        if(currency.contains("MXN")) return R.drawable.mxn;
        if(currency.contains("AED")) return R.drawable.aed;
        if(currency.contains("KWD")) return R.drawable.kwd;
        if(currency.contains("BHD")) return R.drawable.bhd;
        if(currency.contains("INR")) return R.drawable.inr;
        if(currency.contains("SAR")) return R.drawable.sar;
        if(currency.contains("NOK")) return R.drawable.nok;
        if(currency.contains("DKK")) return R.drawable.dkk;
        if(currency.contains("MYR")) return R.drawable.myr;
        if(currency.contains("BDT")) return R.drawable.bdt;
        if(currency.contains("PKR")) return R.drawable.pkr;
        if(currency.contains("IDR")) return R.drawable.idr100;
        if(currency.contains("TWD")) return R.drawable.twd;
        if(currency.contains("PHP")) return R.drawable.php;
        if(currency.contains("SEK")) return R.drawable.sek;
        if(currency.contains("AUD")) return R.drawable.aud;
        if(currency.contains("SGD")) return R.drawable.sgd;
        if(currency.contains("THB")) return R.drawable.thb;
        if(currency.contains("EGP")) return R.drawable.egp;
        if(currency.contains("BND")) return R.drawable.bnd;
        if(currency.contains("ILS")) return R.drawable.ils;
        if(currency.contains("JOD")) return R.drawable.jod;
        if(currency.contains("VND")) return R.drawable.vnd100;
        if(currency.contains("RUB")) return R.drawable.rub;
        if(currency.contains("HUF")) return R.drawable.huf;
        if(currency.contains("PLN")) return R.drawable.pln;
        if(currency.contains("ZAR")) return R.drawable.zar;
        if(currency.contains("MNT")) return R.drawable.mnt;
        if(currency.contains("CZK")) return R.drawable.czk;
        if(currency.contains("KZT")) return R.drawable.kzt;
        if(currency.contains("QAR")) return R.drawable.qar;
        if(currency.contains("TRY")) return R.drawable.try1;
        return R.drawable.usd;
    }

    public class MyJavascriptInterface {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getHtml(String html) {
            Log.i("sinwhod", "html1");
            // WebView calls this on its own background thread; the page markup is stored, and a
            // new AppTask is started from here.
            readHtml = html;
            new AppTask().execute();
        }

    }

    /**
     * Starts a load watchdog when a page begins and sends the rendered markup back through getHtml
     * when it finishes.
     */
    public class FirstWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.i("sinwhod","onPageStarted");

            // Polls every 100 ms while timeout is set. After more than 250 ticks (about 25
            // seconds) it shows the retry button and a toast on the UI thread, then clears timeout
            // to leave the loop.
            new Thread( new Runnable(){         // 로딩 타임아웃 감시 쓰레드

                public void run(){

                    Log.i("sinwhod","thread Start");

                    while(timeout){
                        try{
                            Thread.sleep(100);
                            timerCount++;
                        }catch (InterruptedException ie){
                            ie.printStackTrace();
                        }

                        if(timerCount > 250){           // 100ms * 250

                            Log.i("sinwhod","timeout");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("sinwhod","timeout ui thread");
                                    btnError.setVisibility(View.VISIBLE);
                                    btnAddCountry.setVisibility(View.GONE);
                                    llLoadingLayout.setVisibility(View.GONE);

                                    Toast.makeText(MainActivity.this, "데이터를 읽어올 수 없습니다.\n 잠시 후 다시 시도 해주세요", Toast.LENGTH_SHORT).show();
                                }
                            });
                            timeout = false;
                        }
                    }
                    Log.i("sinwhod","thread Stop = " + timerCount);
                    timerCount = 0;
                }
            }).start();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.i("sinwhod","onReceivedError");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.i("sinwhod", "FirstWebViewClient1");

            // Runs script in the loaded page that passes the inner markup of the html element to
            // getHtml on the object named Android.
            view.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");

            Log.i("sinwhod", "FirstWebViewClient2 = " + url);
        }
    }

    public String stripHtml(String html) {
        // FROM_HTML_MODE_LEGACY needs API 24 or later.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Helper method to load the banner ad.
     */
    private void loadBanner() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Step 2 - Size the container to the ad height.
        ViewGroup.LayoutParams params = adContainerView.getLayoutParams();
        // The ad height is in dp and is converted to pixels for the container; for example, 50 dp
        // at density 2.0 gives 100 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), getResources().getDisplayMetrics());
        adContainerView.setLayoutParams(params);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Determine the ad size for the adaptive banner ad.
     *
     * @return the adaptive ad size that is most appropriate for the current device.
     */
    private AdSize getAdSize() {

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp, truncating; for example, 1080 px at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
