/*
 * Binds each CustomView of the caller's list to a swipe_row view: its image, its country, its
 * JsonData texts, and the four price values wrapped in format strings. Each bound row's
 * SwipeLayout is handed to the base adapter, which closes it and tracks it. The delete button,
 * revealed by a swipe, does several things in turn. It deletes the item's saved row by _id. It
 * then drops the item from this list and from MainActivity.searchData, closes every tracked row
 * and redraws. The list is held by reference, so its owner sees these removals too.
 */
package com.brisatec.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

/**
 * Shows MainActivity's list of currencies. Swiping a row reveals its delete button, which takes
 * the currency off the saved list.
 */
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {

    private final Context mContext;
    /**
     * This is the caller's own list, not a copy. getItemCount and binding read it live, so whoever
     * changes it must call a notify method afterwards.
     */
    private final ArrayList<CustomView> mDataset;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        Button btnDelete;
        ImageView imgCountry;
        TextView txvCountry, txvCurrency, txvPrice, txvCompare, txvChangePrice;
        TextView txvBuyPrice, txvSellPrice, txvSendPrice, txvReceivePrice;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            imgCountry = itemView.findViewById(R.id.img_country);
            txvCountry = itemView.findViewById(R.id.txv_country);
            txvCurrency = itemView.findViewById(R.id.txv_currency);
            txvPrice = itemView.findViewById(R.id.txv_price);
            txvCompare = itemView.findViewById(R.id.txv_compare);
            txvChangePrice = itemView.findViewById(R.id.txv_change_price);
            txvBuyPrice = itemView.findViewById(R.id.txv_buy_price);
            txvSellPrice = itemView.findViewById(R.id.txv_sell_price);
            txvSendPrice = itemView.findViewById(R.id.txv_send_price);
            txvReceivePrice = itemView.findViewById(R.id.txv_receive_price);
        }
    }

    public SwipeRecyclerViewAdapter(Context context, ArrayList<CustomView> objects) {
        mContext = context;
        mDataset = objects;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        // The item is final so that the click listener removes this exact object. ArrayList.remove
        // compares with equals, which CustomView leaves as identity, so the item is found even if
        // its row position has shifted since binding.
        final CustomView item = mDataset.get(position);
        JsonData data = item.getData();

        viewHolder.imgCountry.setImageResource(item.getImage());
        viewHolder.txvCountry.setText(item.getCountry());
        viewHolder.txvCurrency.setText(data.getCurrency());
        viewHolder.txvPrice.setText(data.getPrice());
        viewHolder.txvCompare.setText(data.getCompare());
        viewHolder.txvChangePrice.setText(data.getChangePrice());
        // The string resource takes the raw price text as its format argument, so the price text,
        // for example 1404.65, appears inside the label unchanged.
        viewHolder.txvBuyPrice.setText(mContext.getString(R.string.buy_price, data.getBuyPrice()));
        viewHolder.txvSellPrice.setText(mContext.getString(R.string.sell_price, data.getSellPrice()));
        viewHolder.txvSendPrice.setText(mContext.getString(R.string.send_price, data.getSendPrice()));
        viewHolder.txvReceivePrice.setText(mContext.getString(R.string.receive_price, data.getReceivePrice()));

        // Binding always closes the layout, so a recycled view never shows the open delete button
        // of the item it showed before.
        bindSwipeLayout(viewHolder.swipeLayout);
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });
    }

    /** Deletes the currency's saved row by its _id and takes it out of the shown and searched lists. */
    void remove(CustomView item) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, MainActivity.listDb + ".db", null, 1);
        // The row is matched only by _id, not by country, so exactly the item's own row is deleted
        // even when the same country is saved twice.
        helper.getWritableDatabase().delete(MainActivity.listDb, "_id = ?", new String[]{String.valueOf(item.getId())});
        helper.close();

        mDataset.remove(item);
        MainActivity.searchData.remove(item);
        // Every tracked row is closed before notifyDataSetChanged, so no delete button stays open
        // on a row that now shows a different item.
        closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
