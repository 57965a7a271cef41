/*
 * Both getView and getDropDownView take the platform's recycled row and pass it through
 * descripcion, so the closed spinner and its opened list show the same text for a position.
 */
package pelrarex.com.taxipuntualclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pelrarex.com.taxipuntualclient.data.Get.Cancelacion.ACancelacion;

/**
 * Spinner adapter over the cancellation reasons; each item is the ACancelacion itself, shown by its
 * description.
 */
public class AdapterCancelacion extends ArrayAdapter<ACancelacion> {

    /**
     * setDropDownViewResource gives the opened list its own row layout, whose root is also a
     * TextView.
     */
    public AdapterCancelacion(Context context, ArrayList<ACancelacion> aCancelacions) {
        super(context, android.R.layout.simple_spinner_item, aCancelacions);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the row layouts' roots are TextViews; a layout with another root
        // would throw ClassCastException here.
        return descripcion((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return descripcion((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Overrides the text the superclass set from toString(); a null item throws
     * NullPointerException, and a null description shows an empty label.
     */
    private TextView descripcion(TextView view, int position) {
        view.setText(getItem(position).getDescancelacion());
        return view;
    }
}
