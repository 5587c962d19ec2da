/*
 * Shows a list of TeacherPageNewModel items, each with an optional class label and an image that
 * Picasso loads from the item's image id. Each new holder gets the current listener, and its click
 * handler reports the clicked adapter position back to that listener. onBindViewHolder reads from
 * the same list whose size getItemCount reports.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeacherClassAdapter extends RecyclerView.Adapter<TeacherClassAdapter.ExampleViewHolder> {

    private ArrayList<TeacherPageNewModel> mExampleList;
    private OnItemClickListener mListener;
    Context mcontext;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener is handed to each holder when the holder is created, so set it before holders
     * are made; holders created earlier keep the old or null listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,imageViewTest;
        TextView classIndicatorTeacherPage;
        CardView secondView;

        public ExampleViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            imageView = itemView.findViewById(R.id.mathImageText);
            classIndicatorTeacherPage = itemView.findViewById(R.id.classIndicatorTeacherPage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition gives NO_POSITION while the item is removed or its
                        // position waits on a layout, so clicks at that moment are ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public TeacherClassAdapter(ArrayList<TeacherPageNewModel> exampleList, Context mcontext) {
        mExampleList = exampleList;
        this.mcontext=mcontext;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_page_holder,
                parent, false);
        return new ExampleViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        TeacherPageNewModel currentItem = mExampleList.get(position);


        // Both branches set visibility because holders are recycled: without the VISIBLE call, a
        // label hidden for an item with a null name would stay hidden when the holder is bound to
        // a named item.
        if(currentItem.getClassName() != null ){

            holder.classIndicatorTeacherPage.setVisibility(View.VISIBLE);
            holder.classIndicatorTeacherPage.setText(currentItem.getClassName());
        }else {

            holder.classIndicatorTeacherPage.setVisibility(View.GONE);
        }

        // fit() sizes the image to the ImageView's measured bounds, and the placeholder icon shows
        // until loading ends.
        Picasso.get().load(currentItem.getImageId()).fit().placeholder(R.drawable.notification_app_icon).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onError(Exception e) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }
}
