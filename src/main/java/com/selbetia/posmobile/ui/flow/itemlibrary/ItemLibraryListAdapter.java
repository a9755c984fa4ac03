/*
 * Feeds a RecyclerView one flat list made of three sections in a fixed order: categories, then an
 * optional highlighted new-product row, then products. getItemCount, getItemViewType,
 * getNewItemPosition, getProductActualPosition and onBindViewHolder all derive the section
 * boundaries from the same three fields, so a null mCategoryList, mNewProduct or mProducts simply
 * drops out of the count. Each setter replaces a field and calls notifyDataSetChanged, which
 * rebinds the whole list. Taps on a category row's container pass the raw adapter position to the
 * single OnItemClickListener, and getCategoryItemByPosition can turn that position back into a
 * Category.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.core.content.ContextCompat;

import java.util.List;

public class ItemLibraryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * These are the view type ids returned by getItemViewType. onCreateViewHolder distinguishes
     * only the category type from everything else, so the new-product row shares the product
     * layout and holder.
     */
    private final int CATEGORY_VIEW_TYPE = 0;
    private final int NEW_PRODUCT_VIEW_TYPE = 1;
    private final int PRODUCT_VIEW_TYPE = 2;

    private List<Category> mCategoryList;
    /**
     * Chooses the header and empty-state text of the new-product row in onBindViewHolder. Values 0
     * to 3 are handled; any other value only makes the header visible.
     */
    private int mItemLibraryMode;
    private List<Product> mProducts;
    private Product mNewProduct;
    private OnItemClickListener mListener;
    /**
     * Id of the highlighted category, compared with Category.getId while binding. It stays 0 until
     * setSelectedCategoryId is called.
     */
    private int mSelectedCategoryId;
    private Context mContext;

    ItemLibraryListAdapter(Context context, List<Category> categoryList, int itemLibraryMode)
    {
        mContext = context;
        mCategoryList = categoryList;
        mItemLibraryMode = itemLibraryMode;
    }

    /**
     * Subtracts the rows that come before the products: every category, plus one when a
     * new-product row exists. Example: with 3 categories and a new product, position 5 maps to
     * product index 5 - 3 - 1 = 1.
     */
    private int getProductActualPosition(int position)
    {
        int actualProductPosition = 0;
        if (mCategoryList == null)
        {
            if (mNewProduct != null)
                actualProductPosition = position - 1;
            else
                actualProductPosition = position;
        }
        else
        {
            if (mNewProduct != null)
                actualProductPosition = position - mCategoryList.size() - 1;
            else
                actualProductPosition = position - mCategoryList.size();
        }

        return actualProductPosition;
    }

    /**
     * Callers must pass a position inside the category section. Only NO_POSITION, a null list or
     * an empty list return null; any other position goes straight to List.get.
     */
    Category getCategoryItemByPosition(int position)
    {
        if (mCategoryList != null && position != RecyclerView.NO_POSITION && !mCategoryList.isEmpty())
            return mCategoryList.get(position);
        else
            return null;
    }

    @Override
    public int getItemCount()
    {
        // Sums the three sections, with a null list or a null new product adding no rows.
        int itemCount = 0;
        if (mCategoryList != null)
            itemCount += mCategoryList.size();
        if (mProducts != null)
            itemCount += mProducts.size();
        if (mNewProduct != null)
            itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no category list, only position 0 can be the new-product row. Otherwise positions
        // below the category count are categories, the position equal to that count is the
        // new-product row when one is set, and every later position is a product. Example: 2
        // categories and a new product give types 0, 0, 1, 2, 2 and so on.
        int viewTypeId = PRODUCT_VIEW_TYPE;

        if (mCategoryList == null)
        {
            if(mNewProduct != null && position == 0)
                return NEW_PRODUCT_VIEW_TYPE;
            else
                return PRODUCT_VIEW_TYPE;

        }
        else if(position < mCategoryList.size())
        {
            return CATEGORY_VIEW_TYPE;
        }
        else if (mNewProduct != null && position == mCategoryList.size())
        {
            return NEW_PRODUCT_VIEW_TYPE;
        }

        return viewTypeId;
    }

    /**
     * Returns -1 when there is no new product; otherwise returns the index just after the
     * categories, which agrees with getItemViewType.
     */
    int getNewItemPosition()
    {
        if(mNewProduct == null)
        {
            return -1;
        }
        else if(mCategoryList == null)
        {
            return 0;
        }

        return mCategoryList.size();
    }

    int getSelectedCategoryId()
    {
        return mSelectedCategoryId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (getItemViewType(position) == CATEGORY_VIEW_TYPE)
        {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            Category category = mCategoryList.get(position);
            // A new wrapper is built on every bind, so the glyph and the label get this category's
            // color as their selected and pressed background.
            ItemLibraryCategoryWrapper wrappedCategory = new ItemLibraryCategoryWrapper(category);

            categoryViewHolder.glyphIcon.setFont(category.getGlyphType().fontAsset);
            categoryViewHolder.glyphIcon.setText(IconGlyphHelper.getFormattedGlyph(category.getGlyph()));
            categoryViewHolder.glyphIcon.setBackground(wrappedCategory.getLabelSelector());
            categoryViewHolder.glyphIcon.setVisibility(View.VISIBLE);
            
            categoryViewHolder.label.setText(category.getName());
            categoryViewHolder.label.setBackground(wrappedCategory.getLabelSelector());
            categoryViewHolder.colorTag.setBackgroundColor(BitmapUtils.toOpaqueColor(category.getColor()));
            if(categoryViewHolder.imgItemCaret != null)
            {
                ImageViewCompat.setImageTintList(categoryViewHolder.imgItemCaret, ButtonColorStates.createDrawableColors(mContext));
            }

            // Both selected flags are set in each branch because holders are recycled and would
            // otherwise keep the state of a previous row.
            if(category.getId() == mSelectedCategoryId)
            {
                categoryViewHolder.glyphIcon.setSelected(true);
                categoryViewHolder.label.setSelected(true);
            }
            else
            {
                categoryViewHolder.glyphIcon.setSelected(false);
                categoryViewHolder.label.setSelected(false);
            }
        }
        else if (getItemViewType(position) == NEW_PRODUCT_VIEW_TYPE)
        {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            if(mNewProduct != null)
            {
                // The new product's name and price are drawn in the mint color to set it apart
                // from ordinary products.
                productViewHolder.productName.setTextColor(ContextCompat.getColor(mContext, R.color.mint));
                productViewHolder.productName.setText(mNewProduct.getProductName());

                productViewHolder.productPrice.setTextColor(ContextCompat.getColor(mContext, R.color.mint));
                productViewHolder.productPrice.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                        .format(true, mNewProduct.getUnitPrice()));
            }

            // The null check is needed because the header view is optional in the product layout.
            // emptyFlag stays true only when there are no categories, unless mode 3 clears it.
            if(productViewHolder.newProductHeader != null)
            {
                boolean emptyFlag = true;
                if(mCategoryList != null && mCategoryList.size() > 0)
                {
                    emptyFlag = false;
                }

                productViewHolder.newProductHeader.setVisibility(View.VISIBLE);

                // Mode 0 hides the header. Modes 1 and 2 label the section and offer to add a
                // subcategory or a group when the list is empty. Mode 3 never shows the empty
                // message. Example: mode 1 with an empty category list shows the header and the
                // add-subcategory text.
                switch(mItemLibraryMode)
                {
                    case 0:
                        productViewHolder.newProductHeader.setVisibility(View.GONE);
                        break;
                    case 1:
                        productViewHolder.newProductHeader.setText(mContext.getString(R.string.item_library_items_in_category));
                        productViewHolder.emptyCategory.setText(mContext.getString(R.string.item_library_add_subcategory));
                        break;
                    case 2:
                        productViewHolder.newProductHeader.setText(mContext.getString(R.string.item_library_items_in_subcategory));
                        productViewHolder.emptyCategory.setText(mContext.getString(R.string.item_library_add_group));
                        break;
                    case 3:
                        productViewHolder.newProductHeader.setText(mContext.getString(R.string.item_library_items_in_group));
                        emptyFlag = false;
                        break;
                }

                if(emptyFlag)
                {
                    productViewHolder.emptyCategory.setVisibility(View.VISIBLE);
                }
                else
                {
                    productViewHolder.emptyCategory.setVisibility(View.GONE);
                }
            }
        }
        else //PRODUCT_VIEW_TYPE
        {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            // Hides the header that a recycled new-product holder may still be showing.
            if(productViewHolder.newProductHeader != null)
            {
                productViewHolder.newProductHeader.setVisibility(View.GONE);
            }

            // The product index is the position minus the rows in front of the product section.
            Product product = mProducts.get(getProductActualPosition(position));

            productViewHolder.productName.setText(product.getProductName());
            productViewHolder.productPrice.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                    .format(true, product.getUnitPrice()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        // Every view type other than CATEGORY_VIEW_TYPE, including NEW_PRODUCT_VIEW_TYPE, gets a
        // ProductViewHolder, which the casts in onBindViewHolder depend on.
        if(viewType == CATEGORY_VIEW_TYPE)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_library_category_list_item, parent, false);
            holder = new CategoryViewHolder(view);
        }
        else //PRODUCT_VIEW_TYPE
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_library_product_list_item, parent, false);
            holder = new ProductViewHolder(view);
        }

        return holder;
    }

    /**
     * Like the other setters, this stores the given reference without copying it and refreshes the
     * whole list.
     */
    void setCategoryList(List<Category> categories)
    {
        mCategoryList = categories;
        notifyDataSetChanged();
    }

    void setNewProduct(Product newProduct)
    {
        mNewProduct = newProduct;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    void setProductList(List<Product> products)
    {
        mProducts = products;
        notifyDataSetChanged();
    }

    /**
     * The new id changes which category rows appear selected on the next bind.
     */
    void setSelectedCategoryId(int itemId)
    {
        mSelectedCategoryId = itemId;
        notifyDataSetChanged();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView productName;
        private TextView productPrice;
        private TextView newProductHeader;
        private TextView emptyCategory;

        ProductViewHolder(View itemView)
        {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            productPrice = itemView.findViewById(R.id.product_price);
            newProductHeader = itemView.findViewById(R.id.lbl_new_item_header);
            emptyCategory = itemView.findViewById(R.id.lbl_empty_category);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // The position can be NO_POSITION while the holder is being removed or laid out.
                // It is logged and still passed on, so listeners may receive -1.
                int currentPosition = getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    AuditLog.debug(getClass().getName(), AuditEvent.Generic,"onClick() - getAdapterPosition() returned "
                            + RecyclerView.NO_POSITION);
                mListener.onItemClick(currentPosition);
            }
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ViewGroup container;
        private iM3TextView glyphIcon;
        private TextView label;
        private View colorTag;
        private ImageView imgItemCaret;

        CategoryViewHolder(View itemView)
        {
            super(itemView);
            container = itemView.findViewById(R.id.category_container);
            glyphIcon = itemView.findViewById(R.id.category_icon);
            label = itemView.findViewById(R.id.category_name);
            colorTag = itemView.findViewById(R.id.category_color);
            imgItemCaret = itemView.findViewById(R.id.img_caret);
            // Taps are wired on the container view rather than on itemView.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                int currentPosition = getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    AuditLog.debug(getClass().getName(), AuditEvent.Generic,"onClick() - getAdapterPosition() returned "
                            + RecyclerView.NO_POSITION);
                mListener.onItemClick(currentPosition);
            }
        }
    }

    /**
     * Receives the raw adapter position, which covers all three sections.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Replaces the categories and products together with a single refresh, leaving the new product
     * as it was.
     */
    void setCategoryList(List<Category> categories, List<Product> productList)
    {
        mCategoryList = categories;
        mProducts = productList;
        notifyDataSetChanged();
    }
}
