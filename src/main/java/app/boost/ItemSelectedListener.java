/*
 * Turns the spinner choice into the quantity on the boost fragment and asks the fragment to
 * recompute the cost.
 */
package app.boost;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import net.renvoria.ui.boost.BoostFragment;

public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final BoostFragment boostFragment;

    public ItemSelectedListener(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        BoostFragment fragment = this.boostFragment;
        // Every non-digit is stripped before parsing, so "1,000 views" gives 1000. An option with
        // no digits, or with a number above Integer.MAX_VALUE, throws NumberFormatException.
        fragment.quantity = Integer.parseInt(fragment.quantityOptions[position].replaceAll("[\\D]", ""));
        Log.v("views", String.valueOf(this.boostFragment.quantity));
        this.boostFragment.updateCost();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
