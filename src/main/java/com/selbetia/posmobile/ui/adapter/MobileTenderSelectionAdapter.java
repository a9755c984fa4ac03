/*
 * Shows refund tenders as RecyclerView pages, each as wide as the screen and each with its own
 * spinner listing the tenders. Taps on the previous and next arrows, taps on a page and picks from
 * a spinner all go through one internal listener. That listener scrolls to the target page,
 * records it as the selected position and tells the external RefundAmountSelectionCallbacks. After
 * each such change, notifyDataSetChanged rebinds every page so its arrow enablement and selected
 * state follow mSelectedPosition. setExternalListener must be called before the first selection,
 * because the internal listener calls the external callbacks without checking them.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.flow.openrefund.RefundAmountFragment;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.List;

import androidx.core.content.ContextCompat;

public class MobileTenderSelectionAdapter extends RecyclerView.Adapter<MobileTenderSelectionAdapter.ViewHolder> implements AdapterView.OnItemSelectedListener
{
    //Internal listener for scrolling while maintaining the same implementation
    private interface TenderSelectionAdapterListener
    {
        void onScrollTenderClicked(int position);
    }

    /**
     * Index of the chosen tender. It starts at 0 and changes only through the internal listener.
     * Binding reads it to enable the arrows and mark the selected page, and onCreateViewHolder
     * uses it as the spinner's first selection.
     */
    private int mSelectedPosition;
    private RefundAmountFragment.RefundAmountSelectionCallbacks mExternalCallbacks;
    private final RecyclerView mAttachedRecyclerView;
    private final TenderSelectionAdapterListener mInternalScrollListener;
    private List<RefundTenderWrapper> mTenderList;

    public MobileTenderSelectionAdapter(RecyclerView attachedRecyclerView, List<RefundTenderWrapper> tenderList)
    {
        mAttachedRecyclerView = attachedRecyclerView;
        mTenderList = tenderList;
        // Shared by the spinner, the arrows and page taps, so each of them updates scrolling,
        // selection and the external callback in the same way. It does no bounds check of its own.
        mInternalScrollListener = scrollPosition -> {
            mAttachedRecyclerView.smoothScrollToPosition(scrollPosition);
            mSelectedPosition = scrollPosition;
            mExternalCallbacks.onTenderSelected(scrollPosition);
        };
        mSelectedPosition = 0;
    }

    private int getDeviceWidth(Context context)
    {
        int width;
        // Reads the default display's size in pixels. The width becomes each page's minimum width
        // in onCreateViewHolder.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        return width;
    }

    private static String getFormattedLast4Digits(String redactedInfo)
    {
        // A star followed by whatever CardNumberUtils.getLast4Digits returns for the card number.
        return  "*".concat(CardNumberUtils.getLast4Digits(redactedInfo));
    }

    /**
     * Returns null for out-of-range positions instead of throwing, which onItemSelected relies on
     * to ignore a position the list lacks; for example, position 3 in a list of three gives null.
     */
    public RefundTenderWrapper getItem(int position)
    { return (position < 0 || position >= mTenderList.size()) ? null : mTenderList.get(position); }

    //RecyclerView Adapter Overrides
    public int getItemCount()
    { return mTenderList.size(); }

    //Spinner View Implementations
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
    {
        if (getItem(position) != null)
        {
            mInternalScrollListener.onScrollTenderClicked(position);
            // Rebinds all pages so the arrow states and the selected marker follow the new
            // position.
            notifyDataSetChanged();
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView)
    {
        //NO implementation needed
    }

    public void setExternalListener(RefundAmountFragment.RefundAmountSelectionCallbacks externalListener)
    { mExternalCallbacks = externalListener; }

    /**
     * Spinners that already exist keep the list their TenderSpinnerAdapter was built with; only
     * pages created after this call get the new list in their spinner.
     */
    public void setTenderList(List<RefundTenderWrapper> selectTenders)
    {
        mTenderList = selectTenders;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ViewHolder holder, int position)
    {
        RefundTenderWrapper tender = mTenderList.get(position);

        // Arrows are optional in the layout, and both must be found for tinting and enablement to
        // run.
        if (holder.btnPrev != null && holder.btnNext != null)
        {
            ImageViewCompat.setImageTintList(holder.btnPrev, ButtonColorStates.createDrawableColors(holder.btnPrev.getContext()));
            ImageViewCompat.setImageTintList(holder.btnNext, ButtonColorStates.createDrawableColors(holder.btnNext.getContext()));

            // Enablement follows mSelectedPosition, not this page's position. For example, with
            // three tenders and selection 0, next is enabled and previous disabled on every page.
            // With one tender the arrows keep their layout state, and taps show a toast instead.
            if(getItemCount() > 1)
            {
                holder.btnNext.setEnabled(mSelectedPosition < (getItemCount() - 1));
                holder.btnPrev.setEnabled(mSelectedPosition > 0);
            }
        }

        // -1 marks a tender without an icon, and the icon view is then hidden.
        if (tender.getIcon() != -1)
        {
            holder.icon.setImageResource(tender.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
        }
        else
            holder.icon.setVisibility(View.GONE);

        // Gift cards and tenders without a card number show the wrapper's name; other tenders show
        // the star-prefixed last digits.
        holder.header.setText((tender.getRedactedInfo() == null || tender.getPaymentType().equals(PaymentType.GiftCard))
                ? tender.getName()
                : getFormattedLast4Digits(tender.getRedactedInfo()));

        holder.subheader.setText(tender.getRefundableAmount());

        if (mSelectedPosition == position)
            holder.itemContainer.setSelected(true);
        else
            holder.itemContainer.setSelected(false);

        // The tender's text background holds a color value set in
        // RefundTenderWrapper.buildWrapper, passed through ButtonColorStates.getDrawableColor for
        // the page background.
        holder.container.setBackgroundColor(ButtonColorStates.getDrawableColor(tender.getTextBg()));
    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_tender_adapter_view, parent, false);
        // A minimum width equal to the display width makes each page span the screen.
        convertView.setMinimumWidth(getDeviceWidth(parent.getContext()));
        Spinner mSpinner = (Spinner) convertView.findViewById(R.id.spinner_select_tender);

        if (mSpinner != null)
        {
            // The spinner is disabled for a single tender, judged by the count when this page is
            // created.
            if(getItemCount() == 1)
                mSpinner.setEnabled(false);

            // Each page gets its own spinner adapter over the list as it is now, sharing the
            // internal listener.
            TenderSpinnerAdapter adapter = new TenderSpinnerAdapter(parent.getContext(), mTenderList);
            adapter.setScrollListener(mInternalScrollListener);
            mSpinner.setAdapter(adapter);

            //Manually set the initial selection
            mSpinner.setSelection(mSelectedPosition);

            // Offset the dropdown by the height of the item view
            mSpinner.setDropDownVerticalOffset(convertView.getLayoutParams().height);

            // Picks are handled by this adapter's onItemSelected, which checks the range before
            // moving the selection.
            mSpinner.setOnItemSelectedListener(this);
        }
        return new ViewHolder(convertView);
    }

    /**
     * Spinner adapter whose closed view is the spinner item layout with no data bound, and whose
     * dropdown rows show each tender's icon, header and refundable amount in black text.
     */
    private static class TenderSpinnerAdapter extends MobileSpinnerAdapter<RefundTenderWrapper>
    {
        List<RefundTenderWrapper> mTenders;
        private TenderSelectionAdapterListener mScrollListener;

        TenderSpinnerAdapter(Context context, List<RefundTenderWrapper> tenders)
        {
            super(context, tenders);
            mTenders = tenders;
        }

        /**
         * Reuses the given row when there is one and binds no tender data to it.
         */
        private View getCustomView(View convertView, ViewGroup parent)
        {
            return convertView == null
                    ? LayoutInflater.from(parent.getContext()).inflate(R.layout.select_tender_spinner_item, parent, false)
                    : convertView;
        }

        private View getTenderDropDownView(int position, View convertView, ViewGroup parent)
        {

            if (convertView == null) //Inflate a fresh view from the layout
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.select_tender_spinner_item, parent, false);

            // The header follows the page header's rule: the name for gift cards or missing card
            // numbers, otherwise the star-prefixed digits.
            RefundTenderWrapper tender = mTenders.get(position);
            ImageView tenderIcon = (ImageView)convertView.findViewById(R.id.tender_icon);
            tenderIcon.setImageResource(tender.getIcon());

            TextView tenderHead = (iM3TextView)convertView.findViewById(R.id.tender_header);
            tenderHead.setText((tender.getRedactedInfo() == null || tender.getPaymentType().equals(PaymentType.GiftCard))
                    ? tender.getName()
                    : getFormattedLast4Digits(tender.getRedactedInfo()));
            tenderHead.setTextColor(ContextCompat.getColor(convertView.getContext(), android.R.color.black));

            TextView tenderSubhead = (iM3TextView)convertView.findViewById(R.id.tender_sub_header);
            tenderSubhead.setText(tender.getRefundableAmount());
            tenderSubhead.setTextColor(ContextCompat.getColor(convertView.getContext(), android.R.color.black));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        { return getTenderDropDownView(position, convertView, parent); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {  return getCustomView(convertView, parent); }

        void setScrollListener(TenderSelectionAdapterListener listener)
        { mScrollListener = listener; }

        public RefundTenderWrapper getItem(int position)
        { return mTenders.get(position); }
    }

    /**
     * Inner class, so clicks can read the adapter's item count and internal listener. With one
     * tender, the item container also listens for clicks; that choice is made when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final ConstraintLayout container;
        private final ImageView icon, btnPrev, btnNext;
        private final iM3TextView header, subheader;
        private final ConstraintLayout itemContainer;

        public ViewHolder(View view)
        {
            super(view);
            icon = (ImageView) view.findViewById(R.id.tender_icon);
            btnPrev = (ImageView) view.findViewById(R.id.btn_previous);
            btnNext = (ImageView) view.findViewById(R.id.btn_next);
            header = (iM3TextView) view.findViewById(R.id.tender_header);
            subheader = (iM3TextView) view.findViewById(R.id.tender_sub_header);
            container = (ConstraintLayout) view.findViewById(R.id.tender_item_container);
            itemContainer = (ConstraintLayout) view.findViewById(R.id.container_select_tender_item);

            if (btnPrev != null && btnNext != null)
            {
                btnPrev.setOnClickListener(this);
                btnNext.setOnClickListener(this);
            }

            if(MobileTenderSelectionAdapter.this.getItemCount() == 1)
                itemContainer.setOnClickListener(this);

            container.setOnClickListener(this);
        }

        public void onClick(View view)
        {
            // Moves are computed from this page's position, not from mSelectedPosition. For
            // example, next on page 1 of four selects 2, and next on the last page does nothing.
            int clickedPosition = getAdapterPosition();
            if (view == btnPrev)
            {
                // With one tender, the arrows show the no-options toast instead of moving.
                if(getItemCount() == 1)
                    Toast.makeText(view.getContext(), view.getContext().getText(R.string.no_options_available), Toast.LENGTH_SHORT).show();

                else if (clickedPosition > 0)
                    mInternalScrollListener.onScrollTenderClicked(clickedPosition - 1);
            }
            else if (view == btnNext)
            {
                if(getItemCount() == 1)
                    Toast.makeText(view.getContext(), view.getContext().getText(R.string.no_options_available), Toast.LENGTH_SHORT).show();

                else if (clickedPosition < getItemCount() - 1)
                    mInternalScrollListener.onScrollTenderClicked(clickedPosition + 1);
            }
            else if (view == itemContainer)
            {
                // The item container is listened to only when there was one tender at creation, so
                // this reselects that tender and shows the toast if it is still the only one.
                mInternalScrollListener.onScrollTenderClicked(clickedPosition);
                if(getItemCount() == 1)
                    Toast.makeText(view.getContext(), view.getContext().getText(R.string.no_options_available), Toast.LENGTH_SHORT).show();
            }
            else if(view == container)
            {
                mInternalScrollListener.onScrollTenderClicked(clickedPosition);
            }

            // Every click rebinds all pages, even when no move happened.
            notifyDataSetChanged();
        }
    }
}
