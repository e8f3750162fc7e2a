/*
 * Trait ladder screen: when online it inflates a layout with a list and a spinner, fills the
 * spinner from the id_psi_array resource and hands selections to a PsiSpinnerListener, which
 * starts the loads. Unlike the friends and quest screens, creating the view starts no request
 * itself. Offline it shows the no-internet layout and both fields stay null.
 */
package com.app.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.b.LadderPsiAdapter;
import com.app.network.LadderTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import java.util.ArrayList;

public class LadderPsiFragment extends Fragment {

	ListView psiListView;
	Spinner psiSpinner;
	
	/**
	 * Replaces the list's adapter on each call, so each loaded trait's results take the place of
	 * the previous ones; needs psiListView from the online layout.
	 */
	public void showPsiList(ArrayList psiList) {
		LadderPsiAdapter adapter = new LadderPsiAdapter(this.getActivity(), psiList);
		this.psiListView.setAdapter(adapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		if(AppUtils.isInternetConnected(this.getActivity())) {
			v = inflater.inflate(R.layout.frag_ladder_psi, container, false);
			this.psiListView = (ListView)v.findViewById(R.id.ladderPsiListView);
			psiSpinner = (Spinner)v.findViewById(R.id.spinnerLadderPsi);
			// PsiSpinnerListener sends the spinner position itself as the trait number, so
			// reordering this array changes which number each entry sends.
			ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this.getActivity(), R.array.id_psi_array, android.R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			PsiSpinnerListener listener = new PsiSpinnerListener(this);
			psiSpinner.setAdapter(spinnerAdapter);
			psiSpinner.setOnItemSelectedListener(listener);
		} else {
			v = inflater.inflate(R.layout.internet_off, container, false);
		}
		return v;
	}
}
