/*
 * Shows letter buttons plus a numeric button, tints them with the theme color, and when one is
 * pressed records its label in shared preferences and opens the alphabetic list screen.
 * onCreateView inflates the layout, resolves themeColor and only then wires the buttons; that
 * order matters because tintButton reads themeColor. The preferences object is created lazily from
 * the host activity and shared by the view setup and the click listener. Any options menu
 * selection leads to the main dictionary screen.
 */
package br.com.peldafen.dicionario_biblico.es.fragment;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.activity.AlphabeticListItemActivity;
import br.com.peldafen.dicionario_biblico.es.activity.DictionaryActivity;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

public class AlphabetIndexesFragment extends Fragment {

	private SharedPreferencesUtils preferences;
	
	private View rootView;
	
	/**
	 * Resolved in onCreateView before the buttons are wired, because tintButton reads it.
	 */
	private int themeColor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = inflater.inflate(R.layout.alphabet_index, container, false);
		
		int defaultColor = getResources().getColor(R.color.theme);
		// A stored 0 counts as unset and is replaced by R.color.theme, so a saved color that is
		// exactly 0 (fully transparent black) never takes effect.
		themeColor = getPreferences().getInt("THEME_COLOR", 0);
		if (themeColor == 0) themeColor = defaultColor;
		
		setupCharButtons();
		
		return rootView;
	}
	
	/**
	 * Treats every menu item alike: whatever was selected, it opens DictionaryActivity and returns
	 * true, so the selection counts as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        ActivityUtils.startActivity(getActivity(), DictionaryActivity.class);
		return true;
	}
	
	/**
	 * Each button is wired only when its id is found, so a layout that leaves out some ids still
	 * works for the rest. All of them share one listener, which takes the label from the clicked
	 * button, so it needs no mapping from id to letter.
	 */
	private void setupCharButtons() {
		Button a = (Button) rootView.findViewById(R.id.a);
		Button b = (Button) rootView.findViewById(R.id.b);
		Button c = (Button) rootView.findViewById(R.id.c);
		Button d = (Button) rootView.findViewById(R.id.d);
		Button e = (Button) rootView.findViewById(R.id.e);
		Button f = (Button) rootView.findViewById(R.id.f);
		Button g = (Button) rootView.findViewById(R.id.g);
		Button h = (Button) rootView.findViewById(R.id.h);
		Button i = (Button) rootView.findViewById(R.id.i);
		Button j = (Button) rootView.findViewById(R.id.j);
		Button k = (Button) rootView.findViewById(R.id.k);
		Button l = (Button) rootView.findViewById(R.id.l);
		Button m = (Button) rootView.findViewById(R.id.m);
		Button n = (Button) rootView.findViewById(R.id.n);
		Button o = (Button) rootView.findViewById(R.id.o);
		Button p = (Button) rootView.findViewById(R.id.p);
		Button q = (Button) rootView.findViewById(R.id.q);
		Button r = (Button) rootView.findViewById(R.id.r);
		Button s = (Button) rootView.findViewById(R.id.s);
		Button t = (Button) rootView.findViewById(R.id.t);
		Button u = (Button) rootView.findViewById(R.id.u);
		Button w = (Button) rootView.findViewById(R.id.w);
		Button v = (Button) rootView.findViewById(R.id.v);
		Button x = (Button) rootView.findViewById(R.id.x);
		Button y = (Button) rootView.findViewById(R.id.y);
		Button z = (Button) rootView.findViewById(R.id.z);
		Button number = (Button) rootView.findViewById(R.id.numeric);
		
		CharButtonOnClickListenner buttonOnClickListenner = new CharButtonOnClickListenner(getActivity());
		
		if(a != null) { a.setOnClickListener(buttonOnClickListenner); tintButton(a); }
		if(b != null) { b.setOnClickListener(buttonOnClickListenner); tintButton(b); }
		if(c != null) { c.setOnClickListener(buttonOnClickListenner); tintButton(c); }
		if(d != null) { d.setOnClickListener(buttonOnClickListenner); tintButton(d); }
		if(e != null) { e.setOnClickListener(buttonOnClickListenner); tintButton(e); }
		if(f != null) { f.setOnClickListener(buttonOnClickListenner); tintButton(f); }
		if(g != null) { g.setOnClickListener(buttonOnClickListenner); tintButton(g); }
		if(h != null) { h.setOnClickListener(buttonOnClickListenner); tintButton(h); }
		if(i != null) { i.setOnClickListener(buttonOnClickListenner); tintButton(i); }
		if(j != null) { j.setOnClickListener(buttonOnClickListenner); tintButton(j); }
		if(k != null) { k.setOnClickListener(buttonOnClickListenner); tintButton(k); }
		if(l != null) { l.setOnClickListener(buttonOnClickListenner); tintButton(l); }
		if(m != null) { m.setOnClickListener(buttonOnClickListenner); tintButton(m); }
		if(n != null) { n.setOnClickListener(buttonOnClickListenner); tintButton(n); }
		if(o != null) { o.setOnClickListener(buttonOnClickListenner); tintButton(o); }
		if(p != null) { p.setOnClickListener(buttonOnClickListenner); tintButton(p); }
		if(q != null) { q.setOnClickListener(buttonOnClickListenner); tintButton(q); }
		if(r != null) { r.setOnClickListener(buttonOnClickListenner); tintButton(r); }
		if(s != null) { s.setOnClickListener(buttonOnClickListenner); tintButton(s); }
		if(t != null) { t.setOnClickListener(buttonOnClickListenner); tintButton(t); }
		if(u != null) { u.setOnClickListener(buttonOnClickListenner); tintButton(u); }
		if(w != null) { w.setOnClickListener(buttonOnClickListenner); tintButton(w); }
		if(v != null) { v.setOnClickListener(buttonOnClickListenner); tintButton(v); }
		if(x != null) { x.setOnClickListener(buttonOnClickListenner); tintButton(x); }
		if(y != null) { y.setOnClickListener(buttonOnClickListenner); tintButton(y); }
		if(z != null) { z.setOnClickListener(buttonOnClickListenner); tintButton(z); }
		if(number != null) { number.setOnClickListener(buttonOnClickListenner); tintButton(number); }
	}
	
	/**
	 * MULTIPLY scales each channel of the background by the theme color's channel divided by 255.
	 * A white background therefore takes on the theme color exactly: for example, a background
	 * channel of 255 with a theme channel of 128 gives 128.
	 */
	private void tintButton(Button button) {
		button.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
	}
	
	/**
	 * The constructor ignores its Activity argument; onClick uses the enclosing fragment's
	 * getActivity and getPreferences instead.
	 */
	private class CharButtonOnClickListenner implements View.OnClickListener {
		
		public CharButtonOnClickListenner(Activity activity) {
		}
		
		@Override
		public void onClick(View v) {
			// The cast means this listener may only be attached to Button views; the button's
			// visible text, such as a letter, is the value stored.
			String selectedChar = ((Button) v).getText().toString();
			
			// The letter travels through the preferences key selectedChar, not an Intent extra;
			// AlphabeticListItemActivity is started with no extras.
			getPreferences().putString2("selectedChar", selectedChar);
			ActivityUtils.startActivity(getActivity(), AlphabeticListItemActivity.class);
		}
	}
	
	/**
	 * Built from the activity the fragment is attached to at the first call, then reused for the
	 * rest of the fragment's life.
	 */
	private SharedPreferencesUtils getPreferences() {
		if(preferences == null) {
			preferences = new SharedPreferencesUtils(this.getActivity());
		}
		return preferences;
	}

}
