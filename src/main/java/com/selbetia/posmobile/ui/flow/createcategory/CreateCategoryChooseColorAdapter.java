/*
 * Shows a list of color swatches, each an image tinted with one int color from the supplied list,
 * and reports a tapped swatch through an optional listener. The list is kept by reference and read
 * both on bind and on click, so list indexes must match adapter positions. The listener can be set
 * at any time; taps before that are ignored.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import java.util.List;

public class CreateCategoryChooseColorAdapter extends RecyclerView.Adapter<CreateCategoryChooseColorAdapter.ViewHolder> {
  private Context mContext;
  private List<Integer> mList;
  private CreateCategoryChooseColorListener mListener;

  CreateCategoryChooseColorAdapter(Context context, List<Integer> list) {
    mContext = context;
    mList = list;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View rowItem = LayoutInflater.from(mContext).inflate(R.layout.create_category_choose_color_list_item, parent, false);
    return new ViewHolder(rowItem);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The stored int is used directly as the tint color, e.g. 0xFFFF0000 would tint the circle
    // opaque red.
    int color = mList.get(position);
    ImageViewCompat.setImageTintList(holder.mImgCircle, ColorStateList.valueOf(color));
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  public void setOnItemClickListener(CreateCategoryChooseColorListener listener) {
    this.mListener = listener;
  }

  public interface CreateCategoryChooseColorListener {
    void onColorChosen(int color);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView mImgCircle;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      mImgCircle = itemView.findViewById(R.id.img_color);
      // The whole row is the click target, not just the circle image.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The null check lets the adapter work before setOnItemClickListener is called; the color
      // passed back is looked up by the holder's current adapter position.
      if (mListener != null) {
        mListener.onColorChosen(mList.get(getAdapterPosition()));
      }
    }
  }

}
