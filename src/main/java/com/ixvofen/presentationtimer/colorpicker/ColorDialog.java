/*
 * Builds a full-screen, untitled, cancelable dialog that shows the palette colors in a
 * three-column grid, marks one position with the adapter's check icon, and hands the tapped
 * position to an OnColorSelectedListener before closing. The constructor does all the setup, so
 * show and dismiss only work after it has run with a non-null context.
 */
package com.ixvofen.presentationtimer.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvofen.presentationtimer.R;
import com.ixvofen.presentationtimer.ColorPalette;

public class ColorDialog{
    int colorPosition;
    Dialog dialog;
    ImageView closeButton;
    RecyclerView recyclerView;
    ColorAdapter adapter;
    TextView titleView;
    Typeface typeface;

    public ColorDialog(Context context, final OnColorSelectedListener listener, int colorPosition) {
        //Begin assigning the layout and setting values
        if(context==null){
            // With a null context nothing is built: dialog, adapter and the views stay null, and
            // colorPosition keeps 0.
            return;
        }

        this.colorPosition=colorPosition;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Set value to the close button
        closeButton = dialog.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //Initialize and configure the RecyclerView
        recyclerView = dialog.findViewById(R.id.list);
        // The grid has three columns, so a palette of 7 colors is laid out in rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ColorAdapter(context, new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(int color, int position, View clickedView) {
                // This re-marks the position given to the constructor, not the tapped one, because
                // colorPosition is never reassigned; the tapped position reaches the caller only
                // through onColorSelected.
                refreshSelection();
                listener.onColorSelected(position);
                dismiss();
            }
        });
        adapter.setColors(ColorPalette.getColors(context));
        recyclerView.setAdapter(adapter);
        //Configure title appearance
        titleView = dialog.findViewById(R.id.title);
        titleView.setTypeface(typeface);
        // The check icon is drawn on the starting position before the dialog is first shown.
        refreshSelection();
    }
    public interface OnColorSelectedListener{
        void onColorSelected(int colorPosition);
    }

    private void refreshSelection() {
        adapter.setSelectedPosition(colorPosition);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
