/*
 * Keeps the pre-registration preview in step with the class spinner: each selection swaps the
 * image and description, both looked up through AppUtils.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.util.AppUtils;

class RegisterPreSpinnerListener implements AdapterView.OnItemSelectedListener {

    final RegisterPreActivity owner;

    RegisterPreSpinnerListener(RegisterPreActivity activity){
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The lookups use the row id, not the position, to choose the drawable and the text
        // resource.
        owner.classImage.setImageResource(AppUtils.getRabbitDrawable(id));
        owner.classDesc.setText(AppUtils.getClassNameRes(id));
    }

    /**
     * With nothing selected the previous image and description stay.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
