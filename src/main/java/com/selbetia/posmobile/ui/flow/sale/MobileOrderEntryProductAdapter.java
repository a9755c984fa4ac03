package com.selbetia.posmobile.ui.flow.sale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.vitalpos.posmobile.R;

/**
 * Paged product list with one footer row after the last product. Item and count lookups go through
 * mDiffer, and updateList and clear submit to mDiffer.
 */
public abstract class MobileOrderEntryProductAdapter<T extends RecyclerView.ViewHolder> extends PagedListAdapter<ProductOrdinalTuple, T> {

    // Diff callback, used to help RecyclerView know when list items have been refreshed
    private static final DiffUtil.ItemCallback<ProductOrdinalTuple> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductOrdinalTuple>() {
        @Override
        // The ID property identifies when items are the same.
        public boolean areItemsTheSame(ProductOrdinalTuple oldProduct, ProductOrdinalTuple newProduct) {
            return oldProduct.getId() == newProduct.getId();
        }

        @Override
        // Don't use the "==" operator. The "equals" operator compares the data of the
        // old and new item to see if it was updated. "==" would just compare references.
        public boolean areContentsTheSame(ProductOrdinalTuple oldProduct, ProductOrdinalTuple newProduct) {
            return oldProduct.equals(newProduct);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position, boolean addAction);
    }


    /**
     * Built with this adapter, so list updates notify this adapter directly.
     */
    protected final AsyncPagedListDiffer<ProductOrdinalTuple> mDiffer = new AsyncPagedListDiffer<>(this, DIFF_CALLBACK);
    protected OnItemClickListener mListener;
    protected OnBottomReachedListener mOnBottomReachedListener;
    // Identifies which tag is currently selected (if any)
    protected String mSelectedTagName;

    protected MobileOrderEntryProductAdapter() {
        super(DIFF_CALLBACK);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    void setSelectedTagName(String tagName) {
        mSelectedTagName = tagName;
        // A full refresh is used because a tag selection can change how any row is drawn.
        notifyDataSetChanged();
    }


    @Override
    public ProductOrdinalTuple getItem(int position) {
        // Valid only for product positions; the footer position has no item in mDiffer.
        return mDiffer.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last product. For example, with 10 products, positions 0 to
        // 9 are type 1 and position 10 is type 2.
        if (position >= 0 && position == mDiffer.getItemCount()) {
            //this is the last item, we will use it as our footer
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer view
        return mDiffer.getItemCount() + 1;
    }


    void updateList(PagedList<ProductOrdinalTuple> productOrdinalTuples) {
        mDiffer.submitList(productOrdinalTuples);
    }

    public void clear() {
        // Submitting null empties the list, leaving only the footer row.
        mDiffer.submitList(null);
    }


    // Accept an optional paged list listener in case you wish to override listener method
    void addPagedListListener(AsyncPagedListDiffer.PagedListListener<ProductOrdinalTuple> listener) {
        mDiffer.addPagedListListener(listener);
    }

    void setOnBottomReachedListener(OnBottomReachedListener listener) {
        mOnBottomReachedListener = listener;
    }

    /**
     * Footer row holding the add item control and scroll indicators.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View addItemView;
        public TextView txtAddItem;
        public ImageView scrollIndicator1;
        public ImageView scrollIndicator2;
        public ImageView scrollIndicator3;
        public OnItemClickListener listener;

        public FooterViewHolder(View v, OnItemClickListener onItemClickListener) {
            super(v);

            addItemView = v.findViewById(R.id.view_add_item);
            txtAddItem = v.findViewById(R.id.txt_add_items);
            scrollIndicator1 = v.findViewById(R.id.scroll_indicator_1);
            scrollIndicator2 = v.findViewById(R.id.scroll_indicator_2);
            scrollIndicator3 = v.findViewById(R.id.scroll_indicator_3);

            addItemView.setOnClickListener(this);
            listener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // The position is the footer's own index, one past the last product.
                listener.onItemClick(getAdapterPosition(), true); //true is the add button.
            }
        }
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

}
