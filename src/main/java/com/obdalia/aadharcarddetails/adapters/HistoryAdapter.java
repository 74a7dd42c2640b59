/*
 * Binds saved AadhaarDetails records to item_history rows of a RecyclerView, in list order. Each
 * row's holder looks up its three TextViews once, when the row is inflated. Binding then only sets
 * their text from the record at the row's position.
 */
package com.obdalia.aadharcarddetails.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;

import java.util.ArrayList;

/**
 * Rows of the history list: name, uid and scan date of each saved record.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.RecordHolder> {

    static class RecordHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView userIdView;
        private TextView scanDateView;

        RecordHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            userIdView = (TextView) itemView.findViewById(R.id.tvUserId);
            scanDateView = (TextView) itemView.findViewById(R.id.tvScanDate);
        }
    }

    private Context context;
    private ArrayList<AadhaarDetails> records;

    public HistoryAdapter(Context context, ArrayList<AadhaarDetails> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * This only swaps the list reference: rows on screen change once the caller notifies the
     * adapter, and getItemCount reads the new list from then on.
     */
    public void setRecords(ArrayList<AadhaarDetails> records) {
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for its layout parameters.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        AadhaarDetails details = records.get(position);
        holder.nameView.setText(details.name);
        holder.userIdView.setText(details.userId);
        holder.scanDateView.setText(details.scanDate);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
