/*
 * RecyclerView adapter over a list of TestPaperDataModel that shows each displayName in a TextView
 * and reports taps by adapter position. It keeps the list passed to its constructor, so the caller
 * changes that list and then calls notifyDataSetChanged. The click listener is handed to each view
 * holder when the holder is created. So setOnItemClickListener must be called before holders are
 * made; holders created earlier keep a null listener and ignore taps.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.R;

import java.util.ArrayList;

public class TestPaperHolder extends  RecyclerView.Adapter<TestPaperHolder.TestPaperViewHolder> {
    private ArrayList<TestPaperDataModel> mExampleList;
    private OnItemClickListner mListener;

    public interface OnItemClickListner{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListner listener){
        mListener = listener;
    }
    public static class TestPaperViewHolder extends RecyclerView.ViewHolder {
        public TextView testPaperDataHolderTV;

        public TestPaperViewHolder(@NonNull View itemView, OnItemClickListner listener) {
            super(itemView);
            testPaperDataHolderTV = itemView.findViewById(R.id.testPaperDataHolderTV);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener !=null){
                        // getAdapterPosition returns NO_POSITION while the item is being removed,
                        // or after a data change before the next layout, so such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public TestPaperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_paper_data_holder,viewGroup, false);
        return new TestPaperViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TestPaperViewHolder testPaperViewHolder, int i) {
        testPaperViewHolder.testPaperDataHolderTV.setText(mExampleList.get(i).getDisplayName());
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public TestPaperHolder(ArrayList<TestPaperDataModel> ExampleList){
        mExampleList = ExampleList;
    }
}
