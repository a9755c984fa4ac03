/*
 * Supplies the phone sale screen's product list, made of product rows and one footer row whose
 * text and scroll indicators depend on the row count. onCreateViewHolder builds the footer for
 * view type 2 and a product row for any other type. onBindViewHolder fills a product row from the
 * base class's list differ or sets up the footer. Product rows report taps to the shared listener
 * with their adapter position, and the row bound at the last position notifies the bottom-reached
 * listener.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryProductAdapter;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

public class MobilePhoneOrderEntryProductAdapter extends MobileOrderEntryProductAdapter<RecyclerView.ViewHolder> {

    public static final String TAG = MobilePhoneOrderEntryProductAdapter.class.getName();

    private Context mContext;

    MobilePhoneOrderEntryProductAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // mDiffer holds the current product list, and a null item at this position is logged
            // while the row keeps whatever it showed before.
            Product product = mDiffer.getItem(position);
            if (product != null) {
                ((ItemViewHolder) holder).bindTo(product);
            } else {
                AppLogger.logError(TAG, "Invalid position/product");
            }

        } else {
            // Any holder that is not a product row is treated as the footer, which matches the two
            // view types created below.
            MobileOrderEntryProductAdapter.FooterViewHolder itemView =
                    (MobileOrderEntryProductAdapter.FooterViewHolder) holder;
            // With at most one row the scroll indicators are hidden and the text offers only
            // adding. With more rows the indicators show and the text offers adding or removing.
            // Both texts are formatted with mSelectedTagName.
            if (getItemCount() <= 1) {
                itemView.scrollIndicator1.setVisibility(View.INVISIBLE);
                itemView.scrollIndicator2.setVisibility(View.INVISIBLE);
                itemView.scrollIndicator3.setVisibility(View.INVISIBLE);
                itemView.txtAddItem.setText(mContext.getString(R.string.create_product_launch_footer_text_add_format, mSelectedTagName));
            } else {
                itemView.scrollIndicator1.setVisibility(View.VISIBLE);
                itemView.scrollIndicator2.setVisibility(View.VISIBLE);
                itemView.scrollIndicator3.setVisibility(View.VISIBLE);
                itemView.txtAddItem.setText(mContext.getString(
                        R.string.create_product_launch_footer_text_add_remove_format, mSelectedTagName));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is the footer
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_item_to_tag_footer, parent, false);
            return new MobileOrderEntryProductAdapter.FooterViewHolder(view, mListener);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_with_indicator, parent, false);
        return new ItemViewHolder(view, mListener);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private MobileOrderEntryProductAdapter.OnItemClickListener listener;

        private View container;

        private TextView label;

        private View itemIndicator;

        ItemViewHolder(@NonNull View itemView, MobileOrderEntryProductAdapter.OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            itemIndicator = itemView.findViewById(R.id.item_indicator);

            // The listener is checked on each click, and the position is read at click time
            // through getAdapterPosition, so it follows later moves. These rows always pass false
            // as the second argument.
            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), false);
                    }
                }
            });
        }

        void bindTo(Product product) {
            int categoryColor;
            // A product without a cached category color falls back to the gray resource and is
            // logged by name and id, so the row still gets a color.
            if (product.getCachedCategoryColor() != null) {
                categoryColor = product.getCachedCategoryColor();
            } else {
                categoryColor = ContextCompat.getColor(container.getContext(), R.color.gray);
                AppLogger.logError(TAG, "Product [Name: %s] [Id: %s] created with no cachedCategoryColor", product.getProductName(), product.getId());
            }

            String name = product.getProductName();

            // The category color is made opaque before it builds both the indicator's selected
            // drawable and the container's pressed background.
            itemIndicator.setBackground(ButtonColorStates.createSelectedDrawable(BitmapUtils.toOpaqueColor(categoryColor)));
            label.setTextColor(ButtonColorStates.createPressedTextColors(label.getContext()));
            container.setBackground(ButtonColorStates.createPressedDrawable(BitmapUtils.toOpaqueColor(categoryColor)));

            label.setText(name);

            // Binding the row at the last adapter position, for example position 9 of 10 rows,
            // passes that position to the bottom-reached listener if one is set.
            if (getAdapterPosition() == getItemCount() - 1) {
                if (mOnBottomReachedListener != null) {
                    mOnBottomReachedListener.onBottomReached(getAdapterPosition());
                }
            }
        }
    }
}
