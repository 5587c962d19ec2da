/*
 * Shows a list of HigherClassModel rows in a RecyclerView, each row a chapter name with an
 * optional unit name beneath it. The caller passes the list to the constructor and registers an
 * OnItemClickListener before rows are created. onCreateViewHolder hands that listener to every new
 * ExampleViewHolder, which reports taps on the chapter text by adapter position.
 */
package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.R;

import java.util.ArrayList;

public class HigherClassAdapter extends
        RecyclerView.Adapter<HigherClassAdapter.ExampleViewHolder> {

    private ArrayList<HigherClassModel> mExampleList;
    /**
     * Read only in onCreateViewHolder, so a listener set after holders exist reaches only holders
     * created afterwards.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mListener = onItemClickListener;

    }

    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterName;
        public TextView unitName;

        public ExampleViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            unitName = itemView.findViewById(R.id.unitName);
            chapterName = itemView.findViewById(R.id.chapterName);
            chapterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps are ignored.
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes back while the row is being removed or the data is
                        // being laid out again, and reporting it would index outside the list.
                        if (position != RecyclerView.NO_POSITION) {
                           listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public HigherClassAdapter(ArrayList<HigherClassModel> exampleList) {
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View exampleView = inflater.inflate(R.layout.higher_page_holder, parent, false);
        return new ExampleViewHolder(exampleView,mListener);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        HigherClassModel currentItem = mExampleList.get(position);
        holder.chapterName.setText(currentItem.getChapterName());
        // A null unit name hides the row's unit text entirely. The else branch must restore
        // VISIBLE because a recycled holder may still be GONE from an earlier item.
        if (currentItem.getUnitName() == null) {
            holder.unitName.setVisibility(View.GONE);
        } else {
            holder.unitName.setVisibility(View.VISIBLE);
            holder.unitName.setText(currentItem.getUnitName());
        }
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
