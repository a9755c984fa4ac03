package com.selbetia.posmobile.ui.flow.invoice.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityLogItemBinding;

import com.selbetia.posmobile.data.entities.Note;

/**
 * The invoice's activity log: one timeline row a note, with its title and description. The line
 * above the first icon and the line below the last one are hidden.
 */
public final class ActivityLogsAdapter extends ListAdapter<Note, ActivityLogsAdapter.ActivityLogViewHolder> {

    public ActivityLogsAdapter() {
        super(new DiffUtil.ItemCallback<Note>() {
            @Override
            public boolean areItemsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
                return oldItem.getNoteNumber() == newItem.getNoteNumber();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @NonNull
    @Override
    public ActivityLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityLogViewHolder(ActivityLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityLogViewHolder holder, int position) {
        Note note = getItem(position);
        ActivityLogItemBinding binding = holder.binding;
        binding.titleText.setText(note.getMetaData());
        binding.descriptionText.setText(note.getNote());
        binding.descriptionText.setVisibility(TextUtils.isEmpty(note.getNote()) ? View.GONE : View.VISIBLE);
        binding.topIconLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.bottomIconLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    static final class ActivityLogViewHolder extends RecyclerView.ViewHolder {
        final ActivityLogItemBinding binding;

        ActivityLogViewHolder(ActivityLogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
