package com.ixvofen.presentationtimer.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.ixvofen.presentationtimer.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Stays null until setColors is called. Until then getItemCount reports 0, so onBindViewHolder
     * never indexes it.
     */
    int[] colors;
    Integer selectedPosition = null;
    private OnColorClickListener listener;
    public ColorAdapter(Context context, OnColorClickListener listener){
        //Initialise variables
        this.listener=listener;
    }
    //Returns the number of items to display
    @Override
    public int getItemCount() {
        if(colors==null){
            return 0;
        }
        return colors.length;
    }
    //Inflates the item views
    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View listItem = inflater.inflate(R.layout.item_color, viewGroup, false);
        return new ColorViewHolder(listItem);
    }
    //Assigns values to the views created in the ColorViewHolder class
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.colorButton.setColor(colors[position]);
        // The null check must come first, because comparing a null Integer with an int unboxes it
        // and throws NullPointerException.
        if(selectedPosition!=null&&selectedPosition==position){
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the icon must be hidden explicitly, or a reused view would
            // keep an old check mark.
            holder.checkIcon.setVisibility(View.GONE);
        }

    }
    public void setColors(int[] colors) {
        this.colors = colors;
        // The new data set is ready, so redraw the list
        notifyDataSetChanged();
    }
    /**
     * Redraws every item, so the previous check mark is cleared and the new one is drawn.
     */
    public void setSelectedPosition(int colorPosition){
        selectedPosition =colorPosition;
        notifyDataSetChanged();
    }
    //An interface to handle click events
    public interface OnColorClickListener {
        void onColorClick(int color, int position,View clickedView);
    }
    //An inner class to set values to a color item's views
    class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView checkIcon;
        CircleButton colorButton;
        private ColorViewHolder(View itemView) {
            super(itemView);
            //Initialize View variables
            checkIcon = itemView.findViewById(R.id.check);
            colorButton = itemView.findViewById(R.id.color);
            //Set onclick callback
            colorButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onColorClick(colors[getAdapterPosition()], getAdapterPosition(),v);
        }
    }
}
