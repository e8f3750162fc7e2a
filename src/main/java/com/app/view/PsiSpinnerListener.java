/*
 * Starts a trait ladder load each time the spinner selection changes: the selected position
 * becomes the trait number sent to LadderTask.
 */
package com.app.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.network.LadderTask;

class PsiSpinnerListener implements AdapterView.OnItemSelectedListener {

	final LadderPsiFragment psiFragment;
	
	PsiSpinnerListener(LadderPsiFragment fragment) {
		this.psiFragment = fragment;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String idStr = String.valueOf(position);
		Log.d("frag_psi", "id psi=" + idStr);
		
		// Position 0 starts no request, so choosing it leaves the list showing whatever was loaded
		// before; e.g. position 5 sends {"psi", "5"}.
		if(!idStr.equals("0")) {
			LadderTask task = new LadderTask(psiFragment);
			task.context = this.psiFragment.getActivity();
			String[] params = {"psi", idStr};
			task.execute(params);
		}
	}
}
