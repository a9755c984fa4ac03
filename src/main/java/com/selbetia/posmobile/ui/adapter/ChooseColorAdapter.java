/*
 * Shows a list of color ints in a RecyclerView, each row tinting one circle image with its color.
 * Binding reads the color at the row's position from the shared list. A click reads the same list
 * at the holder's current adapter position and passes that color to the listener set through
 * setOnItemClickListener. With no listener, clicks do nothing.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import java.util.List;

public class ChooseColorAdapter extends RecyclerView.Adapter<ChooseColorAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Each entry is a packed ARGB color int. The list is stored as given, so later edits to it
     * only appear after the owner calls a notify method.
     */
    private List<Integer> mList;

    private ChooseColorListener mListener;

    public ChooseColorAdapter(Context context, List<Integer> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_color_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int colorValue = mList.get(position);
        // ColorStateList.valueOf uses one tint for every state, so the circle keeps its color when
        // pressed.
        ImageViewCompat.setImageTintList(holder.imgCircle, ColorStateList.valueOf(colorValue));
    }

    @Override
    public int getItemCount(){
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView imgCircle;

        public ViewHolder(View itemView) {
            super(itemView);

            imgCircle = itemView.findViewById(R.id.img_color);

            // The holder itself is the click listener, so one listener per row view serves
            // whatever item is bound to it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // The position is read at click time rather than captured during binding, so it
                // follows the row's current place in the adapter.
                final int colorValue = mList.get(getAdapterPosition());
                mListener.onColorChosen(colorValue);
            }
        }
    }

    public interface ChooseColorListener{
        void onColorChosen(int color);
    }

    public void setOnItemClickListener(ChooseColorListener listener){
        mListener = listener;
    }
}
