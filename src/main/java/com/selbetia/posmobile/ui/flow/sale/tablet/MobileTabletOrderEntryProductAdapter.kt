/*
 * Sets up the tablet product grid for order entry. onCreateViewHolder builds either a footer row
 * (view type 2) or a product card, and gives both the inherited mListener. onBindViewHolder fills
 * cards from mDiffer items and fills the footer with text built from mSelectedTagName. A tap on a
 * card reports the card's current adapter position to its listener. Binding the last position
 * calls mOnBottomReachedListener.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ProductGridItemBinding

import com.selbetia.pos.library.utils.BitmapUtils
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryProductAdapter
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.ButtonColorStates
import com.selbetia.posmobile.utils.LocaleManager
import com.vitalpos.posmobile.R

class MobileTabletOrderEntryProductAdapter(
    private val context: Context
) : MobileOrderEntryProductAdapter<RecyclerView.ViewHolder>() {
    companion object {
        private val TAG = MobileTabletOrderEntryProductAdapter::class.java.name
    }

    //<editor-fold desc="Adapter Lifecycle methods" defaultstate="collapsed">
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 2 gets a footer; every other value, including unexpected ones, is
        // inflated as a product card.
        return when (viewType) {
            // Footer view type
            2 -> {
                val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.add_item_to_tag_footer, parent, false)

                FooterViewHolder(view, mListener)
            }
            else -> {
                val binding =
                    ProductGridItemBinding.inflate(LayoutInflater.from(context), parent, false)
                val viewHolder = ItemViewHolder(binding)
                // The holder keeps the mListener reference it had at creation, so if mListener is
                // replaced later, existing holders keep the old one.
                viewHolder.listener = mListener

                viewHolder
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ItemViewHolder -> {
                // When no item exists at this position, the error is only logged and the holder
                // keeps whatever a previous bind left in it.
                mDiffer.getItem(position)?.let { productOrdinalTuple ->
                    viewHolder.bindTo(productOrdinalTuple)
                } ?: run {
                    AppLogger.logError(TAG, "Invalid position/product")
                }
            }
            is MobileOrderEntryProductAdapter<*>.FooterViewHolder -> {
                // With an itemCount of 0 or 1, the three scroll indicators are hidden and the
                // add-only format string is used. With 2 or more, the indicators are shown and the
                // add/remove format is used. The tag name fills the format in both cases.
                if (itemCount <= 1) {
                    viewHolder.scrollIndicator1.visibility = View.INVISIBLE
                    viewHolder.scrollIndicator2.visibility = View.INVISIBLE
                    viewHolder.scrollIndicator3.visibility = View.INVISIBLE


                    viewHolder.txtAddItem.text =
                        context.getString(
                            R.string.create_product_launch_footer_text_add_format,
                            mSelectedTagName
                        )
                } else {
                    viewHolder.scrollIndicator1.visibility = View.VISIBLE
                    viewHolder.scrollIndicator2.visibility = View.VISIBLE
                    viewHolder.scrollIndicator3.visibility = View.VISIBLE
                    viewHolder.txtAddItem.text =
                        context.getString(
                            R.string.create_product_launch_footer_text_add_remove_format,
                            mSelectedTagName
                        )
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="ViewHolder Classes" defaultstate="collapsed">
    inner class ItemViewHolder(private val binding: ProductGridItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set from onCreateViewHolder; while it is null, card taps are ignored.
         */
        var listener: OnItemClickListener? = null

        fun bindTo(product: ProductOrdinalTuple) {
            // Fall back to gray when the tuple carries no category color
            val cachedCategoryColor = product.cachedCategoryColor ?: run {
                AppLogger.logError(
                    TAG,
                    "ProductOrdinalTuple [Name: %s] [Id: %s] created with no cachedCategoryColor",
                    product.productName,
                    product.id
                )
                ContextCompat.getColor(itemView.context, R.color.gray)
            }

            with(binding) {
                // The category color, or the gray fallback, is made opaque before the
                // selected-state background drawable is built from it.
                val opaqueColor = BitmapUtils.toOpaqueColor(cachedCategoryColor)

                container.background = ButtonColorStates.createShadedSelectedDrawable( opaqueColor)
                container.setOnClickListener(object : MobileOnClickListener() {
                    override fun allowButtonClick(view: View) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it follows later moves. RecyclerView reports NO_POSITION for a holder
                        // that is no longer attached to a valid adapter position, and that click
                        // is dropped.
                        val position = this@ItemViewHolder.adapterPosition
                        if (position == RecyclerView.NO_POSITION) {
                            return
                        }

                        listener?.onItemClick(position, false)
                    }
                })
            }

            with(binding) {
                label.text = product.productName
                // The price is formatted with the locale that is current at each bind, so a rebind
                // picks up a locale change.
                price.text =
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                        .format(true, product.displayPrice)

                // This fires when the bound position is the last one by itemCount; for example,
                // with itemCount 10 it fires on binding position 9.
                if (adapterPosition == itemCount - 1) {
                    mOnBottomReachedListener?.onBottomReached(adapterPosition)
                }
            }
        }
    }
    //</editor-fold>
}
