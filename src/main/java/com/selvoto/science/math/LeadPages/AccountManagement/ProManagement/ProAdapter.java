/*
 * Shows a list of pro packages, each row holding a name and a price text from ProModel, and keeps
 * one row highlighted as the current choice. The static last_position holds the selected index. A
 * click on a row's layout repaints that row, asks the RecyclerView to rebind the old row so
 * onBindViewHolder clears its highlight, and then records the new index. Clicks on the whole item
 * go to an optional OnItemClickListener, which must be set before holders are created.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.R;

import java.util.ArrayList;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ProViewHolder> {

    private ArrayList<ProModel> mExampleList;
    private OnItemClickListener mListener;

    /**
     * Index of the highlighted row. It starts at 3, so the fourth row shows as selected before any
     * click. Being static, it is shared by every adapter instance and outlives each one.
     */
    public static int last_position = 3;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public static class ProViewHolder extends RecyclerView.ViewHolder{

        public TextView mTextView1;
        public TextView mTextView2;
        public RelativeLayout pro_recycler_main_layout;

        public ProViewHolder(View itemView,final OnItemClickListener listener) {
            super(itemView);
            mTextView1 = itemView.findViewById(R.id.proModeDisplay);
            mTextView2 = itemView.findViewById(R.id.proPriceDisplay);
            pro_recycler_main_layout = itemView.findViewById(R.id.pro_recycler_main_layout);

            // Uses the listener held when this holder was created. getAdapterPosition is checked
            // against NO_POSITION because a holder can be clicked while its item is being removed
            // or a data change is not yet laid out.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    public ProAdapter(ArrayList<ProModel> exampleList){
        mExampleList = exampleList;
    }

    @Override
    public ProViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_recycler_holder,parent,false);
        return new ProViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final ProViewHolder holder, final int position) {
        final ProModel currentItem = mExampleList.get(position);

        holder.mTextView1.setText(currentItem.getPackageName());
        holder.mTextView2.setText(currentItem.getPrideDisplay());
        // Every bind sets the background from last_position, which is how a row loses its
        // highlight when notifyItemChanged rebinds it and the selected row keeps it when rebound.
        holder.pro_recycler_main_layout.setBackgroundResource(position == last_position ? R.drawable.pro_recycler_selected_bg : 0);
        // The listener captures the position passed to this bind, so it reports that index until
        // the row is bound again.
        holder.pro_recycler_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.pro_recycler_main_layout.setBackgroundResource(R.drawable.pro_recycler_selected_bg);
                // mark last item
                notifyItemChanged(last_position);
                // mark new item as checked
                last_position = position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }
}
