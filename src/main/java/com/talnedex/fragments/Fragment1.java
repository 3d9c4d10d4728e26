/*
 * Shows a list of typefaces that preview the user's text, plus a seek bar that sets the text size,
 * and sends each pick to the hosting MainActivity. onAttach stores the activity, so it is set
 * before onCreateView and onResume use it. onResume pulls the activity's current text into the
 * adapter so the row previews match what the user typed.
 */
package com.talnedex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talnedex.R;
import com.talnedex.activities.MainActivity;
import com.talnedex.adapaters.FontsGridViewAdapater;
import com.talnedex.helper.MyTextView;

public class Fragment1 extends SherlockFragment {

	private FontsGridViewAdapater mAdapater;
	private ListView mFrontslistView;
	private MainActivity mActivity;
	private RelativeLayout mSeekBarLayout;
	private TextView mFontTextSize;
	private SeekBar mSizeBar;
	private String mUserText;
	private MyTextView mtext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null root, the view is not attached here and its root layout parameters are not
		// resolved against a parent; the fragment manager adds the returned view.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_fragment1, null);

		mFrontslistView = (ListView) view.findViewById(R.id.FontsListView);
		mAdapater = new FontsGridViewAdapater(getActivity(),
				R.layout.layout_singlefontgriditem);
		mFrontslistView.setAdapter(mAdapater);
		mFrontslistView.setOnItemClickListener(new FontsListView());

		mSeekBarLayout = (RelativeLayout) view
				.findViewById(R.id.SeekBarLayout);
		mFontTextSize = (TextView) view.findViewById(R.id.Fonttextsize);
		mSizeBar = (SeekBar) view.findViewById(R.id.seekBar1);
		mSizeBar.setOnSeekBarChangeListener(new Seekbar());
		return view;
	}

	/**
	 * Rebinds the adapter, hands it the new text, then notifies it so the visible rows are rebuilt
	 * with that preview text.
	 */
	public void UpdateFontListview(CharSequence s) {
		mFrontslistView.setAdapter(mAdapater);
		mAdapater.onTextChanged(s);
		mAdapater.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		mFrontslistView.setAdapter(mAdapater);
		// onAttach has already run by the time of onResume, so mActivity is set here.
		String currentText = mActivity.getText();
		UpdateFontListview(currentText);
		mAdapater.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = ((MainActivity) activity);
	}

	private class FontsListView implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked row's position indexes the adapter's typeface list, and the activity
			// applies that typeface to the text.
			mActivity.setFontForText(mAdapater.getTypeface(position));
		}
	}

	private class Seekbar implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The size is an offset from the shared InitialSize: with InitialSize 30 and progress
			// 12, the label shows " 42" and 42f goes to the activity. InitialSize stays 0 until a
			// MyTextView has been constructed.
			mFontTextSize.setText(" " + (MyTextView.InitialSize + progress));
			float fVal = MyTextView.InitialSize + progress;
			mActivity.setFontSize(fVal);
		}
	}

}
