/*
 * Shows products as checkable grid tiles in a RecyclerView for the tablet layout, on top of a
 * shared base adapter that supplies the view mode, the context, the click listener and the
 * position-to-wrapper lookup. onCreateViewHolder inflates each tile. onBindViewHolder resolves the
 * wrapper for a position and paints the tile: background from the product's cached category color,
 * the product name, the unit price formatted for the current locale and, in CHECKABLE mode, a
 * check icon that mirrors the wrapper's selection. A tap resolves the holder's current position
 * back to a wrapper and hands its product to the listener. getUpdatedProducts and removeListItem
 * work on a wrapper list the caller passes in.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.ProductItemWrapper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabletTagProductsAssociationProductAdapter extends BaseTagProductsAssociationProductAdapter<TabletTagProductsAssociationProductAdapter.ViewHolder> {
    private static final String TAG = TabletTagProductsAssociationProductAdapter.class.getName();

    public TabletTagProductsAssociationProductAdapter(final Context context, final ViewMode viewMode, final FunctionMode functionMode, final Listener listener, final NoProductsFoundListener noProductsFoundListener) {
        super(context, viewMode, functionMode, listener, noProductsFoundListener);
    }

    @Override
    public List<Product> getUpdatedProducts(final List<ProductItemWrapper> productItemWrappers) {
        // Unwraps every wrapper in list order into a new list, whether or not it is selected, so
        // selection flags are dropped. An empty input gives an empty list.
        final List<Product> updatedProducts = new ArrayList<>();
        for (final ProductItemWrapper productItemWrapper : productItemWrappers) {
            updatedProducts.add(productItemWrapper.getProduct());
        }
        return updatedProducts;
    }

    @Override
    public void removeListItem(final Product product, final List<ProductItemWrapper> productItemWrappers) {
        // An explicit Iterator lets the match be removed during the loop without a
        // ConcurrentModificationException. The match relies on Product.equals, and the break means
        // only the first equal wrapper goes. With no match the list is unchanged and no refresh is
        // sent.
        final Iterator<ProductItemWrapper> it = productItemWrappers.iterator();
        while (it.hasNext()) {
            final ProductItemWrapper productItemWrapper = it.next();
            if (productItemWrapper.getProduct().equals(product)) {
                it.remove();
                // A full refresh is sent rather than a positional one, because the loop keeps no
                // index for the removed item.
                notifyDataSetChanged();
                break;
            }
        }
    }

  /*
   ***************************
   *** Adapter Overrides
   ***************************
   */

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflate The Product ViewHolder
        final View productListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_item_checkable, parent, false);
        return new ViewHolder(productListItemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When the lookup returns null, binding is skipped and only a warning is logged, so a
        // recycled tile keeps whatever it last showed.
        final ProductItemWrapper productItemWrapper = getCorrespondingProductItemWrapper(position);

        // Set ViewHolder's Tag Info
        if (productItemWrapper != null) {
            final int tagColor;
            // A product with no cached category color falls back to the gray resource and logs an
            // error, so the tile still renders.
            if (productItemWrapper.getProduct().getCachedCategoryColor() != null) {
                tagColor = productItemWrapper.getProduct().getCachedCategoryColor();
            } else {
                tagColor = ContextCompat.getColor(holder.container.getContext(), R.color.gray);
                AppLogger.logError(TAG, "ProductItemWrapper [Name: %s] [Id: %s] created with no cachedCategoryColor",
                                productItemWrapper.getProduct().getProductName(), productItemWrapper.getProduct().getId());
            }

            // Button Color
            final Drawable containerColor = ButtonColorStates.createShadedSelectedDrawable(BitmapUtils.toOpaqueColor(tagColor));
            // The background is built from the color after toOpaqueColor, and is wrapped in a
            // drawable that shades its selected state.
            holder.container.setBackground(containerColor);

            // Button Label
            holder.label.setText(productItemWrapper.getProduct().getProductName());

            // Button Price
            CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
            // The formatter is fetched for the current locale on every bind, so a locale change
            // appears the next time a tile is bound.
            holder.price.setText(currencyFormatter.format(true, productItemWrapper.getProduct().getUnitPrice()));

            // Check Selected State
            if (mViewMode == ViewMode.CHECKABLE) {
                // The icon gets a three-state tint list from darkish gray and white, and the
                // selected flag set below decides which state applies.
                holder.iconCheck.setImageTintList(ButtonColorStates.createThreeStateColors(mContext, R.color.darkish_gray, R.color.white, R.color.white));
                holder.iconCheck.setVisibility(View.VISIBLE);

                // Both branches set the flag explicitly because holders are recycled, and a
                // selected state left over from another product would otherwise remain.
                if (productItemWrapper.isSelected()) {
                    holder.iconCheck.setSelected(true);
                } else {
                    holder.iconCheck.setSelected(false);
                }
            }
            // Hide Check Selected State
            else {
                // GONE rather than INVISIBLE, so the icon takes no room when checking is off.
                holder.iconCheck.setVisibility(View.GONE);
            }
        } else {
            AppLogger.logWarning(TAG, "Invalid position/product");
        }
    }

  /*
   ***************************
   *** ViewHolder
   ***************************
   */

    public class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView label;
        TextView price;
        ImageView iconCheck;

        ViewHolder(final View itemView) {
            super(itemView);

            // Assign ViewHolder Properties
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            price = itemView.findViewById(R.id.price);
            iconCheck = itemView.findViewById(R.id.icon_check);

            // Assign Button's OnClickListener
            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(final View view) {
                    final ViewHolder vh = ViewHolder.this;
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows later moves and removals. The null check below covers positions
                    // the lookup cannot resolve.
                    final ProductItemWrapper productItemWrapper = getCorrespondingProductItemWrapper(vh.getAdapterPosition());

                    // The click only forwards the product; the adapter does not change the
                    // wrapper's selection here.
                    if (mListener != null && productItemWrapper != null) {
                        // Select The Product
                        mListener.onProductClick(productItemWrapper.getProduct());
                    }
                }
            });
        }
    }
}
