/*
 * Shows customers as rows in a RecyclerView and reports a tapped row through a callback.
 * ListAdapter diffs each submitted list with CustomerDiffCallback. It creates view holders from
 * the inflated row binding and binds each row to the customer at its position. Each holder fills
 * in the name, an optional business name, email, phone and address, with fallback strings for a
 * null email or a blank address. It also sends the row's click to the callback given at
 * construction.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CustomerListItemBinding;

import com.selbetia.posmobile.data.model.invoice.Customer;
import com.vitalpos.posmobile.R;

import kotlin.text.StringsKt;

/**
 * The callback passed to the constructor is handed to every view holder this adapter creates, so
 * all row taps reach the same receiver.
 */
public final class CustomerListAdapter extends ListAdapter<Customer, CustomerListAdapter.CustomerListItemViewHolder> {

    private final CustomerListAdapterCallback adapterCallback;
    private CustomerListItemBinding binding;

    public CustomerListAdapter(CustomerListAdapterCallback adapterCallback) {
        super(new CustomerDiffCallback());
        this.adapterCallback = adapterCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerListAdapter.CustomerListItemViewHolder holder, int position) {
        Customer customer = getItem(position);
        holder.bind(customer);
    }

    @NonNull
    @Override
    public CustomerListAdapter.CustomerListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToParent false because RecyclerView attaches the row view itself.
        binding = CustomerListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CustomerListAdapter.CustomerListItemViewHolder(binding, adapterCallback);
    }

    public static final class CustomerListItemViewHolder extends RecyclerView.ViewHolder {

        private final CustomerListItemBinding binding;
        private final CustomerListAdapterCallback adapterCallback;

        public CustomerListItemViewHolder(@NonNull CustomerListItemBinding binding, @NonNull CustomerListAdapterCallback adapterCallback) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapterCallback = adapterCallback;
        }

        public final void bind(Customer customer) {
            binding.customerNameLabel.setText(customer.getCustomerFullName());
            if (customer.isValidBusinessName()) {
                binding.businessNameLabel.setVisibility(View.VISIBLE);
                binding.businessNameLabel.setText(customer.getBusinessName());
            } else {
                binding.businessNameLabel.setVisibility(View.GONE);
            }
            // Only a null email gets the no-email text; an empty string is shown as it is.
            String email = customer.getPrimaryEmailAddress() == null
                    ? binding.getRoot().getContext().getString(R.string.customer_details_no_email_address_text)
                    : customer.getPrimaryEmailAddress();
            binding.emailAddressLabel.setText(email);
            binding.contactNumberLabel.setText(customer.getFormattedPhoneNumber());
            // Unlike email, address falls back on blank as well as null values, so an address of
            // only spaces shows the no-address text.
            if (customer.getFormattedAddress() == null || StringsKt.isBlank(customer.getFormattedAddress())) {
                binding.addressLabel.setText(binding.getRoot().getContext().getString(R.string.customer_details_no_address_text));
            } else {
                binding.addressLabel.setText(customer.getFormattedAddress());
            }

            // The listener is replaced on each bind, so a recycled row reports the customer it was
            // last bound to.
            binding.getRoot().setOnClickListener(view -> adapterCallback.onItemSelected(customer));
        }
    }

    public interface CustomerListAdapterCallback {
        void onItemSelected(Customer customer);
    }

    private static final class CustomerDiffCallback extends DiffUtil.ItemCallback<Customer> {

        @Override
        public boolean areItemsTheSame(@NonNull Customer oldItem, @NonNull Customer newItem) {
            // Rows are matched by customer id, so a customer keeps its row across list updates
            // even when other fields change. Contents are then compared with equals to decide
            // whether the row must be rebound.
            return oldItem.getCustomerId() == newItem.getCustomerId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Customer oldItem, @NonNull Customer newItem) {
            return oldItem.equals(newItem);
        }

    }

}
