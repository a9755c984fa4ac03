/*
 * RecyclerView adapter for phone product rows, each with a coloured indicator, the product name
 * and an optional check icon. The base class holds the wrapped items and provides position lookup,
 * mViewMode, mContext and mListener. This subclass binds the rows, flips a wrapper's selected
 * flag, and collects the selected products. A row tap goes through MobileOnClickListener to the
 * base listener with the product at the holder's adapter position at that moment.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.ProductItemWrapper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneTagProductsAssociationProductAdapter extends BaseTagProductsAssociationProductAdapter<PhoneTagProductsAssociationProductAdapter.ViewHolder> {

  private static final String TAG = PhoneTagProductsAssociationProductAdapter.class.getName();

  public PhoneTagProductsAssociationProductAdapter(Context context, ViewMode viewMode, FunctionMode functionMode, BaseTagProductsAssociationProductAdapter.Listener listener, NoProductsFoundListener noProductsFoundListener) {
    super(context, viewMode, functionMode, listener, noProductsFoundListener);
  }

  @Override
  public List<Product> getUpdatedProducts(List<ProductItemWrapper> list) {
    List<Product> updatedProducts = new ArrayList<>();
    for (ProductItemWrapper item : list) {
      if (item.isSelected()) {
        updatedProducts.add(item.getProduct());
      }
    }
    return updatedProducts;
  }

  @Override
  public void removeListItem(Product product, List<ProductItemWrapper> list) {
    for (ProductItemWrapper productWrapper : list) {
      if (productWrapper.getProduct().equals(product)) {
        productWrapper.setSelected(!productWrapper.isSelected());
        // Every row is rebound. The break stops after the first match, so later wrappers holding
        // an equal product keep their state.
        notifyDataSetChanged();
        break;
      }
    }
  }

  @Override
  public void onBindViewHolder(PhoneTagProductsAssociationProductAdapter.ViewHolder holder, int position) {
    // When the lookup finds no wrapper for the position, only a warning is logged and the recycled
    // holder keeps what it showed before.
    ProductItemWrapper itemWrapper = getCorrespondingProductItemWrapper(position);
    if (itemWrapper != null) {
      int color;
      // A product with no cached category colour falls back to gray and logs an error, so the row
      // still renders.
      if (itemWrapper.getProduct().getCachedCategoryColor() != null) {
        color = itemWrapper.getProduct().getCachedCategoryColor();
      } else {
        color = ContextCompat.getColor(holder.indicator.getContext(), R.color.gray);
        AppLogger.logError(TAG, "ProductItemWrapper [Name: %s] [Id: %s] created with no cachedCategoryColor", itemWrapper.getProduct().getProductName(), itemWrapper.getProduct().getId());
      }
      holder.indicator.setBackground(ButtonColorStates.createShadedSelectedDrawable(BitmapUtils.toOpaqueColor(color)));
      holder.label.setText(itemWrapper.getProduct().getProductName());
      // Only CHECKABLE mode shows the check icon, and its selected state mirrors the wrapper's
      // flag. Visibility is set on every bind because holders are recycled between rows and modes.
      if (mViewMode == ViewMode.CHECKABLE) {
        holder.iconCheck.setImageTintList(ButtonColorStates.createThreeStateColors(mContext, R.color.light_gray, R.color.mint, R.color.mint));
        holder.iconCheck.setVisibility(View.VISIBLE);
        if (itemWrapper.isSelected()) {
          holder.iconCheck.setSelected(true);
        } else {
          holder.iconCheck.setSelected(false);
        }
      } else {
        holder.iconCheck.setVisibility(View.GONE);
      }
    } else {
      AppLogger.logWarning(TAG, "Invalid position/product");
    }
  }

  @Override
  public PhoneTagProductsAssociationProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflated against the parent with attachToRoot false, so the layout params apply while
    // RecyclerView attaches the view itself.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_with_indicator_checkable, viewGroup, false);
    return new PhoneTagProductsAssociationProductAdapter.ViewHolder(view);
  }

  /**
   * This is an inner (non-static) class so the click handler can reach the adapter's mListener and
   * its item lookup.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    View container;
    View indicator;
    TextView label;
    ImageView iconCheck;

    ViewHolder(View view) {
      super(view);
      container = view.findViewById(R.id.container);
      indicator = view.findViewById(R.id.indicator);
      label = view.findViewById(R.id.label);
      iconCheck = view.findViewById(R.id.icon_check);

      container.setOnClickListener(new MobileOnClickListener() {
        @Override
        public void allowButtonClick(View view) {
          // The position is read at click time rather than bind time, so the tap maps to the row's
          // current item. The null check below skips the callback when the lookup finds nothing,
          // as can happen while a row is being removed.
          ProductItemWrapper itemWrapper = getOuter().getCorrespondingProductItemWrapper(getAdapterPosition());
          if (mListener != null && itemWrapper != null) {
            mListener.onProductClick(itemWrapper.getProduct());
          }
        }
      });
    }

    final PhoneTagProductsAssociationProductAdapter getOuter() {
      return PhoneTagProductsAssociationProductAdapter.this;
    }
  }
}
